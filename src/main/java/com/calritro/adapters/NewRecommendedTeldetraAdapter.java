/*
 * Shows a list of Consultant records as RecyclerView rows. Each row has a name, a per-minute
 * price, skills, an optional label badge with a gradient, a photo and a call or chat button styled
 * from the consultant's status string and video-busy flag. onCreateViewHolder inflates one layout,
 * and onBindViewHolder hands each row to bindTeldetra, which wires two tap paths. A row tap logs
 * analytics and passes the consultant to the OnClickRecommendedTeldetra callback. A photo tap logs
 * analytics, fetches the profile with Volley and opens the profile screen when the reply reports
 * success.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRecommendedTeldetraAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose entries are cast to Consultant at bind time, so any other element type fails
     * with a ClassCastException when its row is bound.
     */
    private ArrayList items = new ArrayList<>();
    /**
     * May be null; notifyItemClicked then drops row taps, including their analytics.
     */
    private OnClickRecommendedTeldetra clickListener;
    private long userId = -1;
    private long lastSelectedId = -1;
    private SharedPreferences preferences;
    private Activity activity;

    /**
     * Compared with AppConstants.chatServiceType to choose the chat or call button text and the
     * chat or call analytics source; any other value counts as call.
     */
    private int serviceType = AppConstants.chatServiceType;
    private String timeZone;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    private String appVersion;

    /**
     * Stores the caller's list by reference, so later changes to it show in the rows only after
     * the caller notifies the adapter. Preference values, the analytics instances and the package
     * version are read once here and shared by every bind and tap.
     */
    public NewRecommendedTeldetraAdapter(Activity context, int serviceType, ArrayList topPriority, OnClickRecommendedTeldetra clickListener){
        this.items = topPriority;
        this.activity = context;
        this.preferences  = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.timeZone = preferences.getString("user_time_zone", "");
        this.userId   = preferences.getLong("id", -1);
        this.serviceType = serviceType;
        this.clickListener = clickListener;
        this.analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
        try {
            // If the package lookup fails, the stack trace is printed and appVersion stays null;
            // the request headers read their version from preferences instead.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets every view on each call because holders are recycled, so each branch must overwrite
     * whatever a previous row left behind. The click lambdas capture this bind's position, so a
     * tap reports the index the row had when last bound.
     */
    public void bindTeldetra(TeldetraViewHolder holder, final int position) {
        final Consultant teldetra = (Consultant) items.get(position);

        holder.nameText.setText(teldetra.getName());
        holder.priceText.setText(Utilities.formatCurrencyFallback(teldetra.getNetPrice()) + activity.getResources().getString(R.string.per_minute));


        // A null or empty skill clears the text so a recycled row does not keep the previous
        // consultant's skills.
        if (teldetra.getSkill() != null && !teldetra.getSkill().isEmpty()) {
            holder.skillsText.setText(teldetra.getSkill());
        } else {
            holder.skillsText.setText("");
        }

        // Label id 0 hides the badge. Ids 1, 2 and 4 get their own solid colors and gradient,
        // while any other nonzero id shows the label text without setting colors here.
        if (teldetra.getLabelId() == 0) {

            holder.mustTryText.setVisibility(View.GONE);
            holder.mustTryText.setText("");
        } else {

            holder.mustTryText.setVisibility(View.VISIBLE);
            holder.mustTryText.setText(teldetra.getLabel());
            if (teldetra.getLabelId() == 1) {
                holder.mustTryText.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (teldetra.getLabelId() == 2) {
                holder.mustTryText.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (teldetra.getLabelId() == 4) {
                holder.mustTryText.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }
            // Clears any gradient left on the recycled row's paint first, so only ids 1, 2 and 4
            // end up with a shader.
            holder.mustTryText.getPaint().setShader(null);
            // Any exception while building a gradient is swallowed, leaving the solid colors set
            // above.
            try {
                if (teldetra.getLabelId() == 1) {
                    holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    // Gradient runs from the origin to the measured width of the label text and
                    // the text size. CLAMP extends the end colors past that box, so text longer
                    // than the measurement keeps the last color.
                    LinearGradient linearGradient = new LinearGradient(0, 0, holder.mustTryText.getPaint().measureText(holder.mustTryText.getText().toString()), holder.mustTryText.getTextSize(),
                            new int[]{activity.getResources().getColor(R.color.silver_color_1), activity.getResources().getColor(R.color.silver_color_2), activity.getResources().getColor(R.color.silver_color_3)}, null,
                            Shader.TileMode.CLAMP);

                    holder.mustTryText.getPaint().setShader(linearGradient);
                } else if (teldetra.getLabelId() == 2) {
                    holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    LinearGradient linearGradient = new LinearGradient(0, 0, holder.mustTryText.getPaint().measureText(holder.mustTryText.getText().toString()), holder.mustTryText.getTextSize(),
                            new int[]{activity.getResources().getColor(R.color.gold_color_1), activity.getResources().getColor(R.color.gold_color_2), activity.getResources().getColor(R.color.gold_color_3)}, null,
                            Shader.TileMode.CLAMP);
                    holder.mustTryText.getPaint().setShader(linearGradient);

                } else if (teldetra.getLabelId() == 4) {
                    holder.mustTryText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    LinearGradient linearGradient = new LinearGradient(0, 0, holder.mustTryText.getPaint().measureText(holder.mustTryText.getText().toString()), holder.mustTryText.getTextSize(),
                            new int[]{activity.getResources().getColor(R.color.celebrity_color_1), activity.getResources().getColor(R.color.celebrity_color_2), activity.getResources().getColor(R.color.celebrity_color_3)}, null,
                            Shader.TileMode.CLAMP);
                    holder.mustTryText.getPaint().setShader(linearGradient);
                }
            } catch (Exception e) {
            }
        }

        // Photo taps go to onImageClick, which logs analytics and fetches the profile instead of
        // calling the click listener.
        holder.userImage.setOnClickListener(view -> onImageClick(teldetra, position, holder, view));

        holder.mainLayout.setOnClickListener(view -> notifyItemClicked(teldetra, position, view));

        // A blank or whitespace-only pic id shows the local placeholder; otherwise Picasso loads
        // the trimmed id appended to the image base URL and shows the same drawable while loading
        // and on error.
        if (teldetra.getPicId().trim().isEmpty()) {
            holder.userImage.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get()
                    .load(AppConstants.imageBaseUrl + teldetra.getPicId().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.userImage);
        }

        // Default button text; the ASK, NOTAVILABLE and video-busy branches below replace it.
        if (serviceType == AppConstants.chatServiceType) {
            holder.callText.setText(activity.getResources().getString(R.string.chat));
        } else {
            holder.callText.setText(activity.getResources().getString(R.string.call));
        }

        // Status strings are matched case-insensitively, and any value not listed falls to the
        // final green styling.
        if (teldetra.getSpecialization().equalsIgnoreCase("BUSY")) {

            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));

            if (teldetra.getWait() > 0) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));

                // Wait arrives in seconds; shown as minutes, hours and minutes, or days and hours.
                long wait = teldetra.getWait() / 60;
                // Example: 4500 s gives 75 min, which is over 60, so the text is 1h 15m. 30 s
                // gives 0, raised to 1m. 3600 s gives exactly 60, so 60m. 90000 s gives 1500 min,
                // 25 hours and 0 min, and since hours exceed 24 the text becomes 1d 1h. 86400 s
                // gives 24h 0m, because only more than 24 hours switches to days.
                String waitString;
                long hours = 0;

                if (wait < 1) {
                    wait = 1;
                }

                if (wait > 60) {
                    hours = wait / 60;
                    long mins = wait % 60;
                    waitString = hours + "h " + mins + "m";
                } else {
                    long mins = wait;
                    waitString = mins + "m";
                }
                if (hours > 24) {
                    waitString = hours / 24 + "d " + hours % 24 + "h ";

                }
                // replaceAll reads /@TIME as a regular expression and treats $ or backslash in the
                // replacement as special characters.
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", waitString));
            } else {
                holder.onlineTimeText.setVisibility(View.INVISIBLE);
            }

        } else if (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE")) {

            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));

            // An empty next-session string shows the currently-offline text; otherwise the
            // next-session value goes into the online-in template in dark green.
            if (teldetra.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));

                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", teldetra.getNextSession()));
            }

        } else if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {

            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.onlineTimeText.setVisibility(View.INVISIBLE);
        } else if (teldetra.getSpecialization().equalsIgnoreCase("ASK")) {

            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));

        } else if (teldetra.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {

            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));

            holder.callText.setText(activity.getResources().getString(R.string.offline));

        } else {

            // Plain available styling for any status not matched above.
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green_rounded);
            holder.onlineTimeText.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
        }
        // Runs after the status chain, so a video-busy teldetra always ends with the blue
        // waiting-list styling, whatever the status string set.
        if (teldetra.getVideoBusy()) {

            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.INVISIBLE);

            if (teldetra.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.INVISIBLE);
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));

                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", teldetra.getNextSession()));
            }
        }
        // Reapplies the blue styling and hides the time line for INPROGRESS after the video-busy
        // block, so that status ends with blue styling whether or not the video-busy block ran.
        // The button text stays as set before.
        if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {

            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.onlineTimeText.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));

        }
        // Every bind leaves onlineTimeText GONE, taking no layout space, whatever visibility the
        // branches above chose. The text and color they set remain on the view.
        holder.onlineTimeText.setVisibility(View.GONE);
    }
    /**
     * Logs the profile view to CleverTap, Adjust and Firebase with the bound position as the
     * sequence, then starts the profile fetch.
     */
    private void onImageClick(Consultant teldetra, int position, TeldetraViewHolder holder, View view) {
        Utilities.trackCleverTapNotSureProfileView(cleverTap, teldetra.getName(), position);
        // Sends the same Adjust event token as a row tap, with the teldetra name and the bound
        // position as parameters.
        AdjustEvent adjustEvent1 = new com.adjust.sdk.AdjustEvent("n2cncv");
        adjustEvent1.addCallbackParameter("Teldetra_Name", teldetra.getName());
        adjustEvent1.addCallbackParameter("Sequence", String.valueOf(position));
        Adjust.trackEvent(adjustEvent1);
        Utilities.logTeldetraProfileView(analytics, teldetra.getName(), position);
        // Reads the item at the position captured when the row was bound, not the teldetra
        // argument.
        openProfile((Consultant) items.get(position), holder, position);
    }

    /**
     * Fetches the consultant's profile by id with a GET request. On a success status it logs the
     * view with a Bottom_recommendation source that depends on serviceType, then opens the profile
     * screen. Any other status shows the reply's reason as a toast.
     */
    private void openProfile(Consultant teldetra, TeldetraViewHolder holder, int position) {
        String url = AppConstants.profileUrlPrefix + teldetra.getConsultantId();
        // onResponse only delegates to onSuccess, so the parsing and navigation live in a single
        // method.
        Request stringRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws JSONException when the status key is absent; the catch
                    // below prints it and no screen or toast is shown.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        if (serviceType == AppConstants.chatServiceType) {
                            Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Bottom_recommendation_chat", teldetra.getName());
                            Utilities.trackAdjustSourceTeldetra("yng42o", "Bottom_recommendation_chat", teldetra.getName());
                            Utilities.trackFacebookContentName(activity, "Teldetra_profile_page_view", "Bottom_recommendation_chat", teldetra.getName());
                            Utilities.logFirebaseTeldetraName(analytics, activity, "Bottom_recommendation_chat", "Teldetra_profile_page_view", teldetra.getName());
                        } else {
                            Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Bottom_recommendation_call", teldetra.getName());
                            Utilities.trackAdjustSourceTeldetra("yng42o", "Bottom_recommendation_call", teldetra.getName());
                            Utilities.trackFacebookContentName(activity, "Teldetra_profile_page_view", "Bottom_recommendation_call", teldetra.getName());
                            Utilities.logFirebaseTeldetraName(analytics, activity, "Bottom_recommendation_call", "Teldetra_profile_page_view", teldetra.getName());
                        }

                        // Stores a profile link built from the reply's message on the Consultant,
                        // and that object is then passed to the profile screen as a Serializable
                        // or Parcelable extra.
                        teldetra.setNotes("https://consult.example/best-teldetra/" + jsonObject.getString("message"));
                        Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                        // SINGLE_TOP reuses the profile activity if it is already at the top of
                        // the task instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("serviceId", serviceType);
                        intent.putExtra("teldetra_details", teldetra);
                        activity.startActivity(intent);
                    } else {
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success and failure branches and after a JSON error, so the
                // row is clickable and enabled again whatever the reply held.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show nothing to the user; they only restore the row's
                // clickable and enabled state.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.languageHeaderKey, ""));
                return headers;
            }
        };
        // 60-second timeout with zero retries, so each profile tap sends the request exactly once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application request queue, which calls back through the listeners
        // above.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @NonNull
    @Override
    public TeldetraViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter has a single view type. The row is inflated against the parent for its
        // layout params but not attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.viewholder_trending_astrologers, parent, false);
        return new TeldetraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TeldetraViewHolder.
        bindTeldetra((TeldetraViewHolder) holder, position);
    }

    /**
     * Receives the tapped consultant and the position it had when its row was bound.
     */
    public interface OnClickRecommendedTeldetra {
        void onTeldetraSelected(Consultant teldetra, int position);
    }

    /**
     * Looks up the row's views once when it is inflated, so binds reuse these references instead
     * of searching the view tree.
     */
    public class TeldetraViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        ImageView userImage;
        TextView mustTryText;
        RelativeLayout mainLayout;
        TextView callText;
        RelativeLayout callLayout;
        TextView onlineTimeText;
        TextView skillsText;

        public TeldetraViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameET);
            priceText = itemView.findViewById(R.id.price);
            userImage = itemView.findViewById(R.id.user_pic);
            mustTryText = itemView.findViewById(R.id.mustTryTv);
            mainLayout = itemView.findViewById(R.id.main);
            callText = itemView.findViewById(R.id.call_tv);
            callLayout = itemView.findViewById(R.id.call_rl);
            onlineTimeText = itemView.findViewById(R.id.online_time);
            skillsText = itemView.findViewById(R.id.SkillsTv);
        }
    }

    /**
     * Analytics are logged only when a listener is set, so without one a row tap has no effect.
     */
    private void notifyItemClicked(Consultant teldetra, int position, View view) {
        if (clickListener != null) {
            // Same Adjust token and parameters as the photo tap, so row and photo taps cannot be
            // told apart in that event.
            AdjustEvent adjustEvent1 = new com.adjust.sdk.AdjustEvent("n2cncv");
            adjustEvent1.addCallbackParameter("Teldetra_Name", teldetra.getName());
            adjustEvent1.addCallbackParameter("Sequence", String.valueOf(position));
            Adjust.trackEvent(adjustEvent1);
            Utilities.trackCleverTapNotSureTry(cleverTap, teldetra.getName(), position);
            Utilities.logCategoryClick(analytics, teldetra.getName(), position);

            clickListener.onTeldetraSelected(teldetra, position);
        }
    }
}
