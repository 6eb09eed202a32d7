// Stand-in for Microsoft Clarity's LogLevel (com.microsoft.clarity:clarity, not served): the levels in
// the order the Clarity helpers of the app compare them.
package com.microsoft.clarity.models

enum class LogLevel { Verbose, Debug, Info, Warning, Error, None }
