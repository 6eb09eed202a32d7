/*
 * Renders the moon phase screen body as one vertically scrolling column, in a fixed order: header,
 * divider, tabs, day navigator, selected-day summary, date selector, calendar, retrograde section,
 * an optional calculation section, intro or skeleton, daily energy and daily tip. Every user
 * action is forwarded to onIntent. Two sections sit in Boxes that report their layout to tracker
 * and trackerEnd, and the scroll effects later read their targets from those trackers. A day
 * change animates back to tracker's section. A daily energy tab change scrolls to trackerEnd's
 * section only when that section is outside the visible window, and it cancels the earlier scroll
 * job kept in jobState. renderContent is an extension on AnimatedVisibilityScope, so it can only
 * be called inside such a scope.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R
import ui.components.scaledDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * scrollState is shared with both scroll effects. offset is subtracted from every position taken
 * from a tracker. intState's value is added to the current scroll to give the end of the visible
 * window, and jobState holds the latest daily energy scroll job so that a new tap can cancel it.
 */
class MoonPhaseBodyContent(
    private val scrollState: ScrollState,
    private val moonState: MoonPhaseState,
    private val onIntent: (MoonPhaseIntent) -> Unit,
    private val scope: CoroutineScope,
    private val tracker: LayoutOffsetTracker,
    private val offset: Int,
    private val trackerEnd: LayoutOffsetTracker,
    private val intState: MutableIntState,
    private val jobState: MutableState<Job?>,
) {
    @Composable
    fun AnimatedVisibilityScope.renderContent() {
        // navigationBarsPadding comes after verticalScroll, so the bottom inset is padding inside
        // the scrolled content and scrolls with it.
        Column(
            modifier = (Modifier.fillMaxSize().verticalScroll(scrollState)).navigationBarsPadding()
        ) {
            MoonPhaseHeader(
                moonState.headerTitle,
                moonState.headerSubtitle,
                moonState.headerDescription,
                moonState.headerCaption,
                moonState.isHeaderHighlighted,
                onIntent,
            )
            HorizontalDivider(
                thickness = 0.5.dp,
                color = colorResource(R.color.color_948fae).copy(alpha = 0.25f),
            )
            MoonPhaseTabs(moonState.tabs) { onIntent(MoonPhaseIntent.SelectTab(it)) }
            MoonPhaseDayNavigator(
                moonState.navigatorTitle,
                moonState.navigatorSubtitle,
                moonState.previousLabel,
                moonState.nextLabel,
                Color(moonState.navigatorStartColor),
                Color(moonState.navigatorEndColor),
            ) { intent ->
                // Switching the day scrolls back to the tracked section
                if (intent == MoonPhaseIntent.PreviousDay || intent == MoonPhaseIntent.NextDay) {
                    // Only PreviousDay and NextDay start this scroll. Because launch does not
                    // block, the intent is still forwarded to onIntent right after the scroll is
                    // scheduled. Every other intent is only forwarded.
                    scope.launch {
                        ScrollToCurrentPageEffect(
                            scrollState = scrollState,
                            tracker = tracker,
                            offset = offset,
                        ).invoke(
                            scope = scope
                        )
                    }
                }
                onIntent(intent)
            }
            // The safe-call chain leaves moonData null when either the response or its data is
            // missing. The summary then gets a null phase and illumination, and a tilt of 0f.
            val dailyResponse = moonState.dailyResponse
            val dailyData = dailyResponse?.data
            val moonData = dailyData?.moon
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                MoonPhaseSelectedDaySummary(
                    phaseImage = phaseImage(
                        phaseRaw = moonData?.phase,
                        illumination = moonData?.illumination,
                    ),
                    tiltDegrees = moonData?.tilt?.toFloat() ?: 0f,
                )
                MoonPhaseDateSelector(
                    days = moonState.days,
                    currentPageIndex = moonState.currentPageIndex
                )

                MoonPhaseCalendar(
                    calendarSection = moonState.calendarSection
                )

                Spacer(modifier = Modifier.height(20.scaledDp))
                // This reports the retrograde section's layout to tracker whenever it is
                // positioned. ScrollToCurrentPageEffect reads tracker when the day changes.
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        tracker.update(it)
                    }
                ) {
                    // Retrograde transits section
                    MoonPhaseRetrogradeSection(
                        retrogradeTransits = moonState.retrogradeTransits
                    )
                }

                // The section and both of its spacers appear only when it is non-null and has at
                // least one bullet, so an empty section adds no gap.
                moonState.moonCalcSection
                    ?.takeIf { it.bullets.isNotEmpty() }
                    ?.let { moonCalcSection ->
                        Spacer(modifier = Modifier.height(8.scaledDp))
                        CalcDisclosureSection(
                            section = moonCalcSection,
                            onIntent = onIntent,
                            modifier = Modifier.padding(horizontal = cardHorizontalPadding()),
                        )
                        Spacer(modifier = Modifier.height(8.scaledDp))
                    }

                // The skeleton shows only while loading and before any intro exists. Once an intro
                // has loaded, it stays visible during later reloads.
                if (moonState.isLoading && moonState.introSection.intro == null) {
                    MoonPhaseSectionSkeleton()
                } else {
                    // Moon introduction section
                    MoonPhaseIntroSection(
                        intro = moonState.introSection,
                        onIntent = onIntent
                    )
                }
                // Daily energy section
                Spacer(modifier = Modifier.height(20.scaledDp))
                // This feeds trackerEnd, which the tab handler below uses to find the daily energy
                // section's scroll position.
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        trackerEnd.update(it)
                    }
                ) {
                    // On a tab tap the intent is sent first, and then the target is trackerEnd's
                    // position minus offset. For example, with a scroll of 1000 and an intState of
                    // 800 the window is 1000..1800. A target of 2500 starts a scroll, while a
                    // target of 1200 does not.
                    DailyEnergySection(
                        dailyEnergy = moonState,
                        onTabSelected = { key ->

                            onIntent(MoonPhaseIntent.SelectMonthCategory(key))
                            val currentPage = trackerEnd.scrollPositionFor(scrollState.value) - offset

                            val endFlingOffSet = scrollState.value + intState.intValue

                            if (currentPage !in scrollState.value..endFlingOffSet) { // scroll only when the section is outside the visible range
                                // Cancelling the previous job stops two scroll animations from
                                // competing on the same ScrollState when the user taps quickly,
                                // and the new job replaces it.
                                val job = jobState.value
                                job?.cancel()
                                jobState.value = scope.launch {
                                    ScrollToPageEffect(
                                        scrollState = scrollState,
                                        index = currentPage,
                                    ).invoke(
                                        scope = scope
                                    )
                                }
                            }
                        },
                    )
                }

                Spacer(modifier = Modifier.height(10.scaledDp))
            }
            // The daily tip is a child of the outer column, outside the inner full-width column.
            MoonPhaseDailyTipSection(
                moonState = moonState,
                onIntent = onIntent
            )
            Spacer(modifier = Modifier.height(30.scaledDp))
        }
    }
}
