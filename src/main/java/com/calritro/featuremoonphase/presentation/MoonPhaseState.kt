/*
 * Holds one immutable snapshot of everything the moon-phase screen shows. It groups loading and
 * error flags, the raw daily, week and month response objects, the display strings and UI models
 * built for the day and month views, dialog and sheet visibility flags, and the raw birth-detail
 * inputs with their lock flag. Every field is a val with a default, so a new snapshot is made with
 * copy() that changes only the fields that differ.
 */
package com.calritro.featuremoonphase.presentation

import com.calritro.featuremoonphase.data.model.MoonPhaseDailyResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekResponseDto
import com.calritro.featuremoonphase.data.model.StateColorDto
import places.PlaceResultUiModel

/**
 * A default instance shows nothing: lists and maps are empty, strings are blank, and the nullable
 * data and error fields stay null until a copy sets them. selectedDayIndex starts at 0 even while
 * calendarDays is empty, so code reading that index must check the list size first. The badge
 * colours are Long because a hex literal such as 0xFFF5C842 is too large for Int in Kotlin.
 */
data class MoonPhaseState(
    val isLoading:            Boolean = false,
    val error:                String? = null,
    val showBackButton:       Boolean = false,
    val colorPalette:         Map<String, StateColorDto> = emptyMap(),
    val dayLabelColorKeys:    Map<String, String> = emptyMap(),
    val daily:                MoonPhaseDailyResponseDto? = null,
    val weekOverview:         MoonPhaseWeekResponseDto? = null,
    val monthCalendar:        MoonPhaseMonthResponseDto? = null,
    val screenTitle:          String = "",
    val userName:             String = "",
    val userDob:              String = "",
    val userProfileUrl:       String = "",
    val calendarDays:         List<CalendarDayUiModel> = emptyList(),
    val selectedDayIndex:     Int    = 0,
    val selectedDateLabel:    String = "",
    val selectedTargetDate:   String = "",
    val greetingText:         String = "",
    val dayTypeEmoji:         String = "",
    val dayTypeLabel:         String = "",
    val dayTypeBadgeColorHex:       Long = 0xFFF5C842L,
    val dayTypeBadgeTextColorHex:   Long = 0xFF1B1838L,
    val headlineHtml:         String = "",
    val descriptionHtml:      String = "",
    val tipOfTheDay:          String = "",
    val categories:           List<CategoryUiModel>   = emptyList(),
    val consultant:           ConsultantUiState = ConsultantUiState(),
    val isLoadingConsultant:  Boolean = false,
    val journal:              JournalUiState = JournalUiState(),
    val monthSectionTitle:    String = "",
    val monthSectionDescription: String = "",
    val monthTitle:           String = "",
    val monthYear:            String = "",
    val monthLockedFooter:    String = "",
    val categoryTabs:         List<CategoryTabUiModel> = emptyList(),
    val selectedCategoryKey:  String = "",
    val monthStats:           List<MonthStatUiModel> = emptyList(),
    val monthLeadingBlanks:   Int = 0,
    val monthDays:            List<MonthDayUiModel> = emptyList(),
    val monthSummary:         String = "",
    val calcDisclosure:       CalcDisclosureUiModel? = null,
    val showBirthDetailsSheet: Boolean = false,
    val showDatePickerDialog: Boolean = false,
    val showTimePickerDialog: Boolean = false,
    val isSavingBirthDetails: Boolean = false,
    val birthDetailsSaveError: String? = null,
    val selectedPlace: PlaceResultUiModel? = null,
    val rawBirthDay:   Int   = 0,
    val rawBirthMonth: Int   = 0,
    val rawBirthYear:  Int   = 0,
    val rawBirthHour:  Int   = 0,
    val rawBirthMin:   Int   = 0,
    val rawLat:        Double = 0.0,
    val rawLon:        Double = 0.0,
    val rawPlace:      String  = "",
    val rawTzone:      Double  = 5.5,
    val birthDetailsLocked:     Boolean = false,
    val birthSheetStrings:      BirthSheetStrings = BirthSheetStrings(),
)
