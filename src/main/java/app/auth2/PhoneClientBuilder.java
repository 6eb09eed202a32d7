/*
 * Supplies the phone-auth API client to the framework. Its only method ignores its own state and
 * returns a new zzw on each call, built from the context, looper, settings and both callbacks it
 * receives.
 */
package app.auth2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.internal.auth_api_phone.zzw;

final class PhoneClientBuilder extends Api.a_2 {
    PhoneClientBuilder() {
    }

    /**
     * Each call builds a separate client instance; the arguments are forwarded in the order they
     * arrive.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.c_2 settings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        Api.ApiOptions.a_2 options = (Api.ApiOptions.a_2) obj;
        return new zzw(context, looper, settings, connectionCallbacks, onConnectionFailedListener);
    }
}
