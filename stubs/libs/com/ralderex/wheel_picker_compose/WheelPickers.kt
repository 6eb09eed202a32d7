// Stand-in for WheelPickerCompose's WheelDatePicker and WheelTimePicker (served only by JitPack): rows of
// wheels (day, month, year; hour, minute and AM/PM) built on the text picker of the sources; each snap
// reports the date or time now shown, kept within minDate..maxDate.
package com.ralderex.wheel_picker_compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ralderex.wheel_picker_compose.core.SelectorProperties
import com.ralderex.wheel_picker_compose.core.TimeFormat
import com.ralderex.wheel_picker_compose.core.WheelPickerDefaults
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.format.TextStyle as DateTextStyle
import java.util.Locale
import ui.wheelpicker.WheelTextPicker

@Composable
fun WheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    yearsRange: IntRange? = IntRange(1922, 2122),
    size: DpSize = DpSize(256.dp, 128.dp),
    rowCount: Int = 3,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = LocalContentColor.current,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSnappedDate: (snappedDate: LocalDate) -> Unit = {},
) {
    val years = (yearsRange ?: IntRange(startDate.year - 100, startDate.year + 100)).filter {
        it >= maxOf(minDate.year, -999_999) && it <= minOf(maxDate.year, 999_999)
    }.ifEmpty { listOf(startDate.year) }
    var date by remember { mutableStateOf(startDate) }
    fun update(newDate: LocalDate) {
        val clamped = if (newDate.isBefore(minDate)) minDate else if (newDate.isAfter(maxDate)) maxDate else newDate
        date = clamped
        onSnappedDate(clamped)
    }
    val columnSize = DpSize(size.width / 3, size.height)
    Row(modifier = modifier) {
        // This stub's day wheel always lists 1 to 31. A snap past the month's end moves the date
        // to the last day and returns that index, so the wheel scrolls back: day 31 (index 30) in
        // April becomes day 30 and returns 29. The library's day wheel instead lists only the days
        // of the shown month.
        WheelTextPicker(
            size = columnSize,
            startIndex = date.dayOfMonth - 1,
            texts = (1..31).map { it.toString() },
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { index ->
                val day = (index + 1).coerceAtMost(date.lengthOfMonth())
                update(date.withDayOfMonth(day))
                if (day != index + 1) day - 1 else null
            },
        )
        WheelTextPicker(
            size = columnSize,
            startIndex = date.monthValue - 1,
            texts = Month.values().map { it.getDisplayName(DateTextStyle.SHORT, Locale.getDefault()) },
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { index ->
                val month = date.withDayOfMonth(1).withMonth(index + 1)
                update(month.withDayOfMonth(minOf(date.dayOfMonth, month.lengthOfMonth())))
                null
            },
        )
        WheelTextPicker(
            size = columnSize,
            startIndex = years.indexOf(date.year).coerceAtLeast(0),
            texts = years.map { it.toString() },
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { index ->
                val year = date.withDayOfMonth(1).withYear(years[index])
                update(year.withDayOfMonth(minOf(date.dayOfMonth, year.lengthOfMonth())))
                null
            },
        )
    }
}

@Composable
fun WheelTimePicker(
    modifier: Modifier = Modifier,
    startTime: LocalTime = LocalTime.now(),
    minTime: LocalTime = LocalTime.MIN,
    maxTime: LocalTime = LocalTime.MAX,
    timeFormat: TimeFormat = TimeFormat.HOUR_24,
    size: DpSize = DpSize(128.dp, 128.dp),
    rowCount: Int = 3,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = LocalContentColor.current,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSnappedTime: (snappedTime: LocalTime) -> Unit = {},
) {
    var time by remember { mutableStateOf(startTime.withSecond(0).withNano(0)) }
    fun update(newTime: LocalTime) {
        val clamped = if (newTime.isBefore(minTime)) minTime else if (newTime.isAfter(maxTime)) maxTime else newTime
        time = clamped
        onSnappedTime(clamped)
    }
    val amPm = timeFormat == TimeFormat.AM_PM
    val columnSize = DpSize(size.width / (if (amPm) 3 else 2), size.height)
    Row(modifier = modifier) {
        val hours = if (amPm) (1..12).toList() else (0..23).toList()
        val shownHour = if (amPm) (if (time.hour % 12 == 0) 12 else time.hour % 12) else time.hour
        WheelTextPicker(
            size = columnSize,
            startIndex = hours.indexOf(shownHour),
            texts = hours.map { it.toString().padStart(2, '0') },
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { index ->
                val hour = if (amPm) (hours[index] % 12) + (if (time.hour >= 12) 12 else 0) else hours[index]
                update(time.withHour(hour))
                null
            },
        )
        WheelTextPicker(
            size = columnSize,
            startIndex = time.minute,
            texts = (0..59).map { it.toString().padStart(2, '0') },
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { index ->
                update(time.withMinute(index))
                null
            },
        )
        if (amPm) {
            WheelTextPicker(
                size = columnSize,
                startIndex = if (time.hour >= 12) 1 else 0,
                texts = listOf("AM", "PM"),
                rowCount = rowCount,
                textStyle = textStyle,
                textColor = textColor,
                selectorProperties = selectorProperties,
                onScrollFinished = { index ->
                    val pm = index == 1
                    update(time.withHour(time.hour % 12 + if (pm) 12 else 0))
                    null
                },
            )
        }
    }
}
