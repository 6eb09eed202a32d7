/*
 * Shows the signed-in user's order history in three tabs, All, Suggested and Purchased, each with
 * its own RecyclerView and adapter backed by a list field that is changed in place. onViewCreated
 * reads the user id from the "userdetail" preferences, creates the API service, resets the lists
 * and paging counters, and then calls init. init wires the views and starts four loads: delete
 * reasons, the whole All list, the first Suggested page and the first Purchased page. Suggested
 * and Purchased load more pages when the user scrolls down; the All list comes back in a single
 * response. Deleting a row goes through a confirm dialog, a reason dialog and a POST, and the
 * gotra popup posts a gotra and member names for one order. The Volley requests all send the same
 * header set built from preferences, while the purchase history is an Rx observable kept in a
 * CompositeDisposable.
 */
package com.calritro.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.AllAstromallHistoryAdapter;
import com.calritro.adapters.TeldetraPrescriptionAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.interfaces.BottomNavClick;
import com.calritro.models.CallDetails;
import com.calritro.models.DeleteReasonModel;
import com.calritro.models.UserProfile;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ResponseListener;
import com.calritro.utils.RxResponseHelper;
import com.calritro.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import product.ProductType;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartOrderHistoryFragment extends Fragment implements View.OnClickListener, BottomNavClick, AllAstromallHistoryAdapter.DeleteClicked, TeldetraPrescriptionAdapter.DeleteClicked, AstromallReasonsAdapter.RadioButtonClick {
    /**
     * Tab keys that onRefresh compares, ignoring case, with currentFilter to decide which list to
     * reload. filterPrivate plays a different role: showAddGotraPopup matches it against an
     * order's price-type text to choose between the single-person form and the multi-member form.
     */
    private static String filterAll = "all";
    private static String filterSuggested = "suggested";
    private static String filterPurchased = "purchased";
    private static String filterPrivate = "PRIVATE";
    private View rootView;
    /**
     * Set only through setContext. The dialogs, toasts and the delete flow use it without a null
     * check, so it has to be set before any of them run. showAddGotraPopup and setTabHighlight
     * return early when it is null.
     */
    Context context;
    private AllAstromallHistoryAdapter allAdapter;
    private LinearLayoutManager allLayoutManager;
    private ProgressBar allProgressBar;
    private RecyclerView allRecyclerView;
    private TeldetraPrescriptionAdapter suggestedAdapter;
    private LinearLayoutManager suggestedLayoutManager;
    private ProgressBar suggestedProgressBar;
    private RecyclerView suggestedRecyclerView;
    private RelativeLayout allTabLayout;
    private RelativeLayout purchasedTabLayout;
    private RelativeLayout suggestedTabLayout;
    private SwipeRefreshLayout swipeRefresh;
    private TextView allTab;
    private TextView purchasedTab;
    private TextView deleteHistoryView;
    private TextView suggestedTab;
    private ApiEndPointInterface apiService;
    private SharedPreferences prefs;
    /**
     * Stays -1 until onViewCreated reads the preference "id". It goes into the All, Suggested and
     * Purchased queries. The delete, gotra and clear-history requests read the id from prefs again
     * at call time.
     */
    private long userId = -1;
    /**
     * Filled by onReasonsLoaded, which appends and does not clear, so the list grows with each
     * fetchDeleteReasons response. The same list is reused by every reason dialog, and
     * showDeleteReasonDialog expects it to hold at least one reason because it reads index 0.
     */
    ArrayList<DeleteReasonModel> reasons = new ArrayList<>();
    /**
     * A value of 0 means no reason is chosen, and confirmDeleteReason blocks deletion with a toast
     * while it is 0. It becomes non-zero through the preselection in showDeleteReasonDialog or
     * through onReasonSelected.
     */
    private long selectedReasonId = 0;
    /**
     * Holds the server id of the row being deleted. onDeleteItemConfirmed copies it from the row,
     * and requestDeleteRemedy sends it as the "id" query parameter.
     */
    private long selectedOrderId = 0;
    /**
     * The value "all" marks a row from the All tab, and any other value is handled as a Suggested
     * row. The adapter callbacks set it before any dialog opens, and the confirm, remove and
     * response steps branch on it.
     */
    private String selectedType;
    /**
     * Shared by reference with allAdapter, which is why it is final and only ever changed in
     * place, with a notify call after each change. parseAllHistory appends to it, so every reload
     * clears it first.
     */
    private final ArrayList<UserProfile> allItems = new ArrayList<>();
    /**
     * This field, totalPages and allHasMore drive paging of the Suggested list. allPageNo is the
     * page number sent in the next request, and parseSuggestedRemedies advances it after each
     * page.
     */
    private int allPageNo = 0;
    private int totalPages = 1;
    /**
     * Gates the Suggested scroll listener. The listener sets it to false as soon as a request
     * starts, so further scrolling cannot fire duplicate requests, and parseSuggestedRemedies sets
     * it again from totalPages.
     */
    private boolean allHasMore = true;
    /**
     * Shared by reference with suggestedAdapter. Rows are removed by adapter position in
     * confirmDeleteReason, so positions here must match what the adapter shows.
     */
    private final ArrayList<CallDetails> suggestedItems = new ArrayList<>();
    /**
     * Shared by reference with purchasedAdapter. Each element is one order group: an ASTROMALL
     * booking with its items, a STORE order with its line items, or an empty CartData.
     */
    private final ArrayList<CartData> purchasedItems = new ArrayList<>();
    private View purchasedEmptyView;
    private ProgressBar purchasedProgressBar;
    private RecyclerView purchasedRecyclerView;
    private LinearLayoutManager purchasedLayoutManager;
    private AstromallPurchasedCartHistoryAdapter purchasedAdapter;
    private int purchasedPageNo = 0;
    private int purchasedTotalPages = 1;
    /**
     * Gates the Purchased scroll listener. The listener clears it before each load, and
     * appendPurchasedItems sets it again only when a page arrives with content.
     */
    private boolean purchasedHasMore = true;
    /**
     * Scratch values written by the Purchased scroll listener on every downward scroll and read
     * only inside that same callback.
     */
    private int visibleCountPurchased;
    private int firstVisiblePurchased;
    private int totalCountPurchased;
    private boolean isAddingGotra = false;
    private TextView noDataText;
    private RelativeLayout noDataLayout;
    CleverTapAPI cleverTap;
    private PopupWindow addPersonPopup;
    private LinearLayout bottomSheetLayout;
    private boolean refreshPending = true;
    /**
     * Read by onRefresh to choose which tab's list to reload. Each tab click sets it, and it
     * starts as the All tab.
     */
    private String currentFilter = "all";
    /**
     * Output of collectMemberNames, which onSubmitGotra reads right after calling it. It holds the
     * trimmed, non-blank names joined by commas with no spaces.
     */
    private String memberNames = "";
    private int allTotalCount;
    /**
     * Scroll metrics written by the Suggested list's scroll listener, even though their names
     * refer to the All tab.
     */
    private int visibleCountAll;
    private int firstVisibleAll;
    /**
     * Together with selectedItem and useOrderModel, this records which order the gotra popup
     * edits. When useOrderModel is true, the popup, submit and response code use this All-tab
     * UserProfile; when it is false, they use the Purchased OrderDetails in selectedItem.
     */
    private UserProfile selectedOrder = null;
    private OrderDetails selectedItem = null;
    private boolean useOrderModel = false;
    /**
     * Paging cursor for the Purchased list. A null value asks for the first page, and each
     * successful response replaces it with "finalOrderCreationTime", which the next scroll or tab
     * tap sends back.
     */
    private Long orderCreationTime = null;
    /**
     * Holds the Rx subscriptions created by fetchPurchasedHistory through RxResponseHelper.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    // Adapter callback for item deletion - shows confirmation dialog
    @Override
    public void onDeleteClicked(int position, String type) {
        // The type has to be stored before the dialog opens, because the confirm, row-removal and
        // response steps later read selectedType rather than taking it as a parameter.
        this.selectedType = type;
        showDeleteConfirmDialog(position);
    }

    // Adapter callback for reason selection from dialog
    @Override
    public void onReasonSelected(long reasonId) {
        // Stored until confirm is pressed. confirmDeleteReason treats 0 as no choice, and
        // requestDeleteRemedy sends the stored id as "deleteId".
        selectedReasonId = reasonId;
    }

    // Adapter callback for item deletion - shows confirmation dialog
    @Override
    public void onOptionSelected(int position, String filterType) {
        // Follows the same path as onDeleteClicked. The adapter's filter type becomes
        // selectedType, so "all" sends the confirm step to allItems and any other value sends it
        // to suggestedItems.
        this.selectedType = filterType;
        showDeleteConfirmDialog(position);
    }

    // Sets the context for this fragment
    public void setContext(Context ctx) {
        // Called from outside before the fragment's dialogs are used. The dialog builders and
        // toasts in this class take this context, not requireContext().
        context = ctx;
    }

    // Initializes all UI components: tabs, recycler views, adapters, swipe refresh, and loads initial data
    public void init() {
        // Initialize no data empty view
        noDataText = rootView.findViewById(R.id.tvNoDataText);
        // This empty view is shared by the All and Suggested tabs, and Purchased has its own. Its
        // text is set here through getActivity(), so init has to run while the fragment is
        // attached.
        noDataLayout = rootView.findViewById(R.id.rl_no_data);
        noDataText.setText(getActivity().getResources().getString(R.string.no_astromall_product_found));
        deleteHistoryView = (TextView) rootView.findViewById(R.id.delete_history);
        deleteHistoryView.setOnClickListener(this);
        // Order matters here. initializeAllTabComponents also looks up the three tab TextViews and
        // tab layouts, and the click listeners below and the tab switching depend on them.
        initializeAllTabComponents();
        initializeSuggestedTabComponents();
        initializePurchasedTabComponents();
        // The gotra popup is shown at the bottom of the screen, anchored to this layout and offset
        // by its height.
        bottomSheetLayout = rootView.findViewById(R.id.ll_bottom_sheet);
        // SwipeRefresh
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        // Click listeners
        allTab.setOnClickListener(v -> onAllTabClick(v));
        // Each tab click sets currentFilter and swaps the visible layout. The All tab refetches
        // its data, the Suggested tab only shows what it already has, and the Purchased tab loads
        // from the current cursor.
        suggestedTab.setOnClickListener(v -> onSuggestedTabClick(v));
        purchasedTab.setOnClickListener(v -> onPurchasedTabClick(v));

        // Only the list of the current tab is reloaded, as chosen by currentFilter in onRefresh.
        swipeRefresh.setOnRefreshListener(() -> onRefresh());

        // These four requests run asynchronously and may finish in any order. Delete reasons have
        // to arrive before a reason dialog can open, because that dialog reads the first reason.
        fetchDeleteReasons();
        fetchAllHistory();
        // This call is an initial load that is not a pull-to-refresh. It fetches page allPageNo,
        // which onViewCreated reset to 0, and replaces suggestedItems without touching the shared
        // empty view.
        fetchSuggestedRemedies(true, false);
        // Enables the Purchased scroll trigger for later. The null cursor requests the newest page
        // rather than continuing from orderCreationTime.
        purchasedHasMore = true;
        fetchPurchasedHistory(true, null);
    }

    // Shows confirmation dialog before deleting an item
    private void showDeleteConfirmDialog(int position) {
        // The dialog is built on the context field with the app dialog theme. Because it is not
        // cancelable, only OK or Cancel can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        builder.setMessage(context.getResources().getString(R.string.sure_about_deleting_remedies));
        // The row position is captured in the OK lambda, so the confirm handler can look up the
        // same row and pass it on to the reason dialog.
        builder.setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), (dialog, id) -> onDeleteItemConfirmed(position, dialog, id))
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) -> onDeleteItemCancelled(dialog, id));
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Internal: Called when user confirms deletion - proceeds to show reason dialog
    private void onDeleteItemConfirmed(int position, DialogInterface dialog, int id) {
        // The confirm dialog is closed before the reason dialog is built, so the two never
        // overlap.
        dialog.cancel();
        // Each model keeps the server "id" in a different field. parseAllHistory stores it in
        // updatedAt for All rows, and parseSuggestedRemedies stores it in startedAt for Suggested
        // rows. For example, an All row parsed from {"id":1001} yields selectedOrderId 1001.
        if (selectedType.equals("all")) {
            UserProfile item = allItems.get(position);
            long id1 = item.getUpdatedAt();
            selectedOrderId = id1;
        } else {
            CallDetails item = suggestedItems.get(position);
            long id1 = item.getStartedAt();
            selectedOrderId = id1;
        }
        // The same position travels on so that confirmDeleteReason can remove the row from its
        // list once a reason is confirmed.
        showDeleteReasonDialog(position);
    }

    // Internal: Called when user cancels deletion - resets reason selection
    private void onDeleteItemCancelled(DialogInterface dialog, int id) {
        // Clearing the choice here means a cancelled attempt does not leave a reason behind. The
        // next reason dialog preselects its own choice anyway.
        selectedReasonId = 0;
        dialog.cancel();
    }

    // Internal: Called when confirm button in reason dialog is clicked - validates and performs deletion
    private void confirmDeleteReason(Dialog dialog, int position, View v) {
        // Any exception in this block, whether from the request setup or from removing a row, is
        // caught and dropped. When that happens, no toast appears.
        try {
            // While no reason is chosen, only a toast appears and the reason dialog stays open for
            // another try.
            if (selectedReasonId == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.please_select_reason), Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                // The request is only queued here. The row is removed from the list and the
                // success toast is shown right away, without waiting for the server;
                // onDeleteRemedyResponse reloads a list later.
                requestDeleteRemedy();
                if (selectedType.equals("all")) {
                    allItems.remove(position);
                    // notifyItemRemoved, instead of a full refresh, shifts the rows below up by
                    // one and keeps their scroll position.
                    allAdapter.notifyItemRemoved(position);
                } else {
                    suggestedItems.remove(position);
                    suggestedAdapter.notifyItemRemoved(position);
                }
                Toast.makeText(context, context.getResources().getString(R.string.remedies_delete_success), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    // Shows delete reason dialog with RecyclerView of reasons and Confirm/Cancel buttons
    private void showDeleteReasonDialog(int position) {
        // A plain Dialog with no title and a transparent window background, so the shape from
        // dialog_delete_remedy is what shows. It is not cancelable and ignores outside touches, so
        // only Confirm or Cancel can close it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_remedy);

        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        RecyclerView rvReasons = dialog.findViewById(R.id.rvReasons);

        // Setup RecyclerView of reasons
        AstromallReasonsAdapter adapter = new AstromallReasonsAdapter(requireContext(), reasons, this);

        // The adapter gets this fragment as its RadioButtonClick, so tapping a reason reaches
        // onReasonSelected and updates selectedReasonId.
        rvReasons.setAdapter(adapter);
        // The first reason is preselected, with its id stored here and its flag set in the loop
        // below. The loop also clears flags left from an earlier opening, because the reasons list
        // is reused across dialogs.
        selectedReasonId = reasons.get(0).getId();
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setSelected(i == 0);
        }

        // Button listeners
        tvConfirm.setOnClickListener(v -> confirmDeleteReason(dialog, position, v));
        // Cancel only dismisses the dialog and leaves selectedReasonId as it is. The next opening
        // overwrites it with the first reason's id.
        tvCancel.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * Sends the delete as a POST with all values in the query string and no body. userId comes
     * from prefs, and the other two values come from selectedOrderId and selectedReasonId. For
     * example, user 42, row 1001 and reason 3 produce ?userId=42&id=1001&deleteId=3.
     */
    private void requestDeleteRemedy() {
        String url = null;
        String serviceUrl = AppConstants.DELETE_REMEDY_URL;

        try {
            // Every Java platform supports the UTF-8 charset, so the catch is not expected to run.
            // If it did, url would stay null at the trim below.
            url = serviceUrl
                    + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8")
                    + "&id=" + URLEncoder.encode("" + selectedOrderId, "UTF-8")
                    + "&deleteId=" + URLEncoder.encode("" + selectedReasonId, "UTF-8");
        } catch (Exception e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);

        // An anonymous StringRequest subclass is used so that getHeaders can be overridden.
        // Success and failure go to onDeleteRemedyResponse and onDeleteRemedyError.
        Request postRequest = new StringRequest(Request.Method.POST, url.trim(),
                response -> onDeleteRemedyResponse(response),
                error -> onDeleteRemedyError(error)
        ) {
            @Override
            public Map getHeaders() {
                // Builds the header set that each Volley request in this class repeats. Missing
                // preferences turn into an empty Authorization, version and Accept-Language, and
                // into an id of -1.
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // A 60-second timeout with zero retries, so the POST is sent once and not resent on
        // timeout. With no retries, the backoff multiplier of 1.0 has no effect.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        // Queued on the app-wide Volley queue from AppController, and Volley delivers the
        // callbacks on the main thread.
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * The reload runs whenever "status" is present and non-null, whatever its value; the value
     * read on the next line is discarded.
     */
    private void onDeleteRemedyResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("status") && !object.isNull("status")) {
                object.getString("status");
                // When the deleted row came from the All tab, the Suggested list is reloaded from
                // page 0. Otherwise allItems is cleared and refetched. In both cases the row was
                // already removed locally in confirmDeleteReason.
                if (selectedType.equals("all")) {
                    suggestedItems.clear();
                    allPageNo = 0;
                    totalPages = 0;
                    allHasMore = true;
                    suggestedAdapter.notifyDataSetChanged();
                    // Fetch remedies
                    fetchSuggestedRemedies(true, false);
                } else {
                    allItems.clear();
                    allAdapter.notifyDataSetChanged();
                    // parseAllHistory appends, so clearing first keeps the reload from duplicating
                    // rows.
                    fetchAllHistory();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is logged and any shared loader is dismissed, and the list stays as
            // confirmDeleteReason left it.
            LoaderDialogHelper.dismissLoader();
        }
    }


    /**
     * On a network failure only the loader is dismissed. The row removed in confirmDeleteReason
     * stays removed on screen.
     */
    private static void onDeleteRemedyError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * A GET for the delete reasons, sent with the shared header set and the same 60-second,
     * no-retry policy. The catch keeps url non-null with an empty fallback.
     */
    private void fetchDeleteReasons() {
        String url;
        try {
            url = AppConstants.DELETE_REASONS_URL;
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        Utilities.ignoreConfigValueTwo("url", url);

        Request postRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> onReasonsLoaded(response),
                error -> onReasonsError(error)
        ) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Turns each element of "data" into a DeleteReasonModel with its reason text, an int id and an
     * unselected flag, and appends it to reasons. A missing "data", "reason" or "id" ends the
     * loop, but reasons added before that point stay. For example,
     * [{"id":1,"reason":"A"},{"id":2,"reason":"B"}] adds two models.
     */
    private void onReasonsLoaded(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray contentArray = responseObject.getJSONArray("data");
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject cartObject = contentArray.getJSONObject(i);
                DeleteReasonModel reasonModel = new DeleteReasonModel();
                String reason = cartObject.getString("reason");
                int id = cartObject.getInt("id");
                reasonModel.setReason(reason);
                reasonModel.setId(id);
                reasonModel.setSelected(false);
                reasons.add(reasonModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so reasons keeps whatever it already held.
     */
    private static void onReasonsError(VolleyError error) {
    }


    // Dismisses the delete reason dialog
    private static void dismissDialog(Dialog dialog, View v) {
        // Only closes the dialog; no state is reset here.
        dialog.dismiss();
    }


    // Initializes All tab components: RecyclerView, adapter, layout manager, and listeners
    private void initializeAllTabComponents() {
        allProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarAll);
        // The three tab views and their layouts are looked up here, even though two belong to
        // other tabs. init sets the tab click listeners after this method runs.
        allTab = (TextView) rootView.findViewById(R.id.tvAll);
        suggestedTab = (TextView) rootView.findViewById(R.id.tvSuggested);
        purchasedTab = (TextView) rootView.findViewById(R.id.tvPurchased);
        allTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlAll);
        suggestedTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlSuggested);
        purchasedTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlPurchased);
        allProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarAll);
        allRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewAll);
        allLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        allRecyclerView.setLayoutManager(allLayoutManager);
        // The adapter holds allItems by reference and gets this fragment as its DeleteClicked
        // callback.
        allAdapter = new AllAstromallHistoryAdapter(requireContext(), allItems, this);
        allRecyclerView.setAdapter(allAdapter);


        // A gotra tap on an All row stores that UserProfile and switches the popup to the
        // UserProfile fields before opening it. It also pushes an "Add_gotra_name_click" event
        // through CleverTap, which onViewCreated sets before init runs.
        allAdapter.setAddGotraListener(new AllAstromallHistoryAdapter.AddGotraInterFaceAstromall() {
            @Override
            public void onGotraSelected(UserProfile order) {
                selectedOrder = order;
                useOrderModel = true;
                showAddGotraPopup();
                cleverTap.pushEvent("Add_gotra_name_click");
            }
        });

    }

    // Initializes Suggested tab components: RecyclerView, adapter, layout manager
    private void initializeSuggestedTabComponents() {
        suggestedProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarSuggested);
        suggestedRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewSuggested);
        suggestedLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        suggestedRecyclerView.setLayoutManager(suggestedLayoutManager);
        suggestedAdapter = new TeldetraPrescriptionAdapter(requireContext(), suggestedItems, this);
        suggestedRecyclerView.setAdapter(suggestedAdapter);
        // Loads the next Suggested page when scrolling down reaches the end. The condition visible
        // + first >= total means, for example, that with 7 items, 4 visible and the first visible
        // at index 3, 4 + 3 = 7 and a load starts.
        suggestedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleCountAll = suggestedLayoutManager.getChildCount();
                    allTotalCount = suggestedLayoutManager.getItemCount();
                    firstVisibleAll = suggestedLayoutManager.findFirstVisibleItemPosition();
                    // allHasMore is cleared before the request so that further scroll events
                    // cannot start another load. parseSuggestedRemedies sets it again from
                    // totalPages.
                    if (allHasMore && (visibleCountAll + firstVisibleAll) >= allTotalCount) {
                        allHasMore = false;
                        // false, false appends the next page, which allPageNo already points to
                        // after the previous response, and leaves the shared empty view alone.
                        loadSuggestedPage(false, false);
                    }
                }
            }
        });
    }

    // Initializes Purchased tab components: RecyclerView, adapter, layout manager, and listeners
    private void initializePurchasedTabComponents() {
        purchasedProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarPurchasedCart);
        // The Purchased tab has its own empty view, which fetchPurchasedHistory toggles, separate
        // from the noDataLayout used by the All and Suggested tabs.
        purchasedEmptyView = rootView.findViewById(R.id.rl_no_data_purchased_cart);
        purchasedRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewPurchasedCart);
        purchasedLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        purchasedRecyclerView.setLayoutManager(purchasedLayoutManager);
        purchasedAdapter = new AstromallPurchasedCartHistoryAdapter(requireContext(), purchasedItems, this);
        purchasedRecyclerView.setAdapter(purchasedAdapter);
        // Uses the same end-of-list test as the Suggested list. The next page is requested from
        // the cursor in orderCreationTime, which the last successful response stored.
        purchasedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleCountPurchased = purchasedLayoutManager.getChildCount();
                    totalCountPurchased = purchasedLayoutManager.getItemCount();
                    firstVisiblePurchased = purchasedLayoutManager.findFirstVisibleItemPosition();
                    if (purchasedHasMore && (visibleCountPurchased + firstVisiblePurchased) >= totalCountPurchased) {
                        // The flag stays false after this point unless appendPurchasedItems runs.
                        // That happens only for a successful response with a non-empty "content",
                        // so an empty page or a failure ends paging.
                        purchasedHasMore = false;
                        loadPurchasedPage(false, orderCreationTime);
                    }
                }
            }
        });

        // Purchased rows report their gotra taps through this lambda with an OrderDetails.
        purchasedAdapter.setAddGotraListener(order -> onAddGotraClick(order));
    }


    /**
     * Stores the Purchased row for the popup and logs the same click event as the All tab.
     * useOrderModel is not changed here, so the popup reads whichever model that flag selects.
     */
    private void onAddGotraClick(OrderDetails order) {
        selectedItem = order;
        isAddingGotra = true;
        showAddGotraPopup();
        cleverTap.pushEvent("Add_gotra_name_click");
    }

    // Shows the popup for adding gotra and member names to the selected order
    private void showAddGotraPopup() {
        // Without a context there is no inflater or resources, so nothing is shown.
        if (context == null) return;

        // Check if popup is already showing
        if (addPersonPopup != null && addPersonPopup.isShowing()) {
            addPersonPopup.dismiss();
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then wrapped in a full-width PopupWindow whose height fits its
        // content.
        View popupView = layoutInflater.inflate(R.layout.popup_book_pooja_add_person_detail, null);
        addPersonPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Determine if multi-member form
        boolean isMultiMember = false;
        // The family flag sets the starting value; parsers raise it when an add-on has isFamily
        // true. A non-empty price type then overrides it, and the form becomes multi-member only
        // for "PRIVATE", ignoring case. For example, flag true with price type "" stays true,
        // while flag true with "GROUP" becomes false.
        if (useOrderModel) {
            isMultiMember = selectedOrder.getSubscribed();
            String shippingInfo = selectedOrder.getNotes();
            if (!shippingInfo.isEmpty()) {
                isMultiMember = shippingInfo.equalsIgnoreCase(filterPrivate);
            }
        } else {
            // For Purchased rows the family flag is stored in selected, and the price type in
            // shippingInfo.
            isMultiMember = selectedItem.isSelected();
            String shippingInfo = selectedItem.getShippingInfo();
            if (!shippingInfo.isEmpty()) {
                isMultiMember = shippingInfo.equalsIgnoreCase(filterPrivate);
            }
        }

        // Configure keyboard
        if (!isMultiMember) {
            // Only the single-person form asks the window to resize for the keyboard and allows
            // input-method interaction.
            addPersonPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            addPersonPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }

        // Get views
        LinearLayout closeIcon = popupView.findViewById(R.id.ic_close);
        LinearLayout groupPoojaLayout = popupView.findViewById(R.id.groupPoojaLL);
        TextView label = popupView.findViewById(R.id.tv_pooja_name);
        TextView tvPoojaDate = popupView.findViewById(R.id.tv_pooja_date);
        TextView nameTV = popupView.findViewById(R.id.nameTV);
        ImageView imageView = popupView.findViewById(R.id.imv_teldetra_picc);
        // The group section is shown only for multi-member orders.
        if (isMultiMember) {
            groupPoojaLayout.setVisibility(View.VISIBLE);
        } else {
            groupPoojaLayout.setVisibility(View.GONE);
        }
        EditText editTextGotra = popupView.findViewById(R.id.gotraEt);
        EditText editText1 = popupView.findViewById(R.id.memberNameEt);
        EditText editText2 = popupView.findViewById(R.id.memberNameEt2);
        EditText editText3 = popupView.findViewById(R.id.memberNameEt3);
        EditText editText4 = popupView.findViewById(R.id.memberNameEt4);
        EditText editText5 = popupView.findViewById(R.id.memberNameEt5);
        // Configure UI based on multi-member
        if (isMultiMember) {
            // Hint, heading and the name label change with the form type, so one layout serves
            // both cases.
            editText1.setHint(R.string.enter_name);

            label.setText(getResources().getText(R.string.add_gotra_amp_names_for_pooja_multiple));
        } else {

            label.setText(getResources().getText(R.string.add_gotra_amp_names_for_pooja));

            editText1.setHint(R.string.enter_your_name);
            nameTV.setText(R.string.enter_your_name);
            groupPoojaLayout.setVisibility(View.GONE);
        }

        RelativeLayout submitButton = popupView.findViewById(R.id.submit_btn);

        // Names and gotra are read from different fields per model. A UserProfile keeps "names" in
        // statusText and "gotra" in summary, while an OrderDetails keeps them in paymentStatus and
        // trackingNumber.
        String shippingInfo = "";
        String trackingNumber = "";
        if (useOrderModel) {
            shippingInfo = selectedOrder.getStatusText();
            trackingNumber = selectedOrder.getSummary();
        } else {
            shippingInfo = selectedItem.getPaymentStatus();
            trackingNumber = selectedItem.getTrackingNumber();
        }
        // The gotra field is pre-filled with the stored gotra, which is "" when the server sent
        // none.
        editTextGotra.setText(trackingNumber);
        // Pre-fill member names
        try {
            // Splits the stored names on commas and fills as many fields as there are parts, up to
            // five. For example, "A,B" fills fields 1 and 2. An empty string splits into one empty
            // part and sets field 1 to "", and six or more parts match no case and fill nothing.
            // The parts are not trimmed.
            String[] parts = shippingInfo.split(",");
            List<String> listString = new ArrayList<>(Arrays.asList(parts));
            switch (listString.size()) {
                case 1:
                    editText1.setText(listString.get(0));
                    break;
                case 2:
                    editText1.setText(listString.get(0));
                    editText2.setText(listString.get(1));
                    break;
                case 3:
                    editText1.setText(listString.get(0));
                    editText2.setText(listString.get(1));
                    editText3.setText(listString.get(2));
                    break;
                case 4:
                    editText1.setText(listString.get(0));
                    editText2.setText(listString.get(1));
                    editText3.setText(listString.get(2));
                    editText4.setText(listString.get(3));
                    break;
                case 5:
                    editText1.setText(listString.get(0));
                    editText2.setText(listString.get(1));
                    editText3.setText(listString.get(2));
                    editText4.setText(listString.get(3));
                    editText5.setText(listString.get(4));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing the popup only dismisses it; no order fields are touched.
        closeIcon.setOnClickListener(v -> dismissPopup(v));
        // All six fields are handed to the submit handler, which reads their text at click time.
        submitButton.setOnClickListener(v -> onSubmitGotra(editTextGotra, editText1, editText2, editText3, editText4, editText5, v));

        if (context != null) {
            try {
                // Outside touches and focus let the popup take the keyboard and close when the
                // user taps outside it. It is placed at the bottom, lifted by the height of
                // bottomSheetLayout. Exceptions thrown while showing it are logged.
                addPersonPopup.setOutsideTouchable(true);
                addPersonPopup.setFocusable(true);
                addPersonPopup.showAtLocation(bottomSheetLayout, Gravity.BOTTOM, 0, bottomSheetLayout.getHeight());
                Utilities.dimPopupWindowLight(addPersonPopup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Collects member names from EditText fields and joins them with comma
    public void collectMemberNames(EditText editTextMemberName1, EditText editTextMemberName2, EditText editTextMemberName3, EditText editTextMemberName4, EditText editTextMemberName5) {
        // Trims each of the five fields, skips blank ones and joins the rest with commas in field
        // order. For example, "A ", "" and " B" give "A,B". When all five are blank, it shows a
        // toast and returns without changing memberNames. Any other exception is swallowed.
        try {
            List<String> lists = new ArrayList<>();

            if (editTextMemberName1.getText().toString().trim().isEmpty() && editTextMemberName2.getText().toString().trim().isEmpty() && editTextMemberName3.getText().toString().trim().isEmpty() && editTextMemberName4.getText().toString().trim().isEmpty() && editTextMemberName5.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(context, context.getResources().getString(R.string.please_enter_member_name));
                return;
            }

            if (!editTextMemberName1.getText().toString().trim().isEmpty()) {
                lists.add(editTextMemberName1.getText().toString().trim());
            }

            if (!editTextMemberName2.getText().toString().trim().isEmpty()) {
                lists.add(editTextMemberName2.getText().toString().trim());
            }

            if (!editTextMemberName3.getText().toString().trim().isEmpty()) {
                lists.add(editTextMemberName3.getText().toString().trim());
            }

            if (!editTextMemberName4.getText().toString().trim().isEmpty()) {
                lists.add(editTextMemberName4.getText().toString().trim());
            }

            if (!editTextMemberName5.getText().toString().trim().isEmpty()) {
                lists.add(editTextMemberName5.getText().toString().trim());
            }
            // String.join with no spaces, so the stored format matches what the popup later splits
            // on commas.
            memberNames = String.join(",", lists);
        } catch (Exception e) {
        }
    }

    // Internal: Called when submit button is clicked in gotra form - validates and submits data
    private void onSubmitGotra(EditText editTextGotra, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, View v) {
        // The gotra is required after trimming, but the value submitted below is the untrimmed
        // text.
        if (editTextGotra.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.please_enter_gotra), Toast.LENGTH_SHORT).show();
            return;
        }

        // Collect member names
        collectMemberNames(editText1, editText2, editText3, editText4, editText5);
        // Submit gotra and names
        submitGotraAndNames(editTextGotra.getText().toString(), memberNames);
        // Close popup
        addPersonPopup.dismiss();
    }

    // Internal: Called when the close icon is clicked in gotra form - dismisses popup
    private void dismissPopup(View v) {
        // Dismisses the popup field directly, which at this point is the popup that was last
        // shown.
        addPersonPopup.dismiss();
    }

    // Submits gotra and member names to API
    private void submitGotraAndNames(String gotra, String names) {
        // The order id sent is the server "id" from parsing. For All rows it sits in updatedAt,
        // and for Purchased items it is the bookingItem "id" stored in cartId.
        long orderId = 0;
        if (useOrderModel) {
            orderId = selectedOrder.getUpdatedAt();
        } else {
            orderId = selectedItem.getCartId();
        }
        String url = null;
        String serviceUrl = AppConstants.UPDATE_GOTRA_NAMES_URL;
        try {
            // orderId goes in as a plain number, while gotra and names are URL-encoded. For
            // example, names "A,B" are sent as names=A%2CB.
            url = serviceUrl + "?orderId=" + orderId + "&gotra=" + URLEncoder.encode(gotra, "UTF-8") + "&names=" + URLEncoder.encode(names, "UTF-8");
        } catch (Exception e) {
        }
        // The lambda needs an effectively final copy, because orderId is reassigned above.
        long finalOrderId = orderId;
        Utilities.ignoreConfigValueTwo("url_names", url);

        Request postRequest = new StringRequest(Request.Method.POST, url.trim(),
                response -> onNamesUpdated(finalOrderId, gotra, names, response),
                error -> onNamesError(error)
        ) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // One attempt with a 60-second timeout, so the update is not posted twice on timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Acts only on a "status" of "success", ignoring case. It opens CartOrderDetailsActivity with
     * "order_id" and from "order_history", then writes the new gotra and names back into the
     * cached model so that reopening the popup pre-fills them. The list adapter is not notified
     * here.
     */
    private void onNamesUpdated(long orderId, String gotra, String names, String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.has("status") && !responseObject.isNull("status")) {
                String success = responseObject.getString("status");
                if (success.equalsIgnoreCase("success")) {
                    Toast.makeText(context, "Family member name and gotra updated successfully ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, CartOrderDetailsActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("from","order_history");
                    context.startActivity(intent);
                    if (useOrderModel) {
                        selectedOrder.setSummary(gotra);
                        selectedOrder.setStatusText(names);
                    } else {
                        selectedItem.setTrackingNumber(gotra);
                        selectedItem.setPaymentStatus(names);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * On a network failure only the loader is dismissed. The popup is already closed, and the
     * model keeps its old gotra and names.
     */
    private static void onNamesError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    // Handles swipe-to-refresh action - refreshes data for current tab
    private void onRefresh() {
        // Only the current tab is reloaded. The All tab clears and refetches its whole list. The
        // Suggested tab goes back to page 0 and sets isPullToRefresh so the empty view is updated.
        // The Purchased tab clears its list and passes a null cursor to start from the newest
        // page.
        if (currentFilter.equalsIgnoreCase(filterAll)) {
            allItems.clear();
            allAdapter.notifyDataSetChanged();
            fetchAllHistory();
        } else if (currentFilter.equalsIgnoreCase(filterSuggested)) {
            suggestedItems.clear();
            allPageNo = 0;
            totalPages = 0;
            allHasMore = true;
            suggestedAdapter.notifyDataSetChanged();
            // Fetch remedies
            fetchSuggestedRemedies(true, true);
        } else if (currentFilter.equalsIgnoreCase(filterPurchased)) {
            purchasedItems.clear();
            purchasedPageNo = 0;
            purchasedTotalPages = 0;
            purchasedHasMore = true;
            purchasedAdapter.notifyDataSetChanged();
            // The cursor passed here is null, but the orderCreationTime field itself is only
            // replaced when the response arrives.
            fetchPurchasedHistory(true, null);
        }
    }

    /**
     * Sends a DELETE that clears this user's history for the app's service and app ids. The
     * numbers are appended without encoding. A loader covers the screen until onAssignResponse or
     * onAssignError dismisses it.
     */
    public void assignService() {
        String apiURL = AppConstants.DELETE_HISTORY_URL + "?userId=" + prefs.getLong("id", -1) + "&serviceId=" + AppConstants.SERVICE_ID + "&appId=" + AppConstants.APP_ID;
        Utilities.ignoreConfigValueTwo("assign", apiURL);
        LoaderDialogHelper.showLoader(getActivity(), requireActivity().getResources().getString(R.string.loading_dialogue));

        Request postRequest = new StringRequest(Request.Method.DELETE, apiURL,
                response -> onAssignResponse(response),
                error -> onAssignError(error)
        ) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // No retries, so the DELETE is sent once.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private void onAssignResponse(String response) {

        // The loader is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject responseObject = new JSONObject(response);
            String status = responseObject.getString("status");
            // On success the Purchased state is reset and refetched with isInitialLoad false and
            // the stored cursor, so that page is appended to the now empty list. Any other status
            // shows the server's "reason" text in a toast.
            if (status.equalsIgnoreCase("success")) {
                purchasedItems.clear();
                purchasedPageNo = 0;
                purchasedTotalPages = 0;
                purchasedHasMore = true;
                fetchPurchasedHistory(false, orderCreationTime);
            } else {
                Utilities.showShortToast(getActivity(), responseObject.getString("reason"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure only the loader is dismissed; the lists are unchanged.
     */
    private static void onAssignError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    // Fetches combined history: All tab (astromall orders + paid remedies)
    private void fetchAllHistory() {
        // Fetches the whole All list in one GET with no paging. parseAllHistory appends, so each
        // caller clears allItems first; init relies on the clear in onViewCreated.
        allProgressBar.setVisibility(View.VISIBLE);
        String url = "";
        String serviceUrl = AppConstants.ASTROMALL_HISTORY_URL;
        try {
            url = serviceUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url", url);

        Request postRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> parseAllHistory(response),
                error -> onHistoryError(error)
        ) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Appends one UserProfile per element of "data", chosen by the exact, case-sensitive "type"
     * value, and skips other types. Optional keys fall back to "", 0, false or -1 when missing or
     * null. A missing required key throws, the catch only logs it, and parsing stops.
     */
    private void parseAllHistory(String response) {
        allProgressBar.setVisibility(View.GONE);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray contentArray = responseObject.getJSONArray("data");
            ArrayList<UserProfile> userProfiles = new ArrayList<>();

            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject cartObject = contentArray.getJSONObject(i);
                String itemType = cartObject.getString("type");
                // Order rows put "id" in updatedAt, which delete and gotra use later. They also
                // keep "names" in statusText, "gotra" in summary, "priceType" in notes and
                // "isToAddGotraAndName" in premium, which the adapter and gotra popup read.
                if (itemType.equals("ASTROMALL ORDERS")) {
                    UserProfile astromallOrder = new UserProfile();
                    astromallOrder.setUpdatedAt(cartObject.getLong("id"));
                    astromallOrder.setEmail(cartObject.getString("type"));
                    if (cartObject.has("amount") && !cartObject.isNull("amount")) {
                        double amount = cartObject.getDouble("amount");
                        astromallOrder.setRating(amount);
                    } else {
                        astromallOrder.setRating(0.0);
                    }
                    if (cartObject.has("isProductActive") && !cartObject.isNull("isProductActive")) {
                        boolean isProductActive = cartObject.getBoolean("isProductActive");
                        astromallOrder.setOnline(isProductActive);
                    } else {
                        astromallOrder.setOnline(false);
                    }
                    if (cartObject.has("isCategoryActive") && !cartObject.isNull("isCategoryActive")) {
                        boolean isCategoryActive = cartObject.getBoolean("isCategoryActive");
                        astromallOrder.setActive(isCategoryActive);
                    } else {
                        astromallOrder.setActive(false);
                    }
                    if (cartObject.has("isToAddGotraAndName") && !cartObject.isNull("isToAddGotraAndName")) {
                        boolean isToAddGotraAndName = cartObject.getBoolean("isToAddGotraAndName");
                        astromallOrder.setPremium(isToAddGotraAndName);
                    } else {
                        astromallOrder.setPremium(false);
                    }
                    if (cartObject.has("gst") && !cartObject.isNull("gst")) {
                        double gst = cartObject.getDouble("gst");
                        astromallOrder.setDistance(gst);
                    } else {
                        astromallOrder.setDistance(0.0);
                    }
                    // A missing creationTime defaults to 0 here, while paid-remedy rows below
                    // default to -1.
                    if (cartObject.has("creationTime") && !cartObject.isNull("creationTime")) {
                        long creationTime = cartObject.getLong("creationTime");
                        astromallOrder.setCreatedAt(creationTime);
                    } else {
                        astromallOrder.setCreatedAt(0L);
                    }
                    // The display "orderId" string is kept separate from the numeric "id" stored
                    // in updatedAt.
                    if (cartObject.has("orderId") && !cartObject.isNull("orderId")) {
                        String orderId = cartObject.getString("orderId");
                        astromallOrder.setName(orderId);
                    } else {
                        astromallOrder.setName("");
                    }
                    if (cartObject.has("productId") && !cartObject.isNull("productId")) {
                        long productId = cartObject.getLong("productId");
                        astromallOrder.setLastSeen(productId);
                    } else {
                        astromallOrder.setLastSeen(-1L);
                    }
                    if (cartObject.has("isToShowConsultantList") && !cartObject.isNull("isToShowConsultantList")) {
                        boolean isToShowConsultantList = cartObject.getBoolean("isToShowConsultantList");
                        astromallOrder.setBlocked(isToShowConsultantList);
                    } else {
                        astromallOrder.setBlocked(false);
                    }
                    if (cartObject.has("isChatActive") && !cartObject.isNull("isChatActive")) {
                        boolean isChatActive = cartObject.getBoolean("isChatActive");
                        astromallOrder.setVerified(isChatActive);
                    } else {
                        astromallOrder.setVerified(false);
                    }
                    if (cartObject.has("productName") && !cartObject.isNull("productName")) {
                        String productName = cartObject.getString("productName");
                        astromallOrder.setCountry(productName);
                    } else {
                        astromallOrder.setCountry("");
                    }
                    if (cartObject.has("status") && !cartObject.isNull("status")) {
                        String status = cartObject.getString("status");
                        astromallOrder.setCity(status);
                    } else {
                        astromallOrder.setCity("");
                    }
                    if (cartObject.has("productTypeName") && !cartObject.isNull("productTypeName")) {
                        String productTypeName = cartObject.getString("productTypeName");
                        astromallOrder.setAddress(productTypeName);
                    } else {
                        astromallOrder.setAddress("");
                    }
                    if (cartObject.has("productImage") && !cartObject.isNull("productImage")) {
                        String productImage = cartObject.getString("productImage");
                        astromallOrder.setState(productImage);
                    } else {
                        astromallOrder.setState("");
                    }
                    if (cartObject.has("templeName") && !cartObject.isNull("templeName")) {
                        String templeName = cartObject.getString("templeName");
                        astromallOrder.setHeadline(templeName);
                    } else {
                        astromallOrder.setHeadline("");
                    }
                    if (cartObject.has("performDate") && !cartObject.isNull("performDate")) {
                        String performDate = cartObject.getString("performDate");
                        astromallOrder.setLanguage(performDate);
                    } else {
                        astromallOrder.setLanguage("");
                    }
                    if (cartObject.has("performTime") && !cartObject.isNull("performTime")) {
                        String performTime = cartObject.getString("performTime");
                        astromallOrder.setTimezone(performTime);
                    } else {
                        astromallOrder.setTimezone("");
                    }
                    if (cartObject.has("performBy") && !cartObject.isNull("performBy")) {
                        String performBy = cartObject.getString("performBy");
                        astromallOrder.setDescription(performBy);
                    } else {
                        astromallOrder.setDescription("");
                    }
                    // pcmId is read as an int and widened into expiresAt, with -1 when it is
                    // absent.
                    if (cartObject.has("pcmId") && !cartObject.isNull("pcmId")) {
                        int pcmId = cartObject.getInt("pcmId");
                        astromallOrder.setExpiresAt(pcmId);
                    } else {
                        astromallOrder.setExpiresAt(-1L);
                    }
                    if (cartObject.has("names") && !cartObject.isNull("names")) {
                        String names = cartObject.getString("names");
                        astromallOrder.setStatusText(names);
                    } else {
                        astromallOrder.setStatusText("");
                    }
                    if (cartObject.has("priceType") && !cartObject.isNull("priceType")) {
                        String priceType = cartObject.getString("priceType");
                        astromallOrder.setNotes(priceType);
                    } else {
                        astromallOrder.setNotes("");
                    }
                    if (cartObject.has("gotra") && !cartObject.isNull("gotra")) {
                        String gotra = cartObject.getString("gotra");
                        astromallOrder.setSummary(gotra);
                    } else {
                        astromallOrder.setSummary("");
                    }
                    if (cartObject.has("productTypeId") && !cartObject.isNull("productTypeId")) {
                        int productTypeId = cartObject.getInt("productTypeId");
                        astromallOrder.setLevel(productTypeId);
                    } else {
                        astromallOrder.setLevel(0);
                    }
                    // optJSONArray returns null when the key is missing or not an array. Any
                    // add-on with isFamily true marks the order as a family order, and nothing
                    // here clears that flag once set.
                    JSONArray additionsOfferMapping = cartObject.optJSONArray("addOnProductOrderMappings");
                    if (additionsOfferMapping != null && additionsOfferMapping.length() > 0) {
                        for (int j = 0; j < additionsOfferMapping.length(); j++) {
                            JSONObject subCartObject = additionsOfferMapping.getJSONObject(j);
                            if (subCartObject.has("isFamily") && !subCartObject.isNull("isFamily")) {
                                if (subCartObject.getBoolean("isFamily")) {
                                    astromallOrder.setSubscribed(true);
                                }
                            }
                        }
                    }
                    allItems.add(astromallOrder);
                } else if (itemType.equals("PAID REMEDIES")) {
                    // Paid remedies reuse UserProfile with a partly different field mapping. "id"
                    // still goes to updatedAt, so the delete path reads it the same way as for
                    // orders.
                    UserProfile remedyOrder = new UserProfile();
                    remedyOrder.setUpdatedAt(cartObject.getLong("id"));
                    remedyOrder.setEmail(cartObject.getString("type"));
                    if (cartObject.has("productName") && !cartObject.isNull("productName")) {
                        String productName = cartObject.getString("productName");
                        remedyOrder.setCountry(productName);
                    } else {
                        remedyOrder.setCountry("");
                    }
                    if (cartObject.has("remarks") && !cartObject.isNull("remarks")) {
                        String remarks = cartObject.getString("remarks");
                        remedyOrder.setDisplayName(remarks);
                    } else {
                        remedyOrder.setDisplayName("");
                    }
                    if (cartObject.has("image") && !cartObject.isNull("image")) {
                        String image = cartObject.getString("image");
                        remedyOrder.setPhotoUrl(image);
                    } else {
                        remedyOrder.setPhotoUrl("");
                    }
                    // Every element of "images" is copied as a string into tags, and a missing key
                    // leaves an empty list rather than null.
                    if (cartObject.has("images") && !cartObject.isNull("images")) {
                        JSONArray images = cartObject.getJSONArray("images");
                        ArrayList<String> imageList = new ArrayList<>();
                        for (int j = 0; j < images.length(); j++) {
                            String imageItem = images.getString(j);
                            imageList.add(imageItem);
                        }
                        remedyOrder.setTags(imageList);
                    } else {
                        remedyOrder.setTags(new ArrayList<>());
                    }
                    if (cartObject.has("offerPercent") && !cartObject.isNull("offerPercent")) {
                        int offerPercent = cartObject.getInt("offerPercent");
                        remedyOrder.setPriority(offerPercent);
                    } else {
                        remedyOrder.setPriority(-1);
                    }
                    if (cartObject.has("isCod") && !cartObject.isNull("isCod")) {
                        boolean isCod = cartObject.getBoolean("isCod");
                        remedyOrder.setCod(isCod);
                    } else {
                        remedyOrder.setCod(false);
                    }
                    if (cartObject.has("isAddress") && !cartObject.isNull("isAddress")) {
                        boolean isAddress = cartObject.getBoolean("isAddress");
                        remedyOrder.setLocked(isAddress);
                    } else {
                        remedyOrder.setLocked(false);
                    }
                    if (cartObject.has("unit") && !cartObject.isNull("unit")) {
                        String price = cartObject.getString("unit");
                        remedyOrder.setNickname(price);
                    } else {
                        remedyOrder.setNickname("");
                    }
                    // payStatus has no fallback: getString throws when it is missing and ends the
                    // parse.
                    String payStatus = cartObject.getString("payStatus");
                    remedyOrder.setOccupation(payStatus);
                    if (cartObject.has("price") && !cartObject.isNull("price")) {
                        // getInt truncates a fractional price, so 12.5 is stored as 12.
                        int price = cartObject.getInt("price");
                        remedyOrder.setRank(price);
                    } else {
                        remedyOrder.setRank(0);
                    }
                    if (cartObject.has("categoryId") && !cartObject.isNull("categoryId")) {
                        long categoryId = cartObject.getLong("categoryId");
                        remedyOrder.setLastLogin(categoryId);
                    } else {
                        remedyOrder.setLastLogin(-1L);
                    }
                    if (cartObject.has("performById") && !cartObject.isNull("performById")) {
                        long performById = cartObject.getLong("performById");
                        remedyOrder.setRatingCount(performById);
                    } else {
                        remedyOrder.setRatingCount(-1L);
                    }
                    if (cartObject.has("mappingId") && !cartObject.isNull("mappingId")) {
                        long mappingId = cartObject.getLong("mappingId");
                        remedyOrder.setJoinedAt(mappingId);
                    } else {
                        remedyOrder.setJoinedAt(-1L);
                    }
                    if (cartObject.has("productId") && !cartObject.isNull("productId")) {
                        long productId = cartObject.getLong("productId");
                        remedyOrder.setLastSeen(productId);
                    } else {
                        remedyOrder.setLastSeen(-1L);
                    }
                    if (cartObject.has("performByName") && !cartObject.isNull("performByName")) {
                        String performByName = cartObject.getString("performByName");
                        remedyOrder.setWebsite(performByName);
                    } else {
                        remedyOrder.setWebsite("");
                    }
                    if (cartObject.has("referByName") && !cartObject.isNull("referByName")) {
                        String referByName = cartObject.getString("referByName");
                        remedyOrder.setBio(referByName);
                    } else {
                        remedyOrder.setBio("");
                    }
                    if (cartObject.has("creationTime") && !cartObject.isNull("creationTime")) {
                        long creationTime = cartObject.getLong("creationTime");
                        remedyOrder.setCreatedAt(creationTime);
                    } else {
                        remedyOrder.setCreatedAt(-1L);
                    }
                    if (cartObject.has("templeName") && !cartObject.isNull("templeName")) {
                        String templeName = cartObject.getString("templeName");
                        remedyOrder.setHeadline(templeName);
                    } else {
                        remedyOrder.setHeadline("");
                    }
                    if (cartObject.has("performDate") && !cartObject.isNull("performDate")) {
                        String performDate = cartObject.getString("performDate");
                        remedyOrder.setLanguage(performDate);
                    } else {
                        remedyOrder.setLanguage("");
                    }
                    if (cartObject.has("performTime") && !cartObject.isNull("performTime")) {
                        String performTime = cartObject.getString("performTime");
                        remedyOrder.setTimezone(performTime);
                    } else {
                        remedyOrder.setTimezone("");
                    }
                    if (cartObject.has("performBy") && !cartObject.isNull("performBy")) {
                        String performBy = cartObject.getString("performBy");
                        remedyOrder.setDescription(performBy);
                    } else {
                        remedyOrder.setDescription("");
                    }
                    allItems.add(remedyOrder);
                }

            }
            // One full refresh after the loop covers every appended row. The shared empty view
            // then follows the final size of allItems.
            allAdapter.notifyDataSetChanged();
            if (allItems.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * On failure the loading indicators stop and the list stays as the caller left it, which is
     * usually cleared.
     */
    private void onHistoryError(VolleyError error) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        allProgressBar.setVisibility(View.GONE);
    }

    /**
     * Requests page allPageNo with a fixed page size of 7, so allPageNo 2 sends
     * pageNo=2&pageSize=7. The flags are passed through to the parser so it knows whether to
     * replace the list and whether to update the empty view.
     */
    private void fetchSuggestedRemedies(boolean isInitialLoad, boolean isPullToRefresh) {
        String url = "";
        String serviceUrl = AppConstants.SUGGESTED_REMEDIES_URL;
        // The tab's progress bar appears only when the swipe-refresh spinner is not already
        // showing.
        showSuggestedLoading();
        try {
            url = serviceUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&pageNo=" + URLEncoder.encode("" + allPageNo, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 7, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url", url);
        Request postRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> parseSuggestedRemedies(isInitialLoad, isPullToRefresh, response),
                error -> onSuggestedError(error)
        ) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Paging rule: when totalPages exceeds the page just requested, allPageNo goes up by one and
     * more is allowed. With totalPages 3, requests for pages 0, 1 and 2 each raise it. The request
     * for page 3 then fails the 3 > 3 test, and paging stops.
     */
    private void parseSuggestedRemedies(boolean isInitialLoad, boolean isPullToRefresh, String response) {
        hideSuggestedLoading();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        try {
            JSONObject responseObject = new JSONObject(response);
            // totalPages is required; if it is missing, the catch logs the error and nothing is
            // appended.
            totalPages = responseObject.getInt("totalPages");
            if (totalPages > allPageNo) {
                allHasMore = true;
                allPageNo = allPageNo + 1;
            } else {
                allHasMore = false;
            }
            JSONArray contentArray = responseObject.getJSONArray("data");
            ArrayList<CallDetails> callDetails = new ArrayList<>();
            response.toString();
            for (int i = 0; i < contentArray.length(); i++) {
                CallDetails callDetail = new CallDetails();
                JSONObject cartObject = contentArray.getJSONObject(i);
                // The server "id" goes into startedAt, which onDeleteItemConfirmed reads as the
                // row's delete id.
                callDetail.setStartedAt(cartObject.getLong("id"));
                if (cartObject.has("productName") && !cartObject.isNull("productName")) {
                    String productName = cartObject.getString("productName");
                    callDetail.setCallerName(productName);
                } else {
                    callDetail.setCallerName("");
                }
                if (cartObject.has("remarks") && !cartObject.isNull("remarks")) {
                    String remarks = cartObject.getString("remarks");
                    callDetail.setRecordingUrl(remarks);
                } else {
                    callDetail.setRecordingUrl("");
                }
                if (cartObject.has("image") && !cartObject.isNull("image")) {
                    String image = cartObject.getString("image");
                    callDetail.setStatus(image);
                } else {
                    callDetail.setStatus("");
                }
                if (cartObject.has("images") && !cartObject.isNull("images")) {
                    JSONArray images = cartObject.getJSONArray("images");
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int j = 0; j < images.length(); j++) {
                        String imageItem = images.getString(j);
                        imageList.add(imageItem);
                    }
                    callDetail.setParticipants(imageList);
                } else {
                    callDetail.setParticipants(new ArrayList<>());
                }
                if (cartObject.has("offerPercent") && !cartObject.isNull("offerPercent")) {
                    int offerPercent = cartObject.getInt("offerPercent");
                    callDetail.setAttempts(offerPercent);
                } else {
                    callDetail.setAttempts(-1);
                }
                if (cartObject.has("isCod") && !cartObject.isNull("isCod")) {
                    boolean isCod = cartObject.getBoolean("isCod");
                    callDetail.setRecorded(isCod);
                } else {
                    callDetail.setRecorded(false);
                }
                if (cartObject.has("isAddress") && !cartObject.isNull("isAddress")) {
                    boolean isAddress = cartObject.getBoolean("isAddress");
                    callDetail.setConnected(isAddress);
                } else {
                    callDetail.setConnected(false);
                }
                if (cartObject.has("unit") && !cartObject.isNull("unit")) {
                    String roomName = cartObject.getString("unit");
                    callDetail.setRoomName(roomName);
                } else {
                    callDetail.setRoomName("");
                }
                // payStatus is required here as well, and a row without it ends the parse.
                String price = cartObject.getString("payStatus");
                callDetail.setReason(price);
                if (cartObject.has("price") && !cartObject.isNull("price")) {
                    int price1 = cartObject.getInt("price");
                    callDetail.setQuality(price1);
                } else {
                    callDetail.setQuality(0);
                }
                if (cartObject.has("categoryId") && !cartObject.isNull("categoryId")) {
                    long categoryId = cartObject.getLong("categoryId");
                    callDetail.setCallerId(categoryId);
                } else {
                    callDetail.setCallerId(-1L);
                }
                if (cartObject.has("performById") && !cartObject.isNull("performById")) {
                    long performById = cartObject.getLong("performById");
                    callDetail.setDuration(performById);
                } else {
                    callDetail.setDuration(-1L);
                }
                if (cartObject.has("productId") && !cartObject.isNull("productId")) {
                    long productId = cartObject.getLong("productId");
                    callDetail.setCalleeId(productId);
                } else {
                    callDetail.setCalleeId(-1L);
                }
                if (cartObject.has("performByName") && !cartObject.isNull("performByName")) {
                    String performByName = cartObject.getString("performByName");
                    callDetail.setChannel(performByName);
                } else {
                    callDetail.setChannel("");
                }
                if (cartObject.has("referByName") && !cartObject.isNull("referByName")) {
                    String referByName = cartObject.getString("referByName");
                    callDetail.setCalleeName(referByName);
                } else {
                    callDetail.setCalleeName("");
                }
                if (cartObject.has("creationTime") && !cartObject.isNull("creationTime")) {
                    long creationTime = cartObject.getLong("creationTime");
                    callDetail.setEndedAt(creationTime);
                } else {
                    callDetail.setEndedAt(-1L);
                }
                if (cartObject.has("templeName") && !cartObject.isNull("templeName")) {
                    String templeName = cartObject.getString("templeName");
                    callDetail.setLabel(templeName);
                } else {
                    callDetail.setLabel("");
                }
                if (cartObject.has("performDate") && !cartObject.isNull("performDate")) {
                    String performDate = cartObject.getString("performDate");
                    callDetail.setNotes(performDate);
                } else {
                    callDetail.setNotes("");
                }
                if (cartObject.has("performTime") && !cartObject.isNull("performTime")) {
                    String performTime = cartObject.getString("performTime");
                    callDetail.setRegion(performTime);
                } else {
                    callDetail.setRegion("");
                }
                if (cartObject.has("performBy") && !cartObject.isNull("performBy")) {
                    String performBy = cartObject.getString("performBy");
                    callDetail.setTag(performBy);
                } else {
                    callDetail.setTag("");
                }
                if (cartObject.has("mappingId") && !cartObject.isNull("mappingId")) {
                    long mappingId = cartObject.getLong("mappingId");
                    callDetail.setQueuedAt(mappingId);
                } else {
                    callDetail.setQueuedAt(-1L);
                }
                callDetails.add(callDetail);
            }
            // The whole page is added at once, replacing the list on an initial load and appending
            // otherwise.
            appendSuggestedItems(callDetails, isInitialLoad);
            // The shared empty view is updated only on pull-to-refresh; tab clicks handle the
            // other cases.
            if (isPullToRefresh) {
                if (suggestedItems.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * On failure only the indicators stop. allHasMore stays false after a scroll-triggered load,
     * so scrolling does not retry.
     */
    private void onSuggestedError(VolleyError error) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        hideSuggestedLoading();
    }

    /**
     * Asks the API service for one page of combined purchase history from the given cursor; null
     * means start from the newest. RxResponseHelper subscribes with a tag and adds the
     * subscription to disposables. The listener parses the body, appends the page, and updates
     * loaders and the empty view.
     */
    private void fetchPurchasedHistory(boolean isInitialLoad, Long orderCreationTime) {
        showPurchasedLoading();
        Observable<ResponseBody> purchasedObservable = apiService.getCombinedAstromallShopifyPurchaseHistory(userId, orderCreationTime);
        RxResponseHelper.subscribeResponse("getCombinedAstromallShopifyPurchaseOrderHistory", disposables, purchasedObservable, new ResponseListener() {
            @Override
            public void onResponse(ResponseBody responseBody) {
                try {
                    // The response body is read once into a string and parsed from that.
                    JSONObject responseObject = new JSONObject(responseBody.string());
                    hidePurchasedLoading();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // Content is parsed only when "status" is "success", ignoring case. For any
                    // other status, only the Purchased empty view is updated.
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        if (responseObject.has("finalOrderCreationTime") && !responseObject.isNull("finalOrderCreationTime")) {
                            // The qualified name is needed because the parameter has the same name
                            // as the field. This stores the cursor for the next page.
                            CartOrderHistoryFragment.this.orderCreationTime = responseObject.getLong("finalOrderCreationTime");
                        }
                        JSONArray contentArray = responseObject.getJSONArray("content");
                        // With an empty "content", appendPurchasedItems is not called, so
                        // purchasedHasMore keeps its current value, which is false after a
                        // scroll-triggered load.
                        if (contentArray.length() > 0) {
                            ArrayList<CartData> cartDataList = new ArrayList<>();
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject cartObject = contentArray.getJSONObject(i);
                                // Each element produces one CartData, which is added at the end of
                                // the iteration even when neither type branch fills it in.
                                CartData cartData = new CartData();
                                if (cartObject.has("type") && !cartObject.isNull("type") && cartObject.getString("type").equalsIgnoreCase("ASTROMALL")) {
                                    if (cartObject.has("booking") && !cartObject.isNull("booking") && cartObject.has("bookingItems") && !cartObject.isNull("bookingItems")) {
                                        JSONObject booking = cartObject.getJSONObject("booking");
                                        CartData.CartSummary summary = new CartData.CartSummary();
                                        // Booking fields go into the summary: displayBookingId
                                        // into currency, id into totalAmount, cartId into subtotal
                                        // and creationTime into shippingCharge.
                                        if (booking.has("displayBookingId") && !booking.isNull("displayBookingId")) {
                                            String displayBookingId = booking.getString("displayBookingId");
                                            summary.setCurrency(displayBookingId);
                                        } else {
                                            summary.setCurrency("");
                                        }
                                        if (booking.has("id") && !booking.isNull("id")) {
                                            long id = booking.getLong("id");
                                            summary.setTotalAmount(id);
                                        } else {
                                            summary.setTotalAmount(-1L);
                                        }
                                        if (booking.has("cartId") && !booking.isNull("cartId")) {
                                            long cartId = booking.getLong("cartId");
                                            summary.setSubtotal(cartId);
                                        } else {
                                            summary.setSubtotal(-1L);
                                        }
                                        if (booking.has("creationTime") && !booking.isNull("creationTime")) {
                                            long creationTime = booking.getLong("creationTime");
                                            summary.setShippingCharge(creationTime);
                                        } else {
                                            // A missing creationTime falls back to the current
                                            // time instead of 0.
                                            summary.setShippingCharge(System.currentTimeMillis());
                                        }
                                        if (booking.has("isAddressRequired") && !booking.isNull("isAddressRequired")) {
                                            boolean isAddressRequired = booking.getBoolean("isAddressRequired");
                                            summary.setCodAvailable(isAddressRequired);
                                        } else {
                                            summary.setCodAvailable(false);
                                        }
                                        if (booking.has("trackOrder") && !booking.isNull("trackOrder")) {
                                            boolean trackOrder = booking.getBoolean("trackOrder");
                                            summary.setGiftWrap(trackOrder);
                                        } else {
                                            summary.setGiftWrap(false);
                                        }
                                        if (booking.has("orderShipmentStatus") && !booking.isNull("orderShipmentStatus")) {
                                            String orderShipmentStatus = booking.getString("orderShipmentStatus");
                                            summary.setPaymentMethod(orderShipmentStatus);
                                        } else {
                                            summary.setPaymentMethod("");
                                        }
                                        if (booking.has("isOrderShipmentStatusClickable") && !booking.isNull("isOrderShipmentStatusClickable")) {
                                            boolean isOrderShipmentStatusClickable = booking.getBoolean("isOrderShipmentStatusClickable");
                                            summary.setInsured(isOrderShipmentStatusClickable);
                                        } else {
                                            summary.setInsured(false);
                                        }
                                        JSONArray bookingItems = cartObject.getJSONArray("bookingItems");
                                        ArrayList<OrderDetails> productList = new ArrayList<>();
                                        for (int j = 0; j < bookingItems.length(); j++) {
                                            JSONObject bookingItem = bookingItems.getJSONObject(j);
                                            OrderDetails product = new OrderDetails();
                                            // Each booking item becomes an OrderDetails. Its "id"
                                            // goes into cartId, which the gotra submit sends as
                                            // orderId. "priceType", "names" and "gotra" go into
                                            // shippingInfo, paymentStatus and trackingNumber for
                                            // the popup.
                                            if (bookingItem.has("id") && !bookingItem.isNull("id")) {
                                                long id = bookingItem.getLong("id");
                                                product.setCartId(id);
                                            } else {
                                                product.setCartId(-1L);
                                            }
                                            if (bookingItem.has("orderSubStatusDesc") && !bookingItem.isNull("orderSubStatusDesc")) {
                                                String orderSubStatusDesc = bookingItem.getString("orderSubStatusDesc");
                                                product.setSellerName(orderSubStatusDesc);
                                            } else {
                                                product.setSellerName("");
                                            }
                                            if (bookingItem.has("amount") && !bookingItem.isNull("amount")) {
                                                double amount = bookingItem.getDouble("amount");
                                                product.setDiscount(amount);
                                            } else {
                                                product.setDiscount(0.0);
                                            }
                                            if (bookingItem.has("priceType") && !bookingItem.isNull("priceType")) {
                                                String priceType = bookingItem.getString("priceType");
                                                product.setShippingInfo(priceType);
                                            } else {
                                                product.setShippingInfo("");
                                            }
                                            if (bookingItem.has("isProductActive") && !bookingItem.isNull("isProductActive")) {
                                                boolean isProductActive = bookingItem.getBoolean("isProductActive");
                                                product.setPrepaid(isProductActive);
                                            } else {
                                                product.setPrepaid(false);
                                            }
                                            if (bookingItem.has("isCategoryActive") && !bookingItem.isNull("isCategoryActive")) {
                                                boolean isCategoryActive = bookingItem.getBoolean("isCategoryActive");
                                                product.setInStock(isCategoryActive);
                                            } else {
                                                product.setInStock(false);
                                            }
                                            if (bookingItem.has("previousNames") && !bookingItem.isNull("previousNames")) {
                                                String previousNames = bookingItem.getString("previousNames");
                                                product.setCouponCode(previousNames);
                                            } else {
                                                product.setCouponCode("");
                                            }
                                            if (bookingItem.has("previousGotra") && !bookingItem.isNull("previousGotra")) {
                                                String previousGotra = bookingItem.getString("previousGotra");
                                                product.setDeliveryDate(previousGotra);
                                            } else {
                                                product.setDeliveryDate("");
                                            }
                                            if (bookingItem.has("epoojaType") && !bookingItem.isNull("epoojaType")) {
                                                String epoojaType = bookingItem.getString("epoojaType");
                                                product.setDeliveryTime(epoojaType);
                                            } else {
                                                product.setDeliveryTime("");
                                            }
                                            if (bookingItem.has("isToAddGotraAndName") && !bookingItem.isNull("isToAddGotraAndName")) {
                                                boolean isToAddGotraAndName = bookingItem.getBoolean("isToAddGotraAndName");
                                                product.setCancelable(isToAddGotraAndName);
                                            } else {
                                                product.setCancelable(false);
                                            }
                                            if (bookingItem.has("names") && !bookingItem.isNull("names")) {
                                                String names = bookingItem.getString("names");
                                                product.setPaymentStatus(names);
                                            } else {
                                                product.setPaymentStatus("");
                                            }
                                            if (bookingItem.has("gotra") && !bookingItem.isNull("gotra")) {
                                                String gotra = bookingItem.getString("gotra");
                                                product.setTrackingNumber(gotra);
                                            } else {
                                                product.setTrackingNumber("");
                                            }
                                            if (bookingItem.has("productTypeId") && !bookingItem.isNull("productTypeId")) {
                                                int productTypeId = bookingItem.getInt("productTypeId");
                                                product.setQuantity(productTypeId);
                                            } else {
                                                product.setQuantity(0);
                                            }
                                            if (bookingItem.has("gst") && !bookingItem.isNull("gst")) {
                                                double gst = bookingItem.getDouble("gst");
                                                product.setTotalPrice(gst);
                                            } else {
                                                product.setTotalPrice(0.0);
                                            }
                                            if (bookingItem.has("creationTime") && !bookingItem.isNull("creationTime")) {
                                                long creationTime = bookingItem.getLong("creationTime");
                                                product.setUserId(creationTime);
                                            } else {
                                                product.setUserId(0L);
                                            }
                                            if (bookingItem.has("orderId") && !bookingItem.isNull("orderId")) {
                                                String orderId = bookingItem.getString("orderId");
                                                product.setCartName(orderId);
                                            } else {
                                                product.setCartName("");
                                            }
                                            if (bookingItem.has("productId") && !bookingItem.isNull("productId")) {
                                                long productId = bookingItem.getLong("productId");
                                                product.setProductId(productId);
                                            } else {
                                                product.setProductId(-1L);
                                            }
                                            if (bookingItem.has("isToShowConsultantList") && !bookingItem.isNull("isToShowConsultantList")) {
                                                boolean isToShowConsultantList = bookingItem.getBoolean("isToShowConsultantList");
                                                product.setCod(isToShowConsultantList);
                                            } else {
                                                product.setCod(false);
                                            }
                                            if (bookingItem.has("isChatActive") && !bookingItem.isNull("isChatActive")) {
                                                boolean isChatActive = bookingItem.getBoolean("isChatActive");
                                                product.setCodAvailable(isChatActive);
                                            } else {
                                                product.setCodAvailable(false);
                                            }
                                            if (bookingItem.has("productName") && !bookingItem.isNull("productName")) {
                                                String productName = bookingItem.getString("productName");
                                                product.setCustomerName(productName);
                                            } else {
                                                product.setCustomerName("");
                                            }
                                            if (bookingItem.has("status") && !bookingItem.isNull("status")) {
                                                String status = bookingItem.getString("status");
                                                product.setPaymentMethod(status);
                                            } else {
                                                product.setPaymentMethod("");
                                            }
                                            // Same rule as for All rows: any add-on with isFamily
                                            // true sets selected, which the popup reads as the
                                            // family flag.
                                            JSONArray addonProducts = bookingItem.optJSONArray("addOnProductOrderMappings");
                                            if (addonProducts != null && addonProducts.length() > 0) {
                                                for (int k = 0; k < addonProducts.length(); k++) {
                                                    JSONObject addOnObject = addonProducts.getJSONObject(k);
                                                    if (addOnObject.has("isFamily") && !addOnObject.isNull("isFamily")) {
                                                        if (addOnObject.getBoolean("isFamily")) {
                                                            product.setSelected(true);
                                                        }
                                                    }
                                                }
                                            }
                                            if (bookingItem.has("productTypeName") && !bookingItem.isNull("productTypeName")) {
                                                String productTypeName = bookingItem.getString("productTypeName");
                                                product.setCustomerPhone(productTypeName);
                                            } else {
                                                product.setCustomerPhone("");
                                            }
                                            if (bookingItem.has("productImage") && !bookingItem.isNull("productImage")) {
                                                String productImage = bookingItem.getString("productImage");
                                                product.setCustomerEmail(productImage);
                                            } else {
                                                product.setCustomerEmail("");
                                            }
                                            if (bookingItem.has("templeName") && !bookingItem.isNull("templeName")) {
                                                String templeName = bookingItem.getString("templeName");
                                                product.setDeliveryStatus(templeName);
                                            } else {
                                                product.setDeliveryStatus("");
                                            }
                                            if (bookingItem.has("performDate") && !bookingItem.isNull("performDate")) {
                                                String performDate = bookingItem.getString("performDate");
                                                product.setPerformDate(performDate);
                                            } else {
                                                product.setPerformDate("");
                                            }
                                            if (bookingItem.has("performTime") && !bookingItem.isNull("performTime")) {
                                                String performTime = bookingItem.getString("performTime");
                                                product.setProductImage(performTime);
                                            } else {
                                                product.setProductImage("");
                                            }
                                            if (bookingItem.has("performBy") && !bookingItem.isNull("performBy")) {
                                                String performBy = bookingItem.getString("performBy");
                                                product.setProductDescription(performBy);
                                            } else {
                                                product.setProductDescription("");
                                            }
                                            if (bookingItem.has("pcmId") && !bookingItem.isNull("pcmId")) {
                                                int pcmId = bookingItem.getInt("pcmId");
                                                product.setOrderId(pcmId);
                                            } else {
                                                product.setOrderId(-1L);
                                            }
                                            if (bookingItem.has("askForIntakeForm") && !bookingItem.isNull("askForIntakeForm")) {
                                                boolean askForIntakeForm = bookingItem.getBoolean("askForIntakeForm");
                                                product.setOfferApplied(askForIntakeForm);
                                            } else {
                                                product.setOfferApplied(false);
                                            }  if (bookingItem.has("categoryType") && !bookingItem.isNull("categoryType")) {
                                                String categoryType = bookingItem.getString("categoryType");
                                                product.setOfferText(categoryType);
                                            } else {
                                                product.setOfferText("");
                                            }  if (bookingItem.has("isAddressRequired") && !bookingItem.isNull("isAddressRequired")) {
                                                boolean isAddressRequired = bookingItem.getBoolean("isAddressRequired");
                                                product.setRefundable(isAddressRequired);
                                            } else {
                                                product.setRefundable(false);
                                            }
                                            ProductType.reset(-1L);
                                            productList.add(product);
                                        }
                                        // The raw "type" string is kept in orderStatus together
                                        // with the summary and the item list.
                                        cartData.setOrderStatus(cartObject.getString("type"));
                                        cartData.setSummary(summary);
                                        cartData.setProducts(productList);
                                    }
                                } else if (cartObject.has("type") && !cartObject.isNull("type") && cartObject.getString("type").equalsIgnoreCase("STORE")) {// Shopify store orders
                                    // STORE orders fill a ShippingInfo from "booking" and a list
                                    // of CartItems, which is stored through setCoupons. The
                                    // ShippingInfo gets displayFinancialStatus as customerName,
                                    // createdAtMillis as orderNumber, help as phone, statusPageUrl
                                    // as city and name as state.
                                    if (cartObject.has("booking") && !cartObject.isNull("booking") && cartObject.has("bookingItems") && !cartObject.isNull("bookingItems")) {
                                        JSONObject cartJson = cartObject.getJSONObject("booking");
                                        ShippingInfo shippingInfo = new ShippingInfo();
                                        if (cartJson.has("displayFinancialStatus") && !cartJson.isNull("displayFinancialStatus")) {
                                            String displayFinancialStatus = cartJson.getString("displayFinancialStatus");
                                            shippingInfo.setCustomerName(displayFinancialStatus);
                                        } else {
                                            shippingInfo.setCustomerName("");
                                        }
                                        if (cartJson.has("createdAtMillis") && !cartJson.isNull("createdAtMillis")) {
                                            long createdAtMillis = cartJson.getLong("createdAtMillis");
                                            shippingInfo.setOrderNumber(createdAtMillis);
                                        } else {
                                            shippingInfo.setOrderNumber(0L);
                                        }
                                        // The total price amount and currency code are kept as
                                        // strings in a Location nested inside an Address. The
                                        // Address is set only when currentTotalPriceSet exists,
                                        // and the Location only when shopMoney exists.
                                        if (cartJson.has("currentTotalPriceSet") && !cartJson.isNull("currentTotalPriceSet")) {
                                            ShippingInfo.Address address = new ShippingInfo.Address();
                                            JSONObject currentTotalPriceSetObject = cartJson.getJSONObject("currentTotalPriceSet");
                                            if (currentTotalPriceSetObject.has("shopMoney") && !currentTotalPriceSetObject.isNull("shopMoney")) {
                                                ShippingInfo.Location location = new ShippingInfo.Location();
                                                JSONObject shopMoneyObject = currentTotalPriceSetObject.getJSONObject("shopMoney");
                                                if (shopMoneyObject.has("amount") && !shopMoneyObject.isNull("amount")) {
                                                    String shippingAmount = shopMoneyObject.getString("amount");
                                                    location.setLatitude(shippingAmount);
                                                } else {
                                                    location.setLatitude("");
                                                }
                                                if (shopMoneyObject.has("currencyCode") && !shopMoneyObject.isNull("currencyCode")) {
                                                    String shippingCurrencyCode = shopMoneyObject.getString("currencyCode");
                                                    location.setLongitude(shippingCurrencyCode);
                                                } else {
                                                    location.setLongitude("");
                                                }
                                                address.setLocation(location);
                                            }
                                            shippingInfo.setAddress(address);
                                        }
                                        if (cartJson.has("help") && !cartJson.isNull("help")) {
                                            String help = cartJson.getString("help");
                                            shippingInfo.setPhone(help);
                                        } else {
                                            shippingInfo.setPhone("");
                                        }
                                        if (cartJson.has("statusPageUrl") && !cartJson.isNull("statusPageUrl")) {
                                            String statusPageUrl = cartJson.getString("statusPageUrl");
                                            shippingInfo.setCity(statusPageUrl);
                                        } else {
                                            shippingInfo.setCity("");
                                        }
                                        if (cartJson.has("name") && !cartJson.isNull("name")) {
                                            String name = cartJson.getString("name");
                                            shippingInfo.setState(name);
                                        } else {
                                            shippingInfo.setState("");
                                        }
                                        JSONArray productsArray = cartObject.getJSONArray("bookingItems");
                                        ArrayList<CartItem> productList = new ArrayList<>();
                                        for (int j = 0; j < productsArray.length(); j++) {
                                            JSONObject productObject = productsArray.getJSONObject(j);
                                            CartItem product = new CartItem();
                                            // itemUrl is stored in price, with no default when it
                                            // is missing.
                                            if (productObject.has("itemUrl") && !productObject.isNull("itemUrl")) {
                                                String price = productObject.getString("itemUrl");
                                                product.setPrice(price);
                                            }
                                            // The image url goes into the category name, and a
                                            // category is set whether or not the image is present.
                                            if (productObject.has("image") && !productObject.isNull("image")) {
                                                JSONObject image = productObject.getJSONObject("image");
                                                CartItem.Category category = new CartItem.Category();
                                                if (image.has("url") && !image.isNull("url")) {
                                                    String imageUrl = image.getString("url");
                                                    category.setName(imageUrl);
                                                } else {
                                                    category.setName("");
                                                }
                                                product.setCategory(category);
                                            } else {
                                                CartItem.Category category = new CartItem.Category();
                                                category.setName("");
                                                product.setCategory(category);
                                            }
                                            if (productObject.has("name") && !productObject.isNull("name")) {
                                                String productName = productObject.getString("name");
                                                product.setProductName(productName);
                                            } else {
                                                product.setProductName("");
                                            }
                                            if (productObject.has("quantity") && !productObject.isNull("quantity")) {
                                                int quantity = productObject.getInt("quantity");
                                                product.setQuantity(quantity);
                                            } else {
                                                product.setQuantity(0);
                                            }
                                            if (productObject.has("id") && !productObject.isNull("id")) {
                                                String imageUrl = productObject.getString("id");
                                                product.setImageUrl(imageUrl);
                                            } else {
                                                product.setImageUrl("");
                                            }
                                            productList.add(product);
                                        }
                                        cartData.setCoupons(productList);
                                        cartData.setShippingInfo(shippingInfo);
                                        cartData.setOrderStatus(cartObject.getString("type"));
                                    }
                                }
                                // Added after the type branches, so unknown or incomplete entries
                                // still appear as empty CartData items.
                                cartDataList.add(cartData);
                            }
                            // All entries of a page are appended in one call, which also decides
                            // whether scroll paging continues.
                            appendPurchasedItems(cartDataList, isInitialLoad);
                        }
                    } else if (purchasedItems.isEmpty()) {
                        // A non-success status changes only the empty view, so items already
                        // loaded stay on screen.
                        purchasedEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        purchasedEmptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // If parsing fails partway, the entries already parsed are lost, because
                    // cartDataList is local. Only the loading indicators are cleared.
                    hidePurchasedLoading();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Runs after a response completes, and the empty view is updated here for both
                // success and non-success bodies.
                hidePurchasedLoading();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (purchasedItems.isEmpty()) {
                    purchasedEmptyView.setVisibility(View.VISIBLE);
                } else {
                    purchasedEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable error) {
                // On error the indicators stop, the empty view is left unchanged, and paging stays
                // disabled if a scroll started this load.
                hidePurchasedLoading();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    // Shows the suggested tab progress bar unless swipe refresh already shows one
    private void showSuggestedLoading() {
        if (!swipeRefresh.isRefreshing()) {
            suggestedProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also stops the swipe-refresh spinner, so callers don't need to stop it separately.
     */
    private void hideSuggestedLoading() {
        suggestedProgressBar.setVisibility(View.GONE);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    // Shows the purchased tab progress bar unless swipe refresh already shows one
    private void showPurchasedLoading() {
        if (!swipeRefresh.isRefreshing()) {
            purchasedProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePurchasedLoading() {
        purchasedProgressBar.setVisibility(View.GONE);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    // Replaces the list on an initial load, otherwise appends the next page
    private void appendSuggestedItems(ArrayList<CallDetails> newItems, boolean isInitialLoad) {
        // An initial load swaps the whole list. It reports the old rows as removed and the new
        // ones as inserted; for example, 5 old and 7 new rows give removed(0,5) and inserted(0,7).
        // Otherwise the new rows go after the existing ones; for example, 7 old and 7 new rows
        // give inserted(7,7).
        int previousSize = suggestedItems.size();
        if (isInitialLoad) {
            suggestedItems.clear();
            suggestedItems.addAll(newItems);
            suggestedAdapter.notifyItemRangeRemoved(0, previousSize);
            suggestedAdapter.notifyItemRangeInserted(0, newItems.size());
        } else {
            suggestedItems.addAll(newItems);
            suggestedAdapter.notifyItemRangeInserted(previousSize, newItems.size());
        }
    }

    /**
     * Passes its arguments straight on; the page number comes from allPageNo, not from a
     * parameter.
     */
    private void loadSuggestedPage(boolean isInitialLoad, boolean isPullToRefresh) {
        fetchSuggestedRemedies(isInitialLoad, isPullToRefresh);
    }

    // An empty page stops further paging of purchased orders
    private void appendPurchasedItems(ArrayList<CartData> newItems, boolean isInitialLoad) {
        if (newItems.isEmpty()) {
            purchasedHasMore = false;
        } else {
            // Any non-empty page turns scroll paging back on.
            purchasedHasMore = true;
        }

        int previousSize = purchasedItems.size();

        // Same replace-or-append notification scheme as appendSuggestedItems.
        if (isInitialLoad) {
            purchasedItems.clear();
            purchasedItems.addAll(newItems);
            purchasedAdapter.notifyItemRangeRemoved(0, previousSize);
            purchasedAdapter.notifyItemRangeInserted(0, newItems.size());
        } else {
            purchasedItems.addAll(newItems);
            purchasedAdapter.notifyItemRangeInserted(previousSize, newItems.size());
        }
    }

    /**
     * The cursor argument goes straight through to fetchPurchasedHistory.
     */
    private void loadPurchasedPage(boolean isInitialLoad, Long orderCreationTime) {
        fetchPurchasedHistory(isInitialLoad, orderCreationTime);
    }

    /**
     * The empty view is set from the size before clearing. The list is then cleared and refetched,
     * and parseAllHistory sets the empty view again once the response arrives.
     */
    private void onAllTabClick(View v) {
        currentFilter = filterAll;
        setTabHighlight(allTab, suggestedTab, purchasedTab);
        showTabContent(allTabLayout, suggestedTabLayout, purchasedTabLayout);
        if (allItems.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        allItems.clear();
        allAdapter.notifyDataSetChanged();
        fetchAllHistory();
    }

    /**
     * No refetch here: the tab shows the pages already loaded, and the empty view follows their
     * count.
     */
    private void onSuggestedTabClick(View v) {
        currentFilter = filterSuggested;
        setTabHighlight(suggestedTab, allTab, purchasedTab);
        showTabContent(suggestedTabLayout, allTabLayout, purchasedTabLayout);
        if (suggestedItems.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap fetches from the stored cursor with isInitialLoad false, so the next page is
     * appended to the list already shown.
     */
    private void onPurchasedTabClick(View v) {
        currentFilter = filterPurchased;
        setTabHighlight(purchasedTab, allTab, suggestedTab);
        showTabContent(purchasedTabLayout, allTabLayout, suggestedTabLayout);
        fetchPurchasedHistory(false, orderCreationTime);
    }

    /**
     * The chosen tab gets the gradient background and dark text, and the other two get the
     * disabled background and muted text. Nothing changes without a context.
     */
    private void setTabHighlight(TextView selectedTab, TextView tab1, TextView tab2) {
        if (context == null) return;
        selectedTab.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_button_with_ripple_more_rounded));
        tab1.setBackground(ContextCompat.getDrawable(context, R.drawable.background_wallet_disable));
        tab2.setBackground(ContextCompat.getDrawable(context, R.drawable.background_wallet_disable));
        selectedTab.setTextColor(ContextCompat.getColor(context, R.color.textColorBlackNew));
        tab1.setTextColor(ContextCompat.getColor(context, R.color.wallet_txn_txt_color));
        tab2.setTextColor(ContextCompat.getColor(context, R.color.wallet_txn_txt_color));
    }

    /**
     * One layout is made visible and the other two are hidden, so only one tab's content shows at
     * a time.
     */
    private void showTabContent(RelativeLayout onContent, RelativeLayout offContent1, RelativeLayout offContent2) {
        onContent.setVisibility(View.VISIBLE);
        offContent1.setVisibility(View.GONE);
        offContent2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The delete_history view is the only one init registers with this listener. The confirm
        // dialog cannot be cancelled, so one of its two buttons has to close it.
        if (v.getId() == R.id.delete_history) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            builder.setMessage(getResources().getString(R.string.shop_delete_pop));
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), (dialog, ID) -> onConfirmClearHistory(dialog, ID)).setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, ID) -> onCancelClicked(dialog, ID));
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    private void onConfirmClearHistory(DialogInterface dialog, int ID) {
        // The dialog is closed first, then the clear-history DELETE is sent, which shows a loader.
        dialog.cancel();
        assignService();
    }

    private static void onCancelClicked(DialogInterface dialog, int ID) {
        dialog.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied. The
        // fragment attaches the view when it is returned.
        rootView = inflater.inflate(R.layout.cart_order_history, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // These preferences supply the user id, auth token, app version and language used by every
        // request.
        prefs = requireActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        // Retrofit builds the implementation of ApiEndPointInterface used by
        // fetchPurchasedHistory.
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // Read once per view creation, so an id change after this is only seen by code that reads
        // prefs directly.
        userId = prefs.getLong("id", -1);
        cleverTap = CleverTapAPI.getDefaultInstance(getActivity());

        // A fragment instance can outlive its view, so the lists and paging counters are reset
        // before init starts fresh loads into them.
        allItems.clear();
        purchasedItems.clear();
        purchasedItems.clear();
        purchasedPageNo = 0;
        purchasedTotalPages = 0;
        refreshPending = true;
        suggestedItems.clear();
        allPageNo = 0;
        totalPages = 0;
        allHasMore = true;
        // init runs last because it needs prefs, apiService, userId and cleverTap to be set.
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass; no visibility-based loading happens here.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
