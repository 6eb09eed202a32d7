/*
 * Lists the remedies one consultant suggested for the signed-in user and lets the user delete one
 * with a reason. onCreate wires the list adapter and then starts two independent GET requests: one
 * appends rows to prescriptions, the other fills reasons. A delete click passes through an
 * OK/Cancel alert and then a reason dialog whose adapter reports choices into selectedReasonId;
 * confirming sends a POST keyed by itemId and selectedReasonId and removes the row locally. Back
 * navigation goes to one of two order-history screens when the launching intent carried an "iden"
 * extra.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.adapters.TeldetraPrescriptionAdapter;
import com.calritro.cart.AstromallReasonsAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.AppPrefs;
import com.calritro.models.CallDetails;
import com.calritro.models.DeleteReasonModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remedies adapter calls back through onDeleteClicked, and the reasons adapter in the delete
 * dialog calls back through onReasonSelected.
 */
public class TeldetraPrescriptionActivity extends BaseActivity implements View.OnClickListener, TeldetraPrescriptionAdapter.DeleteClicked, AstromallReasonsAdapter.RadioButtonClick {
    private Context context;
    /**
     * Stays -1 when the intent has no "teldetraId" extra; it is sent as consultantId in the list
     * request.
     */
    private long teldetraId = -1;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    TeldetraPrescriptionAdapter adapter;
    /**
     * Holds CallDetails rows in server order; positions here match adapter positions, which is how
     * a delete click finds its row and itemId.
     */
    ArrayList prescriptions = new ArrayList<>();
    /**
     * Holds DeleteReasonModel items; it stays empty until the delete-reasons request returns, so a
     * reason dialog opened earlier shows no choices.
     */
    ArrayList reasons = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Zero means no reason is chosen, and confirmDeleteRemedy refuses to delete while it is zero.
     * It is set by showDeleteDialog's preselection and by onReasonSelected, and reset to zero by
     * onDeleteCancelled.
     */
    private long selectedReasonId = 0;
    /**
     * The server id of the remedy being deleted, captured in onDeleteConfirmed and read by
     * deleteRemedy when it builds the request.
     */
    private long itemId = 0;


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.teldetra_prescription_list);
        this.prefs = this.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        long userId = this.prefs.getLong("id", -1);
        // sourceType is read later by onBackPressed to choose the "iden" value passed to the
        // order-history screen.
        sourceId = getIntent().getLongExtra("id", -1);
        sourceType = getIntent().getStringExtra("type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With the up arrow enabled, tapping it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.toolbarTV);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the delete callback, so row delete taps reach onDeleteClicked.
        adapter = new TeldetraPrescriptionAdapter(this, prescriptions, this);
        recyclerView.setAdapter(adapter);
        // Must be read before loadPrescriptions, because the request URL embeds teldetraId as
        // consultantId.
        teldetraId = getIntent().getLongExtra("teldetraId", -1);

        tvTitle.setText(getResources().getString(R.string.suggested_remideies));
        // Both requests are queued at once and neither waits for the other; reasons may arrive
        // before or after the list.
        loadPrescriptions();
        loadDeleteReasons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it follows the same order-history routing as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Only a launch that carried an "iden" extra is routed to an order-history screen; any
        // other launch just finishes.
        if(getIntent().hasExtra("iden")) {
            // The flag chooses between OrderHistoryTransactionActvity and OrderHistoryActivity;
            // both branches build the same extras.
            if (AppPrefs.Companion.isShowNewOrderHistory()) {
                Intent intent = new Intent(TeldetraPrescriptionActivity.this, OrderHistoryTransactionActvity.class);
                // Case-insensitive mapping: "report" gives "report", "call" gives "appointment",
                // and "chat" gives "chat_end". Any other sourceType leaves "iden" unset on the new
                // intent.
                if (sourceType.equalsIgnoreCase("report"))
                    intent.putExtra("iden", "report");
                if (sourceType.equalsIgnoreCase("call"))
                    intent.putExtra("iden", "appointment");
                if (sourceType.equalsIgnoreCase("chat"))
                    intent.putExtra("iden", "chat_end");
                // Sent on every routed back press, whatever sourceType is.
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(TeldetraPrescriptionActivity.this, OrderHistoryActivity.class);
                if (sourceType.equalsIgnoreCase("report"))
                    intent.putExtra("iden", "report");
                if (sourceType.equalsIgnoreCase("call"))
                    intent.putExtra("iden", "appointment");
                if (sourceType.equalsIgnoreCase("chat"))
                    intent.putExtra("iden", "chat_end");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            }
        }
        else
            finish();


        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Defaults of -1 and empty; onCreate overwrites both from the intent extras "id" and "type".
     */
    long sourceId = -1;
    String sourceType = "";

    @Override
    public void onDeleteClicked(int position, String remedy) {
        showDeleteConfirmation(position);
    }

    private void loadPrescriptions() {
        String url = "";

        // Values are joined without URL-encoding, which holds for the numeric ones. With user id
        // 42 and teldetraId 7 this gives
        // "?userId=42&pageNo=0&pageSize=1500&consultantId=7&viewName=CONSULTANT_CHAT". The single
        // page of up to 1500 rows is the only page ever requested.
        url = AppConstants.REMEDIES_LIST_URL + "?userId=" + prefs.getLong("id", -1) +
                "&pageNo=" + 0 +
                "&pageSize=" + 1500+
                "&consultantId="+ teldetraId+"&viewName=CONSULTANT_CHAT";



        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String temp = "" + response;
                try {
                    JSONObject json = new JSONObject(response);

                    // The body must be an object with a "data" array; otherwise JSONException is
                    // caught, the list is left as it was, and no toast is shown.
                    JSONArray array = json.getJSONArray("data");
                    // Rows are appended without clearing prescriptions first, so each call adds to
                    // what is already listed.
                    for (int i = 0; i < array.length(); i++) {
                        CallDetails callDetails = new CallDetails();
                        JSONObject jsonObject = array.getJSONObject(i);

                        // The remedy's "id" is stored through setStartedAt and later read back
                        // with getStartedAt as the id to delete. It is read without a presence
                        // check, so a row lacking it throws and ends the loop; rows already added
                        // stay in the list, but the notify below is skipped.
                        callDetails.setStartedAt(jsonObject.getLong("id"));
                        // Each optional field follows the same rule: when the key is missing or
                        // JSON null, a string falls back to "", a number to -1 and a boolean to
                        // false. Fields go into reused CallDetails setters, here productName into
                        // callerName, remarks into recordingUrl and image into status.
                        if (jsonObject.has("productName") && !jsonObject.isNull("productName"))
                            callDetails.setCallerName(jsonObject.getString("productName"));
                        else
                            callDetails.setCallerName("");

                        if (jsonObject.has("remarks") && !jsonObject.isNull("remarks"))
                            callDetails.setRecordingUrl(jsonObject.getString("remarks"));
                        else
                            callDetails.setRecordingUrl("");


                        if (jsonObject.has("image") && !jsonObject.isNull("image"))
                            callDetails.setStatus(jsonObject.getString("image"));
                        else
                            callDetails.setStatus("");


                        // Every element of "images" is read as a string. When the key is missing
                        // an empty list is set, so participants is never left unset.
                        if (jsonObject.has("images") && !jsonObject.isNull("images")) {
                            JSONArray participantsJSON = jsonObject.getJSONArray("images");
                            ArrayList<String> participants = new ArrayList<>();
                            for (int k = 0; k < participantsJSON.length(); k++) {
                                participants.add(participantsJSON.getString(k));
                            }
                            callDetails.setParticipants(participants);
                        } else
                            callDetails.setParticipants(new ArrayList<String>());


                        // mappingId goes into queuedAt and offerPercent into attempts; templeName,
                        // performDate, performTime and performBy go into label, notes, region and
                        // tag.
                        if (jsonObject.has("mappingId") && !jsonObject.isNull("mappingId"))
                            callDetails.setQueuedAt(jsonObject.getLong("mappingId"));
                        else
                            callDetails.setQueuedAt(-1);
                        if (jsonObject.has("offerPercent") && !jsonObject.isNull("offerPercent"))
                            callDetails.setAttempts(jsonObject.getInt("offerPercent"));
                        else
                            callDetails.setAttempts(-1);
                        if (jsonObject.has("templeName") && !jsonObject.isNull("templeName"))
                            callDetails.setLabel(jsonObject.getString("templeName"));
                        else
                            callDetails.setLabel("");
                        if (jsonObject.has("performDate") && !jsonObject.isNull("performDate"))
                            callDetails.setNotes(jsonObject.getString("performDate"));
                        else
                            callDetails.setNotes("");
                        if (jsonObject.has("performTime") && !jsonObject.isNull("performTime"))
                            callDetails.setRegion(jsonObject.getString("performTime"));
                        else
                            callDetails.setRegion("");
                        if (jsonObject.has("performBy") && !jsonObject.isNull("performBy"))
                            callDetails.setTag(jsonObject.getString("performBy"));
                        else
                            callDetails.setTag("");
                        // isCod goes into recorded, isAddress into connected, and unit into
                        // roomName.
                        if (jsonObject.has("isCod") && !jsonObject.isNull("isCod"))
                            callDetails.setRecorded(jsonObject.getBoolean("isCod"));
                        else
                            callDetails.setRecorded(false);
                        if (jsonObject.has("isAddress") && !jsonObject.isNull("isAddress"))
                            callDetails.setConnected(jsonObject.getBoolean("isAddress"));
                        else
                            callDetails.setConnected(false);
                        if (jsonObject.has("unit") && !jsonObject.isNull("unit"))
                            callDetails.setRoomName(jsonObject.getString("unit"));
                        else
                            callDetails.setRoomName("");
                        // The only field read without a presence check besides "id"; a row lacking
                        // "payStatus" throws, ending the loop as described for "id".
                        callDetails.setReason(jsonObject.getString("payStatus"));
                        // Unlike the other numbers, a missing price falls back to 0, not -1.
                        if (jsonObject.has("price") && !jsonObject.isNull("price"))
                            callDetails.setQuality(jsonObject.getInt("price"));
                        else
                            callDetails.setQuality(0);
                        // categoryId goes into callerId, performById into duration, productId into
                        // calleeId, performByName into channel and referByName into calleeName.
                        if (jsonObject.has("categoryId") && !jsonObject.isNull("categoryId"))
                            callDetails.setCallerId(jsonObject.getLong("categoryId"));
                        else
                            callDetails.setCallerId(-1);
                        if (jsonObject.has("performById") && !jsonObject.isNull("performById"))
                            callDetails.setDuration(jsonObject.getLong("performById"));
                        else
                            callDetails.setDuration(-1);

                        if (jsonObject.has("productId") && !jsonObject.isNull("productId"))
                            callDetails.setCalleeId(jsonObject.getLong("productId"));
                        else
                            callDetails.setCalleeId(-1);

                        if (jsonObject.has("performByName") && !jsonObject.isNull("performByName"))
                            callDetails.setChannel(jsonObject.getString("performByName"));
                        else
                            callDetails.setChannel("");

                        if (jsonObject.has("referByName") && !jsonObject.isNull("referByName"))
                            callDetails.setCalleeName(jsonObject.getString("referByName"));
                        else
                            callDetails.setCalleeName("");

                        // creationTime goes into endedAt, with -1 when absent.
                        if (jsonObject.has("creationTime") && !jsonObject.isNull("creationTime"))
                            callDetails.setEndedAt(jsonObject.getLong("creationTime"));
                        else
                            callDetails.setEndedAt(-1);


                        prescriptions.add(callDetails);
                    }
                    // One full refresh after the whole batch, not one notification per row.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error ends in this one toast; with zero retries set below,
                // there is no second attempt.
                Utilities.showSingleToast(TeldetraPrescriptionActivity.this, "Some issue occurred");

            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Volley's DefaultRetryPolicy(timeout ms, retries, backoff): a 60-second timeout and zero
        // retries, so the backoff multiplier of 1 has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void loadDeleteReasons() {
        String url = "";
        try {

            url = AppConstants.DELETE_REASONS_URL;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // Success goes to parseDeleteReasons. Errors go to ignoreError, which has an empty body,
        // so a failed request leaves reasons empty and the reason dialog then offers nothing to
        // pick.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), response -> parseDeleteReasons(response), error -> ignoreError(error)) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Each entry needs both "reason" and "id"; a bad entry throws, and the entries already added
     * are kept. No adapter is notified, because reasons is only handed to an adapter when a delete
     * dialog opens.
     */
    private void parseDeleteReasons(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            JSONArray dataJSON = responseJSON.getJSONArray("data");
            for (int i = 0; i < dataJSON.length(); i++) {
                JSONObject object = dataJSON.getJSONObject(i);
                DeleteReasonModel reason = new DeleteReasonModel();
                reason.setReason(object.getString("reason"));
                // Stored as an int here and compared as a long against selectedReasonId, where 0
                // means no reason is chosen.
                reason.setId(object.getInt("id"));
                reason.setSelected(false);
                reasons.add(reason);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void ignoreError(VolleyError error) {
    }

    /**
     * The alert cannot be cancelled by back or by an outside touch, so only OK or Cancel closes
     * it. The lambdas capture position for use after the alert.
     */
    private void showDeleteConfirmation(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(context.getResources().getString(R.string.sure_about_deleting_remedies));
        builder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok), (dialog, id) -> {
            onDeleteConfirmed(position, dialog, id);
        }).setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, id) -> {
            onDeleteCancelled(dialog, id);
        });
        AlertDialog mDeleteDialog = builder.create();

        mDeleteDialog.show();
    }

    /**
     * Closes the alert first and then takes the row's server id, which getStartedAt returns.
     * Position must still be a valid index, because the id is read from the list before the reason
     * dialog opens.
     */
    private void onDeleteConfirmed(int position, DialogInterface dialog, int id) {
        dialog.cancel();
        itemId = ((CallDetails) prescriptions.get(position)).getStartedAt();
        showDeleteDialog(position);
    }

    private void showDeleteDialog(int position) {
        // A dialog without a title that ignores back and outside touches; the transparent window
        // background lets the layout's own shape show.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_remedy);
        final TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        RecyclerView rvReasons = (RecyclerView) dialog.findViewById(R.id.rvReasons);
        // A new reasons adapter is built on each open; it reports taps back through
        // onReasonSelected.
        AstromallReasonsAdapter adapter = new AstromallReasonsAdapter(context, reasons, this);
        rvReasons.setAdapter(adapter);
        // With no loaded reason nothing is preselected. Preselecting the first reason makes
        // selectedReasonId non-zero unless that reason's id is 0.
        selectedReasonId = reasons.isEmpty() ? 0 : ((DeleteReasonModel) reasons.get(0)).getId();
        // Marks only the first entry as selected and clears any flag left from an earlier dialog,
        // so the radio state matches the preselected id.
        for (int i = 0; i < reasons.size(); i++) {
            ((DeleteReasonModel) reasons.get(i)).setSelected(i == 0);
        }
        tvConfirm.setOnClickListener(v -> confirmDeleteRemedy(dialog, position, v));
        // Cancel here only closes the dialog. selectedReasonId keeps its value until the next
        // showDeleteDialog reassigns it.
        tvCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * With no reason chosen it shows a toast and leaves the dialog open. Otherwise it dismisses
     * the dialog, queues the POST, removes the row and shows the success toast at once, without
     * waiting for the server reply. Any exception is caught without output.
     */
    private void confirmDeleteRemedy(Dialog dialog, int position, View v)

    {
        try {
            if (selectedReasonId == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.please_select_reason), Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                // deleteRemedy reads itemId, captured earlier, and not position, so removing the
                // row right after does not change what is sent.
                deleteRemedy();
                prescriptions.remove(position);
                adapter.notifyItemRemoved(position);
                Toast.makeText(context, context.getResources().getString(R.string.remedies_delete_success), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void deleteRemedy() {
        String url = "";
        try {
            // Each value is URL-encoded as UTF-8. With user 42, itemId 315 and reason 3 the query
            // becomes "?userId=42&id=315&deleteId=3"; the POST carries its parameters only in the
            // query string.
            url = AppConstants.DELETE_REMEDY_URL + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") + "&id=" + URLEncoder.encode("" + itemId, "UTF-8") +
                    "&deleteId=" + URLEncoder.encode("" + selectedReasonId, "UTF-8");
        } catch (Exception e1) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // Uses the same headers and the same 60-second, no-retry policy as the GET requests.
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseDeleteResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleRequestError(error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Only dismisses the shared loader; the list was already changed in confirmDeleteRemedy and is
     * not touched here.
     */
    private static void handleRequestError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();

    }

    /**
     * Reads "status" when it is present; a body that is not valid JSON prints the trace and
     * dismisses the loader.
     */
    private static void parseDeleteResponse(String response) {
        try {
            String status = "";

            JSONObject detailsJSON = new JSONObject(response);
            if (detailsJSON.has("status") && !detailsJSON.isNull("status"))
                status = detailsJSON.getString("status");
        } catch (Exception e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Resets selectedReasonId before closing the alert, so no choice from an earlier delete
     * carries over.
     */
    private void onDeleteCancelled(DialogInterface dialog, int id) {
        selectedReasonId = 0;
        dialog.cancel();
    }

    /**
     * Called by the reasons adapter on each tap; the last tap wins and is sent as deleteId.
     */
    @Override
    public void onReasonSelected(long reasonId) {
        this.selectedReasonId = reasonId;
    }
}
