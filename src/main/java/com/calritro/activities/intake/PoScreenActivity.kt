/*
 * Offers a free chat on a full-screen page. The start button and the dialog's first button both
 * open IntakePoActivity with the same extras, while back and explore-more open a half-height
 * dialog instead of leaving. Each time the dialog opens, it first records a flag in AppPrefs. The
 * dialog's exit button replaces the whole task with the chat list. CleverTap receives a page-view
 * event on creation and a click event for each page button, all tagged with the same variant
 * value.
 */
package com.calritro.activities.intake

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.BaseActivity
import com.calritro.models.AppPrefs
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import app.binding.PoFullScreenBinding

class PoScreenActivity : BaseActivity() {
    private val self = this
    private lateinit var binding: PoFullScreenBinding
    /**
     * Every push goes through a safe call, so while this is null the events are skipped instead of
     * crashing.
     */
    private var cleverTap: CleverTapAPI? = null
    /**
     * Back never closes the screen directly: super is not called, so pressing back only opens the
     * dialog, and leaving takes its exit button.
     */
    override fun onBackPressed() {
        showFreeChatDialog()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PoFullScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        enableEdgeToEdge()
        // Edge-to-edge lets content draw behind the system bars, so the container's insets are
        // applied right after it.
        applyInsetsWithLightStatus(true, binding.container)
        cleverTap = CleverTapAPI.getDefaultInstance(self)
        cleverTap?.pushEvent("Freechatscreen_pv", onInitialLoadMap())
        binding.startFreeText.setOnClickListener {
            onClickOfStartFree()
        }
        binding.exploreMoreText.setOnClickListener {
            onClickOfExploreMore()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onClickOfStartFree() {
        // This activity is not finished here, so back from the intake screen returns to this page.
        val intake = Intent(self, IntakePoActivity::class.java)
        cleverTap?.pushEvent(
            "Freechatscreen_click", clickMapData("type", "Start free chat"),
        )
        intake.putExtra("isChatIntake", true)
        intake.putExtra("fromPo", true)
        intake.putExtra("isOfferV3", true)
        intake.putExtra("newCategory", "all")
        intake.putExtra("source", AppConstants.sourceValue)
        intake.putExtra("pos", -1)
        startActivity(intake)
    }

    private fun onClickOfExploreMore() {
        // This event's type key carries a trailing space
        cleverTap?.pushEvent("Freechatscreen_click", clickMapData("type ", "Explore more"))
        showFreeChatDialog()
    }

    private fun onInitialLoadMap(): MutableMap<String, Any?> {
        val cleverTapMap: MutableMap<String, Any?> = HashMap()
        cleverTapMap["varient"] = "1"
        return cleverTapMap
    }

    private fun clickMapData(typeKey: String, type: String): MutableMap<String, Any?> {
        val cleverTapMap: MutableMap<String, Any?> = HashMap()
        cleverTapMap[typeKey] = type
        cleverTapMap["varient"] = "1"
        return cleverTapMap
    }

    /**
     * Sets free_chat_popup_cancel to true every time the dialog opens, from back or explore more,
     * before any button is pressed; apply() writes it asynchronously.
     */
    private fun showFreeChatDialog() {
        val e = AppPrefs.getPreferences().edit()
        e.putBoolean("free_chat_popup_cancel", true)
        e.apply()
        val dialog = Dialog(self)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            Utilities.getHalfScreenHeight(self)
        )
        dialog.setContentView(R.layout.free_chat_back_dialog)
        // With both cancel options off, back presses and outside taps leave the dialog open; only
        // the exit button calls dismiss.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val iwantFree = dialog.findViewById<TextView>(R.id.iwantFree)!!
        val exit = dialog.findViewById<TextView>(R.id.exit)!!
        // Opens the same intake screen with the same extras as the start-free button, but sends no
        // CleverTap event.
        iwantFree.setOnClickListener { v ->
            val intent = Intent(
                self, IntakePoActivity::class.java
            )
            intent.putExtra("isChatIntake", true)
            intent.putExtra("fromPo", true)
            intent.putExtra("isOfferV3", true)
            intent.putExtra(
                "newCategory",
                "all"
            )
            intent.putExtra(
                "source",
                AppConstants.sourceValue
            )
            intent.putExtra("pos", -1)
            startActivity(intent)
        }
        exit.setOnClickListener { v ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            val intent = Intent(self, ChatAstrologerlistActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the current task, so the teldetra list becomes
            // its root. Back from there cannot return here, and finish() ends this instance too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("fromPo", true)
            startActivity(intent)
            finish()
        }
        // Showing a dialog for a finishing or destroyed activity fails on its window token, so it
        // is skipped then; any other failure from show() is only logged.
        if (!this.isFinishing && !this.isDestroyed) {
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
