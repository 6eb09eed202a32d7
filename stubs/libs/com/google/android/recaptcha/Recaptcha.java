// Stand-in for reCAPTCHA Enterprise's Recaptcha (com.google.android.recaptcha:recaptcha, not served; the
// real one asks Google's servers to score the device). Here no score can be had: getting the client
// fails, as it does offline, and the app takes its own fallback path.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forException(new java.io.IOException("reCAPTCHA is not reachable"));
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey, long timeout) {
        return getTasksClient(application, siteKey);
    }
}
