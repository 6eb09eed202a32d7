package com.calritro.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;
import com.calritro.utils.AppConstants;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import java.util.HashSet;

import okhttp3.ResponseBody;
import org.json.JSONObject;

@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
    NewPaymentFailedAdapter.sendPaymentDetails,
    NewPaymentFailedAdapter.paymentSelected,
    BottomSheetCallbackPlaceOfSupply {

  /**
   * Static, so the value is shared by every instance of this page and outlives one activity
   * instance.
   */
  private static String lastPaymentId;
  private static String callbackUrlPrefix;
  private double amount2;
  private ImageView iconImage;
  private String rechargeSource;
  private TextView totalAmountText;
  private ImageView arrowImage;
  NewRechargeAdapter paymentAdapter;
  private String planId;
  private NestedScrollView scrollView;
  private ApiEndPointInterface apiService;
  private TextView amountText3;
  SharedPreferences prefs;
  private Dialog progressDialog;
  private JSONObject checkoutJson;
  private TextView discountAmountText;
  String userEmail = "";
  String phoneNumber = "";
  private double gstPercent = 0.0;
  private long rechargeType = 2L;
  private String paymentMethod = "NON_METHOD";
  private double rechargeAmount = 0.0;
  private double gstAmount = 0.0;
  private double discountAmount = 0.0;
  private String orderId3 = "";
  private String orderNote = "";
  private String couponText = "";
  private String cashbackMessage = "";
  private String couponMessage = "";
  private PaymentDetails paymentDetails = new PaymentDetails();
  private Boolean isFirstRecharge;
  private boolean hasPaymentMethod;
  private String gatewayOrderId;
  private String billingPhone;
  private AddressLauncher addressLauncher;
  private boolean addressRequired;
  private String customerId;
  private String couponCode;
  private int gstIndiaNumber;
  private double walletBalance;
  private boolean paymentInProgress;
  private String paymentSource;
  private CompositeDisposable disposables;
  private boolean addressVisible;
  private boolean isAnimating;
  private String checkoutPlaceOfSupply;
  private String membershipTypeToBuy;
  private String promoCode3;

  private void startPaytmTransaction(String orderIdString, String txnTokenString) {


    String paytmResult = lastPaymentId;
    paytmResult = "paytmTransaction: MID - " + paytmResult;

    logging.Logger.debug("paytmTransaction orderIdString = " + orderIdString);
    logging.Logger.debug("paytmTransaction txnTokenString = " + txnTokenString);

    // Rounds to two decimals before sending, so 149.567 becomes 149.57. The amount is passed as a
    // Double string, so 149.5 goes as "149.5" and 200 as "200.0".
    double newTotal = (Math.round(amount2 * 100.0) / 100.0);

    // lastPaymentId is passed in the merchant id slot. The callback URL is callbackUrlPrefix with
    // the order id appended, so each order gets its own callback.
    PaytmOrder order = new PaytmOrder(orderIdString, lastPaymentId, txnTokenString, newTotal + "", callbackUrlPrefix + orderIdString);


    TransactionManager tm = new TransactionManager(order, new PaytmPaymentTransactionCallback() {

      @Override
      public void onTransactionResponse(Bundle inResponse) {

        // A null bundle is dropped without reporting any result.
        if (inResponse == null) return;

        String status = inResponse.getString("STATUS");

        // Only TXN_SUCCESS and TXN_FAILURE lead to handlePaymentResult. Any other status (for
        // example a pending one) records nothing and reports nothing.
        if (status.equalsIgnoreCase("TXN_SUCCESS")) {

          handlePaymentResult(
              NewRechargePaymnetPage.this,
              "COMPLETED",
              getPaymentRef(NewRechargePaymnetPage.this),
              orderIdString);

        } else if (status.equalsIgnoreCase("TXN_FAILURE")) {

          String response = inResponse.toString();

          // This is built best-effort. If reading a key throws, whatever was already put is still
          // recorded below.
          JSONObject errorObject = new JSONObject();
          try {
            errorObject.put("code", inResponse.getInt("RESPCODE"));
            errorObject.put("responseMessage", inResponse.getString("RESPMSG"));
          } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
          }

          // The failure detail is stored before the result is reported, so it is in place when
          // handlePaymentResult runs.
          setSelectedPaymentMethod(NewRechargePaymnetPage.this, errorObject.toString());

          handlePaymentResult(
              NewRechargePaymnetPage.this,
              getFailedStatus(),
              getPaymentRef(NewRechargePaymnetPage.this),
              orderIdString);
        }
      }

      // This callback and the web-page, proceed, authentication and UI errors below only record a
      // reason. They never call handlePaymentResult.
      @Override
      public void networkNotAvailable() {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "networkNotAvailable");
      }

      @Override
      public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onTransactionCancel");

        // Cancel paths report FAILED with an empty order id, while the TXN_FAILURE branch passes
        // the real orderIdString.
        handlePaymentResult(
            NewRechargePaymnetPage.this,
            "FAILED",
            getPaymentRef(NewRechargePaymnetPage.this),
            "");


      }

      @Override
      public void onBackPressedCancelTransaction() {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onBackPressedCancelTransaction");

        handlePaymentResult(
            NewRechargePaymnetPage.this,
            "FAILED",
            getPaymentRef(NewRechargePaymnetPage.this),
            "");
      }

      @Override
      public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onErrorLoadingWebPage");

      }

      @Override
      public void onErrorProceed(String inErrorMessage) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onErrorProceed");
      }

      @Override
      public void clientAuthenticationFailed(String inErrorMessage) {
        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "clientAuthenticationFailed");
      }

      @Override
      public void someUIErrorOccurred(String inErrorMessage) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "someUIErrorOccurred");
      }
    });


    // Outside production the staging payment page is used and app invocation is disabled
    if (!AppConstants.IS_LIVE) {
      tm.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage");
      tm.setAppInvokeEnabled(false);
    }

    // The 1 is the request code under which the Paytm app's result is delivered back to this
    // activity.
    tm.startTransactionAfterCheckingLoginStatus(NewRechargePaymnetPage.this, lastPaymentId, 1);

  }

  private void logoutUser() {

    // The user id is read twice with -1 as the default when no id is stored. The user is logged
    // out only when the response status is "success". Errors and completion are ignored.
    Utilities.subscribeResponse("PaymentDetailsPage", disposables, apiService.isTokenExppire(prefs.getLong("id", -1L), prefs.getString(AppConstants.AUTH_TOKEN, ""), prefs.getLong("id", -1L)), new ResponseListener() {
      @Override
      public void onResponse(ResponseBody data) {
        try {
          JSONObject jsonObject = new JSONObject(data.string());
          data.string();
          if (jsonObject.getString("status").equalsIgnoreCase("success")) {
            Context context = NewRechargePaymnetPage.this;
            Utilities.showShortToast(context, context.getString(R.string.logout_message));
            Utilities.logoutUser(prefs, NewRechargePaymnetPage.this);
          }
        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });

  }

  private void openPayuWebView() {

    // Extras are keyed by what PayuWebViewActivity reads, and the field names differ from the
    // keys. For example, orderNote is sent as transactionHash and couponText as payUSuccessUrl.
    Intent intent = new Intent(this, PayuWebViewActivity.class);
    intent.putExtra("transactionHash", orderNote);
    intent.putExtra("payUSuccessUrl", couponText);
    intent.putExtra("payUFailUrl", cashbackMessage);
    intent.putExtra("payURedirectionUrl", couponMessage);
    intent.putExtra("transactionID", orderId3);
    intent.putExtra("amount", Utilities.convertAmountToString(rechargeAmount, prefs) + "");
    intent.putExtra("productinfo", "Orbitly - Wallet Recharge");
    intent.putExtra("phone", phoneNumber);
    intent.putExtra("from", "");
    // Request code 100 marks the PayU web result in onActivityResult.
    startActivityForResult(intent, 100);
  }



  /**
   * Animates from the current measured height down to 0 over 300 ms. If setting up the animation
   * throws, the view is hidden at once instead.
   */
  private void collapseView(View view) {
    try {

      final int initialHeight = view.getMeasuredHeight();

      ValueAnimator animator =
          ValueAnimator.ofInt(initialHeight, 0);

      animator.addUpdateListener(animation -> updateViewHeight(view, animation));

      animator.setDuration(300L);

      animator.start();

      isAnimating = false;

    } catch (Exception e) {

      isAnimating = false;

      view.setVisibility(View.GONE);

      e.printStackTrace();

      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }


  /**
   * Does nothing until checkoutJson is set. Missing address fields default to empty strings.
   * Country falls back to the IP-derived country and then to "US", and phone falls back to
   * phoneNumber. Any exception is swallowed, so the sheet simply does not open.
   */
  private void launchAddressSheet() {
    try {
      if (checkoutJson != null) {
        JSONObject addrObj = checkoutJson.optJSONObject("address");
        if (addrObj == null) addrObj = new JSONObject();

        String name = addrObj.optString("name", "");
        String country0 = prefs.getString("country_code_from_ip", "US");
        String country = addrObj.optString("country", country0);
        String postalCode = addrObj.optString("postalCode", "");
        String city = addrObj.optString("city", "");
        String state = addrObj.optString("state", "");
        String line1 = addrObj.optString("line1", "");
        String phone = addrObj.optString("phone", phoneNumber);

        // billingPhone is what gets passed as the Stripe publishable key, both here and to present
        // below.
        PaymentConfiguration.init(getApplicationContext(), billingPhone);

        PaymentSheet.Address stripeAddress = new PaymentSheet.Address.Builder()
            .country(country)
            .city(city)
            .state(state)
            .line1(line1)
            .postalCode(postalCode)
            .build();

        // TRUE pre-checks the sheet's checkbox for the initial address.
        AddressDetails initialAddress = new AddressDetails(name, stripeAddress, phone, Boolean.TRUE);

        AddressLauncher.AdditionalFieldsConfiguration additionalFields =
            new AddressLauncher.AdditionalFieldsConfiguration(
                AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED
            );

        // The empty set of allowed countries leaves the country list unrestricted. Phone is marked
        // required by additionalFields.
        AddressLauncher.Configuration configuration = new AddressLauncher.Configuration(
            new PaymentSheet.Appearance(),
            initialAddress,
            new HashSet<String>(),
            "Save Address",
            additionalFields,
            "Billing Address"
        );

        addressLauncher.present(billingPhone, configuration);
      }
    } catch (Exception exc) {
      exc.toString();
    }
  }



  static TextView getAmountText(NewRechargePaymnetPage page) {
    return page.amountText3;
  }

  private long lastOrderId = -1L;

  /**
   * These static accessors write private fields from outside the instance. Their names do not
   * always match the field they touch: setCurrency sets couponCode, and setSelectedAddressId sets
   * membershipTypeToBuy.
   */
  static void setPendingAmount(NewRechargePaymnetPage page, double walletBalance) {
    page.walletBalance = walletBalance;
  }

  static void setCurrency(NewRechargePaymnetPage page, String couponCode) {
    page.couponCode = couponCode;
  }

  static void setSelectedPaymentMode(NewRechargePaymnetPage page, String checkoutPlaceOfSupply) {
    page.checkoutPlaceOfSupply = checkoutPlaceOfSupply;
  }

  static void setServiceCharge(NewRechargePaymnetPage page, double serviceChargeInPercent) {
    page.gstPercent = serviceChargeInPercent;
  }

  static void setSelectedAddressId(NewRechargePaymnetPage page, String selectedAddressId) {
    page.membershipTypeToBuy = selectedAddressId;
  }

  static void setAddressVisible(NewRechargePaymnetPage page, boolean addressVisible) {
    page.addressVisible = addressVisible;
  }

  /**
   * Returns gstAmount as stored, not a sum computed here.
   */
  static double getTotalAmount(NewRechargePaymnetPage page) {
    return page.gstAmount;
  }

  static double getDiscountAmount2(NewRechargePaymnetPage page) {
    return page.discountAmount;
  }

  static TextView getStatusText(NewRechargePaymnetPage page) {
    return page.discountAmountText;
  }

  static Dialog getProgressDialog(NewRechargePaymnetPage page) {
    return page.progressDialog;
  }

  static NestedScrollView getScrollView(NewRechargePaymnetPage page) {
    return page.scrollView;
  }

  static String getPromoCode(NewRechargePaymnetPage page) {
    return page.promoCode3;
  }

  /**
   * Returns gstIndiaNumber.
   */
  static int getSelectedIndex(NewRechargePaymnetPage page) {
    return page.gstIndiaNumber;
  }

  static void setPaymentInProgress(NewRechargePaymnetPage page, boolean paymentInProgress) {
    page.paymentInProgress = paymentInProgress;
  }

  static void setLoading(NewRechargePaymnetPage page, boolean hasPaymentMethod) {
    page.hasPaymentMethod = hasPaymentMethod;
  }
}
