// Stand-in for PayPal's auth SDK's navigation controller of the partner host (not served by Maven Central):
// the SDK asks it to show or dismiss its fragments.
package com.paypal.android.platform.authsdk.authcommon.ui

import androidx.fragment.app.Fragment

interface PartnerHostNavigationController {
    fun navigate(fragment: Fragment, animated: Boolean)

    fun dismiss(fragment: Fragment, animated: Boolean)
}
