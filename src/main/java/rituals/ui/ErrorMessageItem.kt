/*
 * Shows a failed result's message in a grid cell, or a generic retry string when the failure has
 * no page or no reason.
 */
package rituals.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.rituals.RitualPage
import network.ApiResult

@Composable
internal fun LazyGridItemScope.ErrorMessageItem(
    bannerState: ApiResult<*>,
) {
    // Callers must pass a Failure, as the cast is unchecked; a null page, null reason or empty
    // reason all reach the fallback.
    if (((bannerState as ApiResult.Failure).data as RitualPage?)?.reason?.isNotEmpty() == true) {
        NoDataFound(
            message = ((bannerState as ApiResult.Failure).data as RitualPage).reason!!,
        )
    } else {
        NoDataFound(
            message = stringResource(com.beldatix.calritro.R.string.something_went_wrong_please_try_again_later),
        )
    }
}
