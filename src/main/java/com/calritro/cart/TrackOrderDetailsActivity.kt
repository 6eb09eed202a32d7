/*
 * Shows tracking details for one order. onCreate reads either a product order id or a booking info
 * id from the intent. setupToolbar then creates the Retrofit interface and reads the stored user
 * id, and fetchTrackingDetails fetches the order and binds its id, creation time and shipment
 * list. Tapping the help text sends a Volley GET asking for support-chat status, and the companion
 * handler turns the JSON reply into a chat screen, an automated-message screen, a dialog or a
 * toast. setupToolbar must run before fetchTrackingDetails because it assigns the lateinit
 * interface that the fetch uses.
 */
package com.calritro.cart

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.AutmatedMessageActivity
import com.calritro.chatModule.UserChatWindowActivity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.utils.AppConstants
import com.calritro.utils.DateFormats
import com.calritro.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityTrackOrderDetailsBinding
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class TrackOrderDetailsActivity : Hilt_TrackOrderDetailsActivity() {
    /**
     * Inflated and set as the content view in onCreate; every later view access goes through it.
     */
    private lateinit var binding: ActivityTrackOrderDetailsBinding
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTV: TextView
    /**
     * Assigned only in setupToolbar; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiEndPointInterfaceAstromallAuthTokens: ApiEndPointInterface

    /**
     * Injected by Hilt during super.onCreate. TrackOrderDetailsRequest also reads it to build
     * request headers.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Read from the "id" key in setupToolbar; -1 means no id is stored.
     */
    private var userId: Long = -1L
    /**
     * -1 means the extra was not supplied. For example, an intent carrying only bookingInfoId=42
     * leaves this at -1 and sets bookingInfoId to 42.
     */
    private var productOrderId: Long = -1L
    private var bookingInfoId: Long = -1L
    /**
     * Held so the Retrofit callbacks and the static companion handler can reach the activity as a
     * Context.
     */
    private var activity: TrackOrderDetailsActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackOrderDetailsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // When both extras are present, productOrderId wins and bookingInfoId stays -1. With
        // neither extra, both stay -1 and the fetch asks for product order -1.
        if (intent.hasExtra("productOrderId")) {
            productOrderId = intent.getLongExtra("productOrderId", -1)
        } else if (intent.hasExtra("bookingInfoId")) {
            bookingInfoId = intent.getLongExtra("bookingInfoId", -1)
        }

        // Must come before fetchTrackingDetails, which uses the interface created here.
        setupToolbar()
        fetchTrackingDetails()
    }

    private fun setupToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar has just installed a bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbarTV = findViewById<View>(R.id.toolbarTV) as TextView
        toolbarTV.text = getString(R.string.track_order)
        apiEndPointInterfaceAstromallAuthTokens =
            ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)
        userId = sharedPreferences.getLong("id", -1)
        // OR-ing in the underline flag keeps the paint flags the view already had.
        binding.helpText.paintFlags = binding.helpText.paintFlags or Paint.UNDERLINE_TEXT_FLAG


    }

    private fun fetchTrackingDetails() {
        // The booking endpoint is used only when a booking id was supplied. For example,
        // bookingInfoId 42 selects getAstromallTrackingDetailsBookingInfo(42), while -1 falls back
        // to getAstromallTrackingDetails(productOrderId).
        val call = if (bookingInfoId == -1.toLong()) {
            apiEndPointInterfaceAstromallAuthTokens.getAstromallTrackingDetails(productOrderId)
        } else {
            apiEndPointInterfaceAstromallAuthTokens.getAstromallTrackingDetailsBookingInfo(bookingInfoId)
        }
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so binding views there is allowed.
        call.enqueue(object : Callback<TrackingDetailsDto> {
            override fun onResponse(
                call: Call<TrackingDetailsDto>,
                response: Response<TrackingDetailsDto>
            ) {
                // Unsuccessful responses bind nothing, so the screen stays empty with no message.
                // Network failures show a short message.
                if (response.isSuccessful && response.body() != null) {
                    // Any exception from mapping or binding is logged and sent to Crashlytics
                    // instead of crashing the activity; the screen then stays unbound.
                    try {
                        response.body()?.let { trackingDetailsDto ->
                            bindTrackingDetails(trackingDetailsDto.toDomain())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)

                    }
                }
            }

            // Covers connection-level failures only; HTTP error codes arrive in onResponse.
            override fun onFailure(call: Call<TrackingDetailsDto>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(
                    activity,
                    activity.getString(R.string.unable_to_load_data),
                    Toast.LENGTH_SHORT
                ).show()

            }

        })
    }

    private fun bindTrackingDetails(trackingDetails: TrackingDetailsDtoDomain) {
        binding.orderIdText.text = ContextCompat.getString(activity, R.string.call_order_id) +
                trackingDetails.content.orderId
        // Passing the formatted date through Html.fromHtml lets any HTML tags in it render as
        // styling.
        binding.creationTimeText.text =
            Html.fromHtml(DateFormats.formatShortDateTime(trackingDetails.content.creationTime))
        // The help link is wired only after a successful bind, so before then tapping it does
        // nothing.
        binding.helpText.setOnClickListener {
            onSupportClick(this@TrackOrderDetailsActivity, it)

        }
        val adapter = ShipmentsAdapter(this, trackingDetails.content.shippingPackages)
        binding.trackingItems.adapter = adapter
    }

    /**
     * The view argument is not used; the tap simply starts the chat-status request.
     */
    private fun onSupportClick(
        activity: TrackOrderDetailsActivity,
        view: View
    ) {
        activity.requestSupportChat()
    }

    private fun requestSupportChat() {
        // The user id is re-read from preferences here, not taken from userId. A stored id of 7
        // gives the query "?userId=7&appId=...&businessId=...", and a missing id gives userId=-1.
        var url =
            AppConstants.supportChatUrl + "?userId=" + sharedPreferences.getLong(
                "id",
                -1
            ) + "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId
        Utilities.ignoreConfigValueTwo("url", url)
        val activity = this
        // TrackOrderDetailsRequest adds the auth and app headers; the listeners below receive the
        // raw response string or the Volley error.
        val request = TrackOrderDetailsRequest(url,
            this,
            com.android.volley.Response.Listener { response ->
                handleSupportChatStatus(activity, response)
            },
            com.android.volley.Response.ErrorListener {
                // The shared error hook runs first, then the user sees a generic retry message.
                onChatStatusError(it)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.something_went_wrong_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            });
        // 60-second timeout with zero retries, so a slow server produces exactly one attempt and
        // then the error listener.
        request.setRetryPolicy(DefaultRetryPolicy(60000, 0, 1f))
        // Volley delivers both listeners on the main thread, so starting activities and showing
        // toasts from them is allowed.
        AppController.getInstance().addToRequestQueue(request)
    }

    companion object {
        /**
         * Routes on the reply. On "success" with SUPPORT_LAYER_HIDE true, a true
         * isAssignedToAutomatedBot opens the chat window and anything else opens the
         * automated-message screen. On "success" with the flag false, it opens the chat window
         * directly. Any other status shows a dialog or the server's reason.
         */
        private fun handleSupportChatStatus(
            activity: TrackOrderDetailsActivity,
            response: String?
        ) {
            try {
                val jsonObject = JSONObject(response)
                // The status check ignores case, so "SUCCESS" and "Success" both count as success.
                if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                    // A missing preference counts as true.
                    if (activity.sharedPreferences.getBoolean("SUPPORT_LAYER_HIDE", true)) {
                        var assignedToAutomatedBot = false
                        // Missing or JSON-null values leave the flag false, which routes to the
                        // automated-message screen.
                        if (jsonObject.has("isAssignedToAutomatedBot") && !jsonObject.isNull("isAssignedToAutomatedBot")) assignedToAutomatedBot =
                            jsonObject.getBoolean("isAssignedToAutomatedBot")
                        if (assignedToAutomatedBot) {
                            val intent =
                                Intent(activity.activity, UserChatWindowActivity::class.java)
                            // -1 is passed as chatId rather than an existing chat id.
                            intent.putExtra("chatId", -1)
                            intent.putExtra(
                                "isAssignedToAutomatedBot",
                                assignedToAutomatedBot
                            )
                            activity.activity.startActivity(intent)
                        } else {
                            val intent = Intent(
                                activity.activity,
                                AutmatedMessageActivity::class.java
                            )
                            intent.putExtra("id", -1)
                            intent.putExtra("heading", "")
                            activity.activity.startActivity(intent)
                        }
                    } else {
                        // This path omits the isAssignedToAutomatedBot extra.
                        val intent = Intent(activity.activity, UserChatWindowActivity::class.java)
                        intent.putExtra("chatId", -1)
                        activity.activity.startActivity(intent)
                    }
                } else {
                    // Checked in order: an open chat shows the open-ticket dialog, a block shows
                    // the block dialog, and otherwise the server's "reason" is toasted. A missing
                    // "reason" throws and is caught below.
                    if (jsonObject.has("isChatOpen") && jsonObject.optBoolean(
                            "isChatOpen",
                            false
                        )
                    ) {
                        Utilities.showOpenTicketDialog(activity.activity)
                    } else if (jsonObject.has("blockStatus") && jsonObject.optBoolean(
                            "blockStatus",
                            false
                        )
                    ) {
                        Utilities.showBlockTicketDialog(activity.activity)
                    } else Toast.makeText(
                        activity.activity,
                        jsonObject.getString("reason"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // A reply that is not a JSON object, or that lacks "status", also lands here: it
                // is logged and reported, and the user sees nothing.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        private fun onChatStatusError(error: VolleyError?) {}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the toolbar's up arrow as back, then still passes the item to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
