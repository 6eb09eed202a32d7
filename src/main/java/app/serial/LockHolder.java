/*
 * Exposes one static Object, created at class initialization, returned unchanged by every getLock
 * call.
 */
package app.serial;

public abstract class LockHolder {
   private static final Object lock = new Object();

   public static final Object getLock() {
      return lock;
   }
}
