/*
 * Converts a nullable NextOnlineTimeDTO into NextOnlineTimeDomain, filling gaps with fixed
 * defaults.
 */
package app.teldetra.model

import com.calritro.domain.model.NextOnlineTimeDTO

fun NextOnlineTimeDTO.toNextOnlineTimeDomain(): NextOnlineTimeDomain {
    // Both time fields read nextOnlineTimeChat. Missing data gives -1 for the times and 0 for the
    // wait.
    return NextOnlineTimeDomain(
        nextOnlineTime = data?.nextOnlineTimeChat ?: -1,
        nextOnlineTimeLong = data?.nextOnlineTimeChat ?: -1,
        waitlistWaitTime = data?.waitlistWaitTime ?: 0,
        status = status ?: ""
    )
}
