package app.auth2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

public abstract class PhoneAuthFactory {

    /**
     * Both factories get a fresh SMS retriever client on every call; nothing is cached.
     */
    public static SmsRetrieverClient createFromActivity(Activity activity) {
        return SmsRetriever.getClient(activity);
    }

    public static SmsRetrieverClient createFromContext(Context context) {
        return SmsRetriever.getClient(context);
    }
}
