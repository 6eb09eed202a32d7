/*
 * Declares composable accessors that each return a State for a selector's enabled flag, shape,
 * color and border.
 */
package com.ralderex.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

interface SelectorProperties {
    @Composable
    fun enabled(): State<Boolean>

    @Composable
    fun shape(): State<Shape>

    @Composable
    fun color(): State<Color>

    /**
     * The border is the only property whose State may hold null.
     */
    @Composable
    fun border(): State<BorderStroke?>
}
