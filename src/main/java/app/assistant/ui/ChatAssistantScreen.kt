/*
 * Draws a Compose column of support actions: the astrologer's name and optional status, a
 * full-width chat button, a horizontal row of gifts when any are usable, and two outlined buttons
 * for donating and for more options. Every tap is handed straight to a caller callback. The block
 * keeps no state of its own and redraws from its parameters alone.
 */
package app.assistant.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.teldetra.model.Gift
import coil.compose.AsyncImage
import com.beldatix.calritro.R

/**
 * The actions block of the astrologer's profile: chat with the astrologer's assistant, send one of
 * the gifts, or donate. [onGiftSelected] gets the gift's id and [onDonate] the amount; [onShowMore]
 * opens the full list of ways to support, and tapping the name scrolls the profile back to its top.
 */
@Composable
fun ChatAssistantScreen(
    teldetraName: String,
    statusText: String,
    gifts: List<Any>,
    onScrollToTop: () -> Unit,
    onShowMore: () -> Unit,
    onAssistantChat: () -> Unit,
    onGiftSelected: (Int) -> Unit,
    donationAmount: Double,
    onDonate: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = teldetraName,
            modifier = Modifier.clickable(onClick = onScrollToTop),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.review_black_new)
        )
        // The status line is left out entirely when the string is empty.
        if (statusText.isNotEmpty()) {
            Text(text = statusText, fontSize = 13.sp, color = colorResource(R.color.neutral_black))
        }
        Spacer(Modifier.height(8.dp))
        Button(
            onClick = onAssistantChat,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.color_ff461566))
        ) {
            // The label joins the resource string and the name with a space.
            Text(text = "${stringResource(R.string.chat_with)} $teldetraName")
        }
        // gifts is typed List<Any>, so anything that is not a Gift is dropped, and inactive gifts
        // are dropped too. If none remain, both the spacer and the row are skipped.
        val giftItems = gifts.filterIsInstance<Gift>().filter { it.active }
        if (giftItems.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keying by id keeps each cell tied to its gift when the list changes. Ids must be
                // unique, because LazyRow rejects duplicate keys.
                items(giftItems, key = { it.id }) { gift ->
                    Column(
                        modifier = Modifier
                            .width(72.dp)
                            .clickable { onGiftSelected(gift.id) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AsyncImage(
                            model = gift.productPic,
                            contentDescription = gift.productName,
                            modifier = Modifier.height(48.dp)
                        )
                        Text(text = gift.productName, fontSize = 11.sp, maxLines = 1, textAlign = TextAlign.Center)
                        // The price is shown through toString with no currency or formatting.
                        Text(text = gift.price.toString(), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // toInt truncates toward zero, so 99.9 becomes 99 in both the label and the callback,
            // and the amount shown always matches the amount passed.
            OutlinedButton(onClick = { onDonate(donationAmount.toInt()) }, shape = RoundedCornerShape(12.dp)) {
                Text(text = "Donate ${donationAmount.toInt()}")
            }
            OutlinedButton(onClick = onShowMore, shape = RoundedCornerShape(12.dp)) {
                Text(text = "More")
            }
        }
    }
}
