/*
 * Provides two ready-made Compose content lambdas held as properties of a singleton object. The
 * first draws a loading skeleton for a two-column card grid, and the second draws a bold white
 * button label. The skeleton takes no data: each card's image, text and button areas are plain
 * boxes painted by the shimmer modifier, so it can be shown before any items exist. Corner shapes
 * are remembered, so recomposition reuses them. The label lambda has a RowScope receiver, so it
 * can only be invoked inside a row-scoped slot.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R
import com.calritro.featureProfile.utils.shimmer
import ui.components.responsiveDp
import dimens.responsiveSp

/**
 * Because these lambdas are object vals, each is built once when the object is first used, not on
 * every call site.
 */
object TeldetraListBasedOnCategoryComposables {

    // Placeholder grid of eight shimmering teldetra cards; scrolling is disabled.
    val lambda1: @Composable () -> Unit = {
        val shape12 = remember { RoundedCornerShape(12.dp) }
        val shape4 = remember { RoundedCornerShape(4.dp) }
        val shape7 = remember { RoundedCornerShape(7.dp) }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(horizontal = responsiveDp(10), vertical = responsiveDp(10)),
            horizontalArrangement = Arrangement.spacedBy(responsiveDp(8)),
            verticalArrangement = Arrangement.spacedBy(responsiveDp(8)),
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = false
        ) {
            // The count is fixed regardless of screen size: eight items in two columns give four
            // rows. With scrolling off, any rows below the viewport are simply cut off.
            items(8) {
                // Clipping comes before the background so the white fill follows the 12dp corners.
                // The border reuses the same shape so the outline lines up with the clip.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape12)
                        .background(Color.White)
                        .border(0.4.dp, Color(0xFFE4E4E4), shape12)
                ) {
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image placeholder's height is its width divided by 1.1, so a
                        // 165dp-wide card gets a 150dp-tall block. RectangleShape is enough here
                        // because the outer clip already rounds the top corners.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.1f)
                                .shimmer(true, RectangleShape)
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The bar widths shrink from 75% to 55% to 50% of the card, so the
                            // placeholder lines look like text of varying length.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.75f)
                                    .height(13.dp)
                                    .shimmer(true, shape4)
                            )
                            Spacer(Modifier.height(7.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.55f)
                                    .height(10.dp)
                                    .shimmer(true, shape4)
                            )
                            // These gaps use plain dp, while grid padding and the button block use
                            // responsiveDp, so only the latter scale with the screen.
                            Spacer(Modifier.height(12.dp))
                            // Unlike the text bars, the button placeholder has a fixed responsive
                            // size rather than a fraction of the card width.
                            Box(
                                modifier = Modifier
                                    .width(responsiveDp(80))
                                    .height(responsiveDp(28))
                                    .shimmer(true, shape7)
                            )
                            Spacer(Modifier.height(12.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.5f)
                                    .height(9.dp)
                                    .shimmer(true, shape4)
                            )
                        }
                    }
                }
            }
        }
    }

    // Label shown inside the apply button.
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.apply),
            fontSize = responsiveSp(13),
            fontWeight = FontWeight.Bold,
            color = Color.White,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }
}
