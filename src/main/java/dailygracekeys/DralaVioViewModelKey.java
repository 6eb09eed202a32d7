package dailygracekeys;

/**
 * The key under which the view model factory looks up DralaVioViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class DralaVioViewModelKey {
   private DralaVioViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel";
   }
}
