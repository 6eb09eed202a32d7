package zerotap;

import android.content.Context;

import com.calritro.utils.GetOtpInterface;
import com.prirador.autoread.main.AutoReadController;

import kotlin.Unit;

/**
 * WhatsApp zero-tap for the OTP screen: tells whether WhatsApp is there and, once initialized,
 * hands the code that WhatsApp delivers to the screen, as the SMS readers do.
 */
public final class WhatsAppZeroTapHelper {

    private final AutoReadController controller = new AutoReadController();

    public boolean isAvailable(Context context) {
        return controller.isWhatsAppInstalled(context);
    }

    /**
     * Makes the handshake with WhatsApp. A code that arrives later goes to the context when it
     * takes OTPs (GetOtpInterface); failures are only logged by the controller.
     */
    public void initialize(Context context) {
        controller.startZeroTapRead(context, response -> {
            if (response.isSuccessful() && response.getOtp() != null
                    && context instanceof GetOtpInterface) {
                ((GetOtpInterface) context).onOtpReceived(response.getOtp());
            }
            return Unit.INSTANCE;
        });
    }
}
