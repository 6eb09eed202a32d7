/*
 * Wraps calls to four ApiService instances in suspend functions that each switch to
 * Dispatchers.IO, make exactly one remote request and turn the outcome into an ApiResult. The main
 * service serves wallet details, bio, images and reviews. The list service serves profile data,
 * the live service serves gift items, and the support-chat service serves paid-user and
 * blocked-status checks. A successful body is either wrapped in Success as is or first passed
 * through a mapper. An error status, a null body, a null mapping or any Exception thrown inside
 * the try block becomes a Failure with a message string. No call depends on another having run
 * first.
 */
package app.teldetra.repository

import com.calritro.data.model.CheckBlockedOrNotChatDTO
import com.calritro.data.model.PaidUserCheckResponse
import com.calritro.data.model.UserWalletBalanceDTO
import com.calritro.data.remote.ApiService
import com.calritro.data.repository.TeldetraProfileRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.teldetra.TeldetraProfileMapper
import app.teldetra.BioMapper
import app.teldetra.GiftMapper
import app.teldetra.ImagesMapper
import app.teldetra.ReviewsMapper
import app.teldetra.model.TeldetraBioResponse
import app.teldetra.model.TeldetraGift
import app.teldetra.model.TeldetraImagesResponse
import app.teldetra.model.TeldetraProfile
import app.teldetra.model.TeldetraReviewsResponse
import network.ApiResult
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implementation of [TeldetraProfileRepository] that orchestrates remote API sources
 * across different Retrofit service instances depending on the logical domain (list, main, live, support chat).
 */
class TeldetraProfileRepositoryImpl(
    private val teldetraListApiService: ApiService,
    private val teldetraMainApiService: ApiService,
    private val teldetraLiveApiService: ApiService,
    private val teldetraSupportChat: ApiService
) : TeldetraProfileRepository {

    /**
     * The four mappers are built once with the repository and reused by every call;
     * fetchProfileReviews uses GiftMapper directly rather than a field.
     */
    private val profileMapper = TeldetraProfileMapper()
    private val bioMapper = BioMapper()
    private val imagesMapper = ImagesMapper()
    private val reviewsMapper = ReviewsMapper()

    /**
     * Calls getUserWalletDetails on the main service with the caller's userId, token and currency,
     * and returns the DTO without any mapping.
     */
    override suspend fun updateProfileName(
        userId: Long,
        token: String,
        currency: String
    ): ApiResult<UserWalletBalanceDTO> = withContext(Dispatchers.IO) {
        try {
            val response: Response<UserWalletBalanceDTO> = teldetraMainApiService.getUserWalletDetails(userId, token, currency)
            if (response.isSuccessful) {
                // A 2xx response can still have a null body (Retrofit gives null for 204 or 205,
                // for instance), which the elvis turns into the generic Failure instead of a
                // Success.
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: ApiResult.Failure("Something went wrong")
            } else {
                // A Response-returning Retrofit call does not throw on non-2xx statuses, so they
                // are reported here; a 404 with message "Not Found" yields "HTTP 404: Not Found".
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (e: IOException) {
            // Catch order matters because the first matching clause wins: IOException covers
            // connection and timeout failures, HttpException comes next, and the broad Exception
            // clause catches whatever remains, such as a parsing or mapping error.
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            // Retrofit builds an HttpException message from the status line, so a 500 would read
            // "Unexpected server error: HTTP 500 Internal Server Error".
            ApiResult.Failure("Unexpected server error: ${e.message}")
        } catch (e: Exception) {
            // localizedMessage can be null, in which case the string template renders the text
            // "null" at the end.
            ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
        }
    }

    /**
     * Fetches the consultant bio from the main service for the given language and maps the body
     * with bioMapper.
     */
    override suspend fun fetchProfile(
        consultantId: Long,
        languageId: Long
    ): ApiResult<TeldetraBioResponse> = withContext(Dispatchers.IO) {
        try {
            val response = teldetraMainApiService.getConsultantBio(consultantId, languageId)
            if (response.isSuccessful) {
                // let runs the mapper only on a non-null body, so result is null either when the
                // body is absent or when the mapper itself returns null, and both cases end in the
                // same Failure.
                val result = response.body()?.let(bioMapper::toBioResponse)
                if (result != null) {
                    ApiResult.Success(result)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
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
     * Passes the paging values and the app and business ids straight to getConsultantImages on the
     * main service, then maps the page with imagesMapper; pageNo is a String and is forwarded
     * unchanged.
     */
    override suspend fun fetchProfileSchedule(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        appId: Int,
        businessId: Int
    ): ApiResult<TeldetraImagesResponse> = withContext(Dispatchers.IO) {
        try {
            val response = teldetraMainApiService.getConsultantImages(consultantId, pageSize, pageNo, appId, businessId)
            if (response.isSuccessful) {
                val result = response.body()?.let(imagesMapper::toImagesResponse)
                if (result != null) {
                    ApiResult.Success(result)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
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
     * Asks the support-chat service about muid and consultantId and returns the
     * PaidUserCheckResponse body without mapping.
     */
    override suspend fun checkPaidUser(
        muid: Long,
        consultantId: Long
    ): ApiResult<PaidUserCheckResponse> = withContext(Dispatchers.IO) {
        try {
            // Executing support validation check over `teldetraSupportChat`
            val response = teldetraSupportChat.checkPaidUser(muid, consultantId)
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
     * Loads profile data from the list service by choosing between two getTeldetraProfileData
     * overloads, then converts the body with profileMapper.
     */
    override suspend fun updateProfile(
        consultantId: Long,
        languageId: Long,
        userId: Long,
        timezone: String,
        isDPMOList: Boolean,
        hardwareId: String,
        appVersionUser: String,
        serviceId: String,
        businessId: Int,
        appId: Int,
        isOfferV3: Boolean,
        slug: String?
    ): ApiResult<TeldetraProfile> = withContext(Dispatchers.IO) {
        // For example, slug = "abc" sends "abc" in the position where consultantId would go, and
        // consultantId is not sent at all, while every other argument stays the same.
        try {
            // Without a slug the profile is looked up by consultant id, otherwise the slug takes its place
            val response = if (slug.isNullOrEmpty())
                // An empty slug counts as absent, just like null, so "" falls back to the consultantId
                // lookup.
                teldetraListApiService.getTeldetraProfileData(consultantId, languageId, userId, timezone, isDPMOList, hardwareId, appVersionUser, serviceId, businessId, appId, isOfferV3)
            else teldetraListApiService.getTeldetraProfileData(slug, languageId, userId, timezone, isDPMOList, hardwareId, appVersionUser, serviceId, businessId, appId, isOfferV3)

            // Both lookup branches share this status and mapping handling, so a slug request and
            // an id request fail with identical messages.
            if (response.isSuccessful) {
                val mapped = response.body()?.let(profileMapper::toProfileResult)
                if (mapped != null) {
                    ApiResult.Success(mapped)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
            } else {
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (ex: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (ex: HttpException) {
            ApiResult.Failure("Unexpected server error: ${ex.message}")
        } catch (ex: Exception) {
            ApiResult.Failure("Something went wrong: ${ex.localizedMessage}")
        }
    }

    /**
     * Requests one page of gift items for teldetraId from the live service, passing sortBy
     * through, and converts the body with GiftMapper.toAstroGift into a TeldetraGift.
     */
    override suspend fun fetchProfileReviews(
        teldetraId: Long,
        page: Int,
        size: Int,
        sortBy: String
    ): ApiResult<TeldetraGift> = withContext(Dispatchers.IO) {
        try {
            val response = teldetraLiveApiService.getTeldetraGiftItems(teldetraId, page, size, sortBy)
            if (response.isSuccessful) {
                val model = response.body()?.let(GiftMapper::toAstroGift)
                if (model != null) {
                    ApiResult.Success(model)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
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
     * Queries the support-chat service about userId against profileId for a paged fromDate to
     * toDate window. The date strings are forwarded as given, without parsing or validation here.
     */
    override suspend fun fetchProfileSlots(
        userId: Long,
        profileId: Long,
        page: Int,
        size: Int,
        fromDate: String,
        toDate: String
    ): ApiResult<CheckBlockedOrNotChatDTO> = withContext(Dispatchers.IO) {
        try {
            // Querying blocked status over support services
            val response = teldetraSupportChat.checkBlockedStatus(userId, profileId, page, size, fromDate, toDate)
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
     * Fetches a page of consultant reviews from the main service, forwarding serviceId, the
     * mostHelpful flag and userId unchanged, and maps the result with reviewsMapper.
     */
    override suspend fun updateProfileAvailability(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        serviceId: String,
        mostHelpful: Boolean,
        userId: Long
    ): ApiResult<TeldetraReviewsResponse> = withContext(Dispatchers.IO) {
        try {
            val response = teldetraMainApiService.getConsultantReviews(consultantId, pageSize, pageNo, serviceId, mostHelpful, userId)
            if (response.isSuccessful) {
                val mapped = response.body()?.let(reviewsMapper::toReviewsResponse)
                if (mapped != null) {
                    ApiResult.Success(mapped)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
            } else {
                ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
            }
        } catch (ex: IOException) {
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (ex: HttpException) {
            ApiResult.Failure("Unexpected server error: ${ex.message}")
        } catch (ex: Exception) {
            ApiResult.Failure("Something went wrong: ${ex.localizedMessage}")
        }
    }
}
