/*
 * Holds a scope list plus either an activity or a fragment; only the two nested subclasses can
 * extend it, so when checks stay exhaustive.
 */
package com.prirador.longclaw.tc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

sealed class OTScopeRequest private constructor(val list: List<OTScope>) {
    class ActivityRequest(val activity: FragmentActivity, list: List<OTScope>) : OTScopeRequest(list)

    class FragmentRequest(val fragment: Fragment, list: List<OTScope>) : OTScopeRequest(list)
}
