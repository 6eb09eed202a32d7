package com.calritro.cart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen that pays a cart order from the wallet and hosts the payment-failed and general
 * message popups; it also receives the recharge and failed-payment adapter callbacks.
 */
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private long userId;
    private CleverTapAPI cleverTap;
    private String appVersion;
    private RecyclerView recyclerView;
    private String timeZone = "";
    /**
     * Stays -1 until set; it is sent as productOrderId, so an unset cart reaches the server as
     * "-1".
     */
    private long cartId = -1L;
    private double totalAmount = 0.0;
    private double walletAmount = 0.0;
    /**
     * This is the value sent as "amount" in the wallet payment, while the analytics events report
     * the separate field amount.
     */
    private double amount3 = 280.00;
    double amount = 0.0;

    public void payWithWallet() {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // Starts empty so the variable is definitely assigned even if encoding throws.
        String requestURL = "";
        try {
            // Every query value is URL-encoded as UTF-8, which Java always supports, so the catch
            // does not run in practice. Doubles turn into Java's default text, e.g. 280.00 becomes
            // "280.0". Discount is always "0".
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
                            // The status match ignores case. A missing "status" or "id" key throws
                            // JSONException, which leaves the user on this screen with the loader
                            // already dismissed.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                HashMap<String, Object> prop = new HashMap<>();
                                prop.put("Specific_product_purchased", cartAmountTitle.getText().toString());
                                 prop.put("currency", "INR");
                                prop.put("Amount", amount);
                                 prop.put("source", "wallet");
                                cleverTap.pushEvent("Astromall_purchase", prop);
                                Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase", cartAmountTitle.getText().toString(), "INR", amount, "walllet");
                                Utilities.trackAdjustProductPurchase("puutz7", cartAmountTitle.getText().toString(), "INR", amount, "wallet");
                                // The second, e-pooja-specific purchase event is sent only when
                                // isProcessing2 is set.
                                if (isProcessing2) {
                                    HashMap<String, Object> prop1 = new HashMap<>();
                                    prop1.put("Specific_product_purchased", cartAmountTitle.getText().toString());
                                    prop1.put("currency", "INR");
                                    prop1.put("Amount", amount);
                                    prop1.put("Teldetra_id", orderId);
                                    prop1.put("Teldetra_name", paymentMode);
                                    prop1.put("Pooja_id", walletId);
                                    prop1.put("Pooja_live_date_time", gatewayResponseId);
                                    prop1.put("Pooja_time_left", paymentReceiptId);
                                    prop1.put("User_id", sharedPreferences.getLong("id", -1L));
                                    prop1.put("User_name", sharedPreferences.getString("user_name", ""));
                                    prop1.put("source", "wallet");
                                    cleverTap.pushEvent("Astromall_purchase_epooja", prop1);
                                    Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase_epooja", cartAmountTitle.getText().toString(), "INR", amount, "walllet");
                                    Utilities.trackAdjustProductPurchase("vp71v7", cartAmountTitle.getText().toString(), "INR", amount, "walllet");
                                }
                                // Runs before navigation, using the order id from the response.
                                forwardOrderStatus(jsonObject.getLong("id"));
                                Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                                Intent i = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                                i.putExtra("order_id", jsonObject.getLong("id"));
                                // CLEAR_TASK takes effect only together with NEW_TASK. It empties
                                // the task so that Back cannot return to this paid checkout.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                // Shows the server's reason only when the key exists and is not
                                // JSON null; otherwise a generic message is shown.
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
                // The loader is dismissed on network failure as well, so it never stays on screen
                // after the request ends.
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                // Missing preferences are sent as empty strings, and the user id as "-1".
                params.put("Authorization", sharedPreferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + sharedPreferences.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", sharedPreferences.getString("app_version", ""));
                params.put("Accept-Language", sharedPreferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }


        };
        // A 60-second timeout with zero retries means Volley sends this POST only once. The
        // backoff multiplier has no effect when there are no retries.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Popup shown after a failed payment. Each button logs its own CleverTap event, tagged Version
     * "2", before it acts.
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
                // The preference flag picks which history screen opens. Both branches finish this
                // activity, so it is not left underneath.
                if (!AppPrefs.Companion.isTransactionHistoryEnabled()) {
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
                // Retry only logs events and closes the popup; it does not start a payment itself.
                cleverTap.pushEvent("Payment_failed_retry", checkstauspay);

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Skipped while the activity is finishing, because a dialog cannot be attached to a window
        // that is going away.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Centered, full-width message dialog showing msg, with one button that closes it.
     */
    public void showGeneralDialog(String msg) {
          Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Clears the blur-behind flag, so the content behind the dialog is not blurred.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // Set after setContentView: full screen width, with height that fits the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

 
        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        // The id comes from the razorpay library's R class, so general_dialog must contain a view
        // with that id or content is null.
        TextView content = dialog.findViewById(com.razorpay.R.id.text);
        content.setText(msg);

        submitBtn.setOnClickListener(v -> closeDialogSafely(dialog, v));

        // Guarded both by isFinishing and by the try, so a failed show only logs and does not
        // crash the screen.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
