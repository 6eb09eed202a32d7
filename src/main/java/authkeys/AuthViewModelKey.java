package authkeys;

/**
 * The key under which the view model factory looks up AuthViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class AuthViewModelKey {
   private AuthViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.authPackage.presentation.AuthViewModel";
   }
}
