// Stand-in for the outcomes of one attempt of Microsoft Clarity's Retry.runWithRetry (com.microsoft.clarity:clarity,
// not served under these names): a success ends the retries and is returned, a failure counts as one attempt.
package com.microsoft.clarity.util

internal sealed class RetryResult

internal class RetrySuccess : RetryResult()

internal class RetryFailure : RetryResult()
