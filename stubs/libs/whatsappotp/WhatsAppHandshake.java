// Stand-in for the WhatsApp OTP SDK's handshake (not served by Maven Central): tells whether WhatsApp (or
// WhatsApp Business) is installed and announces to it that this app waits for a one-time code, by the
// broadcast WhatsApp listens for. Nothing leaves the phone.
package whatsappotp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WhatsAppHandshake {
    static final String[] PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};
    static final String ACTION_OTP_REQUESTED = "com.whatsapp.otp.OTP_REQUESTED";

    public boolean isWhatsAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String p : PACKAGES) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next one
            }
        }
        return false;
    }

    public void sendOtpIntent(Context context) {
        for (String p : PACKAGES) {
            Intent intent = new Intent(ACTION_OTP_REQUESTED).setPackage(p);
            intent.putExtra("caller_package", context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
