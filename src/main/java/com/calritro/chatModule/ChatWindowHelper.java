package com.calritro.chatModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.MultipartRequest;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.devlomi.record_view.OnRecordListener;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * What the chat windows (support chat, consultant chat, shop group chat, assistant chat) share:
 * the signed-in user's request headers, the toolbar, the message input with its send and record
 * buttons, sending requests, picking a picture from the gallery, uploading a picture or voice
 * note, and the voice-note recorder driven by a held record button.
 */
public class ChatWindowHelper {

    private final AppCompatActivity activity;
    private final SharedPreferences prefs;
    /** When the held record button was pressed. */
    private long recordStartTime = 0L;

    public ChatWindowHelper(AppCompatActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    public Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
        headers.put("id", "" + prefs.getLong("id", -1));
        headers.put("app_id", "" + AppConstants.APP_ID);
        headers.put("business_id", "" + AppConstants.BUSINESS_ID);
        headers.put("version", prefs.getString("app_version", ""));
        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
        return headers;
    }

    /** The toolbar as the action bar, with the up button and without the default title. */
    public void setUpToolbar(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sends a request with the user's headers; timeoutMs above 0 sets that timeout without
     * retries, 0 keeps Volley's default.
     */
    public void send(int method, String url, Response.Listener<String> onResponse, Response.ErrorListener onError, int timeoutMs) {
        StringRequest request = new StringRequest(method, url, onResponse, onError) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        if (timeoutMs > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0f));
        }
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The send button replaces the record button (if any) while there is text; a tap on it
     * empties the input and hands the text on.
     */
    public void setUpInput(EditText input, View sendButton, View recordButton, Consumer<String> onSend) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                if (recordButton != null) {
                    recordButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
                }
            }
        });
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                onSend.accept(text);
            }
        });
    }

    /** A tap on the attach button picks a picture from the gallery. */
    public void setUpPicturePick(View attachButton, int requestCode) {
        attachButton.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode));
    }

    /** The picture picked for requestCode, or null when this result is not a picked picture. */
    public Bitmap pickedPicture(int requestCode, int resultCode, Intent data, int pickRequestCode) throws Exception {
        if (requestCode != pickRequestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
    }

    /**
     * Uploads a picture or voice note and hands the stored file's address to onUrl; the progress
     * bar shows meanwhile and hides when the upload fails.
     */
    public void upload(File file, String contentType, String extension, ProgressBar progressBar, Consumer<String> onUrl) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addBinaryBody("file", file, ContentType.create(contentType), file.getName());
        builder.addTextBody("extension", extension);
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        progressBar.setVisibility(View.VISIBLE);
        MultipartRequest request = new MultipartRequest(AppConstants.UPLOAD_IMAGE_URL, builder, response -> {
            try {
                JSONObject json = (JSONObject) response;
                if (json.getString("status").equalsIgnoreCase("success")) {
                    onUrl.accept(new JSONObject(json.getString("data")).getString("url"));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }, error -> {
            progressBar.setVisibility(View.GONE);
            Utilities.showVolleyError(activity, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Holding the record button records: the listener's onStart on press (once the microphone
     * is granted), onFinish with the length on release, onLessThanSecond for a press under a
     * second, onCancel when the touch is taken away. A release or cancel when no note is being
     * recorded (current gives null: the time limit already ended it) does nothing; after one,
     * clear forgets the note's listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setUpRecordButton(View recordButton, int permissionRequestCode, OnRecordListener listener,
                                  Supplier<OnRecordListener> current, Runnable clear) {
        recordButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, permissionRequestCode);
                        return true;
                    }
                    v.setPressed(true);
                    recordStartTime = System.currentTimeMillis();
                    listener.onStart();
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (current.get() == null) {
                        return true;
                    }
                    long length = System.currentTimeMillis() - recordStartTime;
                    if (length < 1000) {
                        listener.onLessThanSecond();
                    } else {
                        listener.onFinish(length, false);
                    }
                    clear.run();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    if (current.get() != null) {
                        listener.onCancel();
                        clear.run();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    /** A refused microphone says that voice notes need it. */
    public void onAudioPermissionResult(int requestCode, int[] grantResults, int permissionRequestCode) {
        if (requestCode == permissionRequestCode && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Utilities.showShortToast(activity, activity.getString(R.string.chat_audio_permission_needed));
        }
    }

    /** Starts recording a voice note into file; null when the recorder could not start. */
    public static MediaRecorder startRecorder(File file) {
        MediaRecorder recorder = null;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return recorder;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            return null;
        }
    }

    /** Stops and frees the recorder; false when the note is unusable (stopped right after starting). */
    public static boolean stopRecorder(MediaRecorder recorder) {
        boolean usable = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            usable = false;
        }
        recorder.release();
        return usable;
    }
}
