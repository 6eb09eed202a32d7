/*
 * Two button shape choices, rounded or rectangle, with no attached data.
 */
package com.prirador.longclaw.tc

enum class OTButtonShape{
    BUTTON_SHAPE_ROUNDED,
    BUTTON_SHAPE_RECTANGLE,
}
