/*
 * Immutable snapshot of one video's playback, made Parcelable by @Parcelize so it can be written
 * into a Parcel or Bundle.
 */
package com.calritro.astromall.featureVideoAvailable.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class VideoPlayerState(
    val videoUrl: String,
    val thumbnailUrl: String,
    val title: String,
    val currentPosition: Long,
    val isPlaying: Boolean,
    val videoKey: String
) : Parcelable
