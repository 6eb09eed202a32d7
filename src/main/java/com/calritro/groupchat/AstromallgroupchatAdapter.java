/*
 * Binds a list of group-chat messages to a RecyclerView. Each row is drawn as a text, audio or
 * image bubble depending on getTitle(), and placed on the right for subtitle "user" or on the left
 * otherwise. An audio row looks for a local .m4a file named after the message's start time; when
 * the file is absent, a background task downloads it and then fills in the duration and waveform.
 * One shared MediaPlayer plays one clip at a time. playingMessageId, activePosition and a single
 * PlaybackProgressUpdater track which message is loaded and which holder shows its progress. When
 * a clip finishes, the row above it may be started automatically, and taps and long presses are
 * reported to the two listener interfaces.
 */
package com.calritro.groupchat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import com.calritro.utils.Utilities;
import com.calritro.utils.WaveformExtractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Declared against the raw RecyclerView.Adapter, so onBindViewHolder casts each holder to
 * ChatViewHolder. Every holder this adapter creates is of that type, because onCreateViewHolder
 * ignores viewType.
 */
public class AstromallgroupchatAdapter extends  RecyclerView.Adapter {

    /**
     * Holds the play icon of the row most recently started, so that the next start can reset it to
     * the play image. Being static, it is shared by all instances of this adapter.
     */
    public static ImageView currentPlayIcon;

    /**
     * Raw list whose elements are cast to CallSessionState wherever they are read. Bind-time
     * positions index into it, and updateMessages swaps the whole reference.
     */
    ArrayList messages = new ArrayList();

    SharedPreferences userPrefs;
    Context context;
    /**
     * Adapter-wide flag set by the first long press and cleared by a tap on a hidden row. While it
     * is true, long presses on other rows are ignored.
     */
    boolean inSelectionMode = false;
    /**
     * Start time of the message loaded in the player, or -1 when none is loaded. The progress
     * updater compares its own playingId with this value on each tick and stops as soon as they
     * differ.
     */
    private long playingMessageId=0L;

    /**
     * Replaced for each clip that starts. It is released and set to null in several places, so the
     * code checks for null before most uses.
     */
    public MediaPlayer mediaPlayer = null;
    private int playingPosition;
    /**
     * Adapter position of the loaded clip, or -1. togglePlayback compares it with the tapped
     * position to choose between pause/resume and starting a new clip, and onPlaybackCompleted
     * uses it to find the preceding row.
     */
    private int activePosition;
    ItemClickListener itemClickListener;
    /**
     * Shared by both speed controls and cycled 1 → 1.5 → 2 → 1. It is reset to 1 when a new clip
     * starts or a clip completes.
     */
    float playbackSpeed = 1.0f;
    ParentReplyClick parentReplyClick;
    /**
     * Maps a message's start time (boxed as the key) to the holder last bound for it. Holders are
     * recycled, so an entry can point at a holder that now shows another message; this is why
     * isBoundTo is checked before the holder is used.
     */
    private Map viewHolders = new HashMap<>();
    /**
     * Has the same value as the literal request code that checkStoragePermissions passes to
     * requestPermissions.
     */
    private final int permissionRequestCode = 101;


    /**
     * The argument named adapterPosition actually receives the message's start time, url receives
     * getSessionId(), and isFromMe is true when the subtitle is "USER".
     */
    public interface ItemClickListener {
        // type: 0 = text message, 1 = any other message
        public void onItemClicked(int position, boolean isLongPress, int type, String url, long adapterPosition,boolean isFromMe);
    }

    /**
     * Called with the whole message list and the tapped row's bind-time position when the
     * reply-preview container is tapped.
     */
    public interface ParentReplyClick {
        public void onParentReplyClicked(ArrayList messages,int pos);
    }

    /**
     * Creates an unprepared MediaPlayer up front so that mediaPlayer starts out non-null. Because
     * activePosition starts at -1, the first play tap takes the start-new branch in
     * togglePlayback, which releases this initial player.
     */
    public AstromallgroupchatAdapter(Context context, ArrayList messages, ItemClickListener itemClickListener, ParentReplyClick parentReplyClick) {
            this.messages = messages;
            this.context = context;
            userPrefs = context.getSharedPreferences("userdetail", context.MODE_PRIVATE);
            this.itemClickListener = itemClickListener;
            this.parentReplyClick = parentReplyClick;
            mediaPlayer = new MediaPlayer();
            playingPosition = -1;
            activePosition = -1;
            playingMessageId = -1;
            // progressUpdater is final and declared at the bottom of the class, so it is assigned
            // here once. The single instance lives as long as the adapter.
            progressUpdater = new PlaybackProgressUpdater();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Replaces the list reference and redraws every row. The playback fields are left as they are:
     * playingMessageId is a start time, so the playing row is found again on rebind, while
     * activePosition is a position in the old list.
     */
    public void updateMessages(ArrayList messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }




    /**
     * Downloads the URL passed to execute() into <messageId>.m4a in the shared Calls folder. It
     * shows the row's spinner while bytes arrive. Afterwards it fills in the duration and
     * waveform, but only if the holder is still bound to the same message.
     */
    class WaveformDownloadTask extends AsyncTask<String, String, String> {
        ProgressBar progressBar;
        ImageView playButton;
        ChatViewHolder holder;
        CallSessionState message;
        /**
         * The start time as a string. It is used only to name the downloaded file.
         */
        String messageId = "";
        TextView durationText;

        public WaveformDownloadTask(long messageId, ProgressBar progressBar,
                                    ImageView playButton,CallSessionState message, TextView durationText,ChatViewHolder holder) {
            this.messageId = String.valueOf(messageId);
            this.progressBar = progressBar;
            this.playButton = playButton;
            this.message = message;
            this.durationText = durationText;
            this.holder = holder;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Connects once through the Firebase Performance wrapper to read the content length, then
         * opens a second stream with openStream to read the data. The data is copied in 1 KB
         * chunks and a percentage is published after each chunk.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // The data is read through an 8 KB buffered stream opened separately from the
                // connection used for the length.
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                String audioFilename = messageId + ".m4a";
                // The folder must already exist for this open to succeed. bindMessage creates it
                // with mkdirs before it starts this task.
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/" + audioFilename);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // For example, with a 4096-byte body the first 1024-byte chunk publishes
                    // 1024*100/4096 = 25. onProgressUpdate ignores the value and only toggles
                    // visibility.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                String message = e.getMessage();
                // The partial file is deleted only when the output stream was opened. A failure
                // before the file was created touches nothing on disk.
                if (output != null) {
                    new File(Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/" + messageId + ".m4a").delete();
                }
            } finally {
                // Closing again is harmless after the normal close in the try block, and it
                // releases both streams when an exception skipped that close.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            // The result is always null. onPostExecute does not use it and checks for the file on
            // disk instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread after each chunk. It swaps the play button for the spinner
            // until onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPostExecute(String aVoid) {
            // The spinner and button belong to the holder captured when the task was created, so
            // they are restored even if that holder has since been rebound. Only the metadata and
            // waveform updates below are guarded by isBoundTo.
            progressBar.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);

            try{
                // Builds the same name as messageId did, because bindMessage passes
                // show.getStartTime() and show together.
                String audioFilename = message.getStartTime() + ".m4a";
                File audioFile = new File(Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/"+audioFilename);
                // This check keeps a recycled holder from receiving another message's duration and
                // waveform.
                if(audioFile.exists() && isBoundTo(holder, message)){
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(audioFile.getAbsolutePath());
                    String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    metaRetriever.release();
                    // The duration metadata is in milliseconds. A missing value makes parseLong
                    // throw, which the empty catch swallows and which leaves the row's text
                    // unchanged.
                    String time = Utilities.formatDuration(Long.parseLong(duration));
                    durationText.setText(time);
                    // A clip of zero length gets the ten-zero placeholder through setSample. Any
                    // other clip gets samples extracted from the file through setSampleFrom.
                    if(Long.parseLong(duration)!=0){
                        int[] waveformData = WaveformExtractor.extractWaveform(audioFile.getAbsolutePath(), 100);
                        WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                        seekBar.setSampleFrom(waveformData);
                    }else{
                        int[] waveformData = createEmptyWaveform();
                        WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                        seekBar.setSample(waveformData);
                    }


                }
            }catch (Exception e){

            }
        }
    }

    @NonNull
    @Override
    public AstromallgroupchatAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row inflates one layout that holds the views for all message kinds. bindMessage
        // then hides the views a message does not use.
        View view = LayoutInflater.from(context).inflate(R.layout.astromall_groupchat_single_view, parent, false);

        return new ChatViewHolder(view);
    }

    /**
     * The progress is in milliseconds, because the audio seek bar's max is set to the player's
     * duration. It is called when the user releases the seek bar.
     */
    public void seekTo(int progress) {
        try {
            if (mediaPlayer != null)
                mediaPlayer.seekTo(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds every view a row can need for text, audio, image or reply preview. The static getters
     * expose the private final speed and waveform views to the adapter.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView senderMessageText, senderNameText, messageText, timeText, adminNameText;
        RelativeLayout messageContainer,rowLayout,audioLayout;
        ImageView senderImage, tickIcon,chatImage,playIcon;
        SeekBar audioSeekBar;
        LinearLayout chatLayout;
        ProgressBar loadingProgress,imageProgress,audioProgress;
        TextView audioTimeText;
        FrameLayout frameLayout;
        /**
         * The highlight timer for this holder. bindMessage cancels it on each bind so that a
         * recycled holder never runs two timers.
         */
        CountDownTimer flashTimer;

        private final RelativeLayout speedLayout, speedLayoutSecondary;
        private final TextView speedText, speedTextSecondary;
        private final WaveformSeekBar waveformSeekBar;


        public ChatViewHolder(View itemView) {
            super(itemView);
            senderImage = itemView.findViewById(R.id.sender_imv);
            messageContainer = itemView.findViewById(R.id.rl_show_message);
            senderMessageText = itemView.findViewById(R.id.tv_sender_message);
            senderNameText = itemView.findViewById(R.id.txt_sender_name);

            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            adminNameText = itemView.findViewById(R.id.nameOfAdmin);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            rowLayout = itemView.findViewById(R.id.mainLayout);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            loadingProgress	 = itemView.findViewById(com.razorpay.R.id.progressBar);
            chatImage= itemView.findViewById(R.id.chat_image);
            imageProgress = itemView.findViewById(R.id.imageprogressBar);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            audioLayout = itemView.findViewById(R.id.audio_layout);
            playIcon = itemView.findViewById(R.id.playIcon);
            audioSeekBar = itemView.findViewById(R.id.progressBar2);
            audioTimeText = itemView.findViewById(R.id.txt_audio_time);
            audioProgress = itemView.findViewById(R.id.audio_progress);
            waveformSeekBar = itemView.findViewById(R.id.waveProgressBar);
            speedLayoutSecondary = itemView.findViewById(R.id.speedLL2);
            speedTextSecondary = itemView.findViewById(R.id.speedTV2);
            speedLayout = itemView.findViewById(R.id.speedLL);
            speedText = itemView.findViewById(R.id.speedTV);


        }

        static TextView getSpeedText(ChatViewHolder holder) {
            return holder.speedText;
        }

        static TextView getSpeedTextSecondary(ChatViewHolder holder) {
            return holder.speedTextSecondary;
        }

        static RelativeLayout getSpeedLayout(ChatViewHolder holder) {
            return holder.speedLayout;
        }

        static RelativeLayout getSpeedLayoutSecondary(ChatViewHolder holder) {
            return holder.speedLayoutSecondary;
        }

        static WaveformSeekBar getWaveformSeekBar(ChatViewHolder holder) {
            return holder.waveformSeekBar;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the adapter extends the raw RecyclerView.Adapter.
        bindMessage(((ChatViewHolder) holder), position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // After the player is released and set to null here, the next play tap takes
        // togglePlayback's start-new branch, because that branch's test requires a non-null
        // player.
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every permission needed for the API level is granted:
     * READ_MEDIA_AUDIO on API 33 and above, or both external storage permissions below it.
     * Otherwise it requests the missing ones from the context cast to Activity and returns false.
     * The tap that triggered the check then does nothing, so the user must tap again after
     * granting.
     */
    private boolean checkStoragePermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU) {
            // For API Level 33 (Android 13.0) and above
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            int READ_EXTERNAL_PERMISSION = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE_EXTERNAL_PERMISSION = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (WRITE_EXTERNAL_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            if (READ_EXTERNAL_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions((Activity) context,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    101);
            return false;
        }

        return true;
    }

    /**
     * Gives the flat placeholder used when there is no file, the start time is 0, the duration is
     * 0, or reading the file fails.
     */
    private int[] createEmptyWaveform() {
        // Ten zero samples as a placeholder waveform
        Random random = new Random();
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * True when the holder's current adapter position exists in the list and the message there has
     * the same start time. For example, a holder bound at position 5 for start time 100 and later
     * recycled to position 9 with start time 200 returns false. NO_POSITION appears while the row
     * is being removed or laid out.
     */
    private boolean isBoundTo(ChatViewHolder holder, CallSessionState message) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < messages.size()
                && ((CallSessionState) messages.get(pos)).getStartTime() == message.getStartTime();
    }

    /**
     * Both callbacks return false, so Glide still delivers the image or error drawable to the
     * target after the spinner is hidden.
     */
    private RequestListener<Drawable> hideOnDone(ProgressBar progressBar) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    /**
     * One instance per adapter. It reposts itself every 100 ms on its holder's audioSeekBar while
     * the player exists and its playingId matches playingMessageId; otherwise it resets the icon
     * and stops. togglePlayback and bindMessage point holder and playingId at the current row, and
     * isPaused affects only the icon.
     */
    private class PlaybackProgressUpdater implements Runnable {

        ChatViewHolder holder;
        long playingId = 0;
        boolean isPaused = false;
        @Override
        public void run() {
            try {
                // After a completion sets playingMessageId to -1, or a new clip changes it, the
                // next tick takes the else branch and ends the loop.
                if (mediaPlayer != null && playingId== getPlayingMessageId(AstromallgroupchatAdapter.this) )  {
                    // Max and progress are both in milliseconds, so the bar's fraction matches the
                    // clip position. Setting the progress also fires the seek bar listener, which
                    // mirrors it onto the waveform.
                    holder.audioSeekBar.setMax(mediaPlayer.getDuration());
                    holder.audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    holder.audioTimeText.setText(Utilities.formatDuration(mediaPlayer.getCurrentPosition()));
                    if(isPaused){
                        holder.playIcon.setImageResource(R.drawable.play_icon);
                    }else{
                        holder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                    // Reposting here is the only thing that keeps the loop going. An exception,
                    // such as one thrown by a released player, ends it, because the catch does not
                    // repost.
                    holder.audioSeekBar.postDelayed(this, 100);
                } else {
                    holder.playIcon.setImageResource(R.drawable.play_icon);
                    holder.audioSeekBar.removeCallbacks(PlaybackProgressUpdater.this);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same position with a live player toggles pause and resume. Anything else starts a new clip:
     * it records the id and position, resets the previous holder's bar, speed labels and icon,
     * releases the old player, points the updater at this holder, and plays the local file if it
     * exists. With no file, mediaPlayer stays null, so the next tap runs the start branch again.
     */
    private void togglePlayback(int position, ChatViewHolder holder, CallSessionState message, View view) {
        if (checkStoragePermissions()) {
            // The position was captured at bind time. This guard stops a stale position from
            // indexing past the end after the list has shrunk.
            if (position >=  messages.size()) {
                return;
            }
            // Resets the previously started row's icon before either branch runs. The pause/resume
            // branch sets the icon again right after.
            if (currentPlayIcon != null) {
                currentPlayIcon.setImageResource(R.drawable.play_icon);
            }
            try {

                // The same clip is recognised by its adapter position, not by its start time.
                if (activePosition== position && mediaPlayer != null) {
                    // Toggle play/pause state for the currently playing audio
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        progressUpdater.isPaused = true;
                        progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
                    } else {
                        mediaPlayer.start();
                        progressUpdater.isPaused = false;
                        progressUpdater.holder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                } else {

                    // Stop playback for the previous audio and start playing the new one
                    currentPlayIcon = holder.playIcon;
                    // Changing playingMessageId before the old player is released makes any tick
                    // still queued for the old holder fall into its stop branch.
                    playingMessageId=message.getStartTime();
                    activePosition = position;

                    // Release the previous media player
                    if(mediaPlayer!=null){
                        // progressUpdater.holder is null until the first clip has started, so
                        // there is no previous row to reset.
                        if(progressUpdater.holder!=null){
                            progressUpdater.isPaused = false;
                            progressUpdater.holder.audioSeekBar.removeCallbacks(progressUpdater);
                            progressUpdater.holder.audioSeekBar.setProgress(0);
                            ChatViewHolder.getSpeedText(progressUpdater.holder).setText("1x");
                            ChatViewHolder.getSpeedTextSecondary(progressUpdater.holder).setText("1x");
                            playbackSpeed = 1f;
                            progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
                        }
                        // This also releases the unprepared player created in the constructor on
                        // the first play.
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }


                    // Play the selected audio
                    String fileName = message.getStartTime() + ".m4a";
                    // Must be set before startPlayback, because that method's prepared listener
                    // reads progressUpdater.holder.
                    progressUpdater.holder = holder; // Set the ChatViewHolder for progress updates
                    progressUpdater.playingId = message.getStartTime();
                    String filePath = Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/" + fileName;
                    File audioFile = new File(filePath);
                    try {

                        if (audioFile.exists()) {
                            // startPlayback assigns a new prepared player to mediaPlayer, which is
                            // why getDuration on the next line reads the new clip.
                            startPlayback(filePath);
                            holder.audioSeekBar.setMax(mediaPlayer.getDuration());
                            holder.audioSeekBar.post(progressUpdater);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                String t = e.toString();
            }
        }
    }

    /**
     * Works only while audio is playing. Each tap advances the shared speed 1 → 1.5 → 2 → 1,
     * updates the label on the tapped outgoing row, and applies the speed to the player. Because
     * playbackSpeed is shared with cycleSpeedSecondary, a tap on either control continues from the
     * same value.
     */
    private void cycleSpeedPrimary(int position, ChatViewHolder holder, View view) {
        try {
            if (position >= messages.size()) {
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                if (playbackSpeed == 1f) {
                    ChatViewHolder.getSpeedText(holder).setText("1.5x");

                    playbackSpeed = 1.5f;
                } else if (playbackSpeed == 1.5f) {
                    ChatViewHolder.getSpeedText(holder).setText("2x");
                    playbackSpeed = 2f;
                } else {
                    ChatViewHolder.getSpeedText(holder).setText("1x");
                    playbackSpeed = 1f;
                }
                // PlaybackParams are fetched from the player and only their speed is changed, so
                // the other parameters are kept.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same cycle as cycleSpeedPrimary, driving the label that bindMessage shows on incoming
     * audio rows.
     */
    private void cycleSpeedSecondary(int position, ChatViewHolder holder, View view) {
        try {
            if (position >= messages.size()) {
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                if (playbackSpeed == 1f) {
                    ChatViewHolder.getSpeedTextSecondary(holder).setText("1.5x");

                    playbackSpeed = 1.5f;
                } else if (playbackSpeed == 1.5f) {
                    ChatViewHolder.getSpeedTextSecondary(holder).setText("2x");
                    playbackSpeed = 2f;
                } else {
                    ChatViewHolder.getSpeedTextSecondary(holder).setText("1x");
                    playbackSpeed = 1f;
                }
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Resets the finished row's bar, speed and icon through the updater's holder, and releases the
     * finished player. It then may start the preceding row. With activePosition 0, or
     * activePosition at or past size-1, playback simply stops. For example, a clip at position 4
     * of 10 finishing looks at positions 3 and 4.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        // Setting this to -1 makes the updater's next tick take its stop branch.
        playingMessageId=-1;
        progressUpdater.holder.audioSeekBar.removeCallbacks(progressUpdater);
        progressUpdater.holder.audioSeekBar.setProgress(0);
        playbackSpeed = 1;
        ChatViewHolder.getSpeedText(progressUpdater.holder).setText("1x");
        ChatViewHolder.getSpeedTextSecondary(progressUpdater.holder).setText("1x");
        progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
        // Releases the finished player. The mediaPlayer field is not set to null here, and
        // togglePlayback's start branch releases it again before creating a new one.
        mediaPlayer.release();
        playingPosition = -1;
        String s= "previous pos"+ activePosition+"size== "+messages.size();

        try{

            if((activePosition==0) || (activePosition>=messages.size()-1)){
                activePosition=-1;
            }else{

                CallSessionState show = (CallSessionState) messages.get(activePosition-1);
                CallSessionState showNext = (CallSessionState) messages.get(activePosition);
                // Cleared before the click below so that togglePlayback sees a different position
                // and takes the start-new branch for the preceding row instead of toggling pause.
                activePosition=-1;
                // Continue with the preceding audio message when both share the same online state
                if(show.getTitle().equalsIgnoreCase("AUDIO")){
                    if(!show.isSelected()){
                        ChatViewHolder viewHolder = (ChatViewHolder) viewHolders.get(show.getStartTime());

                        // Both rows must have the same isOnline() value, both true or both false.
                        // The next row's play icon is clicked only if a holder is still bound to
                        // that message.
                        if(((!showNext.isOnline()) && (!show.isOnline())) ||( (showNext.isOnline()) && (show.isOnline())) ){
                            if(viewHolder!=null && isBoundTo(viewHolder, show)){
                                viewHolder.playIcon.performClick();
                            }
                        }

                    }

                }

            }
        }catch (Exception e){
            // Any failure while looking up the neighbouring rows, such as a failed cast, still
            // clears the active position.
            activePosition=-1;
        }
    }

    /**
     * Margins are in pixels, and the check looks at the next item, not the previous one. When this
     * row and the next are both TELDETRA, or both Admin, the top margin is 4 so they stack
     * tightly. Otherwise a top margin of 20 starts a new group. The last item and any exception
     * get 5/5.
     */
    private void setIncomingMargins(int position, RelativeLayout.LayoutParams layoutParams, CallSessionState show) {
        try {
            // An empty list gives size()-1 = -1, so no position qualifies and the last-item
            // margins are used.
            if (position < messages.size() - 1) {
                CallSessionState showNext = (CallSessionState) messages.get(position + 1);
                // The comparisons ignore case, so "teldetra" and "admin" written in any case also
                // group rows tightly.
                if (show.getSubtitle().equalsIgnoreCase("TELDETRA") && showNext.getSubtitle().equalsIgnoreCase("TELDETRA")) {
                    layoutParams.setMargins(20, 4, 100, 4);

                } else if (show.getSubtitle().equalsIgnoreCase("Admin") && showNext.getSubtitle().equalsIgnoreCase("Admin")) {
                    layoutParams.setMargins(20, 4, 100, 4);
                } else {
                    layoutParams.setMargins(20, 20, 100, 5);

                }

            } else {
                layoutParams.setMargins(20, 5, 100, 5);
            }

        } catch (Exception e) {
            e.printStackTrace();
            layoutParams.setMargins(20, 5, 100, 5);
        }

    }

    /**
     * Mirrors setIncomingMargins with a 100 px left and 20 px right margin. Consecutive "user"
     * rows get a top margin of 4; any other pair gets 20. For example, if rows 7 and 8 are both
     * "user" and row 8 is last, row 7 gets (100,4,20,4) and row 8 gets (100,5,20,5).
     */
    private void setOutgoingMargins(int position, RelativeLayout.LayoutParams layoutParams, CallSessionState show) {
        try {
            if (position < messages.size() - 1) {
                CallSessionState showNext = (CallSessionState) messages.get(position + 1);

                if (show.getSubtitle().equalsIgnoreCase("user") && showNext.getSubtitle().equalsIgnoreCase("user")) {
                    layoutParams.setMargins(100, 4, 20, 4);
                } else {
                    layoutParams.setMargins(100, 20, 20, 5);

                }


            } else {
                layoutParams.setMargins(100, 5, 20, 5);
            }

        } catch (Exception e) {
            e.printStackTrace();
            layoutParams.setMargins(100, 5, 20, 5);
        }

    }

    /**
     * Replaces mediaPlayer with a player created from the file path, wires the seek bar, and
     * starts playback. MediaPlayer.create returns null when it cannot create the player; the call
     * on it below then throws into togglePlayback's inner catch and leaves mediaPlayer null.
     */
    private void startPlayback(String audioFilePath) {
        // Initialize MediaPlayer
        mediaPlayer = MediaPlayer.create(context, Uri.parse(audioFilePath));
        MediaPlayer.OnPreparedListener prepared = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each step goes through the updater's holder, which togglePlayback has already
                // pointed at the tapped row.
                getProgressUpdater(AstromallgroupchatAdapter.this).holder.audioProgress.setVisibility(View.INVISIBLE);
                getProgressUpdater(AstromallgroupchatAdapter.this).holder.playIcon.setVisibility(View.VISIBLE);
                ChatViewHolder.getWaveformSeekBar(getProgressUpdater(AstromallgroupchatAdapter.this).holder).setMaxProgress(mp.getDuration());
                // The listener stays on this holder's bar after the updater moves on. Both
                // callbacks compare against the updater's current holder, so a recycled holder's
                // bar stops affecting playback.
                getProgressUpdater(AstromallgroupchatAdapter.this).holder.audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Fired both by user drags and by the updater's setProgress every 100 ms,
                        // so the waveform follows either source.
                        if(seekBar == getProgressUpdater(AstromallgroupchatAdapter.this).holder.audioSeekBar){
                            getProgressUpdater(AstromallgroupchatAdapter.this).holder.audioSeekBar.setProgress(progress);
                            WaveformSeekBar waveformSeekBar = ChatViewHolder.getWaveformSeekBar(getProgressUpdater(AstromallgroupchatAdapter.this).holder);
                            waveformSeekBar.setProgress(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if(seekBar == getProgressUpdater(AstromallgroupchatAdapter.this).holder.audioSeekBar){
                            // Seeking is deferred until the finger lifts, so the player is not
                            // seeked on every drag step.
                            seekTo(seekBar.getProgress());

                        }
                    }
                });

            }
        };
        mediaPlayer.setOnPreparedListener(prepared);
        // create() returns the player already prepared, so the listener is not called back.
        prepared.onPrepared(mediaPlayer);
        // Completion triggers the UI reset and the possible start of the preceding row.
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
        mediaPlayer.start();
    }

    /**
     * Chooses the layout by getTitle(): "text", "AUDIO", or anything else as an image. It then
     * sets the reply preview from getImageUrl(), the click handlers and the highlight. The lambdas
     * and listeners capture the bind-time position, holder and message, so they act on that
     * position until the row is bound again.
     */
    public void bindMessage(ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CallSessionState show = (CallSessionState) messages.get(position);
        // Records the holder for this start time so that onPlaybackCompleted can find the row to
        // auto-play.
        viewHolders.put(show.getStartTime(),holder);
        if (show.getSubtitle().equalsIgnoreCase("user")) {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_outgoing_color)));
        } else {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_incoming_color)));

        }
        try {
            // setAutoLinkMask takes effect on the next setText, so it must come before the text is
            // set below. A body with "<a href" keeps the anchors that Html.fromHtml creates and
            // makes them clickable. Any other body lets Linkify.ALL detect links.
            boolean hasHtmlTag = Utilities.containsHtmlTag(show.getSessionId());
            if (hasHtmlTag) {
                if (show.getSessionId().contains("<a href")) {
                    holder.messageText.setAutoLinkMask(0);
                    holder.messageText.setLinksClickable(true);
                    holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.messageText.setAutoLinkMask(Linkify.ALL);
                }
            } else {
                holder.messageText.setAutoLinkMask(Linkify.ALL);
            }
        } catch (Exception e) {

        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Extra inner padding is added only in forced night mode. It is not reset in day mode, so
        // a recycled holder keeps it.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            holder.chatLayout.setPadding(10,10,10,10);

        }
        if (show.getTitle().equalsIgnoreCase("text")) {
            holder.audioLayout.setVisibility(View.GONE);
            holder.audioTimeText.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
      if (show.getSubtitle().equalsIgnoreCase("user")) {
          holder.adminNameText.setTextColor(context.getResources().getColor(R.color.link));
          // End times from today show only the time of day, and older ones show a short date and
          // time.
          if (DateUtils.isToday(show.getEndTime())) {
              holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
          } else {
              holder.timeText.setText(DateFormats.formatShortDateTime(show.getEndTime()));
          }
          if (show.getActionLabel() != null && !show.getActionLabel().trim().isEmpty()) {
              holder.adminNameText.setVisibility(View.GONE);
              holder.adminNameText.setText(show.getActionLabel());
          } else {
              holder.adminNameText.setVisibility(View.GONE);
          }
          holder.messageText.setText(Html.fromHtml(show.getSessionId()));
          holder.messageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
          holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          setOutgoingMargins(position, layoutParams, show);
          // The later LEFT call replaces the gravity set a few lines above, so the text is
          // left-aligned.
          holder.messageText.setGravity(Gravity.LEFT);
          holder.chatLayout.setLayoutParams(layoutParams);
          // isVisible is read as a public field. False shows the red error icon. True with
          // isActive shows the green double tick, and true without it shows the single tick.
          if (show.isVisible) {
              if (show.isActive()) {
                  holder.loadingProgress.setVisibility(View.GONE);
                  holder.tickIcon.setVisibility(View.VISIBLE);
                  holder.tickIcon.setImageResource(R.drawable.double_tick);
                  holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
              } else {
                  holder.loadingProgress.setVisibility(View.GONE);
                  holder.tickIcon.setVisibility(View.VISIBLE);
                  holder.tickIcon.setImageResource(R.drawable.ic_action_tick);
                  holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
              }
          } else {
              holder.loadingProgress.setVisibility(View.GONE);
              holder.tickIcon.setVisibility(View.VISIBLE);
              holder.tickIcon.setImageResource(R.drawable.ic_action_error);
              holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_red1), PorterDuff.Mode.SRC_IN);
          }
      } else {
          holder.adminNameText.setVisibility(View.VISIBLE);
          if (DateUtils.isToday(show.getEndTime())) {
              holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
          } else {
              holder.timeText.setText(DateFormats.formatShortDateTime(show.getEndTime()));
          }
          // Admin messages show a fixed label in red. Other incoming messages show their action
          // label in green.
          if (show.getSubtitle().equalsIgnoreCase("admin")) {
              holder.adminNameText.setTextColor(context.getResources().getColor(R.color.new_red));
              holder.adminNameText.setText(context.getString(R.string.group_chat_admin_txt));
          } else {
              holder.adminNameText.setTextColor(context.getResources().getColor(R.color.green_dark));
              holder.adminNameText.setText(show.getActionLabel());
          }

          holder.messageText.setText(Html.fromHtml(show.getSessionId()));
          holder.messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
          holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          setIncomingMargins(position, layoutParams, show);
          holder.tickIcon.setVisibility(View.GONE);
          holder.loadingProgress.setVisibility(View.GONE);
          holder.messageText.setGravity(Gravity.LEFT);
          holder.chatLayout.setLayoutParams(layoutParams);
      }
        } else if (show.getTitle().equalsIgnoreCase("AUDIO")) {
            if (show.getActionLabel() != null && !show.getActionLabel().trim().isEmpty()) {
                holder.adminNameText.setVisibility(View.GONE);
                holder.adminNameText.setText(show.getActionLabel());
            } else {
                holder.adminNameText.setVisibility(View.GONE);
            }


            int[] waveformData ;
            String audioFilePath = "";
            File videoFile;


            if(show.isRecording()){
                holder.playIcon.setVisibility(View.INVISIBLE);
                holder.audioProgress.setVisibility(View.VISIBLE);
            }

            // A row bound for the message that is playing gets the updater pointed at it, so the
            // progress follows the newly bound holder. Any other row removes the updater when it
            // still points at this holder, because the recycled holder may have been the playing
            // row before, and then shows idle state.
            if(show.getStartTime() ==playingMessageId){
                progressUpdater.holder = holder; // Set the ChatViewHolder for progress updates
                progressUpdater.playingId = show.getStartTime();
                // Removing the callback before posting keeps a single updater loop running when
                // the playing row is rebound.
                holder.audioSeekBar.removeCallbacks(progressUpdater);
                holder.audioSeekBar.post(progressUpdater);
            }
            else{

                holder.playIcon.setImageResource(R.drawable.play_icon);
                if (progressUpdater.holder == holder) {
                    holder.audioSeekBar.removeCallbacks( progressUpdater);
                }
                holder.audioSeekBar.setProgress(0);
            }

            // The speed labels show 1x on every bind, whatever playbackSpeed currently holds.
            ChatViewHolder.getSpeedText(holder).setText("1x");
            ChatViewHolder.getSpeedTextSecondary(holder).setText("1x");

            params.gravity = Gravity.END;
            String folderPath = Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/";
            File videoFolder = new File(folderPath);
            try{
                // If the folder doesn't exist, create it
                if (!videoFolder.exists()) {
                    // Creates the folder before any download task is started, because the task
                    // writes into it directly.
                    videoFolder.mkdirs();
                }
            }catch (Exception e){

            }
            // The file name is <startTime>.m4a under Download/RaldeVo/Calls. For example, start
            // time 12345 gives 12345.m4a. The download task, its onPostExecute and togglePlayback
            // all build the same path, so all four must stay in step.
            String audioFilename = show.getStartTime() + ".m4a";
            audioFilePath = Environment.getExternalStorageDirectory() + "/Download/RaldeVo/Calls/"+audioFilename;
            videoFile = new File(audioFilePath);

            if(videoFile.exists()){
                // A start time of 0 gets no waveform, no download and an empty duration text.
                if (show.getStartTime() != 0) {
                    try {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
                        String durationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        mediaMetadataRetriever.release();
                        long duration = Long.parseLong(durationString);
                        if (duration != 0) {
                             waveformData = WaveformExtractor.extractWaveform(videoFile.getAbsolutePath(), 100);
                            WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                            seekBar.setSampleFrom(waveformData);
                        } else {
                             waveformData = createEmptyWaveform();
                            WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                            seekBar.setSample(waveformData);
                        }

                    } catch (Exception e) {
                        // Fall back to an empty waveform
                        waveformData = createEmptyWaveform();
                        WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                        seekBar.setSample(waveformData);
                    }
                } else {
                    waveformData = createEmptyWaveform();
                    WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                    seekBar.setSample(waveformData);
                }

                holder.audioProgress.setVisibility(View.INVISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);

            }else{
                holder.audioProgress.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.INVISIBLE);
                waveformData = createEmptyWaveform();
                WaveformSeekBar seekBar = ChatViewHolder.getWaveformSeekBar(holder);
                seekBar.setSample(waveformData);
                if (show.getStartTime() != 0) {
                    WaveformDownloadTask waveformDownloadTask = new WaveformDownloadTask(show.getStartTime(), holder.audioProgress, holder.playIcon, show, holder.audioTimeText,holder);
                    // execute() runs tasks on the shared serial executor, so downloads for several
                    // rows happen one after another. getSessionId() is passed as the URL.
                    waveformDownloadTask.execute(show.getSessionId());
                }
            }
            // Outgoing audio rows use the primary speed control. Their tick icon follows the same
            // isVisible/isActive rules as text rows.
            if (show.getSubtitle().equalsIgnoreCase("user")) {
                ChatViewHolder.getSpeedLayoutSecondary(holder).setVisibility(View.GONE);
                ChatViewHolder.getSpeedLayout(holder).setVisibility(View.VISIBLE);
                holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                holder.messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.messageText.setGravity(Gravity.RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                setOutgoingMargins(position, layoutParams, show);
                holder.messageText.setGravity(Gravity.LEFT);
                params.gravity = Gravity.RIGHT;
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);
                if (show.isVisible) {
                    if (show.isActive()) {
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_tick);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.ic_action_tick);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    holder.loadingProgress.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_red1), PorterDuff.Mode.SRC_IN);
                }
            } else {
                ChatViewHolder.getSpeedLayoutSecondary(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getSpeedLayout(holder).setVisibility(View.GONE);
                holder.adminNameText.setVisibility(View.VISIBLE);

                if (show.getSubtitle().equalsIgnoreCase("admin")) {
                    holder.adminNameText.setTextColor(context.getResources().getColor(R.color.new_red));
                    holder.adminNameText.setText(context.getString(R.string.group_chat_admin_txt));
                } else {
                    holder.adminNameText.setTextColor(context.getResources().getColor(R.color.green_dark));
                    holder.adminNameText.setText(show.getActionLabel());
                }
                holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                params.gravity = Gravity.RIGHT;
                holder.messageText.setGravity(Gravity.LEFT);
                setIncomingMargins(position, layoutParams, show);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);
            }
            // A selected audio row is drawn as text instead of a player, and the shared player is
            // released when this message is the one playing.
            if(show.isSelected()){

                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.audioTimeText.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(show.getSessionId()));
                params.gravity = Gravity.RIGHT;
                try{
                    // A selected row that is the one playing releases the player and clears the
                    // ids. The updater then stops on its next tick because playingMessageId is -1.
                    if(mediaPlayer!=null && show.getStartTime()==playingMessageId){
                        mediaPlayer.release();
                        mediaPlayer = null;
                        activePosition = -1;
                        playingMessageId = -1;
                    }
                }catch (Exception e){

                }

            }
            else{

                // A normal audio row shows the player views and clears the duration text, which
                // the metadata read below fills in.
                holder.imageProgress.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.chatImage.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioTimeText.setVisibility(View.VISIBLE);
                holder.audioTimeText.setText("");
                holder.loadingProgress.setVisibility(View.GONE);

            }

            // The duration text is read from the file a second time here. Any failure is swallowed
            // and leaves the text empty.
            try{
                if(videoFile.exists()){

                    Uri mediaUri = Uri.parse(videoFile.getAbsolutePath());

                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(videoFile.getAbsolutePath());
                    String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    metaRetriever.release();
                    String time = Utilities.formatDuration(Long.parseLong(duration));
                    holder.audioTimeText.setText(time);
                }
                if(show.getStartTime() ==0) {
                    holder.audioTimeText.setText("");
                }
            }catch (Exception e){

            }
            // This final assignment decides the audio row's time text, replacing the values set in
            // the user and incoming branches.
            holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
            try{
                WaveformSeekBar waveformSeekBar = ChatViewHolder.getWaveformSeekBar(holder);
                // The waveform is display-only. Touch goes to audioSeekBar, whose progress the
                // listener mirrors onto the waveform.
                waveformSeekBar.setEnabled(false);
                holder.playIcon.setOnClickListener(view -> {
                    togglePlayback(position, holder,show, view);
                });

                ChatViewHolder.getSpeedLayout(holder).setOnClickListener(view -> {
                    cycleSpeedPrimary(position, holder, view);
                });

                ChatViewHolder.getSpeedLayoutSecondary(holder).setOnClickListener(view -> {
                    cycleSpeedSecondary(position, holder, view);
                });
            }catch (Exception e){
                String ts = e.toString();
            }


        } else  {

            // The spinner stays visible until a Glide listener hides it. A selected row shows its
            // text instead of an image.
            holder.imageProgress.setVisibility(View.VISIBLE);
            holder.audioLayout.setVisibility(View.GONE);
            if(show.isSelected()){

                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(show.getSessionId()));
            }
            else{

                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                // The inline listener hides the spinner on success or failure and returns false,
                // so Glide still sets the drawable.
                Glide.with(context)
                        .load(show.getSessionId())
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_gray)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.imageProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.imageProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })

                        .into(holder.chatImage);
            }
            if (show.getSubtitle().equalsIgnoreCase("user")) {
                holder.adminNameText.setTextColor(context.getResources().getColor(R.color.link));
                if (DateUtils.isToday(show.getEndTime())) {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
                } else {
                    holder.timeText.setText(DateFormats.formatShortDateTime(show.getEndTime()));
                }

                if (show.getActionLabel() != null && !show.getActionLabel().trim().isEmpty()) {
                    holder.adminNameText.setVisibility(View.GONE);
                    holder.adminNameText.setText(show.getActionLabel());
                } else {
                    holder.adminNameText.setVisibility(View.GONE);
                }

                // Glide cancels the earlier request on the same target when into() is called
                // again. The second request, with placeholder and hideOnDone, is the one that
                // completes and hides the spinner.
                Glide.with(context).load(show.getSessionId()).into(holder.chatImage);
                Glide.with(context)
                        .load(show.getSessionId())
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_gray)).listener(hideOnDone(holder.imageProgress)).into(holder.chatImage);

                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                setOutgoingMargins(position, layoutParams, show);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(layoutParams);
                if (show.isVisible) {
                    if (show.isActive()) {
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_tick);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.ic_action_tick);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    holder.loadingProgress.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_red1), PorterDuff.Mode.SRC_IN);
                }
            } else {
                holder.adminNameText.setVisibility(View.VISIBLE);

                if (show.getSubtitle().equalsIgnoreCase("admin")) {
                    holder.adminNameText.setTextColor(context.getResources().getColor(R.color.dark_red));
                    holder.adminNameText.setText(context.getString(R.string.group_chat_admin_txt));
                } else {
                    holder.adminNameText.setTextColor(context.getResources().getColor(R.color.green_dark));
                    holder.adminNameText.setText(show.getActionLabel());
                }

                if (DateUtils.isToday(show.getEndTime())) {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(show.getEndTime()));
                } else {
                    holder.timeText.setText(DateFormats.formatShortDateTime(show.getEndTime()));
                }


                // As in the outgoing branch, the second request on chatImage replaces the first.
                Glide.with(context).load(show.getSessionId()).into(holder.chatImage);
                Glide.with(context)
                        .load(show.getSessionId())
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_gray)).listener(hideOnDone(holder.imageProgress)).into(holder.chatImage);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                setIncomingMargins(position, layoutParams, show);
                holder.tickIcon.setVisibility(View.GONE);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(layoutParams);
            }
        }
        // The first long press, made while no selection is active, marks the row hidden,
        // highlights it and reports it with isLongPress true. Type 0 means "TEXT" and 1 anything
        // else, and isFromMe is true for "USER". Returning true consumes the press so no tap
        // follows.
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!inSelectionMode && !show.isSelected()) {
                    inSelectionMode = true;
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                    ((CallSessionState) messages.get(position)).setHidden(true);

                        if (((CallSessionState) messages.get(position)).getTitle().equalsIgnoreCase("TEXT")) {
                            if (((CallSessionState) messages.get(position)).getSubtitle().equalsIgnoreCase("USER")) {
                                itemClickListener.onItemClicked(position, true,0, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),true);
                            } else {
                                itemClickListener.onItemClicked(position, true, 0, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),false);
                            }

                        } else {
                            if (((CallSessionState) messages.get(position)).getSubtitle().equalsIgnoreCase("USER")) {
                                itemClickListener.onItemClicked(position, true, 1, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),true);
                            } else {
                                itemClickListener.onItemClicked(position, true, 1, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),false);
                            }

                        }
                }
                return true;
            }
        });

        // Tapping a hidden row ends selection mode, clears its highlight and reports it with
        // isLongPress false. Otherwise a tap shows the audio reply preview for getImageUrl
        // "AUDIO". When getImageUrl is null and the title is "IMAGE", the tap opens the image
        // viewer.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is read from the current list at the bind-time position, not from
                // the captured show.
                if (((CallSessionState) messages.get(position)).isHidden()) {
                    inSelectionMode = false;
                    holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);

                    if (((CallSessionState) messages.get(position)).getTitle().equalsIgnoreCase("TEXT")) {
                        if (((CallSessionState) messages.get(position)).getSubtitle().equalsIgnoreCase("USER")) {
                            itemClickListener.onItemClicked(position, false,0, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),true);
                        } else {
                            itemClickListener.onItemClicked(position, false, 0, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),false);
                        }

                    } else {
                        if (((CallSessionState) messages.get(position)).getSubtitle().equalsIgnoreCase("USER")) {
                            itemClickListener.onItemClicked(position, false, 1, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),true);
                        } else {
                            itemClickListener.onItemClicked(position, false, 1, ((CallSessionState) messages.get(position)).getSessionId(), ((CallSessionState) messages.get(position)).getStartTime(),false);
                        }

                    }
                } else {
                    // A non-null getImageUrl other than "AUDIO" makes the tap do nothing in this
                    // branch.
                    if (show.getImageUrl() != null) {
                        if (show.getImageUrl().equalsIgnoreCase("AUDIO")) {

                            if (show.getName() != null) {
                                if (!show.getName().equalsIgnoreCase("") && (!show.isSelected())) {
                                    holder.senderImage.setImageResource(0);
                                    holder.senderMessageText.setText(context.getResources().getString(R.string.audio));
                                    holder.messageContainer.setVisibility(View.VISIBLE);

                                    int left = context.getResources().getDimensionPixelSize(R.dimen.stroke_height);
                                    int top = context.getResources().getDimensionPixelSize(R.dimen.stroke_width);

                                    RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(top, left);

                                } else {
                                    holder.messageContainer.setVisibility(View.GONE);
                                    holder.senderMessageText.setText("");
                                    holder.senderImage.setImageResource(0);
                                }
                            } else {
                                holder.messageContainer.setVisibility(View.GONE);
                                holder.senderMessageText.setText("");
                                holder.senderImage.setImageResource(0);
                            }


                        }
                    } else {
                        if (show.getTitle().equalsIgnoreCase("IMAGE")) {
                            if (!show.isSelected()) {
                                // The viewer receives the image URL under the extra key "url".
                                // Selected rows do not open it.
                                Intent intent = new Intent(context, ChatImageViwerActvity.class);
                                intent.putExtra("url", ((CallSessionState) messages.get(position)).getSessionId());
                                context.startActivity(intent);
                            }
                        }

                    }

                }

            }
        });


        // getImageUrl() names the quoted message kind and getName() holds its content: an image
        // URL for "IMAGE", the text for "TEXT". getDraftText() picks the sender label "You",
        // "Admin" or getMessage(). Every branch sets the container's visibility, so a recycled
        // holder never keeps a stale preview.
        if (show.getImageUrl() != null) {
            if (show.getImageUrl().equalsIgnoreCase("IMAGE")) {

                if (show.getName() != null) {
                    if (!show.getName().equalsIgnoreCase("") && (!show.isSelected())) {
                        // The quoted image is loaded centre-cropped into the small sender image.
                        Glide.with(context)
                                .load(show.getName()).
                                centerCrop().
                                into(holder.senderImage);
                        holder.senderMessageText.setText("Image");
                        if (show.getDraftText().equalsIgnoreCase("user")) {
                            holder.senderNameText.setText("You");
                        } else if (show.getDraftText().equalsIgnoreCase("admin")) {
                            holder.senderNameText.setText("Admin");
                        } else {
                            holder.senderNameText.setText(show.getMessage());
                        }


                        holder.messageContainer.setVisibility(View.VISIBLE);

                    } else {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessageText.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessageText.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else if (show.getImageUrl().equalsIgnoreCase("TEXT")) {

                if (show.getName() != null) {
                    if (!show.getName().equalsIgnoreCase("") && (!show.isSelected())) {

                        holder.messageContainer.setVisibility(View.VISIBLE);
                        holder.senderMessageText.setText(show.getName());

                        if (show.getDraftText().equalsIgnoreCase("user")) {
                            holder.senderNameText.setText("You");
                        } else if (show.getDraftText().equalsIgnoreCase("admin")) {
                            holder.senderNameText.setText("Admin");
                        } else {
                            holder.senderNameText.setText(show.getMessage());
                        }
                        holder.senderImage.setImageResource(0);

                    } else {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessageText.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessageText.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else if (show.getImageUrl().equalsIgnoreCase("AUDIO")) {

                if (show.getName() != null) {
                    if (!show.getName().equalsIgnoreCase("") && (!show.isSelected())) {
                        holder.senderImage.setImageResource(0);
                        // For a quoted audio message the preview shows the audio label and no
                        // image.
                        holder.senderMessageText.setText(context.getResources().getString(R.string.audio));
                        holder.messageContainer.setVisibility(View.VISIBLE);

                        int left = context.getResources().getDimensionPixelSize(R.dimen.stroke_height);
                        int top = context.getResources().getDimensionPixelSize(R.dimen.stroke_width);

                        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(top, left);

                    } else {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessageText.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessageText.setText("");
                    holder.senderImage.setImageResource(0);
                }


            } else {
                holder.messageContainer.setVisibility(View.GONE);
                holder.senderMessageText.setText("");
                holder.senderImage.setImageResource(0);

            }
        } else {
            holder.messageContainer.setVisibility(View.GONE);
            holder.senderMessageText.setText("");
            holder.senderImage.setImageResource(0);

        }


        // The highlight flashes for 3 s, with the color re-applied every second, and then the flag
        // and background are cleared. The flag is cleared only when the timer finishes, so
        // rebinding within those 3 s cancels the holder's running timer and starts a new one.
        if (holder.flashTimer != null) {
            // Cancelling here stops a timer started on an earlier bind of this holder from
            // clearing the background of the message now shown.
            holder.flashTimer.cancel();
            holder.flashTimer = null;
        }
        if(show.isPaused()){
            holder.flashTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));

                }

                public void onFinish() {
                    show.setPaused(false);
                    holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();

        }else{
            // A hidden row, marked by a long press, keeps its highlight across rebinds until a tap
            // clears selection.
            if (show.isHidden()) {

                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // A tap on the reply preview passes the list and the bind-time position to
        // parentReplyClick. The double-click callback does nothing.
        holder.messageContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                parentReplyClick.onParentReplyClicked(messages,position);

            }

            @Override
            public void onDoubleClick(View v) {

            }

        });
    }

    /**
     * Assigned once in the constructor and shared by togglePlayback, bindMessage, startPlayback
     * and onPlaybackCompleted.
     */
    private final PlaybackProgressUpdater progressUpdater;

    /**
     * Gives the updater's run method the adapter's current playing id on each tick.
     */
    private static long getPlayingMessageId(AstromallgroupchatAdapter astromallgroupchatAdapter) {
        return astromallgroupchatAdapter.playingMessageId;
    }

    /**
     * Gives the prepared and seek bar listeners in startPlayback the adapter's current updater, so
     * they always use its latest holder.
     */
    private static PlaybackProgressUpdater getProgressUpdater(AstromallgroupchatAdapter astromallgroupchatAdapter) {
        return astromallgroupchatAdapter.progressUpdater;
    }
}
