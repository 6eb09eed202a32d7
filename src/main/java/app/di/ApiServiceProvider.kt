/*
 * Hands out the ApiService instances that ApiClient holds, one getter each, and reads the user
 * details string stored under USER_DETAILS_KEY. Only restoreUserValue also passes that string to
 * DateUtils2; getStoredUserValue leaves DateUtils2 untouched.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import com.calritro.data.remote.ApiService
import com.calritro.utils.AppConstants
import com.calritro.utils.DateUtils2
import app.network2.ApiClient

object ApiServiceProvider {


    fun getAstroMallService(): ApiService {
        return ApiClient.astroMallService;
    }

    fun getCompatibilityService(): ApiService {
        return ApiClient.compatibilityService;
    }

    fun getMainService(): ApiService {
        return ApiClient.mainService;
    }

    fun getListService(): ApiService {
        return ApiClient.teldetraListService;
    }

    fun getLiveService(): ApiService {
        return ApiClient.liveStreamingService;
    }

    fun getSupportChatService(): ApiService{
        return ApiClient.userChatService;

    }

    fun getStoredUserValue(sharedPreferences: SharedPreferences): String {
        // A missing key or a stored null both come back as an empty string, never null.
        return sharedPreferences.getString(AppConstants.USER_DETAILS_KEY, "") ?: ""
    }


    fun restoreUserValue(sharedPreferences: SharedPreferences): String {


        var userValue = sharedPreferences.getString(AppConstants.USER_DETAILS_KEY, "")

        // The value goes to DateUtils2 before it is returned, and a null becomes "" for both uses.
        DateUtils2.setUserValue(userValue ?: "");

        return userValue ?: ""

    }

    fun getUserDetailPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE keeps the "userdetail" file readable only by this app.
        return context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
    }

    fun getSubscriptionService(): ApiService {
        return ApiClient.subscriptionService;
    }


}
