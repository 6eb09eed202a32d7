/*
 * Renders a modal bottom sheet that either shows the stored birth date, time and place read-only
 * or lets the user edit and save them. Everything is driven by a MoonPhaseState, and every change
 * goes back through MoonPhaseIntent callbacks. BirthDetailsSheet hosts BirthDetailsSheetContent,
 * which chooses LockedContent or EditableContent from state.birthDetailsLocked. EditableContent
 * keeps the chosen date and time in local Compose state seeded from the stored raw fields. It
 * commits wheel-picker drafts only on Done and sends SaveBirthDetails after a two-tap
 * confirmation. Picker visibility, the selected place, saving progress and save errors all live in
 * the state, so the sheet only reads them and asks for changes through intents.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.beldatix.calritro.R
import com.ralderex.wheel_picker_compose.WheelDatePicker
import com.ralderex.wheel_picker_compose.WheelTimePicker
import com.ralderex.wheel_picker_compose.core.TimeFormat
import com.ralderex.wheel_picker_compose.core.WheelPickerDefaults
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp
import fonts.appFontFamily
import java.time.LocalDate
import java.time.LocalTime

/**
 * Shared frame of the sheet: an optional title and description sit above whichever body the lock
 * flag selects. Each text block is skipped when its string is blank, so a blank string hides the
 * block instead of leaving a gap.
 */
@Composable
private fun BirthDetailsSheetContent(
    state: MoonPhaseState,
    onIntent: (MoonPhaseIntent) -> Unit,
) {
    // bs holds every label, notice and button text. Blank entries either hide their text or fall
    // back to fixed English defaults through ifBlank further down.
    val bs = state.birthSheetStrings

    // verticalScroll comes before the horizontal, navigation-bar and IME paddings, so those
    // paddings belong to the scrolled content. When the keyboard or navigation bar covers the
    // bottom, the last fields can still be scrolled into view.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.color_f7f0ff))
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .navigationBarsPadding()
            .imePadding(),
    ) {
        if (bs.title.isNotBlank()) {
            Text(
                text = bs.title,
                color = colorResource(R.color.color_1b1838),
                fontSize = textSdp(24),
                fontFamily = appFontFamily,
                fontWeight = FontWeight.Bold,
            )
        }
        if (bs.description.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            AtText(
                text = bs.description,
                color = colorResource(R.color.color_635e84),
                fontSize = textSdp(11),
                lineHeight = 18.sp,
            )
        }
        Spacer(Modifier.height(16.dp))

        // The lock flag decides the whole body. Locked shows stored values with only a Close
        // button; unlocked shows the editable form with Save and Cancel.
        if (state.birthDetailsLocked) {
            LockedContent(state, bs, onIntent)
        } else {
            EditableContent(state, bs, onIntent)
        }
    }
}

/**
 * Editable form. date and time are local copies of the stored values and change only through a
 * picker's Done. remember is keyed on the raw fields, so any change to those fields in the state,
 * such as after a save, discards local edits and reseeds from the new values.
 */
@Composable
private fun EditableContent(
    state: MoonPhaseState,
    bs: BirthSheetStrings,
    onIntent: (MoonPhaseIntent) -> Unit,
) {
    // A date exists only when day, month and year are all positive. runCatching turns impossible
    // combinations into null: day 31, month 2, year 1995 makes LocalDate.of throw, so the field
    // shows its placeholder.
    var date by remember(state.rawBirthDay, state.rawBirthMonth, state.rawBirthYear) {
        mutableStateOf(
            if (state.rawBirthDay > 0 && state.rawBirthMonth > 0 && state.rawBirthYear > 0)
                runCatching {
                    LocalDate.of(state.rawBirthYear, state.rawBirthMonth, state.rawBirthDay)
                }.getOrNull()
            else null
        )
    }
    // A time counts as set when the hour or minute is nonzero, so a stored 00:00 reads as no time.
    // This matches Save, which sends midnight for a null time. Out-of-range values such as hour 24
    // make LocalTime.of throw and also become null.
    var time by remember(state.rawBirthHour, state.rawBirthMin) {
        mutableStateOf(
            if (state.rawBirthHour > 0 || state.rawBirthMin > 0)
                runCatching { LocalTime.of(state.rawBirthHour, state.rawBirthMin) }.getOrNull()
            else null
        )
    }
    // Two-tap confirmation flag: the first Save tap only arms it, and the second tap sends the
    // save.
    var isConfirmingSave by remember { mutableStateOf(false) }

    // Pending picker values
    var drafDate by remember(date) { mutableStateOf(date ?: LocalDate.of(1995, 7, 15)) }
    // Both drafts follow the wheels while a picker is open and reach date or time only on Done.
    // They are keyed on the committed value, so each commit or reseed restarts them from it. With
    // nothing stored they begin at 15 Jul 1995 and 10:30 AM.
    var draftTime by remember(time) { mutableStateOf(time ?: LocalTime.of(10, 30)) }

    // Any change to date, time or the selected place disarms a pending confirmation, so the second
    // tap always confirms the values currently on screen.
    LaunchedEffect(date, time, state.selectedPlace) {
        isConfirmingSave = false
    }

    // Values already stored, used to tell whether anything was edited
    val savedDate = remember(state.rawBirthDay, state.rawBirthMonth, state.rawBirthYear) {
        if (state.rawBirthDay > 0 && state.rawBirthMonth > 0 && state.rawBirthYear > 0)
            runCatching {
                LocalDate.of(state.rawBirthYear, state.rawBirthMonth, state.rawBirthDay)
            }.getOrNull()
        else null
    }
    // savedDate and savedTime are built with exactly the rules that seed date and time, so each
    // pair starts equal. Only a picker commit or a different selected place can make hasChanges
    // true.
    val savedTime = remember(state.rawBirthHour, state.rawBirthMin) {
        if (state.rawBirthHour > 0 || state.rawBirthMin > 0)
            runCatching { LocalTime.of(state.rawBirthHour, state.rawBirthMin) }.getOrNull()
        else null
    }
    // Place changes are judged by display name against the stored place, with a blank value on
    // either side counting as null. A different place with the same name is not a change.
    val savedPlaceName = state.rawPlace.takeIf { it.isNotBlank() }
    // Worked case: the stored date is 15/07/1995 and the place is unchanged. Picking 16 Jul makes
    // date differ from savedDate, so hasChanges turns true; picking 15 Jul again restores equality
    // and Save disables.
    val hasChanges = date != savedDate || time != savedTime ||
        state.selectedPlace?.displayName?.takeIf { it.isNotBlank() } != savedPlaceName

    // ── Lock notice ───────────────────────────────────────────────────────────
    if (bs.warningUnlocked.isNotBlank()) {
        // Unlocked notice: its string is parsed as HTML so it can carry inline formatting. The row
        // and its trailing spacer are skipped entirely when the string is blank.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFE89A), RoundedCornerShape(sdp(12)))
                .border(0.6.dp, Color(0x8F8A6608), RoundedCornerShape(sdp(12)))
                .padding(horizontal = sdp(6), vertical = sdp(9)),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = sdp(1))
                    .size(16.dp)
                    .padding(top = sdp(2)),
                tint = Color(0xFF8A6608)
            )
            Spacer(Modifier.width(sdp(4)))
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(bs.warningUnlocked),
                color = Color(0xFF1B1838),
                fontSize = textSdp(10),
                lineHeight = 16.sp,
            )
        }

        Spacer(Modifier.height(20.dp))
    }

    // Date
    if (bs.labelDob.isNotBlank()) FieldLabel(bs.labelDob)
    Spacer(Modifier.height(6.dp))
    // The field never takes typing; a tap only asks the state to open the date picker. The text is
    // the committed date formatted like 15 Jul 1995, or empty so the placeholder shows.
    ReadOnlyField(
        text = date?.let { formatDate(it) }.orEmpty(),
        placeholder = "Select date of birth",
        onClick = { onIntent(MoonPhaseIntent.ShowDatePicker) },
        trailingIcon = {
            Icon(painterResource(R.drawable.kundli_date), null, modifier = Modifier.size(18.dp), tint = colorResource(R.color.color_4b2e83))
        },
    )

    Spacer(Modifier.height(16.dp))

    // Time
    if (bs.labelTime.isNotBlank()) FieldLabel(bs.labelTime)
    Spacer(Modifier.height(6.dp))
    // A tap asks the state for the time picker. A null time leaves the field empty, and Save will
    // then send 00:00.
    ReadOnlyField(
        text = time?.let { formatTime(it) }.orEmpty(),
        placeholder = "Select time of birth",
        onClick = { onIntent(MoonPhaseIntent.ShowTimePicker) },
        trailingIcon = {
            Icon(painterResource(R.drawable.kundli_time), null, modifier = Modifier.size(18.dp), tint = colorResource(R.color.color_4b2e83))
        },
    )

    Spacer(Modifier.height(16.dp))

    // Place
    if (bs.labelPlace.isNotBlank()) FieldLabel(bs.labelPlace)
    Spacer(Modifier.height(6.dp))
    // The place is not held locally: the field shows the state's selected place, and a tap sends
    // RefreshClick. hasChanges and canSave read the place straight from the state.
    ReadOnlyField(
        text = state.selectedPlace?.displayName.orEmpty(),
        placeholder = bs.placeholderPlace.ifBlank { "Search city, state, country" },
        onClick = { onIntent(MoonPhaseIntent.RefreshClick) },
    )

    // The state's save error appears under the fields only while it is non-null.
    state.birthDetailsSaveError?.let { err ->
        Spacer(Modifier.height(8.dp))
        Text(err, color = Color(0xFFC0392B), fontSize = textSdp(12))
    }

    Spacer(Modifier.height(24.dp))

    // Save is enabled only with a date and a selected place, no save in flight, and some
    // difference from the stored values. Time is optional.
    val canSave = date != null && state.selectedPlace != null && !state.isSavingBirthDetails && hasChanges

    // Save button
    Button(
        onClick = {
            if (!isConfirmingSave) {
                // The first tap arms confirmation: the button turns red-brown and its label
                // switches to the confirm text.
                isConfirmingSave = true
            } else {
                // date and place are read again at tap time. If either has become null since
                // composition, the tap does nothing.
                val d = date ?: return@Button
                val place = state.selectedPlace ?: return@Button
                // Sends the whole record at once. A missing time goes out as hour 0 and minute 0,
                // and the place name, coordinates and timezone all come from the selected place
                // object, not from rawPlace.
                onIntent(
                    MoonPhaseIntent.SaveBirthDetails(
                        day = d.dayOfMonth,
                        month = d.monthValue,
                        year = d.year,
                        hour = (time ?: LocalTime.MIDNIGHT).hour,
                        min = (time ?: LocalTime.MIDNIGHT).minute,
                        place = place.displayName,
                        lat = place.lat,
                        lon = place.lon,
                        tzone = place.timezoneOffset,
                    )
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        enabled = canSave,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isConfirmingSave) Color(0xFFB85040) else colorResource(R.color.color_6e4fbf),
            disabledContainerColor = Color(0xFFE8E8E8),
        ),
    ) {
        // While the state reports a save in progress, a spinner replaces the label. canSave is
        // false then, so the button is also disabled.
        if (state.isSavingBirthDetails) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.Black,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = if (isConfirmingSave) {
                    bs.ctaConfirm.ifBlank { "Tap again to confirm" }
                } else {
                    bs.ctaSave.ifBlank { "Save birth details" }
                },
                color = if (canSave) Color.White else Color.Gray,
                fontSize = textSdp(12),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }

    Spacer(Modifier.height(8.dp))

    // Cancel sends the same intent as dismissing the sheet, and local edits are not saved.
    TextButton(
        onClick = { onIntent(MoonPhaseIntent.CancelBirthDetails) },
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0x6B6E4FBF), RoundedCornerShape(14.dp)),
    ) {
        AtText(
            text = bs.ctaCancel.ifBlank { "Cancel" },
            color = colorResource(R.color.color_6e4fbf),
            fontSize = textSdp(11),
        )
    }

    Spacer(Modifier.height(8.dp))

    // ── Date picker dialog ────────────────────────────────────────────────────
    if (state.showDatePickerDialog) {
        // Dismissing or Cancel only hides the picker and leaves date unchanged. Done copies the
        // last snapped draft into date, which also disarms confirmation through the
        // LaunchedEffect. Today's date is passed as maxDate.
        WheelPickerDialog(
            title = bs.labelDob.ifBlank { "Date of Birth" },
            onDismiss = { onIntent(MoonPhaseIntent.HideDatePicker) },
            onConfirm = {
                date = drafDate
                onIntent(MoonPhaseIntent.HideDatePicker)
            },
            content = {
                WheelDatePicker(
                    modifier = Modifier.fillMaxWidth(),
                    startDate = date ?: LocalDate.of(1995, 7, 15),
                    maxDate = LocalDate.now(),
                    size = DpSize(320.dp, 170.dp),
                    rowCount = 5,
                    textStyle = TextStyle(
                        fontSize = textSdp(15),
                        fontFamily = FontFamily(Font(R.font.poppins_regular)),
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                    textColor = colorResource(R.color.color_1b1838),
                    selectorProperties = WheelPickerDefaults.selectorProperties(
                        enabled = true,
                        shape = RoundedCornerShape(10.dp),
                        color = colorResource(R.color.color_efe4fe),
                    ),
                    onSnappedDate = { drafDate = it },
                )
            },
        )
    }

    // ── Time picker dialog ────────────────────────────────────────────────────
    if (state.showTimePickerDialog) {

        // Same commit-on-Done flow for time: the wheel runs in AM/PM format, and snapped values go
        // to draftTime until Done copies them into time.
        WheelPickerDialog(
            title = bs.labelTime.ifBlank { "Time of Birth" },
            onDismiss = { onIntent(MoonPhaseIntent.HideTimePicker) },
            onConfirm = {
                time = draftTime
                onIntent(MoonPhaseIntent.HideTimePicker)
            },
            content = {
                WheelTimePicker(
                    modifier = Modifier.fillMaxWidth(),
                    startTime = time ?: LocalTime.of(10, 30),
                    timeFormat = TimeFormat.AM_PM,
                    size = DpSize(320.dp, 170.dp),
                    rowCount = 5,
                    textStyle = TextStyle(
                        fontSize = textSdp(15),
                        fontFamily = FontFamily(Font(R.font.poppins_regular)),
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                    textColor = colorResource(R.color.color_1b1838),
                    selectorProperties = WheelPickerDefaults.selectorProperties(
                        enabled = true,
                        shape = RoundedCornerShape(10.dp),
                        color = colorResource(R.color.color_efe4fe),
                    ),
                    onSnappedTime = { draftTime = it },
                )
            },
        )
    }
}

// ── Locked content ────────────────────────────────────────────────────────────

@Composable
private fun FieldLabel(text: String) {
    // Labels are shown uppercased with wide letter spacing, so the casing of the source label
    // strings does not matter.
    Text(
        text = text.uppercase(),
        color = colorResource(R.color.color_635e84),
        fontSize = textSdp(10),
        fontWeight = FontWeight.Medium,
        letterSpacing = 2.sp,
    )
}

/**
 * Read-only view built directly from the stored raw fields, with no local state. Its only action
 * is Close, which sends the same cancel intent as dismissing the sheet.
 */
@Composable
private fun LockedContent(
    state: MoonPhaseState,
    bs: BirthSheetStrings,
    onIntent: (MoonPhaseIntent) -> Unit,
) {
    // Locked notice, also parsed as HTML. The row and its spacer are skipped when the string is
    // blank.
    if (bs.warningLocked.isNotBlank()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0x266E4FBF), RoundedCornerShape(sdp(12)))
                .padding(horizontal = sdp(6), vertical = sdp(9)),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.color_635e84)
            )
            Spacer(Modifier.width(sdp(4)))
            Text(
                text = AnnotatedString.fromHtml(bs.warningLocked),
                color = colorResource(R.color.color_2e2a55),
                fontSize = textSdp(10),
                lineHeight = 16.sp,
            )

        }
        Spacer(Modifier.height(20.dp))
    }

    // Date (read-only)
    val dateText = if (state.rawBirthDay > 0 && state.rawBirthMonth > 0 && state.rawBirthYear > 0)
        "%02d/%02d/%d".format(
            state.rawBirthDay,
            state.rawBirthMonth,
            state.rawBirthYear
        )
    else ""
    // dateText above is zero-padded day/month/year: 5, 7, 1995 gives 05/07/1995. Unlike the
    // editable form, it does not pass through LocalDate or formatDate, so the stored numbers are
    // shown as they are.
    if (bs.labelDob.isNotBlank()) FieldLabel(bs.labelDob)
    Spacer(Modifier.height(6.dp))
    ReadOnlyDisplayField(text = dateText)

    Spacer(Modifier.height(16.dp))

    // Time (read-only)
    val timeText = if (state.rawBirthHour > 0 || state.rawBirthMin > 0) {
        // coerceIn keeps LocalTime.of from throwing on out-of-range values: hour 25 shows as 11 PM
        // and minute 75 as :59. As in the editable form, a stored 00:00 shows as empty.
        val t = LocalTime.of(
            state.rawBirthHour.coerceIn(0, 23),
            state.rawBirthMin.coerceIn(0, 59)
        )
        formatTime(t)
    } else ""
    if (bs.labelTime.isNotBlank()) FieldLabel(bs.labelTime)
    Spacer(Modifier.height(6.dp))
    ReadOnlyDisplayField(text = timeText)

    Spacer(Modifier.height(16.dp))

    // Place (read-only)
    if (bs.labelPlace.isNotBlank()) FieldLabel(bs.labelPlace)
    Spacer(Modifier.height(6.dp))
    // The stored place string is shown as it is. When it is empty the box is empty, since this
    // field has no placeholder.
    ReadOnlyDisplayField(text = state.rawPlace)

    Spacer(Modifier.height(24.dp))

    // Close sends CancelBirthDetails, the same intent as the editable Cancel button and as
    // dismissing the sheet.
    TextButton(
        onClick = { onIntent(MoonPhaseIntent.CancelBirthDetails) },
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0x6B6E4FBF), RoundedCornerShape(14.dp)),
    ) {
        AtText(
            text = bs.ctaClose.ifBlank { "Close" },
            color = colorResource(R.color.color_6e4fbf),
            fontSize = textSdp(11)
        )
    }

    Spacer(Modifier.height(8.dp))
}

// ── Reusable text field composables ──────────────────────────────────────────

@Composable
private fun ReadOnlyDisplayField(text: String) {
    // With enabled = false the disabled colors are the ones drawn, so they are set to look like a
    // normal field. The field can be neither focused nor edited.
    OutlinedTextField(
        value = text,
        onValueChange = {},
        enabled = false,
        readOnly = true,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(sdp(10)),
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = colorResource(R.color.color_1b1838),
            disabledContainerColor = Color.White,
            disabledBorderColor = Color(0x6B6E4FBF),
        ),
    )
}

@Composable
private fun ReadOnlyField(
    text: String,
    placeholder: String,
    onClick: () -> Unit,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(sdp(10)))
        .appClickable { onClick() }) {
        OutlinedTextField(
            value = text,
            onValueChange = {},
            readOnly = true,
            placeholder = {
                Text(
                    placeholder,
                    color = colorResource(R.color.color_948fae),
                    fontSize = textSdp(13)
                )
            },
            trailingIcon = trailingIcon,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(sdp(10)),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = colorResource(R.color.color_1b1838),
                disabledContainerColor = Color.White,
                disabledBorderColor = Color(0x6B6E4FBF),
                disabledTrailingIconColor = Color(0x6B000000),
            ),
            enabled = false,
        )
    }
}

/**
 * usePlatformDefaultWidth = false lets the content set its own width, which
 * WheelPickerDialogContent fills minus 16 dp side margins. Back press and outside taps call
 * onDismiss, and onConfirm falls back to onDismiss when not given.
 */
@Composable
private fun WheelPickerDialog(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        WheelPickerDialogContent(title, onDismiss, onConfirm, content)
    }
}

@Composable
private fun WheelPickerDialogContent(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
    content: @Composable () -> Unit,
) {
    // The first padding is the outer margin around the card, then come the rounded clip and
    // background, then the inner padding. Swapping their order would move the margin inside the
    // coloured card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.color_f7f0ff))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            title,
            fontSize = textSdp(15),
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.color_1b1838)
        )
        Spacer(Modifier.height(16.dp))
        Box(contentAlignment = Alignment.Center) {
            content()
        }
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel and Done share the row width equally through weight. Cancel calls onDismiss
            // and Done calls onConfirm.
            TextButton(onDismiss, modifier = Modifier.weight(1f)) {
                Text(
                    "Cancel",
                    color = colorResource(R.color.color_6e4fbf),
                    fontSize = 11.sp
                )
            }
            Spacer(Modifier.width(8.dp))
            Button(
                onConfirm,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.color_6e4fbf)),
            ) {
                Text(
                    "Done",
                    fontSize = 11.sp
                )
            }
        }
    }
}

/**
 * Uses fixed English short month names with no zero padding on the day: 1995-07-15 gives 15 Jul
 * 1995. getOrElse would fall back to the month number for an index outside the list.
 */
private fun formatDate(date: LocalDate): String {
    val months = listOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    )
    val month = months.getOrElse(date.monthValue - 1) { date.monthValue.toString() }
    return "${date.dayOfMonth} $month ${date.year}"
}

/**
 * 12-hour clock: hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 drop by 12. For example, 00:30
 * gives 12:30 AM, 12:05 gives 12:05 PM and 14:05 gives 2:05 PM.
 */
private fun formatTime(time: LocalTime): String {
    val period = if (time.hour < 12) "AM" else "PM"
    val h = when (time.hour) {
        0 -> 12; in 13..23 -> time.hour - 12; else -> time.hour
    }
    return "%d:%02d %s".format(h, time.minute, period)
}


/**
 * Entry point. skipPartiallyExpanded makes the sheet open fully expanded. Swiping it away or
 * tapping outside sends CancelBirthDetails, the same intent as the Cancel and Close buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BirthDetailsSheet(
    state: MoonPhaseState,
    onIntent: (MoonPhaseIntent) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { onIntent(MoonPhaseIntent.CancelBirthDetails) },
        sheetState = sheetState,
        containerColor = colorResource(R.color.color_f7f0ff),
    ) {
        BirthDetailsSheetContent(state, onIntent)
    }
}
