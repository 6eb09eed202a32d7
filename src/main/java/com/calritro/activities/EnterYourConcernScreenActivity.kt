/*
 * Collects a free-text support concern of at least 50 trimmed characters and hands it to the chat
 * screen. Ids, heading, order type and source arrive as intent extras and are copied into fields.
 * The heading shows as the subject. A text watcher keeps the counter and the submit button style
 * in step with the trimmed length. Submit checks the same 50-character rule, starts the chat with
 * the collected extras and the concern, then finishes. Keyboard callbacks shift the root view's
 * bottom margin so the form stays above the keyboard.
 */
package com.calritro.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.binding.EnterYourConcernBinding
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.calritro.chatModule.UserChatWindowActivity
import com.calritro.controller.BaseActivity
import com.calritro.utils.Utilities

class EnterYourConcernScreenActivity : BaseActivity() {

    /**
     * Defaults hold when the matching extra is absent. If orderId is present but not stored as a
     * long, getLongExtra returns -1, not 0.
     */
    private var childId: Long = -1
    private var orderId: Long = 0
    private var heading: String = ""
    private var orderType: String? = ""

    private var chatId: Long = -1
    private var sourceScreen: String? = ""
    private lateinit var binding: EnterYourConcernBinding
    private var cleverTapApi: CleverTapAPI? = null
    /**
     * Set to the activity itself, so the later cast to Activity and the drawable lookups work on
     * this screen.
     */
    private var context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterYourConcernBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        cleverTapApi = CleverTapAPI.getDefaultInstance(context);
        setupToolbar()
        cleverTapApi?.pushEvent("support_concern_screen_viewed")

        if (intent.hasExtra("chatId")) {
            chatId = intent.getLongExtra("chatId", -1)
        }
        if (intent.hasExtra("childid")) {
            childId = intent.getLongExtra("childid", -1)
        }
        if (intent.hasExtra("heading")) {
            // If the extra exists but holds null or a non-string, the !! throws.
            heading = intent.getStringExtra("heading")!!
        }
        if (intent.hasExtra("orderType")) {
            orderType = intent.getStringExtra("orderType")
        }
        if (intent.hasExtra("from")) {
            sourceScreen = intent.getStringExtra("from")
        }

        if (intent.hasExtra("orderId")) {
            orderId = intent.getLongExtra("orderId", -1)
        }
        if (heading.isNotEmpty()) {
            binding.tvSubject.text = heading
        }

        // Updates the character counter and the submit button style
        binding.edReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

            // Example: "  hello  " trims to 5, so the counter shows "5/50" and the button stays
            // grey. At exactly 50 the counter stays visible and the button turns coloured. From 51
            // on, the counter is hidden and the button stays coloured.
            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
                if (arg0.toString().trim().length == 0) {
                    binding.commentCount.text = "0/50"
                } else {
                    binding.commentCount.text = arg0.toString().trim().length.toString() + "/50"
                }

                if (arg0.toString().trim().length >= 50) {
                    if (arg0.toString().trim().length != 50) {
                        binding.commentCount.visibility = View.GONE
                    } else {
                        binding.commentCount.visibility = View.VISIBLE
                    }
                    binding.submitReview.background = ContextCompat.getDrawable(context, R.drawable.gradient_button_only_color)
                    binding.submitReview.setTextColor(this@EnterYourConcernScreenActivity.resources.getColor(R.color.textColorBlackNew))
                } else {
                    binding.commentCount.visibility = View.VISIBLE
                    binding.submitReview.background = ContextCompat.getDrawable(context, R.color.grey_e0)
                    binding.submitReview.setTextColor(this@EnterYourConcernScreenActivity.resources.getColor(R.color.gray_dark))
                }
            }

            override fun afterTextChanged(arg0: Editable?) {}
        })

        binding.submitReview.setOnClickListener {
            // Counts trimmed text, matching the watcher, so leading or trailing spaces never count
            // toward the 50.
            if (binding.edReview.text.toString().trim().length < 50) {
                Toast.makeText(context, getString(R.string.type_50_char), Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(context, UserChatWindowActivity::class.java)
                intent.putExtra("childid", childId)
                intent.putExtra("chatId", -1)
                intent.putExtra("orderId", orderId)
                intent.putExtra("orderType", orderType)
                intent.putExtra("heading", heading)
                intent.putExtra("from", "boat")
                // The untrimmed text is sent, even though the length check used the trimmed text.
                intent.putExtra("concern", binding.edReview.text.toString())
                Utilities.trackCleverTapQuestionType(cleverTapApi, heading, "Click_on_chat_with_us_button")
                // NEW_TASK with CLEAR_TASK starts the chat as the root of a fresh task, removing
                // the activities behind it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home runs the back handling. super.onOptionsItemSelected still runs afterwards, and
            // the method returns its value.
            android.R.id.home ->
                onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        // Set toolbar
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Must follow setSupportActionBar, or supportActionBar is null and the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val titleView = findViewById<View>(R.id.toolbarTV) as TextView
        titleView.text = getString(R.string.create_ticket)
        applyInsetsWithStatusBarStyle(
                true,
                true,
                false,
                toolbar,
                findViewById<View>(R.id.main)
        )
    }


    override fun onKeyboardHidden(bottomInsetHeight: Int) {
        // The base class receives the keyboard inset plus this.bottomInsetHeight, while the root
        // view's margin is reset to 0.
        super.onKeyboardHidden(bottomInsetHeight + this.bottomInsetHeight)
        applyBottomMargin(findViewById(R.id.main), 0)
    }

    override fun onKeyboardShown(bottomInsetHeight: Int) {
        super.onKeyboardShown(bottomInsetHeight)
        // The margin is the keyboard inset minus this.bottomInsetHeight. For example, 900 with a
        // base of 48 gives a margin of 852.
        applyBottomMargin(findViewById(R.id.main), bottomInsetHeight - this.bottomInsetHeight)
    }

    private fun applyBottomMargin(view: View?, bottomMargin: Int) {
        if (view != null) {
            // Throws ClassCastException if the parent layout does not supply margin parameters. A
            // null view is skipped instead.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
            view.layoutParams = params
        }
    }
}
