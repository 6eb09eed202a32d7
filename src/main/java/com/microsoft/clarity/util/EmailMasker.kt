package com.microsoft.clarity.util

// Replaces values containing '@' with a run of '*'
internal class EmailMasker(val length: Int) : (String) -> String {
    override fun invoke(t: String): String {
        if (t.contains("@")) {
            return "*".repeat(length)
        }
        return t
    }
}
