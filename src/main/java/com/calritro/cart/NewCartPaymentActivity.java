package com.calritro.cart;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.calritro.utils.Utilities;
import com.android.volley.RetryPolicy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;
import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.calritro.activities.CustomChromeTabPaymentActivity;
import com.calritro.activities.PayoneerWebViewActivity;
import com.calritro.utils.AnalyticsLogger;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.calritro.activities.PayuWebViewActivity;
import com.calritro.models.BillingAddressDialog;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import java.util.HashSet;
import gateway.PaymentGateway;
import com.razorpay.Checkout;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.CompoundButton;
import com.google.android.gms.analytics.HitBuilders;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.models.AppPrefs;

/**
 * Payment screen for a cart. It receives selection and detail callbacks from both the recharge
 * adapter and the failed-payment adapter, and it confirms the order with the server.
 * <p>
 * Cart payment screen. It receives payment choices from the recharge and payment-failed adapters
 * through the callback interfaces it implements, and reports each finished payment to the server.
 * <p>
 * Checkout screen for cart payments. It receives payment-method choices from both the recharge
 * adapter and the failed-payment adapter. The static accessors below let listeners read and write
 * its private state.
 * <p>
 * Cart checkout screen. It builds the payment request, stores what the server returns for the
 * chosen gateway, and hands off to that gateway's flow. It is also the callback target for both
 * payment adapters.
 * <p>
 * Payment screen of the cart: selecting a payment option, showing the coupon dialogs,
 * handling button clicks and reading results returned by payment gateways.
 * <p>
 * Checkout screen that pays a cart order from the wallet and hosts the payment-failed and general
 * message popups; it also receives the recharge and failed-payment adapter callbacks.
 */
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    /**
     * Static, so every instance shares the merchant id and callback prefix that selectPaymentKeys
     * picks from AppConstants.IS_LIVE; startPaytmTransaction reads both, so selectPaymentKeys has
     * to run before any Paytm transaction, which onCreate ensures by calling it first.
     */
    private static String paytmMerchantId;
    private static String paytmCallbackPrefix;
    /**
     * Status strings the Stripe result handlers pass to sendPaymentComplete; sendPaymentComplete
     * compares statuses without regard to case, so these behave the same as the literal
     * "COMPLETED" and "FAILED" the other gateways pass.
     */
    private static String STATUS_COMPLETED = "COMPLETED";
    private static String STATUS_FAILED = "FAILED";
    private static int RETRY_LIMIT = 12;
    private TextView couponAmountText;
    private TextView couponMessage;
    private TextView discountText;
    /**
     * The "userdetail" preferences opened in onCreate; request headers, currency formatting, the
     * user id and the checkout prefill all read from it, so nothing that formats an amount or
     * builds a header may run before onCreate assigns it.
     */
    private SharedPreferences prefs;
    private ConstraintLayout addressLayout;
    /**
     * Read from the "id" preference in onCreate, -1 when absent; it goes into every query string
     * that names the user.
     */
    private long userId;
    private ConstraintLayout appliedCouponLayout;
    private CardView codOptionCard;
    private RecyclerView recommendedList;
    private Toolbar toolbar;
    private RecyclerView upiList;
    private TextView titleText;
    private LinearLayout recommendedContainer;
    private TextView cartCountText;
    private LinearLayout upiMethodsCard;
    /**
     * Built by parseSimplePaymentMethods and notified by onPaymentSelected; it stays null until a
     * methods response with at least one entry has been parsed, so the list callbacks rely on
     * loadPaymentPage having answered first.
     */
    NewRechargeAdapter allMethodsAdapter;
    private LinearLayout addressContainer;
    private TextView amountOnGstText;
    private RelativeLayout totalOnGstLayout;
    /**
     * Wraps adapterItems, the same list object initiatePayment clears and refills with the
     * failed-view methods, so that refill also changes what this adapter holds.
     */
    NewRechargeAdapter recommendedAdapter;
    /**
     * Created only by populatePaymentMethods, which loadPaymentPage calls when the wallet category
     * is shown in the Asia/Calcutta zone; onPaymentSelected touches it only under the same
     * isCouponValid check.
     */
    NewRechargeAdapter netBankingAdapter;
    private Tracker paymentHelper;
    /**
     * Adapter of the UPI grid over cardOptions; parseUpiMethods creates it even when the UPI card
     * stays hidden, so onPaymentSelected can notify it on every path.
     */
    NewRechargeAdapter cardAdapter;
    RecyclerView optionsList;
    /**
     * Server transaction id of the current payment, written together with accessToken by
     * setTransactionId3 from initiatePayment's answer; the Paytm SDK callbacks, the Stripe results
     * and the PayU page use it.
     */
    private String transactionId = "";
    RecyclerView cartItemsList;
    private RelativeLayout emptyLayout;
    private ImageView backArrow;
    private NestedScrollView scrollView;
    private FirebaseAnalytics analytics;
    /**
     * Created in onCreate with handlePaymentResult as its result callback; handleAddressResult
     * presents it with the client secret kept in orderNote.
     */
    PaymentSheet paymentSheet;
    RelativeLayout paymentListLayout;
    private TextView productAmountText;
    private TextView couponCodeLabel;
    private TextView gstText;
    private RelativeLayout cardRow;
    private TextView expiryText;
    private RelativeLayout netBankingRow;
    private TextView amountValueText;
    private JSONObject orderParams;
    RelativeLayout applyCouponLayout;
    private TextView gstPercentText;
    private TextView dueText;
    private ImageView clearCouponIcon;
    private RelativeLayout bottomBar;
    private TextView addressText;
    private ImageView nextArrow;
    private RelativeLayout addressList;
    private TextView placeOrderButton;
    LinearLayout termsContainer;
    CheckBox checkboxWallet;
    private TextView deliveryText;
    private RelativeLayout amountRowLayout;
    TextView termsText;
    private TextView addOnNameText;
    private TextView addOnPriceText;
    private CleverTapAPI cleverTap;
    private LinearLayout bottomSheetLl;
    private String appVersion;
    private PopupWindow couponPopup;
    private String orderType = "";
    private RelativeLayout addOnLayout;
    private TextView applyCouponButton;
    NewPaymentFailedAdapter failedAdapter;
    private LinearLayout bankContainer;
    private EditText couponCodeInput;
    private CartHelper cartHelper;
    private TextView couponDescriptionText;
    private RecyclerView cartRecyclerView;
    private TextView footerText;
    private ConstraintLayout couponLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView checkIcon;
    private ImageView arrowIcon;
    private TextView savingsText;
    private TextView couponTitleText;
    private TextView applyCodeText;
    private TextView totalAmountText;

    /**
     * Add-on items shown by the PaymentAddonAdapter built in initViews. In the prescription flow
     * onCreate replaces the list with the "addons" extra before initViews sums addOnTotal from it;
     * applyProductResponse clears and refills it in place, so the adapter keeps pointing at the
     * same list.
     */
    private ArrayList addons = new ArrayList();

    /**
     * Product price from the "total_product_amount" extra in the prescription flow; initViews adds
     * addOnTotal to it to form cartTotal. Example: 250 with add-ons of 20 and 30 gives a cart
     * total of 300.
     */
    private double baseAmount = 0.0;
    private String productName = "";
    private double addOnTotal = 0.0;
    private double gstAmount = 0.0;

    /**
     * Read from "user_time_zone"; the value "Asia/Calcutta" switches on GST, the wallet-method
     * list and the cash-on-delivery card, limits applyPaymentOption to routes 0 and 1, and changes
     * which purchase events fire.
     */
    private String timeZone = "";
    /**
     * Cart or product-order id: the "orderId" extra in the prescription flow, otherwise the "id"
     * extra; sent as productOrderId with payments and wallet orders and as the id of every cart
     * request.
     */
    private long cartId = -1;
    /**
     * Holds the server's registerDays after a completed payment; sendPaymentComplete groups
     * purchase events by it into up to 7, 8 to 30 and above 30, and a missing key counts as 0.
     */
    private int selectedIndex = 0;
    /**
     * Holds the server's noOfRecharge after a completed payment; the values 1 to 5 each fire their
     * own pair of events and any other value fires none.
     */
    private int selectedPosition = 0;
    /**
     * Set to "wallet_all" by the pay-with-other paths; startPayment adds cardNumber as the
     * prefilled method only when this equals "METHOD" in any case.
     */
    String paymentMethod = "";

    // Amount breakdown
    private double partialAmount = 0.0;
    /**
     * What the user pays now: cartTotal minus any wallet share, plus GST in the Asia/Calcutta
     * zone. 280 is only the starting value and the fallback applyProductResponse uses when the
     * response has no amount. Example: cartTotal 280, no wallet and 18 percent GST give 330.4.
     */
    private double payableAmount = 280;
    /**
     * Amount before wallet and GST. Both recalculate methods restart from it, so ticking and
     * unticking the wallet box repeatedly never deducts twice or adds GST on top of GST.
     */
    private double cartTotal = 280;
    private double savingsAmount = 0.0;
    /**
     * Wallet share sent as walletAmount with payments and wallet orders. recalculateWithWallet
     * sets it to the smaller of the balance and cartTotal: a balance of 300 against a total of 280
     * gives 280, a balance of 100 gives 100.
     */
    private double walletAmount = 0.0;
    /**
     * Pre-GST payable rounded to two decimals, sent as amount to initiatePayment and, rounded to a
     * whole number, to applyCoupon. Example: 180.456 becomes 180.46 here and 180 in the coupon
     * request.
     */
    private double amount2 = 0.0;
    /**
     * The order's full amount before wallet and GST, sent as orderMRP to initiatePayment and as
     * the amount of the wallet-only order.
     */
    private double amount3 = 280;
    /**
     * GST rate in percent, 18 until applyProductResponse or the "gst_percentage" extra replaces
     * it; in the Asia/Calcutta zone applyProductResponse offers the wallet only when this is
     * exactly 18.
     */
    private double gstPercent = 18;
    /**
     * Holds the server's isToUseWallet flag, or the "is_wallet_apply" extra in the prescription
     * flow; when a wallet balance exists it decides between the wallet checkbox row and the GST
     * note.
     */
    private boolean isCouponApplied = false;
    /**
     * Route read by applyPaymentOption: 0 and 2 open startPayment's checkout, 1 starts Paytm, 3
     * only creates the payment, 4 opens the PayU page, 5 the Stripe address sheet and 6 the
     * Payoneer page. The dispatchers and the pay-with-other paths set it.
     */
    private int defaultIndex = 0;
    /**
     * Gateway id of the active route, copied by applyPaymentOption from that route's own field;
     * initiatePayment is called with it, and request 1 in onActivityResult is handled only while
     * it equals addressId.
     */
    private long cartId2 = 0;
    /**
     * Gateway id of the Paytm route (gatewayId 6 or identifier PAYTM). applyPaymentOption skips
     * its own initiatePayment call when cartId2 equals it, because startPaytmPayment starts that
     * call itself once the pre-order answers, and initiatePayment builds its Paytm URL variant
     * when the method id equals it.
     */
    private long addressId = 0;
    /**
     * Gateway id of the PayU route; initiatePayment's answer compares the method id with it to
     * pick the PayU branch, and applyPaymentOption copies it into cartId2 for defaultIndex 4.
     */
    private long couponId = 0;
    /**
     * Written with transactionId by setTransactionId3 from initiatePayment's answer; most gateway
     * results report to sendPaymentComplete under it, and the second applyPaymentOption call
     * passes it on as the order id placed in the checkout's notes.
     */
    private String accessToken = "";
    private String orderRef = "";
    private String gatewayToken = "";
    private String customerId = "";
    private String lastTransactionId = "";
    private long lastPingTime = 0;
    /**
     * Gateway id of the general route (defaultIndex 0) as the dispatchers record it; startPayment
     * picks its checkout key from it unless orderType is 2.
     */
    private long otherMethodId = 0;
    /**
     * Set to 8 on the id-4 route and the minimum-amount dialog, and to the gateway id on the id-10
     * and PAYPAL routes.
     */
    private long lastPaymentId = 0;
    private long selectedCardId = -1;
    /**
     * Non-UPI methods shown in cartItemsList; parseSimplePaymentMethods clears and refills it on
     * every methods response, and onPaymentSelected clears its highlights when another list is
     * used.
     */
    private ArrayList allMethods = new ArrayList();
    private final ArrayList paymentMethods = new ArrayList();

    /**
     * Shared list: parseRecommendedMethods fills it with recommended or last-used methods, and
     * initiatePayment clears and refills it with the server's recommendedPaymentMethod when the
     * new failed view is on; showFailedPaymentPopup then lists the same object.
     */
    private final ArrayList adapterItems = new ArrayList();
    /**
     * Holds the chosen method's "type" value (kept as the footnote of PaymentDetails); it is sent
     * as PAYMENT_TYPE_ID to the Paytm pre-order, used as the prefilled checkout method, and the
     * value "cred" switches the checkout to its app-only block.
     */
    String cardNumber = "";
    /**
     * The chosen method's typeId, sent with initiatePayment and sendPaymentComplete; the
     * wallet_all paths fix it at 16.
     */
    long paymentTypeId = 0;
    /**
     * Pre-GST amount still owed after the wallet, as recalculateWithWallet sets it; purchase
     * events report it while the revenue calls report payableAmount. Example: total 280 and wallet
     * 100 leave 180 here and 212.4 in payableAmount at 18 percent GST.
     */
    double amount = 0.0;
    /**
     * The "isCod" extra; the cash-on-delivery card is shown only when this is true, the zone is
     * Asia/Calcutta and something remains to pay.
     */
    private boolean fromPayment = false;
    /**
     * Method last chosen in any list; the dispatchers read its gatewayId (timestamp), identifier
     * (extraInfo), type (footnote) and typeId (expiryTime), and the UPI branch of initiatePayment
     * reads its category and typeId.
     */
    private PaymentDetails selectedGateway = new PaymentDetails();
    /**
     * True while a coupon accepted by applyCoupon stands; each path here that clears it also
     * resets addressId2 to -1 and appliedCouponCode to empty, so the next payment goes out with
     * couponId -1.
     */
    boolean couponApplied = false;
    /**
     * Applied coupon id: applyCoupon stores the server's id here through setAddressId and
     * initiatePayment sends it as couponId; -1 means no coupon.
     */
    private long addressId2 = -1;
    private long addressIdSelected = -1;
    /**
     * Cashback of the applied coupon, taken as an integer from applyCoupon's answer.
     */
    double cashbackAmount = 0.0;
    /**
     * Code of the standing coupon, passed to every purchase event; empty when none stands.
     */
    String appliedCouponCode = "";
    /**
     * The "from_presciption" extra; "1" means amounts and add-ons come from the intent and no cart
     * request is made, any other value loads the cart from the server.
     */
    private String fromPrescription = "";
    /**
     * Whether the wallet-method list under the idMain header is expanded; each click on the header
     * flips it.
     */
    private boolean isGuest = false;
    /**
     * Sent with initiatePayment and sendPaymentComplete; onItemSelected and onDetailsSelected
     * reset it on every new choice and the id-4 route sets it.
     */
    private boolean isForeignPaypal = false;

    // User contact details
    String contactNumber = "";
    /**
     * Dialing prefix for the checkout prefill, "+1" until fetchUserContact replaces it; a value
     * without "+" gets one, so "91" becomes "+91".
     */
    String countryCode = "+1";
    /**
     * True once a method has been chosen; both dispatchers only toast a request to choose a method
     * while it is false. onPaymentSelected copies its post flag here.
     */
    private Boolean isCodAllowed = false;
    /**
     * Gateway transaction id string from initiatePayment's answer, empty when the answer has none.
     */
    private String orderStatus = "";
    private final ArrayList netBankingOptions = new ArrayList();
    private final ArrayList cardOptions = new ArrayList();
    /**
     * Set from showWalletCategory in loadPaymentPage, only in the Asia/Calcutta zone, and reset to
     * false when the key is missing; it enables the wallet-method list and changes how
     * parseSimplePaymentMethods filters.
     */
    private boolean isCouponValid = false;
    /**
     * applyPaymentOption copies this into cartId2 for defaultIndex 5, and initiatePayment's answer
     * compares the method id with it to take the Stripe branch.
     */
    private long emiAmount = 0;
    /**
     * Stripe client secret from stripePaymentDTO, stored by setSecretId; handleAddressResult
     * presents the payment sheet with it.
     */
    private String orderNote = "";
    /**
     * Transaction id inside stripePaymentDTO; the Stripe results report it as the gateway
     * transaction id.
     */
    private String failureOrderId = "";
    /**
     * Stripe publishable key from stripePaymentDTO, stored by setStripePublishKey;
     * launchAddressSheet initialises PaymentConfiguration and presents the address launcher with
     * it.
     */
    private String gatewayResponse = "";
    /**
     * Set on the Stripe route and reset on each new choice; sent with sendPaymentComplete and with
     * initiatePayment's non-Paytm URL.
     */
    private boolean isForeignStripe = false;
    /**
     * Created in onCreate with handleAddressResult as its callback; launchAddressSheet presents
     * it.
     */
    private AddressLauncher addressLauncher = null;
    private AddressDetails addressDetails = null;
    /**
     * Page layout mode, 1 unless setGatewayType changes it: 1 keeps the recommended card, 2 merges
     * recommended methods into the main list and shows the UPI grid, 3 shows the UPI grid and pays
     * as soon as onDetailsSelected receives a method.
     */
    private int gatewayType = 1;
    /**
     * When true, any selection pays through the wallet_all route with typeId 16 instead of the
     * chosen method.
     */
    private boolean isSaveCard = false;
    /**
     * initiatePayment sets it from the answer and clears it again when no failed-view method was
     * parsed, so the popup with the method grid opens only when it has at least one method to
     * show.
     */
    private boolean cartVerified = false;
    private String failureReason = "";
    /**
     * The "fromPooja" extra; it adds the e-pooja purchase events and switches the page-view event
     * source to the pooja tab.
     */
    private boolean fromPooja = false;
    /**
     * Tracks the wallet checkbox: its listener sets it, both recalculate methods copy
     * walletBalance into partialAmount only while it is true, and initiatePayment reports it in
     * the wallet_used event.
     */
    private boolean isProcessingPayment = false;
    private String referenceId = "";
    private String paymentToken = "";
    private String paymentIntentClientSecret = "";
    private long lastSelectedTime = 0;
    /**
     * Holds the server's isBillingAddressPresent; when true the Payoneer route pays at once,
     * otherwise it first collects a billing address in BillingAddressDialog.
     */
    private boolean couponApplied2 = false;
    private long giftCardId = 0;
    /**
     * XPay transaction id from initiatePayment's answer, "-1" when absent; request 1002 reports
     * with it.
     */
    private String gatewayOrderId = "";
    private Boolean isProcessedForVideoCall = false;
    private String billingName = "";
    private String billingEmail = "";
    /**
     * Holds the webViewType the server sends with a Dodo payment; openPaymentGateway picks a
     * custom tab when it equals "CustomChromeTab" in any case.
     */
    private String billingPhone = "";
    private long billingAddressId = 0;
    /**
     * Dodo transaction id from initiatePayment's answer, "-1" when absent; request 1003 reports
     * with it.
     */
    private String couponCode = "";
    /**
     * Dodo payment link; openPaymentGateway opens nothing while it is empty.
     */
    private String gatewayRedirectUrl = "";
    /**
     * Dodo redirection URL, passed to the page as both its success and its fail URL.
     */
    private String gatewayCallbackUrl = "";
    private String shippingCity = "";
    /**
     * The "pooja_id" and "Teldetra_id" extras, -1 when absent, sent in the e-pooja purchase
     * events.
     */
    private long poojaId = -1;
    private long teldetraId = -1;
    private long cartStatusId = -1;
    /**
     * The "Pooja_live_date_time" extra, sent in the e-pooja event under the same key.
     */
    private String gatewayResponseId = "";
    private String gatewayStatus = "";
    /**
     * Shared by two routes: XPay stores its payment link here and Payoneer its success URL;
     * startPaymentRedirect opens nothing while it is empty.
     */
    private String gatewayMessage = "";


    /**
     * Fire-and-forget notice of a new order to the status endpoint: callers open the order details
     * right after queuing it, and the answer only dismisses the loader the caller showed.
     */
    private void fetchOrderStatus(long orderId) {
        String url = null;
        try {
            // URLEncoder.encode with "UTF-8" never throws in practice, since every Java platform
            // must support UTF-8; the empty catch only satisfies the checked exception.
            url = AppConstants.ORDER_STATUS_URL + "?orderId=" + URLEncoder.encode(orderId + "", "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }

        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed on both outcomes, since the loader belongs to the caller that
                        // started the order.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Same header set as every request on this screen: token, user id, app and
                // business ids, version and language. Volley calls getHeaders when it sends, so
                // each value is read from prefs at that moment.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.ACCESS_TOKEN_KEY, ""));
                headers.put("id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the billing address from BillingAddressDialog; a success answer goes through
     * handleVerifyResponse, which starts the Payoneer payment, while network errors are dropped
     * without feedback.
     */
    private void placeOrder(JSONObject params) {
        JsonObjectRequest wrequest = new JsonObjectRequest(Request.Method.POST, AppConstants.PLACE_ORDER_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleVerifyResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ignoreError(error);
                    }
                }
        ) {
            @Override
            public HashMap getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.ACCESS_TOKEN_KEY, ""));
                headers.put("id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        // 60-second timeout with Volley's default retry count, while the other requests here pass
        // 0 retries, so this post may be sent a second time after a timeout.
        wrequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // timeout in ms
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(wrequest);
    }

    private void selectPaymentKeys() {
        // IS_LIVE picks the live or the test merchant pair; the values land in static fields
        // shared by every instance.
        if (AppConstants.IS_LIVE) {
            paytmMerchantId = AppConstants.LIVE_MERCHANT_ID;
            paytmCallbackPrefix = AppConstants.LIVE_CALLBACK_PREFIX;
        } else {
            paytmMerchantId = AppConstants.TEST_MERCHANT_ID;
            paytmCallbackPrefix = AppConstants.TEST_CALLBACK_PREFIX;
        }
    }

    /**
     * Builds the main method list from the methods array. Each entry needs methodName, type,
     * gatewayId and typeId; the optional keys default to empty or false. A missing required key
     * throws, the outer catch ends the loop, and entries after it are not listed.
     */
    private void parseSimplePaymentMethods(JSONArray array) {
        allMethods.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PaymentDetails details = new PaymentDetails();
                // Mapping shared by all the parsers: methodName goes to subtitle, type to
                // footnote, gatewayId to timestamp, icon to title, description to imageUrl,
                // gatewayIdentifier to extraInfo, viewType to statusLabel, isLastUsed to success,
                // offerDescription to ctaLabel, isRecommended to visible, category to paymentId,
                // typeId to expiryTime and packageName to category.
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }
                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }

                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    details.setSuccess(false);
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    details.setVisible(false);
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }
                // Filtering: UPI entries never enter this list, and with the wallet category shown
                // in Asia/Calcutta neither do wallet methods. Recommended or last-used entries
                // join only when gatewayType is 2; with the wallet category on outside
                // Asia/Calcutta they are left out. Example with isCouponValid false and
                // gatewayType 1: a recommended entry is skipped here and shows in the recommended
                // card, while a plain entry is added.
                if (isCouponValid) {
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        if (gatewayType == 2) {
                            // typeId 93 is dropped only with the wallet category on, in
                            // Asia/Calcutta and with gatewayType 2; continue also skips the
                            // adapter rebuild for that entry.
                            if (details.getExpiryTime() == 93) {
                                continue;
                            }
                        }
                        if (details.getVisible() || details.getSuccess()) {
                            if (!isHiddenMethod(details)) {
                                if (!Objects.equals(details.getPaymentId(), "UPI")) {
                                    if (gatewayType == 2) {
                                        allMethods.add(details);
                                    }
                                }
                            }
                        }
                        if (!details.getVisible() && !details.getSuccess()) {
                            if (!isHiddenMethod(details) && !Objects.equals(details.getPaymentId(), "UPI")) {
                                allMethods.add(details);
                            }
                        }

                    } else {
                        if (!details.getVisible() && !details.getSuccess()) {
                            if (!Objects.equals(details.getPaymentId(), "UPI")) {
                                allMethods.add(details);
                            }
                        }
                    }
                } else {
                    if (details.getVisible() || details.getSuccess()) {
                        if (!Objects.equals(details.getPaymentId(), "UPI")) {
                            if (gatewayType == 2) {
                                allMethods.add(details);
                            }
                        }
                    }
                    if (!details.getVisible() && !details.getSuccess()) {
                        if (!Objects.equals(details.getPaymentId(), "UPI")) {
                            allMethods.add(details);
                        }
                    }
                }
                details.setExpiryTime(obj.getLong("typeId"));
                // The adapter is rebuilt on each pass over the same allMethods list, so the last
                // build shows every entry added up to that pass.
                cartItemsList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                allMethodsAdapter = new NewRechargeAdapter(this, allMethods, this,
                        this, "simple_payment_methods", "", gatewayType);
                cartItemsList.setAdapter(allMethodsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills adapterItems with the non-UPI entries that are recommended or last used. Only
     * gatewayType 1 keeps the recommended card; other types hide it, and with type 2
     * parseSimplePaymentMethods shows those entries in the main list instead.
     */
    private void parseRecommendedMethods(JSONArray array) {
        adapterItems.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PaymentDetails details = new PaymentDetails();
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }


                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }
                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    details.setSuccess(false);
                }

                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    details.setVisible(false);
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                // Either flag is enough: an entry last used but not recommended still appears
                // here.
                if (details.getVisible() || details.getSuccess()) {
                    if (!details.getPaymentId().equals("UPI")) {
                        adapterItems.add(details);
                    }
                }

            }
            if (gatewayType == 1) {
                if (adapterItems.size() > 0) {
                    // Mark the first method as last used when none of them is
                    boolean cardAdded = false;
                    // Example: three items, none last used; at the last index cardAdded is still
                    // false, so item 0 becomes the highlighted default. If item 2 is last used,
                    // cardAdded turns true and nothing changes.
                    for (int i = 0; i < adapterItems.size(); i++) {
                        if (((PaymentDetails) adapterItems.get(i)).getSuccess()) {
                            cardAdded = true;
                        }
                        if (i == adapterItems.size() - 1) {
                            if (!cardAdded) {
                                ((PaymentDetails) adapterItems.get(0)).setSuccess(true);
                            }
                        }
                    }
                } else {
                    // An empty recommended list hides the card rather than showing an empty frame.
                    recommendedContainer.setVisibility(View.GONE);
                }
            } else {
                recommendedContainer.setVisibility(View.GONE);
            }

            // Built even when the card is hidden, so onPaymentSelected can always notify it once a
            // response has been parsed.
            recommendedAdapter = new NewRechargeAdapter(this, adapterItems, this, this, "recommended_payment_methods", "", gatewayType);
            recommendedList.setAdapter(recommendedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the entries whose category is "UPI" into cardOptions for the four-column grid set
     * up in initViews. Each entry is forced to unselected and unrecommended whatever the server
     * sent, so no UPI app starts highlighted.
     */
    private void parseUpiMethods(JSONArray array) {
        cardOptions.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String goPayMethods = obj.toString();
                PaymentDetails details = new PaymentDetails();
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                    details.setSuccess(false);
                } else {
                    details.setSuccess(false);
                }
                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                    details.setVisible(false);
                } else {
                    details.setVisible(false);
                }

                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }

                if (details.getPaymentId().equals("UPI")) {
                    cardOptions.add(details);
                }
            }
            // The UPI card shows only when something is left to pay, gatewayType is 2 or 3 and at
            // least one UPI entry exists; otherwise it stays hidden.
            if (payableAmount == 0.0) {
                upiMethodsCard.setVisibility(View.GONE);
            } else {
                if (gatewayType == 2 || gatewayType == 3) {
                    if (cardOptions.size() > 0) {
                        upiMethodsCard.setVisibility(View.VISIBLE);
                        nextArrow.setImageResource(R.drawable.next_arrow);
                    } else {
                        upiMethodsCard.setVisibility(View.GONE);
                    }
                } else {
                    upiMethodsCard.setVisibility(View.GONE);
                }
            }

            // The "upi" mode tag makes onPaymentSelected dispatch at once when a tile is tapped,
            // unless gatewayType is 3.
            cardAdapter = new NewRechargeAdapter(this, cardOptions, this, this, "upi_payment_methods", "upi", gatewayType);
            upiList.setAdapter(cardAdapter);
        } catch (Exception e) {
            // Parse errors stop here without feedback; cardOptions keeps the entries read so far
            // and the grid keeps its earlier adapter, if any.
            String ss = e.getMessage();
        }
    }
    /**
     * The coupon card; its background switches between no border, a green dashed border for an
     * accepted code and a red one for a refused code.
     */
    private ConstraintLayout walletLayout;
    private RecyclerView recyclerView;
    /**
     * The payment's server id from initiatePayment's answer, stored by setSelectedMethodId and
     * read by getOrderId.
     */
    private double paidAmount = 0;
    private long numericOrderId;

    /**
     * Builds the wallet-method list under the expandable idMain header: only in the Asia/Calcutta
     * zone and only entries flagged isRecommended pass isPaymentMethodAllowed. loadPaymentPage
     * calls it only when the wallet category is shown in that zone.
     */
    private void populatePaymentMethods(JSONArray array) {
        netBankingOptions.clear();
        try {
            int i = 0;
            while (i < array.length()) {
                JSONObject jsonObject = array.getJSONObject(i);
                jsonObject.toString();
                PaymentDetails gatewayDetails = new PaymentDetails();
                gatewayDetails.setSubtitle(jsonObject.getString("methodName"));
                gatewayDetails.setFootnote(jsonObject.getString("type"));
                gatewayDetails.setTimestamp(jsonObject.getLong("gatewayId"));
                if (jsonObject.has("description") && !jsonObject.isNull("description")) {
                    gatewayDetails.setImageUrl(jsonObject.getString("description"));
                } else {
                    gatewayDetails.setImageUrl("");
                }
                if (jsonObject.has("offerDescription") && !jsonObject.isNull("offerDescription")) {
                    gatewayDetails.setCtaLabel(jsonObject.getString("offerDescription"));
                } else {
                    gatewayDetails.setCtaLabel("");
                }
                if (jsonObject.has("isLastUsed") && !jsonObject.isNull("isLastUsed")) {
                    gatewayDetails.setSuccess(jsonObject.getBoolean("isLastUsed"));
                } else {
                    gatewayDetails.setSuccess(false);
                }
                if (jsonObject.has("isRecommended") && !jsonObject.isNull("isRecommended")) {
                    gatewayDetails.setVisible(jsonObject.getBoolean("isRecommended"));
                } else {
                    gatewayDetails.setVisible(false);
                }
                if (jsonObject.has("viewType") && !jsonObject.isNull("viewType")) {
                    gatewayDetails.setStatusLabel(jsonObject.getString("viewType"));
                } else {
                    gatewayDetails.setStatusLabel("");
                }
                if (jsonObject.has("category") && !jsonObject.isNull("category")) {
                    gatewayDetails.setPaymentId(jsonObject.getString("category"));
                } else {
                    gatewayDetails.setPaymentId("");
                }
                // The entry's app package, as the other method lists read it; an app opens only
                // once the user has chosen a method and its order answers.
                if (jsonObject.has("packageName") && !jsonObject.isNull("packageName")) {
                    gatewayDetails.setCategory(jsonObject.getString("packageName"));
                }
                gatewayDetails.setExpiryTime(jsonObject.getLong("typeId"));
                if (jsonObject.has("icon") && !jsonObject.isNull("icon")) {
                    gatewayDetails.setTitle(jsonObject.getString("icon"));
                } else {
                    gatewayDetails.setTitle("");
                }
                if (timeZone.equalsIgnoreCase("Asia/Calcutta") && isPaymentMethodAllowed(gatewayDetails)) {
                    netBankingOptions.add(gatewayDetails);
                }
                i++;
            }
            // The header stays hidden when no wallet method passes, so the user cannot expand an
            // empty list.
            if (netBankingOptions.size() == 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            new StringBuilder().append(netBankingOptions.size()).append("");
            optionsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            netBankingAdapter = new NewRechargeAdapter(this, netBankingOptions, this, this, "wallet_payment_methods", "", gatewayType);
            optionsList.setAdapter(netBankingAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reports the wallet checkbox state, since isProcessingPayment is set only by the checkbox
     * listener through setProcessingPayment.
     */
    static boolean isPaymentInProgress(NewCartPaymentActivity activity) {
        return activity.isProcessingPayment;
    }

    static void loadPaymentMethods(NewCartPaymentActivity activity, JSONArray array) {
        activity.populatePaymentMethods(array);
    }

    static RelativeLayout getPaymentListLayout(NewCartPaymentActivity activity) {
        return activity.paymentListLayout;
    }

    /**
     * Opens the UPI deep link from the payment answer in the given app, for request 2561. When
     * that package is not installed it falls back to applyPaymentOption with the current
     * defaultIndex, which on the general route opens startPayment's checkout with the server
     * transaction id.
     */
    private void openPaymentApp(String strPackageName, Uri uriData) {
        try {
            PackageManager pm = this.getPackageManager();
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(uriData);
            if (Utilities.isPackageInstalled(strPackageName, pm)) {
                launchIntent.setPackage(strPackageName);
                startActivityForResult(launchIntent, 2561);
            } else {
                applyPaymentOption(false, accessToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static ConstraintLayout getWalletLayout(NewCartPaymentActivity activity) {
        return activity.walletLayout;
    }

    // -----------------------------------------------------------------------
    // Static accessors
    // -----------------------------------------------------------------------

    static long getOrderId(NewCartPaymentActivity activity) {
        // Server id of the payment being made, as setSelectedMethodId stored it.
        return activity.numericOrderId;
    }

    /**
     * Confirms a cash-on-delivery order by posting user, app, business, payableAmount and cartId.
     * The codOption click reaches it only through the Yes of its confirmation dialog. A refused
     * order shows the server's reason or a generic message and leaves the user here.
     */
    private void placeOrder() {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String confirmUrl = "";
        try {
            confirmUrl = AppConstants.confirmUrl
                    + "?userId=" + URLEncoder.encode("" + userId, "UTF-8")
                    + "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.businessId, "UTF-8")
                    + "&payableAmount=" + URLEncoder.encode("" + payableAmount, "UTF-8")
                    + "&id=" + URLEncoder.encode("" + cartId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("conform url", confirmUrl);
        StringRequest request = new StringRequest(Request.Method.POST, confirmUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                Utilities.ignoreConfigValueTwo("reponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The status request is queued before finish(), so it still goes out
                        // although the activity closes right after.
                        forwardOrderStatus(NewCartPaymentActivity.this, jsonObject.getLong("id"));
                        Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                        Intent intent = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                        intent.putExtra("order_id", jsonObject.getLong("id"));
                        // CLEAR_TASK together with NEW_TASK removes this screen and the ones below
                        // it, so Back from the details does not return to the paid cart.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.has("reason") && !jsonObject.isNull("reason")) {
                        Utilities.showShortToast(NewCartPaymentActivity.this, jsonObject.getString("reason"));
                    } else {
                        Utilities.showShortToast(NewCartPaymentActivity.this, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(NewCartPaymentActivity.this.getApplicationContext(), error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.accessTokenKey, ""));
                params.put("id", getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        // No retries, so a confirmation that timed out is not posted a second time by Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    static double getPayableAmount(NewCartPaymentActivity activity) {
        // payableAmount includes GST in the Asia/Calcutta zone and the wallet deduction when
        // recalculateWithWallet ran last.
        return activity.payableAmount;
    }

    static void setPayableAmount(NewCartPaymentActivity activity, double amount) {
        activity.payableAmount = amount;
    }
    private double discountAmount = 0.0;

    /**
     * Reports a gateway's result and acts on the server's verdict. A server success with a
     * COMPLETED report fires the purchase analytics, notifies the status endpoint and opens the
     * order details; any other combination leaves the user here with a failure popup or, for a
     * COMPLETED report the server refused, the stored failure message.
     */
    private void sendPaymentComplete(String paymentStatus, String transactionId, String gatewayTxId) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String paymentUrl = null;
        try {
            // txID carries the server transaction id and paymentGatewayTxID the gateway's own id;
            // callers with no gateway id pass an empty string.
            paymentUrl = AppConstants.paymentCompleteUrl +
                    "?txID=" + URLEncoder.encode("" + transactionId, "UTF-8") +
                    "&txStatus=" + URLEncoder.encode("" + paymentStatus, "UTF-8") +
                    "&paymentTypeId=" + URLEncoder.encode("" + paymentTypeId, "UTF-8") +
                    "&isForeignStripe=" + URLEncoder.encode("" + isForeignStripe, "UTF-8") +
                    "&isForeignPaypal=" + URLEncoder.encode("" + isForeignPaypal, "UTF-8") +
                    "&paymentGatewayTxID=" + URLEncoder.encode("" + gatewayTxId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.printLog("Payment COMPLETE url", paymentUrl);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                paymentUrl, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String newRes = (String) response;
                LoaderDialogHelper.dismissLoader();
                try {
                    try {
                        // The polling trigger runs before the body is parsed, and its errors are
                        // recorded to Crashlytics without stopping the report handling.
                        Utilities.handlePollingTrigger("paymentTrigger");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    JSONObject mainObject = new JSONObject(newRes.toString());
                    String status = mainObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        if (paymentStatus.equalsIgnoreCase("completed")) {
                            // A completed payment needs the data object and its isFirstRecharge
                            // key; if either is missing the JSONException lands in the catch
                            // below, which only dismisses the loader, so no navigation happens.
                            JSONObject data = new JSONObject(mainObject.getString("data"));

                            if (data.has("noOfRecharge") && !data.isNull("noOfRecharge")) {
                                NewCartPaymentActivity.setSelectedPosition2(NewCartPaymentActivity.this, data.getInt("noOfRecharge"));
                            } else {
                                NewCartPaymentActivity.setSelectedPosition2(NewCartPaymentActivity.this, 0);
                            }

                            // One pair of events fires for recharge counts 1 to 5; a missing count
                            // (0) or a count above 5 fires none. Each pair passes its own fixed
                            // identifiers through as given.
                            if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 1) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_1");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "v8sorf");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 2) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_2");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "34vwki");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 3) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_3");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "yonj85");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 4) {
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "uw8s6w");
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_4");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 5) {
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "lp2hy9");
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_5");
                            }
                            if (data.has("registerDays") && !data.isNull("registerDays")) {
                                NewCartPaymentActivity.setSelectedIndex(NewCartPaymentActivity.this, data.getInt("registerDays"));
                            } else {
                                NewCartPaymentActivity.setSelectedIndex(NewCartPaymentActivity.this, 0);
                            }
                            // The tracked events depend on first recharge and days since registration
                            if (data.getBoolean("isFirstRecharge")) {
                                if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 7) {
                                    // Event calls pass amount, the pre-GST share left after the
                                    // wallet, while the revenue calls pass getFinalAmount, the
                                    // payable amount after GST. Example: total 280, wallet 100 and
                                    // 18 percent GST report 180 in events and 212.4 in revenue.
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "purchase", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "avf8gq", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "59gqza", "product_booked");

                                    // Outside Asia/Calcutta the first-purchase groups add the "_f"
                                    // events on top of those above.
                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "purchase_f", "product_booked");
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "purchase_f", "product_booked");
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "lhgz3d", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "product_booked");
                                    }
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 7 && NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");

                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "8eb0md", "product_booked");
                                    }
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "wallet_recharge");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "8eb0md", "product_booked");
                                    }
                                }
                            } else {
                                // Repeat purchases use the same day groups with fewer events and
                                // no "_f" variants.
                                if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 7) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "59gqza", "product_booked");
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 7 && NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    //Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                }
                            }

                            // Product purchase event named by the product label on screen, so it
                            // reports whatever applyProductResponse or initViews put in that view.
                            HashMap<String, Object> clevertapProdPurchaseHashMap = new HashMap<String, Object>();
                            clevertapProdPurchaseHashMap.put("Specific_product_purchased", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString());
                            // Every purchase event in this method uses the fixed currency "INR",
                            // not the user's own currency.
                            clevertapProdPurchaseHashMap.put("currency", "INR");
                            clevertapProdPurchaseHashMap.put("Amount", amount);
                            clevertapProdPurchaseHashMap.put("source", "spent_credit");
                            NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this).pushEvent("Astromall_purchase", clevertapProdPurchaseHashMap);

                            Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                            Utilities.trackAdjustProductPurchase("puutz7", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                            // Extra purchase event sent only when isFromPooja is true. Each map
                            // key is filled from the getter written beside it, and the values are
                            // sent as given.
                            if (NewCartPaymentActivity.isFromPooja(NewCartPaymentActivity.this)) {
                                HashMap<String, Object> paymentStatusHashmap = new HashMap<String, Object>();
                                paymentStatusHashmap.put("Specific_product_purchased", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString());
                                paymentStatusHashmap.put("currency", "INR");
                                paymentStatusHashmap.put("Amount", amount);
                                paymentStatusHashmap.put("Teldetra_id", teldetraId);
                                // teldetraName stays null when the extra was absent; HashMap
                                // accepts the null value and the event goes out with it.
                                paymentStatusHashmap.put("Teldetra_name", teldetraName);
                                paymentStatusHashmap.put("Pooja_id", poojaId);
                                paymentStatusHashmap.put("Pooja_live_date_time", NewCartPaymentActivity.getGatewayResponseId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Pooja_time_left", NewCartPaymentActivity.getPaymentReceiptId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Payment_Source", cardNumber);
                                paymentStatusHashmap.put("User_id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                                paymentStatusHashmap.put("User_name", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("user_name", ""));
                                paymentStatusHashmap.put("source", "spent_credit");
                                NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this).pushEvent("Astromall_purchase_epooja", paymentStatusHashmap);

                                Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase_epooja", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                                Utilities.trackAdjustProductPurchase("vp71v7", NewCartPaymentActivity.getProductNameText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");
                            }

                            NewCartPaymentActivity.forwardOrderStatus(NewCartPaymentActivity.this, mainObject.getLong("id"));

                            Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                            // fromCompleteLog marks the details screen as opened after a gateway
                            // payment; the wallet and cash-on-delivery paths open it without this
                            // extra.
                            Intent intent = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                            intent.putExtra("order_id", mainObject.getLong("id"));
                            intent.putExtra("fromCompleteLog", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Server accepted a FAILED report: the new failed view with the method
                            // grid when cartVerified is set, otherwise the check-status or retry
                            // dialog.
                            LoaderDialogHelper.dismissLoader();
                            if (NewCartPaymentActivity.shouldShowNewPaymentFailedView(NewCartPaymentActivity.this)) {
                                NewCartPaymentActivity.refreshCart(NewCartPaymentActivity.this);
                            } else {
                                NewCartPaymentActivity.this.showPaymentFailedPopup();
                            }
                        }
                    } else {
                        // Server refused the report: a refused COMPLETED report shows the stored
                        // failure message rather than a retry popup, and a refused FAILED report
                        // goes the same way as an accepted one.
                        LoaderDialogHelper.dismissLoader();
                        if (paymentStatus.equalsIgnoreCase("COMPLETED")) {
                            NewCartPaymentActivity.this.showGeneralDialog(NewCartPaymentActivity.getPaymentFailureMessage(NewCartPaymentActivity.this));
                        } else {
                            if (NewCartPaymentActivity.shouldShowNewPaymentFailedView(NewCartPaymentActivity.this)) {
                                NewCartPaymentActivity.refreshCart(NewCartPaymentActivity.this);
                            } else {
                                NewCartPaymentActivity.this.showPaymentFailedPopup();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {

            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.accessTokenKey, ""));
                headers.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1l));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };

        int socketTimeout = 60000;
        // 60-second timeout and no retry, so Volley sends the completion report only once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsObjRequest.setRetryPolicy(policy);
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }
    /**
     * Wallet balance from the cart answer ("walletAmount"); the recalculate methods copy it into
     * partialAmount while the wallet box is ticked.
     */
    private double walletBalance = 0.00;
    private String gatewayMsg = "";
    /**
     * The "addOnsIds" extra, appended to the billing URL as it is, right after the userId value; a
     * non-empty value also shows the total row in applyProductResponse.
     */
    private String addOnsIds = "";

    // Views
    private ConstraintLayout optionsLayout;
    private ConstraintLayout summaryLayout;
    private ConstraintLayout detailsLayout;
    private LinearLayout checkoutLayout;
    /**
     * Pay button for a remaining amount; hidden in onCreate and shown by a recalculation that
     * finds something left to pay.
     */
    private TextView btnProceed;
    private TextView infoText;

    static void setAddressId(NewCartPaymentActivity activity, long addressId) {
        // Stores the coupon id in addressId2, not in addressId, which holds the Paytm gateway id.
        activity.addressId2 = addressId;
    }

    static String getGatewayMsg(NewCartPaymentActivity activity) {
        return activity.gatewayMsg;
    }

    static void setSelectedIndex(NewCartPaymentActivity activity, int index) {
        activity.selectedIndex = index;
    }

    static TextView getInfoText(NewCartPaymentActivity activity) {
        return activity.infoText;
    }

    static void setCouponCode(NewCartPaymentActivity activity, String code) {
        activity.couponCode = code;
    }

    static TextView getProceedButton(NewCartPaymentActivity activity) {
        return activity.btnProceed;
    }

    static void setGatewayRedirectUrl(NewCartPaymentActivity activity, String url) {
        activity.gatewayRedirectUrl = url;
    }

    static ConstraintLayout getOptionsLayout(NewCartPaymentActivity activity) {
        return activity.optionsLayout;
    }

    static void setGatewayCallbackUrl(NewCartPaymentActivity activity, String url) {
        activity.gatewayCallbackUrl = url;
    }

    static ConstraintLayout getDetailsLayout(NewCartPaymentActivity activity) {
        return activity.detailsLayout;
    }

    static void setForeignPaypal(NewCartPaymentActivity activity, boolean foreignPaypal) {
        activity.isForeignPaypal = foreignPaypal;
    }

    static ConstraintLayout getSummaryLayout(NewCartPaymentActivity activity) {
        return activity.summaryLayout;
    }

    static void setCouponApplied(NewCartPaymentActivity activity, boolean couponApplied) {
        // Writes couponApplied2, the server's isBillingAddressPresent flag, not couponApplied.
        activity.couponApplied2 = couponApplied;
    }

    static CleverTapAPI getCleverTap(NewCartPaymentActivity activity) {
        return activity.cleverTap;
    }

    static void setGatewayType(NewCartPaymentActivity activity, int type) {
        activity.gatewayType = type;
    }

    static long getAddressId(NewCartPaymentActivity activity) {
        // Returns addressId2, the applied coupon id or -1.
        return activity.addressId2;
    }

    static void setCartVerified(NewCartPaymentActivity activity, boolean verified) {
        activity.cartVerified = verified;
    }

    // -----------------------------------------------------------------------
    // API calls
    // -----------------------------------------------------------------------

    /**
     * Posts the current cart and its selected add-ons to the server.
     */
    private void requestCartSummary() {

        // First step of the cart load: the billing post. Only its success starts
        // requestCartStatus, which fetches the amounts; cartId and userId are numbers and
        // addOnsIds follows verbatim.
        String url = AppConstants.CART_BILLING_URL + "?id=" + cartId + "&userId=" + userId + addOnsIds;
        Utilities.ignoreConfigValueTwo("url", url);

        Request request = new StringRequest(
                Request.Method.POST,
                url,
                response -> handleStatusResponse(response),
                new Response.ErrorListener() {
                    // Errors are ignored, so a failed billing post leaves the defaults in place,
                    // and since no recalculation runs no methods are loaded either.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // 60-second timeout, no retry, as on the other cart requests.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the user's contact details into the contact fields.
     */
    private void fetchUserContact() {

        String url = null;
        try {
            // Fetches the profile so the checkout and the PayU and Stripe forms can be prefilled
            // with the user's phone.
            url = AppConstants.USER_PROFILE_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);

        Request request = new StringRequest(
                Request.Method.GET,
                url.trim(),
                new Response.Listener() {
                    // Helper on the listener, called from onResponse with the body cast to a
                    // string; fields stay at their defaults when status, data or a key is missing.
                    public void handleContactResponse(String result) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            result.toString();
                            if (jObj.getString("status").equalsIgnoreCase("success")) {
                                if (jObj.has("data") && !jObj.isNull("data")) {
                                    JSONObject data = new JSONObject(jObj.getString("data"));
                                    if (data.has("mobile") && !data.isNull("mobile")) {
                                        contactNumber = data.getString("mobile");
                                    }
                                    if (data.has("countryCode") && !data.isNull("countryCode")) {
                                        countryCode = data.getString("countryCode");
                                    }
                                    // The server may send the code without "+", so "91" is turned
                                    // into "+91" before it is joined with the number in the
                                    // checkout prefill.
                                    if (!countryCode.contains("+")) {
                                        countryCode = "+" + countryCode;
                                    }
                                    String contact = contactNumber;
                                    String code = countryCode;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleContactResponse((String) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the details of the current cart.
     */
    private void requestCartStatus() {

        // Second step of the cart load; its answer goes to applyProductResponse, which sets the
        // amounts and triggers the first method load.
        String url = AppConstants.CART_DETAILS_URL + "?id=" + cartId + "&userId=" + userId;

        Request request = new StringRequest(
                Request.Method.GET,
                url,
                this::applyProductResponse,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Starts a Paytm payment for the payable amount.
     */
    private void startPaytmPayment() {

        // Asks the server for a Paytm pre-order. The answer goes through forwardOrderResponse to
        // initiatePayment with the Paytm gateway id, and the loader shown here is dismissed by
        // that call's answer, since initiatePayment with an existing order shows none of its own.
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String amount = null;
        try {
            // The amount is rounded to two places: payableAmount 330.456 becomes 33045.6, rounds
            // to 33046 and divides back to 330.46. The email is built from the user id.
            amount = AppConstants.PAYTM_PAYMENT_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&amount=" + URLEncoder.encode("" + (Math.round(payableAmount * 100.00) / 100.00), "UTF-8") +
                    "&email=" + URLEncoder.encode(prefs.getLong("id", -1) + "@test.com", "UTF-8") +
                    "&PAYMENT_TYPE_ID=" + URLEncoder.encode("" + cardNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url paytm", amount);

        Request request = new StringRequest(
                Request.Method.POST,
                amount.trim(),
                new Response.Listener() {
                    public void handlePaymentResponse(String s) {
                        JSONObject jObj;
                        try {
                            jObj = new JSONObject(s);
                            NewCartPaymentActivity activity = NewCartPaymentActivity.this;
                            // The pre-order answer carries orderId, txnToken and cutomerId, which
                            // initiatePayment reads before it creates the payment.
                            NewCartPaymentActivity.forwardOrderResponse(activity, NewCartPaymentActivity.getUpiGatewayId(activity), jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handlePaymentResponse((String) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new StringBuilder().append("paytm payment").append(error.toString());
                        // A network error only dismisses the loader; no message is shown and no
                        // payment is created.
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    // -----------------------------------------------------------------------
    // Amount recalculation
    // -----------------------------------------------------------------------

    /**
     * Recalculates the payable amount, deducting the wallet amount when it is used.
     */
    private void recalculateWithWallet() {
        // Deducts the wallet before GST: the wallet covers at most cartTotal, GST (Asia/Calcutta
        // only) is charged on what remains, and the screen switches to a place-order button when
        // nothing remains. Example: total 280, balance 100, 18 percent gives 180, GST 32.4 and
        // 212.4 to pay; a balance of 300 covers all 280 and leaves 0.
        if (isProcessingPayment) {
            partialAmount = walletBalance;
        } else {
            partialAmount = 0;
            amount = 0;
        }

        payableAmount = cartTotal;

        // Wallet covers the whole total: the deducted share equals the total, nothing is left to
        // tax, so GST and payableAmount both end at 0.
        if (partialAmount >= payableAmount) {
            walletAmount = payableAmount;
            amount = payableAmount - payableAmount;
            payableAmount = payableAmount - payableAmount;

            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (isProcessingPayment) {
                    totalOnGstLayout.setVisibility(View.VISIBLE);
                }
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                amountOnGstText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
                // GST is computed on the remaining amount after the wallet, never on the wallet
                // share.
                gstAmount = (gstPercent * payableAmount) / 100;
                payableAmount = payableAmount + gstAmount;
                cardRow.setVisibility(View.VISIBLE);
                discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatCurrencyIso(walletAmount, prefs));
                gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            } else {
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                cardRow.setVisibility(View.GONE);
                discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                couponAmountText.setText(Utilities.formatCurrencyIso(walletAmount, prefs));
                deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
                gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            }
        } else {
            // Partial wallet: the share is the whole balance and the rest, 180 in the example, is
            // taxed and paid through a gateway.
            bankContainer.setVisibility(View.VISIBLE);
            walletAmount = partialAmount;
            amount = payableAmount - partialAmount;
            payableAmount = (payableAmount - partialAmount);

            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (isProcessingPayment) {
                    totalOnGstLayout.setVisibility(View.VISIBLE);
                }
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                amountOnGstText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));

                gstAmount = (gstPercent * payableAmount) / 100;
                payableAmount = (payableAmount + gstAmount);

                cardRow.setVisibility(View.VISIBLE);
                discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            } else {
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                cardRow.setVisibility(View.GONE);
                discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
                gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            }
        }

        // payableAmount is exactly 0 only when the wallet covered everything; then the gateway
        // sections hide and the place-order button, handled by payWithWallet, appears.
        if (payableAmount == 0) {
            codOptionCard.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
            cartItemsList.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);
            recommendedContainer.setVisibility(View.GONE);
            upiMethodsCard.setVisibility(View.GONE);
            placeOrderButton.setText(getString(R.string.place_order));
            placeOrderButton.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.GONE);
            bankContainer.setVisibility(View.GONE);
        } else {
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                // The cash-on-delivery card shows only with the "isCod" extra in the Asia/Calcutta
                // zone.
                if (fromPayment) {
                    codOptionCard.setVisibility(View.VISIBLE);
                } else {
                    codOptionCard.setVisibility(View.GONE);
                }
            } else {
                codOptionCard.setVisibility(View.GONE);
            }

            btnProceed.setVisibility(View.VISIBLE);
            cartItemsList.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);
            placeOrderButton.setVisibility(View.GONE);
        }
        // Reloads the method lists, because loadPaymentPage sends the new payableAmount and the
        // UPI card depends on it being nonzero.
        loadPaymentPage();
    }

    /**
     * Recalculates the payable amount without deducting the wallet amount.
     */
    private void recalculateWithoutWallet() {
        // Recomputes the total with no deduction: payableAmount restarts from cartTotal and gains
        // GST in the Asia/Calcutta zone, while partialAmount, the balance when the box is ticked,
        // is only displayed. Example: total 280 at 18 percent gives amount2 280, GST 50.4 and
        // 330.4 to pay.
        if (isProcessingPayment) {
            partialAmount = walletBalance;
        } else {
            partialAmount = 0.00;
            walletAmount = 0.00;
            String partialText = partialAmount + "";
        }

        payableAmount = cartTotal;

        bankContainer.setVisibility(View.VISIBLE);
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            if (isProcessingPayment) {
                totalOnGstLayout.setVisibility(View.VISIBLE);
            }

            amount2 = Math.round(payableAmount * 100.00) / 100.00;
            amountOnGstText.setText(Utilities.formatCurrencyIso((payableAmount), prefs));
            gstAmount = (gstPercent * payableAmount) / 100;
            payableAmount = payableAmount + gstAmount;

            cardRow.setVisibility(View.VISIBLE);
            discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
            deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
            couponAmountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
            gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        } else {
            amount2 = Math.round(payableAmount * 100.00) / 100.00;
            cardRow.setVisibility(View.GONE);
            discountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
            deliveryText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
            couponAmountText.setText(Utilities.formatCurrencyIso(partialAmount, prefs));
            gstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        }

        // Only a cart total of 0 reaches this branch, since no wallet share is subtracted here.
        if (payableAmount == 0) {
            codOptionCard.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
            cartItemsList.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);
            recommendedContainer.setVisibility(View.GONE);
            upiMethodsCard.setVisibility(View.GONE);
            placeOrderButton.setText(getString(R.string.place_order));
            placeOrderButton.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.GONE);
            bankContainer.setVisibility(View.GONE);
        } else {
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (fromPayment) {
                    codOptionCard.setVisibility(View.VISIBLE);
                } else {
                    codOptionCard.setVisibility(View.GONE);
                }
            } else {
                codOptionCard.setVisibility(View.GONE);
            }

            btnProceed.setVisibility(View.VISIBLE);
            cartItemsList.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);
            // This branch shows the recommended card again; the parser run by the following method
            // load hides it when gatewayType or an empty list calls for that.
            recommendedContainer.setVisibility(View.VISIBLE);
            placeOrderButton.setVisibility(View.GONE);
        }
        // Every recalculation ends in a fresh method load for the new amount.
        loadPaymentPage();
    }
    private JSONObject paymentResponse;
    /**
     * Same view as termsText, aliased in onCreate; it shows the wallet balance.
     */
    TextView walletAmountText;
    /**
     * Adapter of the add-on list over addons; applyProductResponse notifies it after refilling the
     * list.
     */
    private PaymentAddonAdapter cartManager;
    private ImageView cardIcon;
    private double remainingWalletAmount = 0.0;
    private double deductedAmount = 0.0;
    private String paymentId;
    private String redirectionUrl;
    private int retryAttempts;
    private boolean processing;
    private boolean codAvailable;
    private String serviceDetails;
    private String orderDetails;
    private boolean paymentVerified;


    /**
     * Binds the coupon card, wallet rows, totals, toolbar and add-on list. It runs after onCreate
     * has read the intent, so in the prescription flow it can compute the totals straight from the
     * extras and trigger the first method load through recalculateWithoutWallet.
     */
    private void initViews() {
        recommendedContainer = findViewById(R.id.cvRecommendedMethods);
        upiMethodsCard = findViewById(R.id.cvUpiMethods);
        couponCodeInput = findViewById(R.id.edCouponCode);
        applyCouponButton = findViewById(R.id.btnApplyCoupon);
        addressLayout = findViewById(R.id.cl_enter_code);
        clearCouponIcon = findViewById(R.id.imv_cross_red);
        clearCouponIcon.setOnClickListener(this);
        cardIcon = findViewById(R.id.imv_cross_gray);
        cardIcon.setOnClickListener(this);
        couponCodeLabel = findViewById(R.id.tvCouponCodeNotValid);
        cartCountText = findViewById(R.id.tvCashbookText);
        couponDescriptionText = findViewById(R.id.tvCouponDescription);
        couponTitleText = findViewById(R.id.tvCouponTitle);
        couponMessage = findViewById(R.id.tvEnterCode);
        couponMessage.setOnClickListener(this);
        appliedCouponLayout = findViewById(R.id.cl_applied_coupon);
        walletLayout = findViewById(R.id.cl_main_coupon);
        recommendedList = findViewById(R.id.rv_recommended_methods);
        upiList = findViewById(R.id.rv_upi_methods);
        // Four UPI app tiles per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        upiList.setLayoutManager(manager);
        bankContainer = findViewById(R.id.ll_main_coupon);
        applyCouponButton.setOnClickListener(this);
        // The Apply button starts disabled and only the text watcher enables it once the field
        // holds non-blank text.
        applyCouponButton.setEnabled(false);
        applyCouponButton.setClickable(false);

        // Typing a non-blank code clears the invalid styling, enables Apply and drops a standing
        // coupon, so an edited code cannot keep using the previous coupon's id.
        couponCodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getCouponCodeInput(NewCartPaymentActivity.this).getText().toString().trim().length() > 0) {
                    getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(null);
                    getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                    getCouponNotValidText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getCouponMessage(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getApplyCouponButton(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);

                    if (couponApplied) {
                        couponApplied = false;
                        setAddressId(NewCartPaymentActivity.this, -1L);
                        appliedCouponCode = "";
                    }
                    getApplyCouponButton(NewCartPaymentActivity.this).setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.gradient_button_bg_with_ripple));
                    getApplyCouponButton(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                    getApplyCouponButton(NewCartPaymentActivity.this).setEnabled(true);
                    getApplyCouponButton(NewCartPaymentActivity.this).setClickable(true);
                } else {
                    getApplyCouponButton(NewCartPaymentActivity.this).setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.rounded_button_gray_apply));
                    getApplyCouponButton(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.new_gray));
                    getApplyCouponButton(NewCartPaymentActivity.this).setEnabled(false);
                    getApplyCouponButton(NewCartPaymentActivity.this).setClickable(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        discountText = findViewById(R.id.total_wallet_balance);
        couponAmountText = findViewById(R.id.deducted_wallet_balance);
        cardRow = findViewById(R.id.gst_rl);
        totalOnGstLayout = findViewById(R.id.total_ongst_rl);
        gstText = findViewById(R.id.gst_tv);
        gstPercentText = findViewById(R.id.gst_percent_tv);
        savingsText = findViewById(R.id.total_amount);
        deliveryText = findViewById(R.id.total_payable_amount);
        amountOnGstText = findViewById(R.id.amountongst_tv);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText = findViewById(R.id.toolbarTV);
        titleText.setText(getResources().getString(R.string.recharge1));
        // Edge-to-edge is enabled before the insets are applied, so the toolbar and the main view
        // get padding for the system bars.
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        productAmountText = findViewById(R.id.product_amount);
        dueText = findViewById(R.id.product_name);

        addOnNameText = findViewById(R.id.addOnName);
        addOnPriceText = findViewById(R.id.addOnPrice);

        codOptionCard = findViewById(R.id.codOption);
        codOptionCard.setOnClickListener(this);

        placeOrderButton = findViewById(R.id.proceed_pay_btn);
        placeOrderButton.setOnClickListener(this);

        dueText.setText(productName);
        recyclerView = findViewById(R.id.addons_list);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cartManager = new PaymentAddonAdapter(this, addons);
        recyclerView.setAdapter(cartManager);

        // Example: add-ons of 30 and 20 give addOnTotal 50, and with baseAmount 250 the totals
        // below start at 300.
        for (int i = 0; i < addons.size(); i++) {
            addOnTotal += ((AddOnItem) addons.get(i)).getAmount();
        }

        // Prescription flow: payable, cart total and MRP all start from the same sum, and the
        // recalculation also loads the methods.
        if (fromPrescription.equalsIgnoreCase("1")) {
            productAmountText.setText("" + Utilities.formatCurrencyIso(baseAmount, prefs));
            payableAmount = baseAmount + addOnTotal;
            cartTotal = baseAmount + addOnTotal;
            amount3 = baseAmount + addOnTotal;
            recalculateWithoutWallet();
        }
    }

    static int getSelectedIndex(NewCartPaymentActivity activity) {
        return activity.selectedIndex;
    }

    static void setSelectedPosition(NewCartPaymentActivity activity, int position) {
        activity.selectedPosition = position;
    }

    private boolean isWalletMethod(PaymentDetails method) {
        // A wallet method has gatewayId 1, 2, 6 or 8 and a type containing "wallet" in any case.
        // Example: gatewayId 8 with type "Wallet" counts; gatewayId 3 with the same type does not.
        return (method.getTimestamp() == 6 || method.getTimestamp() == 8 || method.getTimestamp() == 1 || method.getTimestamp() == 2) &&
                method.getFootnote().toLowerCase().contains("wallet");
    }

    static long getBillingAddressId(NewCartPaymentActivity activity) {
        return activity.billingAddressId;
    }

    static void setCustomerId(NewCartPaymentActivity activity, String customerId) {
        activity.customerId = customerId;
    }

    /**
     * Continues the cart load only when the billing post reports success; any other answer ends it
     * quietly.
     */
    private void handleStatusResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equalsIgnoreCase("success")) {
                requestCartStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static EditText getCouponCodeInput(NewCartPaymentActivity activity) {
        return activity.couponCodeInput;
    }

    static void setLastTransactionId(NewCartPaymentActivity activity, String lastTransactionId) {
        activity.lastTransactionId = lastTransactionId;
    }

    /**
     * Applies the cart detail: product label, GST rate, wallet availability and balance, amounts
     * and add-ons, then recalculates without the wallet, which also loads the methods. Each step
     * writes to the screen as it goes, so a parse error midway leaves the earlier steps in place.
     */
    private void applyProductResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            if (json.getString("status").equalsIgnoreCase("success")) {
                JSONObject data = new JSONObject(json.getString("data"));

                if (data.has("productName") && !data.isNull("productName")) {
                    dueText.setText(data.getString("productName"));
                }
                if (data.has("rattiQuantity") && !data.isNull("rattiQuantity")) {
                    // A quantity is put in front of the name: rattiQuantity 5.25 with productName
                    // "X" shows "5.25 X".
                    if (data.has("productName") && !data.isNull("productName")) {
                        dueText.setText(data.getDouble("rattiQuantity") + " " + data.getString("productName"));
                    }
                }
                if (data.has("gstPercent") && !data.isNull("gstPercent")) {
                    gstPercent = data.getDouble("gstPercent");
                    gstPercentText.setText(getString(R.string.cart_gst) + data.getDouble("gstPercent") + "%");
                }

                if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                    isCouponApplied = data.getBoolean("isToUseWallet");
                }

                // In Asia/Calcutta the balance is read only when the server allows the wallet and
                // GST is exactly 18; otherwise the GST note shows instead of the checkbox row.
                // Outside that zone the balance is always read.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                    if (isCouponApplied && gstPercent == 18.00) {
                        if (data.has("walletAmount") && !data.isNull("walletAmount")) {
                            walletAmount = data.getDouble("walletAmount");
                            walletBalance = data.getDouble("walletAmount");
                            walletAmountText.setText(Utilities.formatCurrencyIso(walletBalance, prefs));
                        }
                        footerText.setVisibility(View.GONE);
                        termsContainer.setVisibility(View.VISIBLE);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        termsContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (data.has("walletAmount") && !data.isNull("walletAmount")) {
                        walletAmount = data.getDouble("walletAmount");
                        walletBalance = data.getDouble("walletAmount");
                    }
                }

                // With a balance, isCouponApplied picks between the checkbox row and the note;
                // with none the checkbox row hides.
                if (walletAmount != 0) {
                    if (isCouponApplied) {
                        termsContainer.setVisibility(View.VISIBLE);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        termsContainer.setVisibility(View.GONE);
                    }
                } else {
                    termsContainer.setVisibility(View.GONE);
                }
                // The amount sets payable, cart total and MRP at once, and
                // recalculateWithoutWallet derives the shown total from them. Without it the
                // fallback 280 goes to payable and MRP only, and no recalculation or method load
                // follows.
                if (data.has("amount") && !data.isNull("amount")) {
                    payableAmount = data.getDouble("amount");
                    cartTotal = data.getDouble("amount");
                    amount3 = data.getDouble("amount");
                    if (!addOnsIds.isEmpty()) {
                        amountRowLayout.setVisibility(View.VISIBLE);
                        amountValueText.setText("" + Utilities.formatCurrencyWithSymbol(payableAmount, prefs));
                    } else {
                        amountRowLayout.setVisibility(View.GONE);
                    }
                    recalculateWithoutWallet();
                } else {
                    payableAmount = 280;
                    amount3 = 280;
                }

                if (data.has("price") && !data.isNull("price")) {
                    productAmountText.setText("" + Utilities.formatCurrencyWithSymbol(data.getDouble("price"), prefs));
                }

                if (data.has("addOnIds") && !data.isNull("addOnIds")) {
                    if (data.getString("addOnIds").equalsIgnoreCase("")) {
                        addOnLayout.setVisibility(View.GONE);
                    } else {
                        addOnLayout.setVisibility(View.VISIBLE);
                        // A non-empty addOnIds requires a productAddOn object; without it the
                        // JSONException skips the add-on list below.
                        JSONObject addonItem = new JSONObject(data.getString("productAddOn"));

                        if (addonItem.has("name") && !addonItem.isNull("name")) {
                            addOnNameText.setText(addonItem.getString("name"));
                        } else {
                            addOnNameText.setVisibility(View.GONE);
                        }
                        if (addonItem.has("price") && !addonItem.isNull("price")) {
                            addOnPriceText.setText("" + Utilities.formatCurrencyIso(addonItem.getDouble("price"), prefs));
                        }
                    }
                } else {
                    addOnLayout.setVisibility(View.GONE);
                }

                // getJSONArray throws when the key is missing, ending the method; an empty array
                // leaves the current add-ons in place.
                JSONArray addonsArray = data.getJSONArray("addOnProductOrderMappingDtos");
                if (addonsArray.length() > 0) {
                    addons.clear();
                    for (int i = 0; i < addonsArray.length(); i++) {
                        JSONObject item = addonsArray.getJSONObject(i);
                        AddOnItem addon = new AddOnItem(item);
                        addons.add(addon);
                    }
                    if (cartManager != null) {
                        cartManager.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static String getOrderStatus(NewCartPaymentActivity activity) {
        return activity.orderStatus;
    }

    static void setGatewayToken(NewCartPaymentActivity activity, String gatewayToken) {
        activity.gatewayToken = gatewayToken;
    }

    private static void closePopupDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static boolean isProcessing(NewCartPaymentActivity activity) {
        return activity.isProcessingPayment;
    }

    static void setDeductedAmount(NewCartPaymentActivity activity, double amount) {
        activity.deductedAmount = amount;
    }

    // 130 is View.FOCUS_DOWN
    private void scrollDown() {
        scrollView.fullScroll(130);
    }

    static String getFromPrescription(NewCartPaymentActivity activity) {
        return activity.fromPrescription;
    }

    static void setOrderNote(NewCartPaymentActivity activity, String orderNote) {
        activity.orderNote = orderNote;
    }

    /**
     * Yes on the cash-on-delivery dialog: closes it, then confirms the order.
     */
    private void onRetryDialogYes(DialogInterface dialog, int which) {
        dialog.cancel();
        placeOrder();
    }

    static TextView getFooterText(NewCartPaymentActivity activity) {
        return activity.footerText;
    }

    static void setSelectedCardId(NewCartPaymentActivity activity, long cardId) {
        activity.selectedCardId = cardId;
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    static TextView getGstPercentText(NewCartPaymentActivity activity) {
        return activity.gstPercentText;
    }

    static void setOrderDetails(NewCartPaymentActivity activity, String orderDetails) {
        activity.orderDetails = orderDetails;
    }

    private static void closeAlertDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static double getGstPercent(NewCartPaymentActivity activity) {
        return activity.gstPercent;
    }

    static void setServiceDetails(NewCartPaymentActivity activity, String serviceDetails) {
        activity.serviceDetails = serviceDetails;
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static ImageView getClearCouponIcon(NewCartPaymentActivity activity) {
        return activity.clearCouponIcon;
    }

    static void setGatewayResponse(NewCartPaymentActivity activity, String gatewayResponse) {
        activity.gatewayResponse = gatewayResponse;
    }

    private void hideCouponPopup(View view) {
        // Turning off outside touch and focus before dismissing keeps the popup from catching
        // touches while it closes.
        couponPopup.setOutsideTouchable(false);
        couponPopup.setFocusable(false);
        couponPopup.dismiss();
    }

    static int getRetryAttempts(NewCartPaymentActivity activity) {
        return activity.retryAttempts;
    }

    static void setLastPaymentId(NewCartPaymentActivity activity, long lastPaymentId) {
        activity.lastPaymentId = lastPaymentId;
    }

    private void dismissCouponPopup() {
        // Checks for null and showing, so it can run when no popup was ever opened.
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
    }

    /** True when the server asks for the new payment-failed view (isToShowNewPaymentFailedView). */
    static boolean shouldShowNewPaymentFailedView(NewCartPaymentActivity activity) {
        return activity.cartVerified;
    }

    static void setPaymentId(NewCartPaymentActivity activity, String paymentId) {
        activity.paymentId = paymentId;
    }

    private static void closeDialogSafely(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static FirebaseAnalytics getAnalytics(NewCartPaymentActivity activity) {
        return activity.analytics;
    }

    static void setDefaultIndex(NewCartPaymentActivity activity, int defaultIndex) {
        activity.defaultIndex = defaultIndex;
    }

    /**
     * Answer to the billing-address post: success marks paymentVerified and re-enters
     * applyPaymentOption in gateway mode, which calls initiatePayment with cartId2; a refusal
     * toasts the server's reason.
     */
    private void handleVerifyResponse(JSONObject response) {
        try {
            response.toString();
            if (response.getBoolean("success")) {
                paymentVerified = true;
                applyPaymentOption(true, "");
            } else {
                Toast.makeText(this, response.getString("reason"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static double getAmount3(NewCartPaymentActivity activity) {
        // MRP before wallet and GST.
        return activity.amount3;
    }

    static void setCouponValid(NewCartPaymentActivity activity, boolean valid) {
        activity.isCouponValid = valid;
    }

    private static void ignoreError(VolleyError error) {
    }

    static PaymentDetails getSelectedGateway(NewCartPaymentActivity activity) {
        return activity.selectedGateway;
    }

    static void setPaymentResponse(NewCartPaymentActivity activity, JSONObject response) {
        activity.paymentResponse = response;
    }

    /**
     * Opens the Dodo payment link for request 1003, in a custom tab when billingPhone holds
     * "CustomChromeTab", otherwise in the web view; the callback URL goes in as both success and
     * fail URL. Nothing opens while the link is empty.
     */
    private void openPaymentGateway() {
        if (gatewayRedirectUrl.equals("")) return;

        if ("CustomChromeTab".equalsIgnoreCase(billingPhone)) {
            Intent payUIntent = new Intent(this, CustomChromeTabPaymentActivity.class);
            payUIntent.putExtra("payURedirectionUrl", gatewayRedirectUrl);
            payUIntent.putExtra("payUSuccessUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payUFailUrl", gatewayCallbackUrl);
            payUIntent.putExtra("paymentMethod", "Dodo");
            payUIntent.putExtra("from", "");
            startActivityForResult(payUIntent, 1003);
        } else {
            Intent payUIntent = new Intent(this, PayoneerWebViewActivity.class);
            payUIntent.putExtra("payUSuccessUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payUFailUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payURedirectionUrl", gatewayRedirectUrl);
            payUIntent.putExtra("from", "");
            startActivityForResult(payUIntent, 1003);
        }
    }

    static int getSelectedPosition(NewCartPaymentActivity activity) {
        return activity.selectedPosition;
    }

    static void setRedirectionUrl(NewCartPaymentActivity activity, String redirectionUrl) {
        activity.redirectionUrl = redirectionUrl;
    }
    private String checkoutReference = "";
    private TextView titleTextView;
    private double rawAmount = 0.0;

    private String transactionHash = "";
    private String sessionToken = "";

    /**
     * Opens the XPay payment link for request 1002, in a custom tab or the web view by
     * webViewType, with the redirection URL as both success and fail URL; nothing opens while the
     * link is empty.
     */
    private void startPaymentRedirect() {
        if (gatewayMessage.equals("")) {
            return;
        }
        if ("CustomChromeTab".equalsIgnoreCase(webViewType)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            intent.putExtra("payURedirectionUrl", gatewayMessage);
            intent.putExtra("payUSuccessUrl", gatewayToken);
            intent.putExtra("payUFailUrl", gatewayToken);
            intent.putExtra("paymentMethod", "XPay");
            intent.putExtra("from", "");
            startActivityForResult(intent, 1002);
            return;
        }
        Intent intent = new Intent(this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", gatewayToken);
        intent.putExtra("payUFailUrl", gatewayToken);
        intent.putExtra("payURedirectionUrl", gatewayMessage);
        intent.putExtra("paymentMethod", "XPay");
        intent.putExtra("from", "");
        startActivityForResult(intent, 1002);
    }

    static ArrayList getAdapterItems(NewCartPaymentActivity activity) {
        return activity.adapterItems;
    }

    static void setFailureOrderId(NewCartPaymentActivity activity, String failureOrderId) {
        activity.failureOrderId = failureOrderId;
    }
    private String webViewType;

    /**
     * Creates the payment on the server for gateway methodId and sends the answer to that
     * gateway's screen. With existingPayment, the Paytm pre-order, it reuses its orderId and token
     * and sends orderId as transactionId; otherwise it shows the loader itself. The answer stores
     * the server ids, the failed-view methods and gateway links, then opens Paytm, PayU, Payoneer,
     * XPay, Dodo, a UPI app, Stripe or the checkout.
     */
    private void initiatePayment(long methodId, JSONObject existingPayment) throws JSONException {
        String paymentUrl = null;
        String transactionToken = null;
        String orderId = null;
        new StringBuilder().append(" couponId: ").append(addressId2);

        if (existingPayment != null) {
            // existingPayment must carry orderId, txnToken and "cutomerId"; a missing key throws
            // to the caller before any request is queued.
            orderId = existingPayment.getString("orderId");
            transactionToken = existingPayment.getString("txnToken");
            existingPayment.getString("cutomerId");
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        }

        // for addressId the order id of the existing payment is sent as transactionId
        try {
            // The two URL variants differ only in that the Paytm one carries transactionId and
            // omits isForeignStripe. couponId carries addressId2, -1 with no coupon. Example:
            // amount2 180 and GST 32.4 send amount=180 and gst=32.4.
            if (methodId != addressId)
                paymentUrl = AppConstants.PAYMENT_BASE_URL + "?" +
                        "userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                        "&amount=" + URLEncoder.encode(amount2 + "", "UTF-8") +
                        "&gst=" + URLEncoder.encode((Math.round(gstAmount * 100.0) / 100.0) + "", "UTF-8") +
                        "&timeZone=" + URLEncoder.encode(timeZone + "", "UTF-8") +
                        "&couponId=" + addressId2 +
                        "&paymentTypeId=" + paymentTypeId +
                        "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                        "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                        "&paymentGatewayId=" + URLEncoder.encode(methodId + "", "UTF-8") +
                        "&orderMRP=" + URLEncoder.encode(amount3 + "", "UTF-8") +
                        "&flow=" + 2 +
                        "&isForeignStripe=" + URLEncoder.encode(isForeignStripe + "", "UTF-8") +
                        "&version=" + URLEncoder.encode(appVersion + "", "UTF-8") +
                        "&paymentType=" + URLEncoder.encode("PRODUCT", "UTF-8") +
                        "&deviceType=" + URLEncoder.encode("ANDROID", "UTF-8") +
                        "&walletAmount=" + URLEncoder.encode(walletAmount + "", "UTF-8") +
                        "&isForeignPaypal=" + URLEncoder.encode(isForeignPaypal + "", "UTF-8") +
                        "&productOrderId=" + URLEncoder.encode(cartId + "", "UTF-8") +
                        AnalyticsLogger.getTrackingParams();
            else
                paymentUrl = AppConstants.PAYMENT_BASE_URL + "?" +
                        "userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                        "&amount=" + URLEncoder.encode(amount2 + "", "UTF-8") +
                        "&gst=" + URLEncoder.encode((Math.round(gstAmount * 100.0) / 100.0) + "", "UTF-8") +
                        "&timeZone=" + URLEncoder.encode(timeZone + "", "UTF-8") +
                        "&couponId=" + addressId2 +
                        "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                        "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                        "&transactionId=" + URLEncoder.encode(orderId + "", "UTF-8") +
                        "&paymentGatewayId=" + URLEncoder.encode(methodId + "", "UTF-8") +
                        "&orderMRP=" + URLEncoder.encode(amount3 + "", "UTF-8") +
                        "&version=" + URLEncoder.encode(appVersion + "", "UTF-8") +
                        "&paymentTypeId=" + paymentTypeId +
                        "&flow=" + 2 +
                        "&paymentType=" + URLEncoder.encode("PRODUCT", "UTF-8") +
                        "&deviceType=" + URLEncoder.encode("ANDROID", "UTF-8") +
                        "&walletAmount=" + URLEncoder.encode(walletAmount + "", "UTF-8") +
                        "&isForeignPaypal=" + URLEncoder.encode(isForeignPaypal + "", "UTF-8") +
                        "&productOrderId=" + URLEncoder.encode(cartId + "", "UTF-8") +
                        AnalyticsLogger.getTrackingParams();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("Payment LOG url", paymentUrl);

        // Kept for the Paytm callbacks; it is null for other gateways, since existingPayment is
        // null then.
        this.orderId = orderId;
        final String finalTransactionToken = transactionToken;
        StringRequest request = new StringRequest(Request.Method.POST, paymentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject mainNode = new JSONObject(response);
                    String status = mainNode.getString("status");

                    if (status.equalsIgnoreCase("success")) {
                        // The same wallet_used event fires on both branches, with Used set to the
                        // wallet checkbox state.
                        if (isProcessing(NewCartPaymentActivity.this)) {
                            HashMap<String, Object> proplus = new HashMap<String, Object>();
                            proplus.put("Used", isProcessing(NewCartPaymentActivity.this));
                            getCleverTap(NewCartPaymentActivity.this).pushEvent("wallet_used_for_astromall", proplus);
                        }
                        else {
                            HashMap<String, Object> withoutProplus = new HashMap<String, Object>();
                            withoutProplus.put("Used", isProcessing(NewCartPaymentActivity.this));
                            getCleverTap(NewCartPaymentActivity.this).pushEvent("wallet_used_for_astromall", withoutProplus);
                        }

                        JSONObject mainNode1 = mainNode.getJSONObject("data");

                        // The server decides whether a failure should show the new method grid.
                        if (mainNode1.has("isToShowNewPaymentFailedView") && !mainNode1.isNull("isToShowNewPaymentFailedView")) {
                            setCartVerified(NewCartPaymentActivity.this, mainNode1.getBoolean("isToShowNewPaymentFailedView"));
                        }

                        if (shouldShowNewPaymentFailedView(NewCartPaymentActivity.this)) {
                            getAdapterItems(NewCartPaymentActivity.this).clear();
                            // The failed-view entries also carry recommendedPaymentPlaceHolder and
                            // placeholderDesc for the popup's tiles, and parsing them replaces the
                            // recommended list's contents too.
                            JSONArray array = new JSONArray(mainNode1.getString("recommendedPaymentMethod"));

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject item = array.getJSONObject(i);
                                item.toString();

                                PaymentDetails order = new PaymentDetails();

                                order.setSubtitle(item.getString("methodName"));
                                order.setFootnote(item.getString("type"));

                                try {
                                    order.setTimestamp(item.getLong("gatewayId"));
                                    if (item.has("description") && !item.isNull("description"))
                                        order.setImageUrl(item.getString("description"));
                                    else order.setImageUrl("");
                                    if (item.has("recommendedPaymentPlaceHolder") && !item.isNull("recommendedPaymentPlaceHolder"))
                                        order.setButtonText(item.getString("recommendedPaymentPlaceHolder"));
                                    else order.setButtonText("");

                                    if (item.has("offerDescription") && !item.isNull("offerDescription"))
                                        order.setCtaLabel(item.getString("offerDescription"));
                                    else order.setCtaLabel("");
                                    // Failed-view entries always start unselected and
                                    // unrecommended, whatever the server sent.
                                    if (item.has("isLastUsed") && !item.isNull("isLastUsed")) {
                                        order.setSuccess(item.getBoolean("isLastUsed"));
                                        order.setSuccess(Boolean.FALSE);
                                    } else order.setSuccess(Boolean.FALSE);
                                    if (item.has("isRecommended") && !item.isNull("isRecommended")) {
                                        order.setVisible(item.getBoolean("isRecommended"));
                                        order.setVisible(Boolean.FALSE);
                                    } else order.setVisible(Boolean.FALSE);

                                    if (item.has("category") && !item.isNull("category"))
                                        order.setPaymentId(item.getString("category"));
                                    else order.setPaymentId("");

                                    if (item.has("placeholderDesc") && !item.isNull("placeholderDesc"))
                                        order.setHelpText(item.getString("placeholderDesc"));
                                    else order.setHelpText("");

                                    if (item.has("viewType") && !item.isNull("viewType"))
                                        order.setStatusLabel(item.getString("viewType"));
                                    else order.setStatusLabel("");

                                    order.setExpiryTime(item.getLong("typeId"));
                                    if (item.has("icon") && !item.isNull("icon"))
                                        order.setTitle(item.getString("icon"));
                                    else order.setTitle("");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A bad entry returns from the whole handler, so no ids are
                                    // stored and no gateway opens.
                                    return;
                                }

                                getAdapterItems(NewCartPaymentActivity.this).add(order);

                            }

                        }
                        // With no parsed method the new view would be empty, so the older failure
                        // dialog is used instead.
                        if (getAdapterItems(NewCartPaymentActivity.this).size() == 0)
                            setCartVerified(NewCartPaymentActivity.this, false);

                        // The server transaction id goes into both accessToken and transactionId
                        // before any gateway starts, since all later reports use it.
                        setTransactionId3(NewCartPaymentActivity.this, mainNode1.getString("transactionId"));
                        setSelectedMethodId(NewCartPaymentActivity.this, mainNode1.getLong("id"));
                        setOrderStatus(NewCartPaymentActivity.this, mainNode1.optString("paymentGatewayTransactionId"));

                        // XPay: transaction id, payment link, redirection URL and view type are
                        // stored for startPaymentRedirect and request 1002.
                        if (methodId == getXpayMethodId(NewCartPaymentActivity.this)) {
                            setGatewayStatus(NewCartPaymentActivity.this, mainNode1.has("paymentGatewayTransactionId") && !mainNode1.isNull("paymentGatewayTransactionId") ? mainNode1.getString("paymentGatewayTransactionId") : "-1");
                            setGatewayMessage(NewCartPaymentActivity.this, mainNode1.has("paymentLink") && !mainNode1.isNull("paymentLink") ? mainNode1.getString("paymentLink") : "");
                            setGatewayToken(NewCartPaymentActivity.this, mainNode1.has("redirectionUrl") && !mainNode1.isNull("redirectionUrl") ? mainNode1.getString("redirectionUrl") : "");
                            setWebViewType(NewCartPaymentActivity.this, mainNode1.optString("webViewType", ""));
                        }

                        // Dodo: transaction id, payment link, redirection URL and view type are
                        // stored for openPaymentGateway and request 1003.
                        if (methodId == getDodoMethodId(NewCartPaymentActivity.this)) {
                            setCouponCode(NewCartPaymentActivity.this, mainNode1.has("paymentGatewayTransactionId") && !mainNode1.isNull("paymentGatewayTransactionId") ? mainNode1.getString("paymentGatewayTransactionId") : "-1");
                            setGatewayRedirectUrl(NewCartPaymentActivity.this, mainNode1.has("paymentLink") && !mainNode1.isNull("paymentLink") ? mainNode1.getString("paymentLink") : "");
                            setGatewayCallbackUrl(NewCartPaymentActivity.this, mainNode1.has("redirectionUrl") && !mainNode1.isNull("redirectionUrl") ? mainNode1.getString("redirectionUrl") : "");
                            setBillingPhone(NewCartPaymentActivity.this, mainNode1.optString("webViewType", ""));
                        }

                        // The Paytm check comes first; its order id comes from the pre-order and
                        // its token was captured before the request as finalTransactionToken.
                        if (methodId == getPaytmMethodId(NewCartPaymentActivity.this)) {
                            NewCartPaymentActivity activity = NewCartPaymentActivity.this;
                            activity.startPaytmTransaction(getPaymentId(activity), finalTransactionToken);
                        } else if (methodId == getPayuMethodId(NewCartPaymentActivity.this)) {
                            setTransactionHash(NewCartPaymentActivity.this, mainNode1.getString("transactionHash"));
                            setSessionToken(NewCartPaymentActivity.this, mainNode1.getString("payUSuccessUrl"));
                            setSelectedMethod(NewCartPaymentActivity.this, mainNode1.getString("payUFailUrl"));
                            setLastTransactionId(NewCartPaymentActivity.this, mainNode1.getString("payURedirectionUrl"));
                            applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                        } else if (methodId == getPayoneerMethodId(NewCartPaymentActivity.this)) {
                            if (mainNode1.has("payoneerSuccessUrl") && !mainNode1.isNull("payoneerSuccessUrl"))
                                setTransactionStatus(NewCartPaymentActivity.this, mainNode1.getString("payoneerSuccessUrl"));
                            if (mainNode1.has("payoneerFailUrl") && !mainNode1.isNull("payoneerFailUrl"))
                                setRedirectTag(NewCartPaymentActivity.this, mainNode1.getString("payoneerFailUrl"));
                            if (mainNode1.has("payoneerRedirectUrl") && !mainNode1.isNull("payoneerRedirectUrl"))
                                setPaymentMode(NewCartPaymentActivity.this, mainNode1.getString("payoneerRedirectUrl"));
                            applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                        } else {

                            if (methodId == getXpayMethodId(NewCartPaymentActivity.this)) {
                                reloadPaymentState(NewCartPaymentActivity.this);
                            } else if (methodId == getDodoMethodId(NewCartPaymentActivity.this)) {
                                reloadWallet(NewCartPaymentActivity.this);
                            } else if (methodId == 8L && getSelectedPaymentMethod(NewCartPaymentActivity.this).getPaymentId().equals("UPI")) {
                                String appUrl = "com.google.android.apps.nbu.paisa.user";
                                if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getExpiryTime() == 113L) {
                                    appUrl = "com.phonepe.app";
                                } else if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getExpiryTime() == 114L) {
                                    appUrl = "in.org.npci.upiapp";
                                } else if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getExpiryTime() == 115L) {
                                    appUrl = "net.one97.paytm";
                                }

                                forwardRedirect(NewCartPaymentActivity.this, appUrl, Uri.parse(mainNode1.getString("razorPayLink")));
                            } else if (methodId == getStripeMethodId(NewCartPaymentActivity.this)) {
                                if (mainNode1.has("stripePaymentDTO") && !mainNode1.isNull("stripePaymentDTO")) {
                                    setRechargeObject(NewCartPaymentActivity.this, mainNode1.getJSONObject("stripePaymentDTO"));
                                    setSecretId(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("clientSecret"));
                                    setStripePublishKey(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("stripePublishKey"));
                                    setFailureOrderId(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("transactionId"));
                                    applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                                }
                            } else
                                applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));

                        }

                    } else {
                        // A refused payment shows the server's reason and stays on the page.
                        String reason = mainNode.getString("reason");
                        Utilities.showShortToast(NewCartPaymentActivity.this, reason);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(NewCartPaymentActivity.this.getApplicationContext(), error);
            }

        }) {

            @Override
            public Map getHeaders() {

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getSharedPrefs(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getSharedPrefs(NewCartPaymentActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getSharedPrefs(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getSharedPrefs(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }

        };
        // 60-second timeout and no retry, so the payment is created at most once per call.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(request);
    }

    static long getCartId2(NewCartPaymentActivity activity) {
        return activity.cartId2;
    }

    static void setWebViewType(NewCartPaymentActivity activity, String webViewType) {
        activity.webViewType = webViewType;
    }

    static String getCheckoutReference(NewCartPaymentActivity activity) {
        return activity.checkoutReference;
    }

    static void setTransactionHash(NewCartPaymentActivity activity, String transactionHash) {
        activity.transactionHash = transactionHash;
    }
    private String orderId;
    /**
     * Matched against selectedGateway.getTimestamp() in dispatchPaymentByMethodId.
     */
    private static int PAYONEER_METHOD_ID = 12;
    private JSONObject billingAddress;
    private ArrayList itemList = new ArrayList<>();
    private double totalAmount = 0.0;
    private long selectedMethodId = 0L;
    private String payUSuccessUrl = "";
    private String payUFailUrl = "";
    private String payURedirectionUrl = "";
    private long rechargeId = 0L;
    private String selectedMethodName = "";
    private String paymentMode = "";
    private long xpayMethodId;
    private String paymentUrl;
    private Boolean isXpaySelected;
    private String paymentSignature;
    private long dodoMethodId;
    private long numericGatewayOrderId;
    private String orderReference = "";
    private String paymentReference = "";

    /**
     * Second Stripe step: a confirmed address becomes the default billing and shipping details of
     * the payment sheet, which is then presented with the client secret in orderNote and without
     * delayed methods. Any other result reports FAILED.
     */
    private void handleAddressResult(AddressLauncherResult result) {
        if (result instanceof AddressLauncherResult.Succeeded) {
            addressDetails = ((AddressLauncherResult.Succeeded) result).getAddress();

            PaymentSheet.BillingDetails billingDetails = new PaymentSheet.BillingDetails.Builder().address(addressDetails.getAddress()).name(addressDetails.getName()).build();

            PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Shop").allowsDelayedPaymentMethods(false).defaultBillingDetails(billingDetails).shippingDetails(addressDetails).build();

            paymentSheet.presentWithPaymentIntent(orderNote, configuration);
        } else {

            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);

        }
    }

    static long getLastSelectedTime(NewCartPaymentActivity activity) {
        return activity.lastSelectedTime;
    }

    static void setTransactionId(NewCartPaymentActivity activity, String transactionId) {
        activity.transactionId = transactionId;
    }

    /**
     * Last Stripe step: Completed reports COMPLETED, Canceled or Failed report FAILED, each with
     * the server transaction id and the Stripe transaction id from the DTO.
     */
    private void handlePaymentResult(PaymentSheetResult paymentSheetResult) {
        if ((paymentSheetResult instanceof PaymentSheetResult.Canceled)) {
            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);


        } else if ((paymentSheetResult instanceof PaymentSheetResult.Failed)) {
            ((PaymentSheetResult.Failed) paymentSheetResult).getError();

            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);

        } else if ((paymentSheetResult instanceof PaymentSheetResult.Completed)) {

            sendPaymentComplete(STATUS_COMPLETED, transactionId, failureOrderId);

        }
    }

    static void setBaseAmount(NewCartPaymentActivity activity, double amount) {
        activity.baseAmount = amount;
    }

    /**
     * Fallback routing by numeric gatewayId for entries without an identifier: 9 takes the PayU
     * route (4), 6 Paytm (1), 4 the minimum-checked route (2), 10 route 3, 11 Stripe (5), 12
     * Payoneer (6), anything else route 0. Each branch stores type and typeId, records the id in
     * the route's field and calls applyPaymentOption in gateway mode.
     */
    private void dispatchPaymentByMethodId() {
        if (isCodAllowed) {

            if (selectedGateway.getTimestamp() == 9) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();
                defaultIndex = 4;
                couponId = selectedGateway.getTimestamp();
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getTimestamp() == 6) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 1;
                addressId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getTimestamp() == 4) {
                // Amounts below 50 after conversion go through the minimum amount dialog
                double amount = Utilities.convertAmountToDouble((int) Math.round(payableAmount * 100), prefs);
                // The converted amount is cut to a whole number before the check, so 49.99 counts
                // as 49 and goes to the dialog while 50.00 passes.
                if (Integer.parseInt(String.valueOf((int) (amount))) < 50) {
                    showAmountDialog(selectedGateway);
                } else {
                    cardNumber = selectedGateway.getFootnote();
                    paymentTypeId = selectedGateway.getExpiryTime();


                    defaultIndex = 2;
                    lastPaymentId = 8;

                    isForeignPaypal = true;

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (selectedGateway.getTimestamp() == 10) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();


                defaultIndex = 3;
                lastPaymentId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getTimestamp() == 11) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();


                defaultIndex = 5;

                isForeignStripe = true;

                emiAmount = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getTimestamp() == PAYONEER_METHOD_ID) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 6;
                lastSelectedTime = selectedGateway.getTimestamp();
                try {
                    // With a billing address already on file the payment starts; otherwise the
                    // address dialog comes first.
                    if (couponApplied2) {
                        applyPaymentOption(true, "");
                    } else {
                        BillingAddressDialog dialog = new BillingAddressDialog(NewCartPaymentActivity.this);
                        // The save callback posts the address; payment continues only from
                        // handleVerifyResponse when that post succeeds.
                        dialog.setOnSaveAddressListener(detail -> {
                            placeOrder(detail);
                        });
                        // Showing a dialog on a finishing activity fails, so it is skipped then.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();


                defaultIndex = 0;
                otherMethodId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // No method chosen yet: nothing is created.
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }

    static long getCouponId(NewCartPaymentActivity activity) {
        return activity.couponId;
    }

    static void setProcessingPayment(NewCartPaymentActivity activity, boolean processing) {
        activity.isProcessingPayment = processing;
    }

    /**
     * Main routing by gateway identifier name, with the same route indices as
     * dispatchPaymentByMethodId; a gatewayId of 4 is checked numerically before PAYPAL. DODO and
     * XPAY call initiatePayment directly after setting their id fields, because initiatePayment's
     * answer compares the method id with those fields.
     */
    private void dispatchPaymentByGateway() {
        if (isCodAllowed) {

            if (selectedGateway.getExtraInfo().equals(PaymentGateway.PAYU.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();
                defaultIndex = 4;
                couponId = selectedGateway.getTimestamp();
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.PAYTM.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 1;
                addressId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getTimestamp() == 4) {
                // Amounts below 50 after conversion go through the minimum amount dialog
                double amount = Utilities.convertAmountToDouble((int) Math.round(payableAmount * 100), prefs);
                if (Integer.parseInt(String.valueOf((int) (amount))) < 50) {
                    showAmountDialog(selectedGateway);
                } else {
                    cardNumber = selectedGateway.getFootnote();
                    paymentTypeId = selectedGateway.getExpiryTime();

                    defaultIndex = 2;
                    lastPaymentId = 8;

                    isForeignPaypal = true;

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.PAYPAL.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 3;
                lastPaymentId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.STRIPE.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 5;

                isForeignStripe = true;

                emiAmount = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.PAYONEER.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 6;
                lastSelectedTime = selectedGateway.getTimestamp();
                try {
                    if (couponApplied2) {
                        applyPaymentOption(true, "");
                    } else {
                        BillingAddressDialog dialog = new BillingAddressDialog(NewCartPaymentActivity.this);
                        dialog.setOnSaveAddressListener(detail -> {
                            placeOrder(detail);
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.DODO.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();
                long methodId = selectedGateway.getTimestamp();
                // Stored before the call, since the answer's Dodo branch compares the method id
                // with this field.
                dodoMethodId = methodId;
                selectedMethodId = methodId;
                try {
                    initiatePayment(methodId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getExtraInfo().equals(PaymentGateway.XPAY.name())) {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();
                long methodId = selectedGateway.getTimestamp();
                // Stored before the call for the same reason on the XPay branch.
                xpayMethodId = methodId;
                isXpaySelected = Boolean.TRUE;
                selectedMethodId = methodId;
                try {
                    initiatePayment(methodId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cardNumber = selectedGateway.getFootnote();
                paymentTypeId = selectedGateway.getExpiryTime();

                defaultIndex = 0;
                otherMethodId = selectedGateway.getTimestamp();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }

    static String getOrderReference(NewCartPaymentActivity activity) {
        return activity.orderReference;
    }

    static void setPaymentUrl(NewCartPaymentActivity activity, String paymentUrl) {
        activity.paymentUrl = paymentUrl;
    }

    static long getGatewayOrderId(NewCartPaymentActivity activity) {
        return activity.numericGatewayOrderId;
    }

    static void setPaymentSignature(NewCartPaymentActivity activity, String paymentSignature) {
        activity.paymentSignature = paymentSignature;
    }

    /**
     * Offered when the converted amount is below 50 on the id-4 route: Submit replaces
     * payableAmount with 35 and continues on route 2, Cancel leaves everything unchanged. The
     * later checkout then charges the converted 35, since startPayment reads payableAmount.
     */
    private void showAmountDialog(PaymentDetails methodDetails) {
        final Dialog dialog = new Dialog(NewCartPaymentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_ammout_pop_up);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view_n) {
                try {
                    dialog.dismiss();

                    setPayableAmount(NewCartPaymentActivity.this, 35);
                    setDiscountAmount(NewCartPaymentActivity.this, 35);

                    cardNumber = methodDetails.getFootnote();
                    paymentTypeId = methodDetails.getExpiryTime();

                    setSelectedTab(NewCartPaymentActivity.this, 2);

                    setSelectedPlanId(NewCartPaymentActivity.this, 8);
                    setCodSelected(NewCartPaymentActivity.this, true);

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Skipped while the activity is finishing, where showing a dialog fails.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    static TextView getDueText(NewCartPaymentActivity activity) {
        return activity.dueText;
    }

    static void setPaymentToken(NewCartPaymentActivity activity, String paymentToken) {
        activity.paymentToken = paymentToken;
    }

    static SharedPreferences getPrefs(NewCartPaymentActivity activity) {
        return activity.prefs;
    }

    static void invokeHandlePaymentUri(NewCartPaymentActivity activity, String value, Uri uri) {
        activity.handlePaymentUri(value, uri);
    }

    /**
     * The new failed view: a bottom popup listing adapterItems in a three-column grid. Picking a
     * method calls onItemSelected, which closes this popup through couponPopup and pays at once;
     * the other-payment link closes it. A popup already showing is closed first, so couponPopup
     * holds only one.
     */
    private void showFailedPaymentPopup() {
        HashMap<String, Object> wopmap = new HashMap<String, Object>();
        wopmap.put("Version", "1");
        cleverTap.pushEvent("Payment_fail_popup_view", wopmap);

        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.failed_payment_recharge, null);

        couponPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView closeBtn = layout.findViewById(R.id.imv_user_close);
        RecyclerView recyclerView = layout.findViewById(R.id.rv_add_money);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        failedAdapter = new NewPaymentFailedAdapter(NewCartPaymentActivity.this, adapterItems, NewCartPaymentActivity.this, NewCartPaymentActivity.this, "wallet_payment_methods", "", gatewayType);
        recyclerView.setAdapter(failedAdapter);
        failedAdapter.setOnOtherPaymentClickListener(() -> dismissInfoPopup());

        closeBtn.setOnClickListener(view -> hideCouponPopup(view));

        if (!isFinishing()) {
            try {
                couponPopup.setOutsideTouchable(true);
                couponPopup.setFocusable(true);
                // Anchored at the bottom of the screen above the bottom sheet, then the background
                // is dimmed.
                couponPopup.showAtLocation(bottomSheetLl, Gravity.BOTTOM, 0, bottomSheetLl.getHeight());
                Utilities.dimPopupWindowLight(couponPopup);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static boolean getCouponValid(NewCartPaymentActivity activity) {
        return activity.isCouponValid;
    }

    static void notifyPaymentStatus(NewCartPaymentActivity activity, String status, String txnResponse, String orderId) {
        activity.sendPaymentComplete(status, txnResponse, orderId);
    }

    /**
     * Opens the Payoneer redirect URL in paymentMode for request 102, with the success URL from
     * gatewayMessage and the fail URL from failureReason; nothing opens without a redirect URL,
     * and request 102 only picks a failure popup.
     */
    private void openPayoneerWebView() {
        if (paymentMode.equals("")) {
            return;
        }
        Intent intent = new Intent(NewCartPaymentActivity.this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", gatewayMessage);
        intent.putExtra("payUFailUrl", failureReason);
        intent.putExtra("payURedirectionUrl", paymentMode);

        intent.putExtra("from", "astromall");
        startActivityForResult(intent, 102);
    }

    static JSONObject getBillingAddress(NewCartPaymentActivity activity) {
        return activity.billingAddress;
    }

    static void invokeOpenPaymentGateway(NewCartPaymentActivity activity) {
        activity.openPaymentGateway();
    }

    /**
     * Starts the Paytm SDK for the pre-order with order id, merchant id, token, amount rounded to
     * two places and the prefix plus order id as callback. Example: payable 212.4 is sent as
     * "212.4". TXN_SUCCESS reports COMPLETED with the order id; back or cancel reports FAILED;
     * other statuses and errors report nothing.
     */
    private void startPaytmTransaction(String failureId, String tokenSeed) {
        PaytmOrder paytmOrder = new PaytmOrder(failureId, paytmMerchantId, tokenSeed, "" + Math.round(payableAmount * 100) / 100.0, paytmCallbackPrefix + failureId);

        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {

            @Override
            public void someUIErrorOccurred(String error) {
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                if (bundle != null && bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                    sendPaymentComplete("COMPLETED", getTransactionId(NewCartPaymentActivity.this), failureId);
                }
            }

            @Override
            public void networkNotAvailable() {
            }

            @Override
            public void onErrorProceed(String error) {
            }

            @Override
            public void clientAuthenticationFailed(String error) {
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String description, String url) {
            }

            @Override
            public void onBackPressedCancelTransaction() {

                sendPaymentComplete("FAILED", getTransactionId(NewCartPaymentActivity.this), "");

            }

            @Override
            public void onTransactionCancel(String bundle, Bundle response) {

                sendPaymentComplete("FAILED", getTransactionId(NewCartPaymentActivity.this), "");

            }

        });

        // This check uses IS_PRODUCTION, while the merchant pair follows IS_LIVE; outside
        // production the SDK is pointed at the staging page and app invoke is turned off.
        if (!AppConstants.IS_PRODUCTION) {
            transactionManager.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage");
            transactionManager.setAppInvokeEnabled(false);
        }

        // The 1 passed here is the request code whose result onActivityResult reads under request
        // 1.
        transactionManager.startTransactionAfterCheckingLoginStatus(this, paytmMerchantId, 1);

    }

    static long getEmiAmount(NewCartPaymentActivity activity) {
        return activity.emiAmount;
    }

    static void invokeStartPaymentRedirect(NewCartPaymentActivity activity) {
        activity.startPaymentRedirect();
    }

    /**
     * Opens the PayU page for request 100 with the hash and URLs stored from initiatePayment's
     * answer, the server transaction id, the amount text and the user's phone; request 100 only
     * picks a failure popup.
     */
    private void openPayuWebView() {
        Intent intent = new Intent(NewCartPaymentActivity.this, PayuWebViewActivity.class);
        intent.putExtra("transactionHash", transactionHash);
        intent.putExtra("payUSuccessUrl", payUSuccessUrl);
        intent.putExtra("payUFailUrl", payUFailUrl);
        intent.putExtra("payURedirectionUrl", payURedirectionUrl);
        intent.putExtra("transactionID", transactionId);
        intent.putExtra("amount", String.valueOf(Utilities.convertAmountToString(totalAmount, prefs)));
        intent.putExtra("productinfo", "Example Shop - Mall Purchase");
        intent.putExtra("phone", contactNumber);
        intent.putExtra("from", "astromall");
        startActivityForResult(intent, 100);
    }

    static TextView getAddressText(NewCartPaymentActivity activity) {
        return activity.addressText;
    }

    static void invokeRecalculateWithoutWallet(NewCartPaymentActivity activity) {
        activity.recalculateWithoutWallet();
    }

    static String getPaymentReference(NewCartPaymentActivity activity) {
        return activity.paymentReference;
    }

    static void invokeRecalculateWithWallet(NewCartPaymentActivity activity) {
        activity.recalculateWithWallet();
    }

    /**
     * First Stripe step: prefills from the DTO's optional address object, the country falling back
     * to the "country_code_from_ip" preference and then "US", the phone to contactNumber.
     * PaymentConfiguration is initialised with the key before the launcher opens, and nothing
     * opens when no DTO was stored.
     */
    private void launchAddressSheet() {
        try {
            JSONObject address = billingAddress;
            if (address != null) {
                JSONObject addressJson = address.optJSONObject("address");
                if (addressJson == null) {
                    addressJson = new JSONObject();
                }
                String name = addressJson.optString("name", "");
                String country = addressJson.optString("country", prefs.getString("country_code_from_ip", "US"));
                String postalCode = addressJson.optString("postalCode", "");
                String city = addressJson.optString("city", "");
                String state = addressJson.optString("state", "");
                String line1 = addressJson.optString("line1", "");
                String phone = addressJson.optString("phone", contactNumber);

                PaymentConfiguration.init(getApplicationContext(), gatewayResponse);

                PaymentSheet.Address sheetAddress = new PaymentSheet.Address.Builder().country(country).city(city).state(state)
                        .line1(line1).postalCode(postalCode).build();
                AddressDetails details = new AddressDetails(name, sheetAddress, phone, Boolean.TRUE);
                AddressLauncher.AdditionalFieldsConfiguration fieldsConfiguration = new AddressLauncher.AdditionalFieldsConfiguration(AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED);
                HashSet<String> allowedCountries = new HashSet<>();
                AddressLauncher.Configuration launcherConfiguration = new AddressLauncher.Configuration(new PaymentSheet.Appearance(),
                        details, allowedCountries, "Save Address", fieldsConfiguration, "Billing Address");
                addressLauncher.present(gatewayResponse, launcherConfiguration);
            }
        } catch (Exception e) {
            // Errors end the flow here: no sheet opens and no result is reported.
            e.toString();
        }
    }

    /**
     * Opens the Razorpay checkout with a key chosen by gateway: orderType 2 uses gateway 8's key,
     * anything else otherMethodId's. astroOrderId, the server transaction id, goes into notes, and
     * the outcome arrives in onPaymentSuccess or onPaymentError.
     */
    public void startPayment(String astroOrderId, int orderType) {

        final Checkout razorpayCheckout = new Checkout();
        Checkout keyedCheckout;
        if (orderType == 2) {
            keyedCheckout = Utilities.setRazorpayKey(razorpayCheckout, 8L);
        } else {
            keyedCheckout = Utilities.setRazorpayKey(razorpayCheckout, otherMethodId);
        }

        try {
            JSONObject options = new JSONObject();

            options.put("description", "Lumus");
            options.put("name", "Lumus");
            options.put("theme.color", "#461566");
            keyedCheckout.setImage(R.drawable.app_logo_new);

            int amountPaise2;

            // The amount goes in minor units: payableAmount 212.4 becomes 21240 when the
            // conversion leaves it unchanged.
            amountPaise2 = (int) Math.round(Utilities.convertAmountToDouble(payableAmount, prefs) * 100);
            options.put("currency", prefs.getString("isoCode", ""));
            options.put("amount", amountPaise2);

            JSONObject prefill = new JSONObject();

            if (paymentMethod.equalsIgnoreCase("METHOD")) {
                prefill.put("method", cardNumber);
            }

            prefill.put("contact", countryCode + contactNumber);
            // Outside Asia/Calcutta the PayPal wallet is switched off in the checkout.
            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                JSONObject wallets = new JSONObject();
                JSONObject wallets2 = new JSONObject();
                wallets2.put("paypal", false);
                wallets.put("wallet", wallets2);
                options.put("method", wallets);
            }
            // Restrict the checkout to a single block offering the CRED app
            if (cardNumber.equalsIgnoreCase("cred")) {
                JSONObject config = new JSONObject();
                JSONObject display = new JSONObject();
                JSONObject blockContainer = new JSONObject();
                JSONObject customBlock = new JSONObject();

                customBlock.put("name", "Pay with Apps");

                JSONArray appInstruments = new JSONArray();
                JSONObject appMethod = new JSONObject();
                appMethod.put("method", "app");

                JSONArray apps = new JSONArray();
                apps.put("cred");

                appMethod.put("providers", apps);
                appInstruments.put(appMethod);

                customBlock.put("instruments", appInstruments);

                display.put("custom", customBlock);
                blockContainer.put("blocks", display);
                config.put("display", blockContainer);

                options.put("config", config);
                JSONArray order = new JSONArray();
                order.put("block.custom");
                // sequence and preferences are added after config went into options, but org.json
                // keeps the same object, so they still reach the checkout.
                blockContainer.put("sequence", order);
                JSONObject preferences = new JSONObject();
                preferences.put("show_default_blocks", false);
                blockContainer.put("preferences", preferences);
            }
            options.put("prefill", prefill);
            JSONObject notes = new JSONObject();
            notes.put("astro_order_id", astroOrderId);
            options.put("notes", notes);
            // Added after notes went into options; the same object is shared, so user_id is still
            // sent.
            notes.put("user_id", prefs.getLong("id", -1));
            keyedCheckout.open(this, options);

        } catch (Exception e) {
            // A failure to open shows the error text and no result is reported.
            Toast.makeText(this, getResources().getString(R.string.error_payment) + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Validates a code against the pre-GST amount rounded to a whole number (amount2 180.46 sends
     * 180). Success stores the coupon id through setAddressId, so the next initiatePayment sends
     * it, and swaps the entry row for the applied card; failure drops any standing coupon and
     * shows the red invalid state.
     */
    public void applyCoupon(final String couponCode) {

        LoaderDialogHelper.showLoader(NewCartPaymentActivity.this, getResources().getString(R.string.loading_dialogue));

        String couponInfoUrl = null;
        try {
            couponInfoUrl = AppConstants.APPLY_COUPON_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&amount="
                    + URLEncoder.encode("" + (int) Math.round(amount2), "UTF-8") + "&couponCode=" + URLEncoder.encode("" + couponCode, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&timezone=" + URLEncoder.encode(timeZone, "UTF-8")
                    + "&appVersion=" + URLEncoder.encode("1.1.364", "UTF-8") + "&serviceId=" + URLEncoder.encode("" + AppConstants.SERVICE_ID, "UTF-8")
                    + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("coupon url", couponInfoUrl);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                couponInfoUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equalsIgnoreCase("success")) {
                        getCleverTap(NewCartPaymentActivity.this).pushEvent("Apply_coupon_applied");
                        couponApplied = true;
                        appliedCouponCode = couponCode;

                        // Parse data
                        JSONObject data = new JSONObject(obj.getString("data"));

                        setAddressId(NewCartPaymentActivity.this, data.getLong("id"));

                        String extraInfo = getAddressId(NewCartPaymentActivity.this) + "";

                        getCouponSubheadingText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.you_will_get_cashback_recharge1).replaceAll(
                                "@VALUE",
                                Utilities.formatCurrencyIso(data.getInt("cashbackAmount"), getPreferences(NewCartPaymentActivity.this))
                        ));

                        cashbackAmount = data.getInt("cashbackAmount");
                        showCouponAppliedDialog(couponCode, data.getInt("cashbackAmount"));

                        getCouponTitleText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.applied_coupon_heading, couponCode));

                        getCartCountText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.coupon_cashback_description,
                                Utilities.formatCurrencyIso(data.getInt("cashbackAmount"), getPreferences(NewCartPaymentActivity.this)
                                )));

                        // Format texts
                        String discountFormatted = data.has("discount") && !data.isNull("discount") ? String.valueOf(data.getInt("discount")) : "";
                        // A maxCashback of 0 or less counts as absent, which hides the CASHBACK
                        // description below.
                        String maxCashbackFormatted = data.has("maxCashback") && !data.isNull("maxCashback") && data.getInt("maxCashback") > 0 ? Utilities.formatCurrencyIso(data.getInt("maxCashback"), getPreferences(NewCartPaymentActivity.this)) : "";
                        String couponType = data.has("type") && !data.isNull("type") ? data.getString("type") : "";

                        // The description shows only for CASHBACK coupons that carry both a
                        // discount and a positive maximum.
                        if (couponType.equalsIgnoreCase("CASHBACK")) {
                            if (!maxCashbackFormatted.equals("") && !discountFormatted.equals("")) {
                                getCouponDescriptionText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.flat_off_on_coupon, discountFormatted, maxCashbackFormatted
                                ));
                                getCouponDescriptionText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getCouponDescriptionText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                            }
                        } else {
                            getCouponDescriptionText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        }
                        getCouponNotValidText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPromoLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getAddressLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.dashed_bg_green_stroke));
                        getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getApplyCouponButton(NewCartPaymentActivity.this).setVisibility(View.GONE);



                    } else {
                        // A refused code also drops the previously applied coupon, so couponId
                        // goes back to -1.
                        if (couponApplied) {
                            couponApplied = false;
                            setAddressId(NewCartPaymentActivity.this, -1L);
                            appliedCouponCode = "";
                        }
                        getCouponNotValidText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getCouponMessage(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.dashed_bg_red_stroke));
                        getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.match_making_red));
                        getApplyCouponButton(NewCartPaymentActivity.this).setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Selection from the failed-payment popup: closes it and pays at once, through the wallet_all
     * route when isSaveCard is set, otherwise by the chosen method's identifier, or by gatewayId
     * when the identifier is empty, which is also logged to Crashlytics.
     */
    @Override
    public void onItemSelected(PaymentDetails paymentMethodsDTO) {



        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
        if (isSaveCard) {
            cardNumber = "wallet_all";
            paymentTypeId = 16;
            defaultIndex = 0;
            otherMethodId = 8;
            selectedGateway.setPaymentId("");
            try {
                applyPaymentOption(true, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            isCodAllowed = true;
            selectedGateway = paymentMethodsDTO;
            isForeignPaypal = false;
            isForeignStripe = false;
            if (paymentMethodsDTO.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                dispatchPaymentByMethodId();
            } else {
                dispatchPaymentByGateway();
            }
        }
    }

    @Override
    public void onPaymentConfirmed(boolean b, String transacationId, String code) {
        onPaymentSelected(b, transacationId, code);

    }

    /**
     * With gatewayType 3 a chosen method pays at once as in onItemSelected; with other types it
     * only records the choice and resets the foreign flags, and Proceed starts the payment.
     */
    @Override
    public void onDetailsSelected(PaymentDetails paymentMethodsDTO) {
        if (gatewayType == 3) {
            if (isSaveCard) {
                cardNumber = "wallet_all";
                paymentTypeId = 16;
                defaultIndex = 0;
                otherMethodId = 8;
                selectedGateway.setPaymentId("");
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                isCodAllowed = true;
                selectedGateway = paymentMethodsDTO;
                isForeignPaypal = false;
                isForeignStripe = false;
                if (paymentMethodsDTO.getExtraInfo().isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    dispatchPaymentByMethodId();
                } else {
                    dispatchPaymentByGateway();
                }
            }

        } else {
            isCodAllowed = true;
            selectedGateway = paymentMethodsDTO;
            isForeignPaypal = false;
            isForeignStripe = false;
        }
        String selectedType = gatewayType + "";
    }

    /**
     * Fetches the methods for the current payableAmount and rebuilds the lists in a fixed order:
     * UPI, recommended, main, then wallet methods. The wallet step needs isCouponValid, which is
     * set from the same response just before.
     */
    public void loadPaymentPage() {

        String pageUrl = AppConstants.PAYMENT_METHODS_URL + "?userId=" + userId + "&appId=" + AppConstants.APP_ID + "&timezone=" + timeZone + "&amount=" + payableAmount + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersion=" + "1.1.364" + "&apiVersion=v3";
        Utilities.ignoreConfigValue(pageUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                pageUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equalsIgnoreCase("success")) {

                        if (obj.has("paymentPageDesign") && !obj.isNull("paymentPageDesign")) {
                            // Without paymentPageDesign the page counts as design 1.
                            setPaymentPageDesign(NewCartPaymentActivity.this, obj.getInt("paymentPageDesign"));
                        } else {
                            setPaymentPageDesign(NewCartPaymentActivity.this, 1);
                        }

                        // The total amount text is updated only when the payable amount is nonzero. A
                        // retry-attempts value of 3 hides it.
                        if (getPayableAmount(NewCartPaymentActivity.this) != 0) {
                            if (getRetryAttempts(NewCartPaymentActivity.this) == 3) {
                                getTotalAmountText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                            } else {
                                getTotalAmountText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                            }
                        }
                        if (obj.has("isBillingAddressPresent") && !obj.isNull("isBillingAddressPresent")) {
                            setCouponApplied(NewCartPaymentActivity.this, obj.getBoolean("isBillingAddressPresent"));
                        }

                        // One page-view event per load, labelled flow_1, flow_2 or flow_3 by
                        // design (any value other than 1 or 2 counts as 3) and by the pooja
                        // source. The "is_event_hit" preference limits the extra empty event to
                        // the first load on this install.
                        if (getRetryAttempts(NewCartPaymentActivity.this) == 1) {
                            if (isFromPooja(NewCartPaymentActivity.this)) {

                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_1", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_1", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_1", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_1", "Final_payment_pageview");
                            }
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_1", "Final_payment_pageview");
                            }
                        } else if (getRetryAttempts(NewCartPaymentActivity.this) == 2) {
                            if (isFromPooja(NewCartPaymentActivity.this)) {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_2", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_2", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_2", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_2", "Final_payment_pageview");
                            }
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_2", "Final_payment_pageview");
                            }
                        } else {
                            if (isFromPooja(NewCartPaymentActivity.this)) {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_3", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_3", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_3", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_3", "Final_payment_pageview");
                            }
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_3", "Final_payment_pageview");
                            }
                        }

                        JSONArray array = new JSONArray(obj.getString("data"));

                        // A showWalletCategory key outside Asia/Calcutta leaves isCouponValid as
                        // it was; only a missing key resets it.
                        if (obj.has("showWalletCategory") && !obj.isNull("showWalletCategory") ) {
                            if (getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                setCouponValid(NewCartPaymentActivity.this, obj.getBoolean("showWalletCategory"));
                            }
                        } else {
                            setCouponValid(NewCartPaymentActivity.this, false);
                        }

                        forwardUpiMethods(NewCartPaymentActivity.this, array);
                        forwardRecommendedMethods(NewCartPaymentActivity.this, array);

                        forwardSimpleMethods(NewCartPaymentActivity.this, array);
                        if (isRechargeFlow(NewCartPaymentActivity.this)) {
                            if (getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                refreshPaymentMethods(NewCartPaymentActivity.this, array);
                            }
                        }

                    } else {
                        // A refused request shows the server's reason and keeps the old lists.
                        Utilities.showShortToast(NewCartPaymentActivity.this, obj.getString("reason"));
                    }

                    response.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    private String transactionStatus = "";
    private double otherAmount = 0;
    private long other_id = 0, lastT_id = 0;
    private final ArrayList recommendedMethods = new ArrayList<>();
    private boolean payWithOther;
    private Boolean gatewayResultHandled;

    /**
     * Dialog that cannot be cancelled by back or outside touch, confirming the applied code and
     * its cashback; only OK or the cross closes it.
     */
    public void showCouponAppliedDialog(String couponCode, int coupon) {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(com.beldatix.calritro.R.layout.custom_coupon_discount_popup);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        View okButton = alertDialog.findViewById(com.beldatix.calritro.R.id.ok_btn);
        TextView headingApplied = alertDialog.findViewById(com.beldatix.calritro.R.id.heading);
        TextView amountSaved = alertDialog.findViewById(com.beldatix.calritro.R.id.amount_tv);
        TextView fetchText = alertDialog.findViewById(com.beldatix.calritro.R.id.text_display);

        View crossIcon = alertDialog.findViewById(com.beldatix.calritro.R.id.cross_icon);
        fetchText.setText(getResources().getString(com.beldatix.calritro.R.string.saving_with_this_coupon1));
        headingApplied.setText(couponCode.toUpperCase() + " " +getResources().getString(com.beldatix.calritro.R.string.applied));
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            String crrency = "₹" + coupon;
            amountSaved.setText(crrency);
        } else {

            String abc = Utilities.getCurrencyPrefix(true, prefs) + Math.round(prefs.getFloat("use_rate", 0.015512f) * coupon * 100.0) / 100.0;
            amountSaved.setText(abc);
        }

        crossIcon.setOnClickListener(view -> closeDialog(alertDialog, view));

        amountSaved.setText(Utilities.formatCurrencyIso(coupon,prefs));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Two-phase entry point. In gateway mode it copies the route's id into cartId2 and calls
     * initiatePayment, except on the Paytm route, where startPaytmPayment runs instead.
     * initiatePayment's answer calls it again in screen mode with the server transaction id.
     * Example: route 0 with other_id 8 first creates payment 8, then opens startPayment with
     * orderType 1. In Asia/Calcutta only routes 0 and 1 set cartId2.
     */
    public void applyPaymentOption(boolean isGateway, String identifier) throws JSONException {
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {

            // Route 1 starts the Paytm pre-order in either mode.
            if (defaultIndex == 1) {
                cartId2 = addressId;
                startPaytmPayment();
            }
            if (defaultIndex == 0) {
                cartId2 = other_id;
                if (!isGateway)
                startPayment(identifier, 1);
            }

        } else {

            if (defaultIndex == 1) {
                cartId2 = addressId;
                startPaytmPayment();
            }
            if (defaultIndex == 0) {
                cartId2 = other_id;
                if (!isGateway)
                startPayment(identifier, 1);
            }
            if (defaultIndex == 2) {
                cartId2 = lastT_id;
                if (!isGateway)
                startPayment(identifier, 2);
            }
            if (defaultIndex == 3) {
                cartId2 = lastT_id;
            }
            if (defaultIndex == 4) {
                cartId2 = couponId;
                if (!isGateway)
                    openPayuWebView();
            }

            if (defaultIndex == 5) {
                cartId2 = emiAmount;
                if (!isGateway)
                launchAddressCollection();
            }

            if (defaultIndex == 6) {
                cartId2 = lastSelectedTime;
                if (!isGateway)
                openPayoneerWebView();
            }
        }

        // Gateway mode ends with the server call for cartId2; the Paytm id is left out since its
        // call comes from the pre-order's answer.
        if (isGateway) {
            if (cartId2 != addressId) {
                initiatePayment(cartId2, null);
            }
        }

    }


    /**
     * Called by the lists when a method is highlighted; id names the list it came from. Highlights
     * in the other lists are cleared so one entry stays selected across all sections, and a UPI
     * tile pays at once unless gatewayType is 3. The adapters notified here exist only after
     * loadPaymentPage has built them.
     */
    @Override
    public void onPaymentSelected(boolean post, String id, String mode) {
        payWithOther = false;
        nextArrow.setBackground(ContextCompat.getDrawable(this, com.beldatix.calritro.R.drawable.next_arrow));
        isCodAllowed = post;

        if (id.equals("simple_payment_methods")) {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();
            for (int j = 0; j < adapterItems.size(); j++) {
                ((PaymentDetails) adapterItems.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();
            // The wallet-method list exists only while isCouponValid is true, so it is touched
            // only then.
            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        } else if (id.equals("wallet_payment_methods")) {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();

            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();
            for (int j = 0; j < adapterItems.size(); j++) {
                ((PaymentDetails) adapterItems.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();
        } else if (id.equals("upi_payment_methods")) {
            for (int j = 0; j < adapterItems.size(); j++) {
                ((PaymentDetails) adapterItems.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();

            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();

            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        } else {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();


            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();
            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        }

        // UPI tiles skip the Proceed button and pay with the method recorded in selectedGateway.
        if (gatewayType != 3 && mode.equals("upi")) {
            if (selectedGateway.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                dispatchPaymentByMethodId();
            }
            else {
                dispatchPaymentByGateway();
            }
        }
    }


    /*------------------method to handle on receiving resposne from payment gateway-------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Collects the results of the screens started here: 1 Paytm, 100 PayU, 102 Payoneer, 2561
        // UPI app, 1002 XPay, 1003 Dodo. Most report to sendPaymentComplete; 100 and 102 only show
        // a failure popup chosen by cartVerified.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    // Acts only while the Paytm route is active: TXN_SUCCESS reports COMPLETED
                    // with the Paytm order id, an unreadable response reports FAILED and any other
                    // STATUS reports nothing.
                    if (cartId2 == addressId) {
                        String response = data.getStringExtra("response");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String transactionStatus = jsonObject.optString("STATUS");
                            if (transactionStatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                sendPaymentComplete("COMPLETED", accessToken, orderId);
                            }
                        } catch (Exception e) {
                            sendPaymentComplete("FAILED", accessToken, "");
                        }
                    }

                }
            } else {
                // A cancelled Paytm screen always reports FAILED.
                sendPaymentComplete("FAILED", accessToken, "");
            }
        } else if (requestCode == 100) {
            if (cartVerified) {
                showFailedPaymentPopup();
            } else {
                showPaymentFailedPopup();
            }
        } else if (requestCode == 102) {
            if (cartVerified) {
                showFailedPaymentPopup();
            } else {
                showPaymentFailedPopup();
            }
        } else if (requestCode == 2561) {
            try {

                String responseStr = data != null ? data.getStringExtra("response") : null;
                if (responseStr == null) {
                    // No response text means the app returned nothing to read, which is reported
                    // as FAILED.
                    sendPaymentComplete("FAILED", accessToken, "");
                    return;
                }

                // the response is a list of key=value pairs joined by '&'
                String[] responseArray = responseStr.split("&");
                for (String r : responseArray) {
                    // Example: "txnId=AB12&Status=SUCCESS" splits into two parts; the second holds
                    // Status with a non-failure value, so the inner loop finds "AB12" and reports
                    // COMPLETED. Failed, FAILURE or Submitted report FAILED, and without a txnId
                    // part nothing is sent.
                    if (r.contains("Status")) {
                        r = r.replace("Status=", "");
                        if (r.equals("Failed") || r.equals("FAILURE") || r.equals("Submitted")) {

                            sendPaymentComplete("FAILED", accessToken, "");
                            return;
                        }
                        for (String txnId : responseArray) {
                            if (txnId.contains("txnId")) {
                                txnId = txnId.replace("txnId=", "");
                                sendPaymentComplete("COMPLETED", accessToken, txnId);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002) {
            // XPay counts as paid only with RESULT_OK and a "success" result; every other case
            // reports FAILED with the XPay transaction id.
            if (data != null && resultCode == RESULT_OK && "success".equalsIgnoreCase(data.getStringExtra("result"))) {
                gatewayResultHandled = true;
                sendPaymentComplete("COMPLETED",accessToken,gatewayOrderId);
            }
            else {
                gatewayResultHandled = true;
                sendPaymentComplete("FAILED", accessToken, gatewayOrderId);
            }
        }

        else if (requestCode == 1003) {
            // Same rule for Dodo, reported with the Dodo transaction id.
            if (data != null && resultCode == RESULT_OK && "success".equalsIgnoreCase(data.getStringExtra("result"))) {
                gatewayResultHandled = true;
                sendPaymentComplete("COMPLETED", accessToken, couponCode);
            }
            else {
                gatewayResultHandled = true;
                sendPaymentComplete("FAILED", accessToken, couponCode);
            }
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * One handler for every clickable view on the screen, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        // Pay-with-other: route 0 with gateway 8 and typeId 16, selection cleared. payWithOther
        // makes Proceed repeat this route until another method is highlighted.
        if (v.getId() == com.beldatix.calritro.R.id.paywith_other){
            payWithOther = true;
            transactionStatus = "NON_METHOD";
            paymentMethod = "wallet_all";
            paymentTypeId = 16;
            defaultIndex = 0;
            other_id = 8;
            selectedGateway.setPaymentId("");
            try {
                applyPaymentOption(true, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (v.getId() == com.beldatix.calritro.R.id.idMain){
            // Toggles the wallet-method list under its header and flips the arrow.
            if (isGuest) {
                isGuest = false;
                optionsList.setVisibility(View.GONE);

                arrowIcon.setImageResource(com.beldatix.calritro.R.drawable.arrow_down_navigation_new);
            } else {
                isGuest = true;
                optionsList.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(com.beldatix.calritro.R.drawable.arrow_up_navigation_new);
                optionsList.smoothScrollToPosition(optionsList.getAdapter().getItemCount());
                // Posted so the scroll runs after the list's new visibility has been laid out.
                scrollView.post(this::scrollDown);
            }
        }

        else if (v.getId() == com.beldatix.calritro.R.id.btnApplyCoupon) {
            cleverTap.pushEvent("Apply_coupon");
            applyCoupon(couponCodeInput.getText().toString());

        }
        else if (v.getId() == com.beldatix.calritro.R.id.tvEnterCode || v.getId() == com.beldatix.calritro.R.id.imv_cross_red) {
            walletLayout.setBackgroundDrawable(null);
            couponCodeLabel.setVisibility(View.GONE);
            couponMessage.setVisibility(View.GONE);
            clearCouponIcon.setVisibility(View.GONE);
            couponCodeInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponCodeInput.setText("");
            couponCodeInput.setEnabled(true);
            applyCouponButton.setVisibility(View.VISIBLE);
            if (couponApplied) {
                couponApplied = false;
                addressId2 = -1;
                appliedCouponCode = "";
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.imv_cross_gray) {
            walletLayout.setBackgroundDrawable(null);
            couponCodeLabel.setVisibility(View.GONE);
            couponMessage.setVisibility(View.GONE);
            clearCouponIcon.setVisibility(View.GONE);
            couponCodeInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponCodeInput.setEnabled(true);
            couponCodeInput.setText("");
            applyCouponButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            appliedCouponLayout.setVisibility(View.GONE);
            if (couponApplied) {
                couponApplied = false;
                addressId2 = -1;
                appliedCouponCode = "";
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.proceed_pay_btn) {
            // The place-order button acts only when nothing is left to pay; it then orders from
            // the wallet and fires its click events.
            if (payableAmount == 0) {
                payWithWallet();
                Utilities.sendCleverTapEvent(this, cleverTap, "Epooja_place_order_click");
                Utilities.logFacebookPurchaseEvent(this, "Epooja_place_order_click");
                Utilities.logFirebaseSimpleEvent(analytics, this, "Epooja_place_order_click");
                Utilities.trackAdjustEvent(this, "okk82a");
                cleverTap.pushEvent("Epooja_place_order_click");
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.codOption) {
            // Cash on delivery asks for confirmation first; Yes confirms the order.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.beldatix.calritro.R.style.DialogTheme);

            builder.setMessage(getResources().getString(com.beldatix.calritro.R.string.book_cod));
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(com.beldatix.calritro.R.string.yes), (dialog, id) -> onRetryDialogYes(dialog,id))
                    .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) ->  cancelDialog(dialog,id));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }  else if (v.getId() == com.beldatix.calritro.R.id.apply_coupon_rl) {

            Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(com.beldatix.calritro.R.layout.consult_code_dialouge);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);


            TextView applyCodeButton = alertDialog.findViewById(com.beldatix.calritro.R.id.apply_new_btn);
            TextView cancelCodeButton = alertDialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
            expiryText = alertDialog.findViewById(com.beldatix.calritro.R.id.invalid_text);
            expiryText.setVisibility(View.GONE);
            ImageView crossCode = alertDialog.findViewById(com.beldatix.calritro.R.id.cross_popup);
            EditText consultCode = alertDialog.findViewById(com.beldatix.calritro.R.id.consult_code_et);

            applyCodeButton.setBackground(ContextCompat.getDrawable(this, com.beldatix.calritro.R.drawable.rounded_button_grey));
            applyCodeButton.setTextColor(getResources().getColor(com.beldatix.calritro.R.color.new_gray));
            consultCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!consultCode.getText().toString().trim().isEmpty()) {
                        applyCodeButton.setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, com.beldatix.calritro.R.drawable.apply_btn_bg));
                        applyCodeButton.setTextColor(NewCartPaymentActivity.this.getResources().getColor(com.beldatix.calritro.R.color.review_black));
                        applyCodeButton.setEnabled(true);
                        applyCodeButton.setClickable(true);
                    } else {
                        applyCodeButton.setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, com.beldatix.calritro.R.drawable.rounded_button_grey));
                        applyCodeButton.setTextColor(NewCartPaymentActivity.this.getResources().getColor(com.beldatix.calritro.R.color.new_gray));
                        applyCodeButton.setEnabled(false);
                        applyCodeButton.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            cancelCodeButton.setOnClickListener(view -> closePopupDialog(alertDialog, view));

            crossCode.setOnClickListener(view -> closeAlertDialog(alertDialog, view));
            alertDialog.show();

        } else if (v.getId() == com.beldatix.calritro.R.id.remove_coupon) {
            // Removing an applied coupon resets the coupon row and sends couponId -1 with later
            // payments.
            if (couponApplied) {
                checkIcon.setClickable(false);
                checkIcon.setEnabled(false);
                applyCouponLayout.setClickable(true);
                addressText.setVisibility(View.GONE);
                checkIcon.setImageResource(com.beldatix.calritro.R.drawable.nex_new_icon);
                couponApplied = false;
                applyCodeText.setText(getResources().getString(com.beldatix.calritro.R.string.apply_code_code_recharge));
                addressId2 = -1;
                appliedCouponCode = "";
                String abc = addressId2 + "";
            }
        }

        else if (v.getId() == com.beldatix.calritro.R.id.btn_proceed) {
            // Proceed pays with the route last chosen: pay-with-other when it is set, otherwise
            // the recorded method by identifier, or by gatewayId when the identifier is empty.
            if (payWithOther) {
                paymentMethod = "wallet_all";
                paymentTypeId = 16;
                defaultIndex = 0;
                other_id = 8;
                selectedGateway.setPaymentId("");
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (selectedGateway.getExtraInfo().isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    dispatchPaymentByMethodId();
                }
                else {
                    dispatchPaymentByGateway();
                }
            }
        }

    }
    /**
     * Read from the "payment_failure_message" preference in onCreate.
     */
    private String paymentFailureMessage;
    private String teldetraName;
    /**
     * The "Pooja_time_left" extra, sent in the e-pooja event.
     */
    private String paymentReceiptId;
    private RelativeLayout walletRow2;
    private RelativeLayout paymentListLayout2;
    private RelativeLayout totalLayout;

    /**
     * Sets the screen up in an order the rest relies on: Paytm keys first, then the Stripe
     * launcher and sheet, analytics, views, prefs and intent extras, then either the prescription
     * amounts or the cart load, and only after that initViews and the contact fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cart_payment_activity);

        selectPaymentKeys();

        // AddressLauncher and PaymentSheet register activity-result callbacks, which the platform
        // allows only before the activity starts, so they are built here.
        addressLauncher = new AddressLauncher(this, result -> handleAddressResult(result));
        paymentSheet = new PaymentSheet(this, result -> handlePaymentResult(result));
        analytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        cartItemsList = (RecyclerView) findViewById(R.id.recycler_view);
        applyCouponLayout = (RelativeLayout) findViewById(R.id.apply_coupon_rl);
        amountValueText = (TextView) findViewById(R.id.total_ammount_tv);
        applyCodeText = (TextView) findViewById(R.id.have_coupon);
        addressText = (TextView) findViewById(R.id.sub_heading_coupon);
        gstPercentText = (TextView) findViewById(R.id.gst_percent_tv);
        totalLayout = (RelativeLayout) findViewById(R.id.totalAmountRL);
        bottomSheetLl = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        totalLayout.setVisibility(View.GONE);
        checkIcon = (ImageView) findViewById(R.id.remove_coupon);
        optionsList = (RecyclerView) findViewById(R.id.recycler_viewWallet);
        termsText = (TextView) findViewById(R.id.walletbalnce);
        emptyLayout = (RelativeLayout) findViewById(R.id.idMain);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        arrowIcon = (ImageView) findViewById(R.id.radioButtonWallet);
        emptyLayout.setOnClickListener(this);
        netBankingRow = (RelativeLayout) findViewById(R.id.paywith_other);
        checkoutLayout = (LinearLayout) findViewById(R.id.secureBanks);
        netBankingRow.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
        applyCouponLayout.setClickable(true);
        applyCouponLayout.setOnClickListener(this);
        couponApplied = false;
        checkIcon.setClickable(false);
        checkIcon.setEnabled(false);

        paymentHelper = ((AppController) getApplication()).getGlobalTracker();
        paymentHelper.enableAdvertisingIdCollection(true);
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory("Action").setAction("Share");
        paymentHelper.send(event.build());

        // Everything below that reads the user or the zone needs these preferences.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        timeZone = prefs.getString("user_time_zone", "");
        TextView tv = (TextView) findViewById(R.id.tvTerms);


        // The terms text shows outside the Asia/Calcutta zone.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("from_presciption")) {
            fromPrescription = getIntent().getStringExtra("from_presciption");
        }
        if (getIntent().hasExtra("addOnsIds")) {
            addOnsIds = getIntent().getStringExtra("addOnsIds");
        }
        if (getIntent().hasExtra("fromPooja")) {
            fromPooja = getIntent().getBooleanExtra("fromPooja", false);
        }
        paymentFailureMessage = prefs.getString("payment_failure_message", "");

        if (getIntent().hasExtra("Teldetra_name")) {
            teldetraName = getIntent().getStringExtra("Teldetra_name");
        }
        if (getIntent().hasExtra("Pooja_live_date_time")) {
            gatewayResponseId = getIntent().getStringExtra("Pooja_live_date_time");
        }
        if (getIntent().hasExtra("Pooja_time_left")) {
            paymentReceiptId = getIntent().getStringExtra("Pooja_time_left");
        }
        if (getIntent().hasExtra("pooja_id")) {
            poojaId = getIntent().getLongExtra("pooja_id", -1);
        }
        if (getIntent().hasExtra("Teldetra_id")) {
            teldetraId = getIntent().getLongExtra("Teldetra_id", -1);
        }
        if (getIntent().hasExtra("eventId")) {
            cartStatusId = getIntent().getLongExtra("eventId", -1);
        }

        fromPayment = getIntent().getBooleanExtra("isCod", false);

        walletRow2 = (RelativeLayout) findViewById(R.id.wallet_rl);
        termsContainer = (LinearLayout) findViewById(R.id.walletCheckboxLL);
        checkboxWallet = (CheckBox) findViewById((R.id.checkboxwallet));
        termsText = (TextView) findViewById(R.id.walletbalnce);
        footerText = (TextView) findViewById(R.id.gstPercentage);

        paymentListLayout2 = (RelativeLayout) findViewById(R.id.wallet_deduction_rl);
        // The wallet deduction row and total row are reached through these aliases by the checkbox
        // listener and applyProductResponse.
        paymentListLayout = paymentListLayout2;
        walletAmountText = termsText;
        amountRowLayout = totalLayout;
        addOnLayout = (RelativeLayout) findViewById(R.id.addOnRl);

        btnProceed = (TextView) findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(this);
        btnProceed.setVisibility(View.GONE);
        nextArrow = (ImageView) findViewById(R.id.radioButton);

        addressContainer = (LinearLayout) findViewById(R.id.cardRecyclerView);

        // Prescription flow: amounts, add-ons, wallet and GST come from the intent, and no cart
        // request is made.
        if (fromPrescription.equalsIgnoreCase("1")) {
            baseAmount = getIntent().getDoubleExtra("total_product_amount", 0.0);
            productName = getIntent().getStringExtra("name");
            cartId = getIntent().getLongExtra("orderId", -1L);
            addons = (ArrayList) getIntent().getSerializableExtra("addons");
            partialAmount = getIntent().getDoubleExtra("wallet", 0.0);
            walletAmount = getIntent().getDoubleExtra("wallet", 0.0);
            termsText.setText(Utilities.formatCurrencyIso(walletAmount, prefs));
            gstPercent = getIntent().getDoubleExtra("gst_percentage", 0.0);
            isCouponApplied = getIntent().getBooleanExtra("is_wallet_apply", false);
            // A nonzero wallet from the intent shows the checkbox row when the wallet may be used,
            // otherwise the note.
            if (partialAmount != 0.0) {
                if (isCouponApplied) {
                    termsContainer.setVisibility(View.VISIBLE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                    termsContainer.setVisibility(View.GONE);
                }
            } else {
                termsContainer.setVisibility(View.GONE);
            }
        } else {
            // Cart flow: the amounts arrive later through requestCartSummary and
            // requestCartStatus.
            cartId = getIntent().getLongExtra("id", -1L);
            requestCartSummary();
        }


        try {
            // versionName is sent as version with payments and wallet orders; it stays null if the
            // package lookup fails.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initViews();
        fetchUserContact();
        // Toggling the wallet clears any applied coupon and recalculates the totals.
        checkboxWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(null);

                getCouponNotValidText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getCouponMessage(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                getCouponCodeInput(NewCartPaymentActivity.this).setEnabled(true);
                getCouponCodeInput(NewCartPaymentActivity.this).setText("");
                getApplyCouponButton(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                getAddressLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                getPromoLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                if (couponApplied) {
                    couponApplied = false;
                    setAddressId(NewCartPaymentActivity.this, -1L);
                    appliedCouponCode = "";
                }
                // Both branches do the same work: ticking sets isProcessingPayment and
                // recalculates with the wallet, unticking clears it, zeroes partialAmount and
                // recalculates without.
                if (getPrescriptionFlag(NewCartPaymentActivity.this).equalsIgnoreCase("1")) {
                    if (isChecked) {
                        setProcessingPayment(NewCartPaymentActivity.this, true);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        refreshCart2(NewCartPaymentActivity.this);
                    } else {
                        setProcessingPayment(NewCartPaymentActivity.this, false);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getGstPercentText(NewCartPaymentActivity.this).setText(getString(R.string.cart_gst) + getGstPercent(NewCartPaymentActivity.this) + "%");
                        setPartialAmount(NewCartPaymentActivity.this, 0.0);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        clearSelection(NewCartPaymentActivity.this);
                    }
                } else {
                    if (isChecked) {
                        setProcessingPayment(NewCartPaymentActivity.this, true);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        refreshCart2(NewCartPaymentActivity.this);
                    } else {
                        setProcessingPayment(NewCartPaymentActivity.this, false);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getGstPercentText(NewCartPaymentActivity.this).setText(getString(R.string.cart_gst) + getGstPercent(NewCartPaymentActivity.this) + "%");
                        setPartialAmount(NewCartPaymentActivity.this, 0.0);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        clearSelection(NewCartPaymentActivity.this);
                    }
                }
            }
        });

        // When both source levels are filled, the recharge source is cleared.
        if (!AnalyticsLogger.sourceLevel2.isEmpty() && !AnalyticsLogger.sourceLevel1.isEmpty()) {
            AnalyticsLogger.setRechargeSource("");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checkout failure: reports FAILED under the server transaction id without a gateway id.
     */
    @Override
    public void onPaymentError(int errorCode, String response) {

        sendPaymentComplete("FAILED", accessToken, "");

    }


    /**
     * s is the checkout's payment id, reported as the gateway transaction id; an exception here is
     * swallowed.
     */
    @Override
    public void onPaymentSuccess(String s) {

        try {
            Toast.makeText(this, getResources().getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
            sendPaymentComplete("COMPLETED", accessToken, s);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        // The screen-view hit is sent on every resume, before super.onResume.
        paymentHelper.setScreenName(getString(R.string.ga_iden) + "_cart payment");
        HitBuilders.ScreenViewBuilder screen = new HitBuilders.ScreenViewBuilder();
        paymentHelper.send(screen.build());

        super.onResume();
    }

    /**
     * Places an order paid fully from the wallet (payableAmount 0): sends amount3 as amount,
     * discount 0 and the wallet share, then fires the wallet purchase events, notifies the status
     * endpoint and opens the order details.
     */
    public void payWithWallet() {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String requestURL = "";
        try {
            requestURL = AppConstants.WALLET_PAYMENT_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&amount=" + URLEncoder.encode("" + amount3, "UTF-8") + "&discount=" + URLEncoder.encode("" + "0", "UTF-8") + "&timezone=" + URLEncoder.encode(timeZone, "UTF-8") + "&version=" + URLEncoder.encode(appVersion, "UTF-8") + "&deviceType=" + URLEncoder.encode("ANDROID", "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&paymentType=" + URLEncoder.encode("PRODUCT", "UTF-8") + "&walletAmount=" + URLEncoder.encode("" + walletAmount, "UTF-8") + "&productOrderId=" + URLEncoder.encode("" + cartId, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("conform url", requestURL);
        StringRequest strRequest = new StringRequest(Request.Method.POST, requestURL,
                new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        Utilities.ignoreConfigValueTwo("reponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                HashMap<String, Object> prop = new HashMap<>();
                                prop.put("Specific_product_purchased", dueText.getText().toString());
                                 prop.put("currency", "INR");
                                prop.put("Amount", amount);
                                 prop.put("source", "wallet");
                                cleverTap.pushEvent("Astromall_purchase", prop);
                                Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase", dueText.getText().toString(), "INR", amount, "walllet");
                                Utilities.trackAdjustProductPurchase("puutz7", dueText.getText().toString(), "INR", amount, "wallet");
                                // The second, e-pooja-specific purchase event is sent only when
                                // isFromPooja is set.
                                if (fromPooja) {
                                    HashMap<String, Object> prop1 = new HashMap<>();
                                    prop1.put("Specific_product_purchased", dueText.getText().toString());
                                    prop1.put("currency", "INR");
                                    prop1.put("Amount", amount);
                                    prop1.put("Teldetra_id", teldetraId);
                                    prop1.put("Teldetra_name", teldetraName);
                                    prop1.put("Pooja_id", poojaId);
                                    prop1.put("Pooja_live_date_time", gatewayResponseId);
                                    prop1.put("Pooja_time_left", paymentReceiptId);
                                    prop1.put("User_id", prefs.getLong("id", -1L));
                                    prop1.put("User_name", prefs.getString("user_name", ""));
                                    prop1.put("source", "wallet");
                                    cleverTap.pushEvent("Astromall_purchase_epooja", prop1);
                                    Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase_epooja", dueText.getText().toString(), "INR", amount, "walllet");
                                    Utilities.trackAdjustProductPurchase("vp71v7", dueText.getText().toString(), "INR", amount, "walllet");
                                }
                                // The status request is queued before finish(), so it still goes
                                // out as the screen closes.
                                fetchOrderStatus(jsonObject.getLong("id"));
                                Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                                Intent i = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                                i.putExtra("order_id", jsonObject.getLong("id"));
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                if (jsonObject.has("reason") && !jsonObject.isNull("reason")) {
                                    Utilities.showShortToast(NewCartPaymentActivity.this, jsonObject.getString("reason"));

                                } else {
                                    Utilities.showShortToast(NewCartPaymentActivity.this, getResources().getString(R.string.something_went_wrong));
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                         }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }


        };
        // 60-second timeout and no retry.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Older failure dialog, Version 2 in its events: close, check status (opens one of two
     * order-history screens chosen by AppPrefs and finishes this one) or retry, which only closes
     * the dialog so another method can be picked.
     */
    public void showPaymentFailedPopup() {
        HashMap<String, Object> viewProp = new HashMap<>();
        viewProp.put("Version", "2");
        cleverTap.pushEvent("Payment_fail_popup_view", viewProp);
          Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paymentfail_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView checkStatus = dialog.findViewById(R.id.checkStatus);
        ImageView crossIcon = dialog.findViewById(R.id.crossIcon);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HashMap<String, Object> prop = new HashMap<>();
                    prop.put("Button-name", "close");
                    prop.put("Version", "2");
                    cleverTap.pushEvent("Payment_fail_popup_click", prop);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> prop = new HashMap<>();
                prop.put("Version", "2");
                prop.put("Button-name", "check_status");
                cleverTap.pushEvent("Payment_fail_popup_click", prop);
                HashMap<String, Object> checkstauspay = new HashMap<>();
                checkstauspay.put("Source", "Astromall_Payment_Page");
                cleverTap.pushEvent("Payment_failed_check_status", checkstauspay);
                if (!AppPrefs.Companion.isShowNewOrderHistory()) {
                    Intent intent = new Intent(NewCartPaymentActivity.this, OrderHistoryActivity.class);
                    intent.putExtra("from", "paymentpage");
                    intent.putExtra("navigation", "navigation");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(NewCartPaymentActivity.this, OrderHistoryTransactionActvity.class);
                    intent.putExtra("from", "paymentpage");
                    intent.putExtra("navigation", "navigation");
                    startActivity(intent);
                    finish();
                }

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> prop = new HashMap<>();
                prop.put("Version", "2");
                prop.put("Button-name", "retry");
                cleverTap.pushEvent("Payment_fail_popup_click", prop);
                HashMap<String, Object> checkstauspay = new HashMap<>();
                checkstauspay.put("Source", "Astromall_Payment_Page");
                cleverTap.pushEvent("Payment_failed_retry", checkstauspay);

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (!isFinishing())
            dialog.show();
    }

    /**
     * Centered dialog showing msg with one button that closes it; skipped while the activity is
     * finishing.
     */
    public void showGeneralDialog(String msg) {
          Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

 
        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView content = dialog.findViewById(com.razorpay.R.id.text);
        content.setText(msg);

        submitBtn.setOnClickListener(v -> closeDialogSafely(dialog, v));

        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // ---- Members the merged parts call under these names; they reach the fields that hold the
    // value or pass on to the member written above under another name.

    /** The transaction id the server gave the payment, sent as the receipt id of the purchase events. */
    static String getAccessToken(NewCartPaymentActivity activity) {
        return activity.accessToken;
    }

    static double getFinalAmount(NewCartPaymentActivity activity) {
        // payableAmount after GST, passed to the revenue calls.
        return activity.payableAmount;
    }

    /** The product name shown on the screen. */
    static TextView getProductNameText(NewCartPaymentActivity activity) {
        return activity.dueText;
    }

    /** The message shown when a payment reported as completed could not be confirmed. */
    static String getPaymentFailureMessage(NewCartPaymentActivity activity) {
        return activity.paymentFailureMessage;
    }

    static String getGatewayResponseId(NewCartPaymentActivity activity) {
        // The "Pooja_live_date_time" extra.
        return activity.gatewayResponseId;
    }

    static String getPaymentReceiptId(NewCartPaymentActivity activity) {
        // The "Pooja_time_left" extra.
        return activity.paymentReceiptId;
    }

    static String getTimeZone(NewCartPaymentActivity activity) {
        return activity.timeZone;
    }

    /** The Paytm gateway's id; the Paytm order is created under it. */
    static long getUpiGatewayId(NewCartPaymentActivity activity) {
        return activity.addressId;
    }

    /** True when the purchase comes from the pooja tab. */
    static boolean isFromPooja(NewCartPaymentActivity activity) {
        return activity.fromPooja;
    }

    static void setSelectedPosition2(NewCartPaymentActivity activity, int rechargeCount) {
        // Stores the recharge count in selectedPosition.
        setSelectedPosition(activity, rechargeCount);
    }

    static void forwardOrderStatus(NewCartPaymentActivity activity, long orderId) {
        // Passes to fetchOrderStatus.
        activity.fetchOrderStatus(orderId);
    }

    static void forwardOrderResponse(NewCartPaymentActivity activity, long methodId, JSONObject order) throws JSONException {
        // Passes to initiatePayment with the pre-order as existingPayment.
        activity.initiatePayment(methodId, order);
    }

    /** Shows the payment-failed popup that offers the other methods. */
    static void refreshCart(NewCartPaymentActivity activity) {
        activity.showFailedPaymentPopup();
    }

    private void closeDialog(Dialog dialog, View view) {
        // Dismisses without letting an exception escape.
        closeDialogSafely(dialog, view);
    }

    /** Closes the failed-payment popup once another method was chosen in it. */
    private void dismissInfoPopup() {
        dismissCouponPopup();
    }

    private void handlePaymentUri(String app, Uri uri) {
        // Passes to openPaymentApp.
        openPaymentApp(app, uri);
    }

    /** Wallet methods are listed in their own section, not with the other methods. */
    private boolean isHiddenMethod(PaymentDetails method) {
        return isWalletMethod(method);
    }

    private boolean isPaymentMethodAllowed(PaymentDetails method) {
        // Only entries flagged isRecommended enter the wallet-method list.
        return method.getVisible();
    }

    private void launchAddressCollection() {
        // Opens the Stripe address sheet.
        launchAddressSheet();
    }

    static SharedPreferences getPreferences(NewCartPaymentActivity activity) {
        return activity.prefs;
    }

    static SharedPreferences getSharedPrefs(NewCartPaymentActivity activity) {
        return activity.prefs;
    }

    /** The Apply button of the coupon field. */
    static TextView getApplyCouponButton(NewCartPaymentActivity activity) {
        return activity.applyCouponButton;
    }

    /** The "code not valid" text under the coupon field. */
    static TextView getCouponNotValidText(NewCartPaymentActivity activity) {
        return activity.couponCodeLabel;
    }

    static TextView getCouponMessage(NewCartPaymentActivity activity) {
        return activity.couponMessage;
    }

    static ConstraintLayout getWalletLayout2(NewCartPaymentActivity activity) {
        return activity.walletLayout;
    }

    /** The card shown once a coupon is applied. */
    static ConstraintLayout getPromoLayout(NewCartPaymentActivity activity) {
        return activity.appliedCouponLayout;
    }

    /** The coupon entry row. */
    static ConstraintLayout getAddressLayout(NewCartPaymentActivity activity) {
        return activity.addressLayout;
    }

    static TextView getCouponTitleText(NewCartPaymentActivity activity) {
        return activity.couponTitleText;
    }

    static TextView getCartCountText(NewCartPaymentActivity activity) {
        return activity.cartCountText;
    }

    static TextView getCouponDescriptionText(NewCartPaymentActivity activity) {
        return activity.couponDescriptionText;
    }

    static TextView getTotalAmountText(NewCartPaymentActivity activity) {
        return activity.amountValueText;
    }

    static TextView getCouponSubheadingText(NewCartPaymentActivity activity) {
        return activity.addressText;
    }

    static TextView getWalletAmountLabel(NewCartPaymentActivity activity) {
        return activity.footerText;
    }

    static String getPrescriptionFlag(NewCartPaymentActivity activity) {
        return activity.fromPrescription;
    }

    static String getTransactionId(NewCartPaymentActivity activity) {
        return activity.transactionId;
    }

    /** The transaction id the server gave the payment; every gateway reports under it. */
    static void setTransactionId3(NewCartPaymentActivity activity, String transactionId) {
        // Both fields get the same id, so either can be read later.
        activity.accessToken = transactionId;
        activity.transactionId = transactionId;
    }

    static void setSelectedMethodId(NewCartPaymentActivity activity, long id) {
        // Stores the payment's server id in numericOrderId.
        activity.numericOrderId = id;
    }

    static void setOrderStatus(NewCartPaymentActivity activity, String status) {
        // Stores the gateway transaction id string.
        activity.orderStatus = status;
    }

    // The gateway ids as the dispatchers store them: Paytm in addressId, PayU in couponId,
    // Stripe in emiAmount, Payoneer in lastSelectedTime, XPay and Dodo in their own fields.

    static long getPaytmMethodId(NewCartPaymentActivity activity) {
        // The Paytm route id, addressId.
        return activity.addressId;
    }

    static long getPayuMethodId(NewCartPaymentActivity activity) {
        return activity.couponId;
    }

    static long getStripeMethodId(NewCartPaymentActivity activity) {
        return activity.emiAmount;
    }

    static long getPayoneerMethodId(NewCartPaymentActivity activity) {
        return activity.lastSelectedTime;
    }

    static long getXpayMethodId(NewCartPaymentActivity activity) {
        return activity.xpayMethodId;
    }

    static long getDodoMethodId(NewCartPaymentActivity activity) {
        return activity.dodoMethodId;
    }

    /** The XPay transaction id, reported with the result of request 1002. */
    static void setGatewayStatus(NewCartPaymentActivity activity, String gatewayTransactionId) {
        activity.gatewayOrderId = gatewayTransactionId;
    }

    static void setGatewayMessage(NewCartPaymentActivity activity, String paymentLink) {
        // XPay's payment link.
        activity.gatewayMessage = paymentLink;
    }

    /** How the Dodo page opens: "CustomChromeTab" or a web view. */
    static void setBillingPhone(NewCartPaymentActivity activity, String webViewType) {
        activity.billingPhone = webViewType;
    }

    /** The Paytm order id of the payment being created. */
    static String getPaymentId(NewCartPaymentActivity activity) {
        return activity.orderId;
    }

    static void setSessionToken(NewCartPaymentActivity activity, String successUrl) {
        // Stores the PayU success URL.
        activity.payUSuccessUrl = successUrl;
    }

    static void setSelectedMethod(NewCartPaymentActivity activity, String failUrl) {
        // Stores the PayU fail URL.
        activity.payUFailUrl = failUrl;
    }

    // Payoneer's pages: openPayoneerWebView sends gatewayMessage, failureReason and paymentMode.

    static void setTransactionStatus(NewCartPaymentActivity activity, String successUrl) {
        // Payoneer success URL, sharing gatewayMessage with XPay's link.
        activity.gatewayMessage = successUrl;
    }

    static void setRedirectTag(NewCartPaymentActivity activity, String failUrl) {
        // Payoneer fail URL.
        activity.failureReason = failUrl;
    }

    static void setPaymentMode(NewCartPaymentActivity activity, String redirectUrl) {
        // Payoneer redirect URL; the page opens only when this is non-empty.
        activity.paymentMode = redirectUrl;
    }

    static void reloadPaymentState(NewCartPaymentActivity activity) {
        // Opens the XPay page.
        activity.startPaymentRedirect();
    }

    static void reloadWallet(NewCartPaymentActivity activity) {
        // Opens the Dodo page.
        activity.openPaymentGateway();
    }

    static PaymentDetails getSelectedPaymentMethod(NewCartPaymentActivity activity) {
        return activity.selectedGateway;
    }

    static void forwardRedirect(NewCartPaymentActivity activity, String app, Uri uri) {
        // Passes to openPaymentApp.
        activity.openPaymentApp(app, uri);
    }

    /** The Stripe payment data: clientSecret, stripePublishKey, transactionId. */
    static void setRechargeObject(NewCartPaymentActivity activity, JSONObject stripePayment) {
        activity.billingAddress = stripePayment;
    }

    static void setSecretId(NewCartPaymentActivity activity, String clientSecret) {
        // Stores the client secret in orderNote.
        setOrderNote(activity, clientSecret);
    }

    static void setStripePublishKey(NewCartPaymentActivity activity, String publishKey) {
        // Stores the publishable key in gatewayResponse.
        setGatewayResponse(activity, publishKey);
    }

    static void setDiscountAmount(NewCartPaymentActivity activity, int amount) {
        // Stores the value in discountAmount.
        activity.discountAmount = amount;
    }

    // The minimum-amount dialog takes the PayPal route of the id-4 branch.

    static void setSelectedTab(NewCartPaymentActivity activity, int index) {
        // Writes the route index, defaultIndex.
        activity.defaultIndex = index;
    }

    static void setSelectedPlanId(NewCartPaymentActivity activity, long paymentId) {
        // Writes lastPaymentId.
        activity.lastPaymentId = paymentId;
    }

    static void setCodSelected(NewCartPaymentActivity activity, boolean foreignPaypal) {
        // Writes isForeignPaypal.
        activity.isForeignPaypal = foreignPaypal;
    }

    /** The payment page design the server chose (1, 2 or 3). */
    static void setPaymentPageDesign(NewCartPaymentActivity activity, int design) {
        // Stored in retryAttempts, which loadPaymentPage reads back for the page-view labels and
        // to hide the total row for design 3.
        activity.retryAttempts = design;
    }

    static void forwardUpiMethods(NewCartPaymentActivity activity, JSONArray array) {
        // Passes to parseUpiMethods.
        activity.parseUpiMethods(array);
    }

    static void forwardRecommendedMethods(NewCartPaymentActivity activity, JSONArray array) {
        // Passes to parseRecommendedMethods.
        activity.parseRecommendedMethods(array);
    }

    static void forwardSimpleMethods(NewCartPaymentActivity activity, JSONArray array) {
        // Passes to parseSimplePaymentMethods.
        activity.parseSimplePaymentMethods(array);
    }

    /** True when the server shows the wallet category (showWalletCategory). */
    static boolean isRechargeFlow(NewCartPaymentActivity activity) {
        return activity.isCouponValid;
    }

    static void refreshPaymentMethods(NewCartPaymentActivity activity, JSONArray array) {
        // Passes to populatePaymentMethods.
        loadPaymentMethods(activity, array);
    }

    static void refreshCart2(NewCartPaymentActivity activity) {
        // Recalculates with the wallet.
        activity.recalculateWithWallet();
    }

    static void clearSelection(NewCartPaymentActivity activity) {
        // Recalculates without the wallet.
        activity.recalculateWithoutWallet();
    }

    static void setPartialAmount(NewCartPaymentActivity activity, double amount) {
        // Writes partialAmount; the next recalculation overwrites it from the checkbox state.
        activity.partialAmount = amount;
    }
}
