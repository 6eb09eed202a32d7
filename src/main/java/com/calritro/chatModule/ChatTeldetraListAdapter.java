/*
 * Binds consultant rows for a chat or call list and turns taps on them into network requests and
 * screen changes. Each bind copies one Consultant from the shared list into an OldViewHolder or a
 * NewViewHolder, and attaches listeners that keep the row position and consultant as they were at
 * bind time. Profile taps disable the row and call fetchProfile, whose response opens the profile
 * screen and enables the row again. Favourite and notify taps post to the server and update the
 * model and icon only on a success status. The setters for service type, view style, category and
 * consultant type should be called before rows are bound, because binding and click handling both
 * read those fields.
 */
package com.calritro.chatModule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.calritro.utils.AppConstants.APP_ID;
import static com.calritro.utils.AppConstants.TELDETRA_DETAIL_URL;
import static com.calritro.utils.AppConstants.BUSINESS_ID;
import static com.calritro.utils.AppConstants.CALL_TYPE;
import static com.calritro.utils.AppConstants.CHAT_SERVICE_ID;
import static com.calritro.utils.AppConstants.CHAT_TYPE;
import static com.calritro.utils.AppConstants.FAVOURITE_URL;
import static com.calritro.utils.AppConstants.IMAGE_BASE_URL;
import static com.calritro.utils.AppConstants.NOTIFY_URL;
import static com.calritro.utils.AppConstants.PREF_AUTH_TOKEN;
import static com.calritro.utils.AppConstants.PREF_LANGUAGE;
import static com.calritro.utils.AppConstants.PROFILE_VIEW_URL;

/**
 * Adapter for the consultant list in chat or call mode. Every row uses one of two layouts, chosen
 * for the whole list by isNewView: OldViewHolder for single_row_chat_teldetra_list and
 * NewViewHolder for teldetra_list_details_card. Rows are bound from the shared astrologers list,
 * which the adapter reads but never resizes.
 */
public class ChatTeldetraListAdapter extends RecyclerView.Adapter {
    /**
     * Hosting screen, used as the Context for inflation, resources, toasts and Glide. It also
     * starts the profile screen and runs the UI-thread re-enable after a profile fetch.
     */
    Activity activity;
    /**
     * Raw list whose elements are cast to Consultant each time they are read. Click handlers index
     * into it with the position captured at bind time, so the size checks in those handlers only
     * stop reads past the end; they do not detect that a different consultant now sits at that
     * index.
     */
    ArrayList astrologers;
    /**
     * Written only while an offer row is bound, in either layout, so it holds the net price of the
     * most recently bound offer row rather than a value for any particular consultant.
     */
    private double perMinutePrice;
    /**
     * Compared case-insensitively with "search" in handleProfileResponse; the empty default and
     * any other text select the list-labelled profile events. The constructor replaces it, and the
     * value must not be null because equalsIgnoreCase is called on it.
     */
    private String source = "";
    private final MyInterface interactionListener;
    private final LowBalanceClick lowBalanceListener;

    /**
     * Snapshots the time zone and the user id from the "userdetail" preferences once. If the user
     * logs in after the adapter exists, userId stays -1 for logProfileView, while the favourite
     * and notify paths read the id again from prefs on every call.
     */
    public ChatTeldetraListAdapter(Activity activity, ArrayList astrologers, MyInterface interactionListener, String source, LowBalanceClick lowBalanceListener,
                                     OnChatButtonListener chatButtonListener,
                                     OnLoyalmemebrshipListener membershipListener) {
        super();
        this.astrologers = astrologers;
        this.activity = activity;
        // All later preference reads in this class go through this one private file: auth token,
        // language, poCtaText, chat_list_text and the offer flag.
        prefs = this.activity.getSharedPreferences("userdetail", this.activity.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        // -1 is the sentinel for no stored id, the same value that onFavoriteClick and
        // onNotifyClick treat as logged out.
        userId = prefs.getLong("id", -1);
        this.interactionListener = interactionListener;
        this.lowBalanceListener = lowBalanceListener;
        this.source = source;
        // Both maps are created before any bind, because each bind method puts its holder into one
        // of them under the consultant id.
        oldHolders = new HashMap<>();
        newHolders = new HashMap<>();
        this.chatButtonListener = chatButtonListener;
        this.membershipListener = membershipListener;

        // If the package lookup fails, only the stack trace is printed and appVersion stays null,
        // so logProfileView sends the text "null" as the version through string concatenation.
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both analytics handles are fetched once here and reused by every tracking call in the
        // click handlers and in handleProfileResponse.
        analytics = FirebaseAnalytics.getInstance(activity);
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
    }

    /**
     * 1 selects "Teldetra" for the profile-viewed event's consultant type; setConsultantType can
     * change it at any time, and the next tap reads the new value.
     */
    private int consultantType = 1;
    /**
     * The default 0 maps to the career drawable in setCategoryIcon, so old rows get that
     * background until setCategoryId supplies a different id.
     */
    private int categoryId = 0;

    /**
     * A Boolean rather than a boolean, and getItemViewType unboxes it, so setNewView must never be
     * given null.
     */
    private Boolean isNewView = false;
    private final OnLoyalmemebrshipListener membershipListener;

    private final OnChatButtonListener chatButtonListener;
    private final FirebaseAnalytics analytics;
    private final CleverTapAPI cleverTap;

    private ArrayList pendingItems = new ArrayList();
    /**
     * Key is the consultant id and value the last OldViewHolder bound for that id. Because holders
     * are recycled, one holder can sit under several keys, which is harmless here since
     * setCategoryImages writes the same image to every entry.
     */
    private final Map oldHolders;
    private final Map newHolders;
    private int extraCount = 0;
    SharedPreferences prefs;
    private long userId;
    String appVersion;
    /**
     * CHAT_SERVICE_ID selects chat wording, chat event labels and CHAT_TYPE for the listener; any
     * other value selects the call equivalents.
     */
    private int serviceType = CHAT_SERVICE_ID;
    /**
     * Compared case-insensitively with "Asia/Calcutta" while offer prices are bound; the empty
     * default falls into the other branch.
     */
    String timeZone;

    /**
     * Runs on a profile fetch response. A "success" status logs a profile-page event whose source
     * label depends on source and serviceType, stores the server message on the consultant and
     * starts the profile screen. Any other status shows the server's reason instead. The row is
     * enabled again in every case.
     */
    private void handleProfileResponse(
            Consultant consultant,
            boolean fromMembership,
            Integer position,
            View mainLayout,
            String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing status or reason key, or a body that is not JSON, throws JSONException.
            // The exception is caught below, so no screen opens, but the re-enable step after the
            // try still runs.
            if (object.getString("status").equalsIgnoreCase("success")) {
                // The search branch differs from the list branch in the source label
                // ("Chat_list_Search" or "Call_list_Search" instead of "Chat_list" or
                // "Call_list"), in an extra content-name call, and in a "Chat_Search" CleverTap
                // event carrying the consultant name.
                if (source.equalsIgnoreCase("search")) {

                    HashMap propertiesAst = new HashMap<>();
                    propertiesAst.put("Teldetra_name", consultant.getName());

                    if (serviceType == CHAT_SERVICE_ID) {
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Chat_list_Search", consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", "Chat_list_Search", consultant.getName());
                        Utilities.trackFacebookContentName(activity, "Teldetra_profile_page_view", "Chat_list_Search", consultant.getName());
                        Utilities.logFirebaseTeldetraName(analytics, activity, "Chat_list_Search", "Teldetra_profile_page_view", consultant.getName());
                        cleverTap.pushEvent("Chat_Search", propertiesAst);
                    } else {
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Call_list_Search", consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", "Call_list_Search", consultant.getName());
                        Utilities.trackFacebookContentName(activity, "Teldetra_profile_page_view", "Call_list_Search", consultant.getName());
                        Utilities.logFirebaseTeldetraName(analytics, activity, "Call_list_Search", "Teldetra_profile_page_view", consultant.getName());
                        cleverTap.pushEvent("Chat_Search", propertiesAst);
                    }
                } else {
                    if (serviceType == CHAT_SERVICE_ID) {
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Chat_list", consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", "Chat_list", consultant.getName());
                        Utilities.logFirebaseTeldetraName(analytics, activity, "Chat_list", "Teldetra_profile_page_view", consultant.getName());
                    } else {
                        Utilities.trackCleverTapSourceTeldetra(cleverTap, "Teldetra_profile_page_view ", "Call_list", consultant.getName());
                        Utilities.trackAdjustSourceTeldetra("yng42o", "Call_list", consultant.getName());
                        Utilities.logFirebaseTeldetraName(analytics, activity, "Call_list", "Teldetra_profile_page_view", consultant.getName());
                    }
                }
                // The server's message is appended to a fixed prefix and stored in the
                // consultant's notes before the consultant goes into the intent, so the profile
                // screen receives it as part of the serialized object.
                consultant.setNotes("https://consultants.example/best-teldetra/" + object.getString("message"));
                // The extras use the exact keys "serviceId", "teldetra_details", "frommemebership"
                // and "postion"; whatever reads this intent must use the same spellings.
                // fromMembership is true only when the tap came from a membership buy view.
                Intent intent = ProfileDesignRouter.createProfileIntent(this.activity);
                intent.putExtra("serviceId", CHAT_SERVICE_ID);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("frommemebership", fromMembership);
                intent.putExtra("postion", position);
                activity.startActivity(intent);
            } else {
                // On a non-success status the server's "reason" text is shown. If that key is
                // missing, the resulting JSONException is caught and nothing is shown.
                Utilities.showShortToast(activity, object.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The open-profile handlers disable mainLayout before fetching, so this step must be
        // reached on success, on failure status and after a parse error. Without it the row would
        // stay untappable.
        activity.runOnUiThread(() -> setViewClickable(mainLayout));
    }

    /**
     * The Volley error itself is not inspected; after a timeout or network failure this only
     * enables the row again so the user can retry the tap.
     */
    private void enableViewOnError(View mainLayout, VolleyError error) {
        activity.runOnUiThread(() -> setViewClickable(mainLayout));
    }

    /**
     * Profile tap on the picture in the new layout. It disables the row, fetches the profile, logs
     * a profile view typed by the consultant's offer kind and pushes a CleverTap
     * "Teldetra_profile_viewed_list" event.
     */
    private void openNewProfile(int position, NewViewHolder holder, Consultant consultant, View v) {
        // The position was captured when the row was bound. If the list has since shrunk below it,
        // the tap is dropped rather than reading past the end.
        if (position >= astrologers.size()) {
            return;
        }

        // Disabling the row before the request starts blocks a second tap from starting another
        // fetch and opening the profile twice; fetchProfile's success and error paths both enable
        // it again.
        holder.mainLayout.setClickable(false);
        holder.mainLayout.setEnabled(false);
        fetchProfile(consultant, holder.mainLayout, false, position);
        // isPo is tested first, so a consultant with both isPo and getPoSo true is logged as "PO";
        // only when both are false does the view count as "MainList".
        if (consultant.isPo()) {
            logProfileView(consultant, "PO");
        } else if (consultant.getPoSo()) {
            logProfileView(consultant, "SO");
        } else {
            logProfileView(consultant, "MainList");
        }
        // "Type" is "Chat" whatever serviceType is, while "Consultant type" follows
        // consultantType, for example "Counsellor" after setConsultantType(2).
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Type","Chat");
        if (consultantType == 1) {
            properties.put("Consultant type","Teldetra");
        } else {
            properties.put("Consultant type","Counsellor");
        }
        cleverTap.pushEvent("Teldetra_profile_viewed_list", properties);
    }

    /**
     * Chat-button tap in the new layout. It sends service-click and content events whose labels
     * depend on chat or call mode and on the consultant's offer kind, then passes the consultant,
     * the position and the type text to chatButtonListener.
     */
    private void onNewChatClick(int position, Consultant consultant, View v) {
        if (position >= astrologers.size()) {
            return;
        }
        // Chat mode uses the "Chat" service name and the "Chat_Expert" screen label; the else
        // branch uses "Call" and "Call_Expert" for the content events.
        if (serviceType == CHAT_SERVICE_ID) {
            Utilities.trackServiceClick(activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat Expert");

            /*chat service screen event*/
            Utilities.logFirebaseServiceClick(analytics, activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat_Expert");
            // The content label follows a fixed priority: a non-zero label id sends the
            // consultant's own label text, then isPo sends "Free_chat", then getPoSo sends
            // "Rs5_chat", otherwise "Normal_chat". For example, labelId 2 with isPo true still
            // sends the label text.
            if (consultant.getLabelId() != 0) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "Chat_Expert");
            } else if (consultant.isPo()) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_chat", "Chat_Expert");
            } else if (consultant.getPoSo()) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_chat", "Chat_Expert");
            } else {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_chat", "Chat_Expert");
            }
            Utilities.trackCleverTapTeldetraPrice(cleverTap,activity, "Astrolgoer_Profile",
                    ((Consultant) astrologers.get(position)).getName(),
                    ((Consultant) astrologers.get(position)).getNetPrice(),
                    ((Consultant) astrologers.get(position)).getSkill(),"Click_Chat");

        } else {

            Utilities.trackServiceClick(activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat Expert");
            /*chat service screen event*/
            Utilities.logFirebaseServiceClick(analytics, activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat_Expert");
            // Same priority as in chat mode, with "_call" labels: a label id beats isPo, and isPo
            // beats getPoSo.
            if (consultant.getLabelId() != 0) {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "lli1ia");
            } else if (consultant.isPo()) {
                Utilities.trackCleverTapContentWithId(cleverTap, activity,"Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_call", "lli1ia");
            } else if (consultant.getPoSo()) {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_call", "lli1ia");
            } else {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_call", "lli1ia");
            }
            Utilities.trackCleverTapTeldetraPrice(cleverTap,activity, "Astrolgoer_Profile",
                    ((Consultant) astrologers.get(position)).getName(),
                    ((Consultant) astrologers.get(position)).getNetPrice(),
                    ((Consultant) astrologers.get(position)).getSkill(),"Click_Chat");
        }
        // The type is sent as text: String.valueOf(CHAT_TYPE) in chat mode and
        // String.valueOf(CALL_TYPE) otherwise. With no listener set, the tap only produces the
        // tracking events.
        if (chatButtonListener != null) {
            chatButtonListener.onChatButtonClicked(consultant, position, String.valueOf(serviceType == CHAT_SERVICE_ID ? CHAT_TYPE : CALL_TYPE));
        }

    }

    /**
     * Whole-row tap in the new layout; it matches openNewProfile except that no position check is
     * made, since it only uses the consultant captured at bind time and never indexes the list.
     */
    private void openNewProfileRow(NewViewHolder holder, Consultant consultant, int position, View v) {
        holder.mainLayout.setClickable(false);
        holder.mainLayout.setEnabled(false);
        fetchProfile(consultant, holder.mainLayout, false, position);
        if (consultant.isPo()) {
            logProfileView(consultant, "PO");
        } else if (consultant.getPoSo()) {
            logProfileView(consultant, "SO");
        } else {
            logProfileView(consultant, "MainList");
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Type","Chat");
        if (consultantType == 1) {
            properties.put("Consultant type","Teldetra");
        } else {
            properties.put("Consultant type","Counsellor");
        }
        cleverTap.pushEvent("Teldetra_profile_viewed_list", properties);
    }

    /**
     * Heart tap in the old layout. A logged-out user is sent to login before anything else.
     * Otherwise the request asks for the opposite of the consultant's current favourite state.
     */
    private void onFavoriteClick(int position, Consultant consultant, OldViewHolder holder, View v) {
        // The id is read again from prefs here instead of using the userId field, so a login made
        // after the adapter was built is seen.
        long id = prefs.getLong("id", -1);
        if (id == -1) {
            Utilities.redirectToLogin(activity);
            return;
        }
        if (position >= astrologers.size()) {
            return;
        }
        // Only the requested state is computed here; the model and icon change in
        // handleFavoriteResponse, and only after the server reports success.
        boolean isChekced = !consultant.isFavourite();
        toggleFavorite(isChekced, position, holder.likeIcon);
    }

    /**
     * Profile tap on the picture in the old layout, with the same steps and position check as
     * openNewProfile.
     */
    private void openOldProfile(int position, OldViewHolder holder, Consultant consultant, View v) {

        if (position >= astrologers.size()) {
            return;
        }
        holder.mainLayout.setClickable(false);
        holder.mainLayout.setEnabled(false);
        fetchProfile(consultant, holder.mainLayout, false, position);
        if (consultant.isPo()) {
            logProfileView(consultant, "PO");
        } else if (consultant.getPoSo()) {
            logProfileView(consultant, "SO");
        } else {
            logProfileView(consultant, "MainList");
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Type","Chat");
        if (consultantType == 1) {
            properties.put("Consultant type","Teldetra");
        } else {
            properties.put("Consultant type","Counsellor");
        }
        cleverTap.pushEvent("Teldetra_profile_viewed_list", properties);
    }

    /**
     * Chat-button tap in the old layout. The event labels and the listener call match
     * onNewChatClick, including the label-id, isPo, getPoSo priority.
     */
    private void onOldChatClick(int position, Consultant consultant, View v) {
        if (position >= astrologers.size()) {
            return;
        }
        if (serviceType == CHAT_SERVICE_ID) {
            Utilities.trackServiceClick(activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat Expert");

            /*chat service screen event*/
            Utilities.logFirebaseServiceClick(analytics, activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat_Expert");
            if (consultant.getLabelId() != 0) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "Chat_Expert");
            } else if (consultant.isPo()) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_chat", "Chat_Expert");
            } else if (consultant.getPoSo()) {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_chat", "Chat_Expert");
            } else {
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_chat", "i5arpf");
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Chat", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_chat", "Chat_Expert");
            }
            Utilities.trackCleverTapTeldetraPrice(cleverTap,activity, "Astrolgoer_Profile",
                    ((Consultant) astrologers.get(position)).getName(),
                    ((Consultant) astrologers.get(position)).getNetPrice(),
                    ((Consultant) astrologers.get(position)).getSkill(),"Click_Chat");
        } else {
            Utilities.trackServiceClick(activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat Expert");

            /*chat service screen event*/
            Utilities.logFirebaseServiceClick(analytics, activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Chat_Expert");
            if (consultant.getLabelId() != 0) {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), consultant.getLabel(), "lli1ia");
            } else if (consultant.isPo()) {
                Utilities.trackCleverTapContentWithId(cleverTap, activity,"Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Free_call", "lli1ia");
            } else if (consultant.getPoSo()) {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Rs5_call", "lli1ia");
            } else {
                Utilities.trackCleverTapContentWithId(cleverTap,activity, "Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_call", "Call_Expert");
                Utilities.trackAdjustContentWithId("Call", ((Consultant) astrologers.get(position)).getConsultantId(), "Normal_call", "lli1ia");
            }
            Utilities.trackCleverTapTeldetraPrice(cleverTap,activity, "Astrolgoer_Profile",
                    ((Consultant) astrologers.get(position)).getName(),
                    ((Consultant) astrologers.get(position)).getNetPrice(),
                    ((Consultant) astrologers.get(position)).getSkill(),"Click_Chat");
        }
        if (chatButtonListener != null) {
            chatButtonListener.onChatButtonClicked(consultant, position, String.valueOf(serviceType == CHAT_SERVICE_ID ? CHAT_TYPE : CALL_TYPE));
        }
    }

    /**
     * Whole-row tap in the old layout; like openNewProfileRow it has no position check because it
     * only uses the captured consultant.
     */
    private void openOldProfileRow(OldViewHolder holder, Consultant consultant, int position, View v) {
        holder.mainLayout.setClickable(false);
        holder.mainLayout.setEnabled(false);

        fetchProfile(consultant, holder.mainLayout, false, position);
        if (consultant.isPo()) {
            logProfileView(consultant, "PO");
        } else if (consultant.getPoSo()) {
            logProfileView(consultant, "SO");
        } else {
            logProfileView(consultant, "MainList");
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Type", "Chat");
        if (consultantType == 1) {
            properties.put("Consultant type", "Teldetra");
        } else {
            properties.put("Consultant type", "Counsellor");
        }
        cleverTap.pushEvent("Teldetra_profile_viewed_list", properties);
    }


    /**
     * Bell tap in the old layout. Logged-out users go to login. A notify request is sent only when
     * the consultant is not already marked for notification.
     */
    private void onNotifyClick(int position, OldViewHolder holder, View v) {
        long id = prefs.getLong("id", -1);
        if (id == -1) {
            Utilities.redirectToLogin(activity);
            return;
        }
        if (position >= astrologers.size()) {
            return;
        }
        // x becomes 1 only when isNotify is false, so the request below is skipped entirely for a
        // consultant who already has the bell on.
        int x = 0;
        if(!((Consultant) astrologers.get(position)).isNotify()){
            x++;
        }
        if (x != 0) {
            // The request always asks to turn notification on; this handler has no path that sends
            // false.
            toggleNotify(holder.infoIcon, (Consultant) astrologers.get(position), position, true);
        }
    }

    /**
     * Applies a notify response. A "success" status stores the new flag on the consultant and
     * repaints the captured icon as a green ring bell or a grey notice icon. Any other status
     * shows the server's reason. A body that is not JSON is caught and changes nothing.
     */
    private void handleNotifyResponse(int position, boolean notify, ImageView infoIcon, Consultant consultant, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (json.getString("status").equalsIgnoreCase("success")) {
                consultant.setNotify(notify);
                if (notify) {
                    infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                    infoIcon.setImageResource(R.drawable.ring_bell);
                    // The placeholder @TELDETRA in notify_text is replaced with the consultant's
                    // name.
                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.notify_text).replaceAll("@TELDETRA", consultant.getName()));
                } else {
                    infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.grey_e0), PorterDuff.Mode.SRC_IN);
                    infoIcon.setImageResource(R.drawable.notice);
                }
            } else {
                Utilities.showShortToast(activity, json.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a favourite response to the element now at position. The hidden flag is set as the
     * opposite of the new favourite state: adding gives favourite true and hidden false, and
     * removing gives favourite false and hidden true.
     */
    private void handleFavoriteResponse(boolean isChekced, int position, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (json.getString("status").equalsIgnoreCase("success")) {
                // The hidden flag drives the heart on the next bind: favourite shows heart_like,
                // hidden but not favourite shows heart_unlike, and neither flag hides the heart.
                // So a just-removed favourite keeps a visible empty heart.
                if (isChekced) {
                    ((Consultant) astrologers.get(position)).setHidden(false);
                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.added_to_fav));
                } else {
                    ((Consultant) astrologers.get(position)).setHidden(true);
                }
                ((Consultant) astrologers.get(position)).setFavourite(isChekced);
                // Rebinds every row, not only the changed one, so every bound old holder also gets
                // its heart and category image painted again.
                notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a category id to a circle drawable and paints it behind the picture of every stored old
     * holder. An id with no case leaves the current images as they are; for example, 0, 71 and 74
     * all give the career drawable, and 72, 93 and 44 the kids drawable.
     */
    public void setCategoryIcon(int cat) {
        switch (cat) {
            case 0:
                setCategoryImages(R.drawable.category_career_circle);
                break;
            case 74:
                setCategoryImages(R.drawable.category_career_circle);
                break;
            case 43:
                setCategoryImages(R.drawable.category_marriage_circle);
                break;
            case 50:
                setCategoryImages(R.drawable.category_health_circle);
                break;
            case 55:
                setCategoryImages(R.drawable.category_wealth_circle);
                break;
            case 37:
                setCategoryImages(R.drawable.category_health_circle);
                break;
            case 41:
                setCategoryImages(R.drawable.category_love_circle);
                break;
            case 48:
                setCategoryImages(R.drawable.category_wealth_circle);
                break;
            case 71:
                setCategoryImages(R.drawable.category_career_circle);
                break;
            case 92:
                setCategoryImages(R.drawable.category_health_circle);
                break;
            case 72:
                setCategoryImages(R.drawable.circle_kids);
                break;
            case 58:
                setCategoryImages(R.drawable.category_love_circle);
                break;
            case 59:
                setCategoryImages(R.drawable.category_marriage_circle);
                break;
            case 93:
                setCategoryImages(R.drawable.circle_kids);
                break;
            case 44:
                setCategoryImages(R.drawable.circle_kids);
                break;
        }
    }

    /**
     * The argument is a drawable resource id chosen by setCategoryIcon, and the same image is
     * written to all holders in oldHolders.
     */
    private void setCategoryImages(int cat) {
        // Only OldViewHolders are painted; NewViewHolder also has userPicBackground but is never
        // stored in this map.
        Iterator iterator = oldHolders.values().iterator();
        while (iterator.hasNext()) {
            ChatTeldetraListAdapter.OldViewHolder viewHolder = (ChatTeldetraListAdapter.OldViewHolder) iterator.next();
            viewHolder.userPicBackground.setImageResource(cat);
        }
    }

    /**
     * All parameters travel in the query string of a POST, and addFavourite is the boolean's text,
     * "true" or "false". The user id is read from the preferences when the request is built, so a
     * login after the adapter was built is reflected here.
     */
    private void toggleFavorite(final boolean isChekced, final int position, final ImageView like) {
        // The consultant object is captured here so the response can find where that consultant
        // now sits, even if rows moved while the request was in flight.
        final Consultant consultant = (Consultant) astrologers.get(position);
        String url = FAVOURITE_URL + "?consultantId=" +
                consultant.getConsultantId() +
                "&userId=" + prefs.getLong("id", -1)
                + "&addFavourite=" + isChekced;
        Utilities.ignoreConfigValueTwo("url", url);
        // The URL is trimmed before use, so trailing whitespace from the base constant does not
        // reach the request.
        Request request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // indexOf uses the list's equals comparison. If the consultant is no longer in the
                // list (-1), the response is dropped and nothing is updated.
                int current = astrologers.indexOf(consultant);
                if (current >= 0) {
                    handleFavoriteResponse(isChekced, current, response);
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the model and the heart keep their previous state and
            // the user has to tap again.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", prefs.getString(PREF_AUTH_TOKEN, ""));
                map.put("id", "" + prefs.getLong("id", -1));
                map.put("app_id", "" + APP_ID);
                map.put("business_id", "" + BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                map.put("Accept-Language", prefs.getString(PREF_LANGUAGE, ""));
                return map;
            }

        };
        // A 60 000 ms timeout with 0 retries means one attempt only; a slow server past one minute
        // goes to the error listener, and the POST is never repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the requested notify state with a fixed serviceId of 4, independent of serviceType.
     * The response is handed, with the captured icon, consultant and flag, to
     * handleNotifyResponse.
     */
    private void toggleNotify(final ImageView infoIcon, final Consultant consultant, final int position, final boolean notify) {
        String url = NOTIFY_URL + "?userId=" + prefs.getLong("id", -1) +
                "&consultantId=" + consultant.getConsultantId() +
                "&isActive=" + notify +
                "&serviceId=4";
        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The icon and consultant were captured at tap time; the position is passed
                // through unchanged and is not looked up again in the list.
                handleNotifyResponse(position, notify, infoIcon, consultant, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", prefs.getString(PREF_AUTH_TOKEN, ""));
                map.put("id", "" + prefs.getLong("id", -1));
                map.put("app_id", "" + APP_ID);
                map.put("business_id", "" + BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                map.put("Accept-Language", prefs.getString(PREF_LANGUAGE, ""));
                return map;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The parameter named position carries the view type text ("PO", "SO" or "MainList"), sent as
     * the type query value. Unlike the other requests, the user id comes from the constructor
     * snapshot.
     */
    private void logProfileView(Consultant consultant, String position) {
        String url = PROFILE_VIEW_URL + "?consultantId=" + consultant.getConsultantId() +
                "&userId=" + userId +
                "&appId=" + APP_ID +
                "&businessId=" + BUSINESS_ID +
                "&version=" + appVersion +
                "&type=" + position;
        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Fire-and-forget request: both callbacks go to empty static methods, so neither
                // the server's answer nor an error changes any state.
                ignoreResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ignoreError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", prefs.getString(PREF_AUTH_TOKEN, ""));
                map.put("id", "" + prefs.getLong("id", -1));
                map.put("app_id", "" + APP_ID);
                map.put("business_id", "" + BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                map.put("Accept-Language", prefs.getString(PREF_LANGUAGE, ""));
                return map;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void ignoreResponse(String response) {

    }

    private static void ignoreError(VolleyError error) {

    }

    /**
     * GET of one consultant's details. Its callbacks either open the profile through
     * handleProfileResponse or only enable mainLayout again. The headers carry app, business,
     * version and language but no Authorization or user id.
     */
    private void fetchProfile(
            final Consultant consultant,
            final View mainLayout,
            final boolean fromMembership,
            Integer position) {
        // The consultant id is appended directly to the base URL, so the base constant must end
        // where the id belongs.
        String url = TELDETRA_DETAIL_URL + consultant.getConsultantId();
        Request getASTRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleProfileResponse(consultant, fromMembership, position, mainLayout, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                enableViewOnError(mainLayout, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                map.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return map;
            }

        };
        // Same single-attempt, 60-second policy as the POST requests; a timeout reaches
        // enableViewOnError, so the row becomes tappable again after at most about a minute.
        getASTRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(getASTRequest);
    }

    /**
     * Sets both flags back, the reverse of the two calls each open-profile handler makes before
     * fetching.
     */
    private static void setViewClickable(View view) {
        view.setClickable(true);
        view.setEnabled(true);
    }

    /**
     * Affects only the "Consultant type" property of the profile-viewed event: 1 means
     * "Teldetra", any other value "Counsellor".
     */
    public void setConsultantType(int consultantType) {
        this.consultantType = consultantType;
    }

    /**
     * Changes the view type that getItemViewType reports for every row. Rows already on screen
     * keep their holder type until the adapter rebinds them, so a change here needs a data-set
     * notification to show.
     */
    public void setNewView(Boolean newView) {
        this.isNewView = newView;
    }

    /**
     * Stored only; setCategoryIcon reads it on the next bind of an old or new row, and only old
     * holders are painted.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Read again at every bind and at every chat tap, so button text and event labels follow the
     * new value for later taps, while rows already drawn keep their old text until rebound.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int getItemCount() {
        // Counts every element of the shared list; onBindViewHolder still checks the size in case
        // the list changed between this count and the bind.
        return astrologers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the list never mixes the two layouts. The type id
        // is the enum ordinal, which onCreateViewHolder compares against.
        if (isNewView){
            return ViewType.NEW_VIEW.ordinal();
        }else{
            return ViewType.OLD_VIEW.ordinal();
        }
    }

    /**
     * Fills an old-layout row in a fixed order: text fields, promotion banner, membership buttons,
     * label styling, price block, order count, heart, bell, picture, then the call button by
     * availability, followed by video-busy and in-progress overrides, and finally the membership
     * offer. Later steps overwrite visibilities set by earlier ones, so moving a step changes
     * which banner wins.
     */
    private void bindOldViewHolder(final OldViewHolder holder, final Consultant consultant, final int position){
        // Registers this holder under the consultant id so setCategoryImages can repaint it later,
        // even when the category changes without a rebind.
        oldHolders.put(consultant.getConsultantId(), holder);
        // Holders are reused, so these two views are reset first; the branches below switch
        // viewChatView on again only when a banner needs it.
        holder.languageText.setVisibility(View.VISIBLE);
        holder.viewChatView.setVisibility(View.GONE);

        holder.nameText.setText(consultant.getName());
        // Every @EXP in the experience template is replaced by the consultant's experience value.
        // replaceAll treats @EXP as a regular expression, which matches it literally.
        holder.experienceText.setText(activity.getResources().getString(R.string.experience_adapter).replaceAll("@EXP", "" + consultant.getExperience()));
        // A space is put after every comma, for example "Vedic,Tarot,Numerology" becomes "Vedic,
        // Tarot, Numerology".
        holder.skillText.setText(consultant.getSkill().replace(",", ", "));
        holder.languageText.setText(consultant.getLanguages());
        // The promoter share is rounded up, so 72.3 shows "73%". The view is then hidden, so the
        // text only matters if that visibility changes.
        holder.npsText.setText(Integer.toString((int) Math.ceil(consultant.getNpsPromoter())) + "%");
        holder.npsText.setVisibility(View.GONE);
        holder.membershipBuyText.setText(consultant.getExtra());

        // The banner choice is ordered: isDpmo shows the server's HTML text with its logo,
        // otherwise getPoSo hides the banner, otherwise a non-empty high-in-demand text is shown.
        if (consultant.isDpmo()) {
            holder.highDemandLayout.setVisibility(View.VISIBLE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            holder.highDemandText.setText(Html.fromHtml(consultant.getDpmoText()));
            holder.timerIcon.setVisibility(View.VISIBLE);
            // The first Glide load has no placeholder. Glide cancels an earlier request when
            // into() is called again on the same view, so the second load, with the timer
            // placeholder, is the one that finishes.
            Glide.with(activity).load(consultant.getDpmoLogo()).into(holder.timerIcon);
            ((RequestBuilder) Glide.with(activity)
                    .load(consultant.getDpmoLogo())
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.timer_icon)))
                    .into(holder.timerIcon);
        } else if (consultant.getPoSo()) {
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.GONE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            // poSoText is hidden in both branches; the non-special branch still fills in the
            // chat_list_text preference, so the text is ready if that view is ever shown.
            if (consultant.isSpecial()) {
                holder.poSoText.setVisibility(View.GONE);
            } else {
                holder.poSoText.setVisibility(View.GONE);
                holder.poSoText.setText(prefs.getString("chat_list_text", ""));
            }
        } else {
            holder.poSoText.setVisibility(View.GONE);
            if (consultant.getHighInDemand().equalsIgnoreCase("")) {
                holder.highDemandLayout.setVisibility(View.GONE);
                holder.viewChatView.setVisibility(View.GONE);

            } else {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.VISIBLE);
                holder.highDemandText.setText(consultant.getHighInDemand());
            }
        }

        // Runs after the banner choice and overrides it: a visible-everywhere consultant gets the
        // buy buttons and loses the high-demand banner even if isDpmo set it above.
        if (consultant.isVisibleEverywhere()) {
            holder.buyMembershipLayout.setVisibility(View.VISIBLE);
            holder.buyButtonText.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);

        } else {
            holder.buyMembershipLayout.setVisibility(View.GONE);
            holder.buyButtonText.setVisibility(View.GONE);
        }
        // Both buy views fetch the profile with fromMembership true, so the profile screen gets
        // that flag. The row is not disabled first, but the fetch callbacks enable it anyway.
        holder.buyMembershipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProfile(consultant, holder.mainLayout, true, position);
            }
        });
        holder.buyButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProfile(consultant, holder.mainLayout, true, position);
            }
        });
        if (prefs.getBoolean(AppConstants.PREF_SHOW_OFFER, true)) {
            holder.contactsCard.setVisibility(View.GONE);
        } else {
            holder.contactsCard.setVisibility(View.GONE);
        }
        if (position == 3) {
            holder.contactsCard.setVisibility(View.GONE);
        } else {
            holder.contactsCard.setVisibility(View.GONE);
        }
        holder.contactAllowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Label id 0 clears and hides the label. A non-zero id shows the label only when its text
        // is not empty. Ids 1, 2 and 4 get their own text colour, background and gradient.
        if (consultant.getLabelId() == 0) {
            holder.labelText.setVisibility(View.GONE);
            holder.labelText.setText("");
        } else {
            if (!consultant.getLabel().isEmpty()) {
                holder.labelText.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
            }
            holder.labelText.setText(consultant.getLabel());
            if (consultant.getLabelId() == 1) {
                holder.labelText.setText(consultant.getLabel());
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (consultant.getLabelId() == 2) {
                holder.labelText.setText(consultant.getLabel());
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (consultant.getLabelId() == 4) {
                // Id 4 wraps the label in asterisks, for example "Star" becomes "*Star*"; the
                // gradient below measures this wrapped text, so it spans the asterisks too.
                holder.labelText.setText("*"+consultant.getLabel()+"*");
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }

            // The shader is cleared first because the paint belongs to a reused view; otherwise a
            // gradient from another consultant's label would stay on this text.
            holder.labelText.getPaint().setShader(null);
            try {
                if (consultant.getLabelId() == 1) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    // The gradient runs from the origin to the measured text width and the text
                    // size. For example, text measuring 120 px at a 36 px size gives a gradient
                    // from (0,0) to (120,36), clamped beyond that.
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 2) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 4) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                }

            } catch (Exception e) {

            }
        }
        holder.ratingBar.setRating((float) consultant.getRating());
        // With an offer, price2Text shows the old price struck through and priceText shows the
        // current price in red. Without an offer, only the net price is shown, in the normal
        // colour, with the per-minute view visible.
        if (consultant.isShowOffer()) {
            if (consultant.getOfferDisplayName().equalsIgnoreCase("")) {
                holder.cashbackText.setVisibility(View.GONE);
            } else {
                holder.cashbackText.setVisibility(View.VISIBLE);
                holder.cashbackText.setText(consultant.getOfferDisplayName());
            }
            holder.price2Text.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.price2Text.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            holder.priceMinText.setVisibility(View.GONE);
            // The struck-through old price carries the per-minute suffix here, while priceText
            // uses the fallback formatter without it.
            holder.price2Text.setText(Utilities.formatCurrency(consultant.getPriceNew()) + activity.getResources().getString(R.string.per_minute));
            // The two time-zone branches differ only in the free text (a string resource here, the
            // literal "Free" below) and in setting price2Text visible for a non-free price.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (consultant.isPo() || consultant.isDpmo()) {
                    // For an isPo or isDpmo consultant, a poCtaText of "Chat" or "Call", in any
                    // case, shows a free label. Any other text, including an empty preference,
                    // hides priceText and leaves only the old price.
                    if (prefs.getString("poCtaText", "").equalsIgnoreCase("Chat") || prefs.getString("poCtaText", "").equalsIgnoreCase("Call")) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText(R.string.free_list);
                        holder.price2Text.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setVisibility(View.GONE);
                        holder.price2Text.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.price2Text.setVisibility(View.VISIBLE);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
                }
                // Updated only on offer rows; rows without an offer leave the previous value in
                // place.
                perMinutePrice = consultant.getNetPrice();
            } else {
                if (consultant.isPo() || consultant.isDpmo()) {
                    if (prefs.getString("poCtaText", "").equalsIgnoreCase("Chat") || prefs.getString("poCtaText", "").equalsIgnoreCase("Call")) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText("Free");
                        holder.price2Text.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setVisibility(View.GONE);
                        holder.price2Text.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
                }
                perMinutePrice = consultant.getNetPrice();
            }
        } else {
            // Resets the colour to the normal text colour, because a reused holder may still carry
            // the offer's dark red.
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.editTextcolor));
            holder.cashbackText.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            holder.priceMinText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
        }
        // Zero orders or a first-order flag shows the "new" text in red at size 12 and hides the
        // orders caption. Otherwise the order count is shown at size 10 with the caption. For
        // example, getOrder 0 shows "new" whatever isFirstOrder returns.
        if (consultant.getOrder() == 0) {
            holder.ratingIcon.setVisibility(View.GONE);
            holder.totalCountText.setText(activity.getResources().getString(R.string.new_));
            holder.totalCountText.setTextSize(12);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ordersText.setVisibility(View.GONE);
            holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.dark_red));

        } else if (consultant.isFirstOrder()) {
            holder.ordersText.setVisibility(View.GONE);
            holder.ratingIcon.setVisibility(View.GONE);
            holder.totalCountText.setText(activity.getResources().getString(R.string.new_));
            holder.totalCountText.setTextSize(12);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.dark_red));
        } else {
            holder.ratingIcon.setVisibility(View.GONE);
            holder.totalCountText.setText("" + consultant.getOrder());
            holder.totalCountText.setTextSize(10);
            holder.ordersText.setTextSize(10);
            holder.ordersText.setText(activity.getResources().getString(R.string.ratings_list_adapter_total));
            holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.chat_list_text_color));
            holder.ordersText.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
        }
        if (consultant.isBoostOn()) {
            holder.boostLayout.setVisibility(View.VISIBLE);
        } else {
            holder.boostLayout.setVisibility(View.GONE);
        }
        if (consultant.isIntroVideoActive()){
            holder.userPicCircle.setVisibility(View.GONE);
        }else{
            holder.userPicCircle.setVisibility(View.GONE);
        }
        if (consultant.getTag().equalsIgnoreCase("")) {
            holder.celebrityText.setVisibility(View.GONE);
        } else {
            holder.celebrityText.setVisibility(View.VISIBLE);
            holder.celebrityText.setText(consultant.getTag());
        }
        // Favourite wins over hidden. A consultant with neither flag has no visible heart, so
        // there is nothing to tap until one flag is set.
        if (consultant.isFavourite()) {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_like);
        } else if (consultant.isHidden()) {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_unlike);
        } else {
            holder.likeIcon.setVisibility(View.GONE);

        }
        // The listener is attached on every bind so the captured position and consultant always
        // match the data now in this holder.
        holder.likeIcon.setOnClickListener(v -> onFavoriteClick(position, consultant, holder, v));

        if (consultant.isTick()) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        holder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.showShortToast(activity, activity.getResources().getString(R.string.recommended_teldetra));
            }
        });

        // The bell reflects the stored notify flag: green ring bell when on, grey notice icon when
        // off. handleNotifyResponse paints the same states after a request.
        if (consultant.isNotify()) {
            holder.infoIcon.setImageResource(R.drawable.ring_bell);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), PorterDuff.Mode.SRC_IN);
        } else {
            holder.infoIcon.setImageResource(R.drawable.notice);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
        }

        // A blank or whitespace-only picture id shows the default drawable. Otherwise the trimmed
        // id is appended to IMAGE_BASE_URL, and the same drawable is shown while loading and on
        // error.
        if (consultant.getPicId().trim().isEmpty()) {
            holder.userPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso
                    .get()
                    .load(IMAGE_BASE_URL +
                            consultant.getPicId().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.userPic);
        }

        // Availability comes from the specialization text, compared case-insensitively: BUSY,
        // OFFLINE, INPROGRESS, ASK and NOTAVILABLE have their own branches, and any other text,
        // including empty, gets the green available button.
        if (consultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            // For chat, call and similar states, an isPo consultant's button shows the poCtaText
            // preference instead of the chat or call string; an empty preference leaves the button
            // without text.
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.infoIcon.setVisibility(View.GONE);
            // The wait value is divided by 60 and shown as a wait time only when it is positive;
            // zero or negative hides the line.
            if (consultant.getWait() > 0) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // Integer division gives whole minutes, and anything under one minute shows as 1.
                // For example, 45 gives 0 and shows "1m", and 150 gives 2 and shows "2m".
                long waitMin = consultant.getWait() / 60;
                if (waitMin < 1)
                    waitMin = 1;
                long waitTimeHours = 0;
                String waitText = waitMin + "m";
                // The tests are strict, so exactly 60 minutes stays "60m". 3700 gives 61 minutes
                // and shows "1h 1m".
                if (waitMin > 60) {
                    waitTimeHours = waitMin / 60;
                    waitText = waitTimeHours + "h " + waitMin % 60 + "m";
                }

                long waitTimeDays = 0;
                // Also strict, so exactly 24 hours shows "24h 0m". 90000 gives 1500 minutes and 25
                // hours, shown as "1d 1h " with the minutes dropped and a trailing space.
                if (waitTimeHours > 24) {
                    waitTimeDays = waitTimeHours / 24;
                    waitText = waitTimeDays + "d " + waitTimeHours % 24 + "h ";
                }

                // The placeholder replaced is "/@TIME", slash included, so the template must
                // contain it in that exact form for the wait text to appear.
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", waitText));
            } else {
                holder.onlineTimeText.setVisibility(View.GONE);
            }

        } else if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.infoIcon.setVisibility(View.GONE);
            // An empty next-session text shows the currently-offline message in the wait-list
            // colour; otherwise the online-in message is shown in green with the session text in
            // place of "/@TIME".
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
            // A non-empty offline reason takes over the banner without the timer icon and is
            // passed as a format argument to the offline_reason string. Only when it is empty does
            // the high-in-demand text decide the banner.
            if (!consultant.getOfflineReason().isEmpty()) {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.GONE);
                holder.highDemandText.setText(activity.getResources().getString(R.string.offline_reason, consultant.getOfflineReason()));
            } else {
                if (consultant.getHighInDemand().equalsIgnoreCase("")) {
                    holder.highDemandLayout.setVisibility(View.GONE);
                    holder.viewChatView.setVisibility(View.GONE);
                } else {
                    holder.highDemandLayout.setVisibility(View.VISIBLE);
                    holder.viewChatView.setVisibility(View.VISIBLE);
                    holder.timerIcon.setVisibility(View.VISIBLE);
                    holder.highDemandText.setText(consultant.getHighInDemand());
                }
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.onlineTimeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("ASK")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            holder.callLayout.setClickable(false);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.offline));
            holder.infoIcon.setVisibility(View.GONE);
        } else {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green);
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
        }

        // Runs after the availability branches and overrides their button with the waiting-list
        // look. The online-in line is then shown only when a next-session text exists.
        if (consultant.getVideoBusy()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.infoIcon.setVisibility(View.GONE);
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.GONE);
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
        }

        // Applied after the video-busy override, so an in-progress consultant who is also
        // video-busy ends with the blue in-progress button and chat or call text, not the
        // waiting-list text.
        if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
        }

        // The three tap targets call different handlers: the picture and the row both open the
        // profile, but only the picture path checks the position against the list size.
        holder.userPic.setOnClickListener(v -> {
            openOldProfile(position, holder, consultant, v);
        });

        holder.callLayout.setOnClickListener(v -> {
            onOldChatClick(position, consultant, v);
        });

        holder.mainLayout.setOnClickListener(v ->{
            openOldProfileRow(holder, consultant, position, v);
        });

        holder.infoIcon.setOnClickListener(v -> {
            onNotifyClick(position, holder, v);
        });

        // The recommended section is hidden on every old row bind, whatever the consultant's data.
        holder.recommendedView.setVisibility(View.GONE);

        // Repaints every stored old holder, not only this one, so each bind applies the current
        // categoryId across all of them.
        setCategoryIcon(categoryId);

        // Applied last, so a non-empty membership offer hides any banner chosen above (DPMO,
        // offline reason or high demand) while keeping the separator visible.
        if (consultant.getMembershipOffer() != null && !consultant.getMembershipOffer().isEmpty()) {
            holder.membershipText.setText(consultant.getMembershipOffer());
            holder.membershipLayout.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);
        } else {
            holder.membershipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a new-layout row in the same order as bindOldViewHolder, but there is no experience,
     * language, order count, heart or bell. It adds a bio line and a choice of currency symbol
     * view, and uses the new-design button drawables.
     */
    private void bindNewViewHolder(final NewViewHolder holder, final Consultant consultant, final int position){
        newHolders.put(consultant.getConsultantId(), holder);
        holder.viewChatView.setVisibility(View.GONE);


        holder.nameText.setText(consultant.getName());
        holder.skillText.setText(consultant.getSkill().replace(",", ", "));
        holder.membershipBuyText.setText(consultant.getExtra());
        // The bio line is shown only for non-empty text and hidden otherwise, so a reused holder
        // does not keep another consultant's bio.
        if (!consultant.getExperimentBio().isEmpty()){
            holder.consultantBioText.setVisibility(View.VISIBLE);
            holder.consultantBioText.setText(consultant.getExperimentBio());
        }else{
            holder.consultantBioText.setVisibility(View.GONE);
        }

        if (consultant.isDpmo()) {
            holder.highDemandLayout.setVisibility(View.VISIBLE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            holder.highDemandText.setText(Html.fromHtml(consultant.getDpmoText()));
            holder.timerIcon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(consultant.getDpmoLogo()).into(holder.timerIcon);
            ((RequestBuilder) Glide.with(activity)
                    .load(consultant.getDpmoLogo())
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.timer_icon)))
                    .into(holder.timerIcon);
        } else if (consultant.getPoSo()) {
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.GONE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            if (consultant.isSpecial()) {
                holder.poSoText.setVisibility(View.GONE);
            } else {
                holder.poSoText.setVisibility(View.GONE);
                holder.poSoText.setText(prefs.getString("chat_list_text", ""));
            }
        } else {
            holder.poSoText.setVisibility(View.GONE);
            if (consultant.getHighInDemand().equalsIgnoreCase("")) {
                holder.highDemandLayout.setVisibility(View.GONE);
                holder.viewChatView.setVisibility(View.GONE);

            } else {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.VISIBLE);
                holder.highDemandText.setText(consultant.getHighInDemand());
            }
        }

        if (consultant.isVisibleEverywhere()) {
            holder.buyMembershipLayout.setVisibility(View.VISIBLE);
            holder.buyButtonText.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);

        } else {
            holder.buyMembershipLayout.setVisibility(View.GONE);
            holder.buyButtonText.setVisibility(View.GONE);
        }

        holder.buyMembershipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProfile(consultant, holder.mainLayout, true, position);
            }
        });
        holder.buyButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProfile(consultant, holder.mainLayout, true, position);
            }
        });
        if (consultant.getLabelId() == 0) {
            holder.labelText.setVisibility(View.GONE);
            holder.labelText.setText("");
        } else {
            if (!consultant.getLabel().isEmpty()) {
                holder.labelText.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
            }
            holder.labelText.setText(consultant.getLabel());
            if (consultant.getLabelId() == 1) {
                holder.labelText.setText(consultant.getLabel());
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (consultant.getLabelId() == 2) {
                holder.labelText.setText(consultant.getLabel());
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (consultant.getLabelId() == 4) {
                holder.labelText.setText("*"+consultant.getLabel()+"*");
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }

            holder.labelText.getPaint().setShader(null);
            try {
                if (consultant.getLabelId() == 1) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 2) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 4) {
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader textShader = new LinearGradient(0, 0, holder.labelText.getPaint().measureText(holder.labelText.getText().toString()), holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3)
                            }, null, Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(textShader);
                }

            } catch (Exception e) {

            }
        }
        holder.ratingBar.setRating((float) consultant.getRating());

        // These two values come from AppController's preferences, not the prefs field. With no
        // stored country the default "DE" applies, but an empty isoCode still selects the first
        // symbol view; only DE together with EUR uses the second.
        String preferenceCountry = AppController.getPreferences().getString(AppConstants.PREF_COUNTRY,"DE");
        String isoCode = AppController.getPreferences().getString("isoCode","");
        if (preferenceCountry.equalsIgnoreCase("DE") && isoCode.equalsIgnoreCase("EUR")){
            holder.currencySymbolText2.setVisibility(View.VISIBLE);
            holder.currencySymbolText.setVisibility(View.GONE);
            holder.currencySymbolText2.setText(Utilities.getPreferenceSymbolHtml(prefs));
        }else{
            holder.currencySymbolText.setText(Utilities.getPreferenceSymbolHtml(prefs));
            holder.currencySymbolText2.setVisibility(View.GONE);
            holder.currencySymbolText.setVisibility(View.VISIBLE);
        }

        // Unlike the old layout, priceText here always carries the per-minute suffix, and the
        // struck-through old price does not; the free rules for poCtaText are the same.
        if (consultant.isShowOffer()) {
            if (consultant.getOfferDisplayName().equalsIgnoreCase("")) {
                holder.cashbackText.setVisibility(View.GONE);
            } else {
                holder.cashbackText.setVisibility(View.VISIBLE);
                holder.cashbackText.setText(consultant.getOfferDisplayName());
            }
            holder.price2Text.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.color_EB5757));
            holder.price2Text.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            holder.price2Text.setText(Utilities.formatCurrency(consultant.getPriceNew()));
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (consultant.isPo() || consultant.isDpmo()) {
                    if (prefs.getString("poCtaText", "").equalsIgnoreCase("Chat") || prefs.getString("poCtaText", "").equalsIgnoreCase("Call")) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText("Free");
                        holder.price2Text.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setVisibility(View.GONE);
                        holder.price2Text.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.price2Text.setVisibility(View.VISIBLE);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(Utilities.formatCurrency(consultant.getNetPrice())+activity.getResources().getString(R.string.per_minute));
                }
                perMinutePrice = consultant.getNetPrice();
            } else {
                if (consultant.isPo() || consultant.isDpmo()) {
                    if (prefs.getString("poCtaText", "").equalsIgnoreCase("Chat") || prefs.getString("poCtaText", "").equalsIgnoreCase("Call")) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText("Free");
                        holder.price2Text.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setVisibility(View.GONE);
                        holder.price2Text.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(Utilities.formatCurrency(consultant.getNetPrice())+activity.getResources().getString(R.string.per_minute));
                }
                perMinutePrice = consultant.getNetPrice();
            }
        } else {
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.editTextcolor));
            holder.cashbackText.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(Utilities.formatCurrency(consultant.getNetPrice())+activity.getResources().getString(R.string.per_minute));
        }
        // The rating bar is always shown in this layout, since it has no order-count branch to
        // hide or show it.
        holder.ratingBar.setVisibility(View.VISIBLE);

        if (consultant.isTick()) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        holder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.showShortToast(activity, activity.getResources().getString(R.string.recommended_teldetra));
            }
        });


        if (consultant.getPicId().trim().isEmpty()) {
            holder.userPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso
                    .get()
                    .load(IMAGE_BASE_URL +
                            consultant.getPicId().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.userPic);
        }

        // Same availability rules as the old layout, including the wait-time formatting; this
        // layout has no info icon to hide and uses the new-design backgrounds.
        if (consultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red_new_design);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            if (consultant.getWait() > 0) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                long waitMin = consultant.getWait() / 60;
                if (waitMin < 1)
                    waitMin = 1;
                long waitTimeHours = 0;
                String waitText = waitMin + "m";
                if (waitMin > 60) {
                    waitTimeHours = waitMin / 60;
                    waitText = waitTimeHours + "h " + waitMin % 60 + "m";
                }

                long waitTimeDays = 0;
                if (waitTimeHours > 24) {
                    waitTimeDays = waitTimeHours / 24;
                    waitText = waitTimeDays + "d " + waitTimeHours % 24 + "h ";
                }

                holder.onlineTimeText.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", waitText));
            } else {
                holder.onlineTimeText.setVisibility(View.GONE);
            }

        } else if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_new_design);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.profile_currently_offline));
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
            if (!consultant.getOfflineReason().isEmpty()) {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.GONE);
                holder.highDemandText.setText(activity.getResources().getString(R.string.offline_reason, consultant.getOfflineReason()));
            } else {
                if (consultant.getHighInDemand().equalsIgnoreCase("")) {
                    holder.highDemandLayout.setVisibility(View.GONE);
                    holder.viewChatView.setVisibility(View.GONE);
                } else {
                    holder.highDemandLayout.setVisibility(View.VISIBLE);
                    holder.viewChatView.setVisibility(View.VISIBLE);
                    holder.timerIcon.setVisibility(View.VISIBLE);
                    holder.highDemandText.setText(consultant.getHighInDemand());
                }
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_new_design);
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.onlineTimeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("ASK")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_new_design);
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.waitlistSizeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            holder.callLayout.setClickable(false);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray_new_design);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.offline));
        } else {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green_new_design);
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.waitlistSizeText.setVisibility(View.GONE);
        }
        // Same override as in the old layout: video-busy replaces the availability button with the
        // waiting-list look, and the in-progress block below takes precedence over it.
        if (consultant.getVideoBusy()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_new_design);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.GONE);
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));
            }
        }

        if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn_new_design);
            if (serviceType == CHAT_SERVICE_ID) {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.chat));
                }
            } else {
                if (consultant.isPo()) {
                    holder.callText.setText(prefs.getString("poCtaText", ""));
                } else {
                    holder.callText.setText(activity.getResources().getString(R.string.call));
                }
            }
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.waitlistSizeText.setVisibility(View.GONE);
        }
        // New rows have no heart or bell, so only the picture, the button and the row get
        // listeners; the picture path is the only one with a position check.
        holder.userPic.setOnClickListener(v -> {
            openNewProfile(position, holder, consultant, v);
        });

        holder.callLayout.setOnClickListener(v -> {
            onNewChatClick(position, consultant, v);
        });

        holder.mainLayout.setOnClickListener(v ->{
            openNewProfileRow(holder, consultant, position, v);
        });

        // setCategoryIcon paints only holders stored in oldHolders, so in the new layout this
        // changes only old holders left from an earlier bind.
        setCategoryIcon(categoryId);

        // Same last-step rule as the old layout: a non-empty membership offer hides the banner and
        // shows the membership row.
        if (consultant.getMembershipOffer() != null && !consultant.getMembershipOffer().isEmpty()) {
            holder.membershipText.setText(consultant.getMembershipOffer());
            holder.membershipLayout.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);
        } else {
            holder.membershipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the consultant and sends it to the binder that matches the holder's class. Exactly
     * one of the two instanceof tests matches, because onCreateViewHolder creates only these two
     * holder types.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Guards against the list shrinking after getItemCount was reported; such a row is left
        // with whatever it showed before.
        if (position >= astrologers.size()) {
            return;
        }

        final Consultant consultant = (Consultant) astrologers.get(position);

        new StringBuilder().append("onBindViewHolder: ").append(consultant.isNotify());

        if (holder instanceof OldViewHolder){
            bindOldViewHolder((OldViewHolder) holder, consultant, position);
        }
        if (holder instanceof NewViewHolder){
            bindNewViewHolder((NewViewHolder) holder, consultant, position);
        }

    }

    /**
     * Declares no methods; the adapter only keeps the instance given to the constructor.
     */
    public interface MyInterface {
    }

    /**
     * Only the OLD_VIEW ordinal picks single_row_chat_teldetra_list; any other view type value
     * inflates teldetra_list_details_card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.OLD_VIEW.ordinal()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.single_row_chat_teldetra_list, parent, false);
            return new OldViewHolder(v);
        }
        View v = LayoutInflater.from(activity).inflate(R.layout.teldetra_list_details_card, parent, false);
        return new NewViewHolder(v);
    }

    /**
     * Looks up every view of single_row_chat_teldetra_list once, so each bind only sets values.
     * The casts in the constructor fail if the layout uses a different view class for one of these
     * ids.
     */
    public class OldViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contactAllowLayout;
        TextView priceText, labelText, buyButtonText;
        TextView nameText;
        TextView membershipText;
        TextView experienceText;
        TextView skillText;
        TextView totalCountText;
        ImageView userPic;
        TextView callText;
        TextView cashbackText;
        TextView languageText;
        TextView ordersText;
        TextView onlineTimeText;
        RelativeLayout callLayout;
        RelativeLayout boostLayout;
        RatingBar ratingBar;
        private ImageView timerIcon;
        ImageView verifiedIcon;
        ImageView ratingIcon;
        TextView highDemandText, celebrityText;
        TextView priceMinText;
        TextView npsText;
        TextView price2Text;
        ImageView likeIcon;
        LinearLayout parentLayout;
        LinearLayout mainLayout;
        private View recommendedView;
        private RecyclerView recommendedRecycler;
        private View viewChatView;
        LinearLayout highDemandLayout;
        RelativeLayout buyMembershipLayout;
        TextView waitlistSizeText;
        ImageView infoIcon, userPicBackground;
        ImageView userPicCircle;
        TextView membershipBuyText;

        RelativeLayout membershipLayout;
        CardView contactsCard;
        TextView poSoText;

        public OldViewHolder(View view) {
            super(view);
            contactAllowLayout = view.findViewById(R.id.rl_contact_allow);
            parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            nameText = (TextView) view.findViewById(R.id.nameET);
            experienceText = (TextView) view.findViewById(R.id.expET);
            skillText = (TextView) view.findViewById(R.id.skillET);
            languageText = (TextView) view.findViewById(R.id.language);
            totalCountText = (TextView) view.findViewById(R.id.totalcount);
            ordersText = (TextView) view.findViewById(R.id.orders);
            verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            ratingIcon = (ImageView) view.findViewById(R.id.user_rating_icon);
            ratingBar = (RatingBar) view.findViewById(R.id.average_ratingbar);
            userPic = (ImageView) view.findViewById(R.id.user_pic);
            userPicCircle = view.findViewById(R.id.background_user_pic_circle);
            userPicBackground = view.findViewById(R.id.background_user_pic);
            callText = (TextView) view.findViewById(R.id.call_tv);
            priceText = (TextView) view.findViewById(R.id.price);
            priceMinText = view.findViewById(R.id.priceMinTv);
            celebrityText = (TextView) view.findViewById(R.id.celebrity_teldetra);
            cashbackText = (TextView) view.findViewById(R.id.cashback_tv);
            onlineTimeText = (TextView) view.findViewById(R.id.online_time);
            callLayout = (RelativeLayout) view.findViewById(R.id.call_rl);
            boostLayout = (RelativeLayout) view.findViewById(R.id.boost);
            // This id is referenced through a library's R class. It must still match the id in
            // single_row_chat_teldetra_list, or findViewById returns null and binding fails on
            // infoIcon.
            infoIcon = view.findViewById(com.razorpay.R.id.info);
            highDemandText = (TextView) view.findViewById(R.id.TVHighDemand);
            price2Text = (TextView) view.findViewById(R.id.price2);
            viewChatView = view.findViewById(R.id.viewChat);
            highDemandLayout = (LinearLayout) view.findViewById(R.id.hightDemandLL);
            waitlistSizeText = view.findViewById(R.id.waitlist_size_tv);
            recommendedView = view.findViewById(R.id.recommended_teldetra_view);
            recommendedRecycler = view.findViewById(R.id.recommendedAstroRv);
            membershipText = view.findViewById(R.id.memebershipTv);
            npsText = (TextView) view.findViewById(R.id.npsPercentage);
            buyMembershipLayout = (RelativeLayout) view.findViewById(R.id.buymemebershipRL);
            // Like the info icon, this id is taken from a library's R class; it must match the id
            // in the layout, or buyButtonText is null and setting its visibility during bind
            // fails.
            buyButtonText = (TextView) view.findViewById(com.stripe.android.R.id.buyButton);
            membershipLayout = view.findViewById(R.id.memebershipRL);
            labelText = view.findViewById(R.id.label);
            likeIcon = view.findViewById(R.id.like_unlike);
            membershipBuyText = view.findViewById(R.id.memebershipTvbuy);
            timerIcon = view.findViewById(R.id.timer_icon);
            contactsCard = view.findViewById(R.id.cv_card_contacts);
            poSoText = view.findViewById(R.id.poSoText);
        }
    }

    /**
     * Receives the chat or call tap after the tracking calls, with type holding String.valueOf of
     * CHAT_TYPE or CALL_TYPE.
     */
    public interface OnChatButtonListener {
        void onChatButtonClicked(Consultant teldetra, int position, String type);
    }

    /**
     * Declares no methods; the constructor stores the instance and nothing in this class calls
     * into it.
     */
    public interface OnLoyalmemebrshipListener {
    }

    /**
     * The ordinals 0 and 1 serve as the RecyclerView view type ids; both getItemViewType and
     * onCreateViewHolder use ordinal(), so reordering the constants stays consistent between them.
     */
    enum ViewType {
        OLD_VIEW, NEW_VIEW
    }

    /**
     * Holder for teldetra_list_details_card. Several views are typed as plain View because the
     * binder only changes their visibility, background or listeners.
     */
    public class NewViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, labelText, buyButtonText;
        TextView nameText;
        View membershipLayout;
        TextView membershipText;
        TextView skillText;
        ImageView userPic;
        TextView callText;
        TextView cashbackText;
        TextView onlineTimeText;
        View callLayout;
        RatingBar ratingBar;
        private ImageView timerIcon;
        ImageView verifiedIcon;
        TextView highDemandText;
        TextView price2Text;
        View mainLayout;
        View highDemandLayout;
        View buyMembershipLayout;
        private View viewChatView;
        TextView waitlistSizeText;
        TextView membershipBuyText;
        TextView consultantBioText;
        TextView poSoText;
        ImageView userPicBackground;
        TextView currencySymbolText;
        TextView currencySymbolText2;

        /**
         * Looks up each view once by id. mainLayout, callLayout and the membership and banner
         * containers are kept as View, so the layout can use any container class for them.
         */
        public NewViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.nameET);
            skillText = (TextView) view.findViewById(R.id.skillET);
            userPic = (ImageView) view.findViewById(R.id.user_pic);
            priceText = (TextView) view.findViewById(R.id.price);
            poSoText = view.findViewById(R.id.poSoText);
            callText = (TextView) view.findViewById(R.id.call_tv);
            onlineTimeText = (TextView) view.findViewById(R.id.online_time);
            callLayout = view.findViewById(R.id.call_rl);
            highDemandText = (TextView) view.findViewById(R.id.TVHighDemand);
            price2Text = (TextView) view.findViewById(R.id.price2);
            viewChatView = view.findViewById(R.id.viewChat);
            highDemandLayout = view.findViewById(R.id.hightDemandLL);
            waitlistSizeText = view.findViewById(R.id.waitlist_size_tv);
            membershipText = view.findViewById(R.id.memebershipTv);
            buyMembershipLayout = view.findViewById(R.id.buymemebershipRL);
            // Shares the library R-class id with the old holder; the new layout must define the
            // same id for the buy button, or binding fails when its visibility is set.
            buyButtonText = (TextView) view.findViewById(com.stripe.android.R.id.buyButton);
            membershipLayout = view.findViewById(R.id.memebershipRL);
            labelText = view.findViewById(R.id.label);
            membershipBuyText = view.findViewById(R.id.memebershipTvbuy);
            timerIcon = view.findViewById(R.id.timer_icon);
            cashbackText = (TextView) view.findViewById(R.id.cashback_tv);

            userPicBackground = view.findViewById(R.id.background_user_pic);
            ratingBar = (RatingBar) view.findViewById(R.id.average_ratingbar);
            verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            mainLayout = view.findViewById(R.id.main);
            consultantBioText = (TextView) view.findViewById(R.id.tvConsultantBio);
            // Two symbol views exist because the binder shows the second one only for the DE
            // country with EUR currency and the first one in every other case.
            currencySymbolText = (TextView) view.findViewById(R.id.tvCurrencySymbol);
            currencySymbolText2 = (TextView) view.findViewById(R.id.tvCurrencySymbol2);
        }
    }

}
