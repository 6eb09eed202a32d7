// Stand-in for Microsoft Clarity's RetriesExhaustedException (com.microsoft.clarity:clarity, not served).
package com.microsoft.clarity.exceptions

class RetriesExhaustedException(val retries: Int) : Exception("Retries exhausted after $retries attempts")
