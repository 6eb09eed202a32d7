/*
 * Lists products stored as MessageInfo entries, each row with a delete icon and a tap that opens
 * its product. The fields are reused: getSender gives the HTML name, getText the image URL,
 * getSentAt the product id, getReadAt the pcmId and getType the product type. Tapping delete sends
 * a PUT through removeItem, and only a 'success' reply removes the entry locally, refreshes every
 * row and tells the DeleteItemsAstromall listener. Tapping a row opens the pooja or the regular
 * product detail screen.
 */
package adapters.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import product.ProductType;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.DeleteItemsAstromall;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.controller.AppController;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.models.MessageInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeldetraListAdapter extends RecyclerView.Adapter {
    Activity activity;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    /**
     * Called after a successful delete with the already shortened list and the removed position.
     */
    private DeleteItemsAstromall deleteListener;
    private ArrayList items;
    SharedPreferences prefs;
    String timeZone;

    /**
     * Takes an Activity because the loader dialog is shown on it and the detail screens are
     * started from it.
     */
    public TeldetraListAdapter(Activity activity2, ArrayList arrayList, DeleteItemsAstromall deleteItemsAstromall) {
        new ArrayList();
        this.items = arrayList;
        this.activity = activity2;
        SharedPreferences sharedPreferences = activity2.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.timeZone = sharedPreferences.getString("user_time_zone", "");
        this.analytics = FirebaseAnalytics.getInstance(activity2);
        this.cleverTap = CleverTapAPI.getDefaultInstance(activity2);
        this.deleteListener = deleteItemsAstromall;
    }

    // Removes the product at the given position on the server, then from the list
    private void removeItem(MessageInfo messageInfo, final int position) {
        // The user id falls back to -1 when none is stored. The product id is read from the item
        // at that position when the request is built, with removeAll=false so only this entry is
        // targeted.
        String removeUrl = (AppConstants.REMOVE_PRODUCT_URL + "?userId=" + this.prefs.getLong("id", -1) + "&removeAll=false&productId=" + ((MessageInfo) this.items.get(position)).getSentAt()) + "&isConsultant=false";
        Utilities.ignoreConfigValueTwo("assign", removeUrl);
        // The loader is shown before the request is queued and is dismissed on both the response
        // and the error path.
        LoaderDialogHelper.showLoader(this.activity, this.activity.getResources().getString(R.string.loading_dialogue));
        // Volley method 2 is PUT; every parameter is in the query string.
        Request request = new StringRequest(2, removeUrl, new Response.Listener() {
                public void handleResponse(String response) {
                    // Dismissed first so the dialog closes even when the body is not valid JSON.
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        // Only 'success' removes the local entry; otherwise the server's 'reason'
                        // string appears as a short toast. A missing 'status' or 'reason' key
                        // throws JSONException, which is only printed.
                        if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                            TeldetraListAdapter.this.items.remove(position);
                            // A full refresh rebinds every row, so click listeners capture the
                            // shifted positions; without it, rows after the removed one would keep
                            // positions one too high.
                            TeldetraListAdapter.this.notifyDataSetChanged();
                            // The listener runs after the local removal, so it sees the shortened
                            // list.
                            TeldetraListAdapter.this.deleteListener.removeItem2(TeldetraListAdapter.this.items, position);
                            return;
                        }
                        Utilities.showShortToast(TeldetraListAdapter.this.activity, jSONObject.getString("reason"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network failure the item stays in the list and no message is shown.
                    LoaderDialogHelper.dismissLoader();
                }
            }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", TeldetraListAdapter.this.prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + TeldetraListAdapter.this.prefs.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", TeldetraListAdapter.this.prefs.getString("app_version", ""));
                hashMap.put("Accept-Language", TeldetraListAdapter.this.prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60-second timeout and no retries, so each delete is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    public void bindTeldetra(TeldetraViewHolder teldetraViewHolder, final int position) {
        final MessageInfo messageInfo = (MessageInfo) this.items.get(position);
        teldetraViewHolder.teldetraName.setText(Html.fromHtml(messageInfo.getSender()));
        // An empty text skips the image load and shows teldetra_bg_new directly. Any other value
        // is trimmed before use as the URL.
        if (messageInfo.getText().equalsIgnoreCase("")) {
            teldetraViewHolder.userPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(messageInfo.getText().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(teldetraViewHolder.userPic);
        }
        // Both click handlers capture the bind-time position and read items.get(position) when clicked,
        // not when bound.
        teldetraViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeldetraListAdapter teldetraListAdapter = TeldetraListAdapter.this;
                teldetraListAdapter.removeItem((MessageInfo) teldetraListAdapter.items.get(position), position);
            }
        });
        teldetraViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pooja screen opens only when the type is POOJA and getReadAt is not -1; e.g.
                // type POOJA with readAt -1 opens ProductDetailsActivity with just the product id.
                if (messageInfo.getType() == ProductType.POOJA && messageInfo.getReadAt() != -1) {
                    Intent intent = new Intent(TeldetraListAdapter.this.activity, PoojaProductDetailsActivity.class);
                    intent.putExtra("product_id", ((MessageInfo) TeldetraListAdapter.this.items.get(position)).getSentAt());
                    intent.putExtra("pcmId", ((MessageInfo) TeldetraListAdapter.this.items.get(position)).getReadAt());
                    TeldetraListAdapter.this.activity.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(TeldetraListAdapter.this.activity, ProductDetailsActivity.class);
                    intent2.putExtra("product_id", ((MessageInfo) TeldetraListAdapter.this.items.get(position)).getSentAt());
                    TeldetraListAdapter.this.activity.startActivity(intent2);
                }
            }
        });
    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TeldetraViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.astromall_global_search, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder builds TeldetraViewHolder for every view type.
        bindTeldetra((TeldetraViewHolder) viewHolder, position);
    }

    /**
     * Looks up the name, picture, delete icon and tappable parent layout once per inflated row.
     */
    public class TeldetraViewHolder extends RecyclerView.ViewHolder {
        private TextView teldetraName;
        private ImageView deleteIcon;
        private LinearLayout parentLayout;
        private ImageView userPic;

        public TeldetraViewHolder(View view) {
            super(view);
            this.teldetraName = (TextView) view.findViewById(R.id.astrologername);
            this.userPic = (ImageView) view.findViewById(R.id.userPicIV);
            this.deleteIcon = (ImageView) view.findViewById(R.id.delete);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.prentLL);
        }
    }
}
