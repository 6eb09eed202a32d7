/*
 * Runs the moon phase screen. Intents from the UI enter through handleIntent, which updates the
 * single MoonPhaseState flow, starts a repository load, or emits a one-shot MoonPhaseEffect for
 * navigation. A reducer folds each week, daily and month response into the state. Week and daily
 * responses also add a palette and day-label-to-color keys, and applyStoredMonth uses them to
 * recolour the stored month data, so month cells are recoloured whichever response lands last.
 * Selecting a day or receiving week data starts a consultant lookup, and saving birth details
 * reloads all three data sets.
 */
package com.calritro.featuremoonphase.presentation.viewmodel

import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.calritro.featuremoonphase.data.model.CalendarDayDto
import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantDataDto
import com.calritro.featuremoonphase.data.model.MoonPhaseDailyDataDto
import com.calritro.featuremoonphase.data.model.MoonPhaseDailyRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseDailyResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthDataDto
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekDataDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekResponseDto
import com.calritro.featuremoonphase.data.model.StateColorDto
import com.calritro.featuremoonphase.data.repository.MoonPhaseRepository
import com.calritro.featuremoonphase.presentation.BirthSheetStrings
import com.calritro.featuremoonphase.presentation.CalcDisclosureStepUiModel
import com.calritro.featuremoonphase.presentation.CalcDisclosureUiModel
import com.calritro.featuremoonphase.presentation.CalendarDayUiModel
import com.calritro.featuremoonphase.presentation.CategoryTabUiModel
import com.calritro.featuremoonphase.presentation.CategoryUiModel
import com.calritro.featuremoonphase.presentation.ConsultantUiState
import com.calritro.featuremoonphase.presentation.MoonPhaseIntent
import com.calritro.featuremoonphase.presentation.MoonPhaseState
import com.calritro.featuremoonphase.presentation.MonthDayUiModel
import com.calritro.featuremoonphase.presentation.MonthStatUiModel
import com.calritro.featuremoonphase.presentation.QuestionConsultantUiState
import com.calritro.utils.removeBackslashes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiResult
import places.PlaceResultUiModel
import java.util.Calendar

/**
 * userId is sent as a string in every request body and as a Long to the two consultant lookups.
 * preferences supplies the profile picture, name, gender, time zone and app version, and each of
 * these falls back to an empty string when the key is missing.
 */
@HiltViewModel
class MoonPhaseViewModel @Inject constructor(
    private val repository: MoonPhaseRepository,
    private val userId: Long,
    private val preferences: SharedPreferences,
) : ViewModel() {

    /**
     * This is the only mutable screen state. Every change goes through update, which applies the
     * copy to the latest value, so coroutines that finish in any order do not overwrite each
     * other's fields.
     */
    private val uiState = MutableStateFlow(MoonPhaseState())
    val uiStateFlow: StateFlow<MoonPhaseState> = uiState.asStateFlow()

    /**
     * The buffer of one lets emit return without waiting for a slow collector to take the effect.
     * With no active collector, an emitted effect is not kept for later subscribers, so navigation
     * effects fired while the screen is not collecting are lost.
     */
    private val effects = MutableSharedFlow<MoonPhaseEffect>(extraBufferCapacity = 1)
    val sharedEffects: SharedFlow<MoonPhaseEffect> = effects.asSharedFlow()
    /**
     * This is read only once, by the analytics view event of the first daily load. A value set by
     * setSource after that load has finished is never reported.
     */
    private var source: String = "unknown"

    // Set once the first daily load has been reported to analytics
    private var firstLoadTracked = false

    // True only when SelectDay is the trigger for the next loadDailyData — used for analytics
    private var dayClickPending = false

    // ── Init ──────────────────────────────────────────────────────────────────

    init {
        // The picture URL is copied into state once at construction. Later changes to the
        // preference are not observed.
        val profileUrl = preferences.getString("user_pic", "") ?: ""
        uiState.update { it.copy(userProfileUrl = profileUrl) }
        // Each of the three loads launches its own coroutine, so the week, daily and month
        // responses may arrive in any order. The month colors are rebuilt after each week and
        // daily success, so the order does not leave stale cell colors.
        handleIntent(MoonPhaseIntent.LoadWeekOverview())
        handleIntent(MoonPhaseIntent.LoadDaily())
        handleIntent(MoonPhaseIntent.LoadMonthCalendar())
    }

    // ── Intent dispatcher ─────────────────────────────────────────────────────

    fun handleIntent(intent: MoonPhaseIntent) {
        // Each intent maps to at most one state change, load or effect, plus analytics where a
        // click is tracked. Intents not listed fall into the else branch and do nothing.
        when (intent) {
            // Data loaders
            is MoonPhaseIntent.LoadWeekOverview -> loadWeekData(intent.targetDate, intent.dayRange)
            is MoonPhaseIntent.SelectDay -> {
                // The date comes from the stored week response at the clicked position. getOrNull
                // turns an index past the end, or a missing week response, into an empty date.
                val targetDate = uiState.value.weekOverview?.data?.events
                    ?.getOrNull(intent.index)?.targetDate ?: ""
                // mapIndexed clears every other day so that exactly the clicked index is selected.
                // The selection still changes when the date is empty, but then no data is loaded.
                uiState.update { state ->
                    state.copy(
                        calendarDays = state.calendarDays.mapIndexed { i, day ->
                            day.copy(isSelected = i == intent.index)
                        },
                        selectedDayIndex = intent.index,
                        selectedTargetDate = targetDate,
                    )
                }
                // The next daily load reports this as a day click.
                if (targetDate.isNotBlank()) {
                    // The flag must be set before loadDailyData so that the coroutine it launches
                    // sees it and reports a day click together with the daily response.
                    dayClickPending = true
                    loadDailyData(targetDate)
                    loadPsychicSuggestions(targetDate)
                }
            }

            is MoonPhaseIntent.LoadDaily -> loadDailyData(intent.targetDate)
            is MoonPhaseIntent.LoadMonthCalendar -> loadMonthData(intent.calendarYear, intent.calendarMonth)
            is MoonPhaseIntent.SelectMonthCategory -> {
                // The category key becomes part of the event name, so key "love" is reported as
                // "calendar_click_love".
                AnalyticsEvents.trackMoonPhaseClick("calendar_click_${intent.key}")
                selectMonthCategory(intent.key)
            }

            // Button clicks
            is MoonPhaseIntent.SuggestedPsychicChatClick -> {
                AnalyticsEvents.trackMoonPhaseClick("suggested_psychic_chat_click")
                openChatFromSuggestion()
            }

            is MoonPhaseIntent.SuggestedPsychicProfileClick -> {
                AnalyticsEvents.trackMoonPhaseClick("suggested_psychic_profile_click")
                openProfileFromSuggestion()
            }
            // Journal
            is MoonPhaseIntent.UpdateJournalText -> uiState.update {
                it.copy(
                    journal = it.journal.copy(
                        text = intent.text
                    )
                )
            }

            is MoonPhaseIntent.SelectJournalSuggestion -> {
                // A tapped suggestion overwrites whatever the user typed. The suggestion text is
                // also sent as the analytics payload.
                AnalyticsEvents.trackMoonPhaseClick("question_click", "", intent.text)
                uiState.update { it.copy(journal = it.journal.copy(text = intent.text)) }
            }

            is MoonPhaseIntent.SuggestPsychicClick -> {
                // The untrimmed text goes to analytics. requestPsychicSuggestion reads it again
                // and trims it before sending.
                val question = uiState.value.journal.text
                AnalyticsEvents.trackMoonPhaseClick("suggest_psychic_click", "", question)
                requestPsychicSuggestion()
            }

            is MoonPhaseIntent.EditQuestionClick -> {
                AnalyticsEvents.trackMoonPhaseClick("edit_question_click")
                // Setting submitted to false returns the journal to editing. The last
                // questionConsultant is left in place until a new request replaces it.
                uiState.update { it.copy(journal = it.journal.copy(submitted = false)) }
            }

            is MoonPhaseIntent.QuestionPsychicChatClick -> {
                AnalyticsEvents.trackMoonPhaseClick("question_asked_suggested_psychic_chat_click")
                openChatFromQuestion()
            }

            is MoonPhaseIntent.QuestionPsychicProfileClick -> {
                AnalyticsEvents.trackMoonPhaseClick("question_asked_suggested_psychic_profile_click")
                openProfileFromQuestion()
            }

            // Navigation
            is MoonPhaseIntent.SetStandaloneMode ->
                uiState.update { it.copy(showBackButton = intent.showBackButton) }

            is MoonPhaseIntent.RefreshClick -> viewModelScope.launch { effects.emit(MoonPhaseEffect.Refresh) }

            is MoonPhaseIntent.DayClick -> {
                // This only records analytics. The selection and data load for a day come from
                // SelectDay.
                AnalyticsEvents.trackMoonPhaseClick("day_click")
            }

            is MoonPhaseIntent.KnowMoreClick -> {
                AnalyticsEvents.trackMoonPhaseClick("know_more")
            }

            is MoonPhaseIntent.ShowChartCalculation -> {
                AnalyticsEvents.trackMoonPhaseClick("show_chart_calculation")
            }

            is MoonPhaseIntent.HideChartCalculation -> {
                AnalyticsEvents.trackMoonPhaseClick("hide_chart_calculation")
            }

            is MoonPhaseIntent.EditProfileClick -> {
                AnalyticsEvents.trackMoonPhaseClick("edit_profile")
                // Besides the click, a separate view event is logged for the edit-profile sheet
                // before it opens.
                AnalyticsEvents2.trackMoonPhaseView("moon_phase", "moon_phase_edit_profile")
                openEditProfile()
            }

            // Birth details sheet
            is MoonPhaseIntent.CancelBirthDetails -> {
                // Cancelling closes the sheet and both pickers and drops any unsaved place and
                // save error. The raw birth fields are untouched, so reopening the sheet prefills
                // from them again.
                AnalyticsEvents.trackMoonPhaseClick("cancel", metaData = "moon_phase_edit_profile")
                uiState.update {
                    it.copy(
                        showBirthDetailsSheet = false,
                        showDatePickerDialog = false,
                        showTimePickerDialog = false,
                        birthDetailsSaveError = null,
                        selectedPlace = null,
                    )
                }
            }

            is MoonPhaseIntent.BackClick ->
                viewModelScope.launch { effects.emit(MoonPhaseEffect.Back) }

            is MoonPhaseIntent.SetPlaceResult -> uiState.update {
                // The picked place is held only until save or cancel. Its time zone stays a string
                // here and is parsed to a Double in saveBirthDetails.
                it.copy(
                    selectedPlace = PlaceResultUiModel(
                        intent.address,
                        intent.lat,
                        intent.lon,
                        intent.tzone
                    )
                )
            }

            is MoonPhaseIntent.SaveBirthDetails -> {
                // Analytics fire before the request is built, so a save that later fails is still
                // counted.
                AnalyticsEvents.trackMoonPhaseClick("save", metaData = "moon_phase_edit_profile")
                saveBirthDetails(intent)
            }

            is MoonPhaseIntent.ShowDatePicker ->
                uiState.update { it.copy(showDatePickerDialog = true) }

            is MoonPhaseIntent.HideDatePicker ->
                uiState.update { it.copy(showDatePickerDialog = false) }

            is MoonPhaseIntent.ShowTimePicker ->
                uiState.update { it.copy(showTimePickerDialog = true) }

            is MoonPhaseIntent.HideTimePicker ->
                uiState.update { it.copy(showTimePickerDialog = false) }

            // Intents the screen never sends to this view model.
            else -> Unit
        }
    }

    // ── Dialog entry points ───────────────────────────────────────────────────

    fun setSource(origin: String) {
        // This must run before the first daily response arrives for the origin to reach the view
        // event.
        source = origin
    }

    // ── Reducers ──────────────────────────────────────────────────────────────

    private fun reduceWeekData(g: MoonPhaseState, dto: MoonPhaseWeekDataDto?): MoonPhaseState {
        // A null payload leaves the state unchanged. Otherwise the reducer builds the week strip
        // and copies user and birth-sheet data, keeping previous values wherever the server sends
        // null.
        if (dto == null) return g
        // An empty or missing palette in the response keeps the previous palette, so colors from
        // an earlier load still resolve.
        val colorPalette = dto.static?.stateColors?.takeIf { it.isNotEmpty() } ?: g.colorPalette
        val user = dto.user
        val events = dto.events ?: emptyList()
        // Each event becomes one strip cell in server order. A cell counts as selected only when
        // it is unlocked and its targetDate equals the response targetDate.
        val calendarDays = events.map { event ->
            val isLocked = event.isLocked == true
            // Locked days use fixed colors instead of palette lookups. With no dateLabel, date 9
            // and month "Mar" give "9 Mar", and a missing month trims to "9".
            CalendarDayUiModel(
                dayName = (event.dow ?: "").uppercase(),
                date = event.date ?: 0,
                containerColorHex = if (isLocked) 0xFFEFE4FE else MoonPhaseStyles.backgroundColor(
                    event.color,
                    colorPalette
                ),
                textColorHex = if (isLocked) 0xFF948FAE else MoonPhaseStyles.titleColor(
                    event.color,
                    colorPalette
                ),
                dateLabel = event.dateLabel ?: "${event.date ?: ""} ${event.month ?: ""}".trim(),
                isSelected = !isLocked && event.targetDate != null && event.targetDate == dto.targetDate,
                isLocked = isLocked,
            )
        }
        // Each event with both a normalizable dayLabel and a color adds key to color, for example
        // "Good Day" and "gold" give "good" to "gold". Adding pairs to a map replaces earlier
        // keys, so the latest response wins.
        val dayLabelColorKeys = g.dayLabelColorKeys + (dto.events ?: emptyList())
            .mapNotNull { event ->
                MoonPhaseStyles.normalizeDayLabel(event.dayLabel)?.let { key ->
                    event.color?.let { key to it }
                }
            }
        val newPalette = colorPalette.takeIf { it.isNotEmpty() } ?: g.colorPalette
        // userName becomes empty when the user block is missing, while greetingText keeps its
        // previous value. indexOfFirst returns -1 when no cell is selected, and coerceAtLeast
        // turns that into 0.
        return g.copy(
            colorPalette = newPalette,
            dayLabelColorKeys = dayLabelColorKeys,
            screenTitle = dto.static?.screenTitle?.takeIf { it.isNotBlank() } ?: g.screenTitle,
            userName = user?.name ?: "",
            userDob = buildBirthDateLabel(dto),
            calendarDays = calendarDays,
            selectedDayIndex = calendarDays.indexOfFirst { it.isSelected }.coerceAtLeast(0),
            greetingText = user?.name?.takeIf { it.isNotBlank() }
                ?.let { "Hi $it!" } ?: g.greetingText,
            // Birth data — prefer server values, keep existing state as fallback
            rawBirthDay = user?.birthDay ?: g.rawBirthDay,
            rawBirthMonth = user?.birthMonth ?: g.rawBirthMonth,
            rawBirthYear = user?.birthYear ?: g.rawBirthYear,
            rawBirthHour = user?.birthHour ?: g.rawBirthHour,
            rawBirthMin = user?.birthMin ?: g.rawBirthMin,
            rawLat = user?.lat ?: g.rawLat,
            rawLon = user?.lon ?: g.rawLon,
            rawPlace = user?.place?.takeIf { it.isNotBlank() } ?: g.rawPlace,
            rawTzone = user?.tzone ?: g.rawTzone,
            birthDetailsLocked = user?.birthDetailsLocked ?: g.birthDetailsLocked,
            birthSheetStrings = dto.static?.birthDetailsSheet?.let { bs ->
                BirthSheetStrings(
                    title = bs.title ?: "",
                    description = bs.description ?: "",
                    warningUnlocked = bs.warningUnlocked ?: "",
                    warningLocked = bs.warningLocked ?: "",
                    labelDob = bs.labelDob ?: "",
                    labelTime = bs.labelTime ?: "",
                    labelPlace = bs.labelPlace ?: "",
                    placeholderPlace = bs.placeholderPlace ?: "",
                    ctaSave = bs.ctaSave ?: "",
                    ctaConfirm = bs.ctaConfirm ?: "",
                    ctaCancel = bs.ctaCancel ?: "",
                    ctaClose = bs.ctaClose ?: "",
                )
            } ?: g.birthSheetStrings,
        )
    }

    /**
     * A null payload leaves the state unchanged. Otherwise the reducer fills the selected day's
     * badge, texts, category bars and journal copy using the response palette, or the previous one
     * when that is empty.
     */
    private fun reduceDailyData(g: MoonPhaseState, dto: MoonPhaseDailyDataDto?): MoonPhaseState {
        if (dto == null) return g
        val colorPalette = dto.static?.stateColors?.takeIf { it.isNotEmpty() } ?: g.colorPalette
        val dayLabel = dto.dayLabel ?: ""
        val dayColorHex = dto.color ?: ""
        val dayEmoji = dto.dayEmoji ?: ""
        // The server string is preferred. Without it, dow "Mon", month "Mar" and day 9 build "MON,
        // MAR 9".
        val dateLabel = dto.date?.dateStr
            ?: dto.date?.let { "${it.dow}, ${it.month} ${it.day}".uppercase() }
            ?: ""
        // This records the key-to-color pair just like the week reducer, so the month stats can
        // reuse the daily color.
        val dayLabelColorKeys = g.dayLabelColorKeys + listOfNotNull(
            MoonPhaseStyles.normalizeDayLabel(dto.dayLabel)?.let { key ->
                dto.color?.let { key to it }
            }
        )
        val newPalette = colorPalette.takeIf { it.isNotEmpty() } ?: g.colorPalette
        // The greeting uses the name stored by the week reducer. dayTypeLabel turns "good" into
        // "GOOD DAY", keeps "Good Day" as "GOOD DAY", and leaves a blank label blank. A signal
        // value of 75 becomes a fraction of 0.75, and a valid progressColor overrides the palette
        // title color. Copying the journal keeps its text, submitted flag and consultant.
        return g.copy(
            colorPalette = newPalette,
            dayLabelColorKeys = dayLabelColorKeys,
            selectedDateLabel = dateLabel,
            greetingText = if (g.userName.isNotBlank()) "Hi ${g.userName}!" else g.greetingText,
            dayTypeEmoji = dayEmoji,
            dayTypeLabel = dayLabel.uppercase().let { if (it.isBlank() || it.endsWith(" DAY")) it else "$it DAY" },
            dayTypeBadgeColorHex = MoonPhaseStyles.backgroundColor(dayColorHex, colorPalette),
            dayTypeBadgeTextColorHex = MoonPhaseStyles.titleColor(dayColorHex, colorPalette),
            headlineHtml = (dto.headline ?: "").removeBackslashes(),
            descriptionHtml = (dto.moonParagraph ?: "").removeBackslashes(),
            tipOfTheDay = dto.tip?.body ?: "",
            categories = (dto.signals ?: emptyList()).map { signal ->
                CategoryUiModel(
                    iconEmoji = MoonPhaseStyles.categoryEmoji(signal.key),
                    categoryName = (signal.name ?: "").uppercase(),
                    valueText = signal.label ?: "",
                    progressFraction = (signal.v ?: 0) / 100f,
                    progressColorHex = signal.progressColor
                        ?.let { MoonPhaseStyles.parseHexColor(it) }
                        ?: MoonPhaseStyles.titleColor(signal.color, colorPalette),
                    progressLabel = (signal.progressLabel ?: "").uppercase(),
                )
            },
            journal = g.journal.copy(
                heading = (dto.static?.journalHeading ?: "").removeBackslashes(),
                description = dto.static?.journalDescription ?: "",
                placeholder = dto.static?.journalPlaceholder ?: "",
                suggestions = dto.static?.journalSuggestions ?: emptyList(),
                cta = dto.static?.journalCta ?: "",
                chartFooter = dto.static?.chartFooter ?: "",
            ),
        )
    }

    /**
     * This groups the four month fields that buildMonthData computes together, so every caller
     * writes them into state as one set.
     */
    private class MonthData(
        val stats: List<MonthStatUiModel>,
        val days: List<MonthDayUiModel>,
        val summary: String,
        val leadingBlanks: Int,
    )

    /**
     * The stats, colored days, summary and blank count are built for a single category key, so
     * switching tabs needs no new request.
     */
    private fun buildMonthData(
        dto: MoonPhaseMonthDataDto,
        selectedKey: String,
        palette: Map<String, StateColorDto>,
        dayLabelColorKeys: Map<String, String>,
    ): MonthData {
        /**
         * Only the stats group whose key equals selectedKey is used. An unknown key gives an empty
         * stats list.
         */
        val selectedStatsGroup = dto.categoryStats?.find { it.key == selectedKey }
        val stats = (selectedStatsGroup?.stats ?: emptyList()).map { s ->
            MonthStatUiModel(
                s.display ?: "",
                s.count ?: 0,
                MoonPhaseStyles.backgroundColor(dayLabelColorKeys[s.key] ?: s.key, palette)
            )
        }
        /**
         * This is the summary text for the chosen category, or an empty string when none matches.
         */
        val selectedProse = dto.summaries?.firstOrNull { it.key == selectedKey }?.text ?: ""

        // Calendar map → sorted MonthDayUiModel list
        val calendarMapColor = dto.calendar ?: emptyMap<String, CalendarDayDto>()
        /**
         * Calendar keys are day numbers held as strings. Non-numeric keys are dropped, and sorting
         * on the parsed Int puts "10" after "9" rather than after "1".
         */
        val selectedStatsDay = calendarMapColor.mapNotNull { (dateStr, dayDto) ->
            dateStr.toIntOrNull()?.let { d -> d to dayDto }
        }.sortedBy { it.first }.map { (dayInt, dayDto) ->
            val isLocked = dayDto.isLocked == true
            // Each day can carry one color per category, and only the color for the selected key
            // paints the cell.
            val catColor = (dayDto.categories ?: emptyList())
                .find { it.key == selectedKey }?.color
            // Locked days get no cell color and a fixed text color, and they are never marked as
            // today even when their number equals todayDate.
            MonthDayUiModel(
                day = dayInt,
                cellColorHex = if (isLocked) null else MoonPhaseStyles.backgroundColor(catColor, palette),
                textColorHex = if (isLocked) 0xFF948FAE else MoonPhaseStyles.titleColor(catColor, palette),
                isToday = !isLocked && dayInt == dto.todayDate,
                isLocked = isLocked,
            )
        }

        // Leading blank cells before the first day of the month.
        val year = dto.year
        val month = dto.month
        /**
         * Without both year and month there are no blank cells, so the grid starts at its first
         * column.
         */
        val leadingBlanks = if (year != null && month != null) {
            val firstDayOfWeek = Calendar.getInstance().apply {
                // clear() drops the current time fields so that only the set date decides the
                // weekday. The month is reduced by one because Calendar counts months from zero.
                clear()
                set(year, month - 1, 1)
            }.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. A month whose first day is a
            // Wednesday gives 4 minus 1, which is 3 blank cells in a Sunday-first grid.
            firstDayOfWeek - Calendar.SUNDAY
        } else {
            0
        }

        return MonthData(stats, selectedStatsDay, selectedProse, leadingBlanks)
    }

    /**
     * Until month data has loaded, only the key is stored, and reduceMonthData later honours it
     * because it prefers a non-blank stored key.
     */
    private fun selectMonthCategory(key: String) {
        val dto = uiState.value.monthCalendar?.data
        if (dto == null) {
            uiState.update { it.copy(selectedCategoryKey = key) }
            return
        }
        // Colors come from the current state palette and keys, not from the month response's own
        // palette.
        val data = buildMonthData(
            dto,
            key,
            uiState.value.colorPalette,
            uiState.value.dayLabelColorKeys
        )
        uiState.update {
            it.copy(
                selectedCategoryKey = key,
                monthStats = data.stats,
                monthLeadingBlanks = data.leadingBlanks,
                monthDays = data.days,
                monthSummary = data.summary
            )
        }
    }

    /**
     * A null payload leaves the state unchanged. Otherwise the reducer builds the category tabs,
     * picks the active key, computes the month grid and maps the calculation disclosure.
     */
    private fun reduceMonthData(g: MoonPhaseState, dto: MoonPhaseMonthDataDto?): MoonPhaseState {
        if (dto == null) return g
        val colorPalette = dto.static?.stateColors?.takeIf { it.isNotEmpty() } ?: g.colorPalette
        // There is one tab per stats group, in server order. A missing key becomes an empty
        // string.
        val categoryTabs = (dto.categoryStats ?: emptyList()).map { s ->
            CategoryTabUiModel(
                s.key ?: "",
                s.name ?: "",
                MoonPhaseStyles.categoryEmoji(s.key)
            )
        }
        // A previously chosen key is kept even when the new response has no matching tab.
        // Otherwise the first tab is used, and with no tabs the key is empty.
        val selectedKey = g.selectedCategoryKey.takeIf { it.isNotBlank() }
            ?: categoryTabs.firstOrNull()?.key ?: ""

        // The grid is colored with this response's palette and with the day-label keys that have
        // already reached state from week or daily loads.
        val data = buildMonthData(dto, selectedKey, colorPalette, g.dayLabelColorKeys)

        val resolvedSectionTitle = (dto.static?.sectionTitle ?: "").let { it.removeBackslashes() }
        val resolvedSectionDescription = dto.static?.sectionDescription ?: ""

        // A missing calcDisclosure sets the field to null instead of keeping the previous one.
        return g.copy(
            colorPalette = colorPalette.takeIf { it.isNotEmpty() } ?: g.colorPalette,
            monthSectionTitle = resolvedSectionTitle,
            monthSectionDescription = resolvedSectionDescription,
            monthTitle = dto.monthName ?: "",
            monthYear = dto.year?.toString() ?: "",
            monthLockedFooter = dto.static?.lockedFooter ?: "",
            categoryTabs = categoryTabs,
            selectedCategoryKey = selectedKey,
            monthStats = data.stats,
            monthLeadingBlanks = data.leadingBlanks,
            monthDays = data.days,
            monthSummary = data.summary,
            calcDisclosure = dto.static?.calcDisclosure?.let { cd ->
                CalcDisclosureUiModel(
                    caption = (cd.caption ?: "").removeBackslashes(),
                    expandLabel = (cd.expandLabel ?: "").removeBackslashes(),
                    collapseLabel = (cd.collapseLabel ?: "").removeBackslashes(),
                    steps = (cd.steps ?: emptyList()).map { step ->
                        CalcDisclosureStepUiModel(
                            number = step.n ?: "",
                            headingHtml = (step.heading ?: "").removeBackslashes(),
                            bodyHtml = (step.body ?: "").removeBackslashes(),
                            categoryTableHtml = step.categoryTableHtml?.let { it.removeBackslashes() },
                        )
                    },
                    footerHtml = (cd.footer ?: "").removeBackslashes()
                )
            },
        )
    }

    /**
     * Recomputes month calendar cell colors from the stored [MoonPhaseState.monthCalendar]
     * data using the current palette and dayLabelColorKeys. No network call — applied after
     * daily and week loads so the calendar reflects colors loaded after the month data.
     */
    private fun applyStoredMonth(g: MoonPhaseState): MoonPhaseState {
        // This returns the state unchanged when no month response is stored yet.
        val monthDto = g.monthCalendar?.data ?: return g
        // ifBlank returns from the whole function, so a blank category key leaves the month fields
        // as they are.
        val catKey = g.selectedCategoryKey.ifBlank { return g }
        val data = buildMonthData(monthDto, catKey, g.colorPalette, g.dayLabelColorKeys)
        return g.copy(
            monthStats = data.stats,
            monthLeadingBlanks = data.leadingBlanks,
            monthDays = data.days,
            monthSummary = data.summary
        )
    }

    // ── Data loaders ──────────────────────────────────────────────────────────

    private fun loadWeekData(targetDate: String? = null, dayIndex: Int? = null) {
        // isLoading and error are shared with the other loaders. Each loader clears error when it
        // starts and sets isLoading false when it ends.
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            // Both parameters are nullable. The initial and post-save calls pass neither, which
            // leaves the target date and day range unset in the request.
            val result = repository.fetchWeekPhases(
                MoonPhaseWeekRequest(userId = userId.toString(), targetDate = targetDate, dayRange = dayIndex)
            )
            // Only a successful result carries the JSON string, which Gson parses here. Failure
            // and Loading leave dto null.
            val dto = (result as? ApiResult.Success)?.data?.let {
                Gson().fromJson(it, MoonPhaseWeekResponseDto::class.java)
            }
            // On success the week strip is reduced first, and then the stored month is recoloured
            // with any new palette or keys. selectedTargetDate becomes empty when the response has
            // no targetDate.
            uiState.update { g ->
                when (result) {
                    is ApiResult.Success -> applyStoredMonth(
                        reduceWeekData(g, dto?.data)
                            .copy(
                                isLoading = false,
                                error = null,
                                weekOverview = dto,
                                selectedTargetDate = dto?.data?.targetDate ?: ""
                            )
                    )

                    is ApiResult.Failure -> g.copy(isLoading = false, error = result.error)
                    is ApiResult.Loading -> g.copy(isLoading = true)
                }
            }
            // After week data sets selectedTargetDate, load psychic suggestions for that date
            val selectedTargetDate = uiState.value.selectedTargetDate
            // This reads the state after the update above, so the suggestion lookup uses the date
            // that the server just chose.
            if (selectedTargetDate.isNotBlank()) loadPsychicSuggestions(selectedTargetDate)
        }
    }

    /**
     * A null date is sent as is. The day the server returns then decides the shown daily data.
     */
    private fun loadDailyData(date: String? = null) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            val result = repository.fetchDailyPhase(
                MoonPhaseDailyRequest(userId = userId.toString(), date = date)
            )

            // The first finished daily load, successful or not, is reported once with the source
            // and the raw response, or an empty string on failure.
            if (!firstLoadTracked) {
                firstLoadTracked = true
                AnalyticsEvents2.trackMoonPhaseView(
                    source,
                    if (result is ApiResult.Success) result.data ?: "" else ""
                )
            }
            // The flag is consumed by whichever daily load finishes next, and it sends the raw
            // response string with the day_click event.
            if (dayClickPending) {
                dayClickPending = false

                AnalyticsEvents.trackMoonPhaseClick(
                    "day_click",
                    if (result is ApiResult.Success)
                        result.data ?: ""
                    else
                        ""
                )
            }
            // The JSON string is parsed only for a successful result, in the same way as the week
            // load.
            val dto = (result as? ApiResult.Success)?.data?.let {
                Gson().fromJson(
                    it,
                    MoonPhaseDailyResponseDto::class.java
                )
            }
            // After the daily reducer, the stored month is recoloured so that the new
            // dayLabel-to-color pair reaches the month stats.
            uiState.update { g ->
                when (result) {
                    is ApiResult.Success -> applyStoredMonth(
                        reduceDailyData(g, dto?.data)
                            .copy(
                                isLoading = false,
                                error = null,
                                daily = dto
                            )
                    )

                    is ApiResult.Failure -> g.copy(isLoading = false, error = result.error)
                    is ApiResult.Loading -> g.copy(isLoading = true)
                }
            }
        }
    }

    /**
     * Unlike the week and daily loads, the repository result here already holds the parsed
     * response object, so no Gson step is needed.
     */
    private fun loadMonthData(year: Int? = null, month: Int? = null) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            val result = repository.fetchMonthPhases(
                MoonPhaseMonthRequest(userId = userId.toString(), calendarYear = year, calendarMonth = month)
            )

            uiState.update { g ->
                when (result) {
                    is ApiResult.Success -> {
                        val dto = result.data
                        // The reducer runs before monthCalendar is stored, and applyStoredMonth in
                        // later loads reads that stored copy.
                        reduceMonthData(g, dto?.data).copy(
                            isLoading = false,
                            error = null,
                            monthCalendar = dto
                        )
                    }

                    is ApiResult.Failure -> g.copy(isLoading = false, error = result.error)
                    is ApiResult.Loading -> g.copy(isLoading = true)
                }
            }
        }
    }

    // ── Sheet show / save ─────────────────────────────────────────────────────

    private fun openEditProfile() {
        // The place field is prefilled only when a place is known. The Double time zone is turned
        // into a string to match the picker's model.
        uiState.update {
            it.copy(
                showBirthDetailsSheet = true,
                birthDetailsSaveError = null,
                selectedPlace = if (it.rawPlace.isNotBlank()) PlaceResultUiModel(
                    displayName = it.rawPlace,
                    lat = it.rawLat,
                    lon = it.rawLon,
                    timezoneOffset = it.rawTzone.toString(),
                ) else null,
            )
        }
    }

    /**
     * The name and gender come from preferences rather than the form. Only the date, time and
     * place fields come from the intent.
     */
    private fun saveBirthDetails(intent: MoonPhaseIntent.SaveBirthDetails) {
        val userName = preferences.getString("user_name", "") ?: ""
        val userGender = preferences.getString("user_gender", "") ?: ""
        // A time zone string such as "5.5" is sent as 5.5, while an empty or unparsable string
        // falls back to the stored rawTzone.
        val request = MoonPhaseSaveBirthDetailsRequest(
            userId = userId.toString(),
            name = userName,
            birthDay = intent.day,
            birthMonth = intent.month,
            birthYear = intent.year,
            birthHour = intent.hour,
            birthMin = intent.min,
            place = intent.place,
            lat = intent.lat,
            lon = intent.lon,
            tzone = intent.tzone.toDoubleOrNull() ?: uiState.value.rawTzone,
            gender = userGender,
        )

        viewModelScope.launch {
            // The save flag and error are reset before the request, so the sheet can show progress
            // and clear an old error.
            uiState.update { it.copy(isSavingBirthDetails = true, birthDetailsSaveError = null) }
            when (val result = repository.saveMoonPhaseBirthDetails(request)) {
                is ApiResult.Loading -> return@launch
                is ApiResult.Success -> {
                    // A blank or missing place in the response keeps the previous place, and a
                    // missing tzone keeps the previous offset.
                    val resp = result.data
                    // birthDetailsLocked is forced to true on any successful save, whatever the
                    // server reply contains.
                    uiState.update {
                        it.copy(
                            showBirthDetailsSheet = false,
                            isSavingBirthDetails = false,
                            rawPlace = resp?.data?.place?.ifBlank { it.rawPlace } ?: it.rawPlace,
                            rawTzone = resp?.data?.tzone ?: it.rawTzone,
                            birthDetailsLocked = true,
                        )
                    }
                    // Dismiss is emitted before the reloads start, so the sheet closes while the
                    // new data is still loading.
                    effects.emit(MoonPhaseEffect.Dismiss)
                    // All three data sets are reloaded because the birth details change the week,
                    // daily and month results. Week and month use server defaults.
                    loadWeekData()
                    // The daily reload keeps the currently selected day when there is one, and
                    // otherwise lets the server pick.
                    loadDailyData(uiState.value.selectedTargetDate.takeIf { it.isNotBlank() })
                    loadMonthData()
                }

                is ApiResult.Failure -> {
                    // On failure the sheet stays open with the error, so the user can retry
                    // without entering the details again.
                    uiState.update {
                        it.copy(
                            isSavingBirthDetails = false,
                            birthDetailsSaveError = result.error
                        )
                    }
                }
            }
        }
    }

    // ── Psychic actions ───────────────────────────────────────────────────────

    private fun openChatFromSuggestion() {
        // With no suggested consultant loaded, the click does nothing.
        val consultant = uiState.value.consultant.dto ?: return
        viewModelScope.launch { effects.emit(MoonPhaseEffect.InitiateChat(consultant)) }
    }

    private fun openProfileFromSuggestion() {
        val consultant = uiState.value.consultant.dto ?: return
        viewModelScope.launch { effects.emit(MoonPhaseEffect.OpenProfile(consultant)) }
    }

    private fun openChatFromQuestion() {
        // This uses the consultant returned for the journal question, which is separate from the
        // day's suggestion card.
        val consultant = uiState.value.journal.questionConsultant?.dto ?: return
        viewModelScope.launch { effects.emit(MoonPhaseEffect.InitiateChat(consultant)) }
    }

    private fun openProfileFromQuestion() {
        val consultant = uiState.value.journal.questionConsultant?.dto ?: return
        viewModelScope.launch { effects.emit(MoonPhaseEffect.OpenProfile(consultant)) }
    }

    /**
     * This needs a selected target date. Without one, the method returns before changing any
     * state.
     */
    private fun requestPsychicSuggestion() {
        val targetDate = uiState.value.selectedTargetDate
        if (targetDate.isBlank()) return
        val question = uiState.value.journal.text.trim()
        // The journal switches to its submitted, loading view at once, before the request starts.
        uiState.update { it.copy(journal = it.journal.copy(submitted = true, isLoadingConsultant = true)) }
        viewModelScope.launch {
            // The selected day, not the user's birth date, is sent as the birthdate field,
            // reformatted to dd/MM/yyyy.
            val formattedDate = formatBirthDateFor(targetDate)
            if (formattedDate.isBlank()) {
                uiState.update { it.copy(journal = it.journal.copy(isLoadingConsultant = false)) }
                return@launch
            }
            // A missing time zone or app version is sent as an empty string.
            val timeZone = preferences.getString("user_time_zone", "") ?: ""
            val appVersion = preferences.getString("app_version", "") ?: ""
            val result = repository.fetchPersonalPhase(
                userId = userId,
                timeZone = timeZone,
                appVersion = appVersion,
                birthdate = formattedDate,
                question = question,
            )
            // Only a success that has a data payload fills the question consultant. Any other
            // outcome just stops loading, and submitted stays true.
            if (result is ApiResult.Success) {
                val dto = result.data?.data
                if (dto != null) {
                    uiState.update {
                        it.copy(
                            journal = it.journal.copy(
                                isLoadingConsultant = false,
                                submitted = true,
                                questionConsultant = dto.toConsultantSheet(),
                            )
                        )
                    }
                    return@launch
                }
            }
            // This is reached on failure, on Loading, or on success with no payload.
            uiState.update { it.copy(journal = it.journal.copy(isLoadingConsultant = false)) }
        }
    }

    /**
     * The day's suggestion card is fetched for one target date. It runs after every week load and
     * every SelectDay that has a date.
     */
    private fun loadPsychicSuggestions(targetDate: String) {
        viewModelScope.launch {
            val formattedDate = formatBirthDateFor(targetDate)
            // A date that is not in three dash-separated parts skips the lookup without touching
            // any state.
            if (formattedDate.isBlank()) return@launch
            val timeZone = preferences.getString("user_time_zone", "") ?: ""
            val appVersion = preferences.getString("app_version", "") ?: ""
            // This top-level loading flag belongs to the suggestion card and is separate from the
            // journal's own loading flag.
            uiState.update { it.copy(isLoadingConsultant = true) }
            val result = repository.fetchBirthPhaseLookup(
                userId = userId, timeZone = timeZone,
                appVersion = appVersion, birthdate = formattedDate,
            )
            if (result is ApiResult.Success) {
                val dto = result.data?.data
                if (dto != null) {
                    uiState.update { it.copy(consultant = dto.toConsultantCard(), isLoadingConsultant = false) }
                    return@launch
                }
            }
            // On failure the previous consultant card stays in place, and only the loading flag is
            // cleared.
            uiState.update { it.copy(isLoadingConsultant = false) }
        }
    }

    // Turns "yyyy-MM-dd" into "dd/MM/yyyy"; returns "" for any other shape.
    private fun formatBirthDateFor(date: String): String {
        // The string is split on dashes and the three parts are reversed with slashes, so "a-b-c"
        // becomes "c/b/a". Any other part count gives an empty string, which the callers treat as
        // a reason to skip the request.
        val parts = date.split("-")
        return if (parts.size == 3) "${parts[2]}/${parts[1]}/${parts[0]}" else ""
    }

    /**
     * A blank price text is replaced by the name followed by " · ", the currency symbol, the net
     * price and "/min", for example "<name> · $2.5/min", or by just the name when either value is
     * missing. A rating of 4.56 shows as "4.6". profilePic wins unless it is blank or null, in
     * which case pic is used.
     */
    private fun MoonPhaseConsultantDataDto.toConsultantCard() = ConsultantUiState(
        title = moonPhaseTitle ?: "",
        name = name ?: "",
        rate = (moonPhasePriceText ?: "").ifBlank { "${name ?: ""}${if (currencySymbol != null && netPriceInCurrency != null) " · $currencySymbol$netPriceInCurrency/min" else ""}" },
        rating = rating?.let { "%.1f".format(it.toDouble()) } ?: "",
        imageUrl = profilePic?.ifBlank { pic ?: "" } ?: pic ?: "",
        ctaText = moonPhaseCtaText ?: "",
        description = moonPhaseDescription ?: "",
        dto = this,
    )

    /**
     * The mapping is the same as toConsultantCard but builds the state for the journal-question
     * result. Keeping the dto lets the chat and profile effects carry the full consultant.
     */
    private fun MoonPhaseConsultantDataDto.toConsultantSheet() = QuestionConsultantUiState(
        title = moonPhaseTitle ?: "",
        name = name ?: "",
        rate = (moonPhasePriceText ?: "").ifBlank { "${name ?: ""}${if (currencySymbol != null && netPriceInCurrency != null) " · $currencySymbol$netPriceInCurrency/min" else ""}" },
        rating = rating?.let { "%.1f".format(it.toDouble()) } ?: "",
        imageUrl = profilePic?.ifBlank { pic ?: "" } ?: pic ?: "",
        ctaText = moonPhaseCtaText ?: "",
        description = moonPhaseDescription ?: "",
        dto = this,
    )

    // ── Companion ─────────────────────────────────────────────────────────────

    private companion object {
        // The index is the month number minus one, so birthMonth 3 gives "Mar".
        private val MONTH_NAMES = listOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
    }

    // ── Birth date label ──────────────────────────────────────────────────────

    private fun buildBirthDateLabel(dto: MoonPhaseWeekDataDto): String {
        // A missing user, a missing month, or a month outside 1 to 12 gives an empty label, so no
        // partial date is shown.
        val user = dto.user ?: return ""
        val monthName = user.birthMonth
            ?.let { MONTH_NAMES.getOrNull(it - 1) }
            ?: return ""
        return "$monthName ${user.birthDay}, ${user.birthYear}"
    }

    // ── Style helpers — all API colors come from [palette] at runtime ─────────

    private object MoonPhaseStyles {
        /** bg hex → ARGB Long, or 0L if key unknown / palette empty. */
        fun backgroundColor(key: String?, palette: Map<String, StateColorDto>): Long =
            palette[key]?.bg?.let { parseHexColor(it) } ?: 0L

        /** title_color hex → ARGB Long, or 0L if key unknown / palette empty. */
        fun titleColor(key: String?, palette: Map<String, StateColorDto>): Long =
            palette[key]?.titleColor?.let { parseHexColor(it) } ?: 0L

        /** Maps category key → emoji (purely visual — no color). */
        fun categoryEmoji(key: String?): String = when (key) {
            "love" -> "🤍"
            "money" -> "📈"
            "career" -> "💼"
            "energy" -> "⚡"
            else -> "✨"
        }

        /**
         * Parses a hex color string (optionally prefixed with `#`) into an ARGB [Long].
         * Six digits get an opaque alpha; eight digits are used as-is.
         * Returns null on invalid input so callers can fall back to palette colors.
         */
        fun parseHexColor(hex: String): Long? {
            // Surrounding spaces and one leading "#" are removed before parsing.
            val h = hex.trim().removePrefix("#")
            // toLongOrNull with radix 16 rejects non-hex characters. Eight hex digits still fit in
            // a Long.
            val raw = h.toLongOrNull(16) ?: return null
            // A length check after parsing rejects three- or four-digit shorthand, so "#1A2B3C"
            // becomes 0xFF1A2B3C and "#ABC" becomes null.
            return when (h.length) {
                6 -> 0xFF000000L or raw               // RGB  → add opaque alpha
                8 -> raw                              // already carries alpha
                else -> null
            }
        }

        /** Strips trailing " day" and lowercases so "Good Day" → "good". */
        fun normalizeDayLabel(label: String?): String? {
            if (label == null) return null
            // The suffix is removed only after a space, so "Day" alone stays "day". A label that
            // is blank after trimming gives null, and the callers then skip the color pair.
            return label.lowercase().removeSuffix(" day").trim()
                .takeIf { it.isNotBlank() }
        }
    }
}
