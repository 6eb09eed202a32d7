/*
 * Shows a paged list of chats fetched from the server, reloaded on resume and by pull-to-refresh
 * and extended page by page as the user scrolls. loadChats sends a GET for the current pageNo,
 * turns each JSON entry into a ChatSettings, appends it to chatList and advances pageNo while
 * totalPages allows. The scroll listener, onResume and refreshChats reset or drive pageNo,
 * hasMorePages and totalPages, which all these paths share. An item's delete action runs
 * assignChat, which POSTs the chat id and removes the entry on success. Both requests carry the
 * same headers, read from the userdetail preferences.
 */
package app.assistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.GlobalSearchActvity;
import com.calritro.adapters.AssistantChatListAdapter;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.ChatSettings;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantChatListFragment extends Fragment implements View.OnClickListener {

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based page index sent with the next load; reset to 0 by onResume and refreshChats and
     * advanced by a successful response.
     */
    int pageNo = 0;
    /**
     * Layout metrics captured on each downward scroll to detect that the last item is on screen.
     */
    int firstVisiblePosition, visibleItemCount, totalItemCount;
    private AssistantChatListAdapter adapter;
    /**
     * Raw list of ChatSettings handed to the adapter in initViews; each change here is followed by
     * notifyDataSetChanged so the list and the view stay in step.
     */
    private ArrayList chatList = new ArrayList();
    private SharedPreferences prefs;
    private TextView noDataText;
    /**
     * Page count reported by the last response, compared with pageNo to decide whether more pages
     * remain.
     */
    int totalPages = 1;
    /**
     * Gate for scroll-triggered loading: cleared before each scroll load so one bottom reach
     * starts only one request, and set again by the response or the error handlers.
     */
    private boolean hasMorePages = false;
    private Context context;

    /**
     * Supplies the Context used by assignChat for its loader, string and toast; it must be set
     * before any item action runs, since assignChat dereferences it.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // Only the create-chat control is wired to this listener, in initViews; it opens the
        // global search screen.
        if (view.getId() == R.id.new_create_chat) {
            Intent intent = new Intent(getActivity(), GlobalSearchActvity.class);
            startActivity(intent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the XML root are not applied against
        // the container.
        View view = inflater.inflate(R.layout.assistant_chat_list_window, null);
        initViews(view);
        // Preferences must be ready before onResume, whose loadChats reads the user id and headers
        // from them.
        prefs = getActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onResume() {
        // Each return to the fragment restarts from page 0 with an emptied list; the adapter is
        // notified only if it exists.
        pageNo = 0;
        totalPages = 1;
        chatList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        loadChats();
        super.onResume();
    }

    /**
     * Asks the server to assign the chat at the given list position and drops it from the list on
     * success. The chat object is read before the request, and the URL carries its id with the
     * stored user id (-1 when absent) and the app and business ids.
     */
    private void assignChat(final int position){
        final ChatSettings chat = (ChatSettings) chatList.get(position);
        String assignUrl = AppConstants.ASSIGN_CHAT_URL + "?chatId=" + chat.getUserId() + "&userId=" + prefs.getLong("id", -1) +"&appId="+ AppConstants.APP_ID
                +"&businessId="+ AppConstants.BUSINESS_ID;
        Utilities.ignoreConfigValueTwo("assign",assignUrl);
        // Uses the context set through setContext, not getActivity, for the loader.
        LoaderDialogHelper.showLoader(context,context.getString(R.string.loading_dialogue));
        StringRequest sr = new StringRequest(Request.Method.POST, assignUrl, response -> {
            LoaderDialogHelper.dismissLoader();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Status is compared case-insensitively; any other status shows the server's
                // reason as a toast and leaves the list unchanged.
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    // Because chat is typed ChatSettings this calls remove(Object), removing the
                    // captured entry rather than whatever now sits at position.
                    chatList.remove(chat);
                    adapter.notifyDataSetChanged();
                    // Removing the last chat shows the empty-state text.
                    if (chatList.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                } else {
                    Utilities.showShortToast(context,jsonObject.getString("reason"));
                }

            } catch (JSONException e) {
                // A malformed body is only logged; the loader was already dismissed above.
                e.printStackTrace();
            }
        }, error -> {
            // A network failure only hides the loader; the chat stays in the list.
            LoaderDialogHelper.dismissLoader();
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Missing preferences become empty strings, and a missing user id becomes -1.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTHORIZATION_KEY, ""));
                headers.put("id", ""+prefs.getLong("id",-1));
                headers.put("app_id", ""+AppConstants.APP_ID);
                headers.put("business_id", ""+AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // 60 second timeout with zero retries, so the POST is sent at most once per tap.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(sr);

    }


    /**
     * Requests page pageNo of the user's chats, ten per page, and appends the parsed entries to
     * chatList; when the swipe-refresh spinner is active the list is cleared first so the refresh
     * replaces rather than extends it.
     */
    private void loadChats() {
        LoaderDialogHelper.showLoader(getActivity(),getString(R.string.report_loading_txt));
        String url = AppConstants.CHAT_LIST_URL + "?userId=" + prefs.getLong("id", -1) + "&pageNo=" + pageNo + "&pageSize=" + 10;
        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest sr = new StringRequest(Request.Method.GET, url.trim(),
                response -> {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String json = response.toString();
                        // If the server reports more pages than the index just requested, more may
                        // follow and pageNo advances for the next scroll load. Example: totalPages
                        // 3 after requesting page 0 sets hasMorePages true and pageNo 1; once
                        // totalPages is not above pageNo, the gate closes and scrolling stops
                        // loading.
                        totalPages = jsonObject.getInt("totalPages");
                        if (totalPages > pageNo) {
                            hasMorePages = true;
                            String res = hasMorePages + "";
                            pageNo++;

                        } else {
                            hasMorePages = false;
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("content");
                        List temList = new ArrayList();
                        // Each entry becomes a ChatSettings; absent or null text and flag fields
                        // get "", false or "No message" defaults, while absent numeric fields are
                        // left unset.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChatSettings chatSetting = new ChatSettings();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            if (jsonObject1.has("consultantName") && !jsonObject1.isNull("consultantName")) {
                                chatSetting.setLastMessage(jsonObject1.getString("consultantName"));
                            } else {
                                chatSetting.setLastMessage("");
                            }


                            if (jsonObject1.has("consultantPic") && !jsonObject1.isNull("consultantPic")) {
                                chatSetting.setPreview(jsonObject1.getString("consultantPic"));
                            } else {
                                chatSetting.setPreview("");
                            }

                            if (jsonObject1.has("consultantId") && !jsonObject1.isNull("consultantId")) {
                                chatSetting.setLastMessageAt(jsonObject1.getLong("consultantId"));
                            }

                            if (jsonObject1.has("isMuteByUser") && !jsonObject1.isNull("isMuteByUser")) {
                                chatSetting.setEnabled(jsonObject1.getBoolean("isMuteByUser"));
                            } else {
                                chatSetting.setEnabled(false);
                            }

                            if (jsonObject1.has("isBlockByUser") && !jsonObject1.isNull("isBlockByUser")) {
                                chatSetting.setMuted(jsonObject1.getBoolean("isBlockByUser"));
                            } else {
                                chatSetting.setMuted(false);
                            }

                            if (jsonObject1.has("pinnedMessage") && !jsonObject1.isNull("pinnedMessage")) {
                                chatSetting.setNickname(jsonObject1.getString("pinnedMessage"));
                            } else {
                                chatSetting.setNickname("");
                            }

                            if (jsonObject1.has("lastMessageType") && !jsonObject1.isNull("lastMessageType")) {
                                chatSetting.setSender(jsonObject1.getString("lastMessageType"));
                            } else {
                                chatSetting.setSender("");
                            }

                            if (jsonObject1.has("lastMessageTime") && !jsonObject1.isNull("lastMessageTime")) {
                                chatSetting.setRoomId(jsonObject1.getLong("lastMessageTime"));
                            }

                            if (jsonObject1.has("noOfUnreadMessage") && !jsonObject1.isNull("noOfUnreadMessage")) {
                                chatSetting.setUnreadCount(jsonObject1.getLong("noOfUnreadMessage"));
                            }

                            if (jsonObject1.has("lastMessage") && !jsonObject1.isNull("lastMessage")) {
                                chatSetting.setAvatarUrl(jsonObject1.getString("lastMessage"));
                            } else {
                                chatSetting.setAvatarUrl("No message");
                            }

                            if (jsonObject1.has("id") && !jsonObject1.isNull("id")) {
                                chatSetting.setUserId(jsonObject1.getLong("id"));
                            }

                            temList.add(chatSetting);
                        }
                        // Clearing happens only after parsing succeeds, so a failed refresh keeps
                        // the old entries on screen.
                        if (swipeRefresh.isRefreshing()) {
                            chatList.clear();
                            swipeRefresh.setRefreshing(false);
                        }

                        chatList.addAll(temList);
                        adapter.notifyDataSetChanged();

                        // The empty-state text is toggled after every page so it reflects the
                        // combined list.
                        if (chatList.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // On a parse failure the spinner is hidden and the scroll gate is
                        // recomputed from the current counters so a later scroll can try again.
                        e.printStackTrace();
                        hasMorePages = totalPages > pageNo;
                        swipeRefresh.setRefreshing(false);
                    }

                },
                error -> {
                    // A network error leaves the list as it was and only clears the loader and
                    // spinner. hasMorePages is recomputed so a later scroll can retry the load.
                    LoaderDialogHelper.dismissLoader();
                    hasMorePages = totalPages > pageNo;
                    String json = error.toString();
                    swipeRefresh.setRefreshing(false);
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Headers are rebuilt for each request from current preferences, so a changed
                // token or language applies to the next load.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTHORIZATION_KEY, ""));
                headers.put("id", ""+prefs.getLong("id",-1));
                headers.put("app_id", ""+AppConstants.APP_ID);
                headers.put("business_id", ""+AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));


                return headers;
            }
        };
        // Same single-attempt 60 second policy as assignChat.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(sr);
    }


    /**
     * Wires the create button, list, adapter, scroll paging and pull-to-refresh; it runs before
     * prefs is assigned, and the listeners registered here read prefs only when they fire.
     */
    private void initViews(View view) {

        ((RelativeLayout) view.findViewById(R.id.new_create_chat)).setOnClickListener(this);
        noDataText = view.findViewById(R.id.no_data_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AssistantChatListAdapter(getActivity(), chatList);
        // The adapter's delete action is routed to assignChat with the tapped position.
        adapter.setItemClickListener(new AssistantChatListAdapter.ClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                assignChat(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    // Recycle view scrolling downwards...
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Loads more only when the gate is open and the last item is on screen.
                    // Example: 6 children visible from position 4 with 10 items gives 10 >= 10, so
                    // the next page loads.
                    if (hasMorePages) {
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                            // The gate closes before loading so further scroll events during the
                            // request do not start duplicate loads.
                            hasMorePages = false;
                            loadChats();
                        }
                    }

                }
            }
        });

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> refreshChats());
    }

    /**
     * Pull-to-refresh restarts at page 0 without clearing the list yet; loadChats clears it when
     * the response arrives because the spinner is then active. hasMorePages is opened so paging
     * works again after a refresh.
     */
    private void refreshChats() {
        pageNo = 0;
        hasMorePages = true;
        totalPages = 1;
        loadChats();
    }

}
