package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

/**
 * One paragraph of the sade sati report, as the life report parses it; nothing in the app reads its fields yet.
 */
@Keep
public class ContentModel {
}
