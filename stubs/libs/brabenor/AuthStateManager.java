// Stand-in for the auth-state keeper of PayPal's auth SDK (not served by Maven Central), which
// brabenor.TokenResponseHandler uses: one AppAuth AuthState per app, kept as JSON in its preferences and
// updated with each authorization and token response, and the AppAuth service that sends the token requests.
package brabenor;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

public final class AuthStateManager {
    private static final String PREFS = "com.paypal.android.brabenor.authState";
    private static final String KEY_STATE = "state";
    private static AuthStateManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private AuthState current;
    private AuthorizationService authorizationService;

    private AuthStateManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AuthStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthStateManager(context);
        }
        return instance;
    }

    public synchronized AuthorizationService getAuthorizationService() {
        if (authorizationService == null) {
            authorizationService = new AuthorizationService(context);
        }
        return authorizationService;
    }

    public synchronized AuthState getCurrentState() {
        if (current == null) {
            String json = preferences.getString(KEY_STATE, null);
            try {
                current = json == null ? new AuthState() : AuthState.jsonDeserialize(json);
            } catch (JSONException e) {
                current = new AuthState();
            }
        }
        return current;
    }

    public synchronized AuthState updateAfterAuthorization(AuthorizationResponse response, AuthorizationException exception) {
        AuthState state = getCurrentState();
        state.update(response, exception);
        return save(state);
    }

    public synchronized AuthState updateAfterTokenResponse(TokenResponse response, AuthorizationException exception) {
        AuthState state = getCurrentState();
        state.update(response, exception);
        return save(state);
    }

    private AuthState save(AuthState state) {
        current = state;
        preferences.edit().putString(KEY_STATE, state.jsonSerializeString()).apply();
        return state;
    }
}
