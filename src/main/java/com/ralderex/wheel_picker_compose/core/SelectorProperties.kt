package com.ralderex.wheel_picker_compose.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * All four are composable, so they can only be called inside a composition.
 */
interface SelectorProperties {
    @Composable
    fun a(): State<*>

    @Composable
    fun b(): State<*>

    @Composable
    fun c(): State<*>

    @Composable
    fun d(): State<*>
}
