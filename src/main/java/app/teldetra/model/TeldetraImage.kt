/*
 * Immutable record of one image, with consultant and admin ids and names, its URL, type labels and
 * review flags.
 */
package app.teldetra.model

/**
 * Every property is required and non-null; creationTime is a Long while the ids are Int.
 */
data class TeldetraImage(
    val id: Int,
    val consultantId: Int,
    val consultantName: String,
    val adminId: Int,
    val adminName: String,
    val url: String,
    val imageType: String,
    val galleryType: String,
    val docTypeId: Int,
    val creationTime: Long,
    val isActive: Boolean,
    val isVerified: Boolean,
    val isFeatureImage: Boolean,
    val isToShow: Boolean,
    val isRejected: Boolean,
    val imageMetaData: String,
    val isEdited: Boolean,
    val rejectReason: String
)
