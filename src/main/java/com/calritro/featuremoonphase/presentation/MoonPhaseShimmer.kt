/*
 * Builds a loading skeleton that stacks rows, columns and boxes of hard-coded placeholder shapes.
 * Each shape is drawn by the private Placeholder, which adds the shimmer modifier after the
 * caller's layout modifiers. Sizes, gaps and corner radii are fixed dp values, so only the pieces
 * using fillMaxWidth or weight change with screen width. moonPhaseShimmerTheme separately builds a
 * remembered ShimmerTheme from two opaque colors, and MoonPhaseShimmer itself never reads it.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.calritro.featureProfile.utils.shimmer
import featureProfile.utils.ShimmerTheme

@Composable
fun MoonPhaseShimmer(
    modifier: Modifier = Modifier,
) {
    // Three shapes are created once per call and shared by the many placeholders below, so
    // changing one restyles every placeholder that uses it.
    val innerShape = RoundedCornerShape(4.dp)
    // An Int argument is a percentage, so 50 makes each corner radius half the shorter side: a
    // 150dp by 44dp box gets 22dp radii, giving pill ends.
    val circleShape = RoundedCornerShape(50)
    val roundedSquare = RoundedCornerShape(16.dp)

    // The caller's modifier applies only to this outer Column, and every child starts from a fresh
    // Modifier.
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Header bar placeholder
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Placeholder(
                modifier = Modifier.size(20.dp),
                shape = innerShape,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Placeholder(
                modifier = Modifier
                    .width(110.dp)
                    .height(18.dp),
                shape = innerShape,
            )
            // The weighted spacer takes whatever width the fixed-size items leave, which pushes
            // the two stacked lines and the 42dp circle to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Two stacked lines, end-aligned
            Column(horizontalAlignment = Alignment.End) {
                Placeholder(
                    modifier = Modifier.width(60.dp).height(11.dp),
                    shape = innerShape,
                )
                Spacer(modifier = Modifier.height(6.dp))
                Placeholder(
                    modifier = Modifier.width(80.dp).height(11.dp),
                    shape = innerShape,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Placeholder(
                modifier = Modifier.size(42.dp),
                shape = CircleShape,
            )
        }

        // Day selector row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Seven equal-weight tiles share the width left after six 8dp gaps and 24dp of
            // padding. For example, 360dp minus 24 minus 48 leaves 288dp, or about 41dp per tile.
            repeat(7) {
                Placeholder(
                    modifier = Modifier
                        .weight(1f)
                        .height(78.dp),
                    shape = roundedSquare,
                )
            }
        }

        // Moon hero placeholder — centered
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Placeholder(
                modifier = Modifier
                    .width(120.dp)
                    .height(12.dp),
                shape = innerShape,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Phase name
            Placeholder(
                modifier = Modifier
                    .width(200f.dp)
                    .height(34.dp),
                shape = innerShape,
            )
            Spacer(modifier = Modifier.height(18.dp))
            Placeholder(
                modifier = Modifier
                    .width(150.dp)
                    .height(44.dp),
                shape = circleShape,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Illumination pill
            Placeholder(
                modifier = Modifier
                    .width(160.dp)
                    .height(44.dp),
                shape = circleShape,
            )
        }

        // Moon circle
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            contentAlignment = Alignment.Center,
        ) {
            // This is a fixed 220dp circle centered in a full-width box with 32dp above and below.
            Placeholder(
                modifier = Modifier.size(220.dp),
                shape = CircleShape,
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp),
        ) {
            Placeholder(
                modifier = Modifier
                    .width(200.dp)
                    .height(26.dp),
                shape = innerShape,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Bullet lines
            repeat(4) {
                Placeholder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(14.dp),
                    shape = innerShape,
                )
                // The spacer also follows the fourth line, which leaves 8dp of trailing space
                // before the card.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // Card placeholder
        Placeholder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(96.dp),
            shape = roundedSquare,
        )

        // 2x2 grid placeholders
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // There are two rows, and each row splits its width evenly between two 110dp-tall
            // tiles after a 12dp gap.
            repeat(2) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Placeholder(
                        modifier = Modifier
                            .weight(1f)
                            .height(110.dp),
                        shape = roundedSquare,
                    )
                    Placeholder(
                        modifier = Modifier
                            .weight(1f)
                            .height(110.dp),
                        shape = roundedSquare,
                    )
                }
            }
        }

        // Calculation disclosure placeholder
        Placeholder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(84.dp),
            shape = RoundedCornerShape(20.dp),
        )
        // Bottom spacing so the last placeholder does not sit flush against the end of the column.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * The Box has no content, so its size comes entirely from the modifier. For example,
 * Modifier.size(20.dp) yields a 20dp square.
 */
@Composable
private fun Placeholder(
    modifier: Modifier,
    shape: Shape,
) {
    // The shimmer is chained after the caller's modifier, so it paints only the area left inside
    // any padding. The card's 96dp box keeps its 16dp and 8dp padding unpainted.
    Box(modifier.shimmer(true, shape))
}

/**
 * Returns a theme instance that is created on the first composition and kept by remember with no
 * keys. It is therefore never rebuilt, even if the colors below are edited while the composable is
 * live.
 */
@Composable
fun moonPhaseShimmerTheme(): ShimmerTheme {
    val baseColor = Color(0xFFE2D9F5)
    val highlightColor = Color(0xFFF1EBFF)
    val mockTheme = remember {
        ShimmerTheme(
            listOf(baseColor, highlightColor, baseColor),
            1_200,
            20f,
        )
    }
    return mockTheme
}
