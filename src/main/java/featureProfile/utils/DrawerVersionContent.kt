package featureProfile.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.beldatix.calritro.R

/**
 * App version label shown in the drawer; falls back to "unknown" when no version is given.
 */
class DrawerVersionContent(
    private val version: String?
) {
    /**
     * The RowScope receiver restricts this to Row content.
     */
    @Composable
    fun RowScope.drawVersionText() {
        val versionText = stringResource(R.string.version)
        // A null version shows the localized unknown label. The result is joined to the version
        // label with one space.
        val versionValue = version ?: stringResource(R.string.unknown)

        Text(
            text = "$versionText $versionValue",
            color = colorResource(R.color.green_dark_waitlist)
        )
    }
}
