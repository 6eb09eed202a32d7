/*
 * Holds the login screen's state and runs its sign-in and account network calls through
 * AuthRepository. Phone, country-code, submitting and error values live in state flows that plain
 * setters update. Each fetch, send or verify method launches a coroutine on the IO dispatcher in
 * viewModelScope, collects the repository flow, and writes every emission into its own private
 * MutableStateFlow. Screens observe the public read-only views, which each start as
 * ApiResult.Loading until their call first emits. No method waits for another, so callers must
 * order the calls themselves; calling a method again starts another collector on the same flow,
 * and whichever emission arrives last wins.
 */
package com.calritro.authPackage.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calritro.authPackage.data.dto.SendOtpRequestDto
import com.calritro.authPackage.domain.AuthRepository
import network.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository through the constructor. Every network method goes through it, and
 * this class keeps nothing beyond the latest value of each flow.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(private val repository:AuthRepository):ViewModel() {

    /**
     * This is the only result flow whose payload type is Int?. sendLoginAlert fills it with an
     * unchecked cast.
     */
    private val _loginAlert = MutableStateFlow<ApiResult<Int?>>(ApiResult.Loading())
    /**
     * The cast only narrows the static type and returns the same object. Observers see every later
     * write but cannot set values through this reference. The flows below follow the same pattern.
     */
    val loginAlert = _loginAlert as StateFlow<ApiResult<Int?>>

    private val _user = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val user = _user as StateFlow<ApiResult<Any?>>

    private val _trueCaller = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val trueCaller = _trueCaller as StateFlow<ApiResult<Any?>>

    private val _otp = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val otp = _otp as StateFlow<ApiResult<Any?>>

    private val _firebaseToken = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val firebaseToken = _firebaseToken as StateFlow<ApiResult<Any?>>

    private val _deviceInfo = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val deviceInfo = _deviceInfo as StateFlow<ApiResult<Any?>>

    private val _horoscope = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val horoscope = _horoscope as StateFlow<ApiResult<Any?>>

    /**
     * sendOtp fills this flow.
     */
    private val _token = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val token = _token as StateFlow<ApiResult<Any?>>

    private val _offerDetails = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val offerDetails: StateFlow<ApiResult<Any?>> = _offerDetails

    private val _secondaryOfferStatus = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val secondaryOfferStatus: StateFlow<ApiResult<Any?>> = _secondaryOfferStatus

    private val _offerStatus = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val offerStatus: StateFlow<ApiResult<Any?>> = _offerStatus

    /**
     * The backing names are crossed. _account is published as profile and written by fetchProfile.
     * _profile is published as account and written by fetchAccount. Both flows load through
     * fetchUserProfile.
     */
    private val _account = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val profile = _account as StateFlow<ApiResult<Any?>>

    private val _profile = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val account = _profile as StateFlow<ApiResult<Any?>>

    private val _email = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val email: StateFlow<ApiResult<Any?>> = _email

    private val _emailVerify = MutableStateFlow<ApiResult<Any?>>(ApiResult.Loading())
    val emailVerify: StateFlow<ApiResult<Any?>> = _emailVerify

    // --- Phone handling ---
    private var _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber

    /**
     * This is a plain var, so changing it notifies no one. onPhoneChanged reads it on every
     * change, so it must hold the current dial code before input arrives. If it is empty,
     * startsWith("") is always true, so only the paste check runs, and substring(0) leaves the
     * value as it is.
     */
    var dialCode = ""

    // OTP submitting flag and error message
    private val _isSubmitting = MutableStateFlow(false)
    /**
     * This is published without narrowing, so its type stays MutableStateFlow. Holders can write
     * it directly as well as through setSubmitting.
     */
    val isSubmitting = _isSubmitting

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error


    /**
     * updatePhoneInput writes the digits-only form here, while phone keeps the raw text.
     */
    private var _phoneDigits = MutableStateFlow("")
    val phoneDigits: StateFlow<String> = _phoneDigits

    private var _phoneInput = MutableStateFlow("")
    val phone: StateFlow<String> = _phoneInput

    // The selected country: its dialing code without and with the leading plus
    private val _countryCode = MutableStateFlow("")
    val countryCode: StateFlow<String> = _countryCode

    private val _countryCodeWithPlus = MutableStateFlow("")
    val countryCodeWithPlus: StateFlow<String> = _countryCodeWithPlus

    /**
     * For "+91", countryCodeWithPlus becomes "+91" and countryCode becomes "91". Input without a
     * plus is stored unchanged in both.
     */
    fun setCountryCode(codeWithPlus: String) {
        _countryCodeWithPlus.value = codeWithPlus
        _countryCode.value = codeWithPlus.removePrefix("+")
    }

    // True once a sign-in by other means found that the account needs a mobile number; the
    // login screen then shows only the number input.
    private val _mobileNoPresent = MutableStateFlow(false)
    val mobileNoPresent: StateFlow<Boolean> = _mobileNoPresent

    fun setMobileNoPresent(present: Boolean) {
        _mobileNoPresent.value = present
    }

    /**
     * This writes straight to the number, bypassing the dial-code stripping that onPhoneChanged
     * does.
     */
    fun setMobileNumberAfterIsMobileRequired(number: String) {
        _phoneNumber.value = number
    }

    /**
     * removePrefix drops a single leading plus only, so "+91" gives digits "91" and "++91" gives
     * "+91".
     */
    fun updatePhoneInput(value: String){
        // Digits without the leading plus, plus the raw value for display
        _phoneDigits.value = value.removePrefix("+")
        _phoneInput.value = value
    }

    fun setError(message: String?){ _error.value = message }
    fun setSubmitting(isSubmitting: Boolean){ _isSubmitting.value = isSubmitting }

    // Stores the typed phone number, stripping the dial code where present.
    fun onPhoneChanged(newValue: String) {
        // diff is measured against the value stored last, which may already have been stripped.
        // With dialCode "91", an empty field and a paste of "919876543210", diff is 12, which is
        // over 10, so "9876543210" is kept. Typing one character at a time grows the length by 1,
        // so a typed number that begins with the dial code is kept whole.
        val previousLength = _phoneNumber.value.length

        // Always update the full phone field
        _phoneNumber.value = newValue

        val newLength = newValue.length
        val diff = newLength - previousLength

        // With dialCode "91" and a stored "9876543210", the input "919876543210" gives a diff of
        // 2, so all 12 characters stay.
        if (newValue.startsWith(dialCode)) {
            // Pasted number with dial code: keep only the local part
            if (diff > 10) {
                _phoneNumber.value = newValue.substring(dialCode.length)
            }
        } else {
            // A plus anywhere in the text selects this branch, but the cut assumes the plus comes
            // first and the dial code follows it. For example, "+919876543210" with "91" becomes
            // substring(3), which is "9876543210".
            if(newValue.contains("+")) {
                // Skip the leading plus and the dial code
                _phoneNumber.value = newValue.substring(dialCode.length + 1)
            }else{
                _phoneNumber.value = newValue
            }

        }
    }


    /**
     * The result appears on account, because of the crossed backing names above.
     */
    fun fetchAccount(id:Int){
        viewModelScope.launch(Dispatchers.IO){
            repository.fetchUserProfile(id).collect{
                _profile.value = it
            }
        }
    }

    /**
     * The result appears on profile. This uses the same repository call as fetchAccount but fills
     * the other flow.
     */
    fun fetchProfile(id:Int){
        viewModelScope.launch(Dispatchers.IO){
            repository.fetchUserProfile(id).collect{
                _account.value = it
            }
        }
    }

    /**
     * All three offer methods make the same getOfferStatus call with the same arguments and differ
     * only in the flow they fill. A screen can therefore follow up to three separate offer queries
     * at once without their results overwriting each other.
     */
    fun fetchOfferDetails(
        userId: Long,
        offerType: Int,
        timezone: String,
        prediction: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getOfferStatus(
                userId,
                offerType,
                timezone,
                prediction
            ).collect { result ->
                _offerDetails.value = result
            }
        }
    }

    /**
     * The result is published on offerStatus.
     */
    fun fetchOfferStatus(
        userId: Long,
        offerType: Int,
        timezone: String,
        prediction: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getOfferStatus(
                userId,
                offerType,
                timezone,
                prediction
            ).collect { result ->
                _offerStatus.value = result
            }
        }
    }

    /**
     * The result is published on secondaryOfferStatus.
     */
    fun fetchSecondaryOfferStatus(
        userId: Long,
        offerType: Int,
        timezone: String,
        prediction: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getOfferStatus(
                userId,
                offerType,
                timezone,
                prediction
            ).collect { result ->
                _secondaryOfferStatus.value = result
            }
        }
    }

    /**
     * This loads the account status, but its emissions are published on otp.
     */
    fun fetchUser(id:Int){
        viewModelScope.launch(Dispatchers.IO){
            repository.fetchAccountStatus(id).collect{
                _otp.value = it
            }
        }
    }

    /**
     * All arguments are forwarded unchanged, and each emission lands on token.
     */
    fun sendOtp(
        countryCode: String,
        isResend: Boolean,
        appId: Int,
        businessId: Int,
        captcha: String,
        captchaEnterPrise: String,
        hardwareId: String,
        ip: String,
        mobile: String,
        request: SendOtpRequestDto
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.sendOtpToUser(
                countryCode,
                isResend,
                appId,
                businessId,
                captcha,
                captchaEnterPrise,
                hardwareId,
                ip,
                mobile,
                request
            ).collect{
                _token.value = it
            }
        }
    }

    /**
     * A null otp is sent as an empty string through orEmpty. Results are published on user.
     */
    fun verifyOtpWithToken(
        appId: Int,
        businessId: Int,
        countryCode: String,
        mobile: String,
        registerBy: String,
        version: String,
        otp: String?,
        vendor: String,
        vendorToken: String,
        token: String,
        hardwareId: String,
        timeZone: String,
        isWhatsappLogin: Boolean,
        googleAuthToken: String,
        gcmId: String
    ){
        // The collection runs until the repository flow completes, or until viewModelScope is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO){
            repository.verifyOtpWithToken(
                appId,
                businessId,
                countryCode,
                mobile,
                registerBy,
                version,
                otp.orEmpty(),
                vendor,
                vendorToken,
                token,
                hardwareId,
                timeZone,
                isWhatsappLogin,
                googleAuthToken,
                gcmId
            ).collect{
                _user.value = it
            }
        }
    }

    /**
     * A null email or otp is sent as an empty string. mobile and countryCode default to null,
     * which also become empty strings, and request defaults to a fresh SendOtpRequestDto. Results
     * are published on email.
     */
    fun verifyEmail(
        email: String?,
        appId: String,
        businessId: String,
        captchaEnterprise: String,
        appVersion: String,
        userLoginMode: String,
        hardwareId: String,
        mobile: String? = null,
        countryCode: String? = null,
        timeZone: String,
        otp: String?,
        request: SendOtpRequestDto = SendOtpRequestDto()
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.verifyEmail(
                email.orEmpty(),
                appId,
                businessId,
                captchaEnterprise,
                appVersion,
                userLoginMode,
                hardwareId,
                mobile.orEmpty(),
                countryCode.orEmpty(),
                timeZone,
                otp.orEmpty(),
                request
            ).collect{
                _email.value = it
            }
        }
    }

    /**
     * This makes the same repository call as verifyEmail, but mobile, countryCode and request are
     * required, and results go to emailVerify. The two email flows can therefore be observed
     * separately.
     */
    fun verifyEmailWithCaptcha(
        email: String?,
        appId: String,
        businessId: String,
        captchaEnterprise: String,
        appVersion: String,
        userLoginMode: String,
        hardwareId: String,
        mobile: String,
        countryCode: String,
        timeZone: String,
        otp: String?,
        request: SendOtpRequestDto
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.verifyEmail(
                email.orEmpty(),
                appId,
                businessId,
                captchaEnterprise,
                appVersion,
                userLoginMode,
                hardwareId,
                mobile,
                countryCode,
                timeZone,
                otp.orEmpty(),
                request
            ).collect{
                _emailVerify.value = it
            }
        }
    }

    /**
     * Arguments pass through unchanged, and results are published on trueCaller.
     */
    fun verifyTrueCaller(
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
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.verifyPhoneNumberTrueCaller(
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
            ).collect{
                _trueCaller.value = it
            }
        }
    }

    /**
     * Arguments pass through unchanged, and results are published on firebaseToken.
     */
    fun verifyOtpWithFirebaseToken(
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
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.verifyOtpWithFirebaseToken(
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
            ).collect{
                _firebaseToken.value = it
            }
        }
    }

    /**
     * Arguments pass through unchanged, and results are published on deviceInfo.
     */
    fun sendUserDeviceInfo(
        androidVersion: String,
        appVersion: String,
        userId: Long,
        manufacturer: String,
        sdkVersion: Int,
        deviceId: String,
        screenSize: String,
        screenDensity: String,
        deviceLanguage: String,
        device: String
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.sendUserDeviceInfo(
                androidVersion,
                appVersion,
                userId,
                manufacturer,
                sdkVersion,
                deviceId,
                screenSize,
                screenDensity,
                deviceLanguage,
                device
            ).collect{
                _deviceInfo.value = it
            }
        }
    }

    /**
     * Results are published on loginAlert, the only flow typed with an Int? payload.
     */
    fun sendLoginAlert(
        appId: Int,
        businessId: Int,
        deviceId: String,
        type: String,
        appVersion: String,
        countryCode: String,
        uuid: String
    ){
        viewModelScope.launch(Dispatchers.IO){
            repository.sendLoginAlert(
                appId,
                businessId,
                deviceId,
                type,
                appVersion,
                countryCode,
                uuid
            ).collect{
                // Generic types are erased at runtime, so this cast is not checked when it is
                // made. A payload of another type fails only later, where a reader uses it as an
                // Int.
                @Suppress("UNCHECKED_CAST")
                _loginAlert.value = it as ApiResult<Int?>
            }
        }
    }

    /**
     * userId, sunSign and enabled pass through unchanged, and results are published on horoscope.
     */
    fun updateHoroscopeStatus(userId:Long,sunSign:String,enabled:Boolean){
        viewModelScope.launch(Dispatchers.IO){
            repository.updateHoroscopeStatus(userId,sunSign,enabled).collect{
                _horoscope.value = it
            }
        }
    }
}
