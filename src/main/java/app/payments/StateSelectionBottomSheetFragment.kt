/*
 * Shows a scrollable list of Indian states and union territories in a Material 3 modal sheet,
 * composed inside a bottom-sheet dialog fragment, and reports the tapped name to a place-of-supply
 * listener. The listener is either set directly through setCallback or looked up at attach time on
 * the host activity or the parent fragment, and resolvedCallback prefers the direct one.
 * onCreateView inflates the binding, and onViewCreated fills its ComposeView. A tap reports the
 * selection, animates the sheet shut, then signals dismissal and removes the fragment. The
 * dark-theme flag travels in the arguments bundle written by newInstance.
 */
package app.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply
import app.binding.StateSelectionBottomSheetBinding
import ui.components.VerticalSpacer
import ui.components.sdp
import ui.components.ssp
import kotlinx.coroutines.launch
import theme.interFontFamily
import theme.primary400_amber

class StateSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set only through setCallback. As a plain field it is not restored if the system recreates
     * the fragment, so after recreation only the attach-time lookup applies.
     */
    private var callback: BottomSheetCallbackPlaceOfSupply? = null
    /**
     * Filled in onAttach only when no direct callback existed at that moment, and cleared again in
     * onDetach.
     */
    private var contextListener: BottomSheetCallbackPlaceOfSupply? = null
    private var binding: StateSelectionBottomSheetBinding? = null

    /**
     * Re-evaluated on every read, so a callback set after attach still overrides the listener
     * found in onAttach.
     */
    private val resolvedCallback: BottomSheetCallbackPlaceOfSupply?
        get() = callback ?: contextListener

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because binding is null.
     */
    private val viewBinding: StateSelectionBottomSheetBinding
        get() = binding!!

    fun setCallback(callback: BottomSheetCallbackPlaceOfSupply) {
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is checked before the parent fragment, so when both implement the
        // interface the activity is used.
        if (callback == null) {
            when {
                context is BottomSheetCallbackPlaceOfSupply -> contextListener = context
                parentFragment is BottomSheetCallbackPlaceOfSupply -> contextListener = parentFragment as BottomSheetCallbackPlaceOfSupply
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupComposeView()
    }

    /**
     * Used both for a swipe, back or scrim dismissal and after a selection, so the listener's
     * onDismiss fires in both cases. In the selection case it fires after onPlaceOfSupplySelected.
     */
    private fun dismissSheet() {
        resolvedCallback?.onDismiss()
        dismiss()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupComposeView() {
        // Rebuilt each time the view is created; this order is the order shown on screen.
        val states = listOf(
            "Andaman and Nicobar Islands",
            "Andhra Pradesh",
            "Arunachal Pradesh",
            "Assam",
            "Bihar",
            "Chandigarh",
            "Chhattisgarh",
            "Dadra and Nagar Haveli",
            "Daman and Diu",
            "Delhi",
            "Goa",
            "Gujarat",
            "Haryana",
            "Himachal Pradesh",
            "Jammu and Kashmir",
            "Jharkhand",
            "Karnataka",
            "Kerala",
            "Ladakh",
            "Lakshadweep",
            "Madhya Pradesh",
            "Maharashtra",
            "Manipur",
            "Meghalaya",
            "Mizoram",
            "Nagaland",
            "Odisha",
            "Puducherry",
            "Punjab",
            "Rajasthan",
            "Sikkim",
            "Tamil Nadu",
            "Telangana",
            "Tripura",
            "Uttar Pradesh",
            "Uttarakhand",
            "West Bengal"
        )

        viewBinding.composeView.apply {
            // Keeps the host view transparent so only the ModalBottomSheet's rounded surface is
            // visible.
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Disposes the composition when the view leaves the window, in step with the binding
            // being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                val sheetState = rememberModalBottomSheetState()
                val coroutineScope = rememberCoroutineScope()

                // The built-in drag handle is turned off because StateListContent draws its own.
                // statusBarsPadding keeps the sheet from rising under the status bar.
                ModalBottomSheet(
                    onDismissRequest = { dismissSheet() },
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    modifier = Modifier.statusBarsPadding(),
                    sheetState = sheetState,
                    dragHandle = null
                ) {
                    // On a tap the result carries only the state name, with its other two fields
                    // null.
                    StateListContent(
                        states = states,
                        onStateSelected = { selectedState ->
                            resolvedCallback?.onPlaceOfSupplySelected(
                                BottomSheetResult(selectedState, null, null)
                            )
                            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                // invokeOnCompletion runs whether hide finishes normally or is
                                // cancelled, so the fragment is dismissed even if the animation is
                                // interrupted.
                                dismissSheet()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Every color here follows isDarkTheme, which is read from the arguments on each use.
     */
    @Composable
    private fun StateListContent(
        states: List<String>,
        onStateSelected: (String) -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isDarkTheme) Color(0xFF333333) else Color.White
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(10.sdp)

            // Drag handle
            Spacer(
                modifier = Modifier
                    .width(25.sdp)
                    .height(2.sdp)
                    .background(
                        if (isDarkTheme) Color(0xFF959595) else primary400_amber,
                        CircleShape
                    )
            )

            VerticalSpacer(10.sdp)

            // Header
            Text(
                text = "Select Your State",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 16.dp),
                color = if (isDarkTheme) Color(0xFF959595) else primary400_amber,
                fontSize = 12.ssp,
                fontWeight = FontWeight.W600,
                fontFamily = interFontFamily
            )

            VerticalSpacer(12.sdp)

            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = if (isDarkTheme) Color(0xFF615E5F) else Color(0xFFE4E4E4)
            )

            // weight with fill = false lets the list shrink to fit its content but never take more
            // than the height left in the sheet. As a result the bottom spacer stays visible and
            // long lists scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
            ) {
                states.forEach { state ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onStateSelected(state) }
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                    ) {
                        Text(
                            text = state,
                            color = if (isDarkTheme) Color(0xFF959595) else primary400_amber,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.W500,
                            fontFamily = interFontFamily
                        )
                    }
                    // Drawn after every row, including the last, so the list ends with a divider.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = if (isDarkTheme) Color(0xFF615E5F) else Color(0xFFE4E4E4)
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = StateSelectionBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held after the view is destroyed, since the
        // fragment can outlive its view.
        binding = null
    }

    /**
     * Clearing both listeners stops the fragment from holding on to its host after detaching. A
     * later attach looks the listener up again.
     */
    override fun onDetach() {
        super.onDetach()
        contextListener = null
        callback = null
    }

    private val isDarkTheme: Boolean
        get() = arguments?.getBoolean(ARG_DARK_THEME, false) ?: false

    companion object {
        private const val ARG_DARK_THEME = "arg_dark_theme"

        /**
         * The flag goes into the arguments bundle, which the framework keeps across fragment
         * recreation, unlike the callback fields.
         */
        fun newInstance(isDarkTheme: Boolean): StateSelectionBottomSheetFragment {
            return StateSelectionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_DARK_THEME, isDarkTheme)
                }
            }
        }
    }
}
