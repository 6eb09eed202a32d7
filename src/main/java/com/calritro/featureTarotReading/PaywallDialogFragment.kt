/*
 * Shows a paywall inside a bottom sheet dialog, filled from a PaywallResponse that travels in the
 * fragment arguments. newInstance stores the response under "arg_paywall". onCreateView reads it
 * back and inflates the binding, and onViewCreated then copies the title, prices, trial, button
 * and footer text onto the views and wires the two click handlers. That order matters because
 * binding is lateinit and response is set only in onCreateView. Once the dialog is shown, the
 * sheet is expanded, its background is made transparent and the dim is removed.
 */
package com.calritro.featureTarotReading

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.PaywallBottomSheetBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PaywallDialogFragment : Hilt_PaywallBottomSheet() {
    private var response: PaywallResponse? = null
    private lateinit var binding: PaywallBottomSheetBinding
    /**
     * Stays -1 until onViewCreated loads the stored "id" value, and remains -1 when that key is
     * absent.
     */
    private var readingId: Long = -1
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    companion object{
        /**
         * The response is passed as a Parcelable argument rather than a constructor parameter, so
         * it is restored along with the fragment's arguments after recreation.
         */
        internal fun newInstance(response: PaywallResponse): PaywallDialogFragment {
            val fragment = PaywallDialogFragment()
            val args = Bundle().apply {
                putParcelable("arg_paywall", response)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns a dialog that is not a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Setup waits until the dialog is shown and runs again on every later show.
        dialog.setOnShowListener { dialogInterface ->
            setupBottomSheet(dialog = dialog, dialogInterface)
        }

        return dialog
    }

    private fun setupBottomSheet(
        dialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        // dialogInterface is the same dialog the listener was registered on, so this cast holds.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: View? =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

        // If the Material sheet container is not found, expansion and the background change are
        // skipped, but the dim is still cleared below.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)

            // Force expanded state
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Drop the default sheet background
            it.setBackgroundResource(android.R.color.transparent)
        }

        // Clearing this flag stops the window behind the sheet from being darkened.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // With no arguments or no stored response this is null, so every text set in onViewCreated
        // becomes null, which a TextView shows as empty.
        response = arguments?.getParcelable("arg_paywall")
        binding = PaywallBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to -1 when nothing is stored under "id".
        readingId = sharedPreferences.getLong("id", -1)
        val config = response?.data?.paywallConfig

        // Set content
        binding.title.text = config?.paywallContent?.title
        binding.subtitle.text = config?.paywallContent?.subtitle
        val pricing = config?.paywallPricing?.uiConfig
        // Pricing
        binding.actualPrice.text = pricing?.actualPriceTextConfig?.text
        // Only an explicit true strikes the text; false, a missing config or a null pricing block
        // take the else branch. That branch clears the bit rather than leaving it, so a strike
        // already on the view is removed: flags 0x11 with the 0x10 strike bit become 0x01.
        if(pricing?.actualPriceTextConfig?.isStrikeThrough == true){
            binding.actualPrice.paintFlags = binding.actualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }else{
            binding.actualPrice.paintFlags = binding.actualPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        binding.finalPrice.text = pricing?.finalPriceTextConfig?.text
        // Same rule as the actual price: true sets the strike bit, and null or false clears it.
        if(pricing?.finalPriceTextConfig?.isStrikeThrough == true){
            binding.finalPrice.paintFlags = binding.finalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }else{
            binding.finalPrice.paintFlags = binding.finalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        binding.packageInfoText.text = pricing?.packageInfoTextConfig?.text

        // Trial
        binding.paywallTrial.text = config?.paywallTrial?.displayText

        // CTA
        binding.ctaText.text = config?.paywallActions?.button?.text

        // Footer
        binding.paywallFooter.text = config?.paywallFooter

        // Click listeners
        binding.backLayout.setOnClickListener { dismissOnClick(it) }
        binding.ctaButton.setOnClickListener { onContinueClicked(it) }

    }

    /**
     * The clicked view is ignored, so any tap on the back layout simply closes the sheet.
     */
    private fun dismissOnClick(it: View?) {
        dismiss()
    }

    private fun onContinueClicked(view: View?) {
        // With no attached activity nothing happens and the sheet stays open.
        activity?.let {
            try {
                (activity as DailyReadingActivity).startSubscriptionCheckout()
                dismiss()
            }catch (e: Exception){
                dismiss()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
