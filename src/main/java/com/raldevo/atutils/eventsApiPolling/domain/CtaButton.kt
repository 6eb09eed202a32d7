/*
 * Holds one call-to-action button's label, corner radius, deeplink, action and gradient colour
 * strings, and flattens it into an Android Parcel so it can travel inside a Bundle or Intent.
 * CREATOR must read the fields in exactly the order writeToParcel writes them.
 */
package com.raldevo.atutils.eventsApiPolling.domain

import android.os.Parcel
import android.os.Parcelable

data class CtaButton(
    val text: String,
    val cornerRadius: Int,
    val deeplink: String,
    val action: String,
    val gradientColors: List<String>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(cornerRadius)
        parcel.writeString(deeplink)
        parcel.writeString(action)
        parcel.writeStringList(gradientColors)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CtaButton> {
            // Null strings come back as empty strings and a null colour list as an empty list, so
            // a rebuilt button never holds null fields.
            override fun createFromParcel(parcel: Parcel) = CtaButton(
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.createStringArrayList() ?: emptyList()
            )

            override fun newArray(size: Int): Array<CtaButton?> = arrayOfNulls(size)
        }
    }
}
