/*
 * Lists wallet transactions from SessionInfo items and lets the user copy a transaction id, open
 * an invoice or receipt, or delete an entry. bindTransaction fills each row and sets three
 * actions. The copy icon puts the id on the clipboard. A long press goes through confirmDelete and
 * the two dialog listener classes into deleteTransaction. The document link either opens a URL
 * already stored on the item or calls fetchDocument. Both network calls are Volley requests with
 * the same headers from the userdetail preferences. A loader is shown before each request and
 * dismissed on its response or error, and no request is retried.
 */
package adapters.product;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.controller.AppController;
import com.calritro.models.SessionInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransactionAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument. DeleteConfirmListener reads it, and deleteTransaction
     * removes entries from it, so positions in it must match the rows on screen.
     */
    ArrayList items = new ArrayList();
    Context context;
    SharedPreferences prefs;

    private final String timeZone;
    private CleverTapAPI cleverTap;

    public WalletTransactionAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }

    /**
     * mainLayout is also reached from DeleteConfirmListener and DeleteCancelListener, which reset
     * its background.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        TextView amountView;
        TextView gstView;
        RelativeLayout mainLayout;
        TextView invoiceView;
        TextView transactionIdView;

        ImageView copyView;
        LinearLayout bifurcationLayout;

        public TransactionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            gstView = (TextView) itemView.findViewById(R.id.gst);
            amountView = (TextView) itemView.findViewById(R.id.contributeAmmountTV);
            dateView = (TextView) itemView.findViewById(R.id.date);
            invoiceView = (TextView) itemView.findViewById(R.id.invoice_download);
            transactionIdView = itemView.findViewById(R.id.tvTransactionId);
            mainLayout = (RelativeLayout)itemView.findViewById(R.id.main_layout);
            copyView = itemView.findViewById( R.id.ivCopy );
            bifurcationLayout=(LinearLayout)itemView.findViewById(R.id.bifurcationLL);
        }
    }

    /**
     * documentType 1 reads receiptUrl from the response and stores it with setImageUrl. Any other
     * value reads invoiceUrl and stores it with setLinkUrl. Either URL is then opened. position
     * must still point at the same item when the response arrives.
     */
    private void fetchDocument(long id, int documentType, final int position) {
        LoaderDialogHelper.showLoader(context,"please wait...");
        String url = null;
        try {
            // Every Java platform supports UTF-8, so this encoding does not fail and url is set.
            url = AppConstants.WALLET_INVOICE_URL + "?walletId=" + URLEncoder.encode(id + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        Utilities.ignoreConfigValueTwo("url", url);

        final int type = documentType;
        // The wallet id travels in the query string. The POST request carries no body.
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the loader closes even if the JSON turns out to be
                // malformed.
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject object = new JSONObject(response);
                    if (!AppConstants.IS_LIVE){
                        response.toString();
                    }
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // Android's JSONObject.getString turns a nested object into its JSON text,
                        // so this parse works whether "data" is an object or a JSON-encoded
                        // string.
                        JSONObject object1 = new JSONObject(object.getString("data"));
                        if (type == 1) {
                            // Three checks: the key is present, its value is not JSON null, and it
                            // is not empty. If any one fails, the support toast is shown.
                            if (object1.has("receiptUrl") && !object1.isNull("receiptUrl")) {
                                if(!object1.getString("receiptUrl").isEmpty()){
                                    String imageUrl = object1.getString("receiptUrl");
                                    // Storing the URL on the item lets the next tap in
                                    // bindTransaction open it directly, with no further request.
                                    SessionInfo info = (SessionInfo) items.get(position);
                                    info.setImageUrl(imageUrl);
                                    boolean debug = AppConstants.IS_LIVE;
                                    // ACTION_VIEW passes the URL to whichever installed app
                                    // handles it.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)));
                                }else{
                                    Utilities.showShortToast(context, context.getResources().getString(R.string.please_contact_customer_support));
                                }
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.please_contact_customer_support));
                            }
                        } else {
                            if (object1.has("invoiceUrl") && !object1.isNull("invoiceUrl")) {
                               if(!object1.getString("invoiceUrl").isEmpty()){
                                   String imageUrl = object1.getString("invoiceUrl");
                                   SessionInfo info = (SessionInfo) items.get(position);
                                   info.setLinkUrl(imageUrl);
                                   boolean debug = AppConstants.IS_LIVE;
                                   context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)));
                               }else{
                                   Utilities.showShortToast(context, context.getResources().getString(R.string.please_contact_customer_support));
                               }
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.please_contact_customer_support));
                            }
                        }
                    } else {

                        Utilities.showShortToast(context, context.getResources().getString(R.string.something_went_wrong));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or timeout failure only closes the loader and shows the user no
                // message.
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.USER_TOKEN, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.user_selected_language_code, ""));

                return headers;
            }

        };
        // A 60000 ms timeout with 0 retries, so the 1f backoff multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Greys the row, then shows a dialog that cannot be dismissed with back or an outside tap.
     * Because the user must pick a button, the highlight is cleared either by DeleteCancelListener
     * or by a successful delete. The method returns false, so the long click is reported as not
     * consumed.
     */
    private boolean confirmDelete(final TransactionHolder holder, final int position, View v){
        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_astromall));

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.DialogTheme);
        builder.setMessage(context.getResources().getString(R.string.single_transaction_delete));
        builder.setCancelable(false)
            .setPositiveButton(context.getResources().getString(R.string.ok), new DeleteConfirmListener(this,holder,position))
            .setNegativeButton(context.getResources().getString(R.string.cancel), new DeleteCancelListener(this,holder));


        AlertDialog alert = builder.create();
        alert.show();


        return false;
    }


    /**
     * Sends an HTTP DELETE for one entry. On a "success" status it clears the row's highlight,
     * removes items[position] and rebinds the list; on any other status it shows the server's
     * "reason" text.
     */
    public void deleteTransaction(final RelativeLayout mainLayout, final SessionInfo sessionInfo, final int position){

        // The item's getUserId() goes in as the entry id. The stored login id defaults to -1 when
        // it is missing.
        String url=AppConstants.DELETE_WALLET_TRANSACTION_URL+"?id="+sessionInfo.getUserId()+"&isDeleted=true&userId="+prefs.getLong("id",-1)+"&appId="+ AppConstants.APP_ID;
        Utilities.ignoreConfigValueTwo("assign",url);

        LoaderDialogHelper.showLoader(context,context.getString(R.string.loading_dialogue));
        StringRequest request=new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        mainLayout.setBackgroundColor(context.getResources().getColor(R.color.color_0000));
                        Utilities.showShortToast(context,"Transaction deleted successfully");
                        // The int argument selects ArrayList.remove(int index).
                        // notifyDataSetChanged rebinds every row, so the positions captured by row
                        // listeners move past the removed entry.
                        items.remove(position);
                        notifyDataSetChanged();
                    }else {
                        // If "reason" is missing, getString throws, and the catch below only logs
                        // the error.
                        Utilities.showShortToast(context,object.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.USER_TOKEN, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.user_selected_language_code, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Recycled holders keep text, colors, visibility and child views from their previous item, so
     * every field is set on both branches.
     */
    public void bindTransaction(TransactionHolder holder, final int position) {

        final SessionInfo sessionInfo = (SessionInfo) this.items.get(position);
        holder.titleView.setText(sessionInfo.getTitle());
        if (!Utilities.isNullOrBlank(sessionInfo.getNameText())) {
            holder.amountView.setText(sessionInfo.getNameText());
        } else {
            holder.amountView.setText("");
        }
        if (!Utilities.isNullOrBlank(sessionInfo.getDescText())) {
            // descText must be a color string that Color.parseColor accepts, such as "#1B8E3E".
            // Any other text throws IllegalArgumentException.
            holder.amountView.setTextColor(Color.parseColor(sessionInfo.getDescText()));
        } else {
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        if (!Utilities.isNullOrBlank(sessionInfo.getCodeText())) {
            holder.gstView.setVisibility(View.VISIBLE);
            holder.gstView.setText(sessionInfo.getCodeText());
        } else {
            // INVISIBLE keeps the view's space, so the row layout does not shift when there is no
            // GST text.
            holder.gstView.setVisibility(View.INVISIBLE);
        }
        holder.dateView.setText(DateFormats.formatShortDateTime(sessionInfo.getStartTime()));
        // The "#" is only for display. The copy action below copies the bare subtitle.
        holder.transactionIdView.setText("#"+((SessionInfo)items.get(position)).getSubtitle());
        // OR-ing keeps the existing paint flags and adds the underline.
        holder.invoiceView.setPaintFlags(holder.invoiceView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // -1 on both fields means no document, so the link is hidden. For example, duration 5 with
        // endTime -1 shows the link, and a tap on it takes the invoice branch.
        if (sessionInfo.getEndTime() == -1 && sessionInfo.getDuration() == -1) {
            holder.invoiceView.setVisibility(View.GONE);
        } else {
            holder.invoiceView.setVisibility(View.VISIBLE);
        }
        if (sessionInfo.getDuration() != -1) {
            holder.invoiceView.setText(context.getResources().getString(R.string.invoice));
        }
        if (sessionInfo.getEndTime() != -1) {
            holder.invoiceView.setText(context.getResources().getString(R.string.invoice));
        }

        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",((SessionInfo)items.get(position)).getSubtitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Transaction ID Copied", Toast.LENGTH_SHORT).show();
            }
        });

     holder.mainLayout.setOnLongClickListener((v)->confirmDelete(holder,position,v));

        holder.invoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Duration is checked first, so when both fields are set, the invoice path runs
                // and the receipt path does not.
                if (sessionInfo.getDuration() != -1) {
                    cleverTap.pushEvent("Download_invoice");
                    Utilities.trackAdjustEvent(context, "jm4ebh");
                    // getImageUrl() must not be null here. An empty string means no URL is stored
                    // yet, so type 1 is fetched.
                    if (!sessionInfo.getImageUrl().equalsIgnoreCase("")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sessionInfo.getImageUrl())));
                    } else {
                        // getUserId() is sent as the walletId query value.
                        fetchDocument(sessionInfo.getUserId(), 1, position);
                    }
                } else if (sessionInfo.getEndTime() != -1) {
                    cleverTap.pushEvent("Download_receipt");
                    Utilities.trackAdjustEvent(context, "ajdnzh");

                    if (!sessionInfo.getLinkUrl().equalsIgnoreCase("")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sessionInfo.getLinkUrl())));
                    } else {
                        fetchDocument(sessionInfo.getUserId(), 2, position);
                    }
                }
            }
        });






        // Clears the rows added for the previous item bound to this holder before adding new ones.
        holder.bifurcationLayout.removeAllViews();

                String label = sessionInfo.getLabelText();
                String note = sessionInfo.getNoteText();

                // Only null or empty counts as absent here, so a whitespace-only label or note
                // still gets a row.
                boolean hasLabel = label != null && !label.isEmpty();
                boolean hasNote = note != null && !note.isEmpty();

                if (!hasLabel && !hasNote) {
                    holder.bifurcationLayout.setVisibility(View.GONE);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());

                    // Label row
                    if (hasLabel) {
                        // Inflating with attachToRoot false applies the parent's layout params,
                        // and addView then attaches the row in a fixed order: label, divider,
                        // note.
                        View labelRow = inflater.inflate(R.layout.layout_image_with_text, holder.bifurcationLayout, false);
                        ((TextView) labelRow.findViewById(R.id.text)).setText(label);
                        holder.bifurcationLayout.addView(labelRow);
                        ((ImageView) labelRow.findViewById(R.id.image)).setImageResource(R.drawable.ic_wallet_chat_end);
                    }

                    // Divider
                    if (hasLabel && hasNote) {
                        // The divider reuses the same row layout with its image hidden and shows
                        // only " + ".
                        View dividerRow = inflater.inflate(R.layout.layout_image_with_text, holder.bifurcationLayout, false);
                        ((TextView) dividerRow.findViewById(R.id.text)).setText(" + ");
                        dividerRow.findViewById(R.id.image).setVisibility(View.GONE);
                        holder.bifurcationLayout.addView(dividerRow);
                    }

                    // Note row
                    if (hasNote) {
                        View noteRow = inflater.inflate(R.layout.layout_image_with_text, holder.bifurcationLayout, false);
                        ((TextView) noteRow.findViewById(R.id.text)).setText(note);
                        holder.bifurcationLayout.addView(noteRow);
                        ((ImageView) noteRow.findViewById(R.id.image)).setImageResource(R.drawable.ic_money);
                    }

                    holder.bifurcationLayout.setVisibility(View.VISIBLE);
                }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.new_wallet_list_item, parent, false);

        return new TransactionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which builds only TransactionHolder, so this
        // cast holds.
        bindTransaction((TransactionHolder) holder, position);
    }

}
