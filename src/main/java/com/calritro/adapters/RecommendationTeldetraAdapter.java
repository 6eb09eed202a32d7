/*
 * Binds a list of Consultant items into rows showing name, per-minute price and photo, and handles
 * taps on a row. A tap logs analytics events, disables the row, then asks the server for a
 * similar-profile link. On success it stores that link on the consultant, opens the profile screen
 * and posts a profile-view record, and in every outcome it re-enables the row. Photos come from a
 * private on-disk folder when present; otherwise they load from the network, and a second load
 * saves them into that folder through BitmapSaveTarget.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationTeldetraAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Holds Consultant elements only, because bindTeldetra casts each one and any other type
     * throws ClassCastException. The constructor swaps in the caller's list reference, so later
     * changes to that list need a notify call before the rows reflect them.
     */
    ArrayList items = new ArrayList();
    String timeZone;
    SharedPreferences prefs;
    long userId = -1;
    CleverTapAPI cleverTap;
    /**
     * Id passed in by the caller and sent as consultantIdShow in sendProfileView, alongside the
     * tapped consultant's own id.
     */
    private long consultantId = -1;
    FirebaseAnalytics firebaseAnalytics;
    int serviceId = AppConstants.DEFAULT_SERVICE_ID;
    String appVersion;
    public interface MyInterface {

    }
    /**
     * Reads time zone and user id from the private "userdetail" preferences, where missing keys
     * give "" and -1, and gets the CleverTap and Firebase instances from the activity. appVersion
     * stays null if the package lookup fails.
     */
    public RecommendationTeldetraAdapter(Activity activity, ArrayList items, long consultantId, int serviceId) {
        this.items = items;
        this.activity = activity;
        prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        userId = prefs.getLong("id", -1);
        this.consultantId = consultantId;
        this.serviceId = serviceId;
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // still passed so the row's layout params resolve.
        view = LayoutInflater.from(activity).inflate(R.layout.single_view_calling_astrologerlist_recoomandation, parent, false);
        return new RecommendationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only returns RecommendationViewHolder.
        bindTeldetra((RecommendationViewHolder) holder1, position);
    }

    public void bindTeldetra(final RecommendationViewHolder holder, final int position) {
        final Consultant consultant = (Consultant) items.get(position);
        holder.nameView.setText(consultant.getName());
        // Price text is the fallback currency format of the net price, followed by the per-minute
        // string resource.
        holder.priceView.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.per_minute));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> prop = new HashMap<String, Object>();
                prop.put("Teldetra_name", consultant.getName());
                if (consultant.getFeatured()) {
                    if (consultant.getFoCount() != 0) {
                        prop.put("price", consultant.getNetPrice() + activity.getResources().getString(R.string.per_minute));
                    } else {
                        prop.put("price", consultant.getNetPrice() + activity.getResources().getString(R.string.per_minute));
                    }
                } else {
                    prop.put("price", consultant.getNetPrice() + activity.getResources().getString(R.string.per_minute));
                }
                // The event map carries the name and the raw, not currency-formatted, net price
                // with the per-minute suffix.
                cleverTap.pushEvent("Astro_profile_similar_astrologers", prop);

                AdjustEvent event1 = new AdjustEvent("clunzp");
                event1.addCallbackParameter("Teldetra_name", consultant.getName());
                Adjust.trackEvent(event1);

                // Disabling the row before the request stops repeated taps from queuing duplicate
                // requests and profile launches. fetchSimilarTeldetra turns it back on in both its
                // success and error listeners.
                holder.container.setClickable(false);
                holder.container.setEnabled(false);
                fetchSimilarTeldetra(consultant, holder, position);
            }
        });
        // getPicId must be non-null here. A blank id shows the default drawable and skips all
        // loading.
        if (consultant.getPicId().trim().isEmpty()) {
            holder.photoView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            ContextWrapper cw = new ContextWrapper(activity);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // The file name is the trimmed picture id, so the id " p1.jpg " maps to
            // imageDir/p1.jpg. That is the same name createImageTarget writes to, so a picture
            // saved once is read from disk on later binds.
            File myPath = new File(directory, consultant.getPicId().trim());

            if (myPath.exists()) {
                if (!AppConstants.DEBUG)
                    new StringBuilder().append(myPath).append("");
                Picasso.get()
                        .load(myPath)
                        .placeholder(R.drawable.teldetra_bg_new)
                        .error(R.drawable.teldetra_bg_new)
                        .into(holder.photoView);
            } else {
                if (!AppConstants.DEBUG)
                    new StringBuilder().append(myPath).append("");
                Picasso.get()
                        .load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim())
                        .placeholder(R.drawable.teldetra_bg_new)
                        .error(R.drawable.teldetra_bg_new)
                        .into(holder.photoView);

                // Download once more to cache the picture on disk
                Picasso.get()
                        .load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim())
                        .into(createImageTarget(activity, "imageDir", consultant.getPicId().trim()));
            }
        }
    }

    // Picasso holds targets weakly, so the save targets are kept reachable here.
    private final ArrayList<Target> saveTargets = new ArrayList<>();

    /**
     * Creates the private directory named pathToSave through getDir if it is missing, and returns
     * a target that saves the loaded bitmap there under fileName. Every call appends to
     * saveTargets, which keeps the target reachable for as long as the adapter is.
     */
    Target createImageTarget(Context context, String pathToSave, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(pathToSave, Context.MODE_PRIVATE);

        Target target = new BitmapSaveTarget(this, directory, fileName);
        saveTargets.add(target);
        return target;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecommendationViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        ImageView photoView;
        LinearLayout container;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nameET);
            priceView = (TextView) itemView.findViewById(R.id.price);
            photoView = (ImageView) itemView.findViewById(R.id.user_pic);
            container = (LinearLayout) itemView.findViewById(R.id.main);
        }
    }

    private void fetchSimilarTeldetra(final Consultant consultant, final RecommendationViewHolder holder, final int position) {
        // The consultant id is appended directly to the base URL, and the whole URL is trimmed
        // before the GET.
        String url = AppConstants.SIMILAR_URL+consultant.getConsultantId();
        StringRequest teldetra_detail_request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    // Status is matched case-insensitively. A non-JSON body or a missing "status"
                    // or "reason" key throws JSONException, which is printed and skips the rest of
                    // the branch.
                    if (status.equalsIgnoreCase("success")) {
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Profile_similar_consultant", consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", "Profile_similar_consultant", consultant.getName());
                        Utilities.trackFacebookContentName(activity,"Teldetra_profile_page_view", "Profile_similar_consultant", consultant.getName() );

                        Utilities.logFirebaseTeldetraName(firebaseAnalytics, activity, "Profile_similar_consultant", "Teldetra_profile_page_view" , consultant.getName());

                        // The response message is appended to a fixed base URL and stored with
                        // setNotes, so the Consultant passed as the "teldetra_details" extra
                        // carries the link. The same list item keeps the change.
                        consultant.setNotes("https://teldetra-app.example/best-teldetra/"+obj.getString("message"));
                        Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                        intent.putExtra("serviceId", serviceId);
                        intent.putExtra("teldetra_details", consultant);
                        activity.startActivity(intent);

                        // The profile-view record is posted only on success and only after
                        // startActivity.
                        sendProfileView(consultant);
                    }else {
                        Utilities.showShortToast(activity,obj.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the row is re-enabled whether the status was
                // success, failure or unparseable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.container.setClickable(true);
                        holder.container.setEnabled(true);

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.container.setClickable(true);
                        holder.container.setEnabled(true);
                    }
                });
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        // A 60-second timeout with zero retries means a slow or failed call reaches the error
        // listener after a single attempt.
        teldetra_detail_request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(teldetra_detail_request);

    }

    private void sendProfileView(final Consultant consultant) {
        // userId is read from preferences at call time (-1 if absent), consultantIdShow is the
        // constructor's id, and consultantId is the tapped consultant's id, all sent as query
        // parameters on the POST.
        String url = AppConstants.CONSULTANT_VIEW_URL + "?userId=" + prefs.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&consultantIdShow=" + consultantId + "&consultantId=" + consultant.getConsultantId();
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    status.equalsIgnoreCase("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                // Unlike the similar-profile request, this one adds the stored auth token and the
                // user id, which defaults to "-1".
                params.put("Authorization", prefs.getString(AppConstants.AUTH_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        // Uses the same single-attempt, 60-second policy as the similar-profile request.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
