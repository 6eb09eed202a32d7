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
     * Verifies the OTP with the session token and sends the device and app details (FCM token,
     * versions, model, brand) in the same call.
     */
    suspend fun verifyOtpWithToken(userId: Int, otp:Int, authToken : String, phone: String, countryCode: String,
                                   channelName:String,deviceId: String, fcmToken: String, appVersion: String,
                                   osVersion: String, language: String,timezone:String,isSupport:Boolean,
                                   deviceModel:String, deviceBrandName:String): Flow<ApiResult<Any?>>
    /**
     * Variant taking a Firebase token in place of the session token.
     */
    suspend fun verifyOtpWithFirebaseToken(userId: Int, otp: Int, firebaseAuthToken: String,
                                           phone: String, countryCode: String, channelName: String,
                                           deviceId: String, fcmToken: String, appVersion: String,
                                           osVersion: String, language: String, timezone: String): Flow<ApiResult<Any?>>
    suspend fun verifyPhoneNumberTrueCaller(otp: Int, userId: Int, phone: String, countryCode: String,
                                            channelName: String, deviceId: String,
                                            fcmToken: String, appVersion: String, osVersion: String,
                                            language: String): Flow<ApiResult<Any?>>
    /**
     * countryCode is an Int here but a String in the verify methods. The request DTO is passed
     * alongside the separate fields.
     */
    suspend fun sendOtpToUser(phone: String, isIvr: Boolean, otpType: Int, countryCode: Int,
                              channel:String,deviceId: String, fcmToken: String, appVersion: String,
                              osVersion: String, sendOtpRequestDto:SendOtpRequestDto
    ): Flow<ApiResult<Any?>>
    suspend fun verifyEmail(otp: String, userId: String, phone: String, countryCode: String,
                            channelName: String, deviceId: String,
                            fcmToken: String, appVersion: String, osVersion: String,
                            language: String, timezone: String,sendOtpRequestDto:SendOtpRequestDto): Flow<ApiResult<Any?>>
    suspend  fun sendLoginAlert(userId: Int, status:Int, productId: String, productType:String, source:String,
                                appVersion: String, reason:String): Flow<ApiResult<Any?>>
    /**
     * userId is a Long here and in the methods below, while the methods above take an Int.
     */
    suspend  fun updateHoroscopeStatus(userId: Long, notificationType: String, enable: Boolean): Flow<ApiResult<Any?>>

    suspend  fun getOfferStatus(businessId:Long, appId: Int, countryCode:String, appVersion:Int): Flow<ApiResult<Any?>>
    suspend fun sendUserDeviceInfo(deviceId: String, fcmToken: String, userId: Long, deviceToken: String, appId: Int,
                                   networkType: String, androidVersion: String, deviceModel:String,
                                   miBookModelNumber:String, timeZone: String): Flow<ApiResult<Any?>>
}
