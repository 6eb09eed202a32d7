package addmoneykeys;

/**
 * The key under which the view model factory looks up AddMoneyViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class AddMoneyViewModelKey {
   private AddMoneyViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featureAmsRevamp.ui.viewModel.AddMoneyViewModel";
   }
}
