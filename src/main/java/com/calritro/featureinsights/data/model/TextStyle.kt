/*
 * Carries one non-null text styling that can be sent through an Android Parcel. equals, hashCode
 * and toString are written by hand over all five fields, as a data class would generate them.
 * writeToParcel and TextStyleCreator.createFromParcel must use the same field order, because a
 * Parcel is read back by position.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TextStyle(
    private val colorCode: String,
    private val isStrikeThrough: Boolean,
    private val size: Int,
    private val weight: Int,
    private val text: String
) : Parcelable {

    /**
     * Two styles are equal only when all five fields match. Checking reference identity first
     * returns early.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false

        if (colorCode != other.colorCode) return false
        if (isStrikeThrough != other.isStrikeThrough) return false
        if (size != other.size) return false
        if (weight != other.weight) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Folds the five field hashes with the multiply-by-31 scheme, in the same field order as
     * equals, so equal styles hash equally.
     */
    override fun hashCode(): Int {
        var result = colorCode.hashCode()
        result = 31 * result + isStrikeThrough.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextStyle(colorCode=$colorCode, isStrikeThrough=$isStrikeThrough, size=$size, weight=$weight, text=$text)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.colorCode)
        // The flag is written as the int 1 or 0, and createFromParcel turns any non-zero value
        // back into true.
        dest.writeInt(if (this.isStrikeThrough) 1 else 0)
        dest.writeInt(this.size)
        dest.writeInt(this.weight)
        dest.writeString(this.text)
    }

    class TextStyleCreator : Parcelable.Creator<TextStyle> {
        override fun createFromParcel(parcel: Parcel): TextStyle {
            return TextStyle(
                colorCode = parcel.readString()!!,
                isStrikeThrough = parcel.readInt() != 0,
                size = parcel.readInt(),
                weight = parcel.readInt(),
                text = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TextStyle?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextStyle> = TextStyleCreator()
    }
}
