/*
 * Each method turns one MainService request into a cold Flow that first emits ApiResult.Loading
 * and then, in most cases, one Success or Failure. Several methods map the body through a domain
 * converter and test its status or isSuccess field. The rest parse the raw body into a JSONObject
 * and read its "status" and "reason" keys directly. A Failure's text comes from the server's
 * reason when the HTTP call succeeded, and from a fixed message otherwise. Any exception raised
 * inside the flow body reaches the trailing catch, which emits a Failure after the Loading already
 * sent; nothing is requested until a caller collects, and each collection repeats the request.
 */
package auth.repository

import com.calritro.authPackage.data.dto.SendOtpRequestDto
import com.calritro.authPackage.domain.AuthRepository
import com.calritro.data.api.ChatService
import com.calritro.data.api.MainService
import auth.domain.BaseResponseDomain
import auth.domain.toBaseResponseDomain
import auth.domain.toPoStaticValuesResponseDomain
import auth.domain.toSendOtpResponseDomain
import auth.domain.toStaticValuesResponseDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import network.ApiResult

/**
 * Implements AuthRepository over two injected service clients. Every method shown calls
 * mainService only, and the class keeps no mutable state between calls, so its methods need no
 * particular call order.
 */
class AuthRepositoryImpl(
    private val mainService: MainService,
    private val newChatService: ChatService
) : AuthRepository {

    /**
     * Calls getStaticValues and maps the body with toStaticValuesResponseDomain; the emitted
     * Success carries that domain object, not the raw body.
     */
    override suspend fun fetchAccountStatus(userId: Int): Flow<ApiResult<Any?>> = flow {
        // Loading goes out before the request, so a collector sees it even when the call then
        // throws and the catch emits Failure.
        emit(ApiResult.Loading())
        val response = mainService.getStaticValues(userId)
        // The service result is nullable, so a null response is treated like an HTTP error and
        // falls to the generic Failure.
        if (response?.isSuccessful == true) {
            val result = response.body()?.toStaticValuesResponseDomain()
            // The status test ignores case, so "success" and "SUCCESS" both pass. A null body
            // gives a null result and therefore a Failure with the generic text.
            if (result?.status?.equals("success", true) == true) {
                emit(ApiResult.Success(result))
            } else emit(ApiResult.Failure(result?.reason ?: "Something Went Wrong"))
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch {
        // catch only sees exceptions from the flow body above it, such as network or mapping
        // errors, and replaces them with a fixed message, dropping the exception detail.
        emit(ApiResult.Failure("Something Went Wrong"))
    }

    /**
     * Same steps as fetchAccountStatus, but against getPoStaticValues with the
     * toPoStaticValuesResponseDomain mapper.
     */
    override suspend fun fetchUserProfile(userId: Int): Flow<ApiResult<Any?>> = flow {
        emit(ApiResult.Loading())
        val response = mainService.getPoStaticValues(userId)
        if (response?.isSuccessful == true) {
            val result = response.body()?.toPoStaticValuesResponseDomain()
            if (result?.status?.equals("success", true) == true) {
                emit(ApiResult.Success(result))
            } else emit(ApiResult.Failure(result?.reason ?: "Something Went Wrong"))
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch {
        emit(ApiResult.Failure("Something Went Wrong"))
    }

    /**
     * Unlike the mapped methods, this one reads the raw body into a JSONObject and emits that
     * object itself on success.
     */
    override suspend fun getOfferStatus(
        userId: Long,
        appId: Int,
        timezone: String,
        businessId: Int
    ): Flow<ApiResult<Any?>> = flow {
        emit(ApiResult.Loading())
        val response = mainService.getOfferStatus(userId, appId, timezone, businessId)
        if (response?.isSuccessful == true) {
            // string() reads the whole body text, and JSONObject throws on text that is not a JSON
            // object, which the catch below turns into a Failure.
            val responseObj = response.body()?.let { JSONObject(it.string()) }

            // Nothing is emitted when the body is missing
            if (responseObj != null) {
                // optString gives the empty default when "status" is absent, and the check below
                // is case-sensitive, so a body like {"status":"Success"} emits Failure with its
                // reason or "Something went wrong".
                val status = responseObj.optString("status", "")
                if (status == "success") {
                    emit(ApiResult.Success(responseObj))
                } else emit(ApiResult.Failure(responseObj.optString("reason", "Something went wrong")))
            }
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch {
        emit(ApiResult.Failure("Something Went Wrong"))
    }

    /**
     * Here the body is mapped before the HTTP status is checked, and the catch passes the
     * exception's toString text into the Failure instead of a fixed message.
     */
    override suspend fun sendLoginAlert(
        appId: Int,
        businessId: Int,
        deviceId: String,
        type: String,
        appVersion: String,
        countryCode: String,
        uuid: String
    ): Flow<ApiResult<Any?>> = flow {
        emit(ApiResult.Loading())
        val response = mainService.sendLoginAlert(appId, businessId, deviceId, type, appVersion, countryCode, uuid)
        // With a null response or body the result falls back to a new BaseResponseDomain, so
        // result is non-null below. On an unsuccessful response it is computed but not used.
        val result = response?.body()?.toBaseResponseDomain() ?: BaseResponseDomain()
        if (response?.isSuccessful == true) {
            // Success needs isSuccess to be exactly true; false and null both lead to Failure.
            if (result.isSuccess == true) emit(ApiResult.Success(result))
            else emit(ApiResult.Failure(result.reason ?: "Something Went Wrong"))
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch { e ->
        emit(ApiResult.Failure(e.toString()))
    }

    // sendOtpToUser
    override suspend fun sendOtpToUser(
        countryCode: String,
        isCall: Boolean,
        appId: Int,
        businessId: Int,
        captcha: String,
        captchaEnterPrise: String,
        hardwareId: String,
        ip: String,
        mobile: String,
        sendOtpRequestDto: SendOtpRequestDto
    ): Flow<ApiResult<Any?>> =
        flow {
            emit(ApiResult.Loading())
            // All ten arguments, including the request DTO, are forwarded unchanged in their
            // declared order.
            val response = mainService.sendOtpToUser(
                countryCode,
                isCall,
                appId,
                businessId,
                captcha,
                captchaEnterPrise,
                hardwareId,
                ip,
                mobile,
                sendOtpRequestDto
            )
            if (response?.isSuccessful == true) {
                val result = response.body()?.toSendOtpResponseDomain()
                // This comparison is exact, unlike the one in fetchAccountStatus, so a status of
                // "Success" is emitted as Failure here.
                if (result?.status == "success") emit(ApiResult.Success(result))
                else emit(ApiResult.Failure(result?.reason ?: "Something Went Wrong"))
            } else emit(ApiResult.Failure("Something Went Wrong"))
        }.catch {
            emit(ApiResult.Failure("Something Went Wrong"))
        }

    // sendUserDeviceInfo
    override suspend fun sendUserDeviceInfo(
        androidVersion: String,
        appVersion: String,
        userId: Long,
        manufacturer: String,
        appId: Int,
        deviceId: String,
        screenSize: String,
        screenDensity: String,
        deviceLanguage: String,
        deviceName: String,
    ): Flow<ApiResult<Any?>> = flow {
        // Posts the device details and counts the call as done only when the mapped body reports
        // isSuccess true.
        emit(ApiResult.Loading())
        val response = mainService.sendUserDeviceInfo(
            androidVersion,
            appVersion,
            userId,
            manufacturer,
            appId,
            deviceId,
            screenSize,
            screenDensity,
            deviceLanguage,
            deviceName,
        )
        if (response?.isSuccessful == true) {
            val result = response.body()?.toBaseResponseDomain()
            if (result?.isSuccess == true) emit(ApiResult.Success(result))
            else emit(ApiResult.Failure(result?.reason ?: "Something Went Wrong"))
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch {
        emit(ApiResult.Failure("Something Went Wrong"))
    }

    /**
     * Follows the same pattern as sendUserDeviceInfo: it forwards userId, sunSign and enable, then
     * judges the result by isSuccess.
     */
    override suspend fun updateHoroscopeStatus(
        userId: Long, sunSign: String, enable: Boolean
    ): Flow<ApiResult<Any?>> = flow {
        emit(ApiResult.Loading())
        val response = mainService.updateHoroscopeStatus(
            userId, sunSign, enable
        )
        if (response?.isSuccessful == true) {
            val result = response.body()?.toBaseResponseDomain()
            if (result?.isSuccess == true) emit(ApiResult.Success(result))
            else emit(ApiResult.Failure(result?.reason ?: "Something Went Wrong"))
        } else emit(ApiResult.Failure("Something Went Wrong"))
    }.catch {
        emit(ApiResult.Failure("Something Went Wrong"))
    }

    override suspend fun verifyEmail(
        googleAuthToken: String,
        appId: String,
        businessId: String,
        captchaEnterPrise: String,
        appVersion: String,
        userLoginMode: String,
        hardwareId: String,
        mobile: String,
        countryCode: String,
        timeZone: String,
        gcmId: String,
        sendOtpRequestDto: SendOtpRequestDto
    ): Flow<ApiResult<Any?>> =
        flow {
            emit(ApiResult.Loading())
            val response = mainService.verifyEmail(
                googleAuthToken,
                appId,
                businessId,
                captchaEnterPrise,
                appVersion,
                userLoginMode,
                hardwareId,
                mobile,
                countryCode,
                timeZone,
                gcmId,
                sendOtpRequestDto
            )
            if (response?.isSuccessful == true) {

                // As in getOfferStatus, a successful response with no body emits nothing after
                // Loading, so the collector never receives a final result.
                val responseObj = response.body()?.let { JSONObject(it.string()) }
                if (responseObj != null) {
                    // On a non-success status, the Failure also carries the whole parsed
                    // JSONObject as its second argument, so callers can read fields beyond reason.
                    // The other JSON methods pass only the text.
                    if (responseObj.optString("status", "") == "success") {
                        emit(ApiResult.Success(responseObj))
                    } else emit(
                        ApiResult.Failure(
                            responseObj.optString("reason", "Something went wrong"), responseObj
                        )
                    )
                }
            } else emit(ApiResult.Failure("Something Went Wrong"))
        }.catch {
            emit(ApiResult.Failure("Something Went Wrong"))
        }

    /**
     * Forwards the token-based login fields and takes the raw JSONObject path of verifyEmail, but
     * its Failure holds only the reason text.
     */
    override suspend fun verifyOtpWithFirebaseToken(
        appId: Int,
        businessId: Int,
        countryCode: String,
        mobile: String,
        registerBy: String,
        version: String,
        idToken: String,
        uuid: String,
        hardwareId: String,
        uId: String,
        timeZone: String,
        gcmId: String
    ): Flow<ApiResult<Any?>> =
        flow {
            emit(ApiResult.Loading())
            val response = mainService.verifyOtpWithFirebaseToken(
                appId,
                businessId,
                countryCode,
                mobile,
                registerBy,
                version,
                idToken,
                uuid,
                hardwareId,
                uId,
                timeZone,
                gcmId
            )

            if (response?.isSuccessful == true) {
                // A missing reason key yields "Something went wrong" in lower case, unlike the
                // capitalised fixed text used when the HTTP call fails.
                val responseObj = response.body()?.let { JSONObject(it.string()) }
                if (responseObj != null) {
                    if (responseObj.optString("status", "") == "success") {
                        emit(ApiResult.Success(responseObj))
                    } else emit(ApiResult.Failure(responseObj.optString("reason", "Something went wrong")))
                }
            } else emit(ApiResult.Failure("Something Went Wrong"))
        }.catch {
            emit(ApiResult.Failure("Something Went Wrong"))
        }

    /**
     * Forwards the OTP, vendor and token fields, including the isWhatsappLogin flag, and on an
     * exception reports e.toString() rather than a fixed message.
     */
    override suspend fun verifyOtpWithToken(
        appId: Int,
        businessId: Int,
        countryCode: String,
        mobile: String,
        registerBy: String,
        version: String,
        otp: String,
        vendor: String,
        vendorToken: String,
        token: String,
        hardwareId: String,
        timeZone: String,
        isWhatsappLogin: Boolean,
        googleAuthToken: String,
        gcmId: String
    ): Flow<ApiResult<Any?>> =
        flow {
            emit(ApiResult.Loading())
            val response = mainService.verifyOtpWithToken(
                appId,
                businessId,
                countryCode,
                mobile,
                registerBy,
                version,
                otp,
                vendor,
                vendorToken,
                token,
                hardwareId,
                timeZone,
                isWhatsappLogin,
                googleAuthToken,
                gcmId
            )
            // A non-2xx response gives only the generic Failure; the error body is never read or
            // parsed.
            if (response?.isSuccessful == true) {
                val responseObj = response.body()?.let { JSONObject(it.string()) }
                if (responseObj != null) {
                    if (responseObj.optString("status", "") == "success") {
                        emit(ApiResult.Success(responseObj))
                    } else emit(
                        ApiResult.Failure(
                            responseObj.optString(
                                "reason", "Something went wrong"
                            )
                        )
                    )
                }
            } else emit(ApiResult.Failure("Something Went Wrong"))
        }.catch { e ->
            emit(ApiResult.Failure(e.toString()))
        }

    // verifyPhoneNumberTrueCaller
    override suspend fun verifyPhoneNumberTrueCaller(
        appId: Int,
        businessId: Int,
        registerBy: String,
        trueCallerAuthCode: String,
        trueCallerCodeVerifier: String,
        version: String,
        hardwareId: String,
        uuid: String,
        timeZone: String,
        gcmId: String
    ): Flow<ApiResult<Any?>> =
        flow {
            // Handles the auth-code-and-verifier login. Like verifyOtpWithToken, it parses the raw
            // JSON and forwards the exception text on failure.
            emit(ApiResult.Loading())
            val response = mainService.verifyPhoneNumberTrueCaller(
                appId,
                businessId,
                registerBy,
                trueCallerAuthCode,
                trueCallerCodeVerifier,
                version,
                hardwareId,
                uuid,
                timeZone,
                gcmId
            )
            // Three outcomes can follow Loading: Success with the JSONObject, Failure with the
            // server's reason, or, when the body is null, no further emission.
            if (response?.isSuccessful == true) {
                val responseObj = response.body()?.let { JSONObject(it.string()) }
                if (responseObj != null) {
                    if (responseObj.optString("status", "") == "success") {
                        emit(ApiResult.Success(responseObj))
                    } else emit(ApiResult.Failure(responseObj.optString("reason", "Something went wrong")))
                }
            } else emit(ApiResult.Failure("Something Went Wrong"))
        }.catch { e ->
            emit(ApiResult.Failure(e.toString()))
        }

}
