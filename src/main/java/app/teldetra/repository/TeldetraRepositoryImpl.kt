/*
 * Wraps the remote calls for the Teldetra home screen and turns each Retrofit Response into an
 * ApiResult, so callers never receive a thrown network exception. Every method runs its request on
 * the IO dispatcher through CoroutineLauncher.runWithResult and follows the same steps. A
 * successful response with a body becomes Success, sometimes after a mapper reshapes it. A missing
 * body, a non-2xx status or a caught exception becomes Failure with a readable message. The
 * methods share no state beyond the two ApiService instances and can be called in any order.
 */
package app.teldetra.repository

import app.teldetra.TeldetraMapper
import app.teldetra.model.AstrologersHomeList
import coroutines.CoroutineLauncher
import coroutines.DispatcherProvider
import app.home.model.ExperimentSortMapper
import app.home.model.HomeConfigMapper
import app.home.model.UserExperimentDomainModel
import app.home.model.ViewAllSortFilterConfig
import network.ApiResult
import com.calritro.data.model.UserBioDetailsModel
import com.calritro.data.model.UserWalletBalanceDTO
import com.calritro.data.remote.ApiService
import com.calritro.data.repository.TeldetraHomeListRepository
import com.calritro.featurechatlist.data.ExpConfigRequest
import java.io.IOException
import retrofit2.HttpException

// Teldetra listings go through the list service; user data and experiments through the main service.
class TeldetraRepositoryImpl(
    private val teldetraListApiService: ApiService,
    private val teldetraMainApiService: ApiService
) : TeldetraHomeListRepository {

    /**
     * Although it is named as a list fetch, it asks the main service for the user's wallet
     * details, paged by pageSize and pageNo, and returns the DTO without mapping.
     */
    override suspend fun fetchTeldetraList(
        userId: Long,
        pageSize: String,
        pageNo: String
    ): ApiResult<UserWalletBalanceDTO> = CoroutineLauncher.runWithResult(DispatcherProvider.io()) {
        try {
            val response = teldetraMainApiService.getUserWalletDetails(userId, pageSize, pageNo)
            if (response.isSuccessful) {
                // A 2xx reply with an empty body still fails here, with the generic message rather
                // than the "Response body is null" text that the mapped methods use.
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: ApiResult.Failure("Something went wrong")
            } else {
                // A non-2xx status keeps its code and reason phrase, so a 404 reply gives "HTTP
                // 404: Not Found".
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: IOException) {
            // IOException covers connection and timeout failures. Catch clauses are tried top to
            // bottom, so this clause and the HttpException clause must stay above the general
            // Exception handler, or their specific messages would never be produced.
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            // Any other exception lands here. If localizedMessage is null, the message ends in the
            // text "null".
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

    /**
     * Despite the name, this loads user details for the given app id from the main service.
     */
    override suspend fun fetchHomeBanners(
        userId: Long,
        appId: Int
    ): ApiResult<UserBioDetailsModel> = CoroutineLauncher.runWithResult(DispatcherProvider.io()) {
        try {
            // The body is returned as UserBioDetailsModel without mapping, using the same success,
            // empty-body and error handling as fetchTeldetraList.
            val response = teldetraMainApiService.getUserDetails(userId, appId)
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: ApiResult.Failure("Something went wrong")
            } else {
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

    /**
     * Queries the list service for the home astrologer listing and forwards every filter and sort
     * flag unchanged. groupId is the only nullable argument and is passed through as null when
     * absent.
     */
    override suspend fun submitHomeFilter(
        appId: Int,
        businessId: Int,
        consultantTypeId: Long,
        timezone: String,
        userId: Long,
        pageNo: Int,
        pageSize: Int,
        version: String,
        serviceId: Long,
        isDesc: Boolean,
        sortByExperience: Boolean,
        sortByPrice: Boolean,
        languageId: Long,
        sortByRating: Boolean,
        hardwareId: String,
        countryCode: String,
        sortByOrder: Boolean,
        isOfferV3: Boolean,
        isPoTeldetra: Boolean,
        categoryId: String,
        groupId: Int?
    ): ApiResult<AstrologersHomeList> = CoroutineLauncher.runWithResult(DispatcherProvider.io()) {
        try {
            // Arguments are passed by position, so their order must match the
            // getAstrologersForHome signature. Many neighbours share a type (the Boolean flags,
            // userId/serviceId/languageId), so a swap still compiles but sends the wrong filter.
            val response = teldetraListApiService.getAstrologersForHome(
                appId,
                businessId,
                consultantTypeId,
                timezone,
                userId,
                pageNo,
                pageSize,
                version,
                serviceId,
                isDesc,
                sortByExperience,
                sortByPrice,
                languageId,
                sortByRating,
                hardwareId,
                countryCode,
                sortByOrder,
                isOfferV3,
                isPoTeldetra,
                categoryId,
                groupId
            )
           if (response.isSuccessful){
               // TeldetraMapper.toHomeList converts the raw body. A missing body makes the let
               // yield null, which becomes a Failure instead of a NullPointerException.
               val result = response.body()?.let { TeldetraMapper.toHomeList(it) }
               if (result != null) ApiResult.Success(result)
               else ApiResult.Failure("Response body is null")
            }else{
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            // Only this method logs the exception before returning Failure, under the tag
            // "exception". A null message is logged as the text "null".
            com.google.android.exoplayer2.util.Log.e("exception", e.message.toString())
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

    /**
     * The names are sent as the experiment config request, and the reply is mapped into the
     * view-all sort and filter config.
     */
    override suspend fun saveHomeList(experiments: List<String>): ApiResult<ViewAllSortFilterConfig> = CoroutineLauncher.runWithResult(DispatcherProvider.io()) {
        try {
            // All the names go to the experiment config endpoint in a single request body.
            val request = ExpConfigRequest(experiments)
            val response = teldetraMainApiService.getExpConfig(request)
            if (response.isSuccessful){
                // The mapper receives the reply data and only the first name, so ["a", "b"] sends
                // both names but maps with "a". An empty list falls back to an empty string.
                val result = response.body()?.let { ExperimentSortMapper.mapToDomain(it.data, experiments.firstOrNull()?: "") }
                if (result != null) ApiResult.Success(result)
                else ApiResult.Failure("Response body is null")
            }else{
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }

        } catch (e: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

    /**
     * Reads the user's experiment assignments for one frontend flow from the main service.
     */
    override suspend fun fetchHomeTeldetraDetail(userId: Long, frontendFlow: String): ApiResult<UserExperimentDomainModel>  = CoroutineLauncher.runWithResult(DispatcherProvider.io()) {
        try {
            // The experiments are read for the caller's frontend flow and reshaped by the sort mapper.
            val response = teldetraMainApiService.getUserExperiments(userId, frontendFlow)
            if (response.isSuccessful){
                // HomeConfigMapper.toHomeConfig maps the reply's data field into the
                // UserExperimentDomainModel. A missing body gives the "Response body is null"
                // failure.
                val result = response.body()?.let { HomeConfigMapper.toHomeConfig(it.data) }
                if (result != null) ApiResult.Success(result)
                else ApiResult.Failure("Response body is null")
            }else{
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

}
