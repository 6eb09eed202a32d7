/*
 * Builds rows for a list of Consultant objects, each showing a name, a price, an optional label
 * badge, an avatar and a call/chat button whose colour and text follow the consultant's status
 * string. The constructor reads user details and the app version once and creates the analytics
 * handles that the click handlers use. onBindViewHolder passes each row to bindTeldetra, which
 * wires two taps: the row goes through onChatClicked to the caller's listener, and the avatar goes
 * through onProfileClicked to openTeldetraProfile. That method sends a Volley GET for a slug and,
 * on success, starts the profile screen with the consultant and the service type. Every reply,
 * whether success, failure status, parse error or network error, re-enables the row.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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

/**
 * Shows recommended astrologers as rows. Tapping a row hands the teldetra to the listener;
 * tapping the avatar fetches a profile slug and opens the profile screen.
 */
public class RecommendedCallChatAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, layout inflation, starting the profile screen and posting work to the UI
     * thread.
     */
    private Activity activity;

    /**
     * The constructor stores the caller's list reference rather than a copy, and each element is
     * cast to Consultant when it is bound or clicked.
     */
    private ArrayList astrologers = new ArrayList();
    /**
     * Read from the "id" preference, and -1 when that key is missing.
     */
    private long userId = -1;
    private long lastId = -1;
    /**
     * Picks the chat or call button text and is sent to the profile screen as "serviceId"; the
     * constructor argument replaces the CHAT_ID default.
     */
    private int serviceType = AppConstants.CHAT_ID;
    private SharedPreferences prefs;
    /**
     * Empty string when the "user_time_zone" preference is missing.
     */
    private String timeZone;
    /**
     * Stays null if the package lookup in the constructor fails.
     */
    private String appVersion;
    private CleverTapAPI cleverTap;
    private FirebaseAnalytics analytics;
    /**
     * May be null, in which case row taps do nothing at all, not even analytics.
     */
    private OnClickRecommendedTeldetra listener;

    public RecommendedCallChatAdapter(Activity activity, ArrayList astrologers, int serviceType,OnClickRecommendedTeldetra onClickRecommendedTeldetra) {
        this.astrologers = astrologers;
        this.activity = activity;
        // The same "userdetail" preferences are read again when each request builds its headers,
        // so header values reflect the preferences at send time.
        prefs = activity.getSharedPreferences("userdetail", Activity.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        userId = prefs.getLong("id", -1);
        this.listener=onClickRecommendedTeldetra;
        analytics = FirebaseAnalytics.getInstance(activity);
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
        this.serviceType = serviceType;
        // Looks up this app's own package; on failure only the stack trace is printed and
        // appVersion remains null.
        try {
            PackageManager pInfo = activity.getPackageManager();
            PackageInfo info = pInfo.getPackageInfo(activity.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    /**
     * Fetches a slug for the consultant and opens the profile screen from the reply; holder is
     * only used to re-enable its row once the reply or error arrives.
     */
    private void openTeldetraProfile(final Consultant myConsultant, final TeldetraViewHolder holder, int position) {

        // The consultant id is appended directly to the base URL, for example id 42 gives the base
        // followed by "42"; trim then removes whitespace at either end.
        String URL = AppConstants.TELDETRA_SLUG_URL + myConsultant.getConsultantId();
        StringRequest request = new StringRequest(Request.Method.GET, URL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared case-insensitively; on success the "message" field is
                    // appended to a fixed profile prefix and stored in the consultant's notes
                    // before the consultant is put into the Intent, so the profile screen receives
                    // it.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        myConsultant.setNotes("https://consult.example/best-teldetra/" + jsonObject.getString("message"));
                        Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                        // With SINGLE_TOP, an instance of the target activity already at the top
                        // of the stack is reused instead of another being created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("serviceId", serviceType);
                        intent.putExtra("teldetra_details", myConsultant);
                        activity.startActivity(intent);
                    } else
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    ;
                } catch (JSONException e) {
                    // A parse error opens no screen and shows no message, but the row is still
                    // re-enabled below.
                    e.printStackTrace();
                }
                // Placed after the try/catch so it runs after a success, a failure status or a
                // parse error alike.
                activity.runOnUiThread(new Runnable() {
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
                // A network error or timeout shows nothing to the user and only re-enables the
                // row.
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
                Map params = new HashMap();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.AP_LANGUAGE, ""));
                return params;
            }
        };
        // Timeout of 60000 ms with 0 retries, so the 1.0 backoff multiplier has no effect and the
        // request makes one attempt lasting at most 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Queued on the app-wide queue, so the reply arrives later through the listeners above.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Records a CleverTap event and an Adjust event, then looks the consultant up in the list by
     * the position captured at bind time.
     */
    private void onProfileClicked(int position, final TeldetraViewHolder holder, View view) {
        cleverTap.pushEvent("Leave_WL_Teldetra_profile_clicked");
        Utilities.trackAdjustEvent(activity,"fudc6w");
        openTeldetraProfile((Consultant) astrologers.get(position), holder, position);
    }

    /**
     * Both analytics events are sent only when a listener exists, so with a null listener a tap is
     * neither tracked nor handled.
     */
    private void onChatClicked(Consultant teldetra, int position, View view) {
        if(listener != null) {
            cleverTap.pushEvent("Leave_WL_chat_button_clicked");
            Utilities.trackAdjustEvent(activity,"ymqegz");
            listener.onClick(teldetra, position);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the shared list; an empty list shows no rows.
        return astrologers.size();
    }

    /**
     * Rows are recycled, so most properties are set again on every bind instead of only when a
     * condition holds, and the status blocks near the end run in order, with later blocks
     * overwriting earlier ones.
     */
    public void bindTeldetra(final TeldetraViewHolder holder, int position) {
        final Consultant myConsultant = (Consultant) astrologers.get(position);
        holder.nameView.setText(myConsultant.getName());

        // A featured consultant with a nonzero foCount shows the reduced price, for example price
        // 30 and foCount 10 show the formatted value 20 with the per-minute suffix.
        if (myConsultant.getFeatured() && myConsultant.getFoCount() != 0) {
            holder.priceView.setText(Utilities.formatCurrencyIso(myConsultant.getPrice() - myConsultant.getFoCount(),prefs) + activity.getResources().getString(R.string.per_minute));
        } else {
            holder.priceView.setText(Utilities.formatCurrencyIso(myConsultant.getPrice(),prefs) + activity.getResources().getString(R.string.per_minute));
        }
        // When isPo is true, the full price moves to the strike view and the main price becomes
        // "FREE" in dark red; otherwise the strike view is hidden and the colour saved by the
        // holder is restored, so a recycled row does not stay red.
        if (myConsultant.isPo()) {
            holder.strikePriceView.setText(Utilities.formatCurrencyIso(myConsultant.getPrice(),prefs) + activity.getResources().getString(R.string.per_minute));
            holder.strikePriceView.setVisibility(View.VISIBLE);
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.strikePriceView.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            holder.priceView.setText("FREE");
        } else {
            holder.strikePriceView.setVisibility(View.GONE);
            holder.priceView.setTextColor(holder.priceColors);
        }

        // Hidden first so a recycled row never keeps a previous consultant's skill; it is shown
        // again only for a non-null, non-empty skill.
        holder.skillsView.setVisibility(View.GONE);
        if (myConsultant.getSkill() != null && !myConsultant.getSkill().isEmpty()) {
            holder.skillsView.setText(myConsultant.getSkill());
            holder.skillsView.setVisibility(View.VISIBLE);
        }
        // label
        if (myConsultant.getLabelId() == 0) {
            // Label id 0 hides the badge and clears its text.
            holder.mustTryView.setVisibility(View.GONE);
            holder.mustTryView.setText("");
        } else {
            // A nonzero id with an empty label hides the badge, yet the colours and gradient below
            // are still applied to it.
            if (myConsultant.getLabel().isEmpty()) {
                holder.mustTryView.setVisibility(View.GONE);
            } else {
                holder.mustTryView.setVisibility(View.VISIBLE);
            }
            holder.mustTryView.setText(myConsultant.getLabel());
            // Only ids 1, 2 and 4 get their own text and background colours; any other id keeps
            // whatever colours the recycled view already had.
            if (myConsultant.getLabelId() == 1) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (myConsultant.getLabelId() == 2) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (myConsultant.getLabelId() == 4) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }
            // The shader is cleared first so a gradient from the previous row does not remain on
            // ids that set none.
            holder.mustTryView.getPaint().setShader(null);
            try {
                if (myConsultant.getLabelId() == 1) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    // The gradient runs from (0,0) to (measured text width, text size); for text
                    // 120 px wide at size 36 it spans (0,0) to (120,36), the three colours are
                    // evenly spaced because positions is null, and CLAMP extends the end colours
                    // past that box.
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),

                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                } else if (myConsultant.getLabelId() == 2) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                } else if (myConsultant.getLabelId() == 4) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{

                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                }

            } catch (Exception ignored) {
            }
        }
        // Both listeners are replaced on every bind and capture this bind's position and
        // consultant.
        holder.avatarView.setOnClickListener(view -> onProfileClicked(position, holder, view));
        holder.mainLayout.setOnClickListener(view -> onChatClicked(myConsultant, position, view));
        // A blank or whitespace-only picture id shows the local drawable; otherwise Picasso loads
        // the trimmed id from the image base URL and uses the same drawable as placeholder and on
        // error.
        if (myConsultant.getPicId().trim().isEmpty()) {
            holder.avatarView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + myConsultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.avatarView);
        }

        // This sets the default button text, which the ASK, NOTAVILABLE and video-busy branches
        // below replace.
        if (serviceType == AppConstants.CHAT_ID) {
            holder.callTextView.setText(activity.getResources().getString(R.string.chat));
        } else {
            holder.callTextView.setText(activity.getResources().getString(R.string.call));
        }

        // Status strings are compared case-insensitively; BUSY gives a red button and, when the
        // wait is positive, a wait-time line.
        if (myConsultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red_rounded);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            if (myConsultant.getWait() > 0) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // The wait is divided by 60 and raised to at least 1; for example 4000 gives 66,
                // which exceeds 60 and becomes "1h 6m", and 100000 gives 1666, which is 27 hours
                // and becomes "1d 3h " without minutes; exactly 60 stays "60m" because the test is
                // strictly greater.
                long waittime = myConsultant.getWait() / 60;
                if (waittime < 1) {
                    waittime = 1;
                }
                long hours = 0;
                String time = waittime + "m";
                if (waittime > 60) {
                    hours = waittime / 60;
                    time = hours + "h " + waittime % 60 + "m";
                }
                if (hours > 24) {
                    time = (hours / 24) + "d " + hours % 24 + "h ";
                }
                // replaceAll treats "/@TIME" as a regular expression, and the built time text
                // contains no '$' or '\\', so it is inserted literally.
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", time));
            } else
                holder.onlineTimeView.setVisibility(View.INVISIBLE);
        } else if (myConsultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            // OFFLINE with no next session shows the currently-offline text; otherwise it shows
            // the next session in green.
            if (myConsultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", myConsultant.getNextSession()));
            }
        } else if (myConsultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            // INPROGRESS gets the blue button and hides the time line.
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
        } else if (myConsultant.getSpecialization().equalsIgnoreCase("ASK")) {
            // ASK keeps the blue style and replaces the button text with the waiting-list text.
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callTextView.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
        } else if (myConsultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            // Matches the string "NOTAVILABLE" exactly as spelled here, case aside.
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callTextView.setText(activity.getResources().getString(R.string.offline));
        } else {
            // Any other status, including an empty one, gets the green button.
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
        }

        // A video-busy consultant overrides the status styling above with the waiting-list look,
        // showing the next session in green only when one is set.
        if (myConsultant.getVideoBusy()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callTextView.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            if (myConsultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.INVISIBLE);

            } else {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", myConsultant.getNextSession()));
            }
        }

        // INPROGRESS is applied again after the video-busy block, so its blue style and hidden
        // time line win, while the button text set by earlier blocks is kept.
        if (myConsultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);

            holder.callTextView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callTextView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));

        }
    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_layout_call_chat_recommended, viewGroup, false);
        return new TeldetraViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder.
        TeldetraViewHolder holder = (TeldetraViewHolder) viewHolder;
        bindTeldetra(holder, position);
    }

    /**
     * Looks up the row's views once when the row is created, so each bind reuses them.
     */
    public class TeldetraViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        TextView nameView, priceView, mustTryView, callTextView, onlineTimeView, strikePriceView, skillsView;

        RelativeLayout callLayout, mainLayout;

        ColorStateList priceColors;

        public TeldetraViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.nameET);
            priceView = (TextView) view.findViewById(R.id.price);
            strikePriceView = (TextView) view.findViewById(R.id.price2);
            // The layout's original price colours are captured here so a bind can restore them
            // after a "FREE" row turned the price red.
            priceColors = priceView.getTextColors();
            avatarView = (ImageView) view.findViewById(R.id.user_pic);
            mustTryView = (TextView) view.findViewById(R.id.mustTryTv);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main);
            callTextView = (TextView) view.findViewById(R.id.call_tv);
            callLayout = (RelativeLayout) view.findViewById(R.id.call_rl);
            onlineTimeView = (TextView) view.findViewById(R.id.online_time);
            skillsView = view.findViewById(R.id.SkillsTv);
        }
    }
    /**
     * Receives the tapped consultant and the position captured when the row was last bound.
     */
    public interface OnClickRecommendedTeldetra{
        void onClick(Consultant teldetra, int position);
    }
}
