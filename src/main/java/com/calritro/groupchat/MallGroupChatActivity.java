/*
 * Shows one shop order's group chat and sends text, pictures and voice notes into it. onCreate
 * reads the order id, wires ChatWindowHelper to the input, picture picker and record button, and
 * loads the messages once. While the screen is resumed, refreshTask reloads them every five
 * seconds, and each reply replaces the whole list. Text, uploaded picture addresses and recorded
 * notes all go out through sendMessage, and a successful send triggers a reload. Recording is
 * driven through static methods that take the activity and share mediaRecorder, audioFile,
 * recordTimer, recordListener and recordingDiscarded: reloadMessages starts the recorder,
 * resetRecordingState stops it, and updateOrderStatus uploads the file.
 */
package com.calritro.groupchat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.calritro.chatModule.ChatWindowHelper;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The group chat of a shop order ("order_id") with the consultants who serve it: the messages are
 * followed while the screen is in front, text, pictures and voice notes (held record button, at
 * most 30 seconds, RecordListener) are sent.
 *
 * Rows are CallSessionState items as AstromallgroupchatAdapter reads them: the message id in
 * startTime, the text or file address in sessionId, the type (TEXT, AUDIO, IMAGE) in title, the sender
 * ("user", "admin" or the consultant) in subtitle, the sender's name in actionLabel, the time in
 * endTime, delivered in isVisible and seen in isActive.
 */
public class MallGroupChatActivity extends BaseActivity
        implements AstromallgroupchatAdapter.ItemClickListener, AstromallgroupchatAdapter.ParentReplyClick {

    /** True while this screen is in front, so group-chat notifications are not shown over it. */
    public static boolean chatActive = false;

    private static final String TAG = "MallGroupChatActivity";
    private static final String AUDIO_TYPE = "AUDIO";
    /**
     * Request codes handed to chatHelper and matched again in onRequestPermissionsResult and
     * onActivityResult, so they must differ from each other.
     */
    private static final int REQUEST_RECORD_AUDIO = 411;
    private static final int REQUEST_PICK_IMAGE = 412;
    private static final long REFRESH_INTERVAL_MS = 5000;

    private SharedPreferences prefs;
    private ChatWindowHelper chatHelper;
    private long orderId = -1L;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    EditText messageInput2;
    ImageView attachButton3;
    private ImageView sendButton;
    private ImageView recordButton;

    private final ArrayList<CallSessionState> messages = new ArrayList<>();
    private AstromallgroupchatAdapter adapter;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run fetches and then posts itself again, so a single post from onResume keeps reloads
     * going until onPause removes the callback.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchMessages();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    private MediaRecorder mediaRecorder;
    private File audioFile;
    private CountDownTimer recordTimer;
    private RecordListener recordListener;
    /** Set when a press was too short: the note is dropped, not sent at the time limit. */
    private boolean recordingDiscarded = false;
    /** The kind of message being recorded ("AUDIO"), empty when none, and its last tick. */
    private String replyMessage = "";
    /**
     * Time of the latest recording tick, as stored by setPendingReplyId.
     */
    private long pendingReplyId = 0L;
    private View recordingLayout;
    private TextView recordingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teldetra_chat_window);
        prefs = AppController.getPreferences();
        chatHelper = new ChatWindowHelper(this, prefs);
        // Any Number is accepted as the order id, whether an int or a long. A missing or
        // non-numeric extra leaves -1, which then appears in the title and in every request.
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("order_id") : null;
        orderId = id instanceof Number ? ((Number) id).longValue() : -1L;

        Toolbar toolbar = findViewById(R.id.toolbar);
        chatHelper.setUpToolbar(toolbar);
        TextView title = findViewById(R.id.toolbarTV);
        title.setText(getString(R.string.group_chat_title, String.valueOf(orderId)));
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        recyclerView = findViewById(R.id.chatRecyclerView);
        progressBar = findViewById(R.id.chatProgressBar);
        messageInput2 = findViewById(R.id.chatMessageInput);
        attachButton3 = findViewById(R.id.chatAttachIcon);
        sendButton = findViewById(R.id.chatSendButton);
        recordButton = findViewById(R.id.chatRecordButton);
        recordingLayout = findViewById(R.id.chatCountdownLayout);
        recordingText = findViewById(R.id.chatCountdownText);
        chatHelper.setUpPicturePick(attachButton3, REQUEST_PICK_IMAGE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom even when the list is
        // shorter than the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AstromallgroupchatAdapter(this, messages, this, this);
        recyclerView.setAdapter(adapter);

        // Typed text is sent with type TEXT and a duration of 0.
        chatHelper.setUpInput(messageInput2, sendButton, recordButton, text -> sendMessage(text, "TEXT", 0L));
        // The two lambdas give the helper a way to read the activity's current recordListener and
        // a way to clear it.
        chatHelper.setUpRecordButton(recordButton, REQUEST_RECORD_AUDIO, new RecordListener(this),
                () -> recordListener, () -> recordListener = null);

        // The progress bar is shown only for this first load; the timed reloads do not show it.
        progressBar.setVisibility(View.VISIBLE);
        fetchMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatActive = true;
        // Removing the callback first ensures at most one refresh is queued. The first timed
        // reload comes five seconds after resume, because onCreate has already loaded once.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatActive = false;
        refreshHandler.removeCallbacks(refreshTask);
        // mediaRecorder is non-null only between reloadMessages and resetRecordingState, so this
        // branch runs only while a note is being recorded.
        if (mediaRecorder != null) {
            // A note being recorded when the screen leaves the front is dropped.
            recordingDiscarded = true;
            // The discarded flag is set before the reset so that resetRecordingState also drops
            // the file.
            resetRecordingState(this);
            // With no listener, a recording start that is still pending from the press is ignored
            // by reloadMessages.
            recordListener = null;
            recordingLayout.setVisibility(View.GONE);
            messageInput2.setVisibility(View.VISIBLE);
            attachButton3.setVisibility(View.VISIBLE);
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
        // userId is -1 when no "id" is stored in the preferences.
        String url = AppConstants.ASTROMALL_GROUP_CHAT_URL + "?userId=" + prefs.getLong("id", -1) + "&orderId=" + orderId
                + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        chatHelper.send(Request.Method.GET, url, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(response);
                // A non-success status leaves the current list untouched. The progress bar has
                // already been hidden above.
                if (!json.getString("status").equalsIgnoreCase("success")) {
                    return;
                }
                JSONArray data = json.getJSONArray("data");
                ArrayList<CallSessionState> loaded = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    loaded.add(parseMessage(data.getJSONObject(i)));
                }
                // Only the counts are compared. Any change in count scrolls to the last row, even
                // when rows were removed; for example, going from 12 rows to 13 scrolls to
                // position 12. A message changed in place does not scroll.
                boolean grew = loaded.size() != messages.size();
                // The list is emptied and refilled rather than replaced, because the adapter was
                // built over this same list object.
                messages.clear();
                messages.addAll(loaded);
                adapter.updateMessages(messages);
                if (grew) {
                    recyclerView.scrollToPosition(Math.max(0, messages.size() - 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> progressBar.setVisibility(View.GONE), 60000);
    }

    private CallSessionState parseMessage(JSONObject object) throws JSONException {
        CallSessionState row = new CallSessionState();
        // "id" is the only required key; each other field falls back to a default.
        row.setStartTime(object.getLong("id"));
        row.setTitle(object.optString("type", "TEXT"));
        row.setSessionId(object.optString("message", ""));
        row.setSubtitle(object.optString("sender", "user"));
        // An explicit null check is needed because org.json's optString turns a JSON null into the
        // text "null".
        row.setActionLabel(object.isNull("senderName") ? "" : object.optString("senderName", ""));
        // A message without a creation time is stamped with the current time.
        row.setEndTime(object.optLong("creationtime", System.currentTimeMillis()));
        row.setDuration(object.optLong("duration", 0L));
        // Delivered defaults to true and seen defaults to false.
        row.setVisible(object.optBoolean("isDelivered", true));
        row.setActive(object.optBoolean("isSeen", false));
        return row;
    }

    private void sendMessage(String message, String messageType, long durationSeconds) {
        String url;
        try {
            // Only the message text is URL-encoded; the type and duration come from this class and
            // need no encoding.
            url = AppConstants.ASTROMALL_GROUP_CHAT_URL + "?userId=" + prefs.getLong("id", -1) + "&orderId=" + orderId
                    + "&message=" + URLEncoder.encode(message, "UTF-8") + "&messageType=" + messageType
                    + "&duration=" + durationSeconds
                    + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this branch is practically never taken; if it were,
            // the message would be silently not sent.
            return;
        }
        chatHelper.send(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equalsIgnoreCase("success")) {
                    // The reload shows the new message, and its reply hides the progress bar.
                    fetchMessages();
                } else {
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
        // Failures while reading the picked picture or writing it to the cache are caught and only
        // logged.
        try {
            Bitmap bitmap = chatHelper.pickedPicture(requestCode, resultCode, data, REQUEST_PICK_IMAGE);
            if (bitmap != null) {
                // A timestamped name keeps pictures sent in quick succession from overwriting each
                // other before they are uploaded.
                File file = new File(getCacheDir(), "group_image_" + System.currentTimeMillis() + ".jpeg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                uploadFile(file, "image/jpeg", "jpeg", "IMAGE", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(File file, String contentType, String extension, String messageType, long durationSeconds) {
        // After the helper uploads the file, the address it hands back is sent as the message
        // body, with the given type and duration.
        chatHelper.upload(file, contentType, extension, progressBar, url -> sendMessage(url, messageType, durationSeconds));
    }

    // ---- Voice notes (RecordListener, CountdownTimer)

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        chatHelper.onAudioPermissionResult(requestCode, grantResults, REQUEST_RECORD_AUDIO);
    }

    /** Starts recording the note, once the press has lasted past the listener's delay. */
    static void reloadMessages(MallGroupChatActivity activity) {
        // A null listener means the press already ended or was cancelled, and an existing recorder
        // means recording is already under way. In both cases a late or repeated start does
        // nothing.
        if (activity.recordListener == null || activity.mediaRecorder != null) {
            return;
        }
        activity.audioFile = new File(activity.getCacheDir(), "group_note_" + System.currentTimeMillis() + ".m4a");
        activity.mediaRecorder = ChatWindowHelper.startRecorder(activity.audioFile);
        // If the recorder could not start, no file is kept, so nothing can be sent for this press.
        if (activity.mediaRecorder == null) {
            activity.audioFile = null;
        }
    }

    /** Stops the recorder and the time limit; a discarded note's file is dropped. */
    static void resetRecordingState(MallGroupChatActivity activity) {
        if (activity.recordTimer != null) {
            activity.recordTimer.cancel();
            activity.recordTimer = null;
        }
        if (activity.mediaRecorder != null) {
            // When stopRecorder reports failure, the file is dropped so that updateOrderStatus
            // finds nothing to upload.
            if (!ChatWindowHelper.stopRecorder(activity.mediaRecorder)) {
                // Stopping right after starting leaves no usable file.
                activity.audioFile = null;
            }
            activity.mediaRecorder = null;
        }
        // This check comes after the recorder is stopped, so a discarded note's file is never sent
        // even if stopping succeeded.
        if (activity.recordingDiscarded) {
            activity.audioFile = null;
        }
    }

    /** Sends the note just recorded, of the given length in seconds, if there is one. */
    static void updateOrderStatus(MallGroupChatActivity activity, long seconds) {
        activity.recordListener = null;
        // At the time limit the press is still held, so the input comes back here.
        activity.messageInput2.setVisibility(View.VISIBLE);
        activity.attachButton3.setVisibility(View.VISIBLE);
        // The exists check skips a file the recorder never managed to write.
        if (activity.audioFile != null && activity.audioFile.exists()) {
            activity.uploadFile(activity.audioFile, "audio/mp4", "m4a", AUDIO_TYPE, seconds);
        }
        // The field is cleared once the upload has started, so a new recording gets a fresh file
        // and this note is not sent twice.
        activity.audioFile = null;
    }

    static String getLogTag() {
        return TAG;
    }

    static String getAudioType() {
        return AUDIO_TYPE;
    }

    static CountDownTimer getRecordTimer(MallGroupChatActivity activity) {
        return activity.recordTimer;
    }

    static void setRecordTimer(MallGroupChatActivity activity, CountDownTimer timer) {
        activity.recordTimer = timer;
    }

    static RecordListener getRecordListener(MallGroupChatActivity activity) {
        return activity.recordListener;
    }

    static void setRecordListener(MallGroupChatActivity activity, RecordListener listener) {
        activity.recordListener = listener;
    }

    static ImageView getRecordView(MallGroupChatActivity activity) {
        return activity.recordButton;
    }

    static void setRecordingDiscarded(MallGroupChatActivity activity, boolean discarded) {
        activity.recordingDiscarded = discarded;
    }

    static boolean isRecordingDiscarded(MallGroupChatActivity activity) {
        return activity.recordingDiscarded;
    }

    static void setReplyMessage(MallGroupChatActivity activity, String type) {
        activity.replyMessage = type;
        // An empty type means no recording is in progress, so the countdown area is hidden.
        if (type.isEmpty()) {
            activity.recordingLayout.setVisibility(View.GONE);
        }
    }

    /** Each tick of a note being recorded shows how long it runs. */
    static void setPendingReplyId(MallGroupChatActivity activity, long time) {
        activity.pendingReplyId = time;
        if (!activity.replyMessage.isEmpty() && activity.mediaRecorder != null) {
            // For example, a start at 10,000 ms and a tick at 22,700 ms give 12,700 / 1000 = 12
            // seconds, shown as formatDuration(12000). A tick earlier than the start is clamped to
            // 0.
            long seconds = Math.max(0L, (time - activity.chatHelper.getRecordStartTime()) / 1000);
            activity.recordingText.setText(Utilities.formatDuration(seconds * 1000));
            activity.recordingText.setVisibility(View.VISIBLE);
            activity.recordingLayout.setVisibility(View.VISIBLE);
        }
    }

    // ---- Rows

    /** A long press on a text message copies it. */
    @Override
    public void onItemClicked(int position, boolean isLongPress, int type, String url, long adapterPosition, boolean isFromMe) {
        // Only a long press on a row of type 0 copies anything; the string received as url is what
        // goes to the clipboard.
        if (isLongPress && type == 0 && url != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", url));
            Utilities.showShortToast(this, getString(R.string.message_copied));
        }
    }

    /** A reply's quoted message scrolls to the original. */
    @Override
    public void onParentReplyClicked(ArrayList messages, int pos) {
        // A position outside the adapter's range is ignored instead of being scrolled to.
        if (pos >= 0 && pos < adapter.getItemCount()) {
            recyclerView.scrollToPosition(pos);
        }
    }
}
