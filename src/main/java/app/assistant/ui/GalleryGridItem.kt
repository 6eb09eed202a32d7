/*
 * Draws a three-column grid of images inside a padded white column. The grid's height is set to
 * fit every row, so it never scrolls on its own. render works out tile and grid heights from the
 * screen width and the image count, and build adds one cropped, rounded AsyncImage per image.
 * Tapping a tile sets selectedState to true and stores that tile's index in selectedIndex, and
 * both of these are shared with the caller.
 */
package app.assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.teldetra.model.TeldetraImage
import app.teldetra.model.TeldetraImagesResponse
import com.beldatix.calritro.R
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage

class GalleryGridItem(
private  val response :TeldetraImagesResponse?,
    private  val selectedState : MutableState<Boolean>,
    private  val selectedIndex :MutableIntState
){
    private fun build(m :List<TeldetraImage>, t:MutableState<Boolean>,n:MutableIntState,s:LazyGridScope) {
        s.items(
            count = m.size,
            contentType = { null}
        ) { e ->
            val r = m[e]
            // Every tile keeps a 0.75 aspect ratio, the same as ar in render, so the computed grid
            // height matches the real tile heights.
            AsyncImage(
                model = r.url,
                contentDescription = "Gallery Image",
                modifier = Modifier
                    .aspectRatio(0.75f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(R.color.grey))
                    .clickable {
                         t.value = true
                        // indexOf returns the first element that is equal to r, so among duplicate
                        // equal images the first one's index is stored.
                        n.intValue = m.indexOf(r)

                    },


                contentScale = ContentScale.Crop
            )
        }
    }

@Composable
fun render(item: LazyItemScope) {
    // A null response or a null image list gives zero rows and a zero-height grid.
    val m = response?.images ?: emptyList()

    val r = 8.dp
    val w =4.dp
    val h = 2.dp

    // Grid height is sized so that every row fits without scrolling
    val cfg = LocalConfiguration.current.screenWidthDp.dp
    val ar = 0.75f
    // Tile width is the screen width minus the padding and the gaps, split into three; a 360dp
    // screen gives (360 - 4 - 8) / 3 = 116dp wide tiles and 116 / 0.75 ≈ 154.7dp tall tiles.
    val i = (cfg - (h * 2) - (w * 2)) / 3
    val ht = i / ar

    // Rounds the row count up: 7 images give (7 + 2) / 3 = 3 rows, and 6 images give 2.
    val rs = if (m.isEmpty()) 0 else (m.size + 2) / 3
    // Row heights plus an 8dp gap between each pair of rows plus the top and bottom padding;
    // continuing the 360dp example, 3 rows give about 464 + 16 + 4 = 484dp.
    val ts = if (rs > 0) (ht * rs) + (r * (rs - 1)) + (h * 2) else 0.dp

    val md = Modifier
        .fillMaxWidth()
        .height(ts)
        .padding(h)

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(12.dp)
        .background(color = Color.White), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier =md ,
            verticalArrangement = Arrangement.spacedBy(r),
            horizontalArrangement =Arrangement.spacedBy(w),
            userScrollEnabled = false

        ) {

            // Scrolling is off, so every tile can be seen only because of the precomputed height
            // set in md.
            build(m,selectedState,selectedIndex,this)
        }
    }}

}
