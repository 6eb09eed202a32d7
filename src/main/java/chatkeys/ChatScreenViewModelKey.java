package chatkeys;

/**
 * The key under which the view model factory looks up ChatScreenViewModel: the view model's class
 * name, as the view model map in the component holds it.
 */
public final class ChatScreenViewModelKey {
   private ChatScreenViewModelKey() {
   }

   public static String provide() {
      return "com.calritro.chatModule.viewmodel.ChatScreenViewModel";
   }
}
