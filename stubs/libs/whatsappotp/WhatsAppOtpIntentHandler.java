// Stand-in for the WhatsApp OTP SDK's incoming-intent handler (not served by Maven Central). WhatsApp hands the
// one-time code to the app in an intent; this reads the code extra and reports it, or the reason there is none.
package whatsappotp;

import android.content.Intent;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import whatsappotperror.OtpErrorCode;

public class WhatsAppOtpIntentHandler {
    /** The extra under which WhatsApp puts the code. */
    public static final String EXTRA_CODE = "code";

    public void processIntent(Intent intent, Consumer<String> onCode, BiConsumer<OtpErrorCode, Exception> onError) {
        if (intent == null) {
            onError.accept(OtpErrorCode.INCORRECT_INTENT, new IllegalArgumentException("no intent"));
            return;
        }
        String code;
        try {
            code = intent.getStringExtra(EXTRA_CODE);
        } catch (RuntimeException e) {
            onError.accept(OtpErrorCode.INCORRECT_INTENT, e);
            return;
        }
        if (code == null || code.isEmpty()) {
            onError.accept(OtpErrorCode.OTP_CODE_MISSING, new IllegalArgumentException("the intent holds no code"));
            return;
        }
        onCode.accept(code);
    }
}
