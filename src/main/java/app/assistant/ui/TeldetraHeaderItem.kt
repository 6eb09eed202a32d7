/*
 * Composes a profile header in three stacked parts: a profile image with a gradient and a label, a
 * block of three vertical texts, and an info row for experience, consultations and rating. The
 * subtitle and filter texts come from two mutable states that the caller owns. All other values
 * are read from one TeldetraData, and every optional field falls back to an empty string on its
 * own.
 */
package app.assistant.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.beldatix.calritro.R
import app.teldetra.model.TeldetraData
import utils.AstrologerInfoRatingAndAll
import featureProfile.utils.DurationFormatter
import utils.createGradientBrush
import utils.profileImage
import utils.threeVerticalTexts

/**
 * Draws the profile header. A null teldetra gives empty texts and label id 0 rather than
 * failing.
 */
internal class TeldetraHeaderItem(
    private val teldetra: TeldetraData?,
    private val subtitleState: MutableState<String>,
    private val filterState: MutableState<String>
) {
    /**
     * Reading the two states' values here makes a change to either one recompose the header.
     * Experience is followed by the "y" string resource, so 5 becomes "5" plus that text. The
     * order count goes through DurationFormatter.formatCount, and the rating is shown using
     * toString.
     */
    @Composable
    fun renderHeader(scope: LazyItemScope) {
        // Image & Gradient
        profileImage(
            picId = teldetra?.picId ?: "",
            defaultImage =  painterResource(R.drawable.ic_double_star),
            gradient = createGradientBrush(),
            text = teldetra?.label ?: "",
            id = teldetra?.labelId ?: 0L
        )

        // Content
        threeVerticalTexts(
            subtitleContent = subtitleState.value,
            filterContent = filterState.value,
            label1 =teldetra?.name ?: "",
            text1 = teldetra?.skill ?: "",
            text2 = teldetra?.longBio ?: "",
        )

        // Info
        AstrologerInfoRatingAndAll(
            lockIcon = R.drawable.img_lock_new,
            chatIcon = R.drawable.message,
            starIcon = R.drawable.img_star_new,
            label1 = stringResource(R.string.experience),
            label2 = stringResource(R.string.consultations),
            label3 =stringResource(R.string.rating),
            text1 = teldetra?.experience?.let { "$it${stringResource(R.string.y)}" } ?: "",
            text2 = teldetra?.order?.let { DurationFormatter.formatCount(it) } ?: "",
            colorText1 = teldetra?.rating?.toString() ?: ""
        )
    }
}
