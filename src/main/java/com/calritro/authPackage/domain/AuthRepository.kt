package com.calritro.authPackage.domain

import com.calritro.authPackage.data.dto.SendOtpRequestDto
import kotlinx.coroutines.flow.Flow
import network.ApiResult

/**
 * Authentication calls for the domain layer. Every method suspends and returns a flow of results:
 * Loading first, then the call's Success or Failure, whose data the caller inspects itself.
 */
interface AuthRepository {
    suspend fun fetchAccountStatus(userId: Int): Flow<ApiResult<Any?>>
    suspend fun fetchUserProfile(userId: Int): Flow<ApiResult<Any?>>
    /**
     * Verifies the OTP with the session token and sends the device and app details (hardware id,
     * version, time zone, GCM id) in the same call.
     */
    suspend fun verifyOtpWithToken(appId: Int, businessId:Int, countryCode : String, mobile: String, registerBy: String,
                                   version:String,otp: String, vendor: String, vendorToken: String,
                                   token: String, hardwareId: String,timeZone:String,isWhatsappLogin:Boolean,
                                   googleAuthToken:String, gcmId:String): Flow<ApiResult<Any?>>
    /**
     * Variant taking a Firebase token in place of the session token.
     */
    suspend fun verifyOtpWithFirebaseToken(appId: Int, businessId: Int, countryCode: String,
                                           mobile: String, registerBy: String, version: String,
                                           idToken: String, uuid: String, hardwareId: String,
                                           uId: String, timeZone: String, gcmId: String): Flow<ApiResult<Any?>>
    suspend fun verifyPhoneNumberTrueCaller(appId: Int, businessId: Int, registerBy: String, trueCallerAuthCode: String,
                                            trueCallerCodeVerifier: String, version: String,
                                            hardwareId: String, uuid: String, timeZone: String,
                                            gcmId: String): Flow<ApiResult<Any?>>
    /**
     * countryCode is a String here as in the verify methods. The request DTO is passed
     * alongside the separate fields.
     */
    suspend fun sendOtpToUser(countryCode: String, isCall: Boolean, appId: Int, businessId: Int,
                              captcha:String,captchaEnterPrise: String, hardwareId: String, ip: String,
                              mobile: String, sendOtpRequestDto:SendOtpRequestDto
    ): Flow<ApiResult<Any?>>
    suspend fun verifyEmail(googleAuthToken: String, appId: String, businessId: String, captchaEnterPrise: String,
                            appVersion: String, userLoginMode: String,
                            hardwareId: String, mobile: String, countryCode: String,
                            timeZone: String, gcmId: String,sendOtpRequestDto:SendOtpRequestDto): Flow<ApiResult<Any?>>
    suspend  fun sendLoginAlert(appId: Int, businessId:Int, deviceId: String, type:String, appVersion:String,
                                countryCode: String, uuid:String): Flow<ApiResult<Any?>>
    /**
     * userId is a Long here and in the methods below, while the methods above take an Int.
     */
    suspend  fun updateHoroscopeStatus(userId: Long, sunSign: String, enable: Boolean): Flow<ApiResult<Any?>>

    suspend  fun getOfferStatus(userId:Long, appId: Int, timezone:String, businessId:Int): Flow<ApiResult<Any?>>
    suspend fun sendUserDeviceInfo(androidVersion: String, appVersion: String, userId: Long, manufacturer: String, appId: Int,
                                   deviceId: String, screenSize: String, screenDensity:String,
                                   deviceLanguage:String, deviceName: String): Flow<ApiResult<Any?>>
}
