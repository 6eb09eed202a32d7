// Stand-in for the WhatsApp OTP SDK's error codes (the SDK is not served by Maven Central under any name the
// code uses). Reported by whatsappotp.WhatsAppOtpIntentHandler when an incoming intent carries no usable code.
package whatsappotperror;

public enum OtpErrorCode {
    /** The intent is null or is not the one WhatsApp sends with a code. */
    INCORRECT_INTENT,
    /** The intent came without the code extra, or with an empty one. */
    OTP_CODE_MISSING
}
