/*
 * Runs the support chat screen: it loads the conversation from the server, polls it again every
 * five seconds while the screen is in front, and rebuilds the whole list from each reply. Text
 * goes straight to sendMessage, while a picked picture or finished voice note is first uploaded
 * through ChatWindowHelper and the returned address is then sent as an IMAGE or AUDIO message.
 * Every successful send is followed by a fresh fetch, and any chatId the server returns replaces
 * the local one, so the order context goes out only while the chat is still -1. Likes and
 * selections live in id sets that outlast each rebuild, and the voice-note state is reached by
 * static package methods.
 */
package com.calritro.chatModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.UserProfile2;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The chat with customer support ("chatId", -1 to open a new one). A chat opened about an order
 * ("orderId", "orderType", "childid") starts with the user's concern ("concern") under the chosen
 * topic ("heading"). Text, pictures and voice notes (held record button, at most a minute) are
 * sent; the conversation is followed while the screen is in front.
 *
 * Rows are UserProfile2 items as UserChatWindowAdapter reads them: the message id in userId, the
 * type (TEXT, IMAGE, AUDIO, RATING) in avatarUrl, the text or file address in name, true verified
 * for support's messages, the time in lastSeen, the support agent's name in email, delivered in
 * approved, seen in premium, deleted in subscribed, the quoted message in phone and its type in replyType.
 */
public class UserChatWindowActivity extends BaseActivity
        implements UserChatWindowAdapter.ItemClickListener, UserChatWindowAdapter.likeMessage, UserChatWindowAdapter.ParentReplyClick {

    /** True while this screen is in front, so support-chat notifications are not shown over it. */
    public static boolean isResumed = false;

    /**
     * Request codes that tell the microphone permission result and the gallery result apart in the
     * callbacks below.
     */
    private static final int REQUEST_RECORD_AUDIO = 401;
    private static final int REQUEST_PICK_IMAGE = 402;
    /**
     * The first poll runs this long after onResume, not at once; onCreate does its own first load.
     */
    private static final long REFRESH_INTERVAL_MS = 5000;

    private SharedPreferences prefs;
    private ChatWindowHelper chatHelper;
    /**
     * -1 means no chat exists yet; the chatId in a successful fetch or send reply replaces it.
     */
    private long chatId = -1L;
    private long orderId = -1L;
    private long childId = -1L;
    private String orderType = "";
    private String heading = "";
    private String concern = "";
    private String from = "";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private EditText messageInput;
    private ImageView attachIcon;
    private ImageView sendButton;
    private ImageView recordButton;

    /**
     * The adapter is given this same list, and fetchMessages refills it in place instead of
     * swapping in a new list.
     */
    private final ArrayList<UserProfile2> messages = new ArrayList<>();
    /**
     * Each fetch builds fresh row objects, so the liked (online) and selected (active) flags are
     * restored from these id sets after every poll.
     */
    private final HashSet<Long> likedIds = new HashSet<>();
    private final HashSet<Long> selectedIds = new HashSet<>();
    private UserChatWindowAdapter adapter;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run fetches and then reschedules itself, so a single chain keeps polling until
     * removeCallbacks stops it.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchMessages();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    /**
     * Non-null only while a note is recording; onPause uses it to stop a recording still running
     * when the screen leaves.
     */
    private MediaRecorder mediaRecorder;
    /**
     * The last note's file; set to null once it has been sent or when the recording turned out
     * unusable.
     */
    private File audioFile;
    private CountDownTimer countDownTimer;
    /**
     * The helper reads this field to decide whether a release or cancel still belongs to a running
     * note; null means none is running.
     */
    private UserRecordListener recordListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teldetra_chat_window);
        prefs = AppController.getPreferences();
        chatHelper = new ChatWindowHelper(this, prefs);

        Intent intent = getIntent();
        chatId = readLong(intent, "chatId");
        orderId = readLong(intent, "orderId");
        childId = readLong(intent, "childid");
        orderType = intent.getStringExtra("orderType") != null ? intent.getStringExtra("orderType") : "";
        heading = intent.getStringExtra("heading") != null ? intent.getStringExtra("heading") : "";
        concern = intent.getStringExtra("concern") != null ? intent.getStringExtra("concern") : "";
        from = intent.getStringExtra("from") != null ? intent.getStringExtra("from") : "";

        Toolbar toolbar = findViewById(R.id.toolbar);
        chatHelper.setUpToolbar(toolbar);
        TextView title = findViewById(R.id.toolbarTV);
        title.setText(heading.isEmpty() ? getString(R.string.support_chat_title) : heading);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        recyclerView = findViewById(R.id.chatRecyclerView);
        progressBar = findViewById(R.id.chatProgressBar);
        messageInput = findViewById(R.id.chatMessageInput);
        attachIcon = findViewById(R.id.chatAttachIcon);
        sendButton = findViewById(R.id.chatSendButton);
        recordButton = findViewById(R.id.chatRecordButton);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserChatWindowAdapter(this, messages, this, this, this);
        recyclerView.setAdapter(adapter);

        chatHelper.setUpInput(messageInput, sendButton, recordButton, text -> sendMessage(text, "TEXT"));
        chatHelper.setUpPicturePick(attachIcon, REQUEST_PICK_IMAGE);
        // The helper gets a fresh listener for the touch events, but judges whether a note is
        // running from the recordListener field, which its clear callback sets to null.
        chatHelper.setUpRecordButton(recordButton, REQUEST_RECORD_AUDIO, new UserRecordListener(this),
                () -> recordListener, () -> recordListener = null);

        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays until the first reply; a new chat with a concern opens by sending
        // it, and that send's success then loads the messages.
        if (chatId == -1L && !concern.isEmpty()) {
            // A chat opened about an order starts with the concern the user wrote.
            sendMessage(concern, "TEXT");
        } else {
            fetchMessages();
        }
    }

    /**
     * Accepts a number extra of any type, e.g. an Integer 42 gives 42L; a missing extra, absent
     * extras or a non-number such as the string "42" gives -1.
     */
    private static long readLong(Intent intent, String key) {
        Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
        return value instanceof Number ? ((Number) value).longValue() : -1L;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Removing first keeps a repeated onResume from starting a second polling chain.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        refreshHandler.removeCallbacks(refreshTask);
        // A note still recording when the screen leaves is stopped, its timer cancelled and its
        // recorder freed.
        if (mediaRecorder != null) {
            stopRecordingAndRelease(this);
        }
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

    private void fetchMessages() {
        String url = AppConstants.USER_CHAT_DETAILS_URL + "?userId=" + prefs.getLong("id", -1) + "&chatId=" + chatId
                + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        // 60 s timeout without retries; an error only hides the progress bar, and the next poll
        // simply tries again.
        chatHelper.send(Request.Method.GET, url, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(response);
                if (!json.getString("status").equalsIgnoreCase("success")) {
                    return;
                }
                // Adopting the server's chatId makes later sends join this chat instead of opening
                // another one.
                if (json.has("chatId") && !json.isNull("chatId")) {
                    chatId = json.getLong("chatId");
                }
                JSONArray data = json.getJSONArray("data");
                ArrayList<UserProfile2> loaded = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    UserProfile2 row = parseMessage(data.getJSONObject(i));
                    row.setOnline(likedIds.contains(row.getUserId()));
                    row.setActive(selectedIds.contains(row.getUserId()));
                    loaded.add(row);
                }
                // True whenever the count changes, e.g. 10 rows before and 11 after scrolls to
                // index 10, the last row; an unchanged count leaves the user's scroll position
                // alone.
                boolean grew = loaded.size() != messages.size();
                messages.clear();
                messages.addAll(loaded);
                adapter.setMessages(messages);
                if (grew) {
                    recyclerView.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> progressBar.setVisibility(View.GONE), 60000);
    }

    /**
     * Fields the server leaves out fall back: type TEXT, empty text, delivered true, not seen, not
     * deleted, and the current time for creationtime.
     */
    private UserProfile2 parseMessage(JSONObject object) throws JSONException {
        UserProfile2 row = new UserProfile2();
        row.setUserId(object.getLong("id"));
        row.setAvatarUrl(object.optString("type", "TEXT"));
        row.setName(object.optString("message", ""));
        row.setVerified(object.optBoolean("isSupport", false));
        row.setLastSeen(object.optLong("creationtime", System.currentTimeMillis()));
        row.setEmail(object.isNull("adminName") ? "" : object.optString("adminName", ""));
        row.setApproved(object.optBoolean("isDelivered", true));
        row.setPremium(object.optBoolean("isSeen", false));
        row.setSubscribed(object.optBoolean("isDeleted", false));
        // The city field carries the edited marker, "edited" or empty.
        row.setCity(object.optBoolean("isEdited", false) ? "edited" : "");
        row.setPhone(object.isNull("parentMessage") ? "" : object.optString("parentMessage", ""));
        // A missing or null parentMessageType leaves replyType null, so the row carries no
        // quoted-message type.
        row.setReplyType(object.isNull("parentMessageType") ? null : object.optString("parentMessageType", null));
        return row;
    }

    /** Sends a message; the first one of a new chat opens it with the order it is about. */
    private void sendMessage(String message, String messageType) {
        String url;
        try {
            url = AppConstants.supportChatUrl + "?userId=" + prefs.getLong("id", -1) + "&chatId=" + chatId
                    + "&message=" + URLEncoder.encode(message, "UTF-8") + "&messageType=" + messageType
                    + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
            // Order, topic, child and source travel only with the message that opens a new chat.
            if (chatId == -1L) {
                url += "&orderId=" + orderId + "&orderType=" + URLEncoder.encode(orderType, "UTF-8")
                        + "&heading=" + URLEncoder.encode(heading, "UTF-8") + "&childId=" + childId
                        + "&source=" + URLEncoder.encode(from, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this early return is not reached in practice.
            return;
        }
        chatHelper.send(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equalsIgnoreCase("success")) {
                    if (json.has("chatId") && !json.isNull("chatId")) {
                        chatId = json.getLong("chatId");
                    }
                    // The sent message appears only through this refetch; nothing is added to the
                    // list locally.
                    fetchMessages();
                } else {
                    // Hides the bar that onCreate or an upload showed, then shows the server's
                    // reason.
                    progressBar.setVisibility(View.GONE);
                    Utilities.showShortToast(this, json.optString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            progressBar.setVisibility(View.GONE);
            Utilities.showVolleyError(this, error);
        }, 60000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Bitmap bitmap = chatHelper.pickedPicture(requestCode, resultCode, data, REQUEST_PICK_IMAGE);
            // The picked picture is written to the cache before upload; a null bitmap (another
            // request code, cancelled pick or no data) skips both steps.
            File file = bitmap != null ? Utilities.saveBitmapToCache(this, "support_image", bitmap, true) : null;
            if (file != null) {
                uploadFile(file, "image/jpeg", "jpeg", "IMAGE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(File file, String contentType, String extension, String messageType) {
        // Upload, then send the returned address as a message, then refetch: three requests for
        // one picture or note.
        chatHelper.upload(file, contentType, extension, progressBar, url -> sendMessage(url, messageType));
    }

    // ---- Voice notes (UserRecordListener)

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal is reported; after a grant nothing starts, and the user presses the
        // record button again to record.
        chatHelper.onAudioPermissionResult(requestCode, grantResults, REQUEST_RECORD_AUDIO);
    }

    static void startRecording(UserChatWindowActivity activity) {
        // Nothing records unless a listener has been registered first through setRecordListener.
        if (activity.recordListener == null) {
            return;
        }
        activity.audioFile = new File(activity.getCacheDir(), "support_note_" + System.currentTimeMillis() + ".m4a");
        // startRecorder gives null when the recorder fails to start, leaving mediaRecorder null;
        // stopRecordingAndRelease then drops the file.
        activity.mediaRecorder = ChatWindowHelper.startRecorder(activity.audioFile);
    }

    static void stopRecordingAndRelease(UserChatWindowActivity activity) {
        // The time-limit timer is cancelled and forgotten first, whatever state the recorder is
        // in.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        if (activity.mediaRecorder != null) {
            if (!ChatWindowHelper.stopRecorder(activity.mediaRecorder)) {
                // Stopping right after starting leaves no usable file.
                activity.audioFile = null;
            }
            activity.mediaRecorder = null;
        } else {
            // No recorder means nothing was recorded, so no file is offered to uploadAudio.
            activity.audioFile = null;
        }
    }

    /** Sends the note just recorded, if there is one. */
    static void uploadAudio(UserChatWindowActivity activity) {
        // Clearing the listener makes the helper ignore a later release or cancel for this note.
        activity.recordListener = null;
        if (activity.audioFile != null && activity.audioFile.exists()) {
            // The content type matches the MPEG-4 container with AAC audio that startRecorder
            // writes; the file is forgotten so a second call sends nothing.
            activity.uploadFile(activity.audioFile, "audio/mp4", "m4a", "AUDIO");
            activity.audioFile = null;
        }
    }

    /**
     * These static accessors give code in this package access to the private recording state and
     * views.
     */
    static CountDownTimer getCountDownTimer(UserChatWindowActivity activity) {
        return activity.countDownTimer;
    }

    static void setCountDownTimer(UserChatWindowActivity activity, CountDownTimer timer) {
        activity.countDownTimer = timer;
    }

    static UserRecordListener getRecordListener(UserChatWindowActivity activity) {
        return activity.recordListener;
    }

    static void setRecordListener(UserChatWindowActivity activity, UserRecordListener listener) {
        activity.recordListener = listener;
    }

    static ImageView getRecordView(UserChatWindowActivity activity) {
        return activity.recordButton;
    }

    static EditText getMessageInput(UserChatWindowActivity activity) {
        return activity.messageInput;
    }

    static ImageView getAttachIcon(UserChatWindowActivity activity) {
        return activity.attachIcon;
    }

    // ---- Rows

    /** A long-pressed row is marked selected (active) until pressed again. */
    @Override
    public void onMessageSelected(int position, boolean isActive, int type, String meesageId, long userID, boolean isVerified) {
        // Positions outside the list are ignored; the id set keeps the selection in place after
        // the next poll rebuilds the rows.
        if (position >= 0 && position < messages.size()) {
            messages.get(position).setActive(isActive);
            if (isActive) {
                selectedIds.add(messages.get(position).getUserId());
            } else {
                selectedIds.remove(messages.get(position).getUserId());
            }
            adapter.notifyItemChanged(position);
        }
    }

    /** A double tap likes or unlikes one of support's messages. */
    @Override
    public void onLikeToggled(ArrayList<UserProfile2> chatMessages, int position, boolean isLiked) {
        if (position < 0 || position >= chatMessages.size()) {
            return;
        }
        // The like shows at once, before the server hears of it; the response and any error are
        // ignored, and timeout 0 keeps Volley's default policy.
        chatMessages.get(position).setOnline(isLiked);
        if (isLiked) {
            likedIds.add(chatMessages.get(position).getUserId());
        } else {
            likedIds.remove(chatMessages.get(position).getUserId());
        }
        adapter.notifyItemChanged(position);
        String url = AppConstants.supportChatUrl + "/like?userId=" + prefs.getLong("id", -1) + "&messageId="
                + chatMessages.get(position).getUserId() + "&isLiked=" + isLiked;
        chatHelper.send(Request.Method.POST, url, response -> {
        }, error -> {
        }, 0);
    }

    /** A reply's quoted message scrolls to the original. */
    @Override
    public void onReplyClick(ArrayList<UserProfile2> chatMessages, int position) {
        // Checked against the adapter's count, so a position outside the shown rows does not
        // scroll.
        if (position >= 0 && position < adapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }
}
