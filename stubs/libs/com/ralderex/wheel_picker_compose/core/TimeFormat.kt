// Stand-in for WheelPickerCompose's TimeFormat (served only by JitPack).
package com.ralderex.wheel_picker_compose.core

enum class TimeFormat { HOUR_24, AM_PM }
