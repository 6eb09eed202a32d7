/*
 * Shows recent consultants and products while the search field is empty, then runs a debounced
 * query against a teldetra chat list, a calling list or a product search once the user types, and
 * switches which RecyclerView and no-result view is visible. The two consultant loaders share one
 * set of paging counters and one in-flight Retrofit call, and each new request cancels the
 * previous one. Low-balance clicks from the list adapters open a pack picker and hand off to a
 * wallet checkout screen. A successful checkout reloads the balance and resumes the chat or call
 * on the adapter chosen by selectedType. Quick-link and service cards send analytics events and
 * then route to other screens.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.adapters.CallingTeldetraListAddapter;
import com.calritro.adapters.DeleteItemsAstromall;
import com.calritro.adapters.GlobalTeldetraAdapter;
import com.calritro.adapters.GlobalSearchAstrolgoerAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.authPackage.AuthActivity;
import com.calritro.cart.ProductCategoriesActvity;
import com.calritro.cart.ProductItem;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.data.repository.BaseActivityCallbacks;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.MessageInfo;
import com.calritro.models.PoojaEventModel.Content;
import com.calritro.presentation.BaseActivity;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.SimpleDebounce;
import com.calritro.utils.Utilities;

import adapters.product.TeldetraListAdapter;
import adapters.product.GlobalSearchAdapter;
import com.calritro.utils.AnalyticsLogger;
import app.teldetra.model.UserCanChatModel;
import chat.ChatOrderInfo;
import events.PoojaEventState;
import app.rtc.SessionIds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Global search screen. While the field is empty it shows recent consultants and products; as the
 * user types it switches to teldetra, calling or product results. It also resumes a chat or call
 * flow after a wallet top-up.
 */
public class GlobalSearchActvity extends BaseActivity implements View.OnClickListener, GlobalTeldetraAdapter.MyInterface, LowBalanceClick, GlobalTeldetraAdapter.GoLiveClick, DeleteItemsAstromall, GlobalSearchAstrolgoerAdapter.DeleteItemsTeldetra, VideoAddMoneyAdapter.AddMoneyItemClick, GlobalTeldetraAdapter.OnChatButtonListener, CallingTeldetraListAddapter.OnCallButtonListener {
    /**
     * Read once from the "new_filter_use" preference in onCreate. When true, both consultant
     * searches call the filter endpoint, which asks for 1000 rows per page. Otherwise they call
     * the sort endpoint, which asks for 15 rows for chat and 1000 for calls.
     */
    private boolean useNewFilter=false;
    /**
     * Set from the "user_time_zone" preference, or "" when unset. It is sent with the search,
     * live-event and add-money requests and placed in the order models.
     */
    private String timeZone = "";
    /**
     * Device id from Settings.Secure, read at the end of onCreate and left as "" if that lookup
     * throws. Only the two consultant searches send it.
     */
    private String androidId = "";
    /**
     * Holds the add-money subscription. onDestroy clears it, which disposes a pending reply so it
     * never reaches the popup code after the screen is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CardView chatCard;
    private CardView liveCard;
    private CardView astromallCard;
    /**
     * The "userdetail" preferences, opened in onCreate before initViews. An "id" of -1 means
     * logged out, and several click branches and onResume test for that.
     */
    SharedPreferences prefs;
    private RelativeLayout teldetraTypeLayout;
    private CardView chatNoResultCard;
    private CardView astromallNoResultCard;
    private RecyclerView teldetraRecycler;
    private RecyclerView searchTeldetraRecycler;
    private RecyclerView searchAstromallRecycler;
    private EditText searchField;
    private NestedScrollView scrollView;
    private RelativeLayout customerLayout;
    private RelativeLayout orderLayout;
    private RelativeLayout profileLayout;
    private LinearLayout noDataLayout;
    private LinearLayout noAstromallLayout;
    private RelativeLayout recentSearchLayout;
    private CardView callNoResultCard;
    private CardView liveNoResultCard;
    private ImageView noDataGif;
    private CardView chatNoResultCard2;
    private CardView callNoResultCard2;
    private CardView liveNoResultCard2;
    private CardView astromallNoResultCard2;

    private TextView teldetraTypeText;
    private TextView astromallTypeText;
    private TextView astromallCountText;
    private TextView teldetraCountText;

    private ImageView deleteRecentButton, backButton, cancelButton;

    private RelativeLayout walletLayout;

    private ProgressBar progressBar;

    private CardView callCard;

    /**
     * Chooses which adapter resumes after a top-up. onTeldetraChat and onItemClicked set it.
     */
    public int selectedType = AppConstants.CHAT_TYPE;

    GlobalSearchAstrolgoerAdapter searchTeldetraAdapter;
    private RecyclerView astromallRecycler;
    private LinearLayout bottomSheetLayout;
    private RelativeLayout astromallTypeLayout;
    GlobalTeldetraAdapter teldetraAdapter;
    LinearLayout parentLayout;
    Consultant selectedTeldetra2;
    /**
     * Raw list shared with the calling adapter. loadCallingAstrologers replaces its contents on a
     * first-page load and appends to it otherwise; clearing the field or pressing cancel empties
     * it.
     */
    ArrayList callingAstrologers = new ArrayList();
    TeldetraListAdapter astromallAdapter;
    GlobalSearchAdapter astromallListAdapter;
    LinearLayout searchTypeLayout;
    /**
     * Backing list of the chat search adapter, which reads this same object. It is cleared on
     * empty text, on cancel and on a tab switch, and then replaced or extended by
     * loadSearchAstrologers.
     */
    ArrayList<Consultant> astrologers = new ArrayList<>();
    /**
     * The query sent by both consultant searches. The debounced callback sets it to the typed
     * text, and the reset paths set it from the trimmed field, which gives "" once the field is
     * cleared.
     */
    String searchQuery = "";
    /**
     * Read once in onCreate, and -1 when logged out. It is used in the recent-list and wallet URLs
     * and in both consultant searches, while the request headers re-read "id" from prefs at send
     * time.
     */
    long userId = -1;
    /**
     * Receives the channel and call ids of the first live event when markOngoingSession finds that
     * event ongoing.
     */
    SessionIds sessionTracker2 = new SessionIds();
    WrapContentLinearLayoutManager layoutManager;
    LinearLayoutManager astromallLayoutManager;
    /**
     * Scratch values that both scroll listeners overwrite on each downward scroll. They only ever
     * hold the most recent reading.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private CleverTapAPI cleverTap;
    private FirebaseAnalytics firebaseAnalytics2;
    /**
     * The "from" intent extra, or "" when absent. "astromall" opens the products tab. "calllist",
     * compared ignoring case, makes typing and the teldetra tab search the calling list instead of
     * the chat list.
     */
    private String fromSource= "";
    RecyclerView callingRecycler;
    CallingTeldetraListAddapter callingAdapter;
    RecyclerView addMoneyRecycler;
    /**
     * pageNo, hasMore and totalPages form one paging state, shared by the teldetra list, the
     * calling list and live events. Every text change, cancel and teldetra tab switch resets
     * them to 0, true and 1.
     */
    private int pageNo=0;
    private boolean hasMore = true;
    private int totalPages=1;

    /**
     * Holds either "Astrolgoer" or "Astromall" and is compared ignoring case. It decides which
     * search runs after the debounce and whether a consultant no-result view may appear.
     */
    private String selectedTab="Astrolgoer";
    /**
     * Recent consultants filled by loadConsultants and shown in a horizontal row. It is cleared
     * before each reload in onResume and after a successful delete-all.
     */
    private final ArrayList<Consultant> consultants = new ArrayList<>();
    /**
     * Recent products, parsed into MessageInfo by loadAstromallProducts and shown in the
     * horizontal row below the recent consultants.
     */
    private final ArrayList<MessageInfo> products = new ArrayList<>();
    /**
     * Results of searchAstromallProducts, read by the product search adapter. Each reply clears
     * the list and then refills it.
     */
    private final ArrayList<ProductItem> searchProducts = new ArrayList<>();
    private boolean isSearching = false;
    /**
     * loadLiveEvents replaces the contents of this list on each successful load; only the first
     * element is read.
     */
    private final ArrayList<com.calritro.models.PoojaEventModel.Content> ongoingCalls = new ArrayList<>();
    private Observable addMoneyObservable;
    private ApiEndPointInterface addMoneyApi;
    /**
     * Set true when the pack popup is built and false when its close icon is tapped.
     */
    private boolean rechargeShowing=false;
    /**
     * selectedAmount, selectedDatumId and selectedDiscount record the pack chosen in
     * onAddMoneyItemClick. showRechargePopup resets the amount and the discount to 0 each time it
     * opens.
     */
    private int selectedAmount=0;
    private int selectedDatumId=0;
    private double selectedDiscount=0;
    private VideoAddMoneyAdapter addMoneyAdapter;
    /**
     * Packs from the last successful fetchAddMoney. Once it is non-empty, later popups reuse it
     * and make no further fetch while the activity lives.
     */
    private ArrayList<Datum> addMoneyData=new ArrayList<>();
    /**
     * Packs worth at least the required amount, rebuilt on each popup opened with a positive
     * amount.
     */
    private final ArrayList<Datum> filteredAddMoney=new ArrayList<>();
    /**
     * The current pack popup. Each showRechargePopup replaces it with a new one, and onDestroy
     * dismisses it if it is still showing.
     */
    private PopupWindow rechargePopup;
    private long selectedEventId=-1;
    private ApiEndPointInterface eventApi;
    private String appVersion="";
    private ApiEndPointInterface searchApi;
    /**
     * The single consultant search in flight, shared by the chat and calling loaders. Each loader
     * cancels it before starting another, so with Retrofit an earlier request that has not
     * answered reports to onFailure and is not parsed.
     */
    private Call call;
    /**
     * Last balance read by loadWalletBalance, passed to the adapters' recharge-success paths.
     */
    private double walletBalance=0;
    private SimpleDebounce searchDebounce;
    private final long debounceDelay = 250;


    /**
     * Fetches live events through Retrofit and parses each entry into a Content, with a default
     * for every missing key. On a "success" status the events become the new ongoingCalls, and the
     * first one is checked for an ongoing session. Only the live-event cards in onClick call this,
     * and the screen itself shows nothing new; the outcome lands in sessionTracker2.
     */
    private void loadLiveEvents() {
        // Events are requested from the first page, 15 per page. When logged out, id -1 and
        // an empty token are sent.
        eventApi.getPoojaEventListv2(prefs.getLong("id", -1), prefs.getString(AppConstants.TOKEN_KEY, ""),
                String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID,
                0, 15L, "AT_TAMIL",
                true, AppConstants.EVENT_FILTER,
                false).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // A non-2xx reply or an empty body is ignored, so the previously loaded events
                // stay in place.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // ResponseBody.string() reads the whole body and closes it, so the body
                        // can be consumed only once, and the JSON is built from that one read.
                        JSONObject object = new JSONObject(((ResponseBody) response.body()).string());
                        String status = object.getString("status");

                        // Any other status leaves ongoingCalls untouched.
                        if (status.equalsIgnoreCase("success")) {
                            JSONArray contentarray = object.getJSONArray("content");

                            ArrayList<Content> pendingOrders = new ArrayList<>();
                            String content = contentarray.toString();
                            for (int i = 0; i < contentarray.length(); i++) {
                                Content data = new Content();
                                JSONObject jo = contentarray.getJSONObject(i);
                                // Each field below follows the same pattern. A key that is absent
                                // or JSON null gets a default of 0, "" or false instead of
                                // throwing, so one sparse entry does not lose the list. A value of
                                // the wrong type still throws.
                                if (jo.has("id") && !jo.isNull("id")) {
                                    data.setId(jo.getLong("id"));
                                } else {
                                    data.setId(((long) 0));
                                }
                                if (jo.has("title") && !jo.isNull("title")) {
                                    data.setTitle(jo.getString("title"));
                                } else {
                                    data.setTitle("");
                                }

                                if (jo.has("teldetraName") && !jo.isNull("teldetraName")) {
                                    data.setTeldetraName(jo.getString("teldetraName"));
                                } else {
                                    data.setTeldetraName("");
                                }

                                if (jo.has("eventLanguage") && !jo.isNull("eventLanguage")) {
                                    data.setEventLanguage(jo.getString("eventLanguage"));
                                } else {
                                    data.setEventLanguage("");
                                }

                                if (jo.has("teldetraPic") && !jo.isNull("teldetraPic")) {
                                    data.setTeldetraPic(jo.getString("teldetraPic"));
                                } else {
                                    data.setTeldetraPic("");
                                }

                                if (jo.has("status") && !jo.isNull("status")) {
                                    data.setStatus(jo.getString("status"));
                                } else {
                                    data.setStatus("");
                                }

                                if (jo.has("currentUserBooked") && !jo.isNull("currentUserBooked")) {
                                    data.setCurrentUserBooked(jo.getBoolean("currentUserBooked"));
                                } else {
                                    data.setCurrentUserBooked(false);
                                }

                                if (jo.has("recordingUrl") && !jo.isNull("recordingUrl")) {
                                    data.setRecordingUrl(jo.getString("recordingUrl"));
                                } else {
                                    data.setRecordingUrl("");
                                }

                                if (jo.has("actualSubsCount") && !jo.isNull("actualSubsCount")) {
                                    data.setActualSubsCount(jo.getInt("actualSubsCount"));
                                } else {
                                    data.setActualSubsCount(0);
                                }

                                if (jo.has("extraSubsCount") && !jo.isNull("extraSubsCount")) {
                                    data.setExtraSubsCount(jo.getInt("extraSubsCount"));
                                } else {
                                    data.setExtraSubsCount(0);
                                }

                                if (jo.has("entryFee") && !jo.isNull("entryFee")) {
                                    data.setEntryFee(jo.getLong("entryFee"));
                                } else {
                                    data.setEntryFee(((long) 0));
                                }
                                if (jo.has("actualSubsCount") && !jo.isNull("actualSubsCount")) {
                                    data.setActualSubsCount(jo.getInt("actualSubsCount"));
                                } else {
                                    data.setActualSubsCount(0);
                                }

                                if (jo.has("extraSubsCount") && !jo.isNull("extraSubsCount")) {
                                    data.setExtraSubsCount(jo.getInt("extraSubsCount"));
                                } else {
                                    data.setExtraSubsCount(0);
                                }
                                if (jo.has("estimatedStartTime") && !jo.isNull("estimatedStartTime")) {
                                    data.setEstimatedStartTime(jo.getLong("estimatedStartTime"));
                                } else {
                                    data.setEstimatedStartTime(0L);
                                }
                                if (jo.has("estimatedEndTime") && !jo.isNull("estimatedEndTime")) {
                                    data.setEstimatedEndTime(jo.getLong("estimatedEndTime"));
                                } else {
                                    data.setEstimatedEndTime(0L);
                                }
                                if (jo.has("description") && !jo.isNull("description")) {
                                    data.setDescription(jo.getString("description"));
                                } else {
                                    data.setDescription("");
                                }
                                if (jo.has("teldetraId") && !jo.isNull("teldetraId")) {
                                    data.setTeldetraId(jo.getLong("teldetraId"));
                                } else {
                                    data.setTeldetraId(0L);
                                }

                                pendingOrders.add(data);
                                // The size equals the array length only on the last pass of the
                                // loop. PoojaEventState is therefore reset once per reply, and
                                // never when the content array is empty.
                                if (pendingOrders.size() == contentarray.length()) {
                                    PoojaEventState.setState(0);
                                }

                            }

                            // Events are appended only after the whole loop, so a parse failure on
                            // any entry adds none of them. Each load replaces the previous
                            // events, so index 0 is the first event of the latest load.
                            ongoingCalls.clear();
                            ongoingCalls.addAll(pendingOrders);
                            if (ongoingCalls.size() != 0 && ongoingCalls.size() > 0) {
                                markOngoingSession();
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Network failures are ignored: there is no retry and no message, and the earlier
            // events are kept.
            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });

    }

    /**
     * Loads up to 10 recent consultants for this user with Volley and appends the unique ones to
     * consultants. Callers that want a fresh set clear the list first: onResume always does, and
     * removeItem calls this only when the list it was handed is already empty. When the final list
     * is non-empty, the recent row, its label and its recycler are shown.
     */
    private void loadConsultants() {
        String url = null;
        try {
            // All three query values are URL-encoded as UTF-8. For example, a userId of 42 gives
            // ?userId=42&isConsultant=true&size=10 after LIST_URL.
            url = AppConstants.LIST_URL + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&isConsultant=" + URLEncoder.encode("true", "UTF-8") + "&size=" + URLEncoder.encode("10" + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONArray array = mainObject.getJSONArray("data");

                            ArrayList<Consultant> result =
                                    new ArrayList<Consultant>();
                            for (int i = 0; i < array.length(); i++) {
                                Consultant consultant = new Consultant();
                                JSONObject object = array.getJSONObject(i);
                                // consultantId is read with getLong and has no default. An entry
                                // without it throws, and the catch below drops the whole reply.
                                consultant.setConsultantId(object.getLong("consultantId"));

                                if (object.has("consultantName") && !object.isNull("consultantName")) {
                                    consultant.setName(object.getString("consultantName"));
                                } else {
                                    consultant.setName("");
                                }

                                if (object.has("consultantPic") && !object.isNull("consultantPic")) {
                                    consultant.setPicId(object.getString("consultantPic"));
                                } else {
                                    consultant.setPicId("");
                                }
                                result.add(consultant);
                            }

                            // Remove duplicates
                            LinkedHashSet<Consultant> uniqueConsultants = new LinkedHashSet<>(result);
                            // The LinkedHashSet drops entries that Consultant.equals treats as the
                            // same while keeping the server's order. It compares only rows within
                            // this reply, not rows already in consultants, which is why callers
                            // clear the list before reloading.
                            consultants.addAll(uniqueConsultants);

                            // Notify the adapter and update UI
                            searchTeldetraAdapter.notifyDataSetChanged();

                            // With an empty list the recent row keeps its current visibility, and
                            // only the consultants label is hidden.
                            if (consultants.size() != 0) {
                                recentSearchLayout.setVisibility(View.VISIBLE);
                                teldetraCountText.setVisibility(View.VISIBLE);
                                searchTeldetraRecycler.setVisibility(View.VISIBLE);
                            }else {
                                teldetraCountText.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A JSON error leaves consultants as it was and closes any loader
                            // dialog that is open.
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley builds the headers when it sends the request, so they carry the token,
                // id, version and language stored at that moment. When logged out, the token is ""
                // and the id is "-1".
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.TOKEN_KEY,""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        // The request times out after 60000 ms and is never retried, so a slow request fails once
        // and is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the app-wide Volley queue. Volley delivers the listeners on the main thread, so
        // they can change views directly.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Same request as loadConsultants but with isConsultant=false. The reply is parsed into
     * MessageInfo objects and appended to products for the recent-products row.
     */
    private void loadAstromallProducts() {
        String url = null;
        try {
            url = AppConstants.LIST_URL + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&isConsultant=" + URLEncoder.encode("false", "UTF-8") + "&size=" + URLEncoder.encode("10" + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONArray array = mainObject.getJSONArray("data");

                            ArrayList<MessageInfo> result =
                                    new ArrayList<MessageInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                MessageInfo teldetraListModel = new MessageInfo();
                                JSONObject object = array.getJSONObject(i);
                                // MessageInfo carries product data under other names: productId
                                // goes into sentAt, productName into sender, productTypeId into
                                // type, pcmId into readAt and image into text. Code that reads
                                // these products must keep the same pairing. productId has no
                                // default, so one missing id drops the whole reply.
                                teldetraListModel.setSentAt(object.getLong("productId"));

                                if (object.has("productName") && !object.isNull("productName")) {
                                    teldetraListModel.setSender(object.getString("productName"));
                                } else {
                                    teldetraListModel.setSender("");
                                }

                                // A missing productTypeId or pcmId becomes -1, and a missing name
                                // or image becomes "".
                                if (object.has("productTypeId") && !object.isNull("productTypeId")) {
                                    teldetraListModel.setType(object.getInt("productTypeId"));
                                } else {
                                    teldetraListModel.setType(-1);
                                }
                                if (object.has("pcmId") && !object.isNull("pcmId")) {
                                    teldetraListModel.setReadAt(object.getInt("pcmId"));
                                } else {
                                    teldetraListModel.setReadAt(-1L);
                                }

                                if (object.has("image") && !object.isNull("image")) {
                                    teldetraListModel.setText(object.getString("image"));
                                } else {
                                    teldetraListModel.setText("");
                                }

                                result.add(teldetraListModel);
                            }


                            // Remove duplicates
                            LinkedHashSet<MessageInfo> uniqueProducts = new LinkedHashSet<>(result);
                            // As with consultants, duplicates are removed only within this reply.
                            // onResume clears products before calling this method.
                            products.addAll(uniqueProducts);

                            // Notify the adapter and update UI
                            astromallAdapter.notifyDataSetChanged();
                            // When the list is empty, the recent row keeps its visibility and only
                            // the products label is hidden.
                            if (products.size() != 0) {
                                recentSearchLayout.setVisibility(View.VISIBLE);
                                astromallCountText.setVisibility(View.VISIBLE);
                                searchAstromallRecycler.setVisibility(View.VISIBLE);
                            }else {
                                astromallCountText.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored, and the row keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.TOKEN_KEY,""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks for confirmation before clearing every recent search. The positive button carries the
     * "no" label and only closes the dialog; the negative button carries "yes" and sends the
     * delete. The button colours are set after show(), because AlertDialog.getButton returns the
     * buttons only once the dialog has been created.
     */
    private void showDeleteRecentDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_search));
        builder.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The user id is read from prefs when the user confirms, and is -1 when
                        // logged out.
                        String url = AppConstants.DELETE_RECENT_URL + "?userId=" + prefs.getLong("id", -1);
                        Utilities.ignoreConfigValueTwo("assign", url);
                        // Both the success listener and the error listener below close this
                        // loader.
                        LoaderDialogHelper.showLoader(GlobalSearchActvity.this, getResources().getString(R.string.loading_dialogue));

                        StringRequest request = new StringRequest(Request.Method.PUT, url, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LoaderDialogHelper.dismissLoader();
                                try {
                                    JSONObject object = new JSONObject(response);

                                    if (object.getString("status").equalsIgnoreCase("success")) {

                                        // On success both recent lists are emptied in place, so
                                        // the adapters that share them redraw as empty. The recent
                                        // area and both labels are then hidden.
                                        consultants.clear();
                                        searchTeldetraAdapter.notifyDataSetChanged();
                                        products.clear();
                                        astromallAdapter.notifyDataSetChanged();
                                        recentSearchLayout.setVisibility(View.GONE);
                                        astromallCountText.setVisibility(View.GONE);
                                        teldetraCountText.setVisibility(View.GONE);

                                    } else {
                                        // A status other than success shows the server's reason
                                        // and keeps both lists.
                                        Utilities.showShortToast(GlobalSearchActvity.this, object.getString("reason"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A network error only closes the loader, and both recent lists
                                // stay as they were.
                                LoaderDialogHelper.dismissLoader();
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Authorization", prefs.getString(AppConstants.TOKEN_KEY,""));
                                headers.put("id", prefs.getLong("id", -1) + "");
                                headers.put("app_id", AppConstants.APP_ID + "");
                                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                                headers.put("version", prefs.getString("app_version", ""));
                                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                                return headers;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        AppController.getInstance().addToRequestQueue(request);

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.yellow_btn_selectore));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Passes each keystroke to SimpleDebounce with a callback that picks the search from
     * selectedTab and fromSource. Both consultant loads pass 1, so their reply replaces the list
     * rather than appending to it. The text watcher calls this only for non-empty text and cancels
     * the pending callback when the field empties.
     */
    private void scheduleSearchText(CharSequence charSequence) {
        searchDebounce.debounce(debounceDelay, new SimpleDebounce.IAfterDelay() {
                    @Override
                    public void onDebounced() {
                        // Runs once the user has stopped typing for the debounce delay
                        searchQuery = charSequence.toString();

                        if (selectedTab.equalsIgnoreCase("Astrolgoer")) {
                            // Because of equalsIgnoreCase, "calllist" and "callList" both select
                            // the calling list, here and in the tab click handler.
                            if (fromSource.equalsIgnoreCase("calllist")) {
                                loadCallingAstrologers(1);
                                noDataLayout.setVisibility(View.GONE);
                                callingRecycler.setVisibility(View.VISIBLE);
                            } else {
                                loadSearchAstrologers(1);
                                noDataLayout.setVisibility(View.GONE);
                                teldetraRecycler.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // The product search uses the captured text directly; it does not go
                            // through searchQuery.
                            searchAstromallProducts(charSequence.toString());
                            noDataLayout.setVisibility(View.GONE);
                            astromallRecycler.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onActiveChanged(boolean isActive) {
                    }
                });
    }

    /**
     * Builds a PopupWindow of top-up packs at the bottom of the screen. With a positive amount,
     * only packs worth at least that much are offered and the Continue button stays; otherwise all
     * packs are shown and Continue is hidden. A non-empty from is shown as the message above the
     * packs.
     */
    private void showRechargePopup(String from, double amount) {

        // With no packs cached, this fetches them and returns at once. fetchAddMoney calls back
        // into this method once a non-empty list arrives, and the popup is built on that second
        // pass.
        if(addMoneyData==null||addMoneyData.isEmpty()){
            fetchAddMoney(from,amount);
            return;
        }
        // These analytics events are sent only on the pass that actually builds the popup, once
        // per popup shown.
        cleverTap.pushEvent("min_balance_add_money_viewed");
        Utilities.trackAdjustEvent(this,"f8hg5h");
        // Any popup already showing is dismissed first, so at most one is on screen before the
        // field is replaced.
        if (rechargePopup != null) {

            if (rechargePopup.isShowing()) {
                rechargePopup.dismiss();
            }
        }

        rechargeShowing=true;
        selectedAmount=0;
        selectedDiscount=0;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.video__recharge_bottom_sheet, null);
        rechargePopup = new PopupWindow(layout, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        rechargePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        addMoneyRecycler = (RecyclerView) layout.findViewById(R.id.rv_add_money);
        ImageView cross_icon = (ImageView) layout.findViewById(R.id.imv_user_close);
        Button continueB = (Button) layout.findViewById(R.id.tv_astrotv_follow);
        // The grid shows four packs per row.
        addMoneyRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        // Example: with packs of 50, 100 and 200, an amount of 80 offers 100 and 200. An amount of
        // 300 lets no pack through, and the grid opens empty.
        if (amount > 0) {
            filteredAddMoney.clear();
            for (int i = 0; i < addMoneyData.size(); i++) {

                if (addMoneyData.get(i).getAmount() >= amount) {

                    filteredAddMoney.add(addMoneyData.get(i));

                }
            }
            new StringBuilder().append("getAddMoneyData: ").append(filteredAddMoney.size());

            addMoneyAdapter = new VideoAddMoneyAdapter(this, filteredAddMoney, this, true);
            addMoneyRecycler.setAdapter(addMoneyAdapter);
        } else {
            addMoneyAdapter = new VideoAddMoneyAdapter(this, addMoneyData, this, false);
            addMoneyRecycler.setAdapter(addMoneyAdapter);
            continueB.setVisibility(View.GONE);
        }

        TextView text = layout.findViewById(R.id.minimumRechargeBalanceTv);
        // A null or empty from hides the message line.
        if (from == null || from.isEmpty()) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(from);

        }

        continueB.setOnClickListener(this::onAddMoneyClick);
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The close icon logs the close to Firebase, CleverTap and Adjust and clears
                // rechargeShowing. An outside touch also dismisses the popup, because it is
                // outside-touchable and focusable, but sends none of these events.
                Utilities.logFirebaseEventOnly(firebaseAnalytics2,GlobalSearchActvity.this,"Min_balance_add_money_closed");
                Utilities.logCleverTapEvent(GlobalSearchActvity.this,cleverTap,"Min_balance_add_money_closed");
                Utilities.trackAdjustEvent(GlobalSearchActvity.this,"sz3cn0");


                rechargeShowing=false;
                rechargePopup.dismiss();
            }
        });


        try {
            rechargePopup.setOutsideTouchable(true);
            rechargePopup.setFocusable(true);
            // Show the popup at the bottom of the screen
            rechargePopup.showAtLocation(bottomSheetLayout, Gravity.BOTTOM, 0, bottomSheetLayout.getHeight());
            Utilities.dimPopupWindowLight(rechargePopup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addMoneyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the wallet balance after a top-up. When the reply has an amount, it stores the balance
     * and resumes the interrupted flow. Only onActivityResult calls this, after the checkout
     * returns RESULT_OK. A reply without an amount, a JSON error or a network error leaves
     * walletBalance and both flows as they were.
     */
    private void loadWalletBalance() {
        String url = null;
        try {
            // pageNo and pageSize are both sent as 0, and only the amount field of the reply is
            // read.
            url = AppConstants.WALLET_BALANCE_URL + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&pageNo=" + URLEncoder.encode("0" + "", "UTF-8") + "&pageSize=" + URLEncoder.encode("0" + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("amount") && !object.isNull("amount")) {

                                double amount = object.getDouble("amount");

                                walletBalance = object.getDouble("amount");

                                // After a successful top-up, the interrupted action resumes on the
                                // adapter chosen by selectedType, which onTeldetraChat and
                                // onItemClicked set. With isOpenIntake, the chat or call flow
                                // starts directly; otherwise the adapter receives the new balance
                                // through its recharge popup.
                                if (selectedType == AppConstants.CHAT_TYPE && teldetraAdapter != null) {
                                    if (prefs.getBoolean("isOpenIntake", false))
                                        teldetraAdapter.onChatClicked(-1);
                                    else
                                        teldetraAdapter.showRechargePopup(walletBalance,-1);


                                } else if (selectedType == AppConstants.CALL_TYPE && callingAdapter != null) {

                                    if (prefs.getBoolean("isOpenIntake", false))
                                        callingAdapter.startCallFlow(-1);
                                    else
                                        callingAdapter.showRechargeSuccessPopup(walletBalance, -1);


                                }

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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.TOKEN_KEY,""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Runs a product search for query with Volley, asking for one page of 50, and replaces
     * searchProducts with the results. The user id appears only in the URL; the headers below
     * carry no token or id.
     */
    private void searchAstromallProducts(String query) {
        progressBar.setVisibility(View.VISIBLE);
        // Uri.encode escapes the query, so "gem stone" is sent as gem%20stone. An empty query is
        // sent as searchQuery= with nothing after it.
        String url = AppConstants.SEARCH_URL + "?searchQuery=" + Uri.encode(query) + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&pageSize=50" + "&pageNo=0&timezone=" + timeZone + "&userId=" + prefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress bar is hidden before parsing on any reply, and also by the error
                // listener.
                progressBar.setVisibility(View.GONE);
                try {
                    // The list is cleared before parsing. A reply whose status is not success, or
                    // whose JSON fails, therefore leaves it empty.
                    searchProducts.clear();
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // This local list shadows the recent-products field of the same name, and
                        // only searchProducts is filled from it.
                        ArrayList<ProductItem> products = new ArrayList<>();
                        // getString followed by new JSONArray accepts content either as a JSON
                        // array or as a string that holds one.
                        JSONArray array = new JSONArray(object.getString("content"));
                        for (int j = 0; j < array.length(); j++) {
                            ProductItem product = new ProductItem();
                            JSONObject jo = array.getJSONObject(j);
                            // id has no default. One product without it makes getLong throw, and
                            // the whole reply is dropped with searchProducts still empty.
                            product.setId(jo.getLong("id"));
                            if (jo.has("name") && !jo.isNull("name")) {
                                product.setName(jo.getString("name"));
                            } else {
                                product.setName("");
                            }

                            // Reply keys go into ProductItem setters with other names. For
                            // example, isToShowConsultantList goes into startingFrom,
                            // consultantPriceNew into minQuantity, templeName into brand,
                            // perfromTime into sku and totalNoOfRating into sortOrder. Code that
                            // reads these items must keep the same pairing.
                            if (jo.has("isToShowConsultantList") && !jo.isNull("isToShowConsultantList")) {
                                product.setStartingFrom(jo.getBoolean("isToShowConsultantList"));
                            } else {
                                product.setStartingFrom(false);
                            }

                            // Missing numeric fields default to -1, except the rating count, price
                            // and rating, which default to 0.
                            if (jo.has("consultantPriceNew") && !jo.isNull("consultantPriceNew")) {
                                product.setMinQuantity(jo.getInt("consultantPriceNew"));
                            } else {
                                product.setMinQuantity(-1);
                            }

                            if (jo.has("consultantOfferPrice") && !jo.isNull("consultantOfferPrice")) {
                                product.setMaxQuantity(jo.getInt("consultantOfferPrice"));
                            } else {
                                product.setMaxQuantity(-1);
                            }

                            if (jo.has("consultantOfferPercent") && !jo.isNull("consultantOfferPercent")) {
                                product.setReviewCount(jo.getInt("consultantOfferPercent"));
                            } else {
                                product.setReviewCount(-1);
                            }

                            if (jo.has("templeName") && !jo.isNull("templeName")) {
                                product.setBrand(jo.getString("templeName"));
                            } else {
                                product.setBrand("");
                            }

                            if (jo.has("performDate") && !jo.isNull("performDate")) {
                                product.setCategoryName(jo.getString("performDate"));
                            } else {
                                product.setCategoryName("");
                            }

                            if (jo.has("perfromTime") && !jo.isNull("perfromTime")) {
                                product.setSku(jo.getString("perfromTime"));
                            } else {
                                product.setSku("");
                            }

                            if (jo.has("consultantName") && !jo.isNull("consultantName")) {
                                product.setTagline(jo.getString("consultantName"));
                            } else {
                                product.setTagline("");
                            }

                            if (jo.has("offerPrice") && !jo.isNull("offerPrice")) {
                                product.setDiscountedPrice(jo.getDouble("offerPrice"));
                            } else {
                                product.setDiscountedPrice(-1.0);
                            }

                            if (jo.has("offerPercent") && !jo.isNull("offerPercent")) {
                                product.setPercentOff(jo.getInt("offerPercent"));
                            } else {
                                product.setPercentOff(-1);
                            }

                            if (jo.has("minConsultantPrice") && !jo.isNull("minConsultantPrice")) {
                                product.setStartingPrice(jo.getDouble("minConsultantPrice"));
                            } else {
                                product.setStartingPrice(-1.0);
                            }

                            if (jo.has("unit") && !jo.isNull("unit")) {
                                product.setUnit(jo.getString("unit"));
                            } else {
                                product.setUnit("");
                            }

                            if (jo.has("description") && !jo.isNull("description")) {
                                product.setSubtitle(jo.getString("description"));
                            } else {
                                product.setSubtitle("");
                            }

                            if (jo.has("tag") && !jo.isNull("tag")) {
                                product.setOfferText(jo.getString("tag"));
                            } else {
                                product.setOfferText("");
                            }

                            if (jo.has("productType") && !jo.isNull("productType")) {
                                product.setProductTypeName(jo.getString("productType"));
                            } else {
                                product.setProductTypeName("");
                            }
                            if (jo.has("productTypeId") && !jo.isNull("productTypeId")) {
                                product.setProductType(jo.getInt("productTypeId"));
                            } else {
                                product.setProductType(-1);
                            }
                            if (jo.has("pcmId") && !jo.isNull("pcmId")) {
                                product.setPcmId(jo.getInt("pcmId"));
                            } else {
                                product.setPcmId(-1L);
                            }

                            if (jo.has("shortDescription") && !jo.isNull("shortDescription")) {
                                product.setTag(jo.getString("shortDescription"));
                            } else {
                                product.setTag("");
                            }

                            if (jo.has("fakeImageText") && !jo.isNull("fakeImageText")) {
                                product.setFakeImageText(jo.getString("fakeImageText"));
                            } else {
                                product.setFakeImageText("");
                            }

                            if (jo.has("fakeImageIcon") && !jo.isNull("fakeImageIcon")) {
                                product.setThumbnailUrl(jo.getString("fakeImageIcon"));
                            } else {
                                product.setThumbnailUrl("");
                            }

                            if (jo.has("totalNoOfRating") && !jo.isNull("totalNoOfRating")) {
                                product.setSortOrder(jo.getInt("totalNoOfRating"));
                            } else {
                                product.setSortOrder(0);
                            }

                            if (jo.has("image") && !jo.isNull("image")) {
                                product.setImageUrl(jo.getString("image"));
                            } else {
                                product.setImageUrl("");
                            }

                            if (jo.has("priceNew") && !jo.isNull("priceNew")) {
                                product.setPrice(jo.getDouble("priceNew"));
                            } else {
                                product.setPrice(0.0);
                            }

                            if (jo.has("avgRating") && !jo.isNull("avgRating")) {
                                product.setRating((float) jo.getDouble("avgRating"));
                            } else {
                                product.setRating(0.0F);
                            }

                            products.add(product);

                        }
                        searchProducts.addAll(products);
                        astromallListAdapter.notifyDataSetChanged();
                        // The product no-result view shows only when the results are empty and the
                        // home area is hidden, which keeps it off if the reply arrives after the
                        // field was cleared. This check does not look at selectedTab.
                        if (searchProducts.size() == 0 && parentLayout.getVisibility() != View.VISIBLE) {

                            noDataLayout.setVisibility(View.GONE);
                            noAstromallLayout.setVisibility(View.VISIBLE);

                        } else {
                            noAstromallLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Utilities.showShortToast(GlobalSearchActvity.this, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Unlike the other requests in this class, this one sends no Authorization or id
                // header.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds the views and sets click listeners, then picks the starting tab from the "from" extra.
     * It also builds the five RecyclerViews with their adapters and scroll listeners, and installs
     * the text watcher that drives the search. onCreate creates prefs, the API clients and
     * searchDebounce before calling this, and the listeners installed here use them.
     */
    private void initViews() {

        // Edge-to-edge drawing is enabled before insets are applied to the root view.
        EdgeToEdge.enable(this);
        applyInsetsWithLightStatus(true,findViewById(R.id.main));
        callCard = findViewById(R.id.callCardView);
        chatCard = findViewById(R.id.chatCardView);
        liveCard = findViewById(R.id.liveCardview);
        astromallCard = findViewById(R.id.astrmallCardView);
        scrollView = findViewById(R.id.scroolview);
        teldetraTypeLayout = findViewById(R.id.typeAstrolgoer);
        astromallTypeLayout = findViewById(R.id.typeAstromall);
        astromallTypeLayout.setOnClickListener(this);
        teldetraTypeLayout.setOnClickListener(this);
        bottomSheetLayout = findViewById(R.id.ll_bottom_sheet);
        noDataLayout = findViewById(R.id.noDataLL);
        noAstromallLayout = findViewById(R.id.noDataLLAstromall);
        backButton = findViewById(R.id.backIV);
        deleteRecentButton = findViewById(R.id.deleteRecent);
        cancelButton = findViewById(R.id.imv_cancel);
        deleteRecentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);

        callNoResultCard = findViewById(R.id.callCardViewNoResult);
        chatNoResultCard = findViewById(R.id.chatCardViewNoResult);
        liveNoResultCard = findViewById(R.id.liveCardViewNoResult);
        astromallNoResultCard = findViewById(R.id.astromallCardViewNoResult);
        // Each no-result card, and its second copy, shares a click branch in onClick with the
        // matching main card.
        callNoResultCard.setOnClickListener(this);
        chatNoResultCard.setOnClickListener(this);
        liveNoResultCard.setOnClickListener(this);
        astromallNoResultCard.setOnClickListener(this);

        callNoResultCard2 = findViewById(R.id.callCardViewNoResult2);
        chatNoResultCard2 = findViewById(R.id.chatCardViewNoResult2);
        liveNoResultCard2 = findViewById(R.id.liveCardViewNoResult2);
        astromallNoResultCard2 = findViewById(R.id.astromallCardViewNoResult2);
        callNoResultCard2.setOnClickListener(this);
        chatNoResultCard2.setOnClickListener(this);
        liveNoResultCard2.setOnClickListener(this);
        astromallNoResultCard2.setOnClickListener(this);

        astromallCountText = findViewById(R.id.astromallTv);
        teldetraCountText = findViewById(R.id.astrolgoerTV);
        astromallTypeText = findViewById(R.id.astromallTV);
        teldetraTypeText = findViewById(R.id.teldetraTypeTV);
        walletLayout = findViewById(R.id.walletRl);
        customerLayout = findViewById(R.id.customerRl);
        orderLayout = findViewById(R.id.orderRl);
        profileLayout = findViewById(R.id.profileRl);
        recentSearchLayout = findViewById(R.id.recentSearch);
        noDataGif = findViewById(R.id.no_data_gif);

        // Glide plays the raw no-data animation into the image and shows a placeholder until it
        // has loaded.
        Glide.with(this)
                .load(R.raw.no_data_found)
                .placeholder(R.drawable.bar_icon)
                .into(new DrawableImageViewTarget(noDataGif));

        callCard.setOnClickListener(this);
        chatCard.setOnClickListener(this);
        liveCard.setOnClickListener(this);
        astromallCard.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        // The loaders read parentLayout's visibility to tell whether the home area is showing.
        parentLayout = findViewById(R.id.parentLayoutLL);
        searchTypeLayout=findViewById(R.id.serchTypeLL);

        // fromSource stays "" when the extra is absent, which selects the teldetra tab and the
        // chat search.
        if (getIntent().hasExtra("from")) {
            fromSource = getIntent().getStringExtra("from");
        }

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only "astromall", compared ignoring case, starts on the products tab. Any other value,
        // including the "" default, starts on the teldetra tab; the sources differ only in which
        // consultant list is later searched.
        if (fromSource.equalsIgnoreCase("astromall")) {
            selectedTab = "Astromall";
            astromallTypeLayout.setBackground(getResources().getDrawable(R.drawable.selected_type_bg));
            teldetraTypeLayout.setBackground(getResources().getDrawable(R.drawable.unselected_type_bg));
            astromallTypeText.setTextColor(getResources().getColor(R.color.textColorBlack));
            teldetraTypeText.setTextColor(getResources().getColor(R.color.text_black_low_new));

        } else {
            selectedTab = "Astrolgoer";
            astromallTypeLayout.setBackground(getResources().getDrawable(R.drawable.unselected_type_bg));
            teldetraTypeLayout.setBackground(getResources().getDrawable(R.drawable.selected_type_bg));
            astromallTypeText.setTextColor(getResources().getColor(R.color.text_black_low_new));
            teldetraTypeText.setTextColor(getResources().getColor(R.color.textColorBlack));
        }

        callingRecycler = findViewById(R.id.recyclerAstrolgoerCall);
        layoutManager = new WrapContentLinearLayoutManager(this);
        callingRecycler.setLayoutManager(layoutManager);
        callingAdapter = new CallingTeldetraListAddapter(this, callingAstrologers, new CallingTeldetraListener(this), "search", this,this);
        callingRecycler.setAdapter(callingAdapter);
        // This listener reads the manager of the recycler it is attached to, because the
        // layoutManager field is reassigned further down and after initViews holds the manager
        // given to teldetraRecycler.
        callingRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    LinearLayoutManager callingLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    visibleItemCount = callingLayoutManager.getChildCount();
                    totalItemCount = callingLayoutManager.getItemCount();
                    firstVisibleItem = callingLayoutManager.findFirstVisibleItemPosition();

                    // The next page loads when the last visible row is within two rows of the end.
                    // Example: 15 rows, 5 visible, first visible row 8 gives 5 + 8 = 13, which
                    // reaches 15 − 2 = 13. hasMore is cleared first so that further scroll events
                    // queue no more loads until the reply sets it again. Passing 2 makes that
                    // reply append.
                    if (hasMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 2) {
                            hasMore = false;
                            loadCallingAstrologers(2);
                        }
                    }
                }
            }
        });

        searchTeldetraRecycler =(RecyclerView)findViewById(R.id.recycler_view_Astrolgoer);
        searchTeldetraRecycler.setHasFixedSize(true);
        searchAstromallRecycler =(RecyclerView)findViewById(R.id.recycler_viewAstromall);
        layoutManager = new WrapContentLinearLayoutManager(this);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        // The recent-products row scrolls horizontally.
        searchAstromallRecycler.setLayoutManager(layoutManager);
        astromallAdapter=new TeldetraListAdapter( this,products,this);
        searchAstromallRecycler.setAdapter(astromallAdapter);
        layoutManager = new WrapContentLinearLayoutManager(this);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        searchTeldetraRecycler.setLayoutManager(layoutManager);
        searchTeldetraAdapter=new GlobalSearchAstrolgoerAdapter( this,consultants,this);
        searchTeldetraRecycler.setAdapter(searchTeldetraAdapter);
        ((SimpleItemAnimator) searchTeldetraRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and then the animator is removed entirely, so removing
        // a recent consultant redraws without animation.
        searchTeldetraRecycler.setItemAnimator(null);




        teldetraRecycler = findViewById(R.id.recyclerAstrolgoer);
        teldetraRecycler.setHasFixedSize(true);

        layoutManager = new WrapContentLinearLayoutManager(this);
        teldetraRecycler.setLayoutManager(layoutManager);
        teldetraAdapter = new GlobalTeldetraAdapter(this, astrologers, new GlobalTeldetraListener(this),"search",this, this,this);
        teldetraRecycler.setAdapter(teldetraAdapter);
        astromallRecycler = findViewById(R.id.recyclerAstromall);
        astromallLayoutManager = new LinearLayoutManager(this);
        astromallRecycler.setLayoutManager(astromallLayoutManager);
        astromallListAdapter = new GlobalSearchAdapter(this, searchProducts);
        // The product search results use a vertical list backed by searchProducts.
        astromallRecycler.setAdapter(astromallListAdapter);
        teldetraRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Same two-row threshold as the calling list. Passing 2 makes the reply append
                    // to astrologers rather than replace it.
                    if (hasMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 2) {
                            hasMore = false;
                            loadSearchAstrologers(2);
                        }
                    }
                }
            }
        });

        searchField = findViewById(R.id.searchET);
        // Focus goes to the search field while the soft keyboard is asked to stay hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        searchField.requestFocus();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text hides the home area and resets paging, so the next query
                // starts at page 0. The empty branch below restores the home area.
                if (!s.toString().equals("")) {
                    searchTypeLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.GONE);
                    recentSearchLayout.setVisibility(View.GONE);
                    isSearching = true;
                    cancelButton.setVisibility(View.VISIBLE);
                    pageNo = 0;
                    hasMore = true;
                    totalPages = 1;

                    if (s.length() > 0) {
                        scheduleSearchText(s);
                    } else {
                        // If text becomes empty, cancel any pending searches
                        searchDebounce.cancel();
                    }

                } else {
                    // Clearing the field cancels the pending search first, so a search scheduled
                    // for the old text cannot fire after the lists are emptied.
                    searchDebounce.cancel();
                    cancelButton.setVisibility(View.GONE);
                    isSearching = false;
                    backButton.setImageResource(R.drawable.back_icon);
                    pageNo = 0;
                    hasMore = true;
                    totalPages = 1;
                    astrologers.clear();
                    teldetraAdapter.notifyDataSetChanged();
                    // The field is empty here, so searchQuery becomes "".
                    searchQuery = searchField.getText().toString().trim();

                    searchProducts.clear();
                    callingAstrologers.clear();
                    callingAdapter.notifyDataSetChanged();
                    callingRecycler.setVisibility(View.GONE);
                    teldetraRecycler.setVisibility(View.GONE);
                    astromallRecycler.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.VISIBLE);

                    // The recent area reappears only if either recent list still holds entries.
                    if ( consultants.size() == 0 &&  products.size() == 0) {
                        recentSearchLayout.setVisibility(View.GONE);
                    } else {
                        recentSearchLayout.setVisibility(View.VISIBLE);
                    }
                    searchTypeLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Installs the BaseActivity callbacks that leave this screen once an order starts.
        setupCallbacks();
    }

    /**
     * Builds a UserCanChatModel for the consultant and passes it to applyUserCanChatModel from
     * BaseActivity. selectedFilter is passed through as the order type, and isCall, true only for
     * CALL_TYPE, fills two flag positions of the constructor. The model also carries the user id
     * from prefs (-1 when logged out), the time zone, the app version, and the consultant's net
     * price and data.
     */
    private void startConsultationOrder(Consultant consultant, int selectedFilter) {
        boolean isCall = selectedFilter == AppConstants.CALL_TYPE;
        UserCanChatModel userCanChatModel = new UserCanChatModel(selectedFilter, prefs.getLong("id", -1L), -1L,
                null, null, null, timeZone,
                Utilities.getAppVersionName(this), consultant.getNetPrice(), AppConstants.SOURCE_TYPE,
                consultant.getConsultantData(), false, null, null, isCall, null,
                isCall, "", null);
        userCanChatModel.setTeldetraListModel(consultant);
        userCanChatModel.setCallEnded(false);
        userCanChatModel.setDisconnected(true);
        applyUserCanChatModel(userCanChatModel);
    }

    /**
     * Registers the callbacks that BaseActivity invokes as an order proceeds. Both launch
     * callbacks open ChatAstrologerlistActivity as the only activity of a new task, which clears
     * this screen and everything below it. They pass the order id with from set to 2 and then
     * finish this screen.
     */
    void setupCallbacks() {

        setBaseActivityCallbacks(new BaseActivityCallbacks() {
            @Override
            public void onActivityLaunched(long orderId, Consultant searchData, boolean isChat) {
                Intent intent = new Intent(GlobalSearchActvity.this, ChatAstrologerlistActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from", 2);
                intent.putExtra("id", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onActivityResult(ChatOrderInfo orderInfo, Consultant searchData, boolean isChat) {
                Intent intent = new Intent(GlobalSearchActvity.this, ChatAstrologerlistActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from", 2);
                // Here the order id comes from the ChatOrderInfo rather than being passed in
                // directly.
                intent.putExtra("id", orderInfo.getId());
                startActivity(intent);
                finish();
            }

            @Override
            public void onRefresh() {
                // onRefresh always rebuilds a chat order for the last teldetra picked, whatever
                // selectedType holds. Before any pick it does nothing.
                if (selectedTeldetra2 != null) {
                    UserCanChatModel userCanChatModel = new UserCanChatModel(AppConstants.CHAT_TYPE, prefs.getLong("id", -1L), -1L,
                            null, null, null, timeZone,
                            Utilities.getAppVersionName(GlobalSearchActvity.this), selectedTeldetra2.getNetPrice(), AppConstants.SOURCE_TYPE,
                            selectedTeldetra2.getConsultantData(), false, null, null,
                            false, null, null, "", null);
                    userCanChatModel.setTeldetraListModel(selectedTeldetra2);
                    userCanChatModel.setCallEnded(false);
                    userCanChatModel.setDisconnected(true);
                    applyUserCanChatModel(userCanChatModel);
                }
            }
        });
    }

    private void onAddMoneyClick(View view){

        try {
            // Continue always buys the first pack the adapter holds. With an empty list,
            // onAddMoneyItemClick throws on index 0 and the exception is caught here, so nothing happens.
            onAddMoneyItemClick(addMoneyAdapter.getItems(), 0);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Copies the first live event's teldetra id and event id into sessionTracker2, as channel id
     * and call id, when that event's status is ONGOING ignoring case. The status is never null
     * here, because loadLiveEvents stores "" for a missing one. Null ids are stored as 0, and
     * later events in the list are not checked.
     */
    private void markOngoingSession() {
        if (ongoingCalls.size() > 0 && ongoingCalls.get(0).getStatus().equalsIgnoreCase("ONGOING")) {

            if (ongoingCalls.get(0).getTeldetraId() != null) {
                sessionTracker2.setChannelId(ongoingCalls.get(0).getTeldetraId());
            } else {
                sessionTracker2.setChannelId(0L);
            }
            if (ongoingCalls.get(0).getId() != null) {
                sessionTracker2.setCallId(ongoingCalls.get(0).getId());
            } else {
                sessionTracker2.setCallId(0L);
            }


        }

    }

    /**
     * Requests the top-up packs with RxJava, doing the work on the io scheduler and delivering the
     * result on the main thread, and keeps the subscription in disposables. The token, the user id
     * (sent twice) and the time zone come from prefs and the field, followed by a fixed "2".
     */
    private void fetchAddMoney(String from,double amount) {
        addMoneyObservable = addMoneyApi.get_add_money(prefs.getString(AppConstants.TOKEN_KEY, ""),
                String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(prefs.getLong("id", -1)), this.timeZone,
                "2");
        disposables.add((Disposable) addMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AddMoneyModel>() {

            @Override
            public void onNext(AddMoneyModel addMoneyModel) {
                // A success reply with null or empty data does nothing. A failure shows the server's reason
                // only when one is given. Stream errors are printed and no popup appears.
                if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                    String data = new Gson().toJson(addMoneyModel);
                    if (addMoneyModel.getData() != null && !addMoneyModel.getData().isEmpty()) {
                        // The cast keeps the list object that the model returned.
                        // showRechargePopup then finds addMoneyData non-empty and builds the popup
                        // instead of fetching again.
                        addMoneyData = (ArrayList) addMoneyModel.getData();
                            showRechargePopup(from,amount);

                    }

                } else {

                    if (addMoneyModel.getReason() != null) {
                        Toast.makeText(GlobalSearchActvity.this, addMoneyModel.getReason(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    /**
     * Searches chat consultants for searchQuery at the current pageNo through Retrofit and parses
     * each row into a Consultant. from 1 replaces astrologers with the reply, and any other value
     * appends to it. The debounced search passes 1, while the scroll listener and the tab switch
     * pass 2.
     */
    public void loadSearchAstrologers(int from) {
        new StringBuilder().append(pageNo).append("");
        progressBar.setVisibility(View.VISIBLE);
        if (call != null) {
            call.cancel();
        }
        if(useNewFilter) {
            call = searchApi.searchTeldetraListFilterNew(AppConstants.APP_ID, AppConstants.BUSINESS_ID, AppConstants.PLATFORM_SOURCE, timeZone, userId, pageNo, 1000, Utilities.getAppVersionName(this), AppConstants.CHAT_TYPE, searchQuery, false, false, false, prefs.getLong("language_id",1), false, androidId,prefs.getString("country_code_from_ip",""),false ,Utilities.getAppVersionName(this));
        }else{
            // Without the new filter the chat search asks for 15 rows per page, so scroll paging
            // matters on this path. The language id defaults to 1 and the country code to "".
            call = searchApi.searchTeldetraListSort(AppConstants.APP_ID, AppConstants.BUSINESS_ID, AppConstants.PLATFORM_SOURCE, timeZone, userId, pageNo, 15, Utilities.getAppVersionName(this), AppConstants.CHAT_TYPE, searchQuery, false, false, false, prefs.getLong("language_id",1), false, androidId,prefs.getString("country_code_from_ip","") );

        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject mainObject = new JSONObject(((ResponseBody) response.body()).string());

                        String statusResponse = mainObject.toString();
                        // totalPages drives paging. With 3 pages and pageNo 0, the reply sets
                        // pageNo to 1 and keeps hasMore. Once pageNo reaches 3, the next reply
                        // finds 3 > 3 false and clears hasMore. A reply without totalPages throws
                        // and is dropped.
                        totalPages = mainObject.getInt("totalPages");

                        if (totalPages > pageNo) {
                            hasMore = true;

                            if (!AppConstants.DISABLE_LOGS) {
                                new StringBuilder().append(hasMore).append("");
                            }

                            pageNo = pageNo + 1;
                        } else {
                            hasMore = false;
                        }
                        JSONArray array = mainObject.getJSONArray("content");
                        Consultant consultant;

                        ArrayList<Consultant> result =
                                new ArrayList<Consultant>();

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            // The Consultant(JSONObject) constructor runs first. The setters below
                            // then overwrite the listed fields from the same object, each with its
                            // own default.
                            consultant = new Consultant(object);
                            new StringBuilder().append("selected type =   ").append(object.toString());
                            // id has no default, so a row without it drops the whole page.
                            consultant.setConsultantId(object.getLong("id"));
                            if (object.has("name") && !object.isNull("name")) {
                                consultant.setName(object.getString("name"));
                            } else {
                                consultant.setName("");
                            }
                            if (object.has("membershipOffer") && !object.isNull("membershipOffer")) {
                                consultant.setMembershipOffer(object.getString("membershipOffer"));
                            } else {
                                consultant.setMembershipOffer("");
                            }
                            if (object.has("waitlistSizeAll") && !object.isNull("waitlistSizeAll")) {
                                consultant.setWaitlistSize(object.getInt("waitlistSizeAll"));
                            } else {
                                consultant.setWaitlistSize(0);
                            }
                            // A missing exp becomes "0 year", and further down a missing skill
                            // becomes "No skill".
                            if (object.has("exp") && !object.isNull("exp")) {
                                consultant.setExperience(object.getString("exp"));
                            } else {
                                consultant.setExperience("0 year");
                            }
                            if (object.has("isBoostOn") && !object.isNull("isBoostOn")) {
                                consultant.setBoostOn(object.getBoolean("isBoostOn"));
                            } else {
                                consultant.setBoostOn(false);
                            }
                            if (object.has("offlineMessage") && !object.isNull("offlineMessage")) {
                                consultant.setDisplayTag(object.getString("offlineMessage"));
                            } else {
                                consultant.setDisplayTag("");
                            }
                            if (object.has("isFavourite") && !object.isNull("isFavourite")) {
                                consultant.setFavourite(object.getBoolean("isFavourite"));
                            } else {
                                consultant.setFavourite(false);
                            }
                            if (object.has("offerValue") && !object.isNull("offerValue")) {
                                consultant.setOfferValue(object.getInt("offerValue"));
                            } else {
                                consultant.setOfferValue(0);
                            }
                            // liveEventId is stored through setReviewTime, and is -1 when absent.
                            if (object.has("liveEventId") && !object.isNull("liveEventId")) {
                                consultant.setReviewTime(object.getLong("liveEventId"));
                            } else {
                                consultant.setReviewTime((long) -1);
                            }

                            // An fo above 0 marks the consultant as featured and keeps the count.
                            // Zero, a negative value or an absent key clears both.
                            int isfeatured = 0;

                            if (object.has("fo") && !object.isNull("fo")) {

                                isfeatured = object.getInt("fo");
                            } else {
                                isfeatured = 0;
                            }

                            if (object.has("isPoSo") && !object.isNull("isPoSo")) {
                                consultant.setPoSo(object.getBoolean("isPoSo"));
                            } else {
                                consultant.setPoSo(false);
                            }

                            if (isfeatured > 0) {
                                consultant.setFeatured(true);
                                consultant.setFoCount(isfeatured);
                            } else {
                                consultant.setFeatured(false);
                                consultant.setFoCount(0);
                            }

                            if (object.has("offerDisplayName") && !object.isNull("offerDisplayName")) {
                                consultant.setOfferDisplayName(object.getString("offerDisplayName"));
                            } else {
                                consultant.setOfferDisplayName("");
                            }
                            if (object.has("skill") && !object.isNull("skill")) {
                                consultant.setSkill(object.getString("skill"));
                            } else {
                                consultant.setSkill("No skill");
                            }
                            // languages is an array of objects whose language values are joined
                            // with ", ". For example, two entries Hindi and Tamil give "Hindi,
                            // Tamil". An entry without a language key throws and drops the page.
                            if (object.has("languages") && !object.isNull("languages")) {
                                List<String> languages = new ArrayList<String>();
                                JSONArray lan = object.getJSONArray("languages");
                                for (int k = 0; k < lan.length(); k++) {
                                    JSONObject ob = lan.getJSONObject(k);

                                    languages.add(ob.getString("language"));
                                }
                                consultant.setLanguages(TextUtils.join(", ", languages));

                            } else {
                                consultant.setLanguages("");

                            }
                            if (object.has("picId") && !object.isNull("picId")) {
                                consultant.setPicId(object.getString("picId"));
                            } else {
                                consultant.setPicId("");
                            }

                            // A missing price defaults to 1100 and a missing rating to 5.0. A
                            // missing order is stored as 0 and counted as a first order.
                            if (object.has("price") && !object.isNull("price")) {
                                consultant.setPrice(object.getInt("price"));
                            } else {
                                consultant.setPrice(1100);
                            }

                            if (object.has("notify") && !object.isNull("notify")) {
                                consultant.setNotify(object.getBoolean("notify"));
                            } else {
                                consultant.setNotify(false);
                            }

                            if (object.has("rating") && !object.isNull("rating")) {
                                consultant.setRating(object.getDouble("rating"));
                            } else {
                                consultant.setRating(5.0);
                            }

                            if (object.has("order") && !object.isNull("order")) {
                                consultant.setOrder(object.getInt("order"));
                                // firstOrder is true exactly when order is 0 or absent.
                                consultant.setFirstOrder(object.getInt("order") == 0);
                            } else {
                                consultant.setOrder(0);
                                consultant.setFirstOrder(true);
                            }

                            // status codes map to a specialization label. 1 and 4 give BUSY, with
                            // 4 also setting videoBusy; 2 gives CHAT, 3 OFFLINE, 5 ASK, 6
                            // INPROGRESS and 7 NOTAVILABLE. Any other value, including an absent
                            // one because the default is "2", gives CHAT.
                            String status = "2";
                            if (object.has("status") && !object.isNull("status")) {
                                status = object.getString("status");
                            } else {
                                status = "2";
                            }
                            if (status.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                consultant.setSpecialization("CHAT");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultant.setVideoBusy(true);
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {
                                consultant.setSpecialization("ASK");
                            } else if (status.equalsIgnoreCase("6")) {
                                consultant.setSpecialization("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {
                                consultant.setSpecialization("NOTAVILABLE");
                            } else {
                                consultant.setSpecialization("CHAT");
                            }

                            // statusCall keeps its raw code in callStatus. It maps 1 and 4 to
                            // BUSY, 3 to OFFLINE, 7 to NOTAVILABLE and everything else to CALL,
                            // and 4 also sets callBusy.
                            String statusCall = "2";
                            if (object.has("statusCall") && !object.isNull("statusCall")) {
                                statusCall = object.getString("statusCall");
                            } else {
                                statusCall = "2";
                            }
                            consultant.setCallStatus(statusCall);
                            if (statusCall.equalsIgnoreCase("1")) {
                                consultant.setCallState("BUSY");
                            } else if (statusCall.equalsIgnoreCase("2")) {
                                consultant.setCallState("CALL");
                            } else if (statusCall.equalsIgnoreCase("3")) {
                                consultant.setCallState("OFFLINE");
                            } else if (statusCall.equalsIgnoreCase("4")) {
                                consultant.setCallBusy(true);
                                consultant.setCallState("BUSY");
                            } else if (statusCall.equalsIgnoreCase("7")) {
                                consultant.setCallState("NOTAVILABLE");
                            } else {
                                consultant.setCallState("CALL");
                            }

                            if (object.has("visibleForVideoLocal") && !object.isNull("visibleForVideoLocal")) {
                                consultant.setVisibleForVideo(object.getBoolean("visibleForVideoLocal"));
                            } else {
                                consultant.setVisibleForVideo(false);
                            }
                            if (object.has("nextCall") && !object.isNull("nextCall")) {
                                consultant.setNextCall(object.getString("nextCall"));
                            } else {
                                consultant.setNextCall("");
                            }

                            // statusVideoCall follows the same scheme without a code 7, and its
                            // raw code is stored with setVideoStatusCode.
                            String statusVideoCall = "2";
                            if (object.has("statusVideoCall") && !object.isNull("statusVideoCall")) {
                                statusVideoCall = object.getString("statusVideoCall");
                            } else {
                                statusVideoCall = "2";
                            }
                            if (statusVideoCall.equalsIgnoreCase("1")) {
                                consultant.setVideoCallState("BUSY");
                            } else if (statusVideoCall.equalsIgnoreCase("2")) {
                                consultant.setVideoCallState("CALL");
                            } else if (statusVideoCall.equalsIgnoreCase("3")) {
                                consultant.setVideoCallState("OFFLINE");
                            } else if (statusVideoCall.equalsIgnoreCase("4")) {
                                consultant.setVideoCallBusy(true);
                                consultant.setVideoCallState("BUSY");
                            } else {
                                consultant.setVideoCallState("CALL");
                            }
                            if (object.has("visibleForVideoCallLocal") && !object.isNull("visibleForVideoCallLocal")) {
                                consultant.setVisibleForVideoCall(object.getBoolean("visibleForVideoCallLocal"));
                            } else {
                                consultant.setVisibleForVideoCall(false);
                            }
                            if (object.has("nextVideoCall") && !object.isNull("nextVideoCall")) {
                                consultant.setNextVideoCall(object.getString("nextVideoCall"));
                            } else {
                                consultant.setNextVideoCall("");
                            }
                            consultant.setVideoStatusCode(statusVideoCall);

                            // statusChat repeats the status mapping on the chat state. It keeps
                            // the raw code in chatStatus and sets chatBusy for 4.
                            String statusChat = "2";
                            if (object.has("statusChat") && !object.isNull("statusChat")) {
                                statusChat = object.getString("statusChat");
                            } else {
                                statusChat = "2";
                            }
                            consultant.setChatStatus(statusChat);
                            if (statusChat.equalsIgnoreCase("1")) {
                                consultant.setChatState("BUSY");
                            } else if (statusChat.equalsIgnoreCase("2")) {
                                consultant.setChatState("CHAT");
                            } else if (statusChat.equalsIgnoreCase("3")) {
                                consultant.setChatState("OFFLINE");
                            } else if (statusChat.equalsIgnoreCase("4")) {
                                consultant.setChatBusy(true);
                                consultant.setChatState("BUSY");
                            } else if (statusChat.equalsIgnoreCase("5")) {
                                consultant.setChatState("ASK");
                            } else if (statusChat.equalsIgnoreCase("6")) {
                                consultant.setChatState("INPROGRESS");
                            } else if (statusChat.equalsIgnoreCase("7")) {
                                consultant.setChatState("NOTAVILABLE");
                            } else {
                                consultant.setChatState("CHAT");
                            }
                            if (object.has("nextChat") && !object.isNull("nextChat")) {
                                consultant.setNextChat(object.getString("nextChat"));
                            } else {
                                consultant.setNextChat("");
                            }
                            if (object.has("visibleForChatLocal") && !object.isNull("visibleForChatLocal")) {
                                consultant.setVisibleForChat(object.getBoolean("visibleForChatLocal"));
                            } else {
                                consultant.setVisibleForChat(false);
                            }

                            if (object.has("tick") && !object.isNull("tick")) {
                                consultant.setTick(object.getBoolean("tick"));
                            } else {
                                consultant.setTick(false);
                            }
                            if (object.has("wt") && !object.isNull("wt")) {
                                consultant.setWait(object.getInt("wt"));
                            } else {
                                consultant.setWait(0);
                            }
                            // Here the next key goes into nextSession, whereas the calling list
                            // stores it as nextAppointment.
                            if (object.has("next") && !object.isNull("next")) {
                                consultant.setNextSession(object.getString("next"));
                            } else {
                                consultant.setNextSession("");
                            }
                            if (object.has("isFirstSession") && !object.isNull("isFirstSession")) {
                                consultant.setFirstSession(object.getBoolean("isFirstSession"));
                            } else {
                                consultant.setFirstSession(false);
                            }
                            if (object.has("tag") && !object.isNull("tag")) {
                                consultant.setTag(object.getString("tag"));
                            } else {
                                consultant.setTag("");
                            }
                            if (object.has("label") && !object.isNull("label")) {
                                consultant.setLabel(object.getString("label"));
                            } else {
                                consultant.setLabel("");
                            }
                            if (object.has("labelId") && !object.isNull("labelId")) {
                                consultant.setLabelId(object.getInt("labelId"));
                            } else {
                                consultant.setLabelId(0);
                            }
                            if (object.has("isIntroVideoActive") && !object.isNull("isIntroVideoActive")) {
                                consultant.setIntroVideoActive(object.getBoolean("isIntroVideoActive"));
                            } else {
                                consultant.setIntroVideoActive(false);
                            }
                            if (object.has("introVideo") && !object.isNull("introVideo")) {
                                consultant.setIntroVideo(object.getString("introVideo"));
                            } else {
                                consultant.setIntroVideo("");
                            }

                            result.add(consultant);
                        }

                        // Remove duplicates from the API response
                        LinkedHashSet<Consultant> uniqueResult = new LinkedHashSet<>(result);

                        // A first-page load clears the list before adding, so the reply replaces
                        // it; from 2 appends.
                        if (from == 1) {
                            astrologers.clear();
                            teldetraAdapter.notifyDataSetChanged();
                        }

                        astrologers.addAll(uniqueResult);

                        teldetraAdapter.notifyDataSetChanged();


                        // The no-result view appears only when the list is empty, the recent/home
                        // area is hidden and the teldetra tab is active. A reply arriving after
                        // the text was cleared finds parentLayout visible and leaves the view
                        // hidden.
                        if (astrologers.size() == 0 && parentLayout.getVisibility() != View.VISIBLE) {
                            if (selectedTab.equalsIgnoreCase("Astromall")) {
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                            noAstromallLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        // JSON and IO errors are printed and the reply is dropped, so the list
                        // keeps its earlier rows.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Calling-list counterpart of loadSearchAstrologers, using the same paging counters, the same
     * shared call and the same rule for from. It asks for CALL_TYPE, requests 1000 rows per page
     * on both endpoints, and parses fewer keys into each Consultant.
     */
    public void loadCallingAstrologers(int from) {
        progressBar.setVisibility(View.VISIBLE);
        if (call != null) {
            call.cancel();
        }
        if(useNewFilter) {
            call = searchApi.searchTeldetraListFilterNew(AppConstants.APP_ID, AppConstants.BUSINESS_ID, AppConstants.PLATFORM_SOURCE, timeZone, userId, pageNo, 1000, Utilities.getAppVersionName(this), AppConstants.CALL_TYPE, searchQuery, false, false, false, prefs.getLong("language_id",1), false, androidId,prefs.getString("country_code_from_ip",""),false ,Utilities.getAppVersionName(this));
        }else{
            call = searchApi.searchTeldetraListSort(AppConstants.APP_ID, AppConstants.BUSINESS_ID, AppConstants.PLATFORM_SOURCE, timeZone, userId, pageNo, 1000, Utilities.getAppVersionName(this), AppConstants.CALL_TYPE, searchQuery, false, false, false, prefs.getLong("language_id",1), false, androidId,prefs.getString("country_code_from_ip","") );

        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject mainObject = new JSONObject(((ResponseBody) response.body()).string());

                        String statusResponse = mainObject.toString();
                        // Paging follows the same rule as the chat search and updates the same
                        // shared counters.
                        totalPages = mainObject.getInt("totalPages");

                        if (totalPages > pageNo) {
                            hasMore = true;

                            if (!AppConstants.DISABLE_LOGS) {
                                new StringBuilder().append(hasMore).append("");
                            }

                            pageNo = pageNo + 1;
                        } else {
                            hasMore = false;
                        }
                        JSONArray array = mainObject.getJSONArray("content");
                        Consultant consultant;

                        ArrayList<Consultant> result =
                                new ArrayList<Consultant>();

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            consultant = new Consultant(object);
                            new StringBuilder().append("selected type =   ").append(object.toString());
                            consultant.setConsultantId(object.getLong("id"));
                            if (object.has("name") && !object.isNull("name")) {
                                consultant.setName(object.getString("name"));
                            } else {
                                consultant.setName("");
                            }
                            if (object.has("membershipOffer") && !object.isNull("membershipOffer")) {
                                consultant.setMembershipOffer(object.getString("membershipOffer"));
                            } else {
                                consultant.setMembershipOffer("");
                            }
                            if (!AppConstants.DISABLE_LOGS) {
                                object.getString("name");
                            }
                            if (object.has("exp") && !object.isNull("exp")) {
                                consultant.setExperience(object.getString("exp"));
                            } else {
                                consultant.setExperience("0 year");
                            }

                            int isfeatured = 0;

                            if (object.has("fo") && !object.isNull("fo")) {

                                isfeatured = object.getInt("fo");
                            } else {
                                isfeatured = 0;
                            }

                            // Unlike the chat search, a non-positive fo is stored as it is rather
                            // than forced to 0; for example, -1 is stored as -1.
                            if (isfeatured > 0) {
                                consultant.setFeatured(true);
                                consultant.setFoCount(isfeatured);
                            } else {
                                consultant.setFeatured(false);
                                consultant.setFoCount(isfeatured);
                            }
                            if (object.has("isFavourite") && !object.isNull("isFavourite")) {
                                consultant.setFavourite(object.getBoolean("isFavourite"));
                            } else {
                                consultant.setFavourite(false);
                            }
                            if (object.has("isBoostOn") && !object.isNull("isBoostOn")) {
                                consultant.setBoostOn(object.getBoolean("isBoostOn"));
                            } else {
                                consultant.setBoostOn(false);
                            }
                            if (object.has("offlineMessage") && !object.isNull("offlineMessage")) {
                                consultant.setDisplayTag(object.getString("offlineMessage"));
                            } else {
                                consultant.setDisplayTag("");
                            }

                            if (object.has("waitlistSizeAll") && !object.isNull("waitlistSizeAll")) {
                                consultant.setWaitlistSize(object.getInt("waitlistSizeAll"));
                            } else {
                                consultant.setWaitlistSize(0);
                            }

                            if (object.has("offerDisplayName") && !object.isNull("offerDisplayName")) {
                                consultant.setOfferDisplayName(object.getString("offerDisplayName"));
                            } else {
                                consultant.setOfferDisplayName("");
                            }
                            if (object.has("liveEventId") && !object.isNull("liveEventId")) {
                                consultant.setReviewTime(object.getLong("liveEventId"));
                            } else {
                                consultant.setReviewTime((long) -1);
                            }
                            if (object.has("offerValue") && !object.isNull("offerValue")) {
                                consultant.setOfferValue(object.getInt("offerValue"));
                            } else {
                                consultant.setOfferValue(0);
                            }

                            if (object.has("skill") && !object.isNull("skill")) {
                                consultant.setSkill(object.getString("skill"));
                            } else {
                                consultant.setSkill("No skill");
                            }
                            if (object.has("label") && !object.isNull("label")) {
                                consultant.setLabel(object.getString("label"));
                            } else {
                                consultant.setLabel("");
                            }
                            if (object.has("labelId") && !object.isNull("labelId")) {
                                consultant.setLabelId(object.getInt("labelId"));
                            } else {
                                consultant.setLabelId(0);
                            }
                            if (object.has("languages") && !object.isNull("languages")) {
                                List<String> languages = new ArrayList<String>();
                                JSONArray lan = object.getJSONArray("languages");
                                for (int k = 0; k < lan.length(); k++) {
                                    JSONObject ob = lan.getJSONObject(k);

                                    languages.add(ob.getString("language"));
                                }
                                consultant.setLanguages(TextUtils.join(", ", languages));

                            } else {
                                consultant.setLanguages("");

                            }
                            if (object.has("picId") && !object.isNull("picId")) {
                                consultant.setPicId(object.getString("picId"));
                            } else {
                                consultant.setPicId("");
                            }

                            if (object.has("price") && !object.isNull("price")) {
                                consultant.setPrice(object.getInt("price"));
                            } else {
                                consultant.setPrice(1100);
                            }

                            if (object.has("notify") && !object.isNull("notify")) {
                                consultant.setNotify(object.getBoolean("notify"));
                            } else {
                                consultant.setNotify(false);
                            }

                            if (object.has("rating") && !object.isNull("rating")) {
                                consultant.setRating(object.getDouble("rating"));
                            } else {
                                consultant.setRating(5);
                            }

                            if (object.has("order") && !object.isNull("order")) {
                                consultant.setOrder(object.getInt("order"));
                                consultant.setFirstOrder(object.getInt("order") == 0);
                            } else {
                                consultant.setOrder(0);
                                consultant.setFirstOrder(true);
                            }

                            String status = "2";
                            if (object.has("status") && !object.isNull("status")) {
                                status = object.getString("status");
                            } else {
                                status = "2";
                            }
                            // status maps to the call vocabulary. 1 and 4 give BUSY, with 4 also
                            // setting videoBusy; 2 gives CALL, 3 OFFLINE and 7 NOTAVILABLE. Other
                            // codes give "Call" in mixed case, which only a case-insensitive
                            // comparison treats like CALL.
                            if (status.equalsIgnoreCase("1")) {

                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                consultant.setSpecialization("CALL");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultant.setVideoBusy(true);
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("7")) {
                                consultant.setSpecialization("NOTAVILABLE");
                            } else {
                                consultant.setSpecialization("Call");
                            }
                            if (object.has("tick") && !object.isNull("tick")) {
                                consultant.setTick(object.getBoolean("tick"));
                            } else {
                                consultant.setTick(false);
                            }

                            if (object.has("wt") && !object.isNull("wt")) {
                                consultant.setWait(object.getInt("wt"));
                            } else {
                                consultant.setWait(0);
                            }
                            if (object.has("next") && !object.isNull("next")) {
                                consultant.setNextAppointment(object.getString("next"));
                            } else {
                                consultant.setNextAppointment("");
                            }

                            if (object.has("isFirstSession") && !object.isNull("isFirstSession")) {
                                consultant.setFirstSession(object.getBoolean("isFirstSession"));
                            } else {
                                consultant.setFirstSession(false);
                            }

                            // isPo is parsed only for the calling list.
                            if (object.has("isPo") && !object.isNull("isPo")) {
                                consultant.setPo(object.getBoolean("isPo"));
                            } else {
                                consultant.setPo(false);
                            }
                            if (object.has("isPoSo") && !object.isNull("isPoSo")) {
                                consultant.setPoSo(object.getBoolean("isPoSo"));
                            } else {
                                consultant.setPoSo(false);
                            }
                            if (object.has("tag") && !object.isNull("tag")) {
                                consultant.setTag(object.getString("tag"));
                            } else {
                                consultant.setTag("");
                            }
                            if (object.has("isIntroVideoActive") && !object.isNull("isIntroVideoActive")) {
                                consultant.setIntroVideoActive(object.getBoolean("isIntroVideoActive"));
                            } else {
                                consultant.setIntroVideoActive(false);
                            }
                            if (object.has("introVideo") && !object.isNull("introVideo")) {
                                consultant.setIntroVideo(object.getString("introVideo"));
                            } else {
                                consultant.setIntroVideo("");
                            }

                            result.add(consultant);
                        }

                        // Remove duplicates from the API response
                        LinkedHashSet<Consultant> uniqueResult = new LinkedHashSet<>(result);

                        // from 1 replaces callingAstrologers with the reply, and other values
                        // append to it.
                        if (from == 1) {
                            callingAstrologers.clear();
                            callingAdapter.notifyDataSetChanged();
                        }

                        callingAstrologers.addAll(uniqueResult);

                        callingAdapter.notifyDataSetChanged();


                        // Same no-result rule as the chat list, applied to callingAstrologers.
                        if (callingAstrologers.size() == 0 && parentLayout.getVisibility() != View.VISIBLE) {
                            if (selectedTab.equalsIgnoreCase("Astromall")) {
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                            noAstromallLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Delete callback that receives a recent-consultant list. The parameter shadows the
     * consultants field, so these checks read the list the adapter passed. Once it is empty the
     * recent consultants are fetched again, and the recent area hides only when that list and
     * products are both empty.
     */
    @Override
    public void removeItem(ArrayList<Consultant> consultants, int pos) {

        if (consultants.size() == 0) {
            loadConsultants();
        }
        if ((consultants.size() == 0) && products.size() == 0) {
            recentSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The intake-form callback and onCallRequested below both start the same order path; they
     * differ only in where the filter value comes from.
     */
    @Override
    public void onStartIntakeForm(Consultant consultant, int selectedFilter) {
        startConsultationOrder(consultant, selectedFilter);
    }

    /**
     * Stores the chosen pack, converts its amount with Utilities.convertAmountRounded and
     * truncates the result to an int. It then opens WalletCheckoutActivity for a result under
     * request code 1. onActivityResult reloads the balance when that code returns with RESULT_OK.
     */
    @Override
    public void onAddMoneyItemClick(ArrayList addMoneyList, int position) {
        ArrayList<Datum> items = addMoneyList;
        selectedAmount=(int)Utilities.convertAmountRounded(items.get(position).getAmount(),prefs);
        selectedDiscount=items.get(position).getDiscount();
        selectedDatumId=items.get(position).getId();
        AnalyticsLogger.setRechargeSource("WB_HP");
        Intent intent = new Intent(this, WalletCheckoutActivity.class);
        intent.putExtra("amount",(double)selectedAmount);
        intent.putExtra("chatlist", "chatlist");
        startActivityForResult(intent, 1);
        // The popup is dismissed only after the checkout has been started.
        rechargePopup.dismiss();
    }

    @Override
    public void onCallRequested(Consultant searchData, int requestFrom) {
        startConsultationOrder(searchData, requestFrom);
    }

    /**
     * Chooses between the quick-recharge flow, when the quickRechargeForPaidSo preference is 1,
     * and the pack popup built from this screen's own pack list.
     */
    @Override
    public void onLowBalanceClick(String from, double amount, String text2, Consultant searchData) {
        new StringBuilder().append(amount).append("");
        if(AppPrefs.Companion.getQuickRechargeForPaidSo()==1){
            showQuickRecharge(amount,searchData);
        }else {
            showRechargePopup(from, amount);
        }
    }

    @Override
    public void onItemClicked(Consultant onclickTeldetra) {
        // Records the teldetra and CALL_TYPE, so that loadWalletBalance can resume the call
        // after a top-up.
        selectedType = AppConstants.CALL_TYPE;
        selectedTeldetra2 = onclickTeldetra;
    }

    /**
     * Only request code 1 from onAddMoneyItemClick is handled. A cancelled or failed checkout
     * leaves the balance and the flows as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loadWalletBalance();
            }
        }
    }

    /**
     * A single handler, dispatched on view id, serves the cards, quick links, tab headers, back
     * and cancel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Each top-services card sends a CleverTap event and an Adjust event carrying the service
        // type before it acts. The call card passes CALL_TYPE as fromhome, while the chat card
        // passes no extra.
        if (id == R.id.callCardViewNoResult || id == R.id.callCardViewNoResult2 || id == R.id.callCardView) {
            HashMap<String, Object> tempmap = new HashMap<>();
            tempmap.put("Type  ", "Call");
            cleverTap.pushEvent("Search_top_services", tempmap);
            AdjustEvent event = new AdjustEvent("kmz2ri");
            event.addCallbackParameter("Type  ", "Call");
            Adjust.trackEvent(event);
            Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
            intent.putExtra("fromhome", AppConstants.CALL_TYPE);
            startActivity(intent);

        } else if (id == R.id.chatCardViewNoResult || id == R.id.chatCardViewNoResult2 || id == R.id.chatCardView) {
            HashMap<String, Object> tempmap = new HashMap<>();
            tempmap.put("Type  ", "Chat");
            cleverTap.pushEvent("Search_top_services", tempmap);
            AdjustEvent event = new AdjustEvent("kmz2ri");
            event.addCallbackParameter("Type  ", "Chat");
            Adjust.trackEvent(event);
            startActivity(new Intent(GlobalSearchActvity.this, ChatAstrologerlistActivity.class));

        } else if (id == R.id.liveCardViewNoResult || id == R.id.liveCardViewNoResult2 || id == R.id.liveCardview) {
            HashMap<String, Object> tempmap = new HashMap<>();
            tempmap.put("Type  ", "Live");
            cleverTap.pushEvent("Search_top_services", tempmap);
            AdjustEvent event = new AdjustEvent("kmz2ri");
            event.addCallbackParameter("Type  ", "Live");
            Adjust.trackEvent(event);
            // The live cards only refresh ongoingCalls and sessionTracker2; no screen opens from
            // this branch.
            loadLiveEvents();

        } else if (id == R.id.astromallCardViewNoResult || id == R.id.astromallCardViewNoResult2 || id == R.id.astrmallCardView) {
            HashMap<String, Object> tempmap = new HashMap<>();
            tempmap.put("Type  ", "astromall");
            cleverTap.pushEvent("Search_top_services", tempmap);
            AdjustEvent event = new AdjustEvent("kmz2ri");
            event.addCallbackParameter("Type  ", "astromall");
            Adjust.trackEvent(event);
            startActivity(new Intent(GlobalSearchActvity.this, ProductCategoriesActvity.class));
        } else if (id == R.id.deleteRecent) {

            // The analytics events fire as soon as the dialog opens, whichever button the user
            // picks afterwards.
            showDeleteRecentDialog();
            cleverTap.pushEvent("Delete_all_recent_searches");
            Utilities.trackAdjustEvent(this,"4zbnl2");

        } else if (id == R.id.walletRl) {

            // Logged-out users are sent to login. Otherwise the wallet link opens the order
            // history screen chosen by isShowNewOrderHistory, the same choice the order link makes
            // below.
            if (prefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
                return;
            } else {
                HashMap<String, Object> tempmap = new HashMap<>();
                tempmap.put("type", "wallet");
                cleverTap.pushEvent("Search_quick_links", tempmap);

                AdjustEvent event = new AdjustEvent("5sqxyl");
                event.addCallbackParameter("Type  ", "wallet");
                Adjust.trackEvent(event);

                if(!AppPrefs.Companion.isShowNewOrderHistory()) {
                    Intent intent = new Intent(GlobalSearchActvity.this, OrderHistoryActivity.class);
                    intent.putExtra("iden", "home");
                    startActivity(intent);
                } else{
                    Intent intent = new Intent(GlobalSearchActvity.this, OrderHistoryTransactionActvity.class);
                    intent.putExtra("iden", "home");
                    startActivity(intent);
                }
            }
        } else if (id == R.id.customerRl) {

            // Any non-empty show_support_screen value shows the support dialog, even for
            // logged-out users. Only an empty value leads to the login check and the ticket list.
            if (!prefs.getString("show_support_screen", "").equalsIgnoreCase("")) {
                Utilities.showSupportDialog(this);
            } else {


                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(this);
                    return;
                } else {
                    HashMap<String, Object> tempmap = new HashMap<>();
                    tempmap.put("type", "support");
                    cleverTap.pushEvent("Search_quick_links", tempmap);

                    AdjustEvent event = new AdjustEvent("5sqxyl");
                    event.addCallbackParameter("Type", "support");
                    Adjust.trackEvent(event);
                    Intent intent = new Intent(GlobalSearchActvity.this, ChatTicketListActivity.class);
                    startActivity(intent);
                }
            }

        } else if (id == R.id.orderRl) {

            if (prefs.getLong("id", -1) == -1) {
                // Logged-out users go to AuthActivity or to the phone-number login, depending on
                // the loginredirectionauthactivity flag. This screen stays open underneath.
                if (prefs.getBoolean("loginredirectionauthactivity", false)) {

                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    startActivity(new Intent(this, NewPhoneNumberLogin.class));
                }

            } else {
                HashMap<String, Object> tempmap = new HashMap<>();
                tempmap.put("type", "order history");
                cleverTap.pushEvent("Search_quick_links", tempmap);

                AdjustEvent event = new AdjustEvent("5sqxyl");
                event.addCallbackParameter("Type", "order history");
                Adjust.trackEvent(event);
                if(!AppPrefs.Companion.isShowNewOrderHistory()) {
                    Intent intent = new Intent(GlobalSearchActvity.this, OrderHistoryActivity.class);
                    intent.putExtra("iden", "home");
                    startActivity(intent);
                } else{
                    Intent intent = new Intent(GlobalSearchActvity.this, OrderHistoryTransactionActvity.class);
                    intent.putExtra("iden", "home");
                    startActivity(intent);
                }
            }
        } else if (id == R.id.profileRl) {

            if (prefs.getLong("id", -1) == -1) {
                if (prefs.getBoolean("loginredirectionauthactivity", false)) {

                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    startActivity(new Intent(this, NewPhoneNumberLogin.class));
                }

            } else {
                HashMap<String, Object> tempmap = new HashMap<>();
                tempmap.put("type", "Profile");
                cleverTap.pushEvent("Search_quick_links", tempmap);

                AdjustEvent event = new AdjustEvent("5sqxyl");
                event.addCallbackParameter("Type", "Profile");
                Adjust.trackEvent(event);

                startActivity(new Intent(this, UserProfileActivity.class));
            }
        } else if (id == R.id.typeAstrolgoer) {
            // Switching to the consultant tab resets paging and re-runs the search with the
            // current trimmed text, even when that text is empty.
            selectedTab = "Astrolgoer";
            noDataLayout.setVisibility(View.GONE);
            cleverTap.pushEvent("Search_Switch_tab_consultant");
            astromallTypeLayout.setBackground(getResources().getDrawable(R.drawable.unselected_type_bg));
            teldetraTypeLayout.setBackground(getResources().getDrawable(R.drawable.selected_type_bg));
            pageNo = 0;
            hasMore = true;
            totalPages = 1;

            // The list is cleared here before loading, so passing 2 still leaves only the new page
            // in it.
            if(fromSource.equalsIgnoreCase("callList")){
                callingAstrologers.clear();
                callingAdapter.notifyDataSetChanged();
                searchQuery = searchField.getText().toString().trim();
                searchProducts.clear();
                loadCallingAstrologers(2);
                teldetraRecycler.setVisibility(View.GONE);
                callingRecycler.setVisibility(View.VISIBLE);

            }else{
                astrologers.clear();
                teldetraAdapter.notifyDataSetChanged();
                searchQuery = searchField.getText().toString().trim();
                searchProducts.clear();
                loadSearchAstrologers(2);
                teldetraRecycler.setVisibility(View.VISIBLE);
                callingRecycler.setVisibility(View.GONE);
            }

            astromallRecycler.setVisibility(View.GONE);
            astromallTypeText.setTextColor(getResources().getColor(R.color.text_black_low_new));
            teldetraTypeText.setTextColor(getResources().getColor(R.color.textColorBlack));


        } else if (id == R.id.typeAstromall) {
            // The products tab searches at once with the trimmed field text and does not reset the
            // consultant paging.
            cleverTap.pushEvent("Search_Swich_tab_astromall");
            noDataLayout.setVisibility(View.GONE);
            selectedTab = "Astromall";
            astromallTypeLayout.setBackground(getResources().getDrawable(R.drawable.selected_type_bg));
            teldetraTypeLayout.setBackground(getResources().getDrawable(R.drawable.unselected_type_bg));

            searchAstromallProducts(searchField.getText().toString().trim());
            teldetraRecycler.setVisibility(View.GONE);
            astromallRecycler.setVisibility(View.VISIBLE);
            callingRecycler.setVisibility(View.GONE);
            astromallTypeText.setTextColor(getResources().getColor(R.color.textColorBlack));
            teldetraTypeText.setTextColor(getResources().getColor(R.color.text_black_low_new));


        } else if (id == R.id.backIV) {


           finish();





        } else if (id == R.id.imv_cancel) {
            // Resets the consultant search state, shows the home area and then empties the field.
            // When the field held text, setText("") runs the watcher's empty branch. That branch
            // repeats this cleanup, cancels any pending search and sets the recent area's
            // visibility from the two recent lists, overriding the VISIBLE set here.
            pageNo = 0;
            hasMore = true;
            totalPages = 1;
            callingAstrologers.clear();
            callingAdapter.notifyDataSetChanged();
            astrologers.clear();
            teldetraAdapter.notifyDataSetChanged();
            searchQuery = searchField.getText().toString().trim();

            searchProducts.clear();
            teldetraRecycler.setVisibility(View.GONE);
            astromallRecycler.setVisibility(View.GONE);
            callingRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);
            recentSearchLayout.setVisibility(View.VISIBLE);

            searchTypeLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            searchField.setText("");
        }
    }

    /**
     * Sets up the preferences, the analytics clients and the three Retrofit interfaces before
     * initViews, so the listeners installed there can find them. The device id is read last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_search_actvity);
        firebaseAnalytics2 = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        addMoneyApi = ApiEndPointInterface.mainClient.create(ApiEndPointInterface.class);
        // useNewFilter, userId and timeZone are read only once here. A login or a preference
        // change while the screen is open is seen only by code that re-reads prefs, such as the
        // request headers.
        useNewFilter=prefs.getBoolean("new_filter_use",false);
        userId = prefs.getLong("id", -1);
        timeZone = prefs.getString("user_time_zone", "");
        eventApi = ApiEndPointInterface.eventClient.create(ApiEndPointInterface.class);
        searchApi = ApiEndPointInterface.searchClient.create(ApiEndPointInterface.class);
        searchDebounce=new SimpleDebounce();

            initViews();

        // An exception from the lookup leaves androidId as "". The searches that send it run only
        // after typing, by which point this code has already run.
        try {
            androidId = android.provider.Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
        } catch (Exception e) {
            androidId = "";
        }
    }

    /**
     * Dismisses a pack popup that is still showing before the window goes away, and disposes the
     * add-money subscription.
     */
    @Override
    protected void onDestroy() {
        if(rechargePopup!=null&&rechargePopup.isShowing()){
            rechargePopup.dismiss();
        }
        disposables.clear();
        super.onDestroy();
    }

    /**
     * For logged-in users, clears and reloads both recent lists on every resume, including the
     * first after onCreate and the return from checkout. Clearing first keeps the appending
     * loaders from repeating rows. Logged-out users get no recent lists.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (prefs.getLong("id", -1) != -1) {
            consultants.clear();
            if (searchTeldetraAdapter != null) {
                searchTeldetraAdapter.notifyDataSetChanged();
            }
            products.clear();
            if (astromallAdapter != null) {
                astromallAdapter.notifyDataSetChanged();
            }
            loadConsultants();
            loadAstromallProducts();
        }
    }

    @Override
    public void onTeldetraChat(Consultant onclickTeldetra) {
        // Records the teldetra and CHAT_TYPE, so that loadWalletBalance can resume the chat
        // after a top-up.
        selectedType = AppConstants.CHAT_TYPE;
        selectedTeldetra2 = onclickTeldetra;
    }

    /**
     * Product counterpart of removeItem. Here the parameter shadows the products field, while
     * consultants still refers to the field.
     */
    @Override
    public void removeItem2(ArrayList products, int pos) {
        if (products.size() == 0) {
            loadAstromallProducts();
        }
        if ((consultants.size() == 0) && products.size() == 0) {
            recentSearchLayout.setVisibility(View.GONE);
        }
    }
}
