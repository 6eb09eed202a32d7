package brabenor;

import android.content.Context;
import android.content.Intent;

import broadcast.LocalBroadcaster;

import com.paypal.openid.AuthorizationService;
import com.paypal.openid.ClientAuthentication;
import com.paypal.openid.c_2;
import com.paypal.openid.f_2;
import com.paypal.openid.r_2;
import com.paypal.openid.t_2;

public class TokenResponseHandler {
    private AuthStateManager authStateManager;

    /**
     * Claims come from the "claims[]" extra and are null when that extra is absent.
     */
    private void requestToken(f_2 authorizationResponse, AuthorizationService.TokenResponseCallback callback, String claims) {
        r_2 tokenRequest = authorizationResponse.b(claims);
        sendTokenRequest(tokenRequest, callback);
    }

    private void sendTokenRequest(r_2 tokenRequest, AuthorizationService.TokenResponseCallback callback) {
        AuthorizationService authorizationService = authStateManager.getAuthorizationService();
        // If the current state throws here, nothing is sent and the callback never runs, so no
        // result is broadcast.
        try {
            authStateManager.getCurrentState().b();
        } catch (ClientAuthentication.a_2 ex) {
            return;
        }

        // Message is built but never logged
        new StringBuilder().append(tokenRequest.e).append(" is the authcode that is being sent ");
        authorizationService.e(tokenRequest, callback);
    }

    /**
     * Receivers listen for this action and read the outcome from the "TokenRequestSuccess" extra.
     */
    private void broadcastResult(Context context, boolean b) {
        Intent intent = new Intent();
        intent.putExtra("TokenRequestSuccess", b);
        intent.setAction("com.paypal.brabenor.authentication");

        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
    }

    public void handleAuthorizationResponse(Context context, Intent intent) {
        processResponse(context, intent, new AuthorizationService.TokenResponseCallback() {
            @Override
            public void a(t_2 tokenResponse, c_2 authException) {
                TokenStorage tokenStorage = new TokenStorage(context);
                // State is still updated with the exception before failure is broadcast.
                if (tokenResponse == null) {
                    authStateManager.updateAfterTokenResponse(tokenResponse, authException);
                    broadcastResult(context, false);
                    new StringBuilder().append("Token response is null. Authorization exception ").append(authException.d);
                } else {
                    authStateManager.updateAfterTokenResponse(tokenResponse, authException);
                    // Stored before the success broadcast, so receivers can read the new refresh
                    // token at once.
                    tokenStorage.setRefreshToken(tokenResponse.f);
                    String riskVisitorId = tokenResponse.h;
                    // An absent visitor id leaves any previously stored one in place.
                    if (riskVisitorId != null) {
                        tokenStorage.setRiskVisitorId(riskVisitorId);
                    }
                    broadcastResult(context, true);
                }
            }
        });
    }

    public void processResponse(Context context, Intent intent, AuthorizationService.TokenResponseCallback callback) {
        // Must be assigned before requestToken, because sendTokenRequest reads it.
        authStateManager = AuthStateManager.getInstance(context);
        f_2 authResponse = f_2.d(intent);
        c_2 authException = c_2.i(intent);

        if (authResponse != null || authException != null) {
            authStateManager.updateAfterAuthorization(authResponse, authException);
        }

        // A token request is made only when the response and its d field are present; every other
        // case broadcasts failure.
        if (authResponse != null && authResponse.d != null) {
            authStateManager.updateAfterAuthorization(authResponse, authException);
            String claims = intent.getStringExtra("claims[]");
            requestToken(authResponse, callback, claims);
        } else {
            if (authException != null) {
                new StringBuilder().append("Authorization flow failed: ").append(authException.getMessage());
            }
            broadcastResult(context, false);
        }
    }
}
