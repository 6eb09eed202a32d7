/*
 * Composables for a profile header: a round picture with an optional label under it, a centred
 * column of name, skills and bio texts, and a row of three icon figures. They keep no state and
 * take plain strings, a painter, a brush and drawable ids, so the caller decides their order by
 * where it places them. createGradientBrush gives the brush that profileImage uses for both the
 * ring and the label's background. InfoFigure is the one cell that AstrologerInfoRatingAndAll
 * repeats three times, changing only the value colour.
 */
package utils

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** The golden ring drawn around a profile picture. */
fun createGradientBrush(): Brush = Brush.linearGradient(
    colors = listOf(Color(0xFFFFD54F), Color(0xFFFFA000), Color(0xFFFFE082))
)

/**
 * The round profile picture loaded from [picId] inside a ring of [gradient], [defaultImage] while
 * it loads or when it fails. A label id other than 0 puts the [text] label under the picture.
 */
@Composable
fun profileImage(
    picId: String,
    defaultImage: Painter,
    gradient: Brush,
    text: String,
    id: Long,
) {
    // The column fills the width and centres its children, so the label lines up under the middle
    // of the picture.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The same defaultImage serves as placeholder while loading, as error image and as
            // fallback. Modifier order sets the geometry: the size is 96dp, the 3dp border is
            // drawn at that outer edge, then 4dp padding insets the content before the circular
            // clip. The picture is therefore a circle of 96 - 2*4 = 88dp, with a 1dp gap between
            // it and the ring.
            AsyncImage(
                model = picId,
                contentDescription = null,
                placeholder = defaultImage,
                error = defaultImage,
                fallback = defaultImage,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(96.dp)
                    .border(3.dp, gradient, CircleShape)
                    .padding(4.dp)
                    .clip(CircleShape),
            )
        }
        // Both conditions must hold: an id of 0 hides the label even when there is text, and a
        // blank text such as "  " hides it even with a real id.
        if (id != 0L && text.isNotBlank()) {
            // The -8dp offset only moves where the label is drawn, not its layout slot, so it
            // overlaps the ring's lower edge. RoundedCornerShape(50) means 50 percent corners,
            // which gives a pill shape.
            Text(
                text = text,
                color = Color.Black,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .offset(y = (-8).dp)
                    .background(gradient, RoundedCornerShape(50))
                    .padding(horizontal = 10.dp, vertical = 2.dp),
            )
        }
    }
}

/**
 * The name ([label1]), the skills ([text1]) and the bio ([text2]) one under the other, with the
 * subtitle and the filter lines between them when they are not empty.
 */
@Composable
fun threeVerticalTexts(
    subtitleContent: String,
    filterContent: String,
    label1: String,
    text1: String,
    text2: String,
) {
    // spacedBy puts 4dp only between children that are actually emitted, so a skipped subtitle or
    // filter line leaves no extra gap.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The name and the skills lines are emitted whatever their content, unlike the two
        // optional lines below.
        Text(text = label1, color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(text = text1, color = Color(0xFF6B6B6B), fontSize = 12.sp, textAlign = TextAlign.Center)
        // isNotEmpty rather than isNotBlank, so a text of only spaces still gets a line here,
        // unlike the label check in profileImage.
        if (subtitleContent.isNotEmpty()) {
            Text(text = subtitleContent, color = Color(0xFF302F30), fontSize = 12.sp, textAlign = TextAlign.Center)
        }
        if (filterContent.isNotEmpty()) {
            Text(text = filterContent, color = Color(0xFF6B6B6B), fontSize = 11.sp, textAlign = TextAlign.Center)
        }
        // The bio is capped at four lines, and longer text ends with an ellipsis.
        Text(
            text = text2,
            color = Color(0xFF302F30),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Three figures side by side, each with its icon and label: [text1] over [label1], [text2] over
 * [label2], and [colorText1], drawn in the accent colour, over [label3].
 */
@Composable
fun AstrologerInfoRatingAndAll(
    @DrawableRes lockIcon: Int,
    @DrawableRes chatIcon: Int,
    @DrawableRes starIcon: Int,
    label1: String,
    label2: String,
    label3: String,
    text1: String,
    text2: String,
    colorText1: String,
) {
    // SpaceEvenly gives equal space before, between and after the three figures.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        InfoFigure(lockIcon, text1, label1, Color.Black)
        InfoFigure(chatIcon, text2, label2, Color.Black)
        // Only this third figure draws its value in the accent colour; the other two use black.
        InfoFigure(starIcon, colorText1, label3, Color(0xFFFFA000))
    }
}

/**
 * A 20dp icon sits over the bold value, which sits over the smaller label, all centred. A null
 * contentDescription leaves the icon out of accessibility.
 */
@Composable
private fun InfoFigure(@DrawableRes icon: Int, value: String, label: String, valueColor: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
        Text(text = value, color = valueColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Text(text = label, color = Color(0xFF6B6B6B), fontSize = 11.sp)
    }
}
