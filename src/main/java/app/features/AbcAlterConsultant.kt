package app.features

import com.calritro.utils.AppConstants

/**
 * The feature-flag service's three configurations (base URL and client key), picked by
 * GrowthBookManager.getSdkCredentials. Every base URL is the backend's address from AppConstants.
 */
object AbcAlterConsultant {
    val BASE_URL_1: String = AppConstants.BASE_URL
    const val CLIENT_KEY_1 = "features-1"
    val BASE_URL_2: String = AppConstants.BASE_URL
    const val CLIENT_KEY_2 = "features-2"
    val BASE_URL_3: String = AppConstants.BASE_URL
    const val CLIENT_KEY_3 = "features-3"
}
