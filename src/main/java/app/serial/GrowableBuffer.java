/*
 * Abstract buffer contract in which subclasses supply capacity, storage and growth; a static
 * bridge calls ensureCapacity with either a given size or a default.
 */
package app.serial;

public abstract class GrowableBuffer {
   // Default-argument bridge: bit 0 of the mask selects the default of getCapacity() + 1.
   public static void ensureCapacityWithDefault(GrowableBuffer buffer, int requiredCapacity, int mask, Object marker) {
      // Any non-null marker is refused with UnsupportedOperationException before the buffer is
      // touched.
      if(marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
      }
      // E.g. capacity 10 with mask 1 requests 11 and ignores requiredCapacity; a mask with bit 0
      // clear, such as 0 or 2, passes requiredCapacity unchanged.
      buffer.ensureCapacity((mask & 1) != 0 ? buffer.getCapacity() + 1 : requiredCapacity);
   }

   public abstract void ensureCapacity(int requiredCapacity);

   public abstract int getCapacity();

   public abstract Object getStorage();
}
