/*
 * Cards show each Consultant's HTML-decoded name and photo. A card tap logs a profile view to
 * CleverTap, Firebase and Adjust, disables the card, then asks the server for a slug before
 * opening the profile screen; the card is re-enabled whichever way that request ends. A delete tap
 * sends a PUT with a loader dialog shown; success removes the entry, refreshes the list and
 * reports to DeleteItemsTeldetra. Both requests go through AppController's Volley queue with
 * headers read from the "userdetail" preferences.
 */
package com.calritro.adapters;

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

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teldetra search results. Tapping a card fetches a slug and opens the profile. The delete icon
 * removes the teldetra on the server and, only on success, drops it from the list.
 */
public class GlobalSearchAstrolgoerAdapter extends RecyclerView.Adapter<GlobalSearchAstrolgoerAdapter.TeldetraViewHolder> {
    /**
     * Serves as the context for inflation, preferences and image loading, and is also used to
     * start the profile screen and post UI updates.
     */
    Activity activity;
    SharedPreferences prefs;
    String timeZone;
    /**
     * Holds the caller's list by reference, so a successful removal also changes the caller's
     * list, which is then handed back to deleteListener.
     */
    private ArrayList<Consultant> astrologers = new ArrayList<>();
    private long userId = -1;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;

    /**
     * Called without a null check after a successful removal, so it must be non-null by then.
     */
    private DeleteItemsTeldetra deleteListener;

    public GlobalSearchAstrolgoerAdapter(Activity activity, ArrayList<Consultant> astrologers, DeleteItemsTeldetra deleteListener) {
        this.astrologers = astrologers;
        this.activity = activity;
        prefs = this.activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        // timeZone and userId are read once here, so later preference changes are not seen through
        // these fields. assignTeldetra reads the id from prefs on every call.
        timeZone = prefs.getString("user_time_zone", "");
        userId = prefs.getLong("id", -1);
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.cleverTap = CleverTapAPI.getDefaultInstance(activity);
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }

    @Override
    public void onBindViewHolder(TeldetraViewHolder holder, int position) {
        bindTeldetra(holder, position);
    }

    public void bindTeldetra(final TeldetraViewHolder holder, final int position) {
        // Positions past the end return early and leave the holder showing whatever it was bound
        // with before.
        if (position >= this.astrologers.size()) {
            return;
        }
        final Consultant cr = this.astrologers.get(position);
        // Html.fromHtml renders markup and entities in the name, so an encoded ampersand displays
        // as "&".
        holder.nameView.setText(Html.fromHtml(cr.getName()));
        // An empty picture id shows the default drawable; getPicId must not return null here.
        if (cr.getPicId().equalsIgnoreCase("")) {
            holder.photoView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            // The trimmed id is loaded as a URL, with the default drawable shown while loading and
            // on failure.
            Glide.with(this.activity).load(cr.getPicId().trim()).error(R.drawable.teldetra_bg_new).placeholder(R.drawable.teldetra_bg_new).into(holder.photoView);
            Picasso.get().load(cr.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.photoView);
        }
        // The delete icon goes through onCardClick, which starts the removal request; the position
        // is the one captured at bind time.
        holder.deleteView.setOnClickListener(v -> onCardClick(position, v));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time because the list may have shrunk since this row was
                // bound.
                if (position >= astrologers.size()) {
                    return;
                }
                // The card is made non-clickable and disabled before the request so repeated taps
                // cannot start a second one; every exit of openProfile restores both flags.
                holder.parentLayout.setClickable(false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", "home");
                map.put("teldetra_name", cr.getName());
                cleverTap.pushEvent("Home_teldetra_profile_viewed", map);
                Utilities.logHomeTeldetraClick(analytics, activity, "home", cr.getName(), "Home_teldetra_profile_viewed");
                holder.parentLayout.setEnabled(false);
                // Callback parameters carry the same source and name as the CleverTap event.
                AdjustEvent event = new AdjustEvent("fnkyau");
                event.addCallbackParameter("from", "Home");
                event.addCallbackParameter("teldetra_name", cr.getName());
                Adjust.trackEvent(event);
                openProfile(cr, holder);
            }
        });

    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.teldetra_search_adapter, parent, false);
        return new TeldetraViewHolder(itemView);
    }

    public class TeldetraViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView photoView;
        private ImageView deleteView;
        private LinearLayout parentLayout;

        public TeldetraViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.astrologername);
            photoView = (ImageView) itemView.findViewById(R.id.userPicIV);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.prentLL);
            deleteView = (ImageView) itemView.findViewById(R.id.delete);
        }
    }


    private void openProfile(Consultant currentTeldetra, TeldetraViewHolder holder) {
        // The slug endpoint takes the consultant id appended directly to the base URL.
        String url = AppConstants.TELDETRA_SLUG_URL + currentTeldetra.getConsultantId();

        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // The returned slug is appended to a fixed profile base and stored in the
                        // consultant's notes before it is sent as an extra, so the opened screen
                        // receives it.
                        currentTeldetra.setNotes("https://stargazer.example/best-teldetra/" + jsonObject.getString("message"));
                        Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                        intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                        // putExtra with a Consultant only compiles if Consultant is Parcelable or
                        // Serializable.
                        intent.putExtra("teldetra_details", currentTeldetra);
                        activity.startActivity(intent);

                    } else {
                        // A non-success status shows the server's "reason" text instead of opening
                        // anything.
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }


                } catch (JSONException e) {
                    // A parse error is only logged; the card is still re-enabled below.
                    e.printStackTrace();
                }
                // Runs after success, server failure or a parse error alike; runOnUiThread
                // executes at once when already on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.parentLayout.setClickable(true);
                        holder.parentLayout.setEnabled(true);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without this, a network error would leave the card disabled for good.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.parentLayout.setClickable(true);
                        holder.parentLayout.setEnabled(true);
                    }
                });
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Unlike the removal request, no Authorization or id header is sent; missing
                // preference values become empty strings.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        int socketTimeout = 60 * 1000;

        // 60000 ms timeout, zero retries and a backoff multiplier of 1.0: a single attempt that
        // waits up to a minute.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(request);
    }

    public interface DeleteItemsTeldetra {
        /**
         * Receives the list after removal and the index that was removed.
         */
        void removeItem(ArrayList<Consultant> astList, int position);
    }

    private void onCardClick(int position, View view) {
        // Guards against a stale position from an older bind after the list shrank.
        if (position >= astrologers.size()) {
            return;
        }
        Consultant currentTeldetra = astrologers.get(position);
        assignTeldetra(currentTeldetra, position);

    }

    private void assignTeldetra(final Consultant currentTeldetra, final int position) {
        // The user id is read from prefs on each call, and only this one consultant is removed.
        // For example, user 17 and consultant 42 give the query
        // "?userId=17&removeAll=false&consultantId=42&isConsultant=true".
        String url = AppConstants.REMOVE_TELDETRA_URL + "?userId="+prefs.getLong("id",-1)+"&removeAll=false&consultantId=" + astrologers.get(position).getConsultantId()+"&isConsultant=true";
        Utilities.ignoreConfigValueTwo("assign", url);

        // The loader is dismissed first in both the response and the error listener, so it closes
        // however the request ends.
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // Removes by the index captured at tap time, then
                                // notifyDataSetChanged rebinds the visible rows so their captured
                                // positions match the shorter list before the listener is told.
                                astrologers.remove(position);
                                notifyDataSetChanged();
                                deleteListener.removeItem(astrologers, position);
                            } else {
                                // Failure leaves the list unchanged and shows the server's reason.
                                Utilities.showShortToast(activity, jsonObject.getString("reason"));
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

        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // A missing token is sent as an empty string and a missing id as -1.
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        int socketTimeout = 60 * 1000;

        // The same single-attempt, one-minute policy as the profile request.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(request);
    }
}
