package app.checkout

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R
import ui.components.shimmerLoadingAnimation

// Loading skeleton shown in place of the payment information.
@Composable
fun PaymentInformationSkeleton() {
    // The padding comes after verticalScroll, so the 16dp side and 12dp top and bottom insets
    // scroll with the content rather than staying fixed at the viewport edge. The scroll lets the
    // whole skeleton be reached when it is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.checkout_skeleton_bg))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Top card: two placeholder rows, a divider and a third row
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // SpaceBetween puts the first placeholder at the left edge and the second at the right
            // edge. The gap between them depends on the card width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Background is drawn with its own rounded shape, and the clip that follows
                // applies only to the shimmer drawn after it. The shimmer then stays inside the
                // same 8dp corners. Every placeholder below uses the same background, clip and
                // shimmer order.
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }

            // Divider
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(Color.Gray)
                    .padding(bottom = 16.dp)
            )

            // This top padding is the only space between the divider and the last row of the card.
            // The 16dp bottom padding on the rows above separates those rows from each other.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(160.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                // This box is pushed to the right edge by SpaceBetween. The 24dp height matches
                // the 160dp bar beside it, which is taller than the 20dp bars in the rows above.
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(96.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }
        }

        // This is a fixed 24dp gap between the top card and the card below. The other sections use
        // 24dp gaps too, except for the 12dp gaps before a group of tiles or list rows.
        Spacer(modifier = Modifier.height(24.dp))

        // Card with a wide placeholder and a small one on the right
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets this bar take whatever width is left after the 16dp spacer and the
            // 64dp box, so the right-hand box keeps its fixed size on any screen width.
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .weight(1f)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // At 32dp, this box is taller than the 20dp bar beside it. CenterVertically on the row
            // lines up their centers.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(64.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Box(
            modifier = Modifier
                .height(20.dp)
                .width(80.dp)
                .background(
                    color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .shimmerLoadingAnimation(500, 50f, 1000)
                .padding(bottom = 8.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Row of four tiles
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each of the four tiles has weight(1f), so they share the row width equally after the
            // three 12dp gaps from spacedBy are taken out. On a 360dp wide row, that is (360 - 36)
            // / 4 = 81dp per tile.
            repeat(4) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_card_bg),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each tile is at least 81dp wide on a 360dp row, and its 12dp padding on both
                    // sides leaves 57dp inside. The 64dp square can be wider than that space on
                    // narrow screens.
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                            .padding(bottom = 8.dp)
                    )
                    // The top padding comes before height and width, so it is added outside the
                    // bar. The box takes 32dp of height: a 16dp gap above a 16dp tall bar that is
                    // 48dp wide.
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .height(16.dp)
                            .width(48.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                }
            }
        }

        // The two padding calls stack. The row is inset 16dp on the top and sides and 24dp on the
        // bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .width(128.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Box(
            modifier = Modifier
                .height(20.dp)
                .width(64.dp)
                .background(
                    color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .shimmerLoadingAnimation(500, 50f, 1000)
                .padding(bottom = 12.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // List of three rows, separated by spacers
        repeat(3) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.checkout_skeleton_card_bg),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner row takes the leftover width through its weight, which keeps the 20dp
                // circle pinned to the right edge. Inside, spacedBy puts 12dp between the 32dp
                // square and the 160dp bar.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                    Box(
                        modifier = Modifier
                            .height(16.dp)
                            .width(160.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                }
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = CircleShape
                        )
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }
            // A spacer goes in only after indexes 0 and 1. Three rows get two 12dp gaps and no
            // trailing gap, and the 24dp spacer after the loop sets the space at the end.
            if (index < 2) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
    }
}
