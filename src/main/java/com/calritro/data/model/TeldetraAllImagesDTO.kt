/*
 * Describes a paged response of image records for kotlinx.serialization: an outer object holds the
 * list of records together with a status and total counts, and a nested class describes each
 * image.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TeldetraAllImagesDTO(val content: List<Content>?=emptyList(),
                                  val status: String?="",
                                  val totalElements: Int?=0,
                                  val totalPages: Int?=0,
) {
    @Serializable
    @Keep
    data class Content(val adminId: Int?=0,
                       val adminName: String?="",
                       val consultantId: Int?=0,
                       val consultantName: String?="",
                       val creationTime: Long?=0L,
                       val docTypeId: Int?=0,
                       val galleryType: String?="",
                       val id: Int?=0,
                       @Contextual val imageMetaData: Any?=Any(),
                       val imageType: String?="",
                       val isActive: Boolean?=false,
                       @Contextual val isEdited: Any?=Any(),
                       val isFeatureImage: Boolean?=false,
                       val isRejected: Boolean?=false,
                       val isToShow: Boolean?=false,
                       val isVerified: Boolean?=false,
                       @Contextual val rejectReason: Any?=Any(),
                       val url: String?="",
    )
}
