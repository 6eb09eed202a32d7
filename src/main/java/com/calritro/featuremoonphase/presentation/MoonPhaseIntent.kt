/*
 * Defines the closed set of intents for the moon phase screen, from saving birth details and
 * moving through days and calendar months to loading, reset and click actions. Intents that carry
 * no data are singleton objects, compared by identity. Intents with a payload are data classes,
 * compared by value, so two SaveBirthDetails with equal fields are equal. Because the interface is
 * sealed, a when over it can cover every member without an else branch.
 */
package com.calritro.featuremoonphase.presentation

sealed interface MoonPhaseIntent {
    // ── Birth / Profile ────────────────────────────────────────────────────
    data class SaveBirthDetails(
        val day: Int, val month: Int, val year: Int,
        val hour: Int, val min: Int,
        val place: String,
        val lat: Double, val lon: Double, val tzone: String
    ) : MoonPhaseIntent

    // ── Place ─────────────────────────────────────────────────────────────
    data class SetPlaceResult(
        val address: String,
        val lat: Double, val lon: Double, val tzone: String
    ) : MoonPhaseIntent

    // ── Journal ───────────────────────────────────────────────────────────
    data class UpdateJournalText(val text: String) : MoonPhaseIntent
    /**
     * This is a separate type from UpdateJournalText, so a handler can tell a picked suggestion
     * from typed text even when the two strings are equal.
     */
    data class SelectJournalSuggestion(val text: String) : MoonPhaseIntent
    data class SelectMonthCategory(val key: String) : MoonPhaseIntent
    object OpenJournal : MoonPhaseIntent
    object CloseJournal : MoonPhaseIntent

    // ── Calendar ──────────────────────────────────────────────────────────
    data class LoadMonthCalendar(val calendarMonth: Int? = null, val calendarYear: Int? = null) : MoonPhaseIntent
    object PreviousCalendarMonth : MoonPhaseIntent
    object NextCalendarMonth : MoonPhaseIntent
    object OpenMonthOverview : MoonPhaseIntent
    object CloseMonthOverview : MoonPhaseIntent
    object OpenBirthSheet : MoonPhaseIntent
    object CloseBirthSheet : MoonPhaseIntent
    /**
     * The date is passed as an unparsed String. The null default lets LoadDaily() be sent with no
     * argument, which leaves the choice of date to the handler.
     */
    data class LoadDaily(val targetDate: String? = null) : MoonPhaseIntent

    // ── Navigation ────────────────────────────────────────────────────────
    data class SelectDay(val index: Int) : MoonPhaseIntent
    object NextDay : MoonPhaseIntent
    object PrevDay : MoonPhaseIntent
    object OpenCalendar : MoonPhaseIntent
    object CloseCalendar : MoonPhaseIntent
    /**
     * Both parameters default to null, so either one can be given alone by name, as in
     * LoadWeekOverview(dayRange = 7).
     */
    data class LoadWeekOverview(val targetDate: String? = null, val dayRange: Int? = null) : MoonPhaseIntent
    object OpenWeekOverview : MoonPhaseIntent
    object CloseWeekOverview : MoonPhaseIntent

    // ── Loading state ─────────────────────────────────────────────────────
    object Refresh : MoonPhaseIntent
    object Retry : MoonPhaseIntent
    object DismissError : MoonPhaseIntent

    // ── Reset ─────────────────────────────────────────────────────────────
    object Reset : MoonPhaseIntent

    // ── Standalone ────────────────────────────────────────────────────────
    data class SetStandaloneMode(val showBackButton: Boolean) : MoonPhaseIntent

    // ── Screen actions the view model handles ─────────────────────────────
    object SuggestedPsychicChatClick : MoonPhaseIntent
    object SuggestedPsychicProfileClick : MoonPhaseIntent
    object SuggestPsychicClick : MoonPhaseIntent
    object EditQuestionClick : MoonPhaseIntent
    object QuestionPsychicChatClick : MoonPhaseIntent
    object QuestionPsychicProfileClick : MoonPhaseIntent
    /** Asks the screen to open the place search; its result comes back as [SetPlaceResult]. */
    object RefreshClick : MoonPhaseIntent
    object DayClick : MoonPhaseIntent
    object KnowMoreClick : MoonPhaseIntent
    /**
     * This is a show and hide pair of objects rather than one toggle with a Boolean, so each
     * intent states the wanted visibility outright.
     */
    object ShowChartCalculation : MoonPhaseIntent
    object HideChartCalculation : MoonPhaseIntent
    object EditProfileClick : MoonPhaseIntent
    object CancelBirthDetails : MoonPhaseIntent
    object BackClick : MoonPhaseIntent
    object ShowDatePicker : MoonPhaseIntent
    object HideDatePicker : MoonPhaseIntent
    object ShowTimePicker : MoonPhaseIntent
    object HideTimePicker : MoonPhaseIntent
}
