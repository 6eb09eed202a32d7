/*
 * Carries the content and styling of one interstitial: texts, lifetime, deep link, banner,
 * gradient, CTA buttons and campaign identity, with defaults for each field. It is Parcelable, so
 * writeToParcel and CREATOR must walk the twelve fields in the same order; adding, removing or
 * reordering a field means changing both together. Nested CtaButton items go through their own
 * Parcelable code.
 */
package com.raldevo.atutils.eventsApiPolling.domain

import android.os.Parcel
import android.os.Parcelable

data class InterstitialProperties(
    val heading: String = "",
    val body: String = "",
    val timeToLiveInMillis: Long = 5 * 1000L, //Default timeout
    val deepLink: String = "",
    val type: String = "",
    val shouldShowDismiss: Boolean = false,
    val bannerImage: String = "",
    val backgroundGradientColors : List<String> = emptyList(),
    val ctaAlignment : String = "HORIZONTAL",
    val ctas : List<CtaButton> = emptyList(),
    val campaignId: Long = 0L,
    val campaignName: String = ""
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(body)
        parcel.writeLong(timeToLiveInMillis)
        parcel.writeString(deepLink)
        parcel.writeString(type)
        // Parcel has no boolean writer here, so the flag travels as a byte of 1 or 0; the reader
        // treats any nonzero byte as true.
        parcel.writeByte(if(shouldShowDismiss) 1 else 0)
        parcel.writeString(bannerImage)
        parcel.writeStringList(backgroundGradientColors)
        parcel.writeString(ctaAlignment)
        // Each button is written with CtaButton.writeToParcel, and the reader rebuilds them with
        // CtaButton.CREATOR.
        parcel.writeTypedList(ctas)
        parcel.writeLong(campaignId)
        parcel.writeString(campaignName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InterstitialProperties> {
            // A null alignment string falls back to "HORIZONTAL", matching the constructor
            // default, while other null strings become empty.
            override fun createFromParcel(parcel: Parcel) = InterstitialProperties(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readLong(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readByte() != 0.toByte(),
                parcel.readString().orEmpty(),
                parcel.createStringArrayList() ?: emptyList(),
                parcel.readString() ?: "HORIZONTAL",
                parcel.createTypedArrayList(CtaButton.CREATOR) ?: emptyList(),
                parcel.readLong(),
                parcel.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<InterstitialProperties?> = arrayOfNulls(size)
        }
    }
}
