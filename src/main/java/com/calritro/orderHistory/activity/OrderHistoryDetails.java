/*
 * Screen for one finished chat order. onCreate reads the order, the consultant id and name from
 * the intent, wires the toolbar, chat-again and delete controls, then starts two independent GET
 * requests: one for the consent row, one for the messages. The consent reply goes to
 * OrderHistoryDetailsResponseListener, which writes the consent state back through the static
 * accessors at the end of the class. chatAgain reads that state to decide whether to open the
 * consultant's profile. deleteMessage posts the delete and, on success, closes the screen with
 * RESULT_OK. Every request carries the headers built by authHeaders.
 */
package com.calritro.orderHistory.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.orderHistory.adapter.OrderHistoryDetailsAdapter;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.consult.OrderMessage;

/**
 * A chat order of the order history ("chatorder_id", the consultant in "teldetra_id" and
 * "teldetra_name"; "iden" tells where it was opened from: "chat_history" or "chat_end"). It lists
 * the orders with the consultant and their messages (OrderHistoryDetailsAdapter), offers to chat again with the consultant, behind the marketing consent row the server asks for
 * (OrderHistoryDetailsResponseListener), and deletes the chat from the history after a
 * confirmation (OrderHistoryDetailsDeleteListener).
 */
public class OrderHistoryDetails extends HiltInjectedDetailsActivity
        implements OrderHistoryDetailsAdapter.ItemClickListener, OrderHistoryDetailsAdapter.ParentReplyClick {

    private SharedPreferences prefs;
    /**
     * -1 marks an id missing from the intent. chatAgain will not open a profile for a consultant
     * id of -1, but the request URLs still carry the value.
     */
    private long chatOrderId = -1L;
    private long teldetraId = -1L;
    private String teldetraName = "";
    private String iden = "";
    /**
     * The list given to the adapter. loadMessages appends to it and then notifies the adapter.
     */
    private final ArrayList<OrderMessage> messages = new ArrayList<>();

    /** The user's verified country code and number, as the server has them. */
    private String countryCode = "";
    private String mobile = "";
    /** The consent row is shown. */
    private boolean showConsent = false;
    /** Chatting again needs the consent to be given. */
    private boolean consentRequired = false;
    /** The consent row's text. */
    private String consentText = "";
    /** The consent is given (the row's check box). */
    private boolean consentGiven = false;
    /** What the user is told when chatting again without the consent. */
    private String consentRequiredError = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_details);
        prefs = AppController.getPreferences();

        Intent intent = getIntent();
        // readLong accepts any numeric extra, int or long, and returns -1 for anything else.
        chatOrderId = readLong(intent, "chatorder_id");
        teldetraId = readLong(intent, "teldetra_id");
        // A missing extra becomes an empty string, so text built from these values later never
        // contains null.
        teldetraName = intent.getStringExtra("teldetra_name") != null ? intent.getStringExtra("teldetra_name") : "";
        iden = intent.getStringExtra("iden") != null ? intent.getStringExtra("iden") : "";

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.toolbarTV)).setText(teldetraName);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        LinearLayout consentLayout = findViewById(R.id.ll_consent_strip);
        TextView consentTextView = findViewById(R.id.tv_consent_text);
        CheckBox consentCheckBox = findViewById(R.id.cb_marketing_consent);
        TextView chatAgainButton = findViewById(R.id.chatAgainButton);
        // Formatted with the consultant's name, so it must come after the name is read from the
        // intent.
        chatAgainButton.setText(getString(R.string.chat_again_with, teldetraName));
        chatAgainButton.setOnClickListener(v -> chatAgain());

        findViewById(R.id.deleteIcon).setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_chat_history));
            // Not cancelable, so the dialog closes only through OK or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.ok), new OrderHistoryDetailsDeleteListener(this));
            builder.setNegativeButton(getString(R.string.cancel), new OrderHistoryDetailsCancelListener(this));
            builder.create().show();
        });

        // Started before the list is set up. The two requests run in parallel, and neither waits
        // for the other.
        loadConsent(consentLayout, consentTextView, consentCheckBox, chatAgainButton);

        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed for the listener interfaces it implements, whose callbacks below
        // do nothing.
        OrderHistoryDetailsAdapter adapter = new OrderHistoryDetailsAdapter(this, messages, this, this);
        list.setAdapter(adapter);
        loadMessages(list, adapter);
    }

    /** Asks the server for the orders with the consultant (oldest first) and lists their messages, the latest in view. */
    private void loadMessages(RecyclerView list, OrderHistoryDetailsAdapter adapter) {
        // The query values are all numbers, so they are joined without encoding. The user id comes
        // from preferences, or -1 if none was saved.
        String url = AppConstants.ORDER_HISTORY_DETAILS_URL + "?userId=" + prefs.getLong("id", -1) + "&consultantId=" + teldetraId
                + "&chatOrderId=" + chatOrderId;
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                // A reply without a "data" array throws JSONException, which is only printed, and
                // the list stays empty.
                JSONArray data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    messages.add(new OrderMessage(data.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                // Math.max keeps the position at 0 for an empty reply. With 5 messages it scrolls
                // to index 4, the last one.
                list.scrollToPosition(Math.max(0, messages.size() - 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Utilities.showVolleyError(this, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    // The list's row actions (select, delete, retry, reply) have nothing to act on in a finished order.
    @Override public void onDeleteClick(int position, OrderMessage message) { }
    @Override public void onLinkClick(String link) { }
    @Override public void onItemRetry(int position, OrderMessage message) { }
    @Override public void onDelete(int position, OrderMessage message) { }
    @Override public void onItemSelectionChanged(int position, boolean selected, int type, String message, long messageId, boolean fromConsultant) { }
    @Override public void onItemActionClick(int position, OrderMessage message) { }
    @Override public void onReplyClicked(ArrayList child, int position) { }

    /**
     * Reads the extra as an Object so both Integer and Long work. For example, Integer 42 gives
     * 42L, while a String "42" or a missing key gives -1L.
     */
    private static long readLong(Intent intent, String key) {
        Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
        return value instanceof Number ? ((Number) value).longValue() : -1L;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilt on each call, so the next request uses whatever token preferences hold at that
     * moment. Missing values go out as empty strings, and a missing user id goes out as -1.
     */
    private Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
        headers.put("id", "" + prefs.getLong("id", -1));
        headers.put("app_id", "" + AppConstants.APP_ID);
        headers.put("business_id", "" + AppConstants.BUSINESS_ID);
        headers.put("version", prefs.getString("app_version", ""));
        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
        return headers;
    }

    /** Asks the server for the user's number and the consent row; the reply listener fills them in. */
    private void loadConsent(LinearLayout consentLayout, TextView consentTextView, CheckBox consentCheckBox, View chatAgainButton) {
        // Unlike the "version" header, the app version in this URL is read from the package.
        String url = AppConstants.KUNDLI_URL + "?userId=" + prefs.getLong("id", -1) + "&appVersion="
                + Utilities.getAppVersionName(this) + "&appId=" + AppConstants.APP_ID + "&type=CHAT";
        // On error the loader is dismissed right here. On success the reply is handled entirely by
        // the response listener.
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new OrderHistoryDetailsResponseListener(this, consentLayout, consentTextView, consentCheckBox, chatAgainButton),
                error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        // 60-second timeout and zero retries, so Volley sends a slow request only once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /** Opens the consultant's profile to consult again, unless the consent it needs is missing. */
    private void chatAgain() {
        // All three conditions must hold to block the tap, so it goes through when the row is
        // hidden or the consent is optional. With an empty error text, the tap is blocked without
        // any message.
        if (showConsent && consentRequired && !consentGiven) {
            if (!consentRequiredError.isEmpty()) {
                Utilities.showShortToast(this, consentRequiredError);
            }
            return;
        }
        // A missing consultant id (-1 from readLong) leaves the tap without effect.
        if (teldetraId == -1L) {
            return;
        }
        // Only the id and name are set, so the profile screen gets a minimal consultant built from
        // the intent, tagged with source "order_history".
        Consultant consultant = new Consultant();
        consultant.setConsultantId(teldetraId);
        consultant.setName(teldetraName);
        Intent profile = ProfileDesignRouter.createProfileIntent(this);
        profile.putExtra("serviceId", AppConstants.SERVICE_ID);
        profile.putExtra("teldetra_details", consultant);
        profile.putExtra("source", "order_history");
        startActivity(profile);
    }

    /** Deletes this chat from the user's order history, then closes the screen. */
    public void deleteMessage() {
        // Sent as a POST with every value in the query string and no body.
        String url = AppConstants.DELETE_HISTORY_URL + "?userId=" + prefs.getLong("id", -1) + "&chatOrderId=" + chatOrderId
                + "&consultantId=" + teldetraId + "&appId=" + AppConstants.APP_ID;
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            LoaderDialogHelper.dismissLoader();
            try {
                JSONObject json = new JSONObject(response);
                // The status key is required: a reply without it throws and the error is only
                // printed, so the screen stays open. The match ignores case.
                if (json.getString("status").equalsIgnoreCase("success")) {
                    Utilities.showShortToast(this, getString(R.string.chat_history_deleted));
                    // RESULT_OK tells the screen that opened this one that the chat is gone.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // optString gives an empty string when the reply has no reason, so the toast
                    // may be blank.
                    Utilities.showShortToast(this, json.optString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            LoaderDialogHelper.dismissLoader();
            Utilities.showVolleyError(this, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        // No retries, so a slow reply cannot cause a second delete request.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    // ---- Read and written by OrderHistoryDetailsResponseListener and its consent check box

    static SharedPreferences getPreferences(OrderHistoryDetails details) {
        // These accessors are static and take the screen as a parameter, so the listener classes
        // can reach the private fields.
        return details.prefs;
    }

    static void setCountryCode(OrderHistoryDetails details, String countryCode) {
        details.countryCode = countryCode;
    }

    static void setMobile(OrderHistoryDetails details, String mobile) {
        details.mobile = mobile;
    }

    static void setShowConsent(OrderHistoryDetails details, boolean showConsent) {
        details.showConsent = showConsent;
    }

    static boolean shouldShowConsent(OrderHistoryDetails details) {
        return details.showConsent;
    }

    static void setConsentRequired(OrderHistoryDetails details, boolean consentRequired) {
        details.consentRequired = consentRequired;
    }

    static void setConsentText(OrderHistoryDetails details, String consentText) {
        details.consentText = consentText;
    }

    static String getConsentText(OrderHistoryDetails details) {
        return details.consentText;
    }

    static void setConsentGiven(OrderHistoryDetails details, boolean consentGiven) {
        details.consentGiven = consentGiven;
    }

    static boolean isConsentGiven(OrderHistoryDetails details) {
        return details.consentGiven;
    }

    static void setConsentRequiredError(OrderHistoryDetails details, String consentRequiredError) {
        details.consentRequiredError = consentRequiredError;
    }

    /** The chat-again button looks disabled while the consent it needs is missing. */
    static void onViewClick(OrderHistoryDetails details, View button) {
        // The alpha changes only while the row is shown and required. For example, with
        // showConsent and consentRequired true and consentGiven false, the alpha becomes 0.5;
        // after the box is checked and this runs again, it becomes 1.0. The button still takes
        // taps either way, and chatAgain does the blocking.
        if (button != null && details.showConsent && details.consentRequired) {
            button.setAlpha(details.consentGiven ? 1.0F : 0.5F);
        }
    }
}
