/*
 * Binds a list of consultants into RecyclerView rows, each showing name, price, skills, a tier
 * label, photo and a status button whose colour and caption follow the consultant's specialization
 * string and waitlist flag. The constructor reads stored user preferences and the analytics
 * clients once. onCreateViewHolder inflates a row, and onBindViewHolder hands it to bindItemView,
 * which resets reused views before applying the consultant's state. Tapping the row passes the
 * consultant to the supplied listener. Tapping the photo fires tracking events and a Volley GET
 * whose success response opens the profile screen, with serviceId choosing chat or call captions
 * and event source names.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class LeaveWaitListTeldetraAdapter  extends RecyclerView.Adapter{
    /**
     * Raw list whose elements must all be Consultant, because bind and profile clicks cast them;
     * the constructor keeps the caller's list itself, so caller changes show up after the caller
     * notifies the adapter.
     */
    private ArrayList astrologers = new ArrayList();
    private SharedPreferences prefs;
    private String timeZone;
    /**
     * userId comes from the "id" preference and stays -1 when that key is absent.
     */
    private long userId = -1, pendingId = -1;
    private Activity activity;
    private OnClickRecommendedTeldetra listener;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    private String appVersion;
    /**
     * Default only; the constructor always overwrites it with the caller's serviceId.
     */
    private int serviceId = AppConstants.CHAT_SERVICE_ID;


    /**
     * The astrologers list must be non-null, because getItemCount calls size() on it directly.
     */
    public LeaveWaitListTeldetraAdapter(Activity activity, ArrayList astrologers, int serviceId, OnClickRecommendedTeldetra listener) {
        this.astrologers = astrologers;
        this.activity = activity;
        // Preferences file "userdetail" is kept so the profile request can read the version and
        // language headers when it is sent, not only at construction.
        prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.timeZone = prefs.getString("user_time_zone", "");
        this.userId = prefs.getLong("id", -1);
        this.listener = listener;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.cleverTap = CleverTapAPI.getDefaultInstance(activity);
        this.serviceId = serviceId;

        // If the package lookup fails, the stack trace is printed and appVersion stays null.
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for a tap on a row's main layout; it receives the bound consultant and the adapter
     * position captured when the row was bound.
     */
    public interface OnClickRecommendedTeldetra {
        void onClick(Consultant consultant, int pos);
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }

    /**
     * Caches every child view once per inflated row, so repeated binds avoid findViewById calls.
     */
    public class WaitListViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, mustTryView, skillsView, callText, onlineTimeView;
        ImageView userPicView;
        RelativeLayout mainLayout, callLayout;
        ColorStateList defaultPriceColors;

        public WaitListViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.nameET);
            this.priceView = itemView.findViewById(R.id.price);
            // The layout's original price colours are saved here so each bind can restore them
            // after a featured row turned the text red.
            this.defaultPriceColors = priceView.getTextColors();
            this.userPicView = itemView.findViewById(R.id.user_pic);
            this.mustTryView = itemView.findViewById(R.id.mustTryTv);
            this.mainLayout = itemView.findViewById(R.id.main);
            this.callText = itemView.findViewById(R.id.call_tv);
            this.callLayout = itemView.findViewById(R.id.call_rl);
            this.onlineTimeView = itemView.findViewById(R.id.online_time);
            this.skillsView = itemView.findViewById(R.id.SkillsTv);
        }
    }


    /**
     * Every branch here writes text, colour or visibility explicitly, because RecyclerView reuses
     * holders and any property left unset would keep the previous consultant's look.
     */
    public void bindItemView(final WaitListViewHolder holder, final int position) {
        final Consultant data = (Consultant) this.astrologers.get(position);
        holder.nameView.setText(data.getName());
        holder.priceView.setText(Utilities.formatCurrencyFallback(data.getPrice()) + activity.getResources().getString(R.string.per_minute));
        // Restores the default price colour first; the featured branch then overrides both colour
        // and text, so a featured row always shows "FREE" instead of the formatted price.
        holder.priceView.setTextColor(holder.defaultPriceColors);
        if (data.getFeatured()) {
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.priceView.setText("FREE");
        }

        // Hidden first, then shown only for a non-null, non-empty skill string, so a reused row
        // never keeps old skills.
        holder.skillsView.setVisibility(View.GONE);

        if (data.getSkill() != null && !data.getSkill().isEmpty()) {
            holder.skillsView.setText(data.getSkill());
            holder.skillsView.setVisibility(View.VISIBLE);
        }

        // Label id 0 hides the tier label and clears its text. Ids 1, 2 and 4 get their own colour
        // pairs, and any other non-zero id shows the label text with whatever colours the view
        // already has.
        if (data.getLabelId() == 0) {
            holder.mustTryView.setVisibility(View.GONE);
            holder.mustTryView.setText("");
        } else {
            holder.mustTryView.setVisibility(View.VISIBLE);
            holder.mustTryView.setText(data.getLabel());


            if (data.getLabelId() == 1) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (data.getLabelId() == 2) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (data.getLabelId() == 4) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }

            // Clears any gradient left from a previous bind, so the plain text colour set above
            // applies unless a branch below adds a new shader.
            holder.mustTryView.getPaint().setShader(null);
            // If building the gradient throws, the exception is ignored and the label keeps the
            // solid text colour chosen above.
            try {
                if (data.getLabelId() == 1) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    // Gradient runs from the origin to (measured text width, text size), so the
                    // three colours stretch across the label text exactly. CLAMP repeats the edge
                    // colours beyond that range.
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3) //Can be more than 2 colors
                            }, new float[]{0f, 0.5f, 1f}, // Relative position of each colour.
                            Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                } else if (data.getLabelId() == 2) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3) //Can be more than 2 colors
                            }, new float[]{0f, 0.5f, 1f}, // Relative position of each colour.
                            Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                } else if (data.getLabelId() == 4) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3) //Can be more than 2 colors
                            }, new float[]{0f, 0.5f, 1f}, // Relative position of each colour.
                            Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                }
            } catch (Exception e) {
            }

        }


        // The lambda captures the position passed to this bind, so the consultant opened is
        // whichever one holds that index in the list at tap time.
        holder.userPicView.setOnClickListener((view) -> {
            LeaveWaitListTeldetraAdapter.this.onProfileClicked(position, holder, view);

        });


        holder.mainLayout.setOnClickListener(view -> {
            onChatClicked(data, position, view);
        });


        // getPicId must be non-null. A blank id uses the default drawable directly, and otherwise
        // Picasso loads IMAGE_BASE_URL plus the trimmed id, showing the same drawable while
        // loading and on failure.
        if (data.getPicId().trim().isEmpty()) {
            holder.userPicView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + data.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userPicView);
        }

        // Sets the default caption before the status chain, so the ASK and NOTAVILABLE branches
        // and the waitlist block below can replace it.
        if (serviceId == AppConstants.CHAT_SERVICE_ID) {
            holder.callText.setText(activity.getResources().getString(R.string.chat));
        } else {
            holder.callText.setText(activity.getResources().getString(R.string.call));
        }

        // getSpecialization must be non-null and is matched case-insensitively. BUSY, OFFLINE,
        // INPROGRESS, ASK and NOTAVILABLE each get their own style, and any other value falls
        // through to the green style at the end.
        if (data.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            if (data.getWait() > 0) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // Wait time is in seconds; shown as minutes, hours or days
                long temp = data.getWait() / 60;
                // Any positive wait under a minute rounds up to 1 so the row never shows "0m". For
                // example, 30 seconds gives 30 / 60 = 0, which is clamped to 1, giving "1m".
                if (temp < 1)
                    temp = 1;
                long temphrs = 0;
                String time = "";
                // Only totals above 60 minutes switch to hours, so exactly 60 shows "60m". For
                // example, 5400 seconds gives 90 minutes, then 1 hour, then "1h 30m".
                if (temp > 60) {
                    temphrs = temp / 60;
                    time = temphrs + "h " + temp % 60 + "m";
                } else {
                    time = temp + "m";
                }

                // Hour totals above 24 replace the text with days and hours. For example, 100000
                // seconds gives 1666 minutes and 27 hours, then "1d 3h " with its trailing space.
                if (temphrs > 24) {
                    time = (temphrs / 24) + "d " + temphrs % 24 + "h ";
                }
                // replaceAll treats "/@TIME" as a regular expression, but it has no special
                // characters, so it matches that placeholder literally in the resource string.
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", time));
            } else {
                // INVISIBLE rather than GONE keeps the row height the same whether or not a wait
                // time is shown.
                holder.onlineTimeView.setVisibility(View.INVISIBLE);
            }
        } else if (data.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));

            // getNextSession must be non-null. An empty value shows the offline message, and any
            // other value is put into the online_in text in green.
            if (data.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", data.getNextSession()));
            }

        } else if (data.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
        } else if (data.getSpecialization().equalsIgnoreCase("ASK")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
        } else if (data.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.offline));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
        } else {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
        }

        // Runs after the status chain, so a consultant already on the waitlist always shows the
        // blue waiting_list button, whatever the status branch chose. The next-session line is
        // shown only when a next session is known.
        if (data.isInWaitList()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);

            if (data.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.INVISIBLE);
            } else {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", data.getNextSession()));
            }
        }

        // Applied last so an INPROGRESS consultant keeps the blue style with no time line, even
        // after the waitlist block. The caption that block set is left unchanged.
        if (data.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
        }
    }

    @Override
    public WaitListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.viewholder_leave_waitlist_teldetra, parent, false);
        WaitListViewHolder viewHolder = new WaitListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast only because onCreateViewHolder returns this holder type for every view
        // type.
        bindItemView((WaitListViewHolder) holder, position);
    }


    /**
     * Sends a GET for the consultant's profile and, on a "success" status, records profile-view
     * events and opens the profile screen; on both success and error it re-enables the row's main
     * layout.
     */
    private void openTeldetraProfile(Consultant teldetra,WaitListViewHolder holder, int position ) {
        // The URL is TELDETRA_PROFILE_URL followed by the consultant id, trimmed so that stray
        // spaces do not end up in the request.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, (AppConstants.TELDETRA_PROFILE_URL + teldetra.getConsultantId()).trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the "status" field decides the outcome. A missing "status",
                            // "message" or "reason" key throws JSONException, which is printed, so
                            // nothing opens and no toast shows.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // The service id picks the source name, Chat_Leave_waitlist or
                                // Call_Leave_waitlist, passed to the four tracking helpers. Each
                                // branch makes the same calls with a different source.
                                if(getServiceId() == AppConstants.CHAT_SERVICE_ID){
                                    Utilities.trackCleverTapSourceTeldetra(getCleverTap(), "Teldetra_profile_page_view ", "Chat_Leave_waitlist", teldetra.getName());
                                    Utilities.trackAdjustSourceTeldetra("yng42o", "Chat_Leave_waitlist", teldetra.getName());
                                    Utilities.trackFacebookContentName(getActivity(), "Teldetra_profile_page_view", "Chat_Leave_waitlist", teldetra.getName());
                                    Utilities.logFirebaseTeldetraName(getAnalytics(), getActivity(), "Chat_Leave_waitlist", "Teldetra_profile_page_view", teldetra.getName());

                                } else {
                                    Utilities.trackCleverTapSourceTeldetra(getCleverTap(), "Teldetra_profile_page_view ", "Call_Leave_waitlist", teldetra.getName());
                                    Utilities.trackAdjustSourceTeldetra("yng42o", "Call_Leave_waitlist", teldetra.getName());
                                    Utilities.trackFacebookContentName(getActivity(), "Teldetra_profile_page_view", "Call_Leave_waitlist", teldetra.getName());
                                    Utilities.logFirebaseTeldetraName(getAnalytics(), getActivity(), "Call_Leave_waitlist", "Teldetra_profile_page_view", teldetra.getName());
                                }

                                // The consultant's notes are overwritten with a profile link built
                                // from the response's "message" field before the object is passed
                                // to the profile screen.
                                teldetra.setNotes("https://consult-app.example/best-teldetra/" + jsonObject.getString("message"));

                                // ProfileDesignRouter picks the profile activity. SINGLE_TOP lets
                                // an instance already at the top of the task receive this intent
                                // instead of a new copy being stacked.
                                Intent toConsultantProfileActivity = ProfileDesignRouter.createProfileIntent(getActivity());
                                toConsultantProfileActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                toConsultantProfileActivity.putExtra("serviceId", getServiceId());
                                toConsultantProfileActivity.putExtra("teldetra_details", teldetra);
                                getActivity().startActivity(toConsultantProfileActivity);

                            } else {
                                // On a non-success status, the server's "reason" text is shown as
                                // a short toast and no screen opens.
                                Utilities.showShortToast(getActivity(), jsonObject.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The row's main layout is set clickable and enabled again after any
                        // response, including a JSONException, so the row can be tapped again.
                        getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            holder.mainLayout.setClickable(true);
                                                            holder.mainLayout.setEnabled(true);
                                                        }
                                                    });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure re-enables the row the same way, with no message to
                // the user.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });
            }
        }) {
            // Headers are read from preferences when the request is sent. Any missing preference
            // is sent as an empty string, never null.
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPrefs().getString("app_version", ""));
                params.put("Accept-Language", getPrefs().getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // A 60000 ms timeout with 0 retries and multiplier 1 means one attempt that can wait up to
        // a minute before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        // The shared AppController queue runs the request asynchronously, so this method returns
        // at once and navigation happens later in the response listener.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Records the profile-tap event through CleverTap and the tracking helper before starting the
     * request, so the tap is counted even if the request later fails.
     */
    private void onProfileClicked(int position, WaitListViewHolder holder, View view) {
        cleverTap.pushEvent("Leave_WL_Teldetra_profile_clicked");
        Utilities.trackAdjustEvent(activity, "fudc6w");
        // Looks the consultant up by position again rather than reusing the bound object, so it
        // gets whatever sits at that index when the photo is tapped.
        Consultant teldetra = (Consultant) this.astrologers.get(position);
        openTeldetraProfile(teldetra, holder, position);

    }

    /**
     * Tap handler for the row's main layout; it receives the consultant captured at bind time.
     */
    private void onChatClicked(Consultant data, int position, View view) {
        // With no listener, the tap does nothing: no events are pushed and no callback runs.
        if (listener != null) {
            cleverTap.pushEvent("Leave_WL_chat_button_clicked");
            Utilities.trackAdjustEvent(activity, "ymqegz");
            listener.onClick(data, position);
        }
    }


    /**
     * Private getters let the anonymous Volley listener and request classes reach the adapter's
     * fields.
     */
    private CleverTapAPI getCleverTap() {
        return cleverTap;
    }

    private Activity getActivity() {
        return activity;
    }

    private FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    private int getServiceId() {
        return serviceId;
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }


}
