package com.calritro.featureTarotReading

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
data class TarotResponseDto(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: TarotDataDto?,
) {
    /**
     * Gson can leave any of these fields null when the JSON omits them, even if a Kotlin type were
     * non-null, so they are all declared nullable.
     */
    @Keep
    data class TarotDataDto(

        @SerializedName("name")
        val name: String?,
        @SerializedName("date")
        val date: String?,
        @SerializedName("drawnCards")
        val drawnCards: List<DrawnCardDto>?,
        @SerializedName("categories")
        val categories: List<CategoryDto>?,
        @SerializedName("time_remaining_for_next_reading")
        val timeRemainingForNextReading: Long?,
        @SerializedName("created_at")
        val createdAt: Long?,
        @SerializedName("updated_at")
        val updatedAt: Long?
    )

    @Keep
    data class DrawnCardDto(
        @SerializedName("name")
        val name: String?,
        @SerializedName("image_url")
        val imageUrl: String?
    )

    @Keep
    data class CategoryDto(
        @SerializedName("name")
        val name: String?,
        @SerializedName("successRate")
        val successRate: Int?,
        @SerializedName("description")
        val description: String?
    )

    /**
     * Only Category is Parcelable among the domain types, so it can travel alone in a Bundle or
     * Intent.
     */
    @Keep
    @Parcelize
    data class Category(
        val name: String,
        val successRate: Int,
        val description: String
    ) : Parcelable

    @Keep
    data class DrawnCard(
        val name: String,
        val imageUrl: String
    )

    @Keep
    data class TarotReading(
        val name: String,
        val date: String,
        val drawnCards: List<DrawnCard>,
        val categories: List<Category>,
        val timeRemainingForNextReading: Long,
        val createdAt: Long,
        val updatedAt: Long
    )

    // Mapping to domain
    fun toDomain(): TarotReading? {
        /**
         * A missing data payload gives null rather than an empty reading, so callers can tell the
         * two apart.
         */
        val data = this.data ?: return null
        return TarotReading(
            name = data.name ?: "",
            date = data.date ?: "",
            drawnCards = data.drawnCards?.map {
                // A card of {"name":"The Star"} with no image_url becomes DrawnCard("The Star",
                // "").
                DrawnCard(
                    name = it.name ?: "",
                    imageUrl = it.imageUrl ?: ""
                )
            } ?: emptyList(),
            categories = data.categories?.map {
                // A missing successRate becomes 0, which reads the same as a real zero rate.
                Category(
                    name = it.name ?: "",
                    successRate = it.successRate ?: 0,
                    description = it.description ?: ""
                )
            } ?: emptyList(),
            timeRemainingForNextReading = data.timeRemainingForNextReading ?: 0L,
            createdAt = data.createdAt ?: 0L,
            updatedAt = data.updatedAt ?: 0L
        )
    }
}
