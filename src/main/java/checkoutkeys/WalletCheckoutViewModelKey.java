package checkoutkeys;

/**
 * The key under which the view model factory looks up WalletCheckoutViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class WalletCheckoutViewModelKey {
   private WalletCheckoutViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel";
   }
}
