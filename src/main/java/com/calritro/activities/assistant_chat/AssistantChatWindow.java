/*
 * Runs a free text-and-picture chat with a consultant's assistant. onCreate reads the extras, sets
 * up the list and input, and makes the first fetch. While the screen is in front, a self-reposting
 * task fetches again every five seconds. Each fetch replaces the whole message list and scrolls to
 * the end only when the count changed. Sending posts the message and then fetches again. A picked
 * picture is saved to a cache file and uploaded, and its returned address is sent as an IMAGE
 * message. The static flags chatActive and isResumed let other code see whether this screen exists
 * or is in front.
 */
package com.calritro.activities.assistant_chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.calritro.models.CallSession;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The free chat with a consultant's assistant ("chatId", "teldetraId", "name"). It shows the
 * pinned message ("pinnedMessage"), the conversation, and lets the user send text and pictures
 * unless the chat is blocked ("isBlocked"); the conversation is followed while on screen.
 *
 * Rows are CallSession items as AssistantChatAdapter reads them: the text or picture address in
 * sessionId, the type (TEXT, IMAGE) in status, the time in duration, true ended for the assistant's
 * messages, the message id in startTime, deleted in muted, read in enabled, and a reply's quoted
 * type, content and author in userName, teldetraName and authToken.
 */
public class AssistantChatWindow extends BaseActivity
        implements AssistantChatAdapter.ItemClickListener, AssistantChatAdapter.ParentReplyClick {

    /** True while this screen exists, so the assistant's notifications are not shown over it. */
    public static boolean chatActive = false;
    /** True while this screen is in front. */
    public static boolean isResumed = false;

    /**
     * Matches the picture picker's result in onActivityResult, where chatHelper.pickedPicture
     * compares it against the incoming request code.
     */
    private static final int REQUEST_PICK_IMAGE = 501;
    /**
     * The refresh task re-posts itself after this delay, so fetches run every five seconds while
     * the screen is resumed.
     */
    private static final long REFRESH_INTERVAL_MS = 5000;

    private SharedPreferences prefs;
    private ChatWindowHelper chatHelper;
    /**
     * -1 when the extra is missing or is not numeric, as readLong returns.
     */
    private long chatId = -1L;
    private long teldetraId = -1L;
    private String name = "";
    private boolean isBlocked = false;
    private boolean isMuted = false;
    private String pinnedMessage = "";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private EditText messageInput;
    private ImageView sendButton;

    /**
     * The adapter holds this same list, so fetchMessages clears and refills it in place instead of
     * replacing it.
     */
    private final ArrayList<CallSession> messages = new ArrayList<>();
    private AssistantChatAdapter adapter;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Fetches, then schedules itself again. The chain ends only when removeCallbacks in onPause
     * takes out the pending run.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchMessages();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teldetra_chat_window);
        prefs = AppController.getPreferences();
        chatHelper = new ChatWindowHelper(this, prefs);
        // Stays true from creation until onDestroy, including while the screen is paused.
        chatActive = true;

        // An empty Bundle when the intent has no extras, so every read below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The ids may arrive as numbers or as text, so readLong accepts either.
        chatId = readLong(extras.get("chatId"));
        teldetraId = readLong(extras.get("teldetraId"));
        name = extras.getString("name", "");
        isBlocked = readBoolean(extras.get("isBlocked"));
        isMuted = readBoolean(extras.get("isMuted"));
        pinnedMessage = extras.getString("pinnedMessage", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        chatHelper.setUpToolbar(toolbar);
        ((TextView) findViewById(R.id.toolbarTV)).setText(name);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        recyclerView = findViewById(R.id.chatRecyclerView);
        progressBar = findViewById(R.id.chatProgressBar);
        messageInput = findViewById(R.id.chatMessageInput);
        sendButton = findViewById(R.id.chatSendButton);
        // The record button is hidden because only text and pictures are sent here.
        findViewById(R.id.chatRecordButton).setVisibility(View.GONE);

        // The pinned message stands above the conversation.
        if (pinnedMessage != null && !pinnedMessage.isEmpty()) {
            findViewById(R.id.chatCountdownLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.chatRestartMessage)).setText(pinnedMessage);
        }
        // A blocked chat can be read but not written to.
        findViewById(R.id.chatInputBar).setVisibility(isBlocked ? View.GONE : View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the conversation anchored at the bottom, next to the input
        // bar.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // This activity serves as both the item-click and the reply-click listener.
        adapter = new AssistantChatAdapter(this, messages, this, this);
        recyclerView.setAdapter(adapter);

        // Typed text is always sent with the TEXT type.
        chatHelper.setUpInput(messageInput, sendButton, null, text -> sendMessage(text, "TEXT"));
        chatHelper.setUpPicturePick(findViewById(R.id.chatAttachIcon), REQUEST_PICK_IMAGE);

        // The bar is hidden again when the first fetch answers, whether it succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        fetchMessages();
    }

    /**
     * Returns longValue for a Number, parses anything else as text, and gives -1 for null or
     * unparsable text. For example, Integer 7 gives 7, "42" gives 42 and "abc" gives -1.
     */
    private static long readLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(value.toString()) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** The flags arrive as booleans from the screens and as text from notifications. */
    private static boolean readBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Boolean.parseBoolean is true only for "true" in any case, so null, "yes" or "1" all give
        // false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Removing first keeps repeated resumes from starting a second chain. The first poll waits
        // five seconds because onCreate has already fetched.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Polling stops while the screen is not in front and restarts in onResume.
        refreshHandler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The only place chatActive is cleared.
        chatActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchMessages() {
        // Always asks for the first page of up to 100 messages. userId is -1 when no id is stored.
        String url = AppConstants.CHAT_MESSAGES_URL + "?userId=" + prefs.getLong("id", -1L) + "&chatId=" + chatId
                + "&consultantId=" + teldetraId + "&pageno=0&pagesize=100";
        chatHelper.send(Request.Method.GET, url, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(response);
                // A non-success status leaves the current list and the progress state unchanged.
                if (!json.getString("status").equalsIgnoreCase("success")) {
                    return;
                }
                JSONArray data = json.getJSONArray("data");
                // The previous size decides whether to scroll. With 10 rows before and 11 after,
                // the list scrolls to position 10. With an equal count, the user's scroll position
                // is kept.
                int before = messages.size();
                messages.clear();
                for (int i = 0; i < data.length(); i++) {
                    messages.add(parseMessage(data.getJSONObject(i)));
                }
                // The whole list was rebuilt, so the adapter is told that everything changed.
                adapter.notifyDataSetChanged();
                if (messages.size() != before) {
                    recyclerView.scrollToPosition(Math.max(0, messages.size() - 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> progressBar.setVisibility(View.GONE), 60000);
    }

    private CallSession parseMessage(JSONObject object) throws JSONException {
        CallSession row = new CallSession();
        // getLong throws JSONException when "id" is missing. Every other field falls back to a
        // default.
        row.setStartTime(object.getLong("id"));
        row.setSessionId(object.optString("message", ""));
        row.setStatus(object.optString("type", "TEXT"));
        row.setDuration(object.optLong("creationtime", 0L));
        row.setEnded(object.optBoolean("isConsultant", false));
        row.setMuted(object.optBoolean("isDeleted", false));
        row.setEnabled(object.optBoolean("isSeen", false));
        // The quoted fields are filled only when parentMessage exists and is not JSON null.
        // Otherwise they keep CallSession's defaults.
        if (object.has("parentMessage") && !object.isNull("parentMessage")) {
            row.setUserName(object.optString("parentMessageType", "TEXT"));
            row.setTeldetraName(object.getString("parentMessage"));
            // paid is true when the quoted message was not sent by the user. A missing flag counts
            // as sent by the user, so paid is false.
            row.setPaid(!object.optBoolean("parentSentByUser", true));
            row.setAuthToken(object.optString("parentAuthor", ""));
        }
        return row;
    }

    private void sendMessage(String message, String messageType) {
        String url;
        try {
            // Only the message is URL-encoded. Every other part is a number, a boolean or a
            // constant.
            url = AppConstants.SEND_MESSAGE_URL + "?appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&chatId=" + chatId + "&consultantId=" + teldetraId + "&userId=" + prefs.getLong("id", -1L)
                    + "&message=" + URLEncoder.encode(message, "UTF-8") + "&messageType=" + messageType;
        } catch (UnsupportedEncodingException e) {
            // URLEncoder.encode declares this exception. When it is thrown, nothing is sent.
            return;
        }
        chatHelper.send(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equalsIgnoreCase("success")) {
                    // The sent message is not added locally. The list shows it only after this
                    // refetch.
                    fetchMessages();
                } else {
                    Utilities.showShortToast(this, json.optString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Utilities.showVolleyError(this, error), 60000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Yields null for other request codes or an empty result, which ends the handler
            // below.
            Bitmap bitmap = chatHelper.pickedPicture(requestCode, resultCode, data, REQUEST_PICK_IMAGE);
            // The bitmap is written to a cache file first because the upload takes a file. A null
            // file stops here.
            File file = bitmap != null ? Utilities.saveBitmapToCache(this, "assistant_image", bitmap, true) : null;
            if (file == null) {
                return;
            }
            // The upload's callback gives the stored picture's address, which is sent as an IMAGE
            // message so that the row's sessionId holds it.
            chatHelper.upload(file, "image/jpeg", "jpeg", progressBar, url -> {
                progressBar.setVisibility(View.GONE);
                sendMessage(url, "IMAGE");
            });
        } catch (Exception e) {
            // Any failure in picking, saving or starting the upload is printed and otherwise
            // dropped.
            e.printStackTrace();
        }
    }

    /** A long-pressed message is highlighted until pressed again. */
    @Override
    public void onMessageAction(int pos, boolean isSelected, int type, String message, long waittime, boolean isEnded) {
        // pos comes from the adapter and is checked against the current list before use, since a
        // refresh may have changed its length.
        if (pos >= 0 && pos < messages.size()) {
            // The selection is stored in the row's onHold field, which the adapter reads to
            // highlight the row.
            messages.get(pos).setOnHold(isSelected);
            adapter.notifyItemChanged(pos);
        }
    }

    /** A reply's quoted message scrolls to the original. */
    @Override
    public void onReplyClick(ArrayList<CallSession> assistantChats, int pos) {
        // Only pos is used. It is bounds-checked against this screen's list before scrolling.
        if (pos >= 0 && pos < messages.size()) {
            recyclerView.scrollToPosition(pos);
        }
    }
}
