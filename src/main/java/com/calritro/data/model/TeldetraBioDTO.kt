/*
 * Holds a paged list of Content entries, with a status and page totals, for decoding with
 * kotlinx.serialization.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TeldetraBioDTO(
    val content: List<Content>? = listOf(),
    val status: String? = "",
    val totalElements: Int? = 0,
    val totalPages: Int? = 0
) {
    @Serializable
    @Keep
    data class Content(
        val consultantName: String? = "",
        val creationTime: Long? = 0,
        val id: Int? = 0,
        val isActiveForTeldetra: Boolean? = false,
        val isActiveForUser: Boolean? = false,
        val mAXisNotAnonymous: Int? = 0,
        val nameVisible: Boolean? = false,
        val profilePic: String? = "",
        val rating: Int? = 0,
        val reply: String? = "",
        val review: String? = "",
        val serviceId: Int? = 0,
        val updationtime: Long? = 0,
        val userId: Int? = 0,
        val userName: String? = "",
        val userPic: @Contextual Any? = Any()
    )
}
