package addmoneynewkeys;

/**
 * The key under which the view model factory looks up AddMoneyViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class NewAddMoneyViewModelKey {
   private NewAddMoneyViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel";
   }
}
