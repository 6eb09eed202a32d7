/*
 * Treats a string as success only if it starts with "success", ignoring case.
 */
package com.calritro.atPayments

object ResponseStatusChecker {
    fun String.isSuccess(): Boolean {
        if (isEmpty()) return false
        return isNotBlank() && startsWith("success", ignoreCase = true)
    }
}
