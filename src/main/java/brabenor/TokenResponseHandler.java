/*
 * Turns an authorization redirect intent into a token exchange and reports the outcome as a local
 * broadcast. processResponse records the authorization result in the shared AuthStateManager, then
 * either requests tokens or broadcasts failure. Before sending, client authentication is checked
 * so that an unsupported method fails through the callback instead. On completion, the callback
 * from handleAuthorizationResponse updates state and, on success, saves the refresh token and any
 * risk visitor id before broadcasting true. authStateManager is set only by processResponse, so
 * the other methods rely on it having run first.
 */
package brabenor;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import java.util.Collections;

public class TokenResponseHandler {
    private AuthStateManager authStateManager;

    private void requestToken(AuthorizationResponse authorizationResponse, AuthorizationService.TokenResponseCallback callback, String claims) {
        // A null claims value sends no extra parameters; otherwise it goes as one parameter named
        // claims.
        TokenRequest tokenRequest = authorizationResponse.createTokenExchangeRequest(
                claims == null ? Collections.emptyMap() : Collections.singletonMap("claims", claims));
        sendTokenRequest(tokenRequest, callback);
    }

    private void sendTokenRequest(TokenRequest tokenRequest, AuthorizationService.TokenResponseCallback callback) {
        AuthorizationService authorizationService = authStateManager.getAuthorizationService();
        // If the current state throws here, nothing is sent and the callback runs with a client error.
        try {
            // The returned value is discarded; the call only tests that the configured method is
            // supported.
            authStateManager.getCurrentState().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            callback.onTokenRequestCompleted(null, AuthorizationException.fromTemplate(
                    AuthorizationException.TokenRequestErrors.CLIENT_ERROR, ex));
            return;
        }

        // Message is built but never logged
        new StringBuilder().append(tokenRequest.authorizationCode).append(" is the authcode that is being sent ");
        authorizationService.performTokenRequest(tokenRequest, callback);
    }

    /**
     * Listeners match the action below and read TokenRequestSuccess; local broadcasts stay inside
     * this app's process.
     */
    private void broadcastResult(Context context, boolean b) {
        Intent intent = new Intent();
        intent.putExtra("TokenRequestSuccess", b);
        intent.setAction("com.paypal.brabenor.authentication");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void handleAuthorizationResponse(Context context, Intent intent) {
        processResponse(context, intent, new AuthorizationService.TokenResponseCallback() {
            @Override
            public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authException) {
                TokenStorage tokenStorage = new TokenStorage(context);
                // A null response means the exchange failed; state still records the error, and
                // nothing is written to storage.
                if (tokenResponse == null) {
                    authStateManager.updateAfterTokenResponse(tokenResponse, authException);
                    broadcastResult(context, false);
                    new StringBuilder().append("Token response is null. Authorization exception ").append(authException.errorDescription);
                } else {
                    authStateManager.updateAfterTokenResponse(tokenResponse, authException);
                    tokenStorage.setRefreshToken(tokenResponse.refreshToken);
                    // Read from the response's extra parameters; when absent, any previously
                    // stored id is left in place.
                    String riskVisitorId = tokenResponse.additionalParameters.get("risk_visitor_id");
                    if (riskVisitorId != null) {
                        tokenStorage.setRiskVisitorId(riskVisitorId);
                    }
                    broadcastResult(context, true);
                }
            }
        });
    }

    public void processResponse(Context context, Intent intent, AuthorizationService.TokenResponseCallback callback) {
        authStateManager = AuthStateManager.getInstance(context);
        AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(intent);
        AuthorizationException authException = AuthorizationException.fromIntent(intent);

        // Either half is enough to record an outcome; with both missing, the state is left
        // untouched.
        if (authResponse != null || authException != null) {
            authStateManager.updateAfterAuthorization(authResponse, authException);
        }

        // A token request is made only when the response and its authorization code are present; every other
        // case broadcasts failure.
        if (authResponse != null && authResponse.authorizationCode != null) {
            authStateManager.updateAfterAuthorization(authResponse, authException);
            // A missing extra gives null, which requestToken turns into an empty parameter map.
            String claims = intent.getStringExtra("claims[]");
            requestToken(authResponse, callback, claims);
        } else {
            if (authException != null) {
                new StringBuilder().append("Authorization flow failed: ").append(authException.getMessage());
            }
            // Reached on a returned error, a missing response or a response without a code, so
            // listeners still get a false result.
            broadcastResult(context, false);
        }
    }
}
