/*
 * Adapts the auth SDK's host navigation controller to an AuthPresenter, forwarding each dismiss
 * and navigate request to it with the fragment and animation flag unchanged.
 */
package auth

import androidx.fragment.app.Fragment
import com.paypal.android.platform.authsdk.authcommon.ui.AuthPresenter
import com.paypal.android.platform.authsdk.authcommon.ui.PartnerHostNavigationController

class AuthPresenterNavigator(private val presenter: AuthPresenter) :
    PartnerHostNavigationController {

    override fun dismiss(fragment: Fragment, animated: Boolean) =
        presenter.onViewDismissRequested(fragment, animated)

    override fun navigate(fragment: Fragment, animated: Boolean) =
        presenter.onViewPresentRequested(fragment, animated)
}
