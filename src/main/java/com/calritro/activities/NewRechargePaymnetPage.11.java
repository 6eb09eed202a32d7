package com.calritro.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    RelativeLayout applyCouponLayout;
    private ImageView iconImage;
    private ImageView extraIconImage;
    private TextView noteText;
    LinearLayout autoDebitLayout;
    RecyclerView recyclerView;
    RecyclerView walletRecycler;
    CardView autoDebitCard;
    TextView autoDebitHeading;
    private boolean paymentFailed;
    TextView autoDebitInfo;
    TextView balanceText3;
    SharedPreferences prefs;
    private long userId;
    String coupontext = "";
    boolean autoDebitActive = false;
    boolean isTrial = false;

    /**
     * Binds the views and click listeners, then fetches the auto-debit status in the background.
     * Volley delivers the response on the main thread, so the callback can update views directly.
     */
    public void initViews() {
        autoDebitHeading = findViewById(R.id.auto_debitsub_heading);
        autoDebitInfo = findViewById(R.id.autodebitinfo);
        autoDebitCard = findViewById(R.id.auto_debit_card);
        autoDebitLayout = findViewById(R.id.ll_auto_debit);
        autoDebitCard.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        walletRecycler = findViewById(R.id.recycler_viewWallet);
        applyCouponLayout = findViewById(R.id.apply_coupon_rl);
        balanceText3 = findViewById(R.id.heading);
        applyCouponLayout.setOnClickListener(this);

        String url = null;
        try {
            // The user id comes from the stored "id" preference and falls back to -1 when none is
            // saved. prefs must already be assigned when this runs.
            url = AppConstants.AUTO_DEBIT_STATUS_URL + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("url", url);

        Request strr = new StringRequest(Request.Method.GET, url.trim(),
                response -> {
                    // Parsing json object response
                    try {
                        JSONObject obj = new JSONObject(response);

                        // Views change only on a "success" status. Any other status leaves them as
                        // they were. A missing "status" key throws JSONException, which is caught
                        // and recorded below.
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            // A missing or JSON-null "isAutoDebit" counts as false, so the
                            // inactive text and red colour are shown.
                            if (obj.has("isAutoDebit") && !obj.isNull("isAutoDebit")) {
                                autoDebitActive = obj.getBoolean("isAutoDebit");
                            } else {
                                autoDebitActive = false;
                            }

                            if (autoDebitActive) {
                                autoDebitHeading.setText(getResources().getString(R.string.Postpaid_active));
                                balanceText3.setText(getResources().getString(R.string.click_here_to_recharge));
                                autoDebitHeading.setTextColor(getResources().getColor(R.color.green_dark));
                            } else {
                                autoDebitHeading.setText(getResources().getString(R.string.Postpaid_inactive));
                                balanceText3.setText(getResources().getString(R.string.submit_your_card_details_securely));
                                autoDebitHeading.setTextColor(getResources().getColor(R.color.dark_red));
                            }

                            // "isShow" follows the same rule. It decides whether the whole
                            // auto-debit block is shown; GONE also removes its space from the
                            // layout.
                            if (obj.has("isShow") && !obj.isNull("isShow")) {
                                isTrial = obj.getBoolean("isShow");
                            } else {
                                isTrial = false;
                            }

                            if (isTrial) {
                                autoDebitLayout.setVisibility(View.VISIBLE);
                            } else {
                                autoDebitLayout.setVisibility(View.GONE);
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }, error -> {
        }) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                // The stored token is sent as-is, and an empty string is sent when none is saved.
                String auth = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "");

                headers.put("Authorization", auth);
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };

        // Sixty-second timeout with zero retries, so the request is sent once only. The backoff
        // multiplier has no effect when there are no retries.
        strr.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strr);

    }

    public void showDialog(String message) {
        Dialog dialog = new Dialog(NewRechargePaymnetPage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // The width is the screen width minus 60 raw pixels, not dp. For example, a 1080px-wide
        // screen gives a 1020px dialog.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - 60, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show as the dialog's
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView okayText = dialog.findViewById(R.id.submit_btn);
        TextView text = dialog.findViewById(com.razorpay.R.id.text);

        okayText.setOnClickListener(v -> {
            dismissDialogSafely(dialog, v);
        });

        // Showing a dialog on a finishing activity can throw, so it is skipped in that case. Any
        // other failure from show() is caught and reported.
        if(!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    public void applyReferral(String referral) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String destination = null;

        try {
            // String concatenation turns a null referral into the text "null" before encoding. All
            // parameters travel in the query string; the POST has no body.
            destination = AppConstants.APPLY_REFERRAL_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&referralId=" + URLEncoder.encode("" + referral, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("referral url", destination);
        Request strr = new StringRequest(Request.Method.POST, destination,
                response -> {
                    // Parsing json object response
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject obj = new JSONObject(response);
                        Utilities.ignoreConfigValueTwo("referral response", response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {

                            Utilities.showShortToast(NewRechargePaymnetPage.this, "success");
                            getAmountText(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);
                            // "@VALUE" in the string resource is replaced with the integer "value"
                            // formatted as currency. A missing "value" throws and is caught below.
                            getAmountText(NewRechargePaymnetPage.this).setText(getResources().getString(R.string.you_will_get_cashback_recharge).replace("@VALUE", Utilities.formatCurrencyIso(obj.getInt("value"), prefs)));
                            getAmountText(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.green_dark));
                        } else {
                            getAmountText(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);
                            // On failure the server's "reason" is shown in red. A missing "reason"
                            // throws JSONException.
                            getAmountText(NewRechargePaymnetPage.this).setText(obj.getString("reason"));
                            getAmountText(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.dark_red));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        LoaderDialogHelper.dismissLoader();
                    }
                }, error -> {
            // A network error also has to close the loader, otherwise it stays on screen.
            LoaderDialogHelper.dismissLoader();
            Utilities.showVolleyError(getApplicationContext(),error);
        }) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                String auth = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "");

                headers.put("Authorization", auth);
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };

        strr.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strr);
    }

}
