package com.calritro.chatModule;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoryBannerAdapter;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import product.ProductType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Loads and shows consultants for chat or call, one page per request, and sets the cards, popups
 * and empty states from each response.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    /**
     * Static, so every instance and every pending callback reads the same value. The request and
     * the status handling both depend on it.
     */
    public static int consultantType;

    /**
     * Chooses the "CHAT" or "Call" labels and the CTA fallback text, and is sent to the endpoint
     * used with hasPermissionRequest.
     */
    public static int chatMode = AppConstants.CHAT_MODE;

    private int skillPos;

    private Activity hostActivity;

    private TextView tvProfileName;

    private ImageView headerImage;

    private TextView followMsg;

    private LinearLayout llchatSelect;

    CardView addLanguageCard;

    private TextView checkVal;

    CardView addFilterCard;

    private SwipeRefreshLayout swipeRefresh;

    private LinearLayout waitlistContainer;

    /**
     * Counted down once per fully parsed page.
     */
    CountDownLatch loadLatch;

    private CategoryBannerAdapter categoryBannerAdapter;

    private LinearLayout llRefreshCountdownLayout;

    private WaitlistAdapter waitlistAdapter;

    private com.google.android.material.bottomsheet.c_2 bottomSheet;

    private int pendingCount;

    /**
     * Kept so the next load can cancel it before starting another.
     */
    private Call requestCall;

    private LinearLayout llHeaderLayout;

    ImageView stackedImg1;

    private ProgressBar loadingIndicator;

    private SharedPreferences prefs4;

    private int pageNumber;

    private RelativeLayout rlRootLayout;

    private ImageView ivBanner;

    private View view2;

    private RecyclerView recyclerView;

    private ApiEndPointInterface apiService2;

    private int currentOffset;

    private boolean isLoading;

    private boolean hasLoadedOnce;

    private String timezone;

    private long userId;

    private boolean filterOnlineOnly;
    private boolean filterFree;
    private boolean filterAvailable;
    private boolean filterVerified;

    private String cityFilter;

    private int pageNumber2;

    private boolean hasPermissionRequest;

    private long consultantId3;

    private boolean isRefreshing;

    private long fixedSessionId;

    private boolean isOnline;

    private boolean isFreeTrial;

    private boolean callAllowed;

    private Boolean availabilityFilter;

    private double walletBalance2;

    private String newCategory;

    private int categoryId;

    private long selectedConsultantId;

    private int userOffset;

    private String selectedLabel;

    private boolean showPujaToast;

    private String selectedWhichList;

    boolean hasOffers;


    public void loadTeldetraList() {

        if (!hasLoadedOnce && !hasOffers) {
            loadingIndicator.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }

        // Both cards and the waitlist start hidden on every load. Only a parsed response can show
        // them again.
        addFilterCard.setVisibility(View.GONE);
        waitlistContainer.setVisibility(View.GONE);

        // The availability filter is on only for astrologers when no free trial is active. Every
        // other consultant type always sends false.
        if (consultantType == AppConstants.TELDETRA_CONSULTANT) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }

        // Only one request is in flight at a time. A cancelled Retrofit call reports through
        // onFailure, which just hides the indicator and stops the refresh, so a stale page is
        // never appended.
        if (requestCall != null) {
            requestCall.cancel();
        }

        if (hasPermissionRequest) {

            // For category 92, false is sent for both the free-trial and availability flags,
            // whatever isFreeTrial and availabilityFilter hold.
            if (categoryId == 92) {
                requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, false, false, String.valueOf(categoryId));
            } else {
                if (newCategory.equalsIgnoreCase("all")) {
                    requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, isFreeTrial, availabilityFilter, String.valueOf(categoryId));
                } else {
                    requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, isFreeTrial, availabilityFilter, String.valueOf(categoryId));
                }
            }


        } else {
            // This call asks for 8 per page and passes 0L where the other endpoint passes
            // chatMode. The other endpoint asks for 1000.
            requestCall = apiService2.getTeldetraListSorting(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 8, Utilities.getAppVersionName(this), 0L, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), availabilityFilter);
        }


        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   retrofit2.Response<ResponseBody> response) {

                loadingIndicator.setVisibility(View.GONE);

                // This popup check runs before the success check, so it runs on error responses
                // too. getItems2 is read before this page is added, so an empty list here means
                // nothing has been loaded yet.
                if (consultantType == AppConstants.TELDETRA_CONSULTANT && getItems2().size() <= 0 && isPoOfferEnabled()) {

                    // The comparison ignores case but matches only this exact zone id. Any other
                    // zone in call mode hides the popup.
                    if (!getTimeZoneId().equalsIgnoreCase("Asia/Calcutta") && chatMode == AppConstants.CALL_MODE) {
                        getPoPopupView().setVisibility(View.GONE);
                    } else {

                        if (getPoPopupView().getVisibility() != View.VISIBLE) {
                            if (consultantType == 1) {

                                // All four must hold for the popup to show: consultantType 1,
                                // po_random_popup unset or false, show_radom_po true, and the
                                // popup not hidden in AppPrefs.
                                if (!getPreferences().getBoolean("po_random_popup", false)) {

                                    if (getPreferences().getBoolean("show_radom_po", false)) {
                                        if (!AppPrefs.INSTANCE.isPoPopupHidden()) {
                                            getPoPopupView().setVisibility(View.VISIBLE);
                                        }
                                    }

                                }

                            }
                        }

                    }

                }

                // Any non-2xx response only stops the refresh, and the list is left unchanged.
                if (response.isSuccessful()) {

                    refreshWaitlistUi();

                    // The waitlist container was hidden at the start of the load and is shown
                    // again only for counsellors.
                    if (consultantType == AppConstants.COUNSELLOR_CONSULTANT) {
                        waitlistContainer.setVisibility(View.VISIBLE);
                    }


                    if (response.body() != null) {
                        try {

                            JSONObject root =
                                    new JSONObject(response.body().string());

                            root.toString();

                            // totalPages must be present and an int, or parsing stops here.
                            setScrollPosition(root.getInt("totalPages"));

                            // more pages are left to load
                            if (getCurrentPage() > getWaitlistSize()) {
                                setBannerVisible(true);
                                setPageNumber2(getWaitlistSize() + 1);
                                addLanguageCard.setVisibility(View.GONE);
                                addFilterCard.setVisibility(View.GONE);
                            } else {
                                setBannerVisible(false);

                                if (isWaitlistShown()) {
                                    addFilterCard.setVisibility(View.GONE);
                                    addLanguageCard.setVisibility(View.GONE);
                                } else {
                                    if (consultantType == AppConstants.TELDETRA_CONSULTANT) {

                                        if (getWaitlistPosition() == 92) {
                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            getPrimaryActionView().setVisibility(View.GONE);
                                            getSecondaryActionView().setVisibility(View.VISIBLE);

                                        } else {

                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            getPrimaryActionView().setVisibility(View.VISIBLE);
                                            getSecondaryActionView().setVisibility(View.GONE);
                                        }


                                    } else {
                                        addFilterCard.setVisibility(View.GONE);
                                    }


                                    addLanguageCard.setVisibility(View.GONE);
                                }
                            }

                            if (root.has("getListParam") && !root.isNull("getListParam")) {
                                setSearchKeyword(root.getJSONObject("getListParam").toString());
                            }

                            if (root.has("showNewTeldetraListUI") && !root.isNull("showNewTeldetraListUI")) {
                                if (getTeldetraListAdapter() != null) {
                                    getTeldetraListAdapter().setNewView(root.getBoolean("showNewTeldetraListUI"));
                                }
                            }

                            // A server value wins. Otherwise the stored CTA text follows chatMode,
                            // so a later reader sees "Chat" or "Call".
                            if (root.has("poCtaText") && !root.isNull("poCtaText")) {
                                getPreferences().edit().putString("poCtaText", root.getString("poCtaText")).apply();
                            } else {

                                if (chatMode == AppConstants.CHAT_MODE) {
                                    getPreferences().edit().putString("poCtaText", "Chat").apply();
                                } else {
                                    getPreferences().edit().putString("poCtaText", "Call").apply();
                                }
                            }


                            // The profile image is hidden when the server reports no filter and no
                            // local filter is active, or when the flag is absent. It is never made
                            // visible in this method.
                            if (root.has("isFilterApplied") && !root.isNull("isFilterApplied")) {
                                if (!root.getBoolean("isFilterApplied")) {

                                    if (ProductType.getActiveFilterCount() == 0) {
                                        getProfileImage().setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                getProfileImage().setVisibility(View.GONE);
                            }

                            // getJSONArray throws if "content" is missing or null. The whole page
                            // is then skipped through the JSONException handler, and nothing below
                            // this point runs.
                            JSONArray contantArray = root.getJSONArray("content");


                            ArrayList<Consultant> tempList = new ArrayList<>();

                            for (int i = 0; i < contantArray.length(); i++) {

                                JSONObject obj = contantArray.getJSONObject(i);

                                // After construction, each optional field below is overwritten
                                // either from the JSON or with a fixed default. A null value is
                                // treated the same as a missing key.
                                Consultant consultant = new Consultant(obj);

                                new StringBuilder().append("selected type =").append(consultantType).append("   ").append(obj.toString());
                                // Every consultant on this page gets the same special flag, taken
                                // from the waitlist state at parse time.
                                consultant.setSpecial(isWaitlistShown());

                                // A missing or null fo counts as 0. Any positive value marks the
                                // consultant featured and keeps the count.
                                int fo = (obj.has("fo") && !obj.isNull("fo")) ? obj.getInt("fo") : 0;


                                if (obj.has("isBoostOn") && !obj.isNull("isBoostOn")) {
                                    consultant.setBoostOn(obj.getBoolean("isBoostOn"));
                                } else {
                                    consultant.setBoostOn(false);
                                }

                                if (obj.has("offlineMessage") && !obj.isNull("offlineMessage")) {
                                    consultant.setDisplayTag(obj.getString("offlineMessage"));
                                } else {
                                    consultant.setDisplayTag("");
                                }


                                if (fo > 0) {
                                    consultant.setFeatured(Boolean.TRUE);
                                    consultant.setFoCount(fo);
                                } else {
                                    consultant.setFeatured(Boolean.FALSE);
                                    consultant.setFoCount(0);
                                }


                                if (obj.has("skill") && !obj.isNull("skill")) {
                                    consultant.setSkill(obj.getString("skill"));
                                } else {
                                    consultant.setSkill("No skill");
                                }


                                if (obj.has("isFavourite") && !obj.isNull("isFavourite")) {
                                    consultant.setFavourite(obj.getBoolean("isFavourite"));
                                } else {
                                    consultant.setFavourite(false);
                                }

                                if (obj.has("offerDisplayName") && !obj.isNull("offerDisplayName")) {
                                    consultant.setOfferDisplayName(obj.getString("offerDisplayName"));
                                } else {
                                    consultant.setOfferDisplayName("");
                                }

                                if (obj.has("labelId") && !obj.isNull("labelId")) {
                                    consultant.setLabelId(obj.getInt("labelId"));
                                } else {
                                    consultant.setLabelId(0);
                                }

                                if (obj.has("label") && !obj.isNull("label")) {
                                    consultant.setLabel(obj.getString("label"));
                                } else {
                                    consultant.setLabel("");
                                }

                                if (obj.has("languages") && !obj.isNull("languages")) {
                                    List<String> languages = new ArrayList<>();
                                    JSONArray langArray = obj.getJSONArray("languages");

                                    for (int j = 0; j < langArray.length(); j++) {
                                        // Every language entry must be an object with a "language"
                                        // string, or the whole page is abandoned. For example,
                                        // [{"language":"Hindi"},{"language":"English"}] becomes
                                        // "Hindi, English".
                                        languages.add(langArray.getJSONObject(j).getString("language"));
                                    }

                                    consultant.setLanguages(TextUtils.join(", ", languages));
                                } else {
                                    consultant.setLanguages("");
                                }

                                if (obj.has("isToShowLoyalClubBadge") && !obj.isNull("isToShowLoyalClubBadge")) {
                                    consultant.setVisibleEverywhere(obj.getBoolean("isToShowLoyalClubBadge"));
                                } else {
                                    consultant.setVisibleEverywhere(false);
                                }

                                if (obj.has("loyalClubBadgeText") && !obj.isNull("loyalClubBadgeText")) {
                                    consultant.setExtra(obj.getString("loyalClubBadgeText"));
                                } else {
                                    // This fallback badge text is used whenever the server sends
                                    // none.
                                    consultant.setExtra("Get 10% off on Loyal Club Membership.");
                                }


                                if (obj.has("picId") && !obj.isNull("picId")) {
                                    consultant.setPicId(obj.getString("picId"));
                                } else {
                                    consultant.setPicId("");
                                }


                                if (obj.has("notify") && !obj.isNull("notify")) {
                                    consultant.setNotify(obj.getBoolean("notify"));
                                } else {
                                    consultant.setNotify(false);
                                }

                                if (obj.has("rating") && !obj.isNull("rating")) {
                                    consultant.setRating(obj.getDouble("rating"));
                                } else {
                                    // A missing rating is shown as 5.0, not 0.
                                    consultant.setRating(5.0);
                                }

                                // First order is true exactly when order is 0. A missing order
                                // gives 0, so it also counts as first order.
                                if (obj.has("order") && !obj.isNull("order")) {
                                    consultant.setOrder(obj.getInt("order"));
                                    consultant.setFirstOrder(obj.getInt("order") == 0);
                                } else {
                                    consultant.setOrder(0);
                                    consultant.setFirstOrder(true);
                                }


                                // server status code mapped to the label shown on the list item
                                String status = (obj.has("status") && !obj.isNull("status")) ? obj.getString("status") : "2";

                                if (status.equalsIgnoreCase("1")) {
                                    consultant.setSpecialization("BUSY");
                                } else if (status.equalsIgnoreCase("2")) {
                                    if (chatMode == AppConstants.CHAT_MODE)
                                        consultant.setSpecialization("CHAT");
                                    else
                                        consultant.setSpecialization("Call");
                                } else if (status.equalsIgnoreCase("3")) {
                                    consultant.setSpecialization("OFFLINE");
                                } else if (status.equalsIgnoreCase("4")) {
                                    // Status "4" is the only code that also sets the video-busy
                                    // flag; its label is the same BUSY as "1".
                                    consultant.setVideoBusy(Boolean.TRUE);
                                    consultant.setSpecialization("BUSY");
                                } else if (status.equalsIgnoreCase("5")) {
                                    consultant.setSpecialization("ASK");
                                } else if (status.equalsIgnoreCase("6")) {
                                    consultant.setSpecialization("INPROGRESS");
                                } else if (status.equalsIgnoreCase("7")) {
                                    consultant.setSpecialization("NOTAVILABLE");
                                } else {

                                    if (chatMode == AppConstants.CHAT_MODE)
                                        consultant.setSpecialization("CHAT");
                                    else
                                        consultant.setSpecialization("Call");
                                }

                                tempList.add(consultant);
                            }


                            // A pull-to-refresh replaces the list rather than appending to it.
                            // Without the clear, the refreshed first page would be added after the
                            // old pages.
                            if (swipeRefresh.isRefreshing()) {
                                getResultList().clear();
                                swipeRefresh.setRefreshing(false);
                            }


                            // Duplicates are dropped only within this page, by Consultant's equals
                            // and hashCode, and the server order is kept. Entries already in the
                            // result list are not checked, so a consultant repeated across pages
                            // is added again.
                            LinkedHashSet<Consultant> consultants = new LinkedHashSet<>(tempList);
                            getResultList().addAll(consultants);


                            // The threshold of 8 is the page size used without
                            // hasPermissionRequest. It is checked against the accumulated list, so
                            // the prompt card shows only while the total is under one such page.
                            if (getResultList().size() < 8) {
                                if (isWaitlistShown()) {
                                    addLanguageCard.setVisibility(View.GONE);
                                    addFilterCard.setVisibility(View.GONE);
                                } else {
                                    if (consultantType == AppConstants.TELDETRA_CONSULTANT) {


                                        if (getWaitlistPosition() == 92) {
                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            getPrimaryActionView().setVisibility(View.GONE);
                                            getSecondaryActionView().setVisibility(View.VISIBLE);

                                        } else {

                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            getPrimaryActionView().setVisibility(View.VISIBLE);
                                            getSecondaryActionView().setVisibility(View.GONE);
                                        }


                                    } else {
                                        addFilterCard.setVisibility(View.GONE);
                                    }
                                    addLanguageCard.setVisibility(View.GONE);
                                }
                            }

                            if (isWaitlistShown()) {

                                // While the waitlist is shown, an empty list shows the status
                                // layout. Otherwise the offer text from preferences is shown, and
                                // an empty preference hides the title.
                                if (getResultList().size() == 0) {
                                    getStatusText().setText(getString(R.string.no_teldetra_list));
                                    getStatusLayout().setVisibility(View.VISIBLE);
                                    getEmptyStateLayout().setVisibility(View.GONE);
                                } else {
                                    getStatusLayout().setVisibility(View.GONE);

                                    if (getPreferences().getString("offer_textList", "").equalsIgnoreCase("")) {
                                        getEmptyStateLayout().setVisibility(View.GONE);
                                        getTitleTextView().setVisibility(View.GONE);
                                    } else {
                                        getEmptyStateLayout().setVisibility(View.VISIBLE);
                                        getTitleTextView().setVisibility(View.VISIBLE);
                                        getTitleTextView().setText(getPreferences().getString("offer_textList", ""));
                                    }
                                }
                            }

                            // This replaces any status text set in the waitlist branch above. The
                            // status layout therefore always shows the message for the current
                            // consultant type.
                            if (consultantType == AppConstants.TELDETRA_CONSULTANT) {
                                getStatusText().setText(getString(R.string.no_teldetra_list));
                            } else {
                                getStatusText().setText(getString(R.string.no_counsellor_list));
                            }

                            if (getResultList().size() == 0) {
                                getStatusLayout().setVisibility(View.VISIBLE);
                            } else {
                                getStatusLayout().setVisibility(View.GONE);
                            }


                            // The consultant type is set before notifying, so rebound rows use the
                            // type that this request was made for.
                            getTeldetraListAdapter().setConsultantType(consultantType);
                            getTeldetraListAdapter().notifyDataSetChanged();
                            // After the first load, the waitlist flag is cleared before the
                            // waitlist view is shown again.
                            if (isFirstLoadDone()) {
                                setWaitlistShown(false);
                                showWaitlistView();
                            }
                            // Waiters on loadLatch are released only here, after a page has been
                            // fully parsed. An error response, a null body, a JSON or IO
                            // exception, or onFailure never counts the latch down.
                            loadLatch.countDown();
                            setChatEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        }

                        // The footer is refreshed after any non-null body, even when parsing
                        // failed. It is not refreshed for a null body or an unsuccessful response.
                        refreshFooterView();

                    } else {
                        swipeRefresh.setRefreshing(false);
                    }

                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // This runs for network errors and for calls cancelled by a newer load. Only the
                // loading and refresh indicators are reset, and the list is left as it was.
                loadingIndicator.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }


}
