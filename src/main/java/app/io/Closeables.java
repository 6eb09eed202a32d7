/*
 * Closes a resource after a block of work while keeping that block's failure. With no prior
 * failure, a close error propagates; otherwise it is attached to the prior failure as suppressed
 * and swallowed. A null resource is skipped.
 */
package app.io;

import java.io.Closeable;

public abstract class Closeables {
   public static final void closeFinally(Closeable closeable, Throwable cause) {
      try {
         if(closeable != null) {
            if(cause == null) {
               closeable.close();
            } else {
               try {
                  closeable.close();
               } catch (Throwable closeException) {
                  kotlin.ExceptionsKt.addSuppressed(cause, closeException);
               }
            }
         }
      } catch (Throwable thrown) {
         // Rethrows any Throwable unchanged, including checked ones from close(); sneakyThrow
         // never returns, so this throw only tells the compiler the path ends.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from close() without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
