// Stand-in for PayPal's auth SDK's presenter of its sign-in screens (not served by Maven Central): the host app
// shows and dismisses the fragments the SDK hands it.
package com.paypal.android.platform.authsdk.authcommon.ui

import androidx.fragment.app.Fragment

interface AuthPresenter {
    fun onViewPresentRequested(fragment: Fragment, animated: Boolean)

    fun onViewDismissRequested(fragment: Fragment, animated: Boolean)
}
