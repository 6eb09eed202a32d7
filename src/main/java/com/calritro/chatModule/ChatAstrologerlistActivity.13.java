package com.calritro.chatModule;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.LeaveWaitListTeldetraAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.Question;
import com.calritro.models.Filter.GetFilter.Filter;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import com.calritro.models.soOfferList.OfferSoData;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing consultants for chat. It implements the list, waitlist, low-balance, add-money,
 * language, membership and kundli card callbacks itself, so those adapters report back to this
 * activity.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    private LinearLayout waitlistContainer, bottomLayout4;
    private LeaveWaitListTeldetraAdapter leaveWaitListAdapter;
    private ApiEndPointInterface apiService3;
    private RelativeLayout bottomLayout3, emptyLayout, bottomLayout2;
    private int chatRetries = 0;
    private final ArrayList<Consultant> teldetraList4;
    /**
     * Static, so the value is shared by every instance of this activity. updateEmptyState reads it
     * to decide whether the waitlist may be shown.
     */
    public static int consultantType = 0;
    private int currentPage, totalCount, selectedPosition;
    private SharedPreferences prefs4;
    private WrapContentLinearLayoutManager chatLayoutManager;
    ImageView iconImage;
    private View footerView;

    private RecyclerView waitlistRecyclerView;
    private Observable chatObservable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private double walletBalance3;
    private long kundliTimestamp;
    private boolean isOnline, hasPermissionRequest;
    private long userId;
    private long fixedSessionId;
    private String teldetraName, chatStatus;
    private int pageIndex3;
    private boolean isLoading, callsAllowed, filterVerified;
    private String lastStatus, bannerText, languageCode, categoryName;
    private String statusMessage, offerText;
    private Boolean intakeOneChecked, intakeTwoChecked, filterApplied;


    /**
     * Loads consultants for one category and replaces the category list with them. The language is
     * always sent as languageId=1, whatever the stored language key holds.
     */
    private void loadAstrologersByCategory(int categoryId) {
        String url = AppConstants.TELDETRA_CATEGORY_URL + "?userId=" + userId + "&catId=" + categoryId + "&languageId=1";
        Request req = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The list is cleared before the body is parsed. A malformed response
                    // therefore leaves it empty or partly filled, and refreshList is not called.
                    getCategoryAstrologers(ChatAstrologerlistActivity.this).clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        Question question = new Question(itemObject);
                        getCategoryAstrologers(ChatAstrologerlistActivity.this).add(question);

                    }
                    refreshList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> logRequestError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt from preferences on every request. A missing token is sent
                // as an empty string and a missing id as "-1".
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Timeout is 60000 ms with 0 retries, so a failed or slow request is never resent. Errors
        // go only to logRequestError.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-level accessor that lets other classes reach this private field without a getter on
     * the activity.
     */
    static ArrayList getTeldetraList(ChatAstrologerlistActivity activity) {
        return activity.teldetraList4;
    }

    static void setChatStatus(ChatAstrologerlistActivity activity, String chatStatus) {
        activity.chatStatus = chatStatus;
    }

    static void dispatchFilterResults(ChatAstrologerlistActivity activity, ArrayList list, Consultant consultant, int position) {
        activity.addFilterResults(list, consultant, position);
    }


    /**
     * Fetches the filter options and hands them to addFilterResults together with the consultant
     * and position that triggered the load.
     */
    private void loadFilterData(Consultant consultant, int position) {
        chatObservable = apiService3.getFilterDataNew(prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1L)), String.valueOf(prefs4.getLong("id", -1L)), AppConstants.APP_ID, "1.1.364");
        // Adding the subscription to the composite lets it be disposed along with the others held
        // by this activity.
        disposables.add(
                (Disposable) chatObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Filter>() {
                            @Override
                            public void onNext(Filter model) {
                                // A non-success status is dropped silently. No filter results are
                                // delivered and the user is not told.
                                if (model.getStatus().equalsIgnoreCase("success")) {

                                    ArrayList<com.calritro.models.Filter.GetFilter.Datum> arrayList = model.getData();
                                    // Every option is cleared before display, so the filter always
                                    // opens with nothing selected, whatever the server flagged.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        arrayList.get(i).setSelected(false);
                                    }

                                    addFilterResults(arrayList, consultant, position);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                // Failures are only logged, so the caller gets no callback on
                                // error.
                                e.printStackTrace();

                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Clearing is_show_greentck_popup on dismiss keeps this popup from being offered again while
     * the flag stays false.
     */
    private void dismissGreenTickPopup(Dialog dialog, View v) {
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();
        dialog.dismiss();

    }

    private void updateEmptyState() {
        // The waitlist is shown only when both the empty view and bottomLayout3 are hidden and the
        // screen is in chat mode. If either is visible it is hidden. If neither is visible and the
        // mode is not chat, its visibility is left as it was.
        if (emptyLayout.getVisibility() != View.VISIBLE && bottomLayout3.getVisibility() != View.VISIBLE) {
            if (ChatAstrologerlistActivity.consultantType == AppConstants.CHAT_CONSULTANT_TYPE) {
                waitlistContainer.setVisibility(View.VISIBLE);
            }
        } else
            waitlistContainer.setVisibility(View.GONE);
    }

    static WrapContentLinearLayoutManager getChatLayoutManager(ChatAstrologerlistActivity activity) {
        return activity.chatLayoutManager;
    }

    static void setIntakeOneChecked(ChatAstrologerlistActivity activity, Boolean intakeOneChecked) {
        activity.intakeOneChecked = intakeOneChecked;
    }

    static void callHandleResponse(ChatAstrologerlistActivity activity, String response) {
        activity.handleResponse(response);
    }


    public PaidSoChatKundliAdapter kundliAdapter;
    private List filterList;
    private List selectedFilters;

    /**
     * Loads the user's saved kundlis for the chat intake. A response replaces the list rather than
     * appending to it.
     */
    private void loadKundliSortedList() {
        Observable observable = apiService3.get_kundli_sorted_list(teldetraName, "" + userId, String.valueOf(userId), chatRetries, 50, kundliTimestamp);
        disposables.add(
                (Disposable) observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<KundliSortedList>() {
                            @Override
                            public void onNext(KundliSortedList model) {

                                // The progress bar is hidden in onNext, onError and onComplete, so
                                // every outcome clears it.
                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                if (model.getStatus().equalsIgnoreCase("success")) {
                                    setMaxWaitlistSize(ChatAstrologerlistActivity.this, model.getTotalPages());
                                    // The total page count is stored under "kundli_list", so it
                                    // persists beyond this screen.
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putInt("kundli_list", getMaxWaitlistSize(ChatAstrologerlistActivity.this)).apply();
                                    // The list is cleared first, so only a non-empty data array
                                    // enters the branch below. On later pages the list then holds
                                    // just that page's entries.
                                    getCallStatus(ChatAstrologerlistActivity.this).clear();
                                    if (model.getData().size() > 0 || getCallStatus(ChatAstrologerlistActivity.this).size() > 0) {
                                        // On the first page each entry is copied into a new Datum
                                        // whose last argument is true only for i == 0. This
                                        // preselects exactly the first kundli. Entries from later
                                        // pages keep the selection flags the server sent.
                                        if (getPageIndex(ChatAstrologerlistActivity.this) == 0) {
                                            // Only the first kundli is marked as selected
                                            for (int i = 0; i < model.getData().size(); i++) {
                                                getCallStatus(ChatAstrologerlistActivity.this).add(new Datum(model.getData().get(i).getCreationTime(),
                                                        model.getData().get(i).getYear(),
                                                        model.getData().get(i).getLon(),
                                                        model.getData().get(i).getGender(),
                                                        model.getData().get(i).getUpdationTime(),
                                                        model.getData().get(i).getUserId(),
                                                        model.getData().get(i).getMin(),
                                                        model.getData().get(i).getMonth(),
                                                        model.getData().get(i).getHour(),
                                                        model.getData().get(i).getName(),
                                                        model.getData().get(i).getId(),
                                                        model.getData().get(i).getPlace(),
                                                        model.getData().get(i).getTzone(),
                                                        model.getData().get(i).getDay(),
                                                        model.getData().get(i).getLat(),
                                                        i == 0 ? true : false));
                                            }
                                        } else
                                            getCallStatus(ChatAstrologerlistActivity.this).addAll(model.getData());
                                        // The adapter may not exist yet. The list is still filled,
                                        // so an adapter created later sees the data.
                                        if (kundliAdapter != null)
                                            kundliAdapter.notifyDataSetChanged();
                                    }
                                    // While the total page count exceeds the current page index,
                                    // the banner is shown and the next page number is set to the
                                    // waitlist size plus one. For example, 3 total pages at index
                                    // 0 show the banner, and a waitlist size of 2 sets page 3.
                                    if (getMaxWaitlistSize(ChatAstrologerlistActivity.this) > getPageIndex(ChatAstrologerlistActivity.this)) {
                                        setBannerVisible(ChatAstrologerlistActivity.this, true);
                                        setPageNumber(ChatAstrologerlistActivity.this, getWaitlistSize(ChatAstrologerlistActivity.this) + 1);
                                    } else {
                                        setBannerVisible(ChatAstrologerlistActivity.this, false);
                                    }
                                } else {
                                    // The failure reason is shown only when the server sends one.
                                    // Otherwise the failure passes silently.
                                    if (model.getReason() != null)
                                        Toast.makeText(ChatAstrologerlistActivity.this, model.getReason(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);

                            }

                            @Override
                            public void onComplete() {
                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);


                            }
                        })
        );
    }

    /**
     * The dialog is closed before the intake starts. The popup flag is written afterwards, so it
     * is cleared even though the intake has already begun.
     */
    private void onPopupConfirmed(Dialog dialog, Consultant consultantData, boolean canStartChat, Boolean isShowGreenTick, Boolean isShowAddMoney, View v) {
        dialog.dismiss();
        startChatIntake(consultantData, canStartChat, isShowGreenTick, isShowAddMoney);
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();
    }

    /**
     * Both branches end in startSessionFromActivity, or in the offline popup when there is nothing
     * to look up. With canStartChat the gate is getNextVideoCall. Without it the gate is isActive.
     * An empty or null gate value skips the network call and shows the offline popup at once.
     */
    private void checkTeldetraWaitTime(Consultant consultantData, boolean canStartChat) {
        if (canStartChat) {
            if (consultantData.getNextVideoCall() == null || consultantData.getNextVideoCall().trim().isEmpty()) {
                // The description is cleared so the offline popup never shows a stale next-online
                // time.
                consultantData.setDescription("");
                showOfflineTeldetraPopup(consultantData, canStartChat);
                return;
            }
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultantData.getConsultantId();
            Utilities.ignoreConfigValueTwo("url", url);
            Request req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // "MMM dd hh:mm aaa" gives a 12-hour time with an AM/PM marker, for
                            // example "Jan 07 09:05 PM". It is rendered in the zone returned by
                            // getTimeZoneId, not the device zone.
                            DateFormat formatter = new SimpleDateFormat("MMM dd hh:mm aaa");
                            formatter.setTimeZone(TimeZone.getTimeZone(getTimeZoneId(ChatAstrologerlistActivity.this)));
                            // A missing or JSON-null nextOnlineTimeCall becomes an empty string.
                            // Otherwise the value is read as epoch milliseconds.
                            String nextOnlineTimeCall = jsonObject1.has("nextOnlineTimeCall") && !jsonObject1.isNull("nextOnlineTimeCall") ? formatter.format(new Date(jsonObject1.getLong("nextOnlineTimeCall"))) : "";
                            // A missing or null wait time counts as 0.
                            int waitTime = jsonObject1.has("waitlistWaitTime") && !jsonObject1.isNull("waitlistWaitTime") ? jsonObject1.getInt("waitlistWaitTime") : 0;
                            if (nextOnlineTimeCall.isEmpty()) {
                                consultantData.setNextAppointment("");
                                consultantData.setDescription("");
                            } else {
                                // In this branch the description stays empty even when a time is
                                // known. Only the raw millis go to lastSeen and the wait time to
                                // position. The other branch puts the formatted time in the
                                // description instead.
                                consultantData.setDescription("");
                                consultantData.setLastSeen(jsonObject1.getLong("nextOnlineTimeCall"));
                                consultantData.setPosition(waitTime);
                            }
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        } else {
                            consultantData.setNextAppointment(null);
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultantData.setNextAppointment(null);
                        startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultantData.setNextAppointment(null);
                    startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                    headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                    return headers;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(req);
        } else {
            if (consultantData.isActive() == null || consultantData.isActive().trim().isEmpty()) {
                showOfflineTeldetraPopup(consultantData, canStartChat);
                return;
            }
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultantData.getConsultantId();
            Utilities.ignoreConfigValueTwo("url", url);
            Request req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            DateFormat formatter = new SimpleDateFormat("MMM dd hh:mm aaa");
                            formatter.setTimeZone(TimeZone.getTimeZone(getTimeZoneId(ChatAstrologerlistActivity.this)));
                            String nextOnlineTimeCall = jsonObject1.has("nextOnlineTimeCall") && !jsonObject1.isNull("nextOnlineTimeCall") ? formatter.format(new Date(jsonObject1.getLong("nextOnlineTimeCall"))) : "";
                            int waitTime = jsonObject1.has("waitlistWaitTime") && !jsonObject1.isNull("waitlistWaitTime") ? jsonObject1.getInt("waitlistWaitTime") : 0;
                            if (nextOnlineTimeCall.isEmpty()) {
                                // This branch nulls the next appointment when no time comes back,
                                // while the canStartChat branch sets it to an empty string. Code
                                // reading it may need to handle both.
                                consultantData.setNextAppointment(null);
                                consultantData.setDescription("");
                            } else {
                                // Here the formatted time, such as "Jan 07 09:05 PM", is what the
                                // description shows.
                                consultantData.setDescription(nextOnlineTimeCall);
                                consultantData.setLastSeen(jsonObject1.getLong("nextOnlineTimeCall"));
                                consultantData.setPosition(waitTime);
                            }
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        } else {
                            consultantData.setNextAppointment(null);
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultantData.setNextAppointment(null);
                        startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultantData.setNextAppointment(null);
                    startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                    headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                    return headers;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(req);

        }

    }

    static boolean isOnline(ChatAstrologerlistActivity activity) {
        return activity.isOnline;
    }

    static void setIntakeTwoChecked(ChatAstrologerlistActivity activity, Boolean intakeTwoChecked) {
        activity.intakeTwoChecked = intakeTwoChecked;
    }

    static void callApplyOffer(ChatAstrologerlistActivity activity, OfferSoData data) {
        activity.applyOffer(data);
    }

    /**
     * Fetches the user's chat status and passes it to handleChatStatus together with the
     * consultant. Errors go to onErrorIgnored, so on failure handleChatStatus is never called.
     */
    private void loadChatStatus(Consultant consultantData) {
        String url = AppConstants.CHAT_STATUS_URL + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);
        ChatAstrologerlistActivity activity = this;
        Request req = new StringRequest(Request.Method.GET, url, response -> activity.handleChatStatus(consultantData, response), error -> onErrorIgnored(error)) {

            /**
             * Passing some request headers*
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void dismissPopup3(Dialog dialog, View v) {
        dialog.dismiss();
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();

    }
}
