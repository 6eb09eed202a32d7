/*
 * Wraps two Retrofit services as the moon phase repository and turns each call into an ApiResult,
 * running every request on the IO dispatcher. The month, personal-question and birth-lookup calls
 * go through safeApiCall, which checks the status field of a typed body. The daily and week calls
 * parse the JSON with Gson only to spot a "fail" status or a "reason", then return the raw string.
 * Saving birth details treats a 409 conflict apart from other errors. No state is kept between
 * calls apart from the two injected services.
 */
package app.moonphase.repository

import com.calritro.data.api.KundliService
import com.calritro.data.api.ListService
import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseDailyRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest
import com.calritro.featuremoonphase.data.repository.MoonPhaseRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import network.ApiResult

class MoonPhaseRepositoryImpl(
    private val apiService: KundliService,
    private val listService: ListService
) : MoonPhaseRepository {

    // Runs the call on the IO dispatcher; a body counts as success only when its status is "success".
    private suspend fun <T> safeApiCall(
        call: suspend () -> Response<T>,
        status: (T) -> String?
    ): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = call()
            val body = response.body()
            // All three checks must pass, so a 200 whose body has status "error" still becomes a
            // Failure reading "HTTP 200: " plus the status message.
            if (response.isSuccessful && body != null && status(body) == "success") {
                ApiResult.Success(body)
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
     * If the service returns a null Response, the !! throws NullPointerException, which ends up in
     * safeApiCall's general branch as "Something went wrong: …".
     */
    override suspend fun fetchMonthPhases(request: MoonPhaseMonthRequest): ApiResult<MoonPhaseMonthResponseDto> =
        safeApiCall({ apiService.getMoonPhaseMonthCalendar(request)!! }, { it.status })

    override suspend fun fetchDailyPhase(request: MoonPhaseDailyRequest): ApiResult<String> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getMoonPhaseDaily(request)!!
                if (!response.isSuccessful) {
                    // The error body is read for a "reason" field inside runCatching. A plain-text
                    // body, a non-object body or a null reason all give null, so the message falls
                    // back to the HTTP code; for example, 400 with {"reason":"Invalid date"}
                    // yields "Invalid date".
                    val reason = response.errorBody()?.string()?.let { body ->
                        runCatching { com.google.gson.JsonParser.parseString(body).asJsonObject.get("reason")?.asString }.getOrNull()
                    }
                    return@withContext ApiResult.Failure(reason ?: "HTTP ${response.code()}: ${response.message()}")
                }
                // The body is read once as a string, and that same text is both checked and
                // returned, so nothing reads the stream a second time.
                val raw = response.body()?.string()
                    ?: return@withContext ApiResult.Failure("Empty response")
                // This parse is not wrapped, so a success body that is not a JSON object throws
                // and lands in the general catch.
                val tree = com.google.gson.JsonParser.parseString(raw).asJsonObject
                // Only an explicit "fail" fails here. A missing or different status passes, and
                // the raw JSON is handed unchanged to the caller to parse.
                if (tree.get("status")?.asString == "fail") {
                    return@withContext ApiResult.Failure(
                        tree.get("reason")?.asString ?: "Something went wrong"
                    )
                }
                ApiResult.Success(raw)
            } catch (e: IOException) {
                ApiResult.Failure("Network error. Please check your connection.")
            } catch (e: HttpException) {
                ApiResult.Failure("Unexpected server error: ${e.message}")
            } catch (e: Exception) {
                ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
            }
        }

    override suspend fun fetchPersonalPhase(
        userId: Long,
        timeZone: String,
        appVersion: String,
        birthdate: String,
        question: String
    ): ApiResult<MoonPhaseConsultantResponseDto> =
        safeApiCall({
            // Arguments are passed by position, so their order must match the service method; only
            // the question separates this from fetchBirthPhaseLookup.
            listService.getMoonPhaseConsultantQuestion(
                userId,
                timeZone,
                appVersion,
                birthdate,
                question
            )!!
        }, { it.status })

    override suspend fun fetchWeekPhases(request: MoonPhaseWeekRequest): ApiResult<String> =
        withContext(Dispatchers.IO) {
            try {
                // Same flow as fetchDailyPhase, but against the week overview endpoint.
                val response = apiService.getMoonPhaseWeekOverview(request)!!
                if (!response.isSuccessful) {
                    val reason = response.errorBody()?.string()?.let { body ->
                        runCatching { com.google.gson.JsonParser.parseString(body).asJsonObject.get("reason")?.asString }.getOrNull()
                    }
                    return@withContext ApiResult.Failure(reason ?: "HTTP ${response.code()}: ${response.message()}")
                }
                val raw = response.body()?.string()
                    ?: return@withContext ApiResult.Failure("Empty response")
                val tree = com.google.gson.JsonParser.parseString(raw).asJsonObject
                if (tree.get("status")?.asString == "fail") {
                    return@withContext ApiResult.Failure(
                        tree.get("reason")?.asString ?: "Something went wrong"
                    )
                }
                ApiResult.Success(raw)
            } catch (e: IOException) {
                ApiResult.Failure("Network error. Please check your connection.")
            } catch (e: HttpException) {
                ApiResult.Failure("Unexpected server error: ${e.message}")
            } catch (e: Exception) {
                ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
            }
        }

    override suspend fun fetchBirthPhaseLookup(
        userId: Long,
        timeZone: String,
        appVersion: String,
        birthdate: String
    ): ApiResult<MoonPhaseConsultantResponseDto> =
        safeApiCall({
            listService.getMoonPhaseConsultant(
                userId,
                timeZone,
                appVersion,
                birthdate
            )!!
        }, { it.status })

    override suspend fun saveMoonPhaseBirthDetails(
        request: MoonPhaseSaveBirthDetailsRequest
    ): ApiResult<MoonPhaseSaveBirthDetailsResponseDto> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.saveMoonPhaseBirthDetails(request)!!
                // 409 is checked before isSuccessful, because a 409 is also unsuccessful and would
                // otherwise fall into the bare "HTTP 409" branch below. The server's reason wins
                // over the locked-details message.
                if (response.code() == 409) {
                    val reason = response.errorBody()?.string()?.let { body ->
                        runCatching { com.google.gson.JsonParser.parseString(body).asJsonObject.get("reason")?.asString }.getOrNull()
                    }
                    return@withContext ApiResult.Failure(
                        reason ?: "Birth details are locked. Contact support to make changes."
                    )
                }
                if (!response.isSuccessful) {
                    // Other non-2xx codes return only the code; their error body is not read.
                    return@withContext ApiResult.Failure("HTTP ${response.code()}")
                }
                val dto = response.body()
                // A null body or a non-"success" status gives the DTO's own reason when it has
                // one, else "Save failed".
                if (dto != null && dto.status == "success") ApiResult.Success(dto)
                else ApiResult.Failure(dto?.reason ?: "Save failed")
            } catch (e: IOException) {
                ApiResult.Failure("Network error. Please check your connection.")
            } catch (e: Exception) {
                ApiResult.Failure(e.localizedMessage ?: "Save failed")
            }
        }
}
