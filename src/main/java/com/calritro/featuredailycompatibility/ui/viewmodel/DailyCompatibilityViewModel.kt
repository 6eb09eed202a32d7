/*
 * Runs a step-by-step intake for the user and a partner, then requests a compatibility result and
 * paywall configuration at the same time. On creation it loads saved details for the stored user
 * id, fills both forms and publishes the response through compatibility. The integer _step and the
 * selected form ("user" or "partner") together decide which field onFieldChanged edits, which
 * intake text the getters return and whether onNextTap may advance. calculateCompatibility moves
 * to step 7 and publishes through calculation and payWallConfig. onBackTap walks back, and from
 * step 0 it restores both forms from the last loaded response.
 */
package com.calritro.featuredailycompatibility.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calritro.controller.AppController
import com.calritro.featuredailycompatibility.data.CompatibilityResponse
import com.calritro.featuredailycompatibility.data.FeatureConfig
import com.calritro.featuredailycompatibility.data.RequestBodyCompatibility
import com.calritro.featuredailycompatibility.data.UserData
import com.calritro.featuredailycompatibility.data.repository.DailyCompatibilityRepository
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.utils.AppConstants
import com.calritro.utils.DateUtils2
import com.calritro.utils.AnalyticsLogger

import compatibility.FormData

import dagger.hilt.android.lifecycle.HiltViewModel

import intake.ChannelType

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import network.ApiResult

@HiltViewModel
class DailyCompatibilityViewModel @Inject constructor(
    private val repository: DailyCompatibilityRepository,
    private val payWallRepository: PayWallRepository
) : ViewModel() {

    /**
     * Read once when the view model is built, with -1 as the fallback when no id is stored; the
     * initial load uses this value as-is.
     */
    private val userId = AppController.preferences.getLong("id", -1)

    private val _compatibility =
        MutableStateFlow<ApiResult<CompatibilityResponse>>(ApiResult.Loading())
    val compatibility: StateFlow<ApiResult<CompatibilityResponse>> = _compatibility

    /**
     * Starts at Loading, so observers see Loading until calculateCompatibility publishes a result
     * or a failure.
     */
    private val _calculation =
        MutableStateFlow<ApiResult<Any>>(ApiResult.Loading())
    val calculation: StateFlow<ApiResult<Any>> = _calculation


    val _step = mutableIntStateOf(0)  // 2..6 = name, gender, dob, tob, pob intake; 7 = calculation
    private val _selectedForm = mutableStateOf("partner")  // which form user is editing
    val userForm = mutableStateOf(FormData())
    private val _partnerForm = mutableStateOf(FormData())
    /**
     * Set true when the loaded response has a partner with a non-blank name; while true, step 1 is
     * skipped in both directions.
     */
    private val _skipBirthTime = mutableStateOf(false)


    private val _payWallConfig = MutableStateFlow<ApiResult<Any>>(ApiResult.Loading())
    val payWallConfig: StateFlow<ApiResult<Any>> = _payWallConfig


    companion object {
        /**
         * onNextTap only moves to a step below this value, so forward taps stop at 7.
         */
        private const val MAX_STEP = 8
    }

    init {
        loadCompatibility(userId)
    }

    fun getSkipBirthTime(): MutableState<Boolean> = _skipBirthTime

    fun getPartner(): MutableState<FormData> = _partnerForm

    /**
     * Any selection other than "user" reads the partner form, which is also the initial selection.
     */
    val currentForm: FormData
        get() = if (_selectedForm.value == "user") userForm.value else _partnerForm.value

    private fun UserData.toFormState() =
        FormData(name, gender, dob, tob, pob, zodiac)

    private fun loadCompatibility(userId: Long) {

        viewModelScope.launch {
            try {
                _compatibility.value = ApiResult.Loading()
                val result = repository.getUserDetailsForCompatibility(userId)

                // Loading is ignored, which leaves the Loading value set above; a Failure is
                // published unchanged and the forms keep their previous values.
                when (result) {
                    is ApiResult.Failure -> _compatibility.value = result
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        val data = result.data
                        // A missing user or partner section falls back to a form built from a
                        // default UserData.
                        userForm.value = data?.data?.user?.toFormState() ?: UserData().toFormState()
                        _partnerForm.value =
                            data?.data?.partner?.toFormState() ?: UserData().toFormState()
                        _skipBirthTime.value = !data?.data?.partner?.name.isNullOrBlank()

                        _compatibility.value = result
                    }
                }

            } catch (e: Exception) {
                // On an exception both forms and the skip flag reset, while _compatibility keeps
                // the Loading value set at the start.
                userForm.value = FormData()
                _partnerForm.value = FormData()
                _skipBirthTime.value = false
            }
        }

    }

    /**
     * Maps the step to a field index for onFieldChanged: steps 3 to 6 give 1 to 4 (gender, dob,
     * tob, pob), and every other step, including 2, gives 0, the name.
     */
    private fun _getStepIndex(): Int {
        return when (_step.intValue) {
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            else -> 0
        }
    }

    /**
     * Unlike the other intake getters, this one does not read config; only the selected form picks
     * the title, and the description is empty.
     */
    fun getBirthTimeIntake(config: FeatureConfig?): ChannelType {
        return if (_selectedForm.value == "user") ChannelType("What's your birth time?", "")
        else ChannelType("What's your partner's birth time?", "")
    }

    fun onNextTap() {
        AnalyticsLogger.logEvent("daily_compatibility_next_tap")


        // Example: from step 0 with a named partner loaded, nextStep is 1 and the skip flag is
        // true, so the step jumps straight to 2 without the fill check.
        val nextStep = _step.intValue + 1
        if (nextStep == 1 && _skipBirthTime.value) {
            _step.intValue = 2
            return
        }


        // Intake steps 2..6 may only advance once the current field is filled
        val stepIndex = _step.intValue - 2
        // stepIndex is the step minus 2, so step 4 checks field 2 (dob); steps 0, 1 and 7 fall
        // outside 0..4 and always count as filled.
        val filled = if (_selectedForm.value == "user")
            stepIndex !in 0..4 || userForm.value.isFieldFilled(stepIndex)
        else
            stepIndex !in 0..4 || _partnerForm.value.isFieldFilled(stepIndex)

        if (!filled) return
        if (nextStep < MAX_STEP) _step.intValue = nextStep
    }

    /**
     * At step 0 a back tap drops unsaved edits by restoring both forms from the loaded response.
     */
    fun onBackTap() {
        if (_step.intValue > 0) {
            val previousStep = _step.intValue - 1
            // Mirrors the forward skip: backing from step 2 lands on 0 instead of 1 when the skip
            // flag is set.
            if (previousStep == 1 && _skipBirthTime.value) _step.intValue = 0
            else _step.intValue = previousStep
        } else restoreFromResponse()
    }

    fun calculateCompatibility() {
        AnalyticsLogger.logEvent("daily_compatibility_calculate_tap")

        // The step moves to 7 before validation, so the calculation step is shown even when the
        // name check below fails.
        _step.intValue = 7

        viewModelScope.launch {
            // Both names must pass isNameNotBlank; otherwise a Failure is published and no request
            // is sent.
            if (!userForm.value.isNameNotBlank() || !_partnerForm.value.isNameNotBlank()) {
                _calculation.value = ApiResult.Failure("Invalid Data Found")
                return@launch
            }

            try {
                val userId = AppController.preferences.getLong("id", -1)
                val paywallPlacement = AppConstants.PAYWALL_VERSION
                // The elvis turns a null return from getString into an empty string.
                val googleProductId = AppController.preferences.getString(
                    "skuTypeInsights",
                    "DAILY_INSIGHTS_LUMUS"
                ) ?: ""

                _calculation.value = ApiResult.Loading()

                // Both flows go to Loading before the requests start, so results from an earlier
                // calculation are cleared.
                _payWallConfig.value = ApiResult.Loading()

                // Zodiac and age values are derived from each form's dob through DateUtils2, not
                // read from the form.
                val request = RequestBodyCompatibility(
                    partnerDob = _partnerForm.value.dob,
                    partnerName = _partnerForm.value.name,
                    partnerZodiac = DateUtils2.zodiacOf(_partnerForm.value.dob),
                    partnerGender = _partnerForm.value.gender,
                    partnerTob = _partnerForm.value.tob,
                    partnerPob = _partnerForm.value.pob,
                    partnerAge = DateUtils2.formatDate(_partnerForm.value.dob),
                    userDob = userForm.value.dob,
                    userName = userForm.value.name,
                    userZodiac = DateUtils2.zodiacOf(userForm.value.dob),
                    userGender = userForm.value.gender,
                    userId = userId,
                    userTob = userForm.value.tob,
                    userPob = userForm.value.pob,
                    userAge = DateUtils2.formatDate(userForm.value.dob),
                )

                // The paywall and compatibility requests run concurrently as children of this
                // coroutine.
                val payWallIdJob = async {
                    payWallRepository.getPayWallConfigs(
                        paywallId = paywallPlacement,
                        googleProductId = googleProductId,
                        userId = userId,
                        paymentFrom = "DAILY_INSIGHTS_SCREEN"
                    )
                }

                // Request 2
                val compatibilityJob = async {
                    repository.getCompatibilityResult(request)
                }

                // The paywall result is awaited first, but neither flow changes until both
                // requests finish, so observers get the two results together.
                val payWallConfig = payWallIdJob.await()
                val compatibilityResult = compatibilityJob.await()

                _payWallConfig.value = payWallConfig
                _calculation.value = compatibilityResult

            } catch (e: Exception) {
                e.printStackTrace()
                // An exception that reaches here publishes a Failure for the calculation, while
                // the paywall flow stays at Loading.
                _calculation.value = ApiResult.Failure("Invalid Data Found")
            }
        }

    }

    /**
     * Writes the value into the field that _getStepIndex picks on the selected form; for example,
     * at step 5 with the user form selected, it replaces userForm's tob.
     */
    fun onFieldChanged(value: String) {
        val form = currentForm
        val updated = when (_getStepIndex()) {
            0 -> form.copy(name = value)
            1 -> form.copy(gender = value)
            2 -> form.copy(dob = value)
            3 -> form.copy(tob = value)
            4 -> form.copy(pob = value)
            else -> form
        }

        if (_selectedForm.value == "user") userForm.value = updated
        else _partnerForm.value = updated
    }

    fun onFormTypeSelected(formType: String) {

        // "male" selects the user form and "female" the partner form; any other value leaves the
        // selection unchanged and logs nothing.
        if (formType == "male") {

            _selectedForm.value = "user"
            AnalyticsLogger.logEvent("daily_compatibility_edit_user_tap")

        } else if (formType == "female") {
            _selectedForm.value = "partner"
            AnalyticsLogger.logEvent("daily_compatibility_edit_partner_tap")
        }


    }

    fun restoreFromResponse() {

        // The forms are restored only when the current compatibility result carries data; the step
        // and the selected form reset either way.
        val data = _compatibility.value.data

        if (data != null) {
            userForm.value = data.data.user.toFormState()
            _partnerForm.value = data.data.partner.toFormState()
        }

        _step.intValue = 0
        _selectedForm.value = "partner"

    }

    fun getDateOfBirthIntake(config: FeatureConfig?): ChannelType {

        // Titles come from config when present, else from built-in defaults; descriptions fall
        // back to empty strings, and the name, gender and place-of-birth getters below follow the
        // same pattern.
        return if (_selectedForm.value == "user") ChannelType(
            config?.userDateOfBirthIntakeTitle ?: "Your Date of Birth",
            config?.userDateOfBirthIntakeDescription ?: ""
        ) else ChannelType(
            config?.partnerDateOfBirthIntakeTitle ?: "Partner's Date of Birth",
            config?.partnerDateOfBirthIntakeDescription ?: ""
        )

    }

    fun getNameIntake(config: FeatureConfig?): ChannelType {

        return if (_selectedForm.value == "user") ChannelType(
            config?.userNameIntakeTitle ?: "Let's start with a name...",
            config?.userNameIntakeDescription ?: ""
        ) else ChannelType(
            config?.partnerNameIntakeTitle ?: "What's your partner's name?",
            config?.partnerNameIntakeDescription ?: ""
        )

    }

    fun getGenderIntake(config: FeatureConfig?): ChannelType {

        return if (_selectedForm.value == "user") ChannelType(
            config?.userGenderIntakeTitle ?: "What's your gender?",
            config?.userGenderIntakeDescription ?: ""
        ) else ChannelType(
            config?.partnerGenderIntakeTitle ?: "What's your partner's gender?",
            config?.partnerGenderIntakeDescription ?: ""
        )

    }

    fun getPlaceOfBirthIntake(config: FeatureConfig?): ChannelType {

        return if (_selectedForm.value == "user") ChannelType(
            config?.userPlaceOfBirthIntakeTitle ?: "Where were you born?",
            config?.userPlaceOfBirthIntakeDescription ?: ""
        ) else ChannelType(
            config?.partnerPlaceOfBirthIntakeTitle ?: "Where was your partner born?",
            config?.partnerPlaceOfBirthIntakeDescription ?: ""
        )

    }
}
