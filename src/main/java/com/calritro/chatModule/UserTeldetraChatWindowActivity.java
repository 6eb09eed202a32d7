package com.calritro.chatModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.beldatix.calritro.R;
import com.calritro.activities.AddMoneyActivity;
import com.calritro.chatModule.models.PrescriptionModel;
import com.calritro.controller.AppController;
import com.calritro.epooja.EpoojaProductList;
import com.calritro.models.ChatMessage;
import com.calritro.presentation.viewmodel.ChatViewModel;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The paid chat with a consultant for one chat order ("chatorder_id"; "teldetra_id" and
 * "teldetra_name" name the consultant). It shows the conversation, sends text, pictures and voice
 * notes (held record button, at most 30 seconds) over MQTT ({@link ChatViewModel}), marking each
 * delivered once the broker has it, shows the consultant's messages as they arrive, follows the
 * order's state while on screen, and when the chat ends offers to continue it, after a recharge if
 * the wallet is short; a continued chat restarts after a countdown. The user's end of the chat
 * ends the order and opens its details ({@link CompleteChatDetails}).
 */
@AndroidEntryPoint
public class UserTeldetraChatWindowActivity extends HiltChatWindowActivityBase
        implements UserTeldetraChatAdapterV2.ItemClickListener, UserTeldetraChatAdapterV2.ParentReplyClick {

    /** True from the moment a consultant's chat request is accepted until this screen closes. */
    public static boolean isChatAccepted = false;
    /** True while this screen is in the foreground. */
    public static boolean chatActive = false;
    /** True while this screen exists, so chat notifications are not shown over it. */
    public static boolean isChatWindowOpen = false;

    private static final int REQUEST_RECORD_AUDIO = 301;
    private static final int REQUEST_PICK_IMAGE = 302;
    private static final int REQUEST_RECHARGE = 303;
    private static final long REFRESH_INTERVAL_MS = 5000;
    private static final String STATUS_COMPLETED = "COMPLETED";

    private SharedPreferences prefs;
    private ChatWindowHelper chatHelper;
    private long chatOrderId = -1L;
    private long teldetraId = -1L;
    private String teldetraName = "";
    private String from = "";
    private boolean isWaitList = false;
    private boolean isDirectPo = false;

    private Toolbar toolbar;
    private TextView titleText;
    private RecyclerView chatRecyclerView;
    private ProgressBar progressBar;
    private EditText messageInput;
    private ImageView attachIcon;
    private ImageView sendButton;
    private ImageView recordButton;
    private View hideOnRecordView;
    private LinearLayout countdownLayout;
    private TextView countdownText;
    private TextView restartMessageText;
    private LinearLayout continuePopupLayout;
    private View continuePopupOverlay;

    private UserTeldetraChatAdapterV2 chatAdapter;
    private ChatViewModel chatViewModel;
    private String chatStatus = "";
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchChatStatus();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    // Voice notes
    private MediaRecorder mediaRecorder;
    private File audioFile;
    private boolean recording = false;
    private CountDownTimer recordCountDownTimer;
    private TeldetraRecordListener recordListener;
    private boolean recordTooShort = false;

    // Continuing an ended chat
    /** Seconds before a continued chat restarts. */
    int restartDelaySeconds = 60;
    private int remainingSeconds = 0;
    private CountDownTimer restartCountDownTimer;
    private boolean chatContinueReady = false;
    private boolean chatContinueSuccess = false;
    private String chatContinueStatus = "";
    private boolean countdownEnabled = true;
    private boolean screenVisible = false;
    /** Shows the "at normal price" wording of the restart message instead of the regular one. */
    private boolean alternatePriceText = false;
    /** The consultant's per-minute price, as shown in the restart message. */
    private String normalPrice = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teldetra_chat_window);
        prefs = AppController.getPreferences();
        chatHelper = new ChatWindowHelper(this, prefs);
        isChatWindowOpen = true;

        Intent intent = getIntent();
        chatOrderId = intent.getLongExtra("chatorder_id", -1L);
        teldetraId = intent.getLongExtra("teldetra_id", -1L);
        if (intent.hasExtra("teldetra_name") && intent.getStringExtra("teldetra_name") != null) {
            teldetraName = intent.getStringExtra("teldetra_name");
        }
        if (intent.hasExtra("from") && intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from");
        }
        isWaitList = intent.getBooleanExtra("isWaitList", false);
        isDirectPo = intent.getBooleanExtra("DIRECT_PO", false);

        toolbar = findViewById(R.id.toolbar);
        chatHelper.setUpToolbar(toolbar);
        titleText = findViewById(R.id.toolbarTV);
        titleText.setText(teldetraName);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        progressBar = findViewById(R.id.chatProgressBar);
        messageInput = findViewById(R.id.chatMessageInput);
        attachIcon = findViewById(R.id.chatAttachIcon);
        sendButton = findViewById(R.id.chatSendButton);
        recordButton = findViewById(R.id.chatRecordButton);
        hideOnRecordView = findViewById(R.id.chatSendContainer);
        countdownLayout = findViewById(R.id.chatCountdownLayout);
        countdownText = findViewById(R.id.chatCountdownText);
        restartMessageText = findViewById(R.id.chatRestartMessage);
        continuePopupLayout = findViewById(R.id.chatContinuePopup);
        continuePopupOverlay = findViewById(R.id.chatContinueOverlay);

        // The list keeps the newest message first (UserTeldetraChatAdapterV2 adds at the top), shown at the bottom.
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        chatAdapter = new UserTeldetraChatAdapterV2(this);
        chatAdapter.onItemClick = this;
        chatAdapter.onPrentClick = this;
        chatRecyclerView.setAdapter(chatAdapter);

        // The send button replaces the record button while there is text to send.
        chatHelper.setUpInput(messageInput, sendButton, recordButton, text -> sendMessage(text, "TEXT"));
        chatHelper.setUpPicturePick(attachIcon, REQUEST_PICK_IMAGE);
        // A release after the 30-second limit already ended the note does nothing.
        chatHelper.setUpRecordButton(recordButton, REQUEST_RECORD_AUDIO, new TeldetraRecordListener(this),
                () -> recordListener, () -> recordListener = null);
        findViewById(R.id.chatContinueButton).setOnClickListener(v -> requestContinueChat(false));
        findViewById(R.id.chatRechargeButton).setOnClickListener(v -> onRechargeClick());
        findViewById(R.id.chatEndButton).setOnClickListener(v -> endChat());

        // The conversation goes over MQTT: the order's inbox brings the consultant's messages, the
        // user's go to its outbox.
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel.setChatId(chatOrderId);
        chatViewModel.setPeerId(teldetraId);
        chatViewModel.start();
        chatViewModel.subscribeToMessages(prefs.getLong("id", -1L), chatOrderId);
        chatViewModel.getMessagesLiveData().observe(this, this::showArrived);

        AnalyticsLogger.logEvent("Chat_window_viewed");
        progressBar.setVisibility(View.VISIBLE);
        fetchMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatActive = true;
        screenVisible = true;
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.post(refreshTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatActive = false;
        screenVisible = false;
        refreshHandler.removeCallbacks(refreshTask);
        if (recording) {
            stopRecordingAndRelease(this);
        }
        chatAdapter.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isChatWindowOpen = false;
        isChatAccepted = false;
        refreshHandler.removeCallbacks(refreshTask);
        if (restartCountDownTimer != null) {
            restartCountDownTimer.cancel();
        }
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
        }
        chatAdapter.releasePlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- Messages

    /** Loads the order's earlier messages; the view model then takes them as seen, so MQTT does not bring them twice. */
    private void fetchMessages() {
        String url = AppConstants.CHAT_ORDER_MESSAGES_URL + "?userId=" + prefs.getLong("id", -1) + "&chatOrderId=" + chatOrderId;
        chatHelper.send(Request.Method.GET, url, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONArray data = new JSONObject(response).getJSONArray("data");
                ArrayList<ChatMessage> newMessages = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    newMessages.add(parseMessage(data.getJSONObject(i)));
                }
                if (!newMessages.isEmpty()) {
                    chatViewModel.registerMessages(newMessages);
                    Collections.reverse(newMessages);
                    chatAdapter.addMessages(newMessages);
                    chatRecyclerView.scrollToPosition(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> progressBar.setVisibility(View.GONE), 60000);
    }

    /**
     * Reads one message the way the chat module keeps it (as the order's message search does):
     * message in mediaUrl, fromId in deliveredAt, toId in readAt, creationtime in expiresAt, type
     * in statusText, lowBalanceText in hidden and birthDetailId in replyText; and under the names the
     * list reads (message, messageType, isConsultant, creationtime as its time, the user's id). A
     * message the order returns has reached the server, so it counts as delivered.
     */
    private ChatMessage parseMessage(JSONObject jsonObject) throws JSONException {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setLocalId(jsonObject.getLong("id"));
        chatMessage.setMediaUrl(jsonObject.getString("message"));
        chatMessage.setDeliveredAt(jsonObject.getLong("fromId"));
        chatMessage.setReadAt(jsonObject.getLong("toId"));
        chatMessage.setExpiresAt(jsonObject.getLong("creationtime"));
        chatMessage.setSent(!jsonObject.getBoolean("isConsultant"));
        chatMessage.setStatusText(jsonObject.getString("type"));
        chatMessage.setHidden(jsonObject.has("lowBalanceText") && !jsonObject.isNull("lowBalanceText") && jsonObject.getBoolean("lowBalanceText"));
        if (jsonObject.has("birthDetailId") && !jsonObject.isNull("birthDetailId")) {
            chatMessage.setReplyText(String.valueOf(jsonObject.getLong("birthDetailId")));
        } else {
            chatMessage.setReplyText("");
        }
        chatMessage.setMessage(jsonObject.getString("message"));
        chatMessage.setMessageType(jsonObject.getString("type"));
        chatMessage.setIsConsultant(jsonObject.getBoolean("isConsultant"));
        chatMessage.setTimestamp(jsonObject.getLong("creationtime"));
        chatMessage.setUserId(prefs.getLong("id", -1L));
        chatMessage.setChatOrderId(chatOrderId);
        chatMessage.setDelivered(true);
        return chatMessage;
    }

    /**
     * Sends a message of the given type ("TEXT", "IMAGE" or "AUDIO") over MQTT: it shows at once,
     * marked delivered once the broker has it (the error mark if it could not be sent).
     */
    private void sendMessage(String message, String messageType) {
        long userId = prefs.getLong("id", -1L);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setBody(UUID.randomUUID().toString());
        chatMessage.setMessage(message);
        chatMessage.setMediaUrl(message);
        chatMessage.setMessageType(messageType);
        chatMessage.setStatusText(messageType);
        chatMessage.setTimestamp(System.currentTimeMillis());
        chatMessage.setUserId(userId);
        chatMessage.setChatOrderId(chatOrderId);
        chatAdapter.addMessage(chatMessage, 0, chatRecyclerView);
        chatRecyclerView.scrollToPosition(0);
        chatViewModel.sendMessage(userId, chatOrderId, chatMessage, sent -> {
            runOnUiThread(() -> {
                chatMessage.setDelivered(sent);
                chatAdapter.clearPendingFlag(chatMessage);
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Messages that arrived over MQTT (the consultant's): shown newest first. */
    private void showArrived(List<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            message.setChatOrderId(chatOrderId);
            message.setDelivered(true);
            chatAdapter.addMessage(message, 0, chatRecyclerView);
        }
        chatRecyclerView.scrollToPosition(0);
    }

    /**
     * The user ends the chat: the order ends (billed for its started minutes) and its details
     * open, with the rating they ask for.
     */
    private void endChat() {
        String url = AppConstants.chatRejectUrl + "?chatOrderId=" + chatOrderId + "&userId=" + prefs.getLong("id", -1L);
        chatHelper.send(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (!json.getString("status").equalsIgnoreCase("success")) {
                    Utilities.showShortToast(this, json.optString("reason", json.optString("message")));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            refreshHandler.removeCallbacks(refreshTask);
            Intent details = new Intent(this, CompleteChatDetails.class);
            details.putExtra("chatorder_id", chatOrderId);
            details.putExtra("teldetra_id", teldetraId);
            details.putExtra("teldetra_name", teldetraName);
            details.putExtra("isPo", isDirectPo);
            details.putExtra("iden", "chat_end");
            startActivity(details);
            finish();
        }, error -> Utilities.showVolleyError(this, error), 60000);
    }

    /** Follows the order's state; an ended chat brings up the offer to continue it. */
    private void fetchChatStatus() {
        String url = AppConstants.chatOrderStatusUrl + "?chatOrderId=" + chatOrderId + "&appId=" + AppConstants.appId
                + "&userId=" + prefs.getLong("id", -1L);
        chatHelper.send(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (!json.getString("status").equalsIgnoreCase("success") || !json.has("data")) {
                    return;
                }
                JSONObject data = new JSONObject(json.getString("data"));
                String status = data.optString("chatStatus", "");
                if (data.has("restartDelaySeconds") && !data.isNull("restartDelaySeconds")) {
                    restartDelaySeconds = data.getInt("restartDelaySeconds");
                }
                if (data.has("price") && !data.isNull("price")) {
                    normalPrice = Utilities.formatCurrencyIso(data.getDouble("price"), prefs);
                }
                alternatePriceText = data.optBoolean("isOffer", alternatePriceText);
                if (!status.equals(chatStatus)) {
                    chatStatus = status;
                    boolean ended = STATUS_COMPLETED.equalsIgnoreCase(status);
                    continuePopupLayout.setVisibility(ended && !chatContinueReady ? View.VISIBLE : View.GONE);
                    continuePopupOverlay.setVisibility(ended && !chatContinueReady ? View.VISIBLE : View.GONE);
                    if (!ended) {
                        chatContinueReady = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }, 0);
    }

    /**
     * Asks to continue the ended chat; on success the popup closes and the restart countdown runs
     * (ChatContinueResponseListener). fromRecharge picks the "thanks for your recharge" wording.
     */
    private void requestContinueChat(boolean fromRecharge) {
        String url;
        try {
            url = AppConstants.CONTINUE_CHAT_URL
                    + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8")
                    + "&consultantId=" + URLEncoder.encode("" + teldetraId, "UTF-8")
                    + "&serviceId=" + URLEncoder.encode("" + AppConstants.CHAT_SERVICE_ID, "UTF-8")
                    + "&orderId=" + URLEncoder.encode(chatOrderId + "", "UTF-8")
                    + "&appId=" + URLEncoder.encode(String.valueOf(AppConstants.APP_ID), "UTF-8")
                    + "&businessId=" + URLEncoder.encode(String.valueOf(AppConstants.BUSINESS_ID), "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        chatHelper.send(Request.Method.POST, url, new ChatContinueResponseListener(this, fromRecharge),
                error -> Utilities.showVolleyError(this, error), 60000);
    }

    // ---- Pictures

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            try {
                Bitmap bitmap = chatHelper.pickedPicture(requestCode, resultCode, data, REQUEST_PICK_IMAGE);
                File file = bitmap != null ? Utilities.saveBitmapToCache(this, "chat_image", bitmap, true) : null;
                if (file != null) {
                    uploadFile(file, "image/jpeg", "jpeg", "IMAGE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_RECHARGE && resultCode == RESULT_OK) {
            requestContinueChat(true);
        }
    }

    /** Uploads a picture or voice note and sends its address as a message of the given type. */
    private void uploadFile(File file, String contentType, String extension, String messageType) {
        chatHelper.upload(file, contentType, extension, progressBar, url -> {
            progressBar.setVisibility(View.GONE);
            sendMessage(url, messageType);
        });
    }

    // ---- Voice notes

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        chatHelper.onAudioPermissionResult(requestCode, grantResults, REQUEST_RECORD_AUDIO);
    }

    static void startRecording(UserTeldetraChatWindowActivity activity) {
        if (activity.recordListener == null) {
            return;
        }
        activity.audioFile = new File(activity.getCacheDir(), "voice_note_" + System.currentTimeMillis() + ".m4a");
        activity.mediaRecorder = ChatWindowHelper.startRecorder(activity.audioFile);
        activity.recording = activity.mediaRecorder != null;
    }

    static void stopRecordingAndRelease(UserTeldetraChatWindowActivity activity) {
        if (activity.recordCountDownTimer != null) {
            activity.recordCountDownTimer.cancel();
            activity.recordCountDownTimer = null;
        }
        activity.hideOnRecordView.setVisibility(View.VISIBLE);
        if (activity.mediaRecorder != null) {
            if (!ChatWindowHelper.stopRecorder(activity.mediaRecorder)) {
                // Stopping right after starting leaves no usable file.
                activity.audioFile = null;
            }
            activity.mediaRecorder = null;
        }
        activity.recording = false;
    }

    /** Sends the last recorded note, seconds long; a press that was too short sends nothing. */
    static void uploadAudio(UserTeldetraChatWindowActivity activity, long seconds) {
        activity.recordListener = null;
        if (activity.recordTooShort || activity.audioFile == null || !activity.audioFile.exists() || seconds <= 0) {
            return;
        }
        activity.uploadFile(activity.audioFile, "audio/mp4", "m4a", "AUDIO");
        activity.audioFile = null;
    }

    static CountDownTimer getRecordCountDownTimer(UserTeldetraChatWindowActivity activity) {
        return activity.recordCountDownTimer;
    }

    static void setRecordCountDownTimer(UserTeldetraChatWindowActivity activity, CountDownTimer timer) {
        activity.recordCountDownTimer = timer;
    }

    static void setRecordTooShort(UserTeldetraChatWindowActivity activity, boolean tooShort) {
        activity.recordTooShort = tooShort;
    }

    static TeldetraRecordListener getRecordListener(UserTeldetraChatWindowActivity activity) {
        return activity.recordListener;
    }

    static void setRecordListener(UserTeldetraChatWindowActivity activity, TeldetraRecordListener listener) {
        activity.recordListener = listener;
    }

    static ImageView getRecordView(UserTeldetraChatWindowActivity activity) {
        return activity.recordButton;
    }

    static EditText getMessageInput(UserTeldetraChatWindowActivity activity) {
        return activity.messageInput;
    }

    static ImageView getAttachIcon(UserTeldetraChatWindowActivity activity) {
        return activity.attachIcon;
    }

    static View getHideOnRecordView(UserTeldetraChatWindowActivity activity) {
        return activity.hideOnRecordView;
    }

    /** The list plays the audio notes, so recording first stops its playback. */
    static UserTeldetraChatAdapterV2 getChatAdapter(UserTeldetraChatWindowActivity activity) {
        return activity.chatAdapter;
    }

    // ---- Continuing an ended chat

    static void setChatContinueReady(UserTeldetraChatWindowActivity activity, boolean ready) {
        activity.chatContinueReady = ready;
    }

    static void setChatContinueStatus(UserTeldetraChatWindowActivity activity, String status) {
        activity.chatContinueStatus = status;
    }

    static void setChatContinueSuccess(UserTeldetraChatWindowActivity activity, boolean success) {
        activity.chatContinueSuccess = success;
    }

    static LinearLayout getContinuePopupLayout(UserTeldetraChatWindowActivity activity) {
        return activity.continuePopupLayout;
    }

    static View getContinuePopupOverlay(UserTeldetraChatWindowActivity activity) {
        return activity.continuePopupOverlay;
    }

    static AnalyticsLogger getAnalyticsHelper(UserTeldetraChatWindowActivity activity) {
        return AnalyticsLogger.instance;
    }

    static CountDownTimer getRestartCountDownTimer(UserTeldetraChatWindowActivity activity) {
        return activity.restartCountDownTimer;
    }

    static void setRestartCountDownTimer(UserTeldetraChatWindowActivity activity, CountDownTimer timer) {
        activity.restartCountDownTimer = timer;
    }

    static int getRemainingSeconds(UserTeldetraChatWindowActivity activity) {
        return activity.remainingSeconds;
    }

    static void setRemainingSeconds(UserTeldetraChatWindowActivity activity, int seconds) {
        activity.remainingSeconds = seconds;
    }

    static boolean isCountdownEnabled(UserTeldetraChatWindowActivity activity) {
        return activity.countdownEnabled;
    }

    static boolean isScreenVisible(UserTeldetraChatWindowActivity activity) {
        return activity.screenVisible;
    }

    static LinearLayout getCountdownLayout(UserTeldetraChatWindowActivity activity) {
        return activity.countdownLayout;
    }

    static TextView getCountdownText(UserTeldetraChatWindowActivity activity) {
        return activity.countdownText;
    }

    static TextView getRestartMessageText(UserTeldetraChatWindowActivity activity) {
        return activity.restartMessageText;
    }

    static boolean isAlternatePriceText(UserTeldetraChatWindowActivity activity) {
        return activity.alternatePriceText;
    }

    static String getNormalPrice(UserTeldetraChatWindowActivity activity) {
        return activity.normalPrice;
    }

    // ---- Rows of the list

    /** A call row of an ended call: the consultant list is where a call is placed. */
    @Override
    public void onCallBackClick() {
        startActivity(new Intent(this, ChatAstrologerlistActivity.class));
    }

    @Override
    public void onKundliClick(String kundliUrl) {
        if (kundliUrl != null && !kundliUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(kundliUrl)));
        }
    }

    /** A recommended remedy opens the shop. */
    @Override
    public void onPrescriptionCategoryClick(PrescriptionModel prescription) {
        startActivity(new Intent(this, EpoojaProductList.class));
    }

    /** Opens the wallet recharge; a completed recharge continues the chat. */
    @Override
    public void onRechargeClick() {
        Intent intent = new Intent(this, AddMoneyActivity.class);
        intent.putExtra("from", "chat");
        startActivityForResult(intent, REQUEST_RECHARGE);
    }

    @Override
    public void onMessageSelected(int position, boolean isSelected, int messageKind, String message, long messageId,
                                  String clientGeneratedMessageId, boolean isSentByUser) {
        if (!isSelected) {
            chatAdapter.clearHighlight();
        }
    }

    @Override
    public void onRemarkClick(String productRemark) {
        if (productRemark != null && !productRemark.isEmpty()) {
            new AlertDialog.Builder(this).setMessage(productRemark).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** A call still in progress runs on the screen below this one. */
    @Override
    public void onInProgressCallClick() {
        finish();
    }

    /** A reply's quoted message scrolls to the original and highlights it. */
    @Override
    public void onParentMessageClick(ArrayList<ChatMessage> messages, int position) {
        if (position >= 0 && position < chatAdapter.getItemCount()) {
            chatRecyclerView.scrollToPosition(position);
            chatAdapter.highlightMessage(position);
        }
    }
}
