/*
 * Supplies the headers the PayPal auth SDK requests for a client id, through one shared instance.
 */
package app.paypal

import android.util.Base64
import com.paypal.platform.authsdk.partnerauth.lls.domain.ClientAuthentication

/**
 * The private constructor leaves instance as the only object.
 */
class PayPalClientAuthentication private constructor() : ClientAuthentication {
    override fun getRequestHeaders(clientId: String): Map<String, String> {
        // NO_WRAP keeps the encoding on one line, as a header value needs; for example, client id
        // "abc" gives "Basic YWJj".
        val encodedClientId =
            Base64.encodeToString(clientId.toByteArray(), Base64.NO_WRAP)
        return hashMapOf(
            "Authorization" to "Basic $encodedClientId",
            "client_id" to clientId,
            "PAYPAL-ENTRY-POINT" to "http://uri.paypal.com/API_UNKNOWN/Server/oauth2/PlatformApiServ/POST_token?flow_type=nativexo"
        )
    }

    companion object {
        @JvmStatic
        val instance: PayPalClientAuthentication = PayPalClientAuthentication()
    }
}
