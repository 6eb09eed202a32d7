// Stand-in for the caller-ID SDK's VerificationCallback (its real package is not served under this name):
// told when a verification step succeeds, with its data, or fails.
package com.obromex.android.sdk.common;

import android.os.Bundle;

public interface VerificationCallback {
    int TYPE_OTP_RECEIVED = 2;

    void onRequestSuccess(int requestCode, Bundle data);

    void onRequestFailure(int requestCode, Exception e);
}
