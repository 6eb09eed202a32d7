/*
 * Shows the user's order history entries in pages fetched over Volley, lets a row tap remove an
 * entry on the server, and offers image sharing while the server reports a call in progress.
 * orderList is shared by reference with the adapter, and pageNumber and hasMore drive end-of-list
 * and swipe-refresh loading. The in-progress call fills orderId and the consultant fields, which
 * later image-status, assistant-chat and send-message requests read. Images go from camera or
 * gallery through permission checks, compression or preview, a multipart upload, then a message
 * carrying the uploaded URL. The context field comes only from setContext, which must precede
 * onCreateView.
 */
package app.orderhistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ShowImageHistoryActivity;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.MultipartRequest;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.orderHistory.adapter.OrderHistoryListAdapter;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ImageGalleryDialog;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import app.consult.ChatSummary;

import logging.Logger;

import com.calritro.utils.AnalyticsLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the list, this fragment acts as the VideoAddMoneyAdapter item listener. A chosen plan
 * opens wallet checkout, and a successful checkout result makes onActivityResult request history
 * again. The request codes it uses are 1 for camera, 2 for gallery, 15 for image history and
 * walletRequestCode for checkout. Permission requests use 100 for the camera flow and 200 for the
 * gallery flow.
 */
public class OrderHistoryFragment extends Fragment implements View.OnClickListener, VideoAddMoneyAdapter.AddMoneyItemClick {
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, to refresh the history
     * after wallet checkout.
     */
    private static int walletRequestCode = 24;
    /**
     * Static, so it is shared by every instance of this class. setUserVisibleHint sets and clears
     * it, onDestroyView clears it, and it gates whether an empty history triggers loading the
     * consultant list.
     */
    private static boolean visible;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface alternateApiService;
    /**
     * Read from the "is_po_on" preference when the view is created. It picks which listing
     * endpoint fetchTeldetraList calls, and it is copied onto every parsed Consultant through
     * setSpecial.
     */
    boolean isPoOn;
    private PopupWindow popupWindow;
    private long userId;
    private String userTimeZone;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTapApi;
    private boolean imageSendByUser;
    private boolean showImage;
    private CardView sendImageCard;
    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout newChatLayout;
    private TextView noDataText;
    private LinearLayoutManager layoutManager;
    private OrderHistoryListAdapter adapter;
    private SharedPreferences preferences;
    /**
     * Scroll metrics refreshed by the scroll listener on each downward scroll and compared to
     * decide when to load the next page.
     */
    int firstVisiblePosition, visibleChildCount, totalItemCount;
    private TextView shareImageNumberText;
    private Context context;
    private SwipeRefreshLayout swipeRefresh;
    private CardView assistantChatCard;
    private ImageView profileImage;
    private TextView teldetraNameText;
    private LinearLayout bottomSheetLayout;
    /**
     * Zero-based page that the next history request asks for. It advances only when a response
     * brings at least one entry, and initViews and refreshOrderHistory reset it to 0.
     */
    int pageNumber = 0;
    /**
     * The same list instance is given to the adapter, so adding or removing ChatSummary items and
     * then calling notifyDataSetChanged is how the screen updates. Replacing this reference would
     * disconnect the adapter.
     */
    private ArrayList orderList = new ArrayList();
    /**
     * Pagination gate. It is cleared just before a scroll-triggered request so later scroll events
     * cannot queue a second one, and it is set true again only when a page comes back non-empty.
     */
    private boolean hasMore = false;
    boolean isBlocked = false;
    boolean isMuted = false;
    /**
     * isBlocked, isMuted, pinnedMessage and chatId are reset at the start of openAssistantChat,
     * filled from its status response, and passed as extras to the assistant chat screen.
     */
    String pinnedMessage = "";
    long chatId = -1;
    private String consultantName = "";
    private String consultantPic = "";
    /**
     * consultantId and orderId stay -1, and the name and picture stay empty, until a history
     * response contains inProgressCallResponse. orderId then feeds the image-status query, the
     * image-history extras and the callId of sent image messages.
     */
    private long consultantId = -1;
    private long orderId = -1;
    /**
     * Set true once a history page has been parsed and cleared in onDestroyView.
     * setUserVisibleHint checks it so the consultant list is not requested before the history is
     * known to be empty.
     */
    private boolean loaded = false;
    /**
     * Holds the Consultant objects parsed by fetchTeldetraList. It is cleared at the start of
     * every such call, so each call replaces the previous result.
     */
    private final ArrayList teldetraList = new ArrayList();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Device ANDROID_ID read in onCreateView, or "" if reading it throws. It is passed to both
     * listing endpoints.
     */
    private String androidId = "";
    private long selectedOrderId = -1;
    private ArrayList planList = new ArrayList();
    private ArrayList offerList = new ArrayList();
    private int walletAmount = 0;
    private int walletItemId = 0;
    private double walletDiscount = 0.0d;
    private int userSendImageCount = 0;
    /**
     * Absolute path of the temp file handed to the camera app. onSaveInstanceState stores it and
     * onCreate restores it, so the camera result can still find the file after the fragment is
     * recreated.
     */
    private String imagePath = "";
    /**
     * Decoded image waiting to be uploaded. The camera result sets it after compression, and the
     * gallery result sets it at full size before the preview.
     */
    private Bitmap selectedBitmap = null;
    /**
     * URL returned by a successful upload. sendImageMessage appends it as the message parameter.
     */
    private String uploadedImageUrl = "";
    private long timestamp = 0;
    /**
     * Reset to false on every history response and set true only when that response carries an
     * in-progress call. onResume refreshes the image status only while it is true.
     */
    private boolean isCallInProgress = false;
    /**
     * Set by onRequestPermissionsResult so that the onResume following the permission dialog skips
     * one image-status refresh, then resets itself.
     */
    private boolean returnedFromPermission = false;
    private int selectedPosition = -1;

    /**
     * Teardown for the view. It clears loaded and the static visible flag so a recreated view
     * starts from a clean state, and it dismisses any showing popup so the popup does not stay up
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.loaded = false;
        visible = false;
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Binds views and listeners, attaches the shared orderList to a new adapter, then resets
     * paging and requests page 0. It runs from onCreateView after preferences is assigned, which
     * the request headers need.
     */
    private void initViews(View view) {
        this.newChatLayout = (RelativeLayout) view.findViewById(R.id.new_create_chat);
        this.newChatLayout.setOnClickListener(this);
        this.teldetraNameText = view.findViewById(R.id.tvTeldetraName);
        this.noDataText = view.findViewById(R.id.no_data_text);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.assistantChatCard = view.findViewById(R.id.assistantChatCv);
        this.bottomSheetLayout = view.findViewById(R.id.ll_bottom_sheet);
        this.shareImageNumberText = view.findViewById(R.id.tv_share_image_number);
        this.sendImageCard = view.findViewById(R.id.sendImageCv);
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        this.layoutManager = new WrapContentLinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new OrderHistoryListAdapter(getActivity(), this.orderList, "");
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) are checked, so scrolling up or a layout pass
                // with dy of 0 never triggers a page load.
                if (dy > 0) {
                    OrderHistoryFragment orderHistoryFragment = OrderHistoryFragment.this;
                    orderHistoryFragment.visibleChildCount = orderHistoryFragment.layoutManager.getChildCount();
                    OrderHistoryFragment orderHistoryFragment2 = OrderHistoryFragment.this;
                    orderHistoryFragment2.totalItemCount = orderHistoryFragment2.layoutManager.getItemCount();
                    OrderHistoryFragment orderHistoryFragment3 = OrderHistoryFragment.this;
                    // Worked example: with 15 rows loaded, 6 attached children and the first
                    // visible position at 9, 6 + 9 = 15 is at least 15, so the next page is
                    // requested if hasMore is set.
                    orderHistoryFragment3.firstVisiblePosition = orderHistoryFragment3.layoutManager.findFirstVisibleItemPosition();
                    // Load the next page once the end of the list is reached
                    if (OrderHistoryFragment.this.hasMore && OrderHistoryFragment.this.visibleChildCount + OrderHistoryFragment.this.firstVisiblePosition >= OrderHistoryFragment.this.totalItemCount) {
                        // Clearing hasMore here blocks repeated triggers until the response
                        // arrives. If the request fails, hasMore stays false and only a swipe
                        // refresh, which sets it back to true, lets pagination resume.
                        OrderHistoryFragment.this.hasMore = false;
                        OrderHistoryFragment.this.fetchOrderHistory();
                    }
                }
            }
        });
        // A row tap passes the adapter position to startChatWithTeldetra, which sends the delete
        // request for that entry and removes the row on success.
        this.adapter.setClickListener((itemView, position) -> startChatWithTeldetra(position));
        this.assistantChatCard.setOnClickListener(v -> openAssistantChat());
        this.sendImageCard.setOnClickListener(v -> onSendImageClick(v));
        this.swipeRefresh.setOnRefreshListener(() -> refreshOrderHistory());
        // Starting from page 0 with an empty list means the first response fills the list from the
        // top.
        this.pageNumber = 0;
        this.orderList.clear();
        fetchOrderHistory();
    }

    /**
     * Requests one history page of 15 with GET and appends the parsed entries to orderList. It
     * also picks up any in-progress call from the same response. Callers that want a fresh list
     * must reset pageNumber and clear orderList first, as initViews and refreshOrderHistory do.
     */
    private void fetchOrderHistory() {
        // The time zone comes from AppPrefs, not from the userTimeZone field, and pageNumber is
        // read at the moment the URL is built.
        String url = AppConstants.ORDER_HISTORY_URL + "?timeZone=" + AppPrefs.Companion.getUserTimeZone() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&pageSize=15&source=ORDER_HISTORY&pageNumber=" + this.pageNumber;
        Utilities.log("url", url);
        // Method 0 is Volley's GET. The response and error callbacks run on the main thread, so
        // they can touch views directly.
        StringRequest request = new StringRequest(0, url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    OrderHistoryFragment.this.swipeRefresh.setRefreshing(false);
                    // The ISO-8859-1 bytes are decoded again as UTF-8. This recovers UTF-8 text
                    // that Volley decoded as Latin-1, which is its default when the response
                    // declares no charset. Only the "data" object is used, and a response without
                    // it throws, which the catch below absorbs.
                    JSONObject mainData = new JSONObject(new String(response.getBytes("ISO-8859-1"), "utf-8")).getJSONObject("data");
                    // Clearing the flag before the check means a response without an in-progress
                    // block drops the state left by an earlier response.
                    OrderHistoryFragment.this.isCallInProgress = false;
                    if (mainData.has("inProgressCallResponse") && !mainData.isNull("inProgressCallResponse")) {
                        JSONObject inProgressObject = mainData.getJSONObject("inProgressCallResponse");
                        // Each in-progress field falls back to -1 or "" if absent, so a partial
                        // block still marks the call as in progress.
                        OrderHistoryFragment.this.consultantId = inProgressObject.optLong("consultantId", -1);
                        OrderHistoryFragment.this.consultantName = inProgressObject.optString("consultantName", "");
                        OrderHistoryFragment.this.orderId = inProgressObject.optLong("orderId", -1);
                        OrderHistoryFragment.this.consultantPic = inProgressObject.optString("consultantPic", "");
                        OrderHistoryFragment.this.isCallInProgress = true;
                        if (OrderHistoryFragment.this.profileImage != null) {
                            Glide.with(OrderHistoryFragment.this.context).load(OrderHistoryFragment.this.consultantPic).into(OrderHistoryFragment.this.profileImage);
                        }
                        OrderHistoryFragment.this.teldetraNameText.setText(OrderHistoryFragment.this.consultantName);
                        // This runs after orderId is assigned because the image-status URL is
                        // built from it.
                        OrderHistoryFragment.this.fetchSendImageStatus();
                    }
                    JSONArray contentA = mainData.getJSONArray("consultantListResponseList");
                    // An empty page ends pagination and leaves pageNumber alone. For example, a
                    // first response of 15 entries moves pageNumber to 1 and sets hasMore, and a
                    // later empty page sets hasMore false with pageNumber unchanged.
                    if (contentA.length() == 0) {
                        OrderHistoryFragment.this.hasMore = false;
                    } else {
                        OrderHistoryFragment.this.hasMore = true;
                        OrderHistoryFragment.this.pageNumber++;
                    }
                    ArrayList topList = new ArrayList();
                    for (int i = 0; i < contentA.length(); i++) {
                        // If any ChatSummary constructor throws, the catch is reached before
                        // addAll. None of that page's entries are added, and pageNumber has
                        // already advanced.
                        topList.add(new ChatSummary(contentA.getJSONObject(i)));
                    }
                    // Entries are appended rather than replacing the list; the resets that start
                    // over happen in the callers.
                    OrderHistoryFragment.this.orderList.addAll(topList);
                    OrderHistoryFragment.this.adapter.notifyDataSetChanged();
                    OrderHistoryFragment.this.loaded = true;
                    // An empty list at this point means the user has no history at all. The
                    // consultant list is requested only if the fragment is visible; otherwise
                    // setUserVisibleHint requests it later, since loaded is now true.
                    if (OrderHistoryFragment.this.orderList.isEmpty()) {
                        OrderHistoryFragment.this.noDataText.setVisibility(View.VISIBLE);
                        if (OrderHistoryFragment.visible) {
                            OrderHistoryFragment.this.fetchTeldetraList();
                        }
                    } else {
                        OrderHistoryFragment.this.noDataText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    OrderHistoryFragment.this.swipeRefresh.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        }, error -> onOrderHistoryError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Sixty-second timeout with zero retries, so the backoff multiplier is never applied. The
        // same policy is used by every plain request in this class.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Stops the spinner and the loader without a message. hasMore keeps its value, so after a
     * failed scroll-triggered load it stays false until a swipe refresh.
     */
    private void onOrderHistoryError(VolleyError error) {
        this.swipeRefresh.setRefreshing(false);
        LoaderDialogHelper.dismissLoader();
        error.toString();
    }

    /**
     * When the last status said images can be shown, the image-history screen opens with request
     * code 15 and the call state. Otherwise the user picks a camera or gallery source for a new
     * image.
     */
    private void onSendImageClick(View view) {
        if (this.showImage) {
            Intent imageHistoryIntent = new Intent(this.context, ShowImageHistoryActivity.class);
            imageHistoryIntent.putExtra("orderId", this.orderId);
            imageHistoryIntent.putExtra("IsCallInProgress", this.isCallInProgress);
            imageHistoryIntent.putExtra("isImageSharedAllowed", this.imageSendByUser);
            startActivityForResult(imageHistoryIntent, 15);
            return;
        }
        showImageSourceDialog();
    }

    /**
     * Does nothing if setContext was never called. The window background is made transparent so
     * only the inflated layout's own background shows.
     */
    private void showImageSourceDialog() {
        Context context2 = this.context;
        if (context2 != null) {
            Dialog imageSourceDialog = new Dialog(context2);
            imageSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imageSourceDialog.setContentView(R.layout.layout_select_image);
            LinearLayout camera = (LinearLayout) imageSourceDialog.findViewById(R.id.ll_camera_parent);
            LinearLayout gallery = (LinearLayout) imageSourceDialog.findViewById(R.id.ll_gallery_parent);
            camera.setOnClickListener(v -> onCameraOptionClick(imageSourceDialog, v));
            gallery.setOnClickListener(v -> onGalleryOptionClick(imageSourceDialog, v));
            imageSourceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            imageSourceDialog.show();
        }
    }

    /**
     * The camera launches only when checkPermissions reports everything granted. Otherwise that
     * method has already requested code 100, and onRequestPermissionsResult retries the launch.
     */
    private void onCameraOptionClick(Dialog imageSourceDialog, View view) {
        imageSourceDialog.dismiss();
        if (checkPermissions()) {
            launchCamera();
        }
    }

    /**
     * Opens the image picker if read access is held; otherwise it requests access with code 200 so
     * onRequestPermissionsResult can open the picker. The check is chosen by API level: Android 14
     * and up, Android 13, or older storage permission.
     */
    private void onGalleryOptionClick(Dialog imageSourceDialog, View view) {
        imageSourceDialog.dismiss();
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and later, holding either full image access or user-selected partial
            // access is enough to open the picker; a request is made only when both are denied.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, "android.permission.READ_MEDIA_IMAGES") && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    Logger.log("Permission = Launching rational permission");
                    requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, 200);
                } else {
                    requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, 200);
                }
            } else {
                Logger.log("Permission = not granted requesting for Android 14");
                // ACTION_PICK on the external images collection, wrapped in a chooser. The result
                // comes back to onActivityResult with request code 2.
                Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), 2);
            }
        } else if (i >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, "android.permission.READ_MEDIA_IMAGES")) {
                    requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, 200);
                } else {
                    requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, 200);
                }
            } else {
                Intent photoPickerIntent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent2.setType("image/*");
                startActivityForResult(Intent.createChooser(photoPickerIntent2, "Select File"), 2);
            }
        } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, "android.permission.READ_EXTERNAL_STORAGE")) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 200);
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 200);
            }
        } else {
            Intent photoPickerIntent3 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent3.setType("image/*");
            startActivityForResult(Intent.createChooser(photoPickerIntent3, "Select File"), 2);
        }
    }

    /**
     * Resets paging and sets hasMore true, so loading can resume after an exhausted or failed
     * page. The adapter is notified before the request so the old rows disappear right away rather
     * than when the response arrives.
     */
    private void refreshOrderHistory() {
        this.pageNumber = 0;
        this.hasMore = true;
        this.orderList.clear();
        OrderHistoryListAdapter orderHistoryListAdapter = this.adapter;
        if (orderHistoryListAdapter != null) {
            orderHistoryListAdapter.notifyDataSetChanged();
        }
        fetchOrderHistory();
    }

    /**
     * Creates a uniquely named JPEG temp file in the app's external Pictures directory. Its path
     * is stored in imagePath, which the camera result reads. createTempFile adds random characters
     * after the timestamp prefix, so two captures in the same second still get distinct names. If
     * no external directory is returned, createTempFile uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        File image = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_", ".jpg", requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Sends a Volley DELETE (method 3) for an order id with a loader showing. On a "success"
     * status it removes the row at the position captured at tap time. Any other status shows the
     * server's reason, or a default text if there is none.
     */
    private void deleteOrder(long orderId2, final int position) {
        LoaderDialogHelper.showLoader(getActivity(), getActivity().getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(3, AppConstants.BASE_URL + "order/delete/byId?id=" + orderId2 + "&serviceId=" + AppConstants.SERVICE_ID, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equalsIgnoreCase("success")) {
                        Utilities.showToast(OrderHistoryFragment.this.context, OrderHistoryFragment.this.getResources().getString(R.string.order_deleted_successfully));
                        // Same guard as in startChatWithTeldetra: position is from tap time, and
                        // the list may have shrunk.
                        if (OrderHistoryFragment.this.orderList.size() > position) {
                            OrderHistoryFragment.this.orderList.remove(position);
                        }
                        OrderHistoryFragment.this.adapter.notifyDataSetChanged();
                        // The empty-state text is shown again once the last row is removed.
                        if (OrderHistoryFragment.this.orderList.size() == 0) {
                            OrderHistoryFragment.this.noDataText.setVisibility(View.VISIBLE);
                        } else {
                            OrderHistoryFragment.this.noDataText.setVisibility(View.GONE);
                        }
                    } else {
                        Utilities.showToast(OrderHistoryFragment.this.context, json.optString("reason", "Failed to delete"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path saved in onSaveInstanceState, defaulting to "" when none
        // was stored.
        if (savedInstanceState != null) this.imagePath = savedInstanceState.getString("imagePath", "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", this.imagePath);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the camera only if some app can handle the capture intent and the temp file was
     * created; otherwise nothing happens. The "output" extra gives the camera a content URI from
     * FileProvider for that file. The full image is therefore written there, and the result
     * handler reads imagePath instead of the returned intent.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                // The authority string has to match a FileProvider declared for this app, or
                // getUriForFile throws.
                takePictureIntent.putExtra("output", FileProvider.getUriForFile(requireContext(), "com.beldatix.calritro.provider", photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Despite its name, this removes the entry at position from the server. Group-chat entries
     * that carry metadata are deleted as orders through deleteOrder. All other entries are removed
     * with a DELETE to the chat-removal URL keyed by consultant id, and here success is read from
     * a boolean "success" field rather than a status string.
     */
    private void startChatWithTeldetra(final int position) {
        ChatSummary item = (ChatSummary) this.orderList.get(position);
        if (item.getLastOrderType().equalsIgnoreCase("ASTROMALL_GROUP_CHAT") && item.getGroupChatMetaData() != null) {
            deleteOrder(item.getGroupChatMetaData().getAstromallOrderId(), position);
            return;
        }
        String url = AppConstants.REMOVE_CHAT_URL + "?consultantId=" + ((ChatSummary) this.orderList.get(position)).getConsultantId() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        Utilities.log("assign", url);
        LoaderDialogHelper.showLoader(getActivity(), getActivity().getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(3, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject json = new JSONObject(response);
                    Utilities.log("assign", response);
                    if (json.getBoolean("success")) {
                        // The position was captured when the row was tapped, and the list may have
                        // been refreshed since; removal is skipped if the index is now out of
                        // range.
                        if (OrderHistoryFragment.this.orderList.size() > position) {
                            OrderHistoryFragment.this.orderList.remove(position);
                        }
                        OrderHistoryFragment.this.adapter.notifyDataSetChanged();
                        if (OrderHistoryFragment.this.orderList.size() == 0) {
                            OrderHistoryFragment.this.noDataText.setVisibility(View.VISIBLE);
                        } else {
                            OrderHistoryFragment.this.noDataText.setVisibility(View.GONE);
                        }
                    } else {
                        // A failure response without "reason" throws here. The catch prints it, so
                        // no toast appears.
                        Utilities.showToast(OrderHistoryFragment.this.context, json.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads up to 1000 consultants through the listing Retrofit client, choosing the endpoint by
     * isPoOn. Each entry is parsed into a Consultant with a default for every absent or null
     * field. The result is added to teldetraList and showEmptyState is called if the fragment is
     * still visible.
     */
    private void fetchTeldetraList() {
        Call<ResponseBody> call;
        // The old list is dropped before the call, so it stays empty if this request fails.
        this.teldetraList.clear();
        int sort = AppConstants.SORT_TYPE;
        if (this.isPoOn) {
            // Page 0 with size 1000, the language id preference (default 1) and the IP country
            // code preference (default "") are passed positionally; argument order must match the
            // interface method.
            call = this.alternateApiService.getTeldetraListSortingFilter(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, Utilities.getUserTimeZone(), AppPrefs.Companion.getUserId(), 0, 1000, Utilities.getAppVersionName(this.context), sort, false, false, false, this.preferences.getLong("language_id", 1L), false, this.androidId, this.preferences.getString("country_code_from_ip", ""), Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);
        } else {
            call = this.alternateApiService.getNewMustTryTeldetraList(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, Utilities.getUserTimeZone(), AppPrefs.Companion.getUserId(), 0, 1000, Utilities.getAppVersionName(this.context), sort, false, false, false, this.preferences.getLong("language_id", 1L), false, this.androidId, this.preferences.getString("country_code_from_ip", ""), Boolean.FALSE, this.isPoOn, Boolean.FALSE, "0", true);
        }
        // enqueue runs the call in the background, and Retrofit on Android delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses and empty bodies are ignored without a message.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // string() reads the whole body once; an IOException while reading lands
                        // in the second catch.
                        JSONArray contentArray = new JSONObject(response.body().string()).getJSONArray("content");
                        ArrayList<Consultant> tempList = new ArrayList<>();
                        for (int f = 0; f < contentArray.length(); f++) {
                            Consultant consultant = new Consultant();
                            JSONObject astroObject = contentArray.getJSONObject(f);
                            // "id" is the one required field. If it is absent, getLong throws and
                            // the whole parse stops before addAll, so no consultant from this
                            // response is kept.
                            consultant.setConsultantId(astroObject.getLong("id"));
                            if (astroObject.has("name") && !astroObject.isNull("name")) {
                                consultant.setName(astroObject.getString("name"));
                            } else {
                                consultant.setName("");
                            }
                            if (astroObject.has("exp") && !astroObject.isNull("exp")) {
                                consultant.setExperience(astroObject.getString("exp"));
                            } else {
                                // Other fields fall back to fixed defaults, such as "0 year"
                                // experience, "No skill", price 1100 and rating 5.0.
                                consultant.setExperience("0 year");
                            }
                            if (astroObject.has("isPo") && !astroObject.isNull("isPo")) {
                                consultant.setPo(astroObject.getBoolean("isPo"));
                            } else {
                                consultant.setPo(false);
                            }
                            if (astroObject.has("isPoSo") && !astroObject.isNull("isPoSo")) {
                                consultant.setPoSo(astroObject.getBoolean("isPoSo"));
                            } else {
                                consultant.setPoSo(Boolean.FALSE);
                            }
                            // This flag comes from the fragment's isPoOn, not from the response.
                            consultant.setSpecial(OrderHistoryFragment.this.isPoOn);
                            int foCount;
                            if (astroObject.has("fo") && !astroObject.isNull("fo")) {
                                foCount = astroObject.getInt("fo");
                            } else {
                                foCount = 0;
                            }
                            if (astroObject.has("isBoostOn") && !astroObject.isNull("isBoostOn")) {
                                consultant.setBoostOn(astroObject.getBoolean("isBoostOn"));
                            } else {
                                consultant.setBoostOn(false);
                            }
                            // A positive "fo" count marks the consultant as featured. For example,
                            // fo 3 gives featured true with count 3, while 0, a negative value or
                            // an absent field gives false with count 0.
                            if (foCount > 0) {
                                consultant.setFeatured(Boolean.TRUE);
                                consultant.setFoCount(foCount);
                            } else {
                                consultant.setFeatured(Boolean.FALSE);
                                consultant.setFoCount(0);
                            }
                            if (astroObject.has("skill") && !astroObject.isNull("skill")) {
                                consultant.setSkill(astroObject.getString("skill"));
                            } else {
                                consultant.setSkill("No skill");
                            }
                            if (astroObject.has("isFavourite") && !astroObject.isNull("isFavourite")) {
                                consultant.setFavourite(astroObject.getBoolean("isFavourite"));
                            } else {
                                consultant.setFavourite(false);
                            }
                            if (astroObject.has("offerDisplayName") && !astroObject.isNull("offerDisplayName")) {
                                consultant.setOfferDisplayName(astroObject.getString("offerDisplayName"));
                            } else {
                                consultant.setOfferDisplayName("");
                            }
                            if (astroObject.has("label") && !astroObject.isNull("label")) {
                                consultant.setLabel(astroObject.getString("label"));
                            } else {
                                consultant.setLabel("");
                            }
                            if (astroObject.has("labelId") && !astroObject.isNull("labelId")) {
                                consultant.setLabelId(astroObject.getInt("labelId"));
                            } else {
                                consultant.setLabelId(0);
                            }
                            // Each language entry is an object whose "language" string is
                            // collected; for example, entries "Hindi" and "English" become "Hindi,
                            // English".
                            if (astroObject.has("languages") && !astroObject.isNull("languages")) {
                                List languageList = new ArrayList();
                                JSONArray languagesArray = astroObject.getJSONArray("languages");
                                for (int g = 0; g < languagesArray.length(); g++) {
                                    languageList.add(languagesArray.getJSONObject(g).getString("language"));
                                }
                                consultant.setLanguages(TextUtils.join(", ", languageList));
                            } else {
                                consultant.setLanguages("");
                            }
                            if (astroObject.has("picId") && !astroObject.isNull("picId")) {
                                consultant.setPicId(astroObject.getString("picId"));
                            } else {
                                consultant.setPicId("");
                            }
                            if (astroObject.has("price") && !astroObject.isNull("price")) {
                                consultant.setPrice(astroObject.getInt("price"));
                            } else {
                                consultant.setPrice(1100);
                            }
                            if (astroObject.has("notify") && !astroObject.isNull("notify")) {
                                consultant.setNotify(astroObject.getBoolean("notify"));
                            } else {
                                consultant.setNotify(false);
                            }
                            if (astroObject.has("rating") && !astroObject.isNull("rating")) {
                                consultant.setRating(astroObject.getDouble("rating"));
                            } else {
                                consultant.setRating(5.0d);
                            }
                            // An order value of 0, or no order field, marks a first order. Any
                            // other value stores that order and clears the flag.
                            if (astroObject.has("order") && !astroObject.isNull("order")) {
                                consultant.setOrder(astroObject.getInt("order"));
                                if (astroObject.getInt("order") == 0) {
                                    consultant.setFirstOrder(true);
                                } else {
                                    consultant.setFirstOrder(false);
                                }
                            } else {
                                consultant.setOrder(0);
                                consultant.setFirstOrder(true);
                            }
                            String status;
                            // An absent status defaults to "2" and so becomes CHAT. Codes 1 to 7
                            // map to labels, and any unlisted code also becomes CHAT. Code 4
                            // additionally sets the video-busy flag while showing BUSY.
                            if (astroObject.has("status") && !astroObject.isNull("status")) {
                                status = astroObject.getString("status");
                            } else {
                                status = "2";
                            }
                            if (status.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                String str = AppConstants.STATUS_CHAT;
                                consultant.setSpecialization("CHAT");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultant.setVideoBusy(Boolean.TRUE);
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {
                                consultant.setSpecialization("ASK");
                            } else if (status.equalsIgnoreCase("6")) {
                                consultant.setSpecialization("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {
                                consultant.setSpecialization("NOTAVILABLE");
                            } else {
                                String str2 = AppConstants.STATUS_CHAT;
                                consultant.setSpecialization("CHAT");
                            }
                            String callStatus;
                            // The raw call status code is stored, then mapped to a label: 1 and 4
                            // become BUSY (4 also sets call busy), 3 becomes OFFLINE, and 2 or
                            // anything else becomes CALL.
                            if (astroObject.has("statusCall") && !astroObject.isNull("statusCall")) {
                                callStatus = astroObject.getString("statusCall");
                            } else {
                                callStatus = "2";
                            }
                            consultant.setCallStatus(callStatus);
                            if (callStatus.equalsIgnoreCase("1")) {
                                consultant.setCallState("BUSY");
                            } else if (callStatus.equalsIgnoreCase("2")) {
                                consultant.setCallState("CALL");
                            } else if (callStatus.equalsIgnoreCase("3")) {
                                consultant.setCallState("OFFLINE");
                            } else if (callStatus.equalsIgnoreCase("4")) {
                                consultant.setCallBusy(Boolean.TRUE);
                                consultant.setCallState("BUSY");
                            } else {
                                consultant.setCallState("CALL");
                            }
                            if (astroObject.has("visibleForVideoLocal") && !astroObject.isNull("visibleForVideoLocal")) {
                                consultant.setVisibleForVideo(astroObject.getBoolean("visibleForVideoLocal"));
                            } else {
                                consultant.setVisibleForVideo(false);
                            }
                            if (astroObject.has("nextCall") && !astroObject.isNull("nextCall")) {
                                consultant.setNextCall(astroObject.getString("nextCall"));
                            } else {
                                consultant.setNextCall("");
                            }
                            String videoCallStatus;
                            // Video call status follows the same mapping as call status. Its raw
                            // code is saved further down through setVideoStatusCode.
                            if (astroObject.has("statusVideoCall") && !astroObject.isNull("statusVideoCall")) {
                                videoCallStatus = astroObject.getString("statusVideoCall");
                            } else {
                                videoCallStatus = "2";
                            }
                            if (videoCallStatus.equalsIgnoreCase("1")) {
                                consultant.setVideoCallState("BUSY");
                            } else if (videoCallStatus.equalsIgnoreCase("2")) {
                                consultant.setVideoCallState("CALL");
                            } else if (videoCallStatus.equalsIgnoreCase("3")) {
                                consultant.setVideoCallState("OFFLINE");
                            } else if (videoCallStatus.equalsIgnoreCase("4")) {
                                consultant.setVideoCallBusy(Boolean.TRUE);
                                consultant.setVideoCallState("BUSY");
                            } else {
                                consultant.setVideoCallState("CALL");
                            }
                            if (astroObject.has("visibleForVideoCallLocal") && !astroObject.isNull("visibleForVideoCallLocal")) {
                                consultant.setVisibleForVideoCall(astroObject.getBoolean("visibleForVideoCallLocal"));
                            } else {
                                consultant.setVisibleForVideoCall(false);
                            }
                            if (astroObject.has("nextVideoCall") && !astroObject.isNull("nextVideoCall")) {
                                consultant.setNextVideoCall(astroObject.getString("nextVideoCall"));
                            } else {
                                consultant.setNextVideoCall("");
                            }
                            consultant.setVideoStatusCode(videoCallStatus);
                            String chatStatus;
                            // Chat status uses the same 1-to-7 mapping as the general status
                            // field, with 4 also setting chat busy and unlisted codes falling back
                            // to CHAT.
                            if (astroObject.has("statusChat") && !astroObject.isNull("statusChat")) {
                                chatStatus = astroObject.getString("statusChat");
                            } else {
                                chatStatus = "2";
                            }
                            consultant.setChatStatus(chatStatus);
                            if (chatStatus.equalsIgnoreCase("1")) {
                                consultant.setChatState("BUSY");
                            } else if (chatStatus.equalsIgnoreCase("2")) {
                                consultant.setChatState("CHAT");
                            } else if (chatStatus.equalsIgnoreCase("3")) {
                                consultant.setChatState("OFFLINE");
                            } else if (chatStatus.equalsIgnoreCase("4")) {
                                consultant.setChatBusy(Boolean.TRUE);
                                consultant.setChatState("BUSY");
                            } else if (chatStatus.equalsIgnoreCase("5")) {
                                consultant.setChatState("ASK");
                            } else if (chatStatus.equalsIgnoreCase("6")) {
                                consultant.setChatState("INPROGRESS");
                            } else if (chatStatus.equalsIgnoreCase("7")) {
                                consultant.setChatState("NOTAVILABLE");
                            } else {
                                consultant.setChatState("CHAT");
                            }
                            if (astroObject.has("nextChat") && !astroObject.isNull("nextChat")) {
                                consultant.setNextChat(astroObject.getString("nextChat"));
                            } else {
                                consultant.setNextChat("");
                            }
                            if (astroObject.has("visibleForChatLocal") && !astroObject.isNull("visibleForChatLocal")) {
                                consultant.setVisibleForChat(astroObject.getBoolean("visibleForChatLocal"));
                            } else {
                                consultant.setVisibleForChat(false);
                            }
                            if (astroObject.has("tick") && !astroObject.isNull("tick")) {
                                consultant.setTick(astroObject.getBoolean("tick"));
                            } else {
                                consultant.setTick(false);
                            }
                            if (astroObject.has("wt") && !astroObject.isNull("wt")) {
                                consultant.setWait(astroObject.getInt("wt"));
                            } else {
                                consultant.setWait(0);
                            }
                            if (astroObject.has("next") && !astroObject.isNull("next")) {
                                consultant.setNextSession(astroObject.getString("next"));
                            } else {
                                consultant.setNextSession("");
                            }
                            if (astroObject.has("isFirstSession") && !astroObject.isNull("isFirstSession")) {
                                consultant.setFirstSession(astroObject.getBoolean("isFirstSession"));
                            } else {
                                consultant.setFirstSession(false);
                            }
                            if (astroObject.has("tag") && !astroObject.isNull("tag")) {
                                consultant.setTag(astroObject.getString("tag"));
                            } else {
                                consultant.setTag("");
                            }
                            if (astroObject.has("isIntroVideoActive") && !astroObject.isNull("isIntroVideoActive")) {
                                consultant.setIntroVideoActive(astroObject.getBoolean("isIntroVideoActive"));
                            } else {
                                consultant.setIntroVideoActive(false);
                            }
                            if (astroObject.has("introVideo") && !astroObject.isNull("introVideo")) {
                                consultant.setIntroVideo(astroObject.getString("introVideo"));
                            } else {
                                consultant.setIntroVideo("");
                            }
                            tempList.add(consultant);
                        }
                        // All parsed consultants are added in one step after the loop, so a parse
                        // failure leaves the list empty rather than partly filled.
                        OrderHistoryFragment.this.teldetraList.addAll(tempList);
                        // visible is read again here because the user may have left the page while
                        // the request was running.
                        if (OrderHistoryFragment.visible) {
                            OrderHistoryFragment.this.showEmptyState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    private void showEmptyState() {
    }

    /**
     * Collects the permissions the camera flow still lacks for the running API level. It returns
     * true when none are missing; otherwise it requests them with code 100 and returns false, and
     * the caller must wait for onRequestPermissionsResult. For example, on Android 13 with camera
     * granted but image access denied, it requests only READ_MEDIA_IMAGES and returns false.
     */
    private boolean checkPermissions() {
        List<String> listPermission = new ArrayList<>();
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int result4 = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_IMAGES");
            int result5 = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
            int result6 = ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA");
            // A result of 0 is PERMISSION_GRANTED. On Android 14 and up, the media pair is
            // requested only when both image permissions are denied.
            if (result4 != 0 && result5 != 0) {
                listPermission.add("android.permission.READ_MEDIA_IMAGES");
                listPermission.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
            }
            if (result6 != 0) {
                listPermission.add("android.permission.CAMERA");
            }
        } else if (i >= Build.VERSION_CODES.TIRAMISU) {
            int result3 = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_MEDIA_IMAGES");
            int result6_2 = ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA");
            if (result3 != 0) {
                listPermission.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (result6_2 != 0) {
                listPermission.add("android.permission.CAMERA");
            }
        } else {
            int result6_3 = ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA");
            int result2 = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                listPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (result2 != 0) {
                listPermission.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (result6_3 != 0) {
                listPermission.add("android.permission.CAMERA");
            }
        }
        if (listPermission.size() <= 0) {
            return true;
        }
        requestPermissions(listPermission.toArray(new String[listPermission.size()]), 100);
        return false;
    }

    /**
     * Asks the server for the assistant chat state with the current consultant and opens the
     * assistant chat window with the block, mute, pinned-message and chat id values. consultantId
     * is -1 unless a history response reported an in-progress call.
     */
    private void openAssistantChat() {
        this.isBlocked = false;
        this.isMuted = false;
        this.pinnedMessage = "";
        this.chatId = -1;
        String url = null;
        try {
            // Every query value is URL-encoded, which matters mostly for the app version name
            // since the other values are numbers or a fixed word.
            url = AppConstants.ASSISTANT_CHAT_STATUS_URL + "?consultantId=" + URLEncoder.encode(this.consultantId + "", "UTF-8") + "&userId=" + URLEncoder.encode(this.preferences.getLong("id", -1) + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(this.context) + "", "UTF-8") + "&blockBy=" + URLEncoder.encode("CONSULTANT", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        Utilities.log("url", url);
        StringRequest request = new StringRequest(0, url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject json = new JSONObject(response);
                    // Success here is a "status" string compared without case; any other status
                    // shows the server's reason.
                    if (json.getString("status").equalsIgnoreCase("success")) {
                        new StringBuilder().append("checkStatusResponse: ").append(response);
                        // When a key is absent, the flag keeps the false it was reset to at the
                        // start of the method, so stale values from an earlier call are not
                        // reused.
                        if (json.has("isBlockedByUser") && !json.isNull("isBlockedByUser")) {
                            if (json.getBoolean("isBlockedByUser")) {
                                OrderHistoryFragment.this.isBlocked = json.getBoolean("isBlockedByUser");
                            } else {
                                OrderHistoryFragment.this.isBlocked = false;
                            }
                        }
                        if (json.has("isMuteByUser") && !json.isNull("isMuteByUser")) {
                            if (json.getBoolean("isMuteByUser")) {
                                OrderHistoryFragment.this.isMuted = json.getBoolean("isMuteByUser");
                            } else {
                                OrderHistoryFragment.this.isMuted = false;
                            }
                        }
                        if (json.has("pinnedMessage") && !json.isNull("pinnedMessage")) {
                            try {
                                OrderHistoryFragment.this.pinnedMessage = json.getString("pinnedMessage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                OrderHistoryFragment.this.pinnedMessage = "";
                            }
                        } else {
                            OrderHistoryFragment.this.pinnedMessage = "";
                        }
                        if (json.has("chatId") && !json.isNull("chatId")) {
                            // The chat id is read as an int and widened to long; an absent or null
                            // id sends -1.
                            OrderHistoryFragment.this.chatId = (long) json.getInt("chatId");
                        } else {
                            OrderHistoryFragment.this.chatId = -1;
                        }
                        Intent i = new Intent(OrderHistoryFragment.this.context, AssistantChatWindow.class);
                        i.putExtra("chatId", OrderHistoryFragment.this.chatId);
                        i.putExtra("status", "open");
                        i.putExtra("name", OrderHistoryFragment.this.consultantName);
                        i.putExtra("teldetraId", OrderHistoryFragment.this.consultantId);
                        i.putExtra("isMuted", OrderHistoryFragment.this.isMuted);
                        i.putExtra("isBlocked", OrderHistoryFragment.this.isBlocked);
                        i.putExtra("pinnedMessage", OrderHistoryFragment.this.pinnedMessage);
                        // The window is started with startActivity on the stored context, so no
                        // result comes back to this fragment.
                        OrderHistoryFragment.this.context.startActivity(i);
                    } else {
                        Utilities.showToast(OrderHistoryFragment.this.context, json.getString("reason"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Turns a picked content URI into a file path through the "_data" column. A null cursor falls
     * back to the URI's own path. An absent column or an empty cursor returns the literal "Not
     * found", which onActivityResult treats as a failed pick. The finally block closes the cursor
     * on every path, including the early return.
     */
    private String getImagePathFromUri(Uri uri) {
        Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int index = cursor.getColumnIndex("_data");
            if (index < 0 || !cursor.moveToFirst()) {
                return "Not found";
            }
            return cursor.getString(index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Hides the send-image card, with INVISIBLE keeping its layout space, then asks the server
     * whether images can be shared and viewed for orderId. The card reappears only on a success
     * response; a failure response, a network error or a parse error leaves it hidden.
     */
    private void fetchSendImageStatus() {
        this.sendImageCard.setVisibility(View.INVISIBLE);
        String url = AppConstants.IMAGE_STATUS_URL + "?orderId=" + this.orderId + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        Utilities.log("assign", url);
        StringRequest request = new StringRequest(0, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject json = new JSONObject(response);
                    Utilities.log("assign", response);
                    if (json.getBoolean("success")) {
                        JSONObject data = json.getJSONObject("data");
                        OrderHistoryFragment.this.imageSendByUser = data.getBoolean("isImageSendByUser");
                        OrderHistoryFragment.this.showImage = data.getBoolean("isToShowImage");
                        OrderHistoryFragment.this.userSendImageCount = data.getInt("countUserSendImage");
                        OrderHistoryFragment.this.sendImageCard.setVisibility(View.VISIBLE);
                        // The badge shows the count as text when positive; for example, 3 shows
                        // "3", while 0 hides the badge.
                        if (OrderHistoryFragment.this.userSendImageCount > 0) {
                            OrderHistoryFragment.this.shareImageNumberText.setText("" + OrderHistoryFragment.this.userSendImageCount);
                            OrderHistoryFragment.this.shareImageNumberText.setVisibility(View.VISIBLE);
                        } else {
                            OrderHistoryFragment.this.shareImageNumberText.setVisibility(View.GONE);
                        }
                    } else {
                        // On a failure response the view and count flags are cleared, but
                        // imageSendByUser keeps its last value.
                        OrderHistoryFragment.this.showImage = false;
                        OrderHistoryFragment.this.userSendImageCount = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the uploaded image URL as an IMAGE message for the in-progress call, using orderId as
     * the callId. Method 1 is Volley's POST, and all parameters travel in the query string. It is
     * reached from onImageUploaded after uploadedImageUrl is set.
     */
    public void sendImageMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConstants.SEND_MESSAGE_URL + "?appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&callId=" + this.orderId + "&message=" + this.uploadedImageUrl);
        sb.append("&messageType=IMAGE");
        String urlSend = sb.toString();
        Utilities.log("assign", urlSend);
        LoaderDialogHelper.showLoader(requireContext(), getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(1, urlSend, response -> onImageMessageSent(response), error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * On success the image status is requested again, which refreshes the shared-image badge. On
     * failure the server reason is shown. Any exception, including a response without the expected
     * fields, is caught and printed after the loader is already dismissed.
     */
    private void onImageMessageSent(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equalsIgnoreCase("success")) {
                Boolean.valueOf(json.getString("isImageSendByUser"));
                Boolean.valueOf(json.getString("isToShowImage"));
                fetchSendImageStatus();
            } else {
                Utilities.showToast(requireContext(), json.getString("reason"));
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows selectedBitmap in a preview dialog whose send button starts the upload. The dialog is
     * not shown once the fragment is being removed.
     */
    private void showImagePreview() {
        ImageGalleryDialog dialog = new ImageGalleryDialog(requireContext(), this.selectedBitmap);
        dialog.setCancelListener(v -> onPreviewCancel(dialog, v));
        dialog.setSendListener(v -> onPreviewSend(dialog, v));
        if (!isRemoving()) {
            dialog.show();
        }
    }

    private void onPreviewCancel(ImageGalleryDialog dialog, View view) {
        if (!isRemoving()) {
            dialog.dismiss();
        }
    }

    /**
     * The upload starts even when the dialog is skipped because the fragment is being removed.
     */
    private void onPreviewSend(ImageGalleryDialog dialog, View view) {
        if (!isRemoving()) {
            dialog.dismiss();
        }
        uploadImage();
    }

    /**
     * Builds a multipart body with the bitmap saved to the cache as a "file" part and a fixed
     * "extension" of jpeg, then posts it to the upload URL. If selectedBitmap is null or the save
     * fails, the request is sent with only the extension part. The parsed JSON reply goes to
     * onImageUploaded.
     */
    private void uploadImage() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        LoaderDialogHelper.showLoader(requireContext(), getResources().getString(R.string.loading_dialogue));
        Bitmap bitmap = this.selectedBitmap;
        if (bitmap != null) {
            File f = Utilities.saveBitmapToCache(requireContext(), "image", bitmap, true);
            if (f != null) {
                builder.addBinaryBody("file", f, ContentType.create("image/jpeg"), f.getName());
            }
        }
        builder.addTextBody("extension", "jpeg");
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        MultipartRequest request = new MultipartRequest(AppConstants.UPLOAD_IMAGE_URL, builder, response -> onImageUploaded((JSONObject) response), new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.showVolleyError(OrderHistoryFragment.this.requireContext(), error);
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", OrderHistoryFragment.this.preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", OrderHistoryFragment.this.preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", OrderHistoryFragment.this.preferences.getString("app_version", ""));
                headers.put("Accept-Language", OrderHistoryFragment.this.preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Timeout of 100,000,000 ms, about 27.8 hours, with one retry. With a multiplier of 1.0,
        // Volley doubles the timeout for that retry to 200,000,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(100000000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * On a "success" status, "data" is read as a string and parsed again to get "url". This works
     * whether the server sends data as nested JSON text or as an object, because getString returns
     * an object's JSON text. The loader is dismissed before sendImageMessage shows its own, and
     * the return skips the final dismiss.
     */
    private void onImageUploaded(JSONObject response) {
        try {
            response.toString();
            if (response.getString("status").equalsIgnoreCase("success")) {
                this.uploadedImageUrl = new JSONObject(response.getString("data")).getString("url");
                LoaderDialogHelper.dismissLoader();
                sendImageMessage();
                return;
            } else {
                Utilities.showToast(requireContext(), response.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * The only place the context field is assigned; the fragment never falls back to getContext().
     */
    public void setContext(Context context2) {
        this.context = context2;
    }

    /**
     * Picks a decode sample size from the full image bounds in options. It takes the smaller of
     * the rounded height and width ratios, then raises it until the sampled pixel count is at most
     * twice the requested count. For example, a 2448 by 3264 photo with target 612 by 816 gives
     * ratios 4 and 4. 7,990,272 pixels divided by 16 is 499,392, under the cap of 998,784, so 4 is
     * returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        // An image already within the target in both dimensions is decoded at full size.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Keep the decoded size under twice the requested pixel count
        for (; totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap; inSampleSize++) {
        }
        return inSampleSize;
    }

    /**
     * Shrinks the image file at filePath in place. It reads the bounds, fits them into 612 by 816,
     * decodes with a sample size and draws the result scaled onto a bitmap of the exact target
     * size. It then rotates by the EXIF orientation and writes the result back to the same path as
     * PNG. It returns the same path, which the caller decodes again.
     */
    public String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image bounds
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Worked cases: a 1000 by 2000 image (ratio 0.5) becomes 408 by 816, a 4000 by 3000 image
        // (ratio 1.33) becomes 612 by 459, and a 2448 by 3264 image (ratio exactly 0.75) becomes
        // 612 by 816.
        float imgRatio = (float) actualWidth / actualHeight;
        float height = actualHeight;
        // Fit the image into 612x816 while keeping its aspect ratio
        if (height > 816.0f || actualWidth > 612.0f) {
            if (imgRatio < 0.75f) {
                actualWidth = (int) (816.0f / height * actualWidth);
                actualHeight = (int) 816.0f;
            } else {
                if (imgRatio > 0.75f) {
                    actualHeight = (int) (612.0f / actualWidth * height);
                } else {
                    actualHeight = (int) 816.0f;
                }
                actualWidth = (int) 612.0f;
            }
        }
        // options still holds the full-size bounds from the first pass, which
        // calculateInSampleSize needs.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Supplies a 16 KB scratch buffer for the decoder instead of letting it allocate one.
        options.inTempStorage = new byte[16384];
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap;
        try {
            // An ARGB_8888 bitmap takes 4 bytes per pixel, so the largest 612 by 816 target needs
            // 1,997,568 bytes.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            scaledBitmap = null;
        }
        float targetWidth = actualWidth;
        // After the second decode, options.outWidth and outHeight hold the sampled bitmap's size.
        // For example, 2448 by 3264 sampled by 4 decodes to 612 by 816, giving ratios of 1.0.
        float ratioX = targetWidth / options.outWidth;
        float targetHeight = actualHeight;
        float ratioY = targetHeight / options.outHeight;
        float middleX = targetWidth / 2.0f;
        float middleY = targetHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // Scaling about the canvas center while drawing the decoded bitmap centered on the same
        // point stretches it to fill the target exactly. A bitmap of width w spans middleX plus or
        // minus w/2, and scaling by targetWidth/w around middleX maps that span to 0 through
        // targetWidth.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // The EXIF orientation defaults to 0 when the tag is absent. Values 6, 3 and 8 rotate
            // by 90, 180 and 270 degrees, and any other value leaves the matrix as identity.
            int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
            if (!AppConstants.IS_PRODUCTION) {
                new StringBuilder().append("Exif: ").append(orientation);
            }
            Matrix rotationMatrix = new Matrix();
            if (orientation == 6) {
                rotationMatrix.postRotate(90.0f);
                if (!AppConstants.IS_PRODUCTION) {
                    new StringBuilder().append("Exif: ").append(orientation);
                }
            } else if (orientation == 3) {
                rotationMatrix.postRotate(180.0f);
                if (!AppConstants.IS_PRODUCTION) {
                    new StringBuilder().append("Exif: ").append(orientation);
                }
            } else if (orientation == 8) {
                rotationMatrix.postRotate(270.0f);
                if (!AppConstants.IS_PRODUCTION) {
                    new StringBuilder().append("Exif: ").append(orientation);
                }
            }
            // A 90 or 270 degree rotation swaps the dimensions, so a 612 by 816 bitmap becomes 816
            // by 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality argument of 80 has no effect. The file keeps its
                // name but now holds PNG data.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Stores the chosen plan's converted amount, discount and id, then opens wallet checkout for a
     * result. The cast truncates the converted amount, so for example 99.9 becomes 99. The amount
     * is sent as a Double.
     */
    @Override
    public void onAddMoneyItemClick(ArrayList plans, int position) {
        this.walletAmount = (int) Utilities.convertAmount(((Datum) plans.get(position)).getAmount(), this.preferences);
        this.walletDiscount = ((Datum) plans.get(position)).getDiscount();
        this.walletItemId = ((Datum) plans.get(position)).getId();
        AnalyticsLogger.setRechargeSource("START_NOW_PREVIOUS_ORDER");
        Intent intent = new Intent(this.context, WalletCheckoutActivity.class);
        intent.putExtra("amount", Double.valueOf(this.walletAmount));
        intent.putExtra("chatOrder", "chatOrder");
        startActivityForResult(intent, walletRequestCode);
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's layout attributes are not applied
        // against a container.
        this.rootView = inflater.inflate(R.layout.new_order_history_list, null);
        // Without an activity, the bare view is returned and no preferences, clients or requests
        // are set up.
        if (getActivity() == null) {
            return this.rootView;
        }
        // preferences must be assigned before initViews, because the first history request reads
        // it in its headers.
        this.preferences = getActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.isPoOn = this.preferences.getBoolean("is_po_on", false);
        this.apiService = ApiEndPointInterface.MAIN_CLIENT.create(ApiEndPointInterface.class);
        this.alternateApiService = ApiEndPointInterface.LISTING_CLIENT.create(ApiEndPointInterface.class);
        try {
            this.androidId = Settings.Secure.getString(getActivity().getContentResolver(), "android_id");
        } catch (Exception e) {
            this.androidId = "";
        }
        this.userId = this.preferences.getLong("id", -1);
        this.userTimeZone = this.preferences.getString("user_time_zone", "Asia/Kolkata");
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.cleverTapApi = CleverTapAPI.getDefaultInstance(this.context);
        initViews(this.rootView);
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Code 100 belongs to the camera flow. An empty result array offers the app settings screen.
     * If any permission was granted, checkPermissions runs again and launches the camera only when
     * nothing is left, or requests the remainder once more. If none was granted, a denied dialog
     * appears. Code 200 opens the gallery picker if any permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean anyGranted = false;
        // For example, a request for image access and camera answered as denied then granted
        // counts as a grant. checkPermissions then finds image access still absent, requests it
        // again with code 100 and does not launch the camera yet.
        if (requestCode == 100) {
            this.returnedFromPermission = true;
            if (grantResults.length <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.DialogTheme);
                builder.setCancelable(true);
                builder.setTitle(getResources().getString(R.string.permission_necessary));
                builder.setMessage(getResources().getString(R.string.external_storage_permission));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        OrderHistoryFragment.this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.beldatix.calritro")));
                    }
                });
                builder.create().show();
            } else {
                int length = grantResults.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (Integer.valueOf(grantResults[i]).intValue() == 0) {
                        anyGranted = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (anyGranted) {
                    if (checkPermissions()) {
                        launchCamera();
                    }
                } else {
                    Utilities.showPermissionDeniedDialog(this.context, "storage");
                }
            }
        } else if (requestCode == 200) {
            this.returnedFromPermission = true;
            // For the gallery flow an empty result array is ignored without a message.
            if (grantResults.length > 0) {
                int length2 = grantResults.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length2) {
                        break;
                    } else if (Integer.valueOf(grantResults[i2]).intValue() == 0) {
                        anyGranted = true;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (anyGranted) {
                    Utilities.showToast(this.context, getResources().getString(R.string.permission_granted));
                    Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), 2);
                    return;
                }
                Utilities.showPermissionDeniedDialog(this.context, "storage");
            }
        }
    }

    /**
     * Skips exactly one refresh after a permission dialog. Otherwise it re-reads the image status
     * while a call is in progress, so the badge and card reflect changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.returnedFromPermission) {
            this.returnedFromPermission = false;
            return;
        }
        if (this.isCallInProgress) {
            fetchSendImageStatus();
        }
    }

    /**
     * Each request code is checked in turn. Wallet checkout requests history again, and the
     * image-history screen returning result code 40 refreshes the image status. A camera capture
     * is compressed and uploaded without a preview. A gallery pick is decoded at full size and
     * previewed before upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == walletRequestCode && resultCode == Activity.RESULT_OK) {
            fetchOrderHistory();
        }
        if (requestCode == 15 && resultCode == 40) {
            fetchSendImageStatus();
        }
        // An empty imagePath means no capture file was prepared, so the result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(this.imagePath)) {
            this.selectedBitmap = BitmapFactory.decodeFile(compressImage(this.imagePath));
            uploadImage();
        }
        // Everything below handles only a successful gallery pick.
        if (requestCode != 2 || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null) {
            Uri contentURI = data.getData();
            if (contentURI != null) {
                try {
                    String path = getImagePathFromUri(contentURI);
                    // A null path is ignored without a message, while the "Not found" marker from
                    // getImagePathFromUri shows the image-not-found toast.
                    if (path != null) {
                        if (path.equalsIgnoreCase("Not found")) {
                            Utilities.showToast(requireContext(), getString(R.string.image_not_found));
                            return;
                        }
                        this.selectedBitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
                        showImagePreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utilities.showToast(requireContext(), getResources().getString(R.string.something_went_wrong));
            }
        } else {
            Utilities.showToast(requireContext(), getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Becoming visible after history has loaded empty triggers the consultant list; becoming
     * hidden clears the shared flag and dismisses any showing popup.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            if (this.loaded && this.orderList.size() == 0) {
                fetchTeldetraList();
            }
        } else {
            visible = false;
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 != null && popupWindow2.isShowing()) {
                this.popupWindow.dismiss();
            }
        }
    }
}
