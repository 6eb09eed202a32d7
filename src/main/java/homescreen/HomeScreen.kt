/*
 * Builds the home screen in Compose: a navigation drawer wraps a column holding the top bar, a
 * divider and a body chosen by the astrologer list's ApiResult state. The view model's two flows,
 * astrologers and groups, are collected with the lifecycle, so the screen recomposes on their
 * emissions only while it is at least started. Loading shows a spinner, Failure shows the message
 * and Retry, and Success shows a two-column grid with an optional category row above the
 * astrologer cards. All navigation leaves through the callbacks; a drawer entry starts closing the
 * drawer and then calls its own.
 */
package homescreen

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.home.model.GroupWithAstrologers
import app.teldetra.model.Teldetra
import com.beldatix.calritro.R
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDomain
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel
import featureProfile.utils.PsychicCard
import kotlinx.coroutines.launch
import network.ApiResult
import ui.components.appClickable

/**
 * The home screen: a top bar with the menu, search and the wallet balance, the categories of
 * astrologers, and the astrologers of [viewModel] as cards. The drawer leads to search, support
 * tickets, the wallet, the moon phase and the daily streak.
 *
 * Tapping a card opens the profile ([onProfileClick]); its button books the consultation
 * ([onConsultClick]) and opens the chat ([onChatClick]). A category opens its own list
 * ([onCategoryClick] with the group's id, title, the home design config and the balance).
 * [onLoading] follows the astrologer list's loading; [onRetry] asks for the list again after a
 * failure.
 */
@Composable
fun showHomeScreenWithDrawer(
    viewModel: AstrologersHomeListViewModel,
    onDrawerOpened: () -> Unit,
    sharedPrefs: SharedPreferences,
    onSearchClick: () -> Unit,
    onTicketsClick: () -> Unit,
    onWalletClick: (Boolean) -> Unit,
    onCategoryClick: (Int, String, LumusHomePageDesignConfigDomain, String) -> Unit,
    onProfileClick: (Teldetra) -> Unit,
    onChatClick: (Teldetra) -> Unit,
    onConsultClick: (Teldetra) -> Unit,
    onChatOrder: (Long) -> Unit,
    onRetry: () -> Unit,
    onDailyCompatibilityClick: () -> Unit,
    onShowChatWallet: () -> Unit,
    onSupportClick: () -> Unit,
    onLoading: (Boolean) -> Unit,
    onMoonPhaseClick: () -> Unit,
    onDailyStreakClick: () -> Unit
) {
    // Held across recompositions; the menu button opens it and every drawer entry closes it, both
    // from coroutines of scope, because open and close suspend while they animate.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Collecting with the lifecycle pauses while the screen is below started and resumes with the
    // latest value, so the when below reads the newest state.
    val astrologersState by viewModel.astrologers.collectAsStateWithLifecycle()
    val groupsState by viewModel.groups.collectAsStateWithLifecycle()
    // The balance itself is shown by the wallet screens; the bar offers the way there.
    val walletBalance = ""

    // Restarts whenever a new state object arrives and tells the host whether it is Loading:
    // Loading reports true, a later Success or Failure reports false.
    LaunchedEffect(astrologersState) {
        onLoading(astrologersState is ApiResult.Loading)
    }
    // Keyed on the settled drawer value, so onDrawerOpened runs once each time the drawer comes to
    // rest open, not on every frame of a drag.
    LaunchedEffect(drawerState.currentValue) {
        if (drawerState.currentValue == DrawerValue.Open) onDrawerOpened()
    }

    // Starts the close animation in its own coroutine and calls action at once without waiting, so
    // the next screen can open while the drawer is still sliding shut.
    fun closeDrawerThen(action: () -> Unit) {
        scope.launch { drawerState.close() }
        action()
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            // the entries scroll where the sheet is shorter than they are (a small phone)
            ModalDrawerSheet(Modifier.verticalScroll(rememberScrollState())) {
                Spacer(Modifier.height(16.dp))
                // Each entry routes through closeDrawerThen; the wallet entry passes false, while
                // the top bar's wallet chip passes true.
                DrawerEntry("Search", Icons.Filled.Search) { closeDrawerThen(onSearchClick) }
                DrawerEntry("Wallet", Icons.Filled.AccountBox) { closeDrawerThen { onWalletClick(false) } }
                DrawerEntry("Moon phase", Icons.Filled.Star) { closeDrawerThen(onMoonPhaseClick) }
                DrawerEntry("Daily streak", Icons.Filled.ThumbUp) { closeDrawerThen(onDailyStreakClick) }
                DrawerEntry("Daily compatibility", Icons.Filled.Favorite) { closeDrawerThen(onDailyCompatibilityClick) }
                DrawerEntry("Support tickets", Icons.Filled.Warning) { closeDrawerThen(onTicketsClick) }
                DrawerEntry("Help and support", Icons.Filled.Face) { closeDrawerThen(onSupportClick) }
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // The wallet chip calls onShowChatWallet first and then onWalletClick(true); the menu
            // button only opens the drawer.
            HomeTopBar(
                walletBalance = walletBalance,
                onMenuClick = { scope.launch { drawerState.open() } },
                onSearchClick = onSearchClick,
                onWalletClick = { onShowChatWallet(); onWalletClick(true) }
            )
            HorizontalDivider(color = Color(0xFFE4E4E4))
            // Binding the state to a val lets each branch smart cast it, so Failure exposes
            // message and Success exposes data.
            when (val state = astrologersState) {
                is ApiResult.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colorResource(R.color.status_bar_purple))
                }
                is ApiResult.Failure -> Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null message falls back to the generic text.
                    Text(state.message ?: "Something went wrong", color = Color(0xFF494747), fontSize = 14.sp)
                    Spacer(Modifier.height(12.dp))
                    // Retry only calls onRetry; the screen changes when the view model emits a new
                    // state.
                    Button(onClick = onRetry) { Text("Retry") }
                }
                is ApiResult.Success -> {
                    // Keeps only the Teldetra elements of the list; null data or a null list gives
                    // an empty list, which HomeGrid shows as its empty message.
                    val astrologers = state.data?.astrologers?.filterIsInstance<Teldetra>().orEmpty()
                    // Groups arrive on their own flow. While they are loading or have failed, this
                    // list is empty and the grid has no category row; a later Success of groups
                    // alone recomposes the grid to add the row.
                    val groups = (groupsState as? ApiResult.Success)?.data.orEmpty()
                    // A card's action runs onConsultClick and then onChatClick with the same
                    // astrologer, and tapping the card body goes to onProfileClick. A category
                    // passes a freshly built default design config.
                    HomeGrid(
                        astrologers = astrologers,
                        groups = groups,
                        onGroupClick = { group ->
                            onCategoryClick(group.groupId.toInt(), group.title, LumusHomePageDesignConfigDomain(), walletBalance)
                        },
                        onProfileClick = onProfileClick,
                        onCardAction = { teldetra ->
                            onConsultClick(teldetra)
                            onChatClick(teldetra)
                        }
                    )
                }
            }
        }
    }
}

/**
 * One drawer row. selected is fixed at false, so no entry is shown as the current one, and the
 * title doubles as the icon's content description for screen readers.
 */
@Composable
private fun DrawerEntry(title: String, icon: ImageVector, onClick: () -> Unit) {
    NavigationDrawerItem(
        label = { Text(title) },
        icon = { Icon(icon, contentDescription = title) },
        selected = false,
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 12.dp)
    )
}

/**
 * The title's weight of 1 takes all the width left over, which pushes search and the wallet chip
 * to the right end of the row.
 */
@Composable
private fun HomeTopBar(
    walletBalance: String,
    onMenuClick: () -> Unit,
    onSearchClick: () -> Unit,
    onWalletClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onMenuClick) { Icon(Icons.Filled.Menu, contentDescription = "Menu") }
        Text(
            text = "Astrologers",
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            color = Color(0xFF181818)
        )
        IconButton(onClick = onSearchClick) { Icon(Icons.Filled.Search, contentDescription = "Search") }
        // Modifier order matters here: the outer end padding leaves a gap after the chip, the
        // background and click area cover the chip, and the inner padding sits inside the tinted
        // shape around the text.
        Text(
            text = walletBalance.ifEmpty { "Wallet" },
            color = colorResource(R.color.status_bar_purple),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
            modifier = Modifier
                .padding(end = 8.dp)
                .background(Color(0xFFF5F0FF), RoundedCornerShape(16.dp))
                .appClickable(onWalletClick)
                .padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }
}

/**
 * Lays everything out in one LazyVerticalGrid of two fixed columns. Full-width rows use a span of
 * maxLineSpan (2 here), so the category row and the empty message each fill a whole line while
 * each card takes one column.
 */
@Composable
private fun HomeGrid(
    astrologers: List<Teldetra>,
    groups: List<GroupWithAstrologers>,
    onGroupClick: (GroupWithAstrologers) -> Unit,
    onProfileClick: (Teldetra) -> Unit,
    onCardAction: (Teldetra) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        // The category row is left out entirely when there are no groups, so the cards start at
        // the top.
        if (groups.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Shows at most four categories, lowest order first; with groups of order 5,
                    // 1, 3, 2 and 4, those of order 1 to 4 appear. Each has weight 1, so the four
                    // share the width equally and a long title is cut to one line with an
                    // ellipsis.
                    groups.sortedBy { it.order }.take(4).forEach { group ->
                        Text(
                            text = group.title,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 12.sp,
                            color = colorResource(R.color.status_bar_purple),
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFF5F0FF), RoundedCornerShape(14.dp))
                                .appClickable { onGroupClick(group) }
                                .padding(horizontal = 8.dp, vertical = 5.dp)
                        )
                    }
                }
            }
        }
        // With no astrologers the message takes the cards' place; the items call below still runs
        // but adds nothing.
        if (astrologers.isEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text(
                    "No astrologers are available right now.",
                    color = Color(0xFF797677),
                    fontSize = 13.sp,
                    modifier = Modifier.padding(24.dp)
                )
            }
        }
        // Cards are keyed by id, so scroll position and item state follow an astrologer when the
        // list changes; the lazy grid requires every key to be unique.
        items(astrologers, key = { it.id }) { teldetra ->
            PsychicCard(model = teldetra, onItemClick = onProfileClick, onCallClick = onCardAction)
        }
    }
}
