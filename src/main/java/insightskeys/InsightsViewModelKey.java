package insightskeys;

/**
 * The key under which the view model factory looks up InsightsViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class InsightsViewModelKey {
   private InsightsViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.featureinsights.ui.viewmodel.InsightsViewModel";
   }
}
