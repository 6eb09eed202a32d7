package interstitial

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.events.EventPollingManager
import app.interstitial.AlertInterstitial
import app.interstitial.CoverInterstitial
import app.interstitial.FooterInterstitial
import app.interstitial.HalfInterstitial
import app.interstitial.HeaderInterstitial
import app.interstitial.StandardInterstitial
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

/**
 * Shows one interstitial at a time as a Compose overlay on the current activity's content view. It
 * reports show, dismiss, CTA and error events through EventPollingManager's interstitial callbacks.
 */
class InterstitialDialogManager() {
    /**
     * Holds the single overlay this manager has attached, or null when none is showing; showDialog
     * sets it and removeView clears it, so at most one overlay is tracked at a time and showing a
     * new one drops the reference to the old one.
     */
    private var currentView: View? = null

    /**
     * Detaches the tracked overlay from whatever parent currently holds it and forgets it. Calling
     * it again once the field is null does nothing, which matters because every interstitial
     * callback calls it and showDialog calls it before every new show. Any exception is printed
     * and passed to the onError callback instead of being rethrown.
     */
    private fun removeView() {
        try {
            currentView?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
            }
            currentView = null
        } catch (e: Exception) {
            e.printStackTrace()
            EventPollingManager.getInterstitialCallbacks()?.onError(e)
        }
    }

    /**
     * Replaces any current overlay with a new ComposeView whose content is picked by
     * properties.type, then attaches it to the activity's content view. All failures during setup
     * are reported through onError rather than thrown to the caller.
     */
    private fun showDialog(properties: InterstitialProperties,activity: Activity) {
        try {
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            // The old overlay is removed before the LifecycleOwner check, so a failed show still
            // clears whatever interstitial was on screen.
            removeView()

            // Without a LifecycleOwner the ComposeView cannot be given a ViewTreeLifecycleOwner,
            // so setup stops here and reports an IllegalStateException through onError.
            if (activity !is LifecycleOwner) {
                EventPollingManager.getInterstitialCallbacks()?.onError(IllegalStateException("Activity must be a LifecycleOwner"))
                return
            }

            val composeView = ComposeView(activity).apply {
                // Setting the owners directly on the view means that lifecycle, ViewModel and
                // saved-state lookups made from inside the composition resolve to this activity.
                // The ViewModel and saved-state owners are only set when the activity implements
                // those interfaces.
                setViewTreeLifecycleOwner(activity)
                if (activity is ViewModelStoreOwner) {
                    setViewTreeViewModelStoreOwner(activity)
                }
                if (activity is SavedStateRegistryOwner) {
                    setViewTreeSavedStateRegistryOwner(activity)
                }

                setContent {
                    // The type is uppercased before matching, so "cover", "Cover" and "COVER" all
                    // pick the COVER branch. Kotlin's uppercase() does not depend on the device
                    // locale.
                    val type = properties.type.uppercase()
                    when (type) {
                        "INTERSTITIAL" -> {
                            // This runs as an effect, so it fires once when this content enters
                            // the composition, not again on each recomposition.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Each branch gives its composable three callbacks, each of which
                            // reports first and then removes the overlay. onClick reports
                            // onDismissed and then opens the top-level deepLink. onDismiss reports
                            // onResult with the dismissType the composable passes back and opens
                            // nothing. ctaClick reports onCtaClicked with the tapped index and
                            // opens that CTA's deeplink only when its action equals "REDIRECTION"
                            // exactly. For example, index 1 with action "REDIRECTION" opens
                            // ctas[1].deeplink, but an action of "redirection" opens nothing. The
                            // lambdas read the properties the composable hands back, which shadow
                            // the outer parameter.
                            StandardInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties, dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )

                        }
                        "HALF_INTERSTITIAL" -> {
                            // Half-height variant, reported as shown once per composition, like
                            // the standard branch.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Wired exactly like the INTERSTITIAL branch; only the composable
                            // differs, so any change to event reporting or link handling has to be
                            // repeated in all six branches.
                            HalfInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties,dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )
                        }
                        "ALERT" -> {
                            // Alert variant, reporting onInterstitialShown once when composed.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Same dismiss, click and CTA handling as the other branches.
                            AlertInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties,dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )
                        }
                        "COVER" -> {
                            // Cover variant, reporting onInterstitialShown once when composed.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Same dismiss, click and CTA handling as the other branches.
                            CoverInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties,dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )
                        }
                        "FOOTER" -> {
                            // Footer variant, reporting onInterstitialShown once when composed.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Same dismiss, click and CTA handling as the other branches.
                            FooterInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties,dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )
                        }

                        "HEADER" -> {
                            // Header variant, reporting onInterstitialShown once when composed.
                            LaunchedEffect(Unit) { EventPollingManager.getInterstitialCallbacks()?.onInterstitialShown(properties) }
                            // Same dismiss, click and CTA handling as the other branches.
                            HeaderInterstitial(
                                properties,
                                onClick = { properties ->
                                    EventPollingManager.getInterstitialCallbacks()?.onDismissed(properties)
                                    removeView()
                                    openLink(activity, properties.deepLink)

                                },
                                onDismiss = { properties, dismissType ->
                                    EventPollingManager.getInterstitialCallbacks()?.onResult(properties,dismissType)
                                    removeView()
                                },
                                ctaClick = { properties, ctaIndex ->
                                    EventPollingManager.getInterstitialCallbacks()?.onCtaClicked(properties, ctaIndex)
                                    removeView()
                                    if(properties.ctas[ctaIndex].action == "REDIRECTION") {openLink(activity,properties.ctas[ctaIndex].deeplink)}
                                }
                            )
                        }
                        else -> {
                            "Unknown ${properties}"
                        }
                    }
                }
            }


            // The field is set before attaching so that removeView, called from any callback or
            // the next show, can find this view. If rootView is null the view is never attached,
            // and a later removeView only clears the field because the view has no parent.
            currentView = composeView
            // Added as the last child, the overlay draws above the activity's existing content. It
            // spans the full width, while its height is whatever the chosen composable measures.
            rootView?.addView(
                composeView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        } catch (e: Exception) {
            // This catches failures while building and attaching the view. Callback lambdas run
            // later, outside this try block.
            e.printStackTrace()
            EventPollingManager.getInterstitialCallbacks()?.onError(e)
        }
    }

    /**
     * Opens a URL with an ACTION_VIEW intent started from the given activity.
     */
    private fun openLink(activity: Activity, url: String) {
     // An empty URL returns quietly without calling onError. A string of only spaces is not empty
     // and still goes on to Uri.parse.
     if (url.isEmpty()) {
        return
     }
        try {
            // Uri.parse does not validate its input, so a URL that no installed app can handle
            // fails here with ActivityNotFoundException, which is caught and reported through
            // onError.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(url)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()

            EventPollingManager.getInterstitialCallbacks()?.onError(e)
        }
    }

    /**
     * The only public entry point. It looks up the current activity through EventPollingManager
     * and delegates to showDialog. Because it adds and removes views, it must be called on the
     * main thread; nothing here switches threads.
     */
    fun show(properties: InterstitialProperties){

        // When there is no EventPollingManager instance or no current activity, the request is
        // dropped silently, with no onError call and no change to any overlay already showing.
        val activity = EventPollingManager.getInstance()?.getCurrentActivity() ?: return
        showDialog(properties,activity)
    }



}
