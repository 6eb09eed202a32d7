/*
 * Builds the rituals screen as one two-column lazy grid from the view model's banner and rituals
 * flows. Every row except the ritual cards spans both columns. The sort chips keep their choice in
 * local state and pass it up through onApplyPoojaCategoryId. The grid redraws each time the
 * rituals flow emits a new ApiResult. A processing flag derived from Loading is shared with the
 * header and the cards.
 */
package rituals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.rituals.RitualContent
import com.beldatix.calritro.R
import app.rituals.RitualPage
import com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel
import network.ApiResult
import rituals.ui.ErrorMessageItem
import rituals.ui.GridItemContent
import rituals.ui.NoResultsItem
import rituals.ui.RitualGridItem
import rituals.ui.RitualStickyHeader
import rituals.ui.RitualsUiComponentsSingletons
import rituals.ui.VisibilitySetEffect

/** The sort orders offered over the rituals, as the product list takes them. */
private val sortOptions = listOf(
    null to "Popular",
    "PRICE_LOW_TO_HIGH" to "Price: Low to High",
    "PRICE_HIGH_TO_LOW" to "Price: High to Low",
)

/** The product tag of all poojas, which the list asks for without a product type. */
private const val ALL_POOJAS = 90L

/**
 * The rituals screen: the banner, the sort row, then the rituals in two columns as the view
 * model holds them (a pulse while they load, the server's message when they fail or none match).
 * A tap on a ritual opens it, a tap on the banner opens its link, a sort choice asks for the
 * list again in that order.
 */
@Composable
fun RitualsDataCollector(
    viewModel: RitualsViewModel,
    onApplyPoojaCategoryId: (Long, String?) -> Unit,
    onProductClick: (Long) -> Unit,
    onRefresh: () -> Unit,
    onOpenDeepLink: (String) -> Unit,
) {
    // collectAsState recomposes the screen on each emission of either flow.
    val banner by viewModel.banner.collectAsState()
    val rituals by viewModel.rituals.collectAsState()
    // One expanded state is shared by the banner item, the sticky header and VisibilitySetEffect,
    // so they all see the same panel state.
    val expanded = remember { mutableStateOf(false) }
    // The rituals state is read inside derivedStateOf, so processing is tracked from it and
    // changes only when the result enters or leaves Loading.
    val processing = remember { derivedStateOf { rituals is ApiResult.Loading } }
    // null means Popular, the first option. remember keeps the choice across recompositions but
    // not across a configuration change.
    val sortBy = remember { mutableStateOf<String?>(null) }
    val gridState = rememberLazyGridState()

    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { VisibilitySetEffect(expanded) }

    // With GridCells.Fixed(2), maxLineSpan is 2, so any item given this span fills a whole row.
    val full: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope.() -> GridItemSpan) = { GridItemSpan(maxLineSpan) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        modifier = Modifier.fillMaxSize().background(Color.White),
    ) {
        item(span = full) { RitualGridItem(expanded, banner, onOpenDeepLink) }
        item(span = full) {
            RitualStickyHeader(
                extendablePanelExpandedState = expanded,
                rememberCurrentTitle = {
                    sortOptions.forEach { (value, label) ->
                        FilterChip(
                            selected = sortBy.value == value,
                            onClick = {
                                if (sortBy.value != value) {
                                    // Only a change of choice asks again: tapping the already
                                    // selected chip does nothing. For example, Price: Low to High
                                    // sends (90, "PRICE_LOW_TO_HIGH") and Popular sends (90,
                                    // null).
                                    sortBy.value = value
                                    onApplyPoojaCategoryId(ALL_POOJAS, value)
                                }
                            },
                            label = { Text(text = label, fontSize = 12.sp) },
                        )
                    }
                },
                extendablePanelProcessingState = processing,
                index = 0,
            )
        }
        item(span = full, content = RitualsUiComponentsSingletons.thinSpacerItem)
        // The when is exhaustive over the three ApiResult cases, and result is smart-cast in each
        // branch.
        when (val result = rituals) {
            is ApiResult.Loading -> item(span = full, content = RitualsUiComponentsSingletons.pulseLoadingItem)
            is ApiResult.Failure -> item(span = full) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ErrorMessageItem(result)
                    // Retry calls onRefresh only; the sort choice held in sortBy stays as it was.
                    TextButton(onClick = onRefresh) { Text(text = stringResource(R.string.retry)) }
                }
            }
            is ApiResult.Success -> {
                // A null page or null content gives an empty list, and filterIsInstance drops any
                // element that is not a RitualContent.
                val page = result.data as RitualPage?
                val content: List<RitualContent> = page?.content.orEmpty().filterIsInstance<RitualContent>()
                // An empty list still counts as Success, so NoResultsItem gets the result to show
                // the server's message.
                if (content.isEmpty()) {
                    item(span = full) { NoResultsItem(result) }
                } else {
                    val itemContent = GridItemContent(content, { onProductClick(it.id) }, processing)
                    // One cell per ritual, two per row: for example, 5 rituals make 3 rows, the
                    // last with a single card.
                    items(content.size) { index -> itemContent(this, index) }
                }
            }
        }
        // The trailing spacer follows every state, including loading and failure.
        item(span = full, content = RitualsUiComponentsSingletons.trailingSpacerItem)
    }
}
