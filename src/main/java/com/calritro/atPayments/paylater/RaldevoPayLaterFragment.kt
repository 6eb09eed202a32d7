/*
 * Shows a low-balance recharge sheet or a clear-dues sheet for the host screen, and reports the
 * outcome of payments made from them. onViewCreated copies the fragment arguments into fields and
 * then takes one of two paths. For clear dues it opens showClearDuesSheet at once; otherwise
 * fetchAddMoney loads recharge and pay-later data on an IO thread, stores it in fields on the main
 * thread, and showLowBalanceSheet builds the sheet from those fields. Buttons in either sheet
 * start checkout or payment-helper activities under one of three request codes, or call
 * enableAutoPay, and onActivityResult turns the results into calls on the host's
 * OnPayLaterActivatedListener. onCreate must run before any fetch because it sets the lateinit API
 * clients and preferences, and onDestroy clears all network subscriptions.
 */
package com.calritro.atPayments.paylater

import adapter.PointsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import coil.request.ImageRequest
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.calritro.adapters.QuickRechargeBottomAdapter
import com.calritro.adapters.VideoAddMoneyAdapter
import com.calritro.atPayments.PaymentHelperActivity
import com.calritro.atPayments.models.ResponseListener
import com.calritro.controller.ApiEndPointInterface
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.models.AddMoney.AddMoneyModel
import com.calritro.models.AddMoney.Datum
import com.calritro.models.AddMoney.PlatformFeeDto
import com.calritro.models.AppPrefs
import com.calritro.orderHistory.activity.OrderHistoryDetails
import com.calritro.utils.AppConstants
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import com.calritro.utils.applyBackgroundColor
import app.binding.ClearDuesBottomSheetBinding
import app.binding.FragmentRaldevoPaylaterBinding
import app.binding.LowBalancePayLaterBinding
import coil.imageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.Logger
import domain.PaymentPopupDomain
import okhttp3.ResponseBody
import org.json.JSONObject
import app.wallet.widget.AutoPayResponse
import app.wallet.widget.PayLaterDomain
import app.wallet.widget.toAutoPayResponse

class RaldevoPayLaterFragment : Fragment(), VideoAddMoneyAdapter.AddMoneyItemClick {

    private var requiredBalance: Double = 0.0
    private var walletAmount: Double = 0.0
    private var lowBalanceText: String = ""
    /**
     * Shown as the sheet's amounts heading and subheading only when both are non-empty.
     */
    private var cardHeading: String = ""
    private var cardSubHeading: String = ""
    /**
     * Sent to get_add_money in both request variants.
     */
    private var minimumDelta: Double = 0.0
    /**
     * Sent only in the new pay-later request variant.
     */
    private var consultantId: Long = 0
    /**
     * A value below 1, such as the default 0, is sent to the server as null.
     */
    private var serviceId: Int = 0
    /**
     * Set from the "isNewPayLaterFlowCombined" argument; selects which get_add_money overload
     * fetchAddMoney calls.
     */
    private var isNewPayLaterFlow: Boolean = false
    /**
     * Changes the request source label in fetchAddMoney and which header parts showLowBalanceSheet
     * reveals.
     */
    private var isChatScreen: Boolean = false

    /**
     * Set in onCreate; used for the add-money request, while apiMainWithAuth below is used for the
     * autopay request.
     */
    private lateinit var apiMain: ApiEndPointInterface
    private lateinit var apiMainWithAuth: ApiEndPointInterface
    private lateinit var preferences: SharedPreferences
    /**
     * Reassigned on every fetchAddMoney call before it is subscribed.
     */
    private lateinit var addMoneyModelObservable: Observable<AddMoneyModel>
    private var payLaterDomain: PayLaterDomain? = null

    /**
     * Set from the tapped tile in onAddMoneyItemClick and sent to checkout as the amount.
     */
    private var selectedAmount: Double = 0.0
    private var selectedDiscount: Double = 0.0

    /**
     * Kept from the last successful fetch and forwarded to checkout under the "platfromfee" extra.
     */
    private var platformFee: PlatformFeeDto? = null


    /**
     * Filled from the server response; when true, the sheet's main button turns on autopay
     * directly instead of opening PaymentHelperActivity.
     */
    private var isInactiveRecurringUser: Boolean = false
    /**
     * Taken from the host in onAttach; stays null if the host does not implement the interface, so
     * every call on it is null-safe.
     */
    private var payLaterListener: OnPayLaterActivatedListener? = null
    private var isPayLaterToggleActive: Boolean = false
    private var addMoneyModel: AddMoneyModel? = null
    /**
     * Comes from the "paymentPopupResponse" argument and supplies the clear-dues sheet's heading
     * and description.
     */
    private var paymentPopupDomain : PaymentPopupDomain? = null
    /**
     * Drives the whole content of the low-balance sheet; its payment info is also what
     * PaymentHelperActivity receives and what enableAutoPay parses.
     */
    private var paymentBill : AutoPayResponse?=null
    /**
     * These fields hold the values of the tile tapped in the quick-recharge grid, read by
     * launchRechargeFlow.
     */
    private var isDiscountAvail: Boolean? = null
    private var discountPer = 0.0
    private var localAmount = 0.0


    /**
     * Holds the add-money and autopay subscriptions so onDestroy can clear them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced by the server's recharge options on a successful fetch; the quick-recharge grid is
     * built from this list.
     */
    private var datumList: ArrayList<Datum> = ArrayList()
    private var unusedDatumList: ArrayList<Datum> = ArrayList()
    /**
     * These request codes tell the results apart in onActivityResult.
     */
    private val PAY_LATER_REQUEST_CODE = 1004
    private val PAYMENT_HELPER_REQUEST_CODE = 1009
    private val WALLET_CHECKOUT_REQUEST_CODE = 1224

    /**
     * Guards every step that needs a live activity, such as building or showing dialogs and
     * starting activities.
     */
    private fun isActivityUnavailable(): Boolean {
        val activity = activity
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * The host activity implements this to learn whether pay-later was switched on and when a
     * recharge finished.
     */
    interface OnPayLaterActivatedListener {
        fun onPayLaterActivated(isActivated: Boolean)
        fun onRechargeCompleted()
    }


    /**
     * Pattern example: the timestamp 0L formats as the epoch in the device time zone, e.g. "01 Jan
     * 1970 | 12:00 AM" in UTC.
     */
    private fun formatDate(timestamp: Long): String {
        val date = Date(timestamp)
        val formatter = SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Builds the sheet from paymentBill, cardHeading, cardSubHeading and datumList. When
     * paymentBill is null, none of the content block runs and the dialog is shown with its bare
     * layout. The global loader is dismissed on the early exit and after the dialog is shown.
     */
    private fun showLowBalanceSheet() {
        if (isActivityUnavailable()) {
            LoaderDialogHelper.dismissLoader()
            return
        }

        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        // A window feature must be requested before content is set on the dialog, so this comes
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Clears the window's own background so that only the inflated layout's background is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lowBalanceBinding = LowBalancePayLaterBinding.inflate(LayoutInflater.from(context))

        dialog.setContentView(lowBalanceBinding.root)

        val bill = paymentBill
        if (bill != null) {
            lowBalanceBinding.payLaterHeadingHeader.text = bill.title
            val card = bill.card
            val tag = card.tag
            lowBalanceBinding.recommendedText.text = tag.text
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every color field from the server must be in a form it accepts, such as "#RRGGBB".
            lowBalanceBinding.recommendedText.setTextColor(Color.parseColor(tag.textColor))
            lowBalanceBinding.recommendedTextHolder.applyBackgroundColor(tag.backgroundColor)

            // The tag icon is shown only when the server sends a non-empty image URL; otherwise it
            // is removed from layout.
            if (tag.image.isNotEmpty()) {
                lowBalanceBinding.tagImage.visibility = View.VISIBLE
                lowBalanceBinding.tagImage.apply {
                    // Coil loads the image asynchronously and sets it on this view when it
                    // arrives.
                    val loader = context.imageLoader
                    val request = ImageRequest.Builder(context)
                        .data(tag.image)
                        .target(this)
                        .build()
                    loader.enqueue(request)
                }
            } else lowBalanceBinding.tagImage.visibility = View.GONE

            lowBalanceBinding.logoImage.apply {
                val loader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(card.iconUrl)
                    .target(this)
                    .build()
                loader.enqueue(request)
            }
            lowBalanceBinding.headingPayLater.text = card.title
            lowBalanceBinding.subTitle.text = card.subtitle
            lowBalanceBinding.subTitle.setTextColor(Color.parseColor(card.subtitleTextColor))
            val adapter = PointsAdapter(card.points)
            lowBalanceBinding.pointsRv.layoutManager = LinearLayoutManager(activity)
            lowBalanceBinding.pointsRv.adapter = adapter

            val cta = card.cta
            lowBalanceBinding.buttonLbsPayLater.applyBackgroundColor(cta.buttonColor)
            lowBalanceBinding.buttonLbsPayLaterText.text = cta.buttonText
            lowBalanceBinding.buttonLbsPayLaterText.setTextColor(Color.parseColor(cta.buttonTextColor))
            lowBalanceBinding.payLaterDescription.setTextColor(Color.parseColor(cta.refundNoteTextColor))
            lowBalanceBinding.payLaterDescription.text = cta.refundNote
            if (cardHeading.isNotEmpty() && cardSubHeading.isNotEmpty()) {
                lowBalanceBinding.amountsHeading.text = cardHeading
                lowBalanceBinding.amountsSubHeading.text = cardSubHeading
            }
            // The chat-screen variant shows the bill icon and subtitle in the header, while the
            // other variant shows the recommended tag holder instead.
            if(isChatScreen){
                val loader = lowBalanceBinding.icDisconnect.context.imageLoader
                val request = ImageRequest.Builder(lowBalanceBinding.icDisconnect.context)
                    .data(bill.iconUrl)
                    .target(lowBalanceBinding.icDisconnect)
                    .build()
                loader.enqueue(request)
                lowBalanceBinding.icDisconnect.visibility = View.VISIBLE
                lowBalanceBinding.payLaterSubHeadingHeader.text = bill.subtitle
                lowBalanceBinding.payLaterSubHeadingHeader.visibility = View.VISIBLE
            }else{
                lowBalanceBinding.recommendedTextHolder.visibility = View.VISIBLE
            }

            // A tapped tile copies its discount values and its rounded amount into fields, starts
            // the recharge checkout, then dismisses this sheet. The index check skips the click
            // when the position is outside the current datumList.
            val quickRechargeBottomAdapter = QuickRechargeBottomAdapter(activity, datumList, { datum, position ->
                Logger.log("onItemClick: $position")

                if (position in datumList.indices) {
                    isDiscountAvail = datum.isDiscount
                    discountPer = datum.discount
                    localAmount = Utilities.convertAmountRounded(datum.amount, preferences)
                    walletAmount = Utilities.convertAmountRounded(datum.amount, preferences)
                    launchRechargeFlow()
                    dialog.dismiss()
                }
            }, 2, false, true,false,true,false)

            // Quick-recharge tiles are laid out four per row.
            lowBalanceBinding.walletRv.layoutManager = GridLayoutManager(context, 4)
            lowBalanceBinding.walletRv.adapter = quickRechargeBottomAdapter

            lowBalanceBinding.icCancel.setOnClickListener {
                if (isActivityUnavailable()) return@setOnClickListener
                dialog.dismiss()
            }


            // Inactive recurring users get autopay switched on through the API without leaving the
            // screen. Everyone else goes to PaymentHelperActivity with the bill's payment info,
            // and a RESULT_OK from it makes onActivityResult report pay-later as activated.
            lowBalanceBinding.buttonLbsPayLater.setOnClickListener {
                if (isActivityUnavailable()) return@setOnClickListener
                dialog.dismiss()
                if (isInactiveRecurringUser) {
                    enableAutoPay()
                } else {

                    val intent = Intent(activity, PaymentHelperActivity::class.java)

                    intent.putExtra("addMoneyModel", paymentBill?.paymentInfo)
                    intent.putExtra("activatePayLaterToggleActive", true)
                    intent.putExtra("recurringMandate", true)
                    startActivityForResult(intent, PAYMENT_HELPER_REQUEST_CODE)
                }
            }

            lowBalanceBinding.quickRechargeRl.visibility = View.VISIBLE
        }

        // Checked again right before showing; on this return the loader is not dismissed.
        if (isActivityUnavailable()) return
         dialog.show()
        LoaderDialogHelper.dismissLoader()
    }

    /**
     * Opens checkout with no preset amount or discount, and reports its result under
     * PAY_LATER_REQUEST_CODE.
     */
    private fun openWalletCheckout() {
        if (isActivityUnavailable()) return

        val intent = Intent(requireContext(), WalletCheckoutActivity::class.java)
        intent.putExtra("amount", null as Serializable?)
        intent.putExtra("isDiscountAvail", false)
        intent.putExtra("discountPer", null as Serializable?)
        intent.putExtra("isCustomRechargeAmount", false)
        intent.putExtra("pay_later", "pay_later")

        startActivityForResult(intent, PAY_LATER_REQUEST_CODE)
    }


    /**
     * Sends the amount and discount stored by the quick-recharge click, with the "NEW_LBS" flow
     * label. A RESULT_OK comes back under WALLET_CHECKOUT_REQUEST_CODE and is reported as
     * onRechargeCompleted.
     */
    private fun launchRechargeFlow(){

        if (isActivityUnavailable()) return
        val intentWalletCheckout = Utilities.createWalletCheckoutIntent(activity)

            intentWalletCheckout.putExtra("amount", walletAmount)
            intentWalletCheckout.putExtra("isDiscountAvail", isDiscountAvail)
            intentWalletCheckout.putExtra("discountPer", discountPer)
            intentWalletCheckout.putExtra("isCustomRechargeAmount", false)
            intentWalletCheckout.putExtra("activatePayLaterToggleActive", false)
            intentWalletCheckout.putExtra("rechargeFlow", "NEW_LBS")
            intentWalletCheckout.putExtra("chatlist", "chatlist")

            startActivityForResult(intentWalletCheckout, WALLET_CHECKOUT_REQUEST_CODE)
    }

    /**
     * Texts come from paymentPopupDomain and fall back to null when it is absent. The amount is
     * formatCurrencyFallback(0.0) and the date is formatDate(0L), so both show fixed values. The
     * image loads pass a null URL, which leaves the user_icon placeholder in place.
     */
    private fun showClearDuesSheet() {
        if (isActivityUnavailable()) return
        AnalyticsLogger.logEvent("clear_dues_popup_viewed")

        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val clearDuesBinding = ClearDuesBottomSheetBinding.inflate(LayoutInflater.from(context))

        dialog.setContentView(clearDuesBinding.root)

        clearDuesBinding.cancelIv.setOnClickListener {
            if (isActivityUnavailable()) return@setOnClickListener
            AnalyticsLogger.logEvent("clear_dues_cross_button_clicked")
            dialog.dismiss()
        }

        clearDuesBinding.clearDuesHeadingTv.text = paymentPopupDomain?.popUpInfoHeader
        clearDuesBinding.clearDuesDescTv.text = paymentPopupDomain?.popUpInfo
        clearDuesBinding.teldetraNameTv.text = "Teldetra"

        val formattedAmount = Utilities.formatCurrencyFallback(0.0)

        clearDuesBinding.paymentInfoTv.text = HtmlCompat.fromHtml(
            "Pending Payment-<b>$formattedAmount</b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )


        clearDuesBinding.dateTv.text = formatDate(0L)

        clearDuesBinding.tvViewChat.text = "View Chat"

        clearDuesBinding.tvPaymentGateway.text = null
        clearDuesBinding.amountTv.text = formattedAmount

        // Image loading errors are only logged, so the sheet still opens without its images.
        try {
            activity?.let { act ->
                Glide.with(act).load(null as String?)
                    .placeholder(R.drawable.user_icon)
                    .into(clearDuesBinding.userPic)
            }

            activity?.let { act ->
                Glide.with(act).load(null as String?)
                    .placeholder(R.drawable.user_icon)
                    .into(clearDuesBinding.gatewayIcon)
            }
        } catch (e: Exception) {
            Logger.log(e.toString())
        }

        // Opens OrderHistoryDetails in "chat_history" mode without dismissing the sheet.
        clearDuesBinding.cvViewChat.setOnClickListener {
            AnalyticsLogger.logEvent("clear_dues_view_clicked")

            val intent = Intent(context, OrderHistoryDetails::class.java)
            intent.putExtra("teldetra_id", null as Serializable?)
            intent.putExtra("teldetra_name", null as String?)
            intent.putExtra("iden", "chat_history")
            activity?.startActivity(intent)
        }

        // Opens checkout while the sheet stays open underneath.
        clearDuesBinding.changeRL.setOnClickListener {
            AnalyticsLogger.logEvent("clear_dues_change_method")
            openWalletCheckout()
        }

        // Dismisses the sheet and opens PaymentHelperActivity with both pay-later flags off. Its
        // result arrives under PAY_LATER_REQUEST_CODE, so onActivityResult reads the "recurring"
        // extra from it.
        clearDuesBinding.payRL.setOnClickListener {
            if (isActivityUnavailable()) return@setOnClickListener
            dialog.dismiss()
            AnalyticsLogger.logEvent("clear_dues_pay_btn_clicked")

            val intent = Intent(activity, PaymentHelperActivity::class.java)
            paymentPopupDomain?.let {
                intent.putExtra("addMoneyModel", null as Serializable?)
            }
            intent.putExtra("activatePayLaterToggleActive", false)
            intent.putExtra("recurringMandate", false)
            startActivityForResult(intent, PAY_LATER_REQUEST_CODE)
        }

        if (isActivityUnavailable()) return
        dialog.show()
    }

    /**
     * Both request variants send the stored token and the user id read from preferences, with -1
     * if the id is missing, so the id is sent as "-1". The new-flow variant adds consultantId,
     * serviceId and a source label picked by isChatScreen.
     */
    private fun fetchAddMoney() {
        if (isNewPayLaterFlow) {
            addMoneyModelObservable = apiMain.get_add_money(
                preferences.getString(AppConstants.ACCESS_TOKEN, ""),
                preferences.getLong("id", -1).toString(),
                preferences.getLong("id", -1).toString(),
                Utilities.getUserTimeZone(),
                "2",
                minimumDelta,
                consultantId,
                if (serviceId < 1) null else serviceId,
                if(isChatScreen) "CHAT_ENDED_DUE_TO_LOW_BALANCE" else "LOW_BALANCE_SHEET"
            )
        } else {
            addMoneyModelObservable = apiMain.get_add_money(
                preferences.getString(AppConstants.ACCESS_TOKEN, ""),
                preferences.getLong("id", -1).toString(),
                preferences.getLong("id", -1).toString(),
                Utilities.getUserTimeZone(),
                "2",
                minimumDelta,
                "LOW_BALANCE_SHEET"
            )
        }

        // Requests on the IO scheduler and delivers on the main thread, because onNext touches
        // views and dialogs.
        disposables.add(addMoneyModelObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<AddMoneyModel>() {
                override fun onNext(addMoneyModel: AddMoneyModel) {
                    // The status match ignores case, so both "SUCCESS" and "success" count as
                    // success.
                    if (addMoneyModel.status.equals("success", ignoreCase = true)) {

                        Logger.log(Gson().toJson(addMoneyModel).toString())
                        this@RaldevoPayLaterFragment.addMoneyModel = addMoneyModel
                        payLaterDomain = addMoneyModel.payLaterResponse?.toDomain(addMoneyModel.isBillingAddressPresent)
                        // Converts the pay-later amount and then sets fee equal to it; for
                        // example, a converted amount of 99.0 also makes the fee 99.0, and a
                        // missing amount gives a fee of 0.0.
                        payLaterDomain?.paymentInfo?.amount = Utilities.convertAmountToDefault(payLaterDomain?.paymentInfo?.amount ?: 0.0)
                        payLaterDomain?.paymentInfo?.fee = payLaterDomain?.paymentInfo?.amount ?: 0.0
                        paymentBill = addMoneyModel.autoPayV6RechargeInfo?.let { it.toAutoPayResponse(addMoneyModel.isBillingAddressPresent) }
                        // Stores the offer config's string form, empty when absent; enableAutoPay
                        // later parses this string as JSON.
                        paymentBill?.paymentInfo?.actionUrl = addMoneyModel.paymentOfferConfig?.toString() ?: ""
                        paymentBill?.paymentInfo?.amount = Utilities.convertAmountToDefault(paymentBill?.paymentInfo?.amount ?: 0.0)
                        paymentBill?.paymentInfo?.fee = paymentBill?.paymentInfo?.amount ?: 0.0
                        isInactiveRecurringUser = addMoneyModel.isInactiveRecurringPaymentV4UserWithToken
                        // The list is replaced only when the server sends data; otherwise the
                        // previous options remain.
                        if (addMoneyModel.data != null) {
                            datumList = addMoneyModel.data as ArrayList<Datum>
                        }
                        if (addMoneyModel.platformFeeObject != null)
                            platformFee = addMoneyModel.platformFeeObject

                        // The sheet opens only on a successful status; the branch below shows the
                        // server's reason, if any, and hides the loader.
                        showLowBalanceSheet()

                    } else {
                        if (addMoneyModel.reason != null)
                            Toast.makeText(context, addMoneyModel.reason, Toast.LENGTH_SHORT).show()
                        LoaderDialogHelper.dismissLoader()
                    }
                }

                override fun onComplete() {
                }

                // On a network or parsing error the loader is hidden and the error is recorded;
                // the user sees no sheet and no message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    LoaderDialogHelper.dismissLoader()
                    Logger.log(e.toString())
                }
            }))
    }

    /**
     * The request body holds "paymentOfferConfig" parsed from paymentBill's actionUrl when that
     * string is non-empty, and is an empty JSON object otherwise. The listener gets true only when
     * the response status equals "success" exactly, including case. It gets false on a request
     * error. Any other status, or a failure to parse the response, produces no callback.
     */
    private fun enableAutoPay() {
        var paymentInfo = paymentBill?.paymentInfo?.actionUrl
        paymentInfo = paymentInfo ?: ""
        val bodyJson = JsonObject().apply {
            if (paymentInfo.isNotEmpty())
                add(
                    "paymentOfferConfig",
                    JsonParser.parseString(paymentInfo)
                )
        }

        val orderApiResponse =
            apiMainWithAuth.setAutoPay(true, bodyJson)
        Utilities.subscribeResponse(
            "setAutoPay",
            disposables,
            orderApiResponse,
            object : ResponseListener {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    payLaterListener?.onPayLaterActivated(false)
                }

                override fun onSuccess(response: ResponseBody) {
                    try {
                        val responseJson = JSONObject(response.string())
                        Logger.log("setAutoPay$responseJson")
                        if (responseJson.getString("status").equals("success")) {
                            payLaterListener?.onPayLaterActivated(true)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            })

    }

    /**
     * Called by the add-money adapter with its list and the tapped index. The discount flag comes
     * from the discount value: 0.0 gives false and 5.0 gives true. The result returns under
     * PAY_LATER_REQUEST_CODE, and the tapped amount is also sent to CleverTap as an event
     * attribute.
     */
    override fun onAddMoneyItemClick(addMoneyList: ArrayList<*>, position: Int) {
        @Suppress("UNCHECKED_CAST") val arrayList = addMoneyList as ArrayList<Datum>
        if (isActivityUnavailable()) return
        selectedAmount =
            Utilities.convertAmountRounded(arrayList[position].amount, preferences).toDouble()
        selectedDiscount = arrayList[position].discount
        val intentWalletCheckout = Utilities.createWalletCheckoutIntent(activity)


            intentWalletCheckout.putExtra("amount", selectedAmount)
            intentWalletCheckout.putExtra("isDiscountAvail", selectedDiscount > 0)
            intentWalletCheckout.putExtra(
                "discountPer",
                arrayList[position].discount
            )
            intentWalletCheckout.putExtra(
                "activatePayLaterToggleActive",
                isPayLaterToggleActive
            )
            intentWalletCheckout.putExtra("platfromfee", platformFee)
            intentWalletCheckout.putExtra("pay_later", "pay_later")

            startActivityForResult(intentWalletCheckout, PAY_LATER_REQUEST_CODE)
            val attr = HashMap<String, Any>()
            attr["amount"] = selectedAmount
            CleverTapAPI.getDefaultInstance(context)
                ?.pushEvent("old_lbs_proceed_click", attr)


    }

    /**
     * Only RESULT_OK is acted on, and each request code has its own branch. For
     * PAY_LATER_REQUEST_CODE, a missing intent makes the "recurring" value null, so nothing is
     * reported. A false value goes to enableAutoPay only when the user is an inactive recurring
     * user and the toggle is active. In every other case the value is passed to the listener; for
     * example, "recurring" = true calls onPayLaterActivated(true).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult")
        if (requestCode == PAYMENT_HELPER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            payLaterListener?.onPayLaterActivated(true)
        }

        if (requestCode == PAY_LATER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val isPayLaterActivated = data?.getBooleanExtra("recurring", false)
            if (isPayLaterActivated == false && isInactiveRecurringUser && isPayLaterToggleActive) {
                enableAutoPay()
            } else if (isPayLaterActivated != null) {
                payLaterListener?.onPayLaterActivated(isPayLaterActivated)
            }
        }

        if (requestCode == WALLET_CHECKOUT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            payLaterListener?.onRechargeCompleted()
        }
    }

    /**
     * If the host does not implement the listener, the failed cast is logged and payLaterListener
     * stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            payLaterListener = context as OnPayLaterActivatedListener
        } catch (e: Exception) {
            Logger.log(e.toString())
        }
    }

    /**
     * Sets the lateinit clients and preferences that fetchAddMoney and enableAutoPay use; this
     * runs before onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiMain = ApiEndPointInterface.retrofitMain.create(ApiEndPointInterface::class.java)
        apiMainWithAuth = ApiEndPointInterface.retrofitMainWithAuth.create(ApiEndPointInterface::class.java)
        preferences = AppPrefs.getPreferences()
    }

    /**
     * Clearing disposes pending requests so that their callbacks do not run against a destroyed
     * fragment.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a container and its binding is not kept; the content is
        // shown in the bottom sheets.
        return FragmentRaldevoPaylaterBinding.inflate(inflater).root
    }

    /**
     * Missing argument keys keep the field defaults. With isClearDues set, only the clear-dues
     * sheet opens and no fetch runs. Without any arguments, the fetch runs with the defaults, i.e.
     * the old request variant with minimumDelta 0.0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            if (it.containsKey("requiredBalance")) {
                requiredBalance = it.getDouble("requiredBalance")
            }
            lowBalanceText = if (it.containsKey("lowBalanceText")) {
                it.getString("lowBalanceText") ?: ""
            } else ""
            val isClearDues =
                if (it.containsKey("isClearDues")) it.getBoolean("isClearDues") else false
            cardHeading = if (it.containsKey("cardHeading")) {
                it.getString("cardHeading") ?: ""
            } else {
                ""
            }
            cardSubHeading = if (it.containsKey("cardSubHeading")) {
                it.getString("cardSubHeading") ?: ""
            } else {
                ""
            }
            if (it.containsKey("minimumDelta")) {
                minimumDelta = it.getDouble("minimumDelta")
            }
            if (it.containsKey("consultantId")) {
                consultantId = it.getLong("consultantId")
            }
            if (it.containsKey("serviceId")) {
                serviceId = it.getInt("serviceId")
            }
            if (it.containsKey("isNewPayLaterFlowCombined")) {
                isNewPayLaterFlow = it.getBoolean("isNewPayLaterFlowCombined")
            }

            if (it.containsKey("isChatScreen")) {
                isChatScreen = it.getBoolean("isChatScreen")
            }

            // If the serialized popup data is missing a type or cannot be cast, the error is
            // logged and the clear-dues texts stay null.
            try {
                if(it.containsKey("paymentPopupResponse")) {
                    paymentPopupDomain = it.getSerializable("paymentPopupResponse") as PaymentPopupDomain
                }
            }catch (e: Exception) {
                Logger.log(e.toString())
            }

            if (isClearDues) {
                showClearDuesSheet()
            } else {
                fetchAddMoney()
            }
            // Returns here so that the fallback fetch below runs only when the fragment has no
            // arguments.
            return
        }

        fetchAddMoney()
    }

}
