package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import network.ApiHolder;

/**
 * The view model of the shared activity base: it keeps the app's API services for the screen.
 */
public class AppViewModel extends AndroidViewModel {

    private final ApiHolder apiHolder;

    public AppViewModel(Application application, ApiHolder apiHolder) {
        super(application);
        this.apiHolder = apiHolder;
    }
}
