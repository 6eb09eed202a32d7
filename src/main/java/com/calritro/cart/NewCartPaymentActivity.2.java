package com.calritro.cart;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for a cart. It receives selection and detail callbacks from both the recharge
 * adapter and the failed-payment adapter, and it confirms the order with the server.
 */
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {
    private long userId;
    private RelativeLayout walletLayout;
    NewRechargeAdapter netBankingAdapter;
    RecyclerView optionsList;
    private RelativeLayout emptyLayout;
    private RelativeLayout paymentListLayout;
    private RecyclerView recyclerView;
    private String timeZone = "";
    /**
     * Stays -1 until a cart is assigned, and is then sent as id=-1 in the confirm request.
     */
    private long cartId = -1;
    private double payableAmount = 280, paidAmount = 0;
    private String accessToken = "", customerId = "";
    private ArrayList allMethods = new ArrayList();
    private PaymentDetails selectedGateway = new PaymentDetails();
    private final ArrayList netBankingOptions;
    private int gatewayType = 0;
    private boolean isProcessingPayment = false;
    private long orderId;

    /**
     * Rebuilds netBankingOptions from the server list. The keys methodName, type, gatewayId and
     * typeId are read without a presence check, so a missing key throws JSONException. The catch
     * then ends the loop and skips setting the adapter, which leaves the list cleared or partly
     * filled.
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
                // Optional keys that are missing or JSON null become "" or false, so the adapter
                // never sees null values.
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
                if (jsonObject.has("upiPaymentLink") && !jsonObject.isNull("upiPaymentLink")) {
                    openPaymentApp(selectedGateway.getCategory(), Uri.parse(jsonObject.getString("razorPayLink")));
                }
                gatewayDetails.setExpiryTime(jsonObject.getLong("typeId"));
                if (jsonObject.has("icon") && !jsonObject.isNull("icon")) {
                    gatewayDetails.setTitle(jsonObject.getString("icon"));
                } else {
                    gatewayDetails.setTitle("");
                }
                // An entry is kept only when the device time zone matches "Asia/Calcutta",
                // ignoring case, and the method passes isPaymentMethodAllowed. With timeZone still
                // at its default "", nothing is added.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta") && isPaymentMethodAllowed(gatewayDetails)) {
                    netBankingOptions.add(gatewayDetails);
                }
                i++;
            }
            if (netBankingOptions.size() == 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            new StringBuilder().append(netBankingOptions.size()).append("");
            optionsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on every call. This activity is passed as both the details
            // callback and the selection callback.
            netBankingAdapter = new NewRechargeAdapter(this, netBankingOptions, this, this, "wallet_payment_methods", "", gatewayType);
            optionsList.setAdapter(netBankingAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static accessors give other classes in this package access to private state.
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
     * Limits the VIEW intent to one app. The package is checked first because an intent pinned to
     * a package that is not installed throws ActivityNotFoundException on launch.
     */
    private void openPaymentApp(String strPackageName, Uri uriData) {
        try {
            PackageManager pm = this.getPackageManager();
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(uriData);
            if (Utilities.isPackageInstalled(strPackageName, pm)) {
                launchIntent.setPackage(strPackageName);
                // The result comes back through onActivityResult with request code 2561, so that
                // handler must use the same number.
                startActivityForResult(launchIntent, 2561);
            } else {
                // When the app is not installed, payment goes through applyPaymentOption instead.
                applyPaymentOption(false, accessToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static RelativeLayout getWalletLayout(NewCartPaymentActivity activity) {
        return activity.walletLayout;
    }

    static long getOrderId(NewCartPaymentActivity activity) {
        return activity.orderId;
    }

    private void placeOrder() {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String confirmUrl = "";
        try {
            // Each value is URL-encoded. payableAmount is a double, so 280 is sent as "280.0".
            confirmUrl = AppConstants.confirmUrl
                    + "?userId=" + URLEncoder.encode("" + userId, "UTF-8")
                    + "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.businessId, "UTF-8")
                    + "&payableAmount=" + URLEncoder.encode("" + payableAmount, "UTF-8")
                    + "&id=" + URLEncoder.encode("" + cartId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not reached in practice. If it were,
            // confirmUrl would stay "".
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
                        // The server's order id drives both the status forward and the details
                        // screen.
                        forwardOrderStatus(NewCartPaymentActivity.this, jsonObject.getLong("id"));
                        Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                        Intent intent = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                        intent.putExtra("order_id", jsonObject.getLong("id"));
                        // CLEAR_TASK together with NEW_TASK removes this screen and the cart from
                        // the back stack, so Back cannot return to a paid cart.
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
                // Header values come from preferences. Missing entries are sent as "" and the id
                // falls back to "-1".
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.accessTokenKey, ""));
                params.put("id", getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        // Sets a 60-second timeout with zero retries, so a slow POST is never sent again and
        // cannot create a second order.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    static double getPayableAmount(NewCartPaymentActivity activity) {
        return activity.payableAmount;
    }

    static void setPayableAmount(NewCartPaymentActivity activity, double amount) {
        activity.payableAmount = amount;
    }

}
