/*
 * Holds ready-made Compose content for loading and error rows in lazy lists, a small gray pill, a
 * thin white bar and two button labels. Each is a property of one object, so every lambda is built
 * once and the same instance is passed wherever it serves as content; its receiver type tells
 * which slot it fits.
 */
package app.assistant.ui

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import androidx.compose.ui.graphics.Color

object ComposableSingletons {
    val spacerComposable: @Composable () -> Unit = {
        Box(modifier = Modifier.size(32.dp, 4.dp))
    }

    /**
     * The spacer sets the Surface to 32×4dp, and the padding sits outside the gray pill, so it
     * takes 32×26dp in its layout.
     */
    val dividerComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(vertical = 11.dp),
            shape = RoundedCornerShape(16.dp),
            color = Color.Gray.copy(alpha = 0.3f),
            content = spacerComposable
        )
    }

    /**
     * The fixed 200dp height keeps room for the bio item while it loads, with the spinner centered
     * in it.
     */
    val bioLoadingComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Red text drawn from a string resource, so it follows the device language.
     */
    val bioErrorComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.error_loading_bio_data),
            modifier = Modifier.padding(16.dp),
            color = Color.Red,
            fontSize = 16.sp
        )
    }

    /**
     * Same layout as the bio loading item, kept as a separate instance for the images section.
     */
    val imagesLoadingComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    val imagesErrorComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.error_loading_images),
            modifier = Modifier.padding(16.dp),
            color = Color.Red,
            fontSize = 16.sp
        )
    }

    /**
     * Padding comes before fillMaxWidth, so the bar spans the parent minus 30dp; a 10dp radius on
     * a 4dp height gives fully rounded ends.
     */
    val backgroundComposable: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .height(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color = colorResource(R.color.neutral_white))
        )
    }

    /**
     * There is no fixed height, so this item is 24dp of spinner plus 32dp of padding, 56dp in all.
     */
    val progressIndicatorComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        }
    }

    /**
     * The RowScope receiver lets this be passed as a Button's content.
     */
    val rechargeButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.recharge_),
            color = Color.White,
            fontWeight = FontWeight.Medium
        )
    }

    val unblockButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.unblock_),
            color = Color.Black
        )
    }
}
