package app.auth2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.auth_api_phone.zzab;

public abstract class PhoneAuthFactory {

    /**
     * Both factories build a fresh zzab on every call; nothing is cached.
     */
    public static PhoneAuthClient createFromActivity(Activity activity) {
        return new zzab(activity);
    }

    public static PhoneAuthClient createFromContext(Context context) {
        return new zzab(context);
    }
}
