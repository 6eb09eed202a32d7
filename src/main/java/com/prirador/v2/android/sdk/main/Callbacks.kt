package com.prirador.v2.android.sdk.main

import app.auth3.TokenAsIdUIdAndTimerSettings

/** Receives the session token, asId, uid and timer settings of a successful sign-in. */
typealias Callback = (TokenAsIdUIdAndTimerSettings) -> Unit

/** Receives the user's uid that a verification returns. */
typealias ErrorCallback = (String) -> Unit
