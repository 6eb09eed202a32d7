package com.calritro.featureTeldetraBasedOnCategory.ui

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import app.home.model.SortOption
import app.home.model.SortType
import com.beldatix.calritro.R
import ui.components.AppText
import ui.components.noRippleClickable
import ui.components.scaledSp

class TeldetraListBasedOnCategory : ComponentActivity() {

    private val sharedViewModel by viewModels<TeldetraViewModel>()

    private fun applySortOrderFromSheet(sortType: SortType) {
        sharedViewModel.sortAstrologers(sortType)
    }

    private fun openAddMoney() {
        findNavController(R.id.nav_host_fragment).navigate(R.id.walletOrPurchasesFragment)
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun AllTeldetraList() {
        // Show the list sorted by popularity when the screen is first composed
        LaunchedEffect(Unit) {
            // Unit as the key runs this once each time the composable enters composition, not on
            // every recomposition.
            applySortOrderFromSheet(SortType.POPULARITY)
        }

        val vm = sharedViewModel
        // Until the LiveData emits, this seed value stands in, so the first frame shows the
        // loading state with an empty list.
        val listState = vm.teldetraListLivedata.observeAsState(
            IndividualState.ShowResponse(
                TeldetraState(
                    isLoading = true,
                    data = TeldetraListResponse("", arrayListOf())
                )
            )
        ).value

        // Any state other than ShowResponse renders nothing, so the screen stays blank for those
        // states.
        when (listState) {
            is IndividualState.ShowResponse -> {
                com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraList(
                    list = listState.data,
                    vm = vm,
                    ::openAddMoney
                )
            }

            else -> {}
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SortFilterBottomSheet(
        options: List<SortOption>,
        onDismiss: () -> Unit,
        onApply: (SortOption?) -> Unit
    ) {
        // Starts false so the change to true is a real transition that triggers the enter
        // animations.
        var showOptions by remember { mutableStateOf(false) }
        // Stays null until a row sets it; the row and the apply button share this one holder, so
        // onApply gets null when nothing was picked.
        val selectedOption = remember { mutableStateOf<SortOption?>(null) }

        // Reveal the options after the sheet opens so their enter animations run
        LaunchedEffect(Unit) {
            showOptions = true
        }

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 52.dp),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {
                        AppText(
                            text = stringResource(R.string.sort_filter_title),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
                            color = Color(0xFF121212),
                            fontSize = scaledSp(14),
                            fontWeight = FontWeight.SemiBold
                        )

                        Divider(
                            thickness = 0.5.dp,
                            color = Color(0xFFE4E4E4)
                        )

                        options.forEachIndexed { index, option ->
                            // Each option slides in slightly after the previous one
                            val delay = index * 70
                            // Rows are staggered 70ms apart: with three options, the last (index
                            // 2) starts at 140ms and finishes at 440ms.
                            AnimatedVisibility(
                                visible = showOptions,
                                enter = fadeIn(tween(durationMillis = 300, delayMillis = delay)) +
                                        slideInVertically(tween(durationMillis = 300, delayMillis = delay)) { it / 4 }
                            ) {
                                SortOptionRow(option, selectedOption)
                            }
                        }

                        AnimatedVisibility(
                            visible = showOptions,
                            enter = fadeIn(tween(durationMillis = 250, delayMillis = options.size * 50))
                        ) {
                            SortFilterButton(onApply, selectedOption)
                        }

                        // Keeps the apply button clear of the system navigation bar.
                        Spacer(Modifier.navigationBarsPadding())
                    }
                }

                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF000000).copy(alpha = 0.33f), CircleShape)
                        .noRippleClickable { onDismiss() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
