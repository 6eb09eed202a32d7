/*
 * Lists the signed-in user's support tickets page by page, and lets the user open a new support
 * chat or delete every ticket after confirming. onCreateView sends an analytics event, wires the
 * views and fetches a support mobile number. initViews sends users without a stored id to a login
 * screen. Every onResume clears the list and loads page 0, scrolling to the end loads the next
 * page, and pull-to-refresh reloads from page 0 and replaces the rows. Paging state (pageNumber,
 * totalPages, hasMorePages) and the tickets list are shared by loadTickets, reloadTickets,
 * onResume and deleteTickets. Each request goes through the app-wide Volley queue with a 60 second
 * timeout and no retries.
 */
package app.assistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.AutmatedMessageActivity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.support.Ticket;
import app.support.TicketListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportChatFragment extends Fragment implements View.OnClickListener {
    /**
     * pageNumber is the page the next loadTickets call requests; a response advances it while the
     * server's totalPages exceeds it. totalPages holds the count from the last response.
     */
    int pageNumber = 0, totalPages = 1;
    /**
     * Replaced by fetchUserMobile only when its response carries a non-null mobile.
     */
    String userMobile = "+910000000000";
    /**
     * Filled from the installed package's versionName each time openSupportChat runs; the request
     * headers read the version from the app_version preference instead.
     */
    private String appVersion;
    /**
     * Read from preferences in initViews; fetchUserMobile URL-encodes it into its query, so
     * initViews must run first.
     */
    String timeZone = "";
    private RelativeLayout newTicketLayout;
    private SharedPreferences preferences;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TicketListAdapter ticketAdapter;
    /**
     * The adapter is built over this same list, so clearing or adding here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    private final ArrayList<Ticket> tickets = new ArrayList<Ticket>();
    private Tracker analytics;
    /**
     * hasOpenTicket turns true when any loaded ticket is OPEN or UNASSIGNED, and onResume resets
     * it. hasMorePages gates scroll-triggered loads: it is cleared before a load and set again by
     * a response that reports more pages.
     */
    private boolean hasOpenTicket = false, hasMorePages = true;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Only set through setContext; openSupportChat uses it for the package manager and the toast,
     * so it must be set before the new-ticket button is tapped.
     */
    private Context context;
    private TextView noDataText;
    TextView deleteTicketButton;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Assigned in onCreate only when an activity is present; onClick pushes events through it.
     */
    private CleverTapAPI cleverTap;

    // Constructor
    public SupportChatFragment() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // Utility method to initialize the view components
    private void initViews(View view) {
        this.noDataText = view.findViewById(R.id.no_data_text);
        this.deleteTicketButton = view.findViewById(R.id.delete_ticket);
        deleteTicketButton.setOnClickListener(this);
        // An id of -1 (the default) means no user is stored. The login screen is picked by a
        // preference flag and started with NEW_TASK and CLEAR_TASK so the old stack is dropped.
        // The hosting activity then finishes, while the rest of initViews still runs.
        this.preferences = getActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        if (preferences.getLong("id", -1) == -1) {
            if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                Intent loginActivity = new Intent(getActivity(), AuthActivity.class);
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginActivity);
            } else {
                Intent loginActivity = new Intent(getActivity(), NewPhoneNumberLogin.class);
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginActivity);
            }
            getActivity().finish();
        }
        this.timeZone = preferences.getString("user_time_zone", "");
        this.newTicketLayout = view.findViewById(R.id.new_add_ticket);
        newTicketLayout.setOnClickListener(this);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        // The field's declared type is LinearLayoutManager, which the scroll listener needs for
        // findFirstVisibleItemPosition.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        this.layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(layoutManager);
        this.ticketAdapter = new TicketListAdapter(getActivity(), tickets);
        recyclerView.setAdapter(ticketAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger loading the next page.
                if (dy > 0) // check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (hasMorePages) {
                        // The end is reached when the visible rows reach the total count. Example:
                        // 10 items, first visible at 6, 4 visible gives 6 + 4 = 10 >= 10, so the
                        // next page loads. Clearing hasMorePages first stops the scroll events
                        // that keep arriving from firing duplicate requests.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            hasMorePages = false;
                            loadTickets();
                        }
                    }
                }
            }
        });
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh restarts from page 0. The spinner stays on until loadTickets' response,
        // which uses it as the signal to replace rows rather than append them.
        swipeRefresh.setOnRefreshListener(this::reloadTickets);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_add_ticket) {
            cleverTap.pushEvent("Customer_support_chat_support");
            openSupportChat();
        } else if (v.getId() == R.id.delete_ticket) {
            cleverTap.pushEvent("Customer_support_delete_tickets");
            // Non-cancelable, so the dialog closes only through its buttons; only the positive
            // button calls deleteTickets.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.ticket_delete_pop));
            builder.setCancelable(false)
                    .setPositiveButton(
                            getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    deleteTickets();
                                }
                            })
                    .setNegativeButton(
                            getResources().getString(com.stripe.android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity cleverTap stays null, and onClick then has no instance to push
        // events to.
        if(getActivity()==null){
            return;
        }
        cleverTap = CleverTapAPI.getDefaultInstance(getActivity());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view is only attached by the fragment host after
        // this returns.
        rootView = inflater.inflate(R.layout.support_chat_fragment, null);
        String TAG = AppConstants.TAG;
        Tracker tracker = ((AppController) getActivity().getApplication()).getGlobalTracker();
        this.analytics = tracker;
        // Sends one "Action"/"Share" analytics event each time the view is created, with
        // advertising-id collection switched on first.
        analytics.enableAdvertisingIdCollection(true);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        analytics.send(builder.setCategory("Action").setAction("Share").build());

        // initViews must come before fetchUserMobile: it loads preferences and timeZone, which the
        // mobile request reads.
        initViews(rootView);
        fetchUserMobile();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging and empties the list so each return to the screen starts from page 0.
        // hasMorePages stays false until the first response decides whether scrolling may load
        // more.
        this.pageNumber = 0;
        this.totalPages = 1;
        this.hasMorePages = false;
        this.hasOpenTicket = false;
        tickets.clear();
        ticketAdapter.notifyDataSetChanged();
        loadTickets();
        super.onResume();
    }

    private void openSupportChat() {
        // Any failure here is only printed, and appVersion keeps its previous value.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only userId, appId and businessId are sent as query values. The server answers with a
        // status and, on failure, flags or a reason.
        String URL_CreateDirectTicket = AppConstants.CREATE_TICKET_URL + "?userId="
                + preferences.getLong("id", -1) + "&appId="
                + AppConstants.APP_ID + "&businessId="
                + AppConstants.BUSINESS_ID;

        Utilities.printLog("url", URL_CreateDirectTicket);
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, URL_CreateDirectTicket,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has detached, and starting
                        // activities without one would throw.
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // SUPPORT_LAYER_HIDE defaults to true, so without a stored value
                                // the automated-message screen opens instead of the chat window.
                                if (preferences.getBoolean("SUPPORT_LAYER_HIDE", true)) {
                                    Intent intent = new Intent(getActivity(), AutmatedMessageActivity.class);
                                    intent.putExtra("id", -1);
                                    intent.putExtra("heading","");
                                    startActivity(intent);
                                } else {
                                    Intent intent2 = new Intent(getActivity(), UserChatWindowActivity.class);
                                    intent2.putExtra("chatId", -1);
                                    startActivity(intent2);
                                }
                            } else {
                                // Failures are checked in order: an already open chat shows the
                                // open-ticket dialog, then a block shows the blocked dialog, and
                                // any other failure toasts the server's reason. A missing reason
                                // throws and is only printed.
                                if (jsonObject.has("isChatOpen") && jsonObject.optBoolean("isChatOpen", false)) {
                                    Utilities.showOpenTicketDialog(getActivity());
                                } else if (jsonObject.has("blockStatus") && jsonObject.optBoolean("blockStatus", false)) {
                                    Utilities.showBlockTicketDialog(getActivity());
                                } else {
                                    Toast.makeText(context, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored here, so the tap produces no visible result.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            // Sends the stored auth token, user id, app and business ids, app version and
            // language; the ticket list and delete requests send the same set.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", preferences.getLong("id", -1) + "");
                params.put("app_id", String.valueOf(AppConstants.APP_ID));
                params.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                params.put("version", preferences.getString("app_version", ""));
                params.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        // 60 000 ms timeout, 0 retries, backoff multiplier 1: one attempt only.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));

        AppController.getInstance()
                .addToRequestQueue(jsonRequest);
    }

    private void fetchUserMobile() {
        // UTF-8 is a charset every Java runtime must support, so the encoding exception is not
        // expected and URL_UserMobile is set before trim is called.
        String URL_UserMobile = null;
        try {
            URL_UserMobile = AppConstants.SUPPORT_MOBILE_URL
                    + "?businessId="
                    + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&timezone="
                    + URLEncoder.encode("" + timeZone, "UTF-8") + "&type="
                    + URLEncoder.encode("user", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The loader is dismissed in both the success and error listeners, so any completed
        // request closes it.
        LoaderDialogHelper.showLoader(getActivity(), getString(R.string.ticket_please_waiy));
        Utilities.printLog("url", URL_UserMobile);

        StringRequest jsonRequest = new StringRequest(Request.Method.GET, URL_UserMobile.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns a nested object as its JSON text, so this parses
                            // "data" whether the server sends it as an object or as an encoded
                            // string.
                            JSONObject data = new JSONObject((jsonObject.getString("data")));
                            // An absent or JSON-null mobile leaves the default number in place.
                            if (data.has("mobile") && !data.isNull("mobile")) {
                                userMobile = data.getString("mobile");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // Unlike the other requests, this one sends no Authorization or user id header.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app_id", String.valueOf(AppConstants.APP_ID));
                params.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                params.put("version", preferences.getString("app_version", ""));
                params.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));

        AppController.getInstance()
                .addToRequestQueue(jsonRequest);

    }

    // Reload tickets
    private void reloadTickets() {
        // Unlike onResume, this leaves the current rows visible; loadTickets' response clears them
        // only because the refresh spinner is still active.
        this.pageNumber = 0;
        this.hasMorePages = true;
        this.totalPages = 1;
        loadTickets();
    }

    private void loadTickets() {
        LoaderDialogHelper.showLoader(getActivity(), getString(R.string.report_loading_txt));
        // Page size is fixed at 10; pageNumber picks which page of 10 the server returns.
        String URL_TicketList = AppConstants.TICKET_LIST_URL + "?userId="
                + preferences.getLong("id", -1) + "&pageno="
                + pageNumber + "&pagesize=" + 10;
        Utilities.printLog("url", URL_TicketList);

        StringRequest jsonRequest = new StringRequest(Request.Method.GET, URL_TicketList.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        // The response can arrive after the fragment has detached, when its
                        // string lookups below would throw.
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Paging advances before any ticket is parsed. Example: requesting
                            // page 0 with totalPages 3 sets pageNumber to 1 and re-enables scroll
                            // loading. A response whose pageNumber equals totalPages stops further
                            // loads.
                            totalPages = jsonObject.getInt("totalPages");
                            if (totalPages > pageNumber) {
                                hasMorePages = true;
                                pageNumber++;
                            } else {
                                hasMorePages = false;
                            }
                            JSONArray contentObject = jsonObject
                                    .getJSONArray("content");

                            //Merge new List with previous list
                            ArrayList<Ticket> ticketList = new ArrayList<>();

                            // Rows are collected into a separate list first, so a parse failure
                            // midway adds none of this page's tickets.
                            for (int i = 0; i < contentObject.length(); i++) {
                                Ticket ticket = new Ticket();
                                JSONObject jobject = contentObject
                                        .getJSONObject(i);
                                // optString yields an empty string for a missing status, so this
                                // check never throws; a match on either status marks that an open
                                // ticket exists.
                                if (jobject.optString("chatStatus")
                                        .equalsIgnoreCase("OPEN") || jobject.optString("chatStatus")
                                        .equalsIgnoreCase("UNASSIGNED")) {
                                    hasOpenTicket = true;
                                }
                                // Optional fields fall back to defaults: status to the localized
                                // "open" text, last message to the localized "no message" text,
                                // heading to an empty string, and unread count to 0.
                                if (jobject.has("chatStatus") && !jobject.isNull("chatStatus"))
                                    ticket.setChatStatus(jobject.getString("chatStatus"));
                                else
                                    ticket.setChatStatus(getString(R.string.ticket_status_open));
                                // creationtime and id are required. Without them a JSONException
                                // aborts the whole page even though pageNumber has already
                                // advanced.
                                ticket.setCreationTime(jobject.getLong("creationtime"));
                                ticket.setId(jobject.getLong("id"));
                                if (jobject.has("lastMessage") && !jobject.isNull("lastMessage"))
                                    ticket.setLastMessage(jobject.getString("lastMessage"));
                                else
                                    ticket.setLastMessage(getString(R.string.ticket_no_message));

                                if (jobject.has("chatHeading") && !jobject.isNull("chatHeading"))
                                    ticket.setChatHeading(jobject.getString("chatHeading"));
                                else
                                    ticket.setChatHeading("");

                                if (jobject.has("noOfUnreadMessage") && !jobject.isNull("noOfUnreadMessage"))
                                    ticket.setUnreadCount(jobject.getInt("noOfUnreadMessage"));
                                else
                                    ticket.setUnreadCount(0);

                                // -1 marks a missing time, and adminId below uses the same
                                // convention.
                                if (jobject.has("lastMessageTime") && !jobject.isNull("lastMessageTime"))
                                    ticket.setLastMessageTime(jobject.getLong("lastMessageTime"));
                                else
                                    ticket.setLastMessageTime(-1);

                                if (jobject.has("isToHideReopen") && !jobject.isNull("isToHideReopen"))
                                    ticket.setHideReopen(jobject.getBoolean("isToHideReopen"));
                                else
                                    ticket.setHideReopen(false);

                                if (jobject.has("adminId") && !jobject.isNull("adminId"))
                                    ticket.setAdminId(jobject.getLong("adminId"));
                                else
                                    ticket.setAdminId(-1);

                                // Tickets without a messageType are treated as "TEXT".
                                if (jobject.has("messageType") && !jobject.isNull("messageType")) {
                                    ticket.setMessageType(jobject.getString("messageType"));
                                } else {
                                    ticket.setMessageType("TEXT");
                                }
                                ticketList.add(ticket);
                            }
                            // A refresh in progress means the response replaces the list instead
                            // of extending it. Clearing only here keeps the old rows on screen
                            // until the new page has parsed.
                            if (swipeRefresh.isRefreshing()) {
                                tickets.clear();
                                swipeRefresh.setRefreshing(false);
                            }
                            tickets.addAll(ticketList);
                            ticketAdapter.notifyDataSetChanged();
                            // An empty list shows the no-data text and hides the delete button;
                            // any rows reverse both.
                            if (tickets.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                                deleteTicketButton.setVisibility(View.GONE);
                            } else {
                                deleteTicketButton.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Stops the refresh spinner on malformed JSON so it doesn't spin
                            // forever.
                            swipeRefresh.setRefreshing(false);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the loader and spinner are closed, but hasMorePages
                        // stays as it was before the request.
                        LoaderDialogHelper.dismissLoader();
                        swipeRefresh.setRefreshing(false);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", preferences.getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", preferences.getString("app_version", ""));
                params.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // Single attempt with a 60 second timeout, matching the other requests.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));

        AppController.getInstance()
                .addToRequestQueue(jsonRequest);

    }

    private void deleteTickets() {
        // Deletes every ticket for this user in one GET request; the server reports success
        // through the status field.
        String updateTickets = AppConstants.DELETE_TICKETS_URL + "?userId="
                + preferences.getLong("id", -1) + "&businessId=" + AppConstants.BUSINESS_ID + "&appId="
                + AppConstants.APP_ID;
        Utilities.printLog("url", updateTickets);
        LoaderDialogHelper.showLoader(getActivity(), getResources().getString(R.string.loading_dialogue));
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, updateTickets,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // On success the list is emptied and paging restarts at page 0.
                            // loadTickets then overwrites totalPages and refreshes the adapter and
                            // the no-data state.
                            if (status.equalsIgnoreCase("success")) {
                                tickets.clear();
                                pageNumber = 0;
                                totalPages = 0;
                                hasMorePages = true;
                                loadTickets();
                            } else {
                                // Failures show the server's reason; a response without one throws
                                // and is only printed.
                                Utilities.showToast(getActivity(), jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the loader is closed on a network error; the list is left
                        // untouched.
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {


            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", preferences.getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", preferences.getString("app_version", ""));
                params.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));

        AppController.getInstance()
                .addToRequestQueue(jsonRequest);
    }
}
