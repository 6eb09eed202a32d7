/*
 * Stateless singleton: the private constructor is called only in the static initializer, leaving
 * INSTANCE as the class's one instance.
 */
package app.snapper;

public final class Defaults {
   public static final Defaults INSTANCE;

   static {
      Defaults defaults = new Defaults();
      INSTANCE = defaults;
   }

   private Defaults() {
   }
}
