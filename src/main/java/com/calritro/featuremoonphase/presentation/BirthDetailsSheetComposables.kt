/*
 * Holds reusable Compose slot lambdas for a birth date and time sheet: two icons, Cancel and Done
 * labels, and wheel pickers for date and time. The two pickers share one text style, selector look
 * and fixed 320 by 170 dp size, and each sends its snapped value to a private handler in this
 * object. The lambdas are created once with the object, but resource lookups and LocalDate.now()
 * inside them run again each time they are composed.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R
import com.ralderex.wheel_picker_compose.WheelDatePicker
import com.ralderex.wheel_picker_compose.WheelTimePicker
import com.ralderex.wheel_picker_compose.core.TimeFormat
import com.ralderex.wheel_picker_compose.core.WheelPickerDefaults
import ui.components.textSdp
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month

internal object BirthDetailsSheetComposables {
    /**
     * Both icons use the same 18 dp size, and a null contentDescription marks them as decorative,
     * so accessibility services skip them.
     */
    val dateIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.kundli_date),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }

    val timeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.kundli_time),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * The RowScope receiver lets the Cancel and Done labels drop straight into a Row slot; Cancel
     * uses a muted resource colour, while Done is black and SemiBold.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = colorResource(R.color.color_948fae),
            fontSize = 14.textSdp(),
        )
    }

    val doneButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Done",
            color = Color.Black,
            fontSize = 14.textSdp(),
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * The wheel opens on 15 July 1995. Because maxDate is read on every composition, dates after
     * today cannot be chosen. The selected date goes to onDateSelected as a LocalDate.
     */
    val datePicker: @Composable () -> Unit = {
        WheelDatePicker(
            modifier = Modifier.fillMaxWidth(),
            startDate = LocalDate.of(1995, Month.JULY, 15),
            maxDate = LocalDate.now(),
            rowCount = 5,
            textStyle = TextStyle(
                fontSize = 15.textSdp(),
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
            textColor = colorResource(R.color.color_1b1838),
            selectorProperties = WheelPickerDefaults.selectorProperties(
                enabled = true,
                shape = RoundedCornerShape(10.dp),
                color = colorResource(R.color.color_efe4fe),
                border = null,
            ),
            size = DpSize(320.dp, 170.dp),
            onSnappedDate = this::onDateSelected,
        )
    }

    /**
     * The wheel opens at 10:30 and shows hours in 12-hour AM/PM form. Each snapped value still
     * arrives at onTimeSelected as a LocalTime, so 10:30 PM comes through as 22:30.
     */
    val timePicker: @Composable () -> Unit = {
        WheelTimePicker(
            modifier = Modifier.fillMaxWidth(),
            startTime = LocalTime.of(10, 30, 0),
            timeFormat = TimeFormat.AM_PM,
            rowCount = 5,
            textStyle = TextStyle(
                fontSize = 15.textSdp(),
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
            textColor = colorResource(R.color.color_1b1838),
            selectorProperties = WheelPickerDefaults.selectorProperties(
                enabled = true,
                shape = RoundedCornerShape(10.dp),
                color = colorResource(R.color.color_efe4fe),
                border = null,
            ),
            size = DpSize(320.dp, 170.dp),
            onSnappedTime = this::onTimeSelected,
        )
    }

    private fun onDateSelected(selectedDate: LocalDate) {
        // The snapped date is not used here.
    }

    private fun onTimeSelected(selectedTime: LocalTime) {
        // The snapped time is not used here.
    }
}
