/*
 * Abstract item record whose subclasses supply index, offset and size; toString prints all three,
 * e.g. SnapperLayoutItemInfo(index=2, offset=-40, size=120).
 */
package app.snapper;

public abstract class SnapperLayoutItemInfo {
   @Override
   public String toString() {
      return "SnapperLayoutItemInfo(index=" + this.getIndex() + ", offset=" + this.getOffset() + ", size=" + this.getSize() + ")";
   }

   public abstract int getIndex();

   public abstract int getOffset();

   public abstract int getSize();
}
