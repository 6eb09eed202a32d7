/*
 * Holds the identifier, OTP and delivery details for one auth step and turns them into either a
 * flat form map or a JSON body. setPhone puts the request into phone mode by clearing email and
 * loginChannel, so the later checks and toFormMap see only the phone. The has and isValid checks
 * read the same fields, and phone validity comes from libphonenumber. toJson chooses its shape in
 * order: buttonValue first, then authenticationMedium, then the optional fields and finally
 * extras.
 */
package app.auth3

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.utils.Logger
import org.json.JSONObject

class AuthRequest {
    internal companion object {}

    /**
     * Only toJson reads this, and it checks isInitialized first, so a request with no medium set
     * yields JSON holding just the optional fields.
     */
    lateinit var authenticationMedium: AuthenticationMedium
    var mobile: String? = null
    var email: String? = null

    private var otp: String? = null
    private var code: String? = null

    var loginChannel : ChannelType? = null
    var countryCode: String? = null
    var otpLength: String? = null
    var expiry: String? = null
    var deliveryChannel: String? = null
    var locale: String? = null

    var requestId: String? = null

    // extra key/value pairs copied into the request JSON
    var extras: Map<String, String>? = null

    private var buttonValue: String? = null
    var transactionId: String? = null

    /**
     * Returns the OTP length as 4 or 6, or -1 if otpLength holds any other value.
     */

    fun getOtpLengthValue() = when (otpLength) {
        "4" -> 4
        "6" -> 6
        else -> -1
    }
    /**
     * The mobile branch wins whenever mobile is non-null, even if email is also set. Example:
     * countryCode "+44" and mobile "7700" give selectedCountryCode "44" and value "447700". otp is
     * always present, as an empty string when it is unset.
     */
    fun toFormMap(): Map<String, String> {
        return hashMapOf<String, String>().apply {
            put("otp", otp.orEmpty())

            if (mobile != null) {
                put("mobile", mobile!!)
                put("selectedCountryCode", countryCode?.removePrefix("+").orEmpty())
                put("value", "${countryCode?.removePrefix("+").orEmpty()}${mobile!!}")
            } else {
                put("email", email.orEmpty())
                put("value", email.orEmpty())
            }
        }
    }

    /**
     * hasOtp returns the exact negation of this.
     */
    fun isOtpMissing(): Boolean {
        return otp == null
    }

    fun setOtp(otp: String) {
        this.otp = otp
    }

    fun setPhone(number: String, countryCode: String) {
        this.mobile = number
        this.countryCode = countryCode
        this.authenticationMedium = AuthenticationMedium.PHONE
        this.loginChannel = null
        this.email = null
    }

    fun hasOtp() = otp != null
    fun setButtonValue(value: String) {
        this.buttonValue = value
    }

    /**
     * Returns false only when all three fields are null or blank, so one non-blank field is enough
     * for true.
     */
    fun hasDeliveryInfo(): Boolean {

        return !(deliveryChannel.isNullOrBlank() &&
                expiry.isNullOrBlank() && otpLength.isNullOrBlank())

    }

    /**
     * Empty strings count as present here, unlike in isValidPhone.
     */
    fun hasPhone() = mobile != null && countryCode != null
    fun hasEmail() = email != null

    fun hasRequestId() = requestId.isNullOrBlank().not()

    fun isValidEmail(): Boolean {

        if (email.isNullOrBlank()) return false
        // Needs one or more allowed characters, an @, and then domain characters, with no dot
        // required, so "a@b" matches.
        val emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$".toRegex()

        return emailRegex.matches(email!!)
    }

    /**
     * Returns true when both phone fields are set. Without them, it is true only for the
     * TRUECALLER or WHATSAPP login channels.
     */
    fun isPhoneOrChannelSet(): Boolean {
        return if (mobile == null || countryCode == null) {

            loginChannel == ChannelType.TRUECALLER || loginChannel == ChannelType.WHATSAPP
        } else true
    }

    fun isValidPhone(): Boolean {
        if (mobile.isNullOrBlank()) return false
        if (countryCode.isNullOrBlank()) return false
        var isValidMobile = false

        // The "+" is stripped from countryCode, so "+44" becomes 44, which is mapped to a region
        // that the number is parsed against. A non-numeric code throws NumberFormatException and
        // an unparseable number throws NumberParseException; both are logged and leave the result
        // false.
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val phoneNumber = phoneUtil.parse(
                mobile,
                phoneUtil.getRegionCodeForCountryCode(countryCode?.removePrefix("+")?.toInt() ?: 91)
            )
            isValidMobile = phoneUtil.isValidNumber(phoneNumber)
        } catch (e: NumberParseException) {
            Logger.logException(e)
        } catch (e: NumberFormatException) {
            Logger.logException(e)
        }

        return isValidMobile
    }

    fun toJson(): JSONObject {

        // A set buttonValue returns early with only these three keys, so otp, extras and every
        // other field are left out.
        buttonValue?.let {
            return JSONObject().apply {
                put("value", it)
                put("channel", "ONETAP")
                put("type", "BUTTON")
            }
        }

        return JSONObject().apply {

            if (this@AuthRequest::authenticationMedium.isInitialized) {
                when (authenticationMedium) {
                    AuthenticationMedium.PHONE -> {
                        put("value", mobile)
                        put("countryCode", countryCode)
                        put("mobile", "${countryCode?.removePrefix("+")}$mobile")
                        put("identifierType", "MOBILE")

                        put("type", "INPUT")
                        put("channel", PriradorSdk.mobileInputName)
                    }

                    AuthenticationMedium.EMAIL -> {

                        email?.let {
                            put("email", it)
                            put("value", it)
                        }
                        put("identifierType", "EMAIL")

                        put("type", "INPUT")
                        put("channel", PriradorSdk.emailInputName)
                    }

                    AuthenticationMedium.OAUTH -> {
                        loginChannel?.let {
                            put("channel", it.channelTypeName)
                        }

                        put("type", "BUTTON")
                        // OAUTH always sends an empty value. identifierType is MOBILE for WHATSAPP
                        // or TRUECALLER and EMAIL for any other channel or a null one.
                        put("value", "")
                        if (loginChannel == ChannelType.WHATSAPP || loginChannel == ChannelType.TRUECALLER) {
                            put("identifierType", "MOBILE")
                        } else {
                            put("identifierType", "EMAIL")
                        }
                    }

                    AuthenticationMedium.WEB_AUTHN -> {

                        requestId?.let {
                            put("requestId", it)
                        }
                        put("channel", "DEVICE")
                        put("type", "BUTTON")
                    }
                }
            }

            otp?.let {
                put("otp", it)
            }

            code?.let {
                put("code", it)
            }

            otpLength?.let {
                put("otpLength", it)
            }

            expiry?.let {
                put("expiry", it)
            }


            deliveryChannel?.let {
                put("deliveryChannel", it)
            }

            locale?.let {
                put("locale", it)
            }

            transactionId?.let {
                put("tid", it)
            }

            // Extras go in last, so a key such as "value" or "channel" in extras replaces whatever
            // the earlier branches put.
            extras?.entries?.forEach {
                put(it.key, it.value)
            }
        }
    }
}
