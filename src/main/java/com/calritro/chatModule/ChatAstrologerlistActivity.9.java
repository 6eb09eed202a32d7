package com.calritro.chatModule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.Observable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat/call teldetra list screen. The tab state is kept in the static chatMode, while most
 * per-screen state lives in the fields below. Many callback interfaces are implemented here so
 * adapters and fragments can report back to this activity.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    private static final String[] requiredPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    /**
     * Static, so the chosen tab outlives this instance and is shared with every other reader in
     * the process. It starts on the chat tab.
     */
    public static int chatMode = AppConstants.CHAT_TYPE;
    private Activity hostActivity;
    private ImageView avatarView, arrowIcon;
    private CleverTapAPI cleverTapApi2;
    private long userId;
    private TextView balanceTextView, titleText, connectText, callButton2;
    private String appVersion;

    private RelativeLayout bottomLayout3;
    private TextView bottomText, poBannerTimerText, actionText;
    private Boolean locationFlag;
    private Observable chatObservable;
    private ChatTeldetraListAdapter chatAdapter;
    private WaitlistAdapter waitlistAdapter;
    private VideoAddMoneyAdapter addMoneyAdapter;

    private TextView descriptionText;
    private boolean ageCheckBypassed;
    private boolean isOnline;
    private boolean isLoading;
    private double balanceAmount;
    private LinearLayout anchorLayout;
    private boolean isConsultantOffline;
    private boolean callsAllowed;
    private String consultantListType;
    private LinearLayout waitlistContainer;
    private final ArrayList waitlistItems = new ArrayList<>();
    private int pageSize;
    private String newCategory;
    private int teldetraIndex;
    public PaidSoChatKundliAdapter kundliAdapter;
    private RelativeLayout categoryBackground;
    private CardView cardView;
    private boolean callAllowed;
    private SharedPreferences prefs4;
    private int categoryCount;
    private int chatRetries;
    private Boolean intakeTwoChecked;

    /**
     * Package-level accessors let classes in this package read or act on private state without
     * widening field visibility. This one returns isConsultantOffline.
     */
    static boolean isPending(ChatAstrologerlistActivity activity) {
        return activity.isConsultantOffline;
    }

    static WaitlistAdapter getWaitlistAdapter(ChatAstrologerlistActivity activity) {
        return activity.waitlistAdapter;
    }

    static void refreshItem(ChatAstrologerlistActivity activity, Datum datum, Consultant consultant) {
        activity.handleTeldetraSelection(datum, consultant);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it asks for both entries
     * of requiredPermissions at once and returns false. The result then arrives through the
     * permission callback with requestCode.
     */
    private boolean checkOrRequestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != 0) {
            ActivityCompat.requestPermissions(this.hostActivity, requiredPermissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    static Boolean getLoyaltyEnabled(ChatAstrologerlistActivity activity) {
        return activity.intakeTwoChecked;
    }

    static ArrayList getItems2(ChatAstrologerlistActivity activity) {
        return activity.waitlistItems;
    }

    static void updateEntryById(ChatAstrologerlistActivity activity, long id, Consultant consultant) {
        activity.requestCallIntake(id, consultant);
    }

    /**
     * Returns early when chat is already selected, so a repeat tap neither pushes the analytics
     * event again nor redraws the tabs.
     */
    private void switchToChatTab(TextView headerText, View clickedView) {
        if (chatMode == AppConstants.CHAT_TYPE) {
            return;
        }

        cleverTapApi2.pushEvent("Main_list_switch_chat");
        balanceTextView.setBackgroundResource(R.drawable.chat_tab_background_yellow);
        callButton2.setBackgroundResource(android.R.color.transparent);

        // Sets the static mode before handing it to the adapter, so the adapter and
        // updateHeaderTitle see the new value.
        chatMode = AppConstants.CHAT_TYPE;
        headerText.setText(R.string.whom_to_connect_chat_now_txt);
        titleText.setText(R.string.chatlist_free_chat);
        connectText.setText(R.string.chat_for_free);
        chatAdapter.setConsultationMode(chatMode);
        updateHeaderTitle();
    }

    /**
     * Maps a category name to a background color for categoryBackground. The match ignores case,
     * so "Love" and "LOVE" both give group 1. A null category throws at toLowerCase.
     */
    private void applyCategoryColor(String category) {
        cardView.setVisibility(View.VISIBLE);
        String lowerCategory = category.toLowerCase();
        // Stays -1 for any name not listed. That falls to the default branch, which leaves the
        // background unchanged even though the card has already been made visible.
        byte colorGroup = -1;
        switch (lowerCategory) {
            case "all":
                colorGroup = 0;
                break;
            case "love":
                colorGroup = 1;
                break;
            case "career":
                colorGroup = 2;
                break;
            case "kids":
                colorGroup = 3;
                break;
            case "marriage":
                colorGroup = 4;
                break;
            case "legal":
                colorGroup = 5;
                break;
            case "business":
                colorGroup = 6;
                break;
            case "health":
                colorGroup = 7;
                break;
            case "wealth":
                colorGroup = 8;
                break;
            case "parents":
                colorGroup = 9;
                break;
            case "finance":
                colorGroup = 10;
                break;
            case "education":
                colorGroup = 11;
                break;
            case "remedies":
                colorGroup = 12;
                break;
            case "50% offer":
                colorGroup = 13;
                break;
            case "favourite":
                colorGroup = 14;
                break;
        }
        // Several categories share one color. For example, "love" (1) and "remedies" (12) both use
        // category_color_love, and "kids", "finance" and "50% offer" share category_color_kids.
        switch (colorGroup) {
            case 0:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.kundli_text_background_color2));
                break;
            case 1:
            case 12:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_love));
                break;
            case 2:
            case 5:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_career));
                break;
            case 3:
            case 10:
            case 13:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_kids));
                break;
            case 6:
            case 7:
            case 14:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_health));
                break;
            case 8:
            case 9:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_wealth));
                break;
            case 4:
            case 11:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_marriage));
                break;
            default:
                break;
        }

    }

    static Boolean getWaitlistEnabled(ChatAstrologerlistActivity activity) {
        return activity.locationFlag;
    }

    static ImageView getBalanceIcon(ChatAstrologerlistActivity activity) {
        return activity.avatarView;
    }

    static void updateEntryByIdFlag(ChatAstrologerlistActivity activity, long id, Consultant consultant) {
        activity.requestChatIntake(id, consultant);
    }

    /**
     * Asks the server whether the user may join another waitlist. If allowed, it continues to the
     * call intake, possibly through the green tick popup.
     */
    private void requestWaitlistCheck(String requestKey, Consultant consultant, Boolean primaryFlag, Boolean secondaryFlag, boolean forwardFlag) {
        String url = null;

        try {
            url = AppConstants.WAITLIST_CHECK_URL + "?" + "userId" + "=" + URLEncoder.encode("" + this.userId, "UTF-8") + "&" + "appId" + "=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&" + "appVersion" + "=" + URLEncoder.encode(this.appVersion, "UTF-8") + "&" + "businessId" + "=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        Utilities.log("url", url);
        // The loader is dismissed in both the success and error listeners, so it closes whatever
        // the outcome.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            public void onResponse(String response) {
                String tag = AppConstants.TAG;
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = responseJson.getJSONObject("data");
                        // When the server refuses, the message is built from two string resources
                        // around maxWaitlistSize. For a size of 3 it reads "<profile_you> 3
                        // <profile_token>".
                        boolean notAllowed = !data.getBoolean("allowed");
                        if (notAllowed) {
                            String message = ChatAstrologerlistActivity.this.getResources().getString(R.string.profile_you).concat(" ") + data.getInt("maxWaitlistSize") + " " + ChatAstrologerlistActivity.this.getResources().getString(R.string.profile_token);
                            ChatAstrologerlistActivity.this.showWaitlistFullMessage(message);
                        } else {
                            Arrays.asList(consultant.getLanguages().split(","));
                            // notAllowed is always false on this branch, so every path below
                            // receives false. A ticked consultant goes straight to the intake.
                            // Otherwise the popup appears unless the user has turned it off, since
                            // the preference defaults to true.
                            if (consultant.isTick()) {
                                ChatAstrologerlistActivity.this.startCallIntake(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            } else if (ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getBoolean("is_show_greentck_popup", true)) {
                                ChatAstrologerlistActivity.this.showGreenTickPopup(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            } else {
                                ChatAstrologerlistActivity.this.startCallIntake(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            }
                        }
                    } else {
                        Utilities.showMessage(ChatAstrologerlistActivity.this, responseJson.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // Sends "-1" when no user id is stored.
                headers.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // 60 000 ms timeout with zero retries, so the check is sent once and waits up to a minute.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Bottom popup PO chat button. The IsNewPoIntakeForm preference picks between
     * ChatIntakeFormActivity and IntakePoActivity. A stored id of -1 means no logged-in user, so
     * both flows open login instead.
     */
    private void onPoChatButtonClick(View view) {
        if (!prefs4.getBoolean("IsNewPoIntakeForm", false)) {
            if (prefs4.getLong("id", -1L) != -1L) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackEvent(this, "2phl9s");

                // The older form is opened only in chat mode. The bottom layout and waitlist
                // container are still hidden in call mode.
                if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
                    Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);
                    // Set before putCommonExtras(intent), so any of these fields it reads see the
                    // PO values rather than those of a previously chosen teldetra.
                    teldetraIndex = -1;
                    consultantListType = AppConstants.PO_LIST_TYPE;
                    putCommonExtras(intent);
                    startActivity(intent);
                }
                bottomLayout3.setVisibility(View.GONE);
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.openLogin(this);
            }
        } else if (prefs4.getLong("id", -1L) != -1L) {
            cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
            Utilities.trackEvent(this, "2phl9s");
            // The newer form serves both modes. Only isChatIntake differs between the two
            // branches.
            if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
                Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("fromPo", true);
                intent.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = AppConstants.PO_LIST_TYPE;
                putCommonExtras(intent);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", false);
                intent.putExtra("fromPo", true);
                intent.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = AppConstants.PO_LIST_TYPE;
                putCommonExtras(intent);
                startActivity(intent);
            }
            waitlistContainer.setVisibility(View.GONE);
        } else {
            Utilities.openLogin(this);
        }
    }

    /**
     * Mirror of switchToChatTab for the call tab. It returns early when call is already selected.
     */
    private void switchToCallTab(TextView headerText, View clickedView) {
        if (chatMode == AppConstants.CALL_TYPE) {
            return;
        }

        cleverTapApi2.pushEvent("Main_list_switch_call");
        callButton2.setBackgroundResource(R.drawable.chat_tab_background_yellow);
        balanceTextView.setBackgroundResource(android.R.color.transparent);

        chatMode = AppConstants.CALL_TYPE;
        headerText.setText(R.string.whom_to_connect_call_now_txt);
        titleText.setText(R.string.chatlist_free_call);
        connectText.setText(R.string.call_for_free);
        chatAdapter.setConsultationMode(chatMode);
        updateHeaderTitle();
    }


    /**
     * Pushes an analytics event with the tapped teldetra, their list position and the currently
     * selected filters. An empty filterList sends every filter field as an empty string.
     */
    private void sendPositionTracking(ArrayList filterList, Consultant consultant, int position) {
        String skill = "";
        String problemArea = "";
        String language = "";
        String gender = "";
        String country = "";
        String topAstrologers = "";
        String religion = "";
        for (int i = 0; i < filterList.size(); i++) {
            for (int j = 0; j < ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().size(); j++) {
                if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).isSelected()) {
                    // A group is matched by its id or by its name, ignoring case. A group with id
                    // 1 counts as Skill whatever its name.
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 1 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Skill")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        // Each selected name is prepended with a trailing comma. Selecting "Hindi"
                        // then "English" gives "English,Hindi,".
                        skill = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + skill;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 2 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Problem Area")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        problemArea = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + problemArea;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 3 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Language")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        language = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + language;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 5 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Country")) {

                        country = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + country;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 4 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Gender")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        gender = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + gender;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 6 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Religion")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        religion = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + religion;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 8 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Top Astrologers")) {
                        topAstrologers = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + topAstrologers;
                    }
                }
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("astrolgoer_id", consultant.getConsultantId());
        hashMap.put("astrolgoer_name", consultant.getName());
        hashMap.put("userid", prefs4.getLong("id", -1));
        // The event uses a 1-based position, so the first row, at index 0, is sent as 1.
        hashMap.put("postion", position + 1);
        // Reads the static mode at send time, so the type reflects the tab that is active when the
        // event is sent.
        if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
            hashMap.put("type", "chat");
        } else {
            hashMap.put("type", "call");
        }
        hashMap.put("source", "list");
        hashMap.put("Skill", skill);
        hashMap.put("Category", problemArea);
        hashMap.put("Language", language);
        hashMap.put("Gender", gender);
        hashMap.put("Country", country);
        hashMap.put("Top_Astrologers", topAstrologers);
        cleverTapApi2.pushEvent("po_position_tracking_", hashMap);

    }
}
