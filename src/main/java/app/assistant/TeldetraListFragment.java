/*
 * Builds its whole view in code: a RecyclerView inside a SwipeRefreshLayout, with a centred
 * empty-state text layered over it in a FrameLayout. It fills the list from a paged GET request
 * sent through Volley. The orders list is shared with the adapter, so each response appends to it
 * and then notifies the adapter. pageNumber, hasMore and loading gate paging together: reload
 * resets them and starts at page 0, the scroll listener asks for more only while hasMore is set
 * and no request is in flight, and each response clears loading. Row buttons call back into this
 * fragment, which starts other activities.
 */
package app.assistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.calritro.adapters.CallHistoryAdapter;
import com.calritro.controller.AppController;
import com.calritro.models.TeldetraProfile;
import com.calritro.utils.AppConstants;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The call-history tab of the wallet screen: the user's call orders, newest first, one page at a
 * time. Pulling down reloads from the first page; scrolling to the end loads the next one.
 */
public class TeldetraListFragment extends Fragment implements CallHistoryAdapter.OnChatButtonListener,
        CallHistoryAdapter.OnSendImageClick, CallHistoryAdapter.OnLoyalmemebrshipListener {

    private static final int PAGE_SIZE = 15;

    private Context context;
    private SharedPreferences preferences;
    private final ArrayList<TeldetraProfile> orders = new ArrayList<>();
    private CallHistoryAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noDataText;
    /**
     * The page to ask for next, starting at 0. It advances only after a page that returned rows.
     */
    private int pageNumber = 0;
    /**
     * This is false once a page comes back empty or fails to parse, and it stays false until
     * reload.
     */
    private boolean hasMore = true;
    /**
     * This is true while a request is in flight, so scroll events cannot send a second request for
     * the same page.
     */
    private boolean loading = false;

    /**
     * A context set here before the view is created is used instead of the fragment's own.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = requireContext();
        }
        // These preferences supply the user id, auth token and language that the request and its
        // headers read.
        preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        FrameLayout root = new FrameLayout(context);
        swipeRefresh = new SwipeRefreshLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same orders list, so notifyDataSetChanged after each change is
        // what updates the rows.
        adapter = new CallHistoryAdapter(this, context, orders, this, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last row is on screen.
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= orders.size() - 1) {
                    fetchCallOrders();
                }
            }
        });
        swipeRefresh.addView(recyclerView);
        swipeRefresh.setOnRefreshListener(this::reload);
        root.addView(swipeRefresh);

        noDataText = new TextView(context);
        noDataText.setGravity(Gravity.CENTER);
        noDataText.setText(context.getString(com.beldatix.calritro.R.string.no_chat_found));
        noDataText.setVisibility(View.GONE);
        root.addView(noDataText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 0, so the list never keeps stale pages
        // across a pause.
        reload();
    }

    private void reload() {
        pageNumber = 0;
        hasMore = true;
        orders.clear();
        // The cleared list is shown at once, so old rows disappear while the first page loads.
        adapter.notifyDataSetChanged();
        fetchCallOrders();
    }

    private void fetchCallOrders() {
        loading = true;
        // With no stored id the userId is sent as -1. The first page asks for
        // pageSize=15&pageNumber=0.
        String url = AppConstants.ORDER_HISTORY_URL + "?userId=" + preferences.getLong("id", -1)
                + "&serviceId=" + AppConstants.CALL_SERVICE_ID + "&appId=" + AppConstants.APP_ID
                + "&businessId=" + AppConstants.BUSINESS_ID + "&source=CALL_HISTORY&pageSize=" + PAGE_SIZE
                + "&pageNumber=" + pageNumber;
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            loading = false;
            // The pull-down spinner is stopped on success here and on error below.
            swipeRefresh.setRefreshing(false);
            try {
                JSONObject data = new JSONObject(response).getJSONObject("data");
                JSONArray content = data.getJSONArray("consultantListResponseList");
                Gson gson = new Gson();
                for (int i = 0; i < content.length(); i++) {
                    orders.add(gson.fromJson(content.getJSONObject(i).toString(), TeldetraProfile.class));
                }
                // An empty page ends paging until the list is reloaded.
                hasMore = content.length() > 0;
                // The page number moves on only when rows arrived. An empty page keeps the number
                // and ends paging.
                if (hasMore) {
                    pageNumber++;
                }
                adapter.notifyDataSetChanged();
                noDataText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // If parsing fails, paging stops, but rows already added from this response stay
                // in the list.
                hasMore = false;
                adapter.notifyDataSetChanged();
                noDataText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, error -> {
            // A network error clears loading but leaves hasMore and pageNumber unchanged, so the
            // next scroll to the end asks for the same page again.
            loading = false;
            swipeRefresh.setRefreshing(false);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The headers are read from preferences when the request is sent, and a missing
                // token or language goes out as an empty string.
                headers.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // The request waits up to 60 seconds and is made once, with zero retries.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /** A tap on a row's chat button opens the list of astrologers to chat with. */
    @Override
    public void onChatButtonClick(TeldetraProfile callOrder, int position) {
        // The tapped order and its position are not used, so every row opens the same list.
        startActivity(new android.content.Intent(context,
                com.calritro.chatModule.ChatAstrologerlistActivity.class));
    }

    /** An in-progress call's row opens the image history, where images are shared into the call. */
    @Override
    public void onSendImageClick(TeldetraProfile callOrder) {
        android.content.Intent intent = new android.content.Intent(context,
                com.calritro.activities.ShowImageHistoryActivity.class);
        intent.putExtra("orderId", callOrder.getCallCount());
        intent.putExtra("IsCallInProgress", true);
        intent.putExtra("isImageSharedAllowed", true);
        // The result comes back to this fragment under request code 15.
        startActivityForResult(intent, 15);
    }
}
