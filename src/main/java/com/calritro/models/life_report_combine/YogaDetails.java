package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

/**
 * The yogas of the chart, as the life report parses it; nothing in the app reads its fields yet.
 */
@Keep
public class YogaDetails {
}
