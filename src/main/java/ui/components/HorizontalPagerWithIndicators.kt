/*
 * Shows one carousel over a list of features. HorizontalPager draws the pages, and the dot row is
 * rebuilt from pagerState.currentPage on each recomposition. The caller owns the PagerState, so
 * its page count decides how far the user can swipe, while the number of dots always equals
 * pages.size.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.calritro.featureinsights.data.model.Feature

/**
 * A carousel of feature pages (image, title, description) with a row of dots under it. The pager
 * may report more pages than [pages] holds (an endless carousel): page n shows pages[n % size],
 * and the dot of that page is the highlighted one.
 */
@Composable
fun HorizontalPagerWithIndicators(
    pages: List<Feature>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    // Returning on an empty list draws nothing and also keeps the modulo below from dividing by
    // zero.
    if (pages.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each pager page index is folded into the list: with 3 features, page 7 shows pages[1].
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            val feature = pages[page % pages.size]
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image is cropped to a 1.6:1 frame with rounded corners, so pictures of any
                // shape fill the same space.
                AsyncImage(
                    model = feature.image,
                    contentDescription = feature.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.6f)
                        .clip(RoundedCornerShape(12.dp)),
                )
                Text(
                    text = feature.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 12.dp),
                )
                Text(
                    text = feature.description,
                    fontSize = 13.sp,
                    color = Color(0xFF6B6B6B),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
        // The dots sit 6dp apart below the pager and are centred by the enclosing Column.
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The same folding picks the dot: currentPage 7 with 3 features highlights dot 1. That
            // dot grows to 8dp and turns dark, while the others stay 6dp and grey.
            val current = pagerState.currentPage % pages.size
            repeat(pages.size) { index ->
                Box(
                    modifier = Modifier
                        .size(if (index == current) 8.dp else 6.dp)
                        .clip(CircleShape)
                        .background(if (index == current) Color(0xFF302F30) else Color(0xFFC4C4C4)),
                )
            }
        }
    }
}
