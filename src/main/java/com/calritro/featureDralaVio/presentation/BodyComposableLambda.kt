/*
 * Draws a fixed loading skeleton as one column of shimmer boxes that stand in for a header, a
 * banner, a strip of seven day items and a stack of cards. Each box sets its own size, clips to a
 * rounded or circular shape, and passes that same shape to shimmer with visible fixed to true.
 * Spacing comes from Spacer heights and spacedBy arrangements, so a height change in one section
 * moves every section below it. The lambda takes no parameters and reads no state.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.calritro.featureProfile.utils.shimmer

/**
 * Shimmer-skeleton placeholder body. Header bars, a banner card, a row of
 * seven day items (circle plus label) and a list of cards — every shimmer
 * box's width/height is set inline since Box has no intrinsic size.
 */
internal val BodyComposableLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A 56dp gap is left above the header before any placeholder starts.
        Spacer(Modifier.height(56.dp))
        // The header block is 110dp tall: 82dp of bars and gaps plus 14dp of padding above and
        // below.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 14.dp),
        ) {
            // Fractional widths are taken from the width left after the 24dp side padding. On a
            // 360dp screen that leaves 312dp, so 0.55 gives about 172dp and the 0.75 bar below
            // gives about 234dp.
            Box(
                Modifier
                    .fillMaxWidth(0.55f)
                    .height(38.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmer(
                        visible = true,
                        shape = RoundedCornerShape(8.dp),
                    ),
            )
            Spacer(Modifier.height(10.dp))
            Box(
                Modifier
                    .fillMaxWidth(0.75f)
                    .height(14.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .shimmer(
                        visible = true,
                        shape = RoundedCornerShape(6.dp),
                    ),
            )
            Spacer(Modifier.height(6.dp))
            Box(
                Modifier
                    .fillMaxWidth(0.55f)
                    .height(14.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .shimmer(
                        visible = true,
                        shape = RoundedCornerShape(6.dp),
                    ),
            )
        }
        // Padding comes before clip and shimmer, so the 18dp rounded shape follows the inset card
        // rather than the screen edges.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(116.dp)
                .clip(RoundedCornerShape(18.dp))
                .shimmer(
                    visible = true,
                    shape = RoundedCornerShape(18.dp),
                ),
        )
        Spacer(Modifier.height(16.dp))
        // Each day column is 38dp wide, because the circle is wider than its 28dp label. Seven
        // columns take 266dp, and SpaceBetween splits the rest of the padded width into six equal
        // gaps, with the first and last columns at the edges.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            repeat(7) {
                // Each day column is 55dp tall: a 38dp circle, a 7dp gap and a 10dp label.
                Column(
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        Modifier
                            .size(38.dp)
                            .clip(CircleShape)
                            .shimmer(
                                visible = true,
                                shape = CircleShape,
                            ),
                    )
                    Box(
                        Modifier
                            .size(28.dp, 10.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .shimmer(
                                visible = true,
                                shape = RoundedCornerShape(4.dp),
                            ),
                    )
                }
            }
        }
        Spacer(Modifier.height(22.dp))
        // Seven boxes with six 12dp gaps make this list 130 + 6×72 + 6×12 = 634dp tall.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .shimmer(
                        visible = true,
                        shape = RoundedCornerShape(14.dp),
                    ),
            )
            // The six 72dp rows use the same 14dp corner radius as the 130dp card above them.
            repeat(6) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .shimmer(
                            visible = true,
                            shape = RoundedCornerShape(14.dp),
                        ),
                )
            }
        }
    }
}
