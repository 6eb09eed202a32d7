package com.calritro.authPackage.domain

import com.calritro.authPackage.data.dto.SendOtpRequestDto

/**
 * Authentication calls for the domain layer. Every method suspends and returns Any, so callers
 * must cast or inspect the result themselves.
 */
interface AuthRepository {
    suspend fun fetchAccountStatus(userId: Int): Any
    suspend fun fetchUserProfile(userId: Int): Any
    /**
     * Verifies the OTP with the session token and sends the device and app details (FCM token,
     * versions, model, brand) in the same call.
     */
    suspend fun verifyOtpWithToken(userId: Int, otp:Int, authToken : String, phone: String, countryCode: String,
                                   channelName:String,deviceId: String, fcmToken: String, appVersion: String,
                                   osVersion: String, language: String,timezone:String,isSupport:Boolean,
                                   deviceModel:String, deviceBrandName:String) : Any
    /**
     * Variant taking a Firebase token. Every string argument is nullable here, unlike in
     * verifyOtpWithToken.
     */
    suspend fun verifyOtpWithFirebaseToken(userId: Int, otp: Int, firebaseAuthToken: String?,
                                           phone: String?, countryCode: String?, channelName: String?,
                                           deviceId: String?, fcmToken: String?, appVersion: String?,
                                           osVersion: String?, language: String?, timezone: String?) : Any
    suspend fun verifyPhoneNumberTrueCaller(otp: Int, userId: Int, phone: String, countryCode: String,
                                            channelName: String, deviceId: String,
                                            fcmToken: String, appVersion: String, osVersion: String,
                                            language: String) : Any
    /**
     * countryCode is an Int here but a String in the verify methods. The request DTO is passed
     * alongside the separate fields.
     */
    suspend fun sendOtpToUser(phone: String, isIvr: Boolean, otpType: Int, countryCode: Int,
                              channel:String,deviceId: String, fcmToken: String, appVersion: String,
                              osVersion: String, sendOtpRequestDto:SendOtpRequestDto
    ): Any
    suspend fun verifyEmail(otp: String, userId: String, phone: String, countryCode: String,
                            channelName: String, deviceId: String,
                            fcmToken: String, appVersion: String, osVersion: String,
                            language: String, timezone: String,sendOtpRequestDto:SendOtpRequestDto) : Any
    suspend  fun sendLoginAlert(userId: Int, status:Int, productId: String, productType:String, source:String,
                                appVersion: String, reason:String)
    : Any
    /**
     * userId is a Long here and in the methods below, while the methods above take an Int.
     */
    suspend  fun updateHoroscopeStatus(userId: Long, notificationType: String, enable: Boolean) : Any

    suspend  fun getOfferStatus(businessId:Long, appId: Int, countryCode:String, appVersion:Int) : Any
    suspend fun sendUserDeviceInfo(deviceId: String, fcmToken: String, userId: Long, deviceToken: String, appId: Int,
                                   networkType: String, androidVersion: String, deviceModel:String,
                                   miBookModelNumber:String, timeZone: String) : Any
}
