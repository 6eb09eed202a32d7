/*
 * Declares an interface with no members, usable as a marker type.
 */
package com.obromex.android.sdk.common.callVerification

interface `RequestPermissionHandler$Listener`
