/*
 * Shows a successful search page's reason in a grid cell, falling back to a generic no-result
 * string when that reason is empty.
 */
package rituals.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.rituals.RitualPage
import network.ApiResult

@Composable
internal fun LazyGridItemScope.NoResultsItem(
    searchResultsState: ApiResult<*>,
) {
    // Requires a Success holding a non-null page with a non-null reason, since both casts and the
    // double-bang throw otherwise; only an empty reason reaches the fallback.
    if (((searchResultsState as ApiResult.Success<*>).data as RitualPage)
            .reason!!
            .length > 0
    ) {
        NoDataFound(
            message = ((searchResultsState as ApiResult.Success<*>).data as RitualPage).reason!!,
        )
    } else {
        NoDataFound(
            message =
                stringResource(
                    com.beldatix.calritro.R.string.oops_no_result_found_try_searching_for_something_else,
                ),
        )
    }
}
