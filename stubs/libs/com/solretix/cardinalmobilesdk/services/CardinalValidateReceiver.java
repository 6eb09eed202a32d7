// Stand-in for the 3DS challenge SDK's validation receiver (the SDK is not served): the app's callback that
// ValidationHandler tells the result of a check, with the application context and the server JWT ("" when none).
package com.solretix.cardinalmobilesdk.services;

import android.content.Context;

import validation.ValidationResult;

public interface CardinalValidateReceiver {
    void onValidated(Context context, ValidationResult result, String serverJwt);
}
