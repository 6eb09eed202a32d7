package compatibilitykeys;

/**
 * The key under which the view model factory looks up DailyCompatibilityViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class DailyCompatibilityViewModelKey {
   private DailyCompatibilityViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featuredailycompatibility.ui.viewmodel.DailyCompatibilityViewModel";
   }
}
