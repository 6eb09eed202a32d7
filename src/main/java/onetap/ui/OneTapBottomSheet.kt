/*
 * Shows a bottom sheet of identities that cannot be cancelled. It is opened through the
 * companion's show, which stores the list in shared companion state before attaching the fragment.
 * Once the view exists, that stored list feeds the adapter and resolves clicks. Tapping the last
 * row calls the dismiss callback, and tapping any other row passes that identity to the selection
 * callback. In both cases the sheet then closes.
 */
package onetap.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.auth3.OneTapIdentity
import resources.R

class OneTapBottomSheet: BottomSheetDialogFragment() {

    private lateinit var listView: ListView
    private lateinit var tvHeading: TextView
    private var onItemSelected: ((OneTapIdentity) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    companion object Launcher {
        /**
         * This list lives in the companion, so every instance shares it and each show call
         * overwrites it.
         */
        private var pendingIdentities: List<OneTapIdentity>? = null

        internal fun show(
            context: Context,
            onItemSelected: (OneTapIdentity) -> Unit,
            identities: List<OneTapIdentity>?,
            onDismiss: () -> Unit
        ) {
            // The list is stored even when the context is not a FragmentActivity, and in that case
            // no sheet is shown.
            pendingIdentities = identities?.toMutableList()
            (context as? FragmentActivity)?.let {
                val oneTapBottomSheet = OneTapBottomSheet()
                oneTapBottomSheet.setOnItemSelected(onItemSelected)
                oneTapBottomSheet.setOnDismiss(onDismiss)
                oneTapBottomSheet.show(
                    it.supportFragmentManager, OneTapBottomSheet::class.java.simpleName
                )
            }
        }
    }

    internal fun setOnItemSelected(listener: (OneTapIdentity) -> Unit) {
        onItemSelected = listener
    }

    fun setOnDismiss(listener: () -> Unit) {
        onDismiss = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside taps do not close the sheet; only a row click does.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_one_tap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.findViewById(R.id.lv_onetap_identities)
        tvHeading = view.findViewById(R.id.tv_heading)

        tvHeading.text = "Sign in to ${com.prirador.v2.android.sdk.main.PriradorSdk.merchantConfig?.uiConfig?.general?.brandName}"

        // A null pending list gives an empty sheet instead of a failure.
        listView.adapter = OneTapAccountAdapter(requireContext(), pendingIdentities ?: listOf())
        listView.setOnItemClickListener { parent, view, position, id ->
            val identity = pendingIdentities!![position]
            // The last row acts as the leave option. For example, with three identities, a tap on
            // position 2 calls only onDismiss and never onItemSelected.
            if (position == pendingIdentities?.lastIndex) {
                onDismiss?.invoke()
                this.dismiss()
                return@setOnItemClickListener
            }
            // The selection is reported before the sheet is dismissed.
            onItemSelected?.let { it(identity) }
            this.dismiss()
        }
    }
}
