/*
 * Binds a RecyclerView of purchased orders in two layouts: rows whose orderStatus is STORE get a
 * product-style card, and all others get a call-order card built through view binding.
 * getItemViewType and onBindViewHolder apply the same STORE test, so the holder cast in binding
 * always matches the type created in onCreateViewHolder. Row clicks can open order details, the
 * address list (whose result goes to the hosting fragment), WhatsApp, or a reload of the order
 * history. Product rows forward add-gotra events to a listener the caller sets. The reload is a
 * Volley request built with HistoryRequest, which reads its headers from this adapter's
 * userPreferences; the response decides between an automated message screen, a ticket dialog and a
 * toast.
 */
package com.calritro.cart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.AutmatedMessageActivity
import com.calritro.controller.AppController
import com.calritro.utils.AppConstants
import com.calritro.utils.DateFormats
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.Utilities

import app.binding.ItemPurchasedCartAstromallBinding

import org.json.JSONObject

/**
 * Holds the caller's orderList by reference, so item count and binding reflect its current
 * contents; cartOrderHistory is the fragment that receives the address-list result.
 */
class AstromallPurchasedCartHistoryAdapter(
    private val context: Context,
    private val orderList: ArrayList<CartData>,
    private val cartOrderHistory: CartOrderHistoryFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set through setAddGotraListener; it must be set before any product row fires its callback,
     * because reading an unset lateinit property throws.
     */
    private lateinit var addGotraInterFace: AddGotraInterFace

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_CALL = 0
        private const val TYPE_SHOPIFY = 1
    }

    /**
     * Internal rather than private because HistoryRequest reads the auth token, user id and app
     * version from it when building headers.
     */
    internal var userPreferences: SharedPreferences =
        context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
    private val userTimeZone: String = userPreferences.getString("user_time_zone", "").toString()

    /**
     * Fetches the order history for the stored user id (-1 when none is stored), with the app and
     * business ids as query parameters.
     */
    private fun loadOrderHistory() {

        val url = AppConstants.orderHistoryUrl + "?userId=" + userPreferences.getLong("id", -1L) +
            "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId

        Utilities.ignoreConfigValueTwo("url", url)

        val listener = Response.Listener<String> { response ->
            handleOrderHistoryResponse(response)
        }

        val errorListener = Response.ErrorListener { error ->
            handleRequestError(error)
        }

        // Passing this adapter lets the request read its headers from userPreferences when Volley
        // sends it.
        val stringRequest = HistoryRequest(
            url, this, listener, errorListener
        )
        // A 60000 ms timeout with 0 retries means one attempt, waiting up to 60 seconds before the
        // error listener runs.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        AppController.getInstance().addToRequestQueue(stringRequest)
    }


    /**
     * On a success status the user is sent to AutmatedMessageActivity with id -1 and an empty
     * heading; the SUPPORT_LAYER_HIDE preference (true when absent) and the
     * isAssignedToAutomatedBot flag pick a branch, but each branch starts that same intent.
     */
    private fun handleOrderHistoryResponse(response: String) {
        try {
            val responseJson = JSONObject(response)
            if (responseJson.getString("status").equals("success", ignoreCase = true)) {
                val isSupportEnabled =
                    userPreferences.getBoolean("SUPPORT_LAYER_HIDE", true)

                if (isSupportEnabled) {
                    if (responseJson.has("isAssignedToAutomatedBot") && !responseJson.isNull("isAssignedToAutomatedBot") && responseJson.getBoolean(
                            "isAssignedToAutomatedBot"
                        )
                    ) {
                        val intent = Intent(context, AutmatedMessageActivity::class.java)
                        intent.putExtra("id", -1)
                        intent.putExtra("heading", "")
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, AutmatedMessageActivity::class.java)
                        intent.putExtra("id", -1)
                        intent.putExtra("heading", "")
                        context.startActivity(intent)
                    }
                } else {
                    val intent = Intent(context, AutmatedMessageActivity::class.java)
                    intent.putExtra("id", -1)
                    intent.putExtra("heading", "")
                    context.startActivity(intent)
                }

            } else {
                // For any other status, an open chat is checked before a block, and each shows its
                // dialog and returns; the server's reason is shown only when neither flag is true.
                if (responseJson.has("isChatOpen") && responseJson.optBoolean(
                        "isChatOpen",
                        false
                    )
                ) {
                    Utilities.showOpenTicketDialog(context)
                    return
                }

                if (responseJson.has("blockStatus") && responseJson.optBoolean(
                        "blockStatus",
                        false
                    )
                ) {
                    Utilities.showBlockTicketDialog(context)
                    return
                }
                // getString throws if reason is absent; that exception, like a malformed body or a
                // missing status, lands in the catch below, which records it to Crashlytics
                // without telling the user.
                Toast.makeText(context, responseJson.getString("reason"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Network failures and timeouts record the VolleyError and show the generic
     * something-went-wrong message.
     */
    private fun handleRequestError(error: VolleyError) {
        error.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(error)
        Toast.makeText(
            context,
            ContextCompat.getString(context, R.string.something_went_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A subtotal of -1 marks a product order: subtotal -1 with totalAmount 42 sends productOrderId
     * 42, while any other subtotal sends totalAmount as bookingInfoId.
     */
    private fun openOrderDetails(order: CartData) {
        val intent = Intent(context, TrackOrderDetailsActivity::class.java)

        if (order.summary.subtotal == -1L) {
            intent.putExtra("productOrderId", order.summary.totalAmount)
        } else {
            intent.putExtra("bookingInfoId", order.summary.totalAmount)
        }

        context.startActivity(intent)
    }

    /**
     * The phone string is parsed as the intent's URI as given. If no installed app can handle it,
     * a not-installed toast appears; any exception is recorded and reported with a could-not-open
     * toast.
     */
    private fun openWhatsApp(phone: String?, view: View) {
        try {
            val packageManager: PackageManager = context.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(phone?.let { Uri.parse(it) })

            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    ContextCompat.getString(context, R.string.whatsapp_not_installed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(
                context,
                ContextCompat.getString(context, R.string.could_not_open_whatsapp),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setAddGotraListener(addGotraInterFace: AddGotraInterFace) {
        this.addGotraInterFace = addGotraInterFace
    }

    /**
     * A fun interface, so the listener can be passed as a lambda.
     */
    fun interface AddGotraInterFace {
        fun onAddGotra(cartOrderHistoryModel: OrderDetails)
    }

    private fun notifyAddGotra(cartOrderHistoryModel: OrderDetails) {
        addGotraInterFace.onAddGotra(cartOrderHistoryModel)
    }


    private fun onCallDetailsClick(order: CartData, view: View) {
        openOrderDetails(order)
    }

    /**
     * Clicks do nothing unless summary.insured is true.
     */
    private fun onTrackOrderClick(order: CartData, view: View) {
        if (order.summary.insured) {
            openOrderDetails(order)
        }
    }

    /**
     * Sends cartId = subtotal unless subtotal is -1, in which case totalAmount goes as id. The
     * activity is started from cartOrderHistory with request code 1, so the result is delivered to
     * that fragment, not to this adapter.
     */
    private fun openAddressList(order: CartData, view: View?) {
        AnalyticsLogger.logEventWithSource("add_delivery_address", "order_history")
        val intent = Intent(context, AddressListActivity::class.java)

        if (order.summary.subtotal != -1L) {
            intent.putExtra("cartId", order.summary.subtotal)
        } else {
            intent.putExtra("id", order.summary.totalAmount)
        }

        intent.putExtra("isCod", false)
        intent.putExtra("flow", "remedies_cart")
        intent.putExtra("source", "order_history")
        cartOrderHistory.startActivityForResult(intent, 1)

    }

    /**
     * Triggered by the help link on call-order rows; it reloads history, and a success response
     * then opens the automated message screen.
     */
    private fun refreshOrders(view: View?) {
        loadOrderHistory()
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    /**
     * STORE is matched ignoring case, so store or Store both give TYPE_SHOPIFY; this test must
     * stay identical to the one in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val order = orderList[position]

        return when {
            order.orderStatus.equals("STORE", ignoreCase = true) -> TYPE_SHOPIFY
            else -> TYPE_CALL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the list end are left unbound instead of throwing.
        if (position >= orderList.size) return
        val order = orderList[position]
        when {
            order.orderStatus.equals("STORE", ignoreCase = true) -> {
                // This cast holds because the same STORE test chose TYPE_SHOPIFY for this
                // position; if the two tests diverged, it would throw ClassCastException.
                val shopifyHolder = holder as ShopifyOrderViewHolder

                // The suffix comes from shippingInfo.state; a null shippingInfo or state is
                // interpolated as the text null.
                shopifyHolder.orderIdText.text =
                    "${
                        ContextCompat.getString(
                            context,
                            R.string.shopify_order_id
                        )
                    }${(order.shippingInfo?.state)}"
                // The creation time is read from shippingInfo.orderNumber and is set only when
                // both are non-null.
                order.shippingInfo?.let {
                    it.orderNumber?.let { creationTime ->
                        shopifyHolder.creationTimeText.text =
                            Html.fromHtml(DateFormats.formatShortDateTime(creationTime))
                    }
                }

                // The amount is read from the shipping location's latitude; the row is made
                // visible even when that is null, in which case its text is not set here.
                val amount =
                    order.shippingInfo?.address?.location?.latitude?.toDouble()
                shopifyHolder.amountText.visibility = View.VISIBLE

                amount?.let {
                    shopifyHolder.amountText.text =
                        "${
                            ContextCompat.getString(
                                context,
                                R.string.amount_order_history
                            )
                        }${
                            Utilities.formatCurrencyIso(
                                it,
                                userPreferences
                            )
                        }"
                }



                // The sub-list adapter takes shippingInfo.city and the order's coupons, cast
                // unchecked to a list of CartItem, so element types are not checked at this point.
                val purchasedProductAdapter =
                    SubItemsAdapter(order.shippingInfo?.city)

                @Suppress("UNCHECKED_CAST")
                purchasedProductAdapter.submitList(order.coupons as ArrayList<CartItem>?)

                // The 32 dp top margin is converted to pixels, giving 64 px at density 2.0, and
                // written back by reassigning layoutParams.
                val layoutParams =
                    shopifyHolder.purchasedRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin =
                    shopifyHolder.purchasedRecyclerView.context.dpToPx(32f)
                shopifyHolder.purchasedRecyclerView.layoutParams = layoutParams

                shopifyHolder.purchasedRecyclerView.adapter = purchasedProductAdapter
                // Disabling nested scrolling lets the inner list scroll together with the outer
                // list.
                shopifyHolder.purchasedRecyclerView.isNestedScrollingEnabled = false

                val whatsappNumber = order.shippingInfo?.phone

                // OR keeps the existing paint flags and adds underlining; the link opens WhatsApp
                // with the shipping phone.
                shopifyHolder.helpText.paintFlags =
                    shopifyHolder.helpText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                shopifyHolder.helpText.setOnClickListener { view ->
                    openWhatsApp(
                        whatsappNumber,
                        view
                    )
                }

            }

            else -> {
                // Call-order rows use view binding; the order id suffix is summary.currency and
                // the creation time comes from summary.shippingCharge.
                val callHolder = holder as CallOrderViewHolder
                callHolder.binding.tvOrderId.text =
                    "${
                        ContextCompat.getString(
                            context,
                            R.string.call_order_id
                        )
                    }${(order.summary.currency)}"
                callHolder.binding.tvCreationTime.text =
                    Html.fromHtml(DateFormats.formatShortDateTime(order.summary.shippingCharge))
                // A new product adapter is built on each bind; its add-gotra events are forwarded
                // to the listener set through setAddGotraListener.
                val purchasedProductAdapter = CartPurchasedAdapter(
                    context,
                    order.products
                )
                callHolder.binding.recyclerViewPurchased.adapter = purchasedProductAdapter
                callHolder.binding.recyclerViewPurchased.isNestedScrollingEnabled = false
                purchasedProductAdapter.setListener { cartOrderHistoryModel: OrderDetails ->
                    notifyAddGotra(
                        cartOrderHistoryModel
                    )
                }

                // The address row shows only when summary.isCodAvailable is true.
                if (order.summary.isCodAvailable) {
                    callHolder.binding.addressRL.visibility = View.VISIBLE
                } else {
                    callHolder.binding.addressRL.visibility = View.GONE
                }

                // With isGiftWrap the track row shows; otherwise it hides, and the shipment status
                // row shows paymentMethod, or hides when that is empty.
                if (order.summary.isGiftWrap) {
                    callHolder.binding.rlTrackOrder.visibility = View.VISIBLE
                } else {
                    callHolder.binding.rlTrackOrder.visibility = View.GONE
                    val shipmentStatus = order.summary.paymentMethod
                    if (shipmentStatus.isEmpty()) {
                        callHolder.binding.rlOrderShipmentStatus.visibility = View.GONE
                    } else {
                        callHolder.binding.rlOrderShipmentStatus.visibility = View.VISIBLE
                        callHolder.binding.tvShipmentStatus.text =
                            order.summary.paymentMethod
                    }
                }

                // The track row opens order details unconditionally, while the shipment status row
                // does so only for insured orders.
                callHolder.binding.rlTrackOrder.setOnClickListener { view ->
                    onCallDetailsClick(
                        order,
                        view
                    )
                }
                callHolder.binding.rlOrderShipmentStatus.setOnClickListener { view ->
                    onTrackOrderClick(
                        order,
                        view
                    )
                }
                callHolder.binding.addressRL.setOnClickListener { view ->
                    openAddressList(
                        order,
                        view
                    )
                }
                // Underlined like the product help link, but this one reloads order history
                // instead of opening WhatsApp.
                callHolder.binding.tvHelp.paintFlags =
                    callHolder.binding.tvHelp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                callHolder.binding.tvHelp.setOnClickListener { view ->
                    refreshOrders(
                        view
                    )
                }
            }
        }

    }

    /**
     * Converts dp to pixels using the display density, truncating toward zero: 32 dp at density
     * 2.625 gives 84.0, so 84.
     */
    fun Context.dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
        ).toInt()
    }


    /**
     * Any view type other than TYPE_SHOPIFY gets the call-order layout; attachToParent is false
     * because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SHOPIFY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_purchased_cart_shopify, parent, false)
                ShopifyOrderViewHolder(view)
            }

            else -> {
                val binding = ItemPurchasedCartAstromallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CallOrderViewHolder(binding)
            }
        }

    }

    class CallOrderViewHolder(
        val binding: ItemPurchasedCartAstromallBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Looks up its views once at creation, so binding does not search the view hierarchy each
     * time.
     */
    class ShopifyOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orderIdText: TextView = itemView.findViewById(R.id.tvOrderId)
        val purchasedRecyclerView: RecyclerView =
            itemView.findViewById(R.id.recyclerViewPurchased)
        val creationTimeText: TextView = itemView.findViewById(R.id.tvCreationTime)
        val helpText: TextView = itemView.findViewById(R.id.tvHelp)
        val amountText: TextView = itemView.findViewById(R.id.tvAmount)
    }

}
