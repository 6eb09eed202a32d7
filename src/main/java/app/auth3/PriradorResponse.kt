/*
 * Builds the PriradorResponse values handed back to the client, each pairing an AuthMethod with a
 * JSON body and a status code. The companion keeps two prebuilt instances, which sdkFailure and
 * sdkReady return as the same objects each time, so any change to their JSONObject is seen by
 * every later caller. The other factories build a fresh body per call: success payloads for
 * initiate and verify, and error bodies with errorCode and errorMessage. invalidRequest fills its
 * details by running the validation checks of AuthRequest.
 */
package app.auth3

import com.prirador.v2.android.sdk.utils.JsonHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents the Response back to client application
 * @property responseType AuthMethod of the Response
 * @property response JSON data
 * @property statusCode status code of the response
 */
data class PriradorResponse(
    val responseType: AuthMethod,
    val response: JSONObject?,
    val statusCode: Int?
) {
    internal companion object {

        /**
         * Built once when the companion is initialised and shared by every sdkFailure call.
         */
        val failedResponse = PriradorResponse(
            responseType = AuthMethod.FAILED,
            response = JSONObject().apply {
                put("errorCode", "5003")
                put("errorMessage", "Failed to initialize the SDK")
            },
            statusCode = 5003
        )

        val sdkReadyResponse = PriradorResponse(
            responseType = AuthMethod.SDK_READY,
            response = JSONObject().apply {
                put("success", true)
            },
            statusCode = 200
        )

        /**
         * deliveryChannel is added only when it is non-blank. otpLength is added only when it is
         * not -1 and the channel is OTP or OTP_LINK. Example: channel "OTP" with 6 adds
         * "otpLength": 6, while channel "OTP" with -1 (what getOtpLengthValue gives for an unknown
         * length) omits it.
         */
        @Throws(JSONException::class)
        fun initiateSuccess(
            requestId: String,
            channel: String,
            authType: String,
            deliveryChannel: String?,
            otpLength: Int
        ): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = JSONObject().apply {
                    put("requestId", requestId)
                    put("channel", channel)
                    put("authType", authType)

                    if (deliveryChannel.isNullOrBlank().not()) {
                        put("deliveryChannel", deliveryChannel)
                    }

                    if (otpLength != -1 && (channel == "OTP" || channel == "OTP_LINK")) {
                        put("otpLength", otpLength)
                    }
                },
                statusCode = 200
            )
        }

        /**
         * Adds authType to the caller's own JSONObject and uses that same object as the response,
         * so the caller's JSON gains the key too.
         */
        fun verifySuccess(statusCode: Int?, response: JSONObject, authType: String): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.VERIFY,
                response = response.apply {
                    put("authType", authType)
                },
                statusCode = statusCode
            )
        }

        /**
         * The status code is always 401 and the type is INITIATE, whatever errorCode is passed.
         */
        fun error(
            errorCode: String = "401",
            errorMessage: String = "UnAuthorized request! Please check your appId."
        ): PriradorResponse {

            val response = JSONObject().apply {
                put("errorMessage", errorMessage)
                put("errorCode", errorCode)
            }

            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = response,
                statusCode = 401
            )
        }

        @Throws(JSONException::class)
        fun transactionTimeout(): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = JSONObject().apply {
                    put("errorCode", "9106")
                    put("errorMessage", "Transaction timeout")
                },
                statusCode = 9106
            )
        }


        /**
         * The errorCode argument goes only into the body, and the status code stays 4000. With a
         * null request, details is stored as given; org.json removes the key when the value is
         * null.
         */
        fun invalidRequest(
            request: AuthRequest?,
            details: JSONObject? = null,
            errorCode: String = "4000"
        ): PriradorResponse {
            val response = JsonHelper.createErrorJson(
                errorCode,
                "The request values are incorrect, see details."
            ).apply {
                if (request == null) {
                    put("details", details)
                } else {
                    put("details", JSONObject().apply {

                        // A TRUECALLER or WHATSAPP request with no mobile passes this check but
                        // fails isValidPhone, so it gets the phone message.
                        if (request.isPhoneOrChannelSet()) {
                            if (!request.isValidPhone()) {
                                put("phone", "Please enter a valid phone number")
                            }
                        }

                        // The email message appears only when email is non-null and fails the
                        // regex.
                        if (request.hasEmail()) {
                            if (!request.isValidEmail()) {
                                put("email", "Please enter a valid email address")
                            }
                        }
                    })
                }
            }

            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = response,
                statusCode = 4000
            )
        }

        fun inactiveChannel(channel: String): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = JSONObject().apply {
                    // This errorCode is put as an Int, while the other factories put it as a
                    // String.
                    put("errorCode", 4003)
                    put("errorMessage", "The request channel is incorrect, see details.")
                    put(
                        "details",
                        JSONObject().apply {
                            put(
                                "channelType",
                                "$channel channel is not active. Please enable it from the PRIRADOR Dashboard"
                            )
                        }
                    )
                },
                statusCode = 4003
            )
        }

        @Throws(JSONException::class)
        fun authTerminated(statusCode: Int, errorCode: String, errorMessage: String): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.AUTH_TERMINATED,
                response = JSONObject().apply {
                    put("errorCode", errorCode)
                    put("errorMessage", errorMessage)
                },
                statusCode = statusCode
            )
        }

        fun twoFactorUnsupported(): PriradorResponse {
            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = JsonHelper.createErrorJson(
                    "4001",
                    "PriraDor headless SDK doesn't support 2FA as of now."
                ),
                statusCode = 4001
            )
        }

        fun sdkFailure(): PriradorResponse {
            return failedResponse
        }

        fun sdkReady(): PriradorResponse {
            return sdkReadyResponse
        }

    }
}
