/*
 * Binds a list of Consultant items into recommendation cards for a RecyclerView: name, per-minute
 * price, a colored label badge, a picture and a call button styled by the consultant's status
 * string. Pictures come from a private imageDir copy when one exists; otherwise they load from the
 * image base URL, and a second load writes a copy through ImageSaveTarget. Tapping the picture
 * logs analytics, fetches a profile slug by Volley GET and, on success, opens the profile screen
 * and posts a view record. Tapping the card logs analytics and hands the consultant to the
 * listener; both taps share one 500 ms debounce stamp.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * has to cast it.
 */
public class AdapterRecommndedSdOffNew extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to Consultant on every bind and tap; the constructor keeps
     * the caller's list reference rather than building its own.
     */
    ArrayList astrologers = new ArrayList();
    Activity activity;
    SharedPreferences userPrefs;
    String userTimeZone;
    long userId = -1;
    CleverTapAPI cleverTap;
    FirebaseAnalytics firebaseAnalytics;
    String appVersion;
    String sourceScreen = "";
    /**
     * Sent as the consultantIdShow query parameter of every view record posted by
     * recordConsultantView.
     */
    private long consultantIdShow = -1;
    private OnClickRecommendedTeldetra clickListener;
    /**
     * Chooses between the chat and call button text and is passed to the profile screen as the
     * serviceId extra.
     */
    int serviceId = AppConstants.DEFAULT_SERVICE_ID;
    public AdapterRecommndedSdOffNew(Activity activity, ArrayList astrologers, long consultantIdShow, int serviceId, OnClickRecommendedTeldetra clickListener,String sourceScreen) {
        this.astrologers = astrologers;
        this.activity = activity;
        this.sourceScreen = sourceScreen;
        // The userdetail preferences supply the time zone and user id here; the request headers
        // read further keys from the same preferences at send time.
        userPrefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userTimeZone = userPrefs.getString("user_time_zone", "");
        userId = userPrefs.getLong("id", -1);
        this.consultantIdShow = consultantIdShow;
        this.serviceId = serviceId;
        this.clickListener = clickListener;
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // If the package lookup fails, appVersion stays null; the request headers take their
        // version from preferences instead.
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the tapped consultant, its adapter position and the sourceScreen given to the
     * constructor.
     */
    public interface OnClickRecommendedTeldetra {
        void onTeldetraClicked(Consultant consultant, int position,String sourceScreen);
    }
    /**
     * Asks the server for the consultant's profile slug; only a success status opens the profile
     * screen, and any other status shows the response's reason as a toast.
     */
    private void openTeldetraProfile(Consultant consultant, TeldetraViewHolder holder, int position) {
        String url = AppConstants.PROFILE_SLUG_URL + consultant.getConsultantId();
        String tag_string_req = AppConstants.REQUEST_TAG;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");

                    // The status comparison ignores case, so SUCCESS and Success both open the
                    // profile.
                    if (status.equalsIgnoreCase("success")) {
                        String source = "Profile_similar_consultant";
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", source, consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", source, consultant.getName());
                        Utilities.trackFacebookContentName(activity, "Teldetra_profile_page_view", source, consultant.getName());
                        Utilities.logFirebaseTeldetraName(firebaseAnalytics, activity, source, "Teldetra_profile_page_view", consultant.getName());
                        // Stores the profile address built from the response's message field in
                        // the consultant's notes before the consultant goes into the intent, so
                        // the profile screen receives it along with the rest of the consultant.
                        consultant.setNotes("https://stars.example/best-teldetra/" + jObj.getString("message"));
                        Intent profileIntent = ProfileDesignRouter.createProfileIntent(activity);
                        profileIntent.putExtra("serviceId", serviceId);
                        profileIntent.putExtra("teldetra_details", consultant);
                        activity.startActivity(profileIntent);

                        // The view record is posted only after a successful slug lookup, once the
                        // profile screen has been started.
                        recordConsultantView(consultant);

                    } else {
                        Utilities.showShortToast(activity, jObj.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the card becomes clickable and enabled again
                // whether the status was success, a failure reason or unparseable JSON.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);

                    }
                });

            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors and timeouts also re-enable the card but show nothing to the user.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);

                    }
                });

            }
        }) {

            // This request carries no Authorization header; the version header comes from the
            // app_version preference and is empty if that is absent.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return params;
            }
        };
        // 60-second timeout with zero retries, so a slow or failed call reaches the error listener
        // once instead of being repeated.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Shared by onCallClicked and onChatClicked, so a tap on one blocks a tap on the other within
     * the same 500 ms window.
     */
    private long lastClickTime = 0;


    /**
     * Handles a tap on the picture. Debounce example: an accepted tap at 1000 ms sets
     * lastClickTime to 1000; a tap at 1300 ms is dropped (300 < 500) without moving the stamp; a
     * tap at 1600 ms passes (600).
     */
    private void onCallClicked(Consultant consultant, int position, TeldetraViewHolder holder, View v) {
        // ignore repeated taps within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        Utilities.trackCleverTapNotSureProfileView(cleverTap, consultant.getName(), position);
        String eventToken = "n2cncv";
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.addCallbackParameter("Teldetra_Name", consultant.getName());
        adjustEvent.addCallbackParameter("Sequence", String.valueOf(position));
        Adjust.trackEvent(adjustEvent);

        Utilities.logTeldetraProfileView(firebaseAnalytics, consultant.getName(), position);
        // The profile request takes the item at position from the list, together with the holder
        // whose card its listeners re-enable.
        openTeldetraProfile((Consultant) astrologers.get(position), holder, position);
    }

    /**
     * Handles a tap on the whole card; unlike onCallClicked it makes no network call and leaves
     * any navigation to the listener.
     */
    private void onChatClicked(Consultant consultant, int position, View v) {

        // ignore repeated taps within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        String eventToken = "n2cncv";
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.addCallbackParameter("Teldetra_Name", consultant.getName());
        adjustEvent.addCallbackParameter("Sequence", String.valueOf(position));
        Adjust.trackEvent(adjustEvent);
        Utilities.trackCleverTapNotSureTry(cleverTap, consultant.getName(), position);
        Utilities.logCategoryClick(firebaseAnalytics, consultant.getName(), position);
        // The listener is called without a null check, so the constructor must be given a non-null
        // one.
        clickListener.onTeldetraClicked(consultant, position, sourceScreen);
    }

    /**
     * Posts that the user viewed this consultant; the response is parsed, but neither success nor
     * error changes anything on screen.
     */
    private void recordConsultantView(Consultant consultant) {

        // All data goes in the query string; the user id is read from preferences at call time, so
        // -1 is sent when no id is stored.
        String url = AppConstants.CONSULTANT_VIEW_URL + "?userId=" + userPrefs.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&consultantIdShow=" + consultantIdShow + "&consultantId=" + consultant.getConsultantId();

        String tag_string_req = AppConstants.REQUEST_TAG;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");

                    if (status.equalsIgnoreCase("success")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                // Unlike the slug request, this one carries the stored auth token and user id as
                // headers; a missing token is sent as an empty string.
                params.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_PREF_KEY, ""));
                params.put("id", "" + userPrefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }


    /**
     * Called from onBindViewHolder; the holder may be a recycled one that last showed another
     * consultant.
     */
    public void bindTeldetraItem(final TeldetraViewHolder holder, final int position) {
        final Consultant consultant = (Consultant) astrologers.get(position);

        holder.nameView.setText(consultant.getName());
        // The formatted net price is followed directly by the per_minute string resource, with no
        // separator added.
        holder.priceView.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.per_minute));

        // Label id 0 hides the badge and clears its text; 1 and 2 get silver and gold coloring;
        // any other non-zero id shows the label text with the colors the view already has.
        if (consultant.getLabelId() == 0) {
            holder.mustTryView.setVisibility(View.GONE);
            holder.mustTryView.setText("");
        } else {
            holder.mustTryView.setVisibility(View.VISIBLE);
            holder.mustTryView.setText(consultant.getLabel());
            if (consultant.getLabelId() == 1) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            }else if (consultant.getLabelId() == 2) {
                holder.mustTryView.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            }
            // Clears any gradient left from an earlier bind, so a badge without a matching id
            // falls back to its plain text color.
            holder.mustTryView.getPaint().setShader(null);
            // Any exception while building the gradient is discarded, which leaves the solid
            // colors set above.
            try {

                if (consultant.getLabelId() == 1) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));

                    // The gradient runs from the text's top-left to its measured width and
                    // text-size height; with null positions the three colors are spread evenly,
                    // and CLAMP extends the edge colors beyond that box.
                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 2) {
                    holder.mustTryView.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));

                    Shader textShader = new LinearGradient(0, 0, holder.mustTryView.getPaint().measureText(holder.mustTryView.getText().toString()), holder.mustTryView.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.mustTryView.getPaint().setShader(textShader);
                }
            } catch (Exception e) {

            }
        }

        // Sets the default button text first; the ASK, NOTAVILABLE and video-busy branches below
        // overwrite it.
        if (serviceId == AppConstants.CHAT_SERVICE_ID) {
            holder.callView.setText(activity.getResources().getString(R.string.chat));
        } else {
            holder.callView.setText(activity.getResources().getString(R.string.call));
        }



        // A blank picture id skips all loading and shows the default drawable.
        if (consultant.getPicId().trim().isEmpty()) {
            holder.userPicView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            ContextWrapper cw = new ContextWrapper(activity);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // cached copy of the picture, if one was saved before
            File path = new File(directory, consultant.getPicId().trim());

            // The containment check stops a picture id that resolves outside imageDir from being
            // read; such ids and missing files both take the network path.
            if (isInsideDirectory(directory, path) && path.exists()) {
                if (!AppConstants.IS_RELEASE)
                    new StringBuilder().append(path).append("");
                Picasso.get().load(path).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userPicView);
            } else {
                if (!AppConstants.IS_RELEASE)
                    new StringBuilder().append(path).append("");
                // Loads into the row with the default drawable as placeholder and as error image.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userPicView);

                // Second load of the same address, this time into a save target that writes the
                // bitmap to imageDir under the trimmed picture id, so a later bind of this
                // consultant finds the file at the check above.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).into
                        (createImageTarget(activity, "imageDir", consultant.getPicId().trim()));
            }
        }


        // The status string, compared ignoring case, picks the button colors: BUSY red, OFFLINE
        // and NOTAVILABLE gray, INPROGRESS and ASK blue, anything else green.
        if (consultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red_rounded);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            if (consultant.getWait() > 0) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // getWait is divided by 60 into whole minutes, floored and then raised to at least
                // 1; e.g. 30 gives 1m, and 5400 gives 90 minutes, which the next step turns into
                // 1h 30m.
                long inMin = consultant.getWait() / 60;
                if (inMin < 1) {
                    inMin = 1;
                }
                long inHr = 0;
                long inDay = 0;
                String text = "";
                // Only more than 60 minutes switches to hours, so a wait of exactly 3600 shows
                // 60m.
                if (inMin > 60) {
                    inHr = inMin / 60;
                    inMin = inMin % 60;
                    text = inHr + "h " + inMin + "m";
                } else {
                    text = inMin + "m";
                }

                // Whole days replace the minute part: 90000 gives 1500 minutes, then 25 hours,
                // then 1d 1h with a trailing space.
                if (inHr > 24) {
                    inDay = inHr / 24;
                    inHr = inHr % 24;
                    text = inDay + "d " + inHr + "h ";
                }


                // replaceAll treats /@TIME as a regular expression; it has no special characters,
                // so it matches literally.
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", text));

            } else {
                holder.onlineTimeView.setVisibility(View.INVISIBLE);
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            // An empty next-session string shows the currently-offline message; otherwise the
            // next-session text is shown in green.
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {

                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("ASK")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callView.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
        } else if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_rounded);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callView.setText(activity.getResources().getString(R.string.offline));
        } else {
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
        }


        // Video-busy overrides the status styling above with the blue waiting-list button and
        // shows the next session time when one is set.
        if (consultant.getVideoBusy()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callView.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeView.setVisibility(View.INVISIBLE);

            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeView.setVisibility(View.INVISIBLE);
            } else {
                holder.onlineTimeView.setVisibility(View.VISIBLE);
                holder.onlineTimeView.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeView.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
        }

        // Runs after the video-busy block, so an INPROGRESS consultant keeps blue colors and a
        // hidden time view even if that block changed them; the waiting-list text from that block
        // is kept.
        if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_rounded);
            holder.onlineTimeView.setVisibility(View.INVISIBLE);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
        }

        // Hides the online-time view after every branch above, so none of the time texts they set
        // is visible on the card.
        holder.onlineTimeView.setVisibility(View.GONE);

        // Listeners are replaced on each bind and capture this bind's consultant and position, not
        // the holder's current adapter position.
        holder.userPicView.setOnClickListener(view -> {
            onCallClicked(consultant, position, holder, view);
        });

        holder.mainLayout.setOnClickListener(view -> {
            onChatClicked(consultant, position, view);
        });
    }


    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.single_view_calling_astrologerlist_recoomandation_new, parent, false);
        TeldetraViewHolder vh = new TeldetraViewHolder(v);
        return vh;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links; the appended separator stops
     * a sibling directory whose name merely begins with the same text from matching. E.g.
     * directory /d/img with id ../x.png gives /d/x.png, which lacks the /d/img/ prefix, so the
     * result is false; any IOException also gives false.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // Picasso holds targets weakly, so the save targets are kept reachable here.
    private final ArrayList<Target> saveTargets = new ArrayList<>();

    /**
     * Builds the save target for one picture: getDir creates the private directory if it is
     * missing, and the target writes into it under fileName once Picasso delivers the bitmap.
     */
    Target createImageTarget(Context context, String sourceDirectory, String fileName) {
        //Create a ContextWrapper for the Context object.
        ContextWrapper cw = new ContextWrapper(context);
        //Get the file system directory that you want to save into.
        File directory = cw.getDir(sourceDirectory, Context.MODE_PRIVATE);
        //Target that saves the loaded bitmap into that directory under the given file name.
        Target target = new ImageSaveTarget(this, directory, fileName);
        // Each call adds one target and this class never removes any, so each target stays
        // reachable for as long as the adapter is.
        saveTargets.add(target);
        return target;
    }


    /**
     * The cast holds because onCreateViewHolder only ever creates TeldetraViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeldetraItem((TeldetraViewHolder) holder, position);
    }


    /**
     * Looks up each child view once per inflated row; the ids must exist in the row layout,
     * because the casts and the later calls use them without null checks.
     */
    public
    class TeldetraViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, callView,mustTryView;
        ImageView userPicView;
        RelativeLayout mainLayout;
        TextView onlineTimeView;

        RelativeLayout callLayout;

        public TeldetraViewHolder(View view) {
            super(view);
            onlineTimeView = (TextView) itemView.findViewById(R.id.online_time);

            nameView = (TextView) itemView.findViewById(R.id.nameET);
            priceView = (TextView) itemView.findViewById(R.id.price);
            userPicView = (ImageView) itemView.findViewById(R.id.user_pic);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main);
            callLayout = (RelativeLayout) itemView.findViewById(R.id.call_rl);
            mustTryView = (TextView) itemView.findViewById(R.id.mustTryTv);
            callView = (TextView) itemView.findViewById(R.id.call_tv);

        }
    }

    public
    interface MyInterface {
    }
}
