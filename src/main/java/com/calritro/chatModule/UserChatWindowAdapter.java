/*
 * Binds a list of chat messages to rows of a single layout. Each row becomes text, image or audio
 * according to the string from getAvatarUrl(), and sits left or right according to isVerified().
 * All audio rows share one MediaPlayer and one AudioProgressUpdater. A play click resolves the
 * local .m4a file named by the message id and starts playback, then posts the updater, which
 * redraws the tracked row every 100 ms until the playing id changes. Missing audio is fetched by
 * an AudioDownloadTask into the same folder, and the viewHolders map lets completion and download
 * callbacks find the row now bound to a message id. Clicks, long clicks and double taps go to the
 * three listener interfaces given to the constructor.
 */
package com.calritro.chatModule;

import android.Manifest;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.controller.AppController;
import com.calritro.models.UserProfile2;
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

public class UserChatWindowAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every adapter instance. It holds the play button of the last row
     * whose playback started, and each play click resets it to the play icon before doing anything
     * else.
     */
    public static ImageView playingIcon;
    /**
     * The constructor and setMessages store the caller's list itself, so changes the caller makes
     * to it show up on the next bind.
     */
    ArrayList<UserProfile2> messages = new ArrayList<>();
    Activity activity;
    /**
     * The "userdetail" preferences. bindMessage reads "likemessges" and "show_rate_screen_dailog"
     * from them, and double taps write "likemessges".
     */
    SharedPreferences prefs;
    ItemClickListener itemClickListener;
    /**
     * Set by a long click on a row, an image or a reply preview, and cleared by a single tap on an
     * active row. While it is set, further long clicks do nothing.
     */
    boolean selectionMode = false;
    private likeMessage likeListener;
    private ParentReplyClick replyClickListener;
    /**
     * The one player shared by all audio rows. A new play click releases it and sets it to null
     * before startPlayback creates the next one, so it stays null when the clicked file does not
     * exist.
     */
    public  MediaPlayer mediaPlayer = null;
    private int pendingPosition;
    /**
     * Current speed, shared by both speed buttons. It cycles 1.0, 1.5, 2.0 and back to 1.0, and
     * returns to 1.0 when playback completes or another message starts.
     */
    float playbackSpeed = 1.0f;
    /**
     * getUserId() of the message being played, or -1 when nothing plays. AudioProgressUpdater
     * keeps looping only while its own messageId equals this.
     */
    private long playingMessageId = 0;
    /**
     * A single instance reused for every playback. Its holder field is pointed at whichever row
     * currently shows the playing message.
     */
    private AudioProgressUpdater progressUpdater;
    /**
     * Adapter position of the playing row, or -1. A click at the same position pauses or resumes
     * instead of restarting.
     */
    private int playingPosition;
    /**
     * Request code passed with the permission request, so the activity's result callback can match
     * it.
     */
    private final int permissionRequestCode = 101;
    private CleverTapAPI cleverTap;

    /**
     * Creates the first MediaPlayer and marks no position or message as playing with -1. It also
     * builds the shared updater and stores the three listeners, which the click handlers call
     * later.
     */
    public UserChatWindowAdapter(Activity activity, ArrayList<UserProfile2> chatDetailModels,
          ItemClickListener itemClickListener, likeMessage  likeListener,ParentReplyClick replyClickListener) {
        this.messages = chatDetailModels;
        this.activity = activity;
        prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.itemClickListener = itemClickListener;
        this.likeListener = likeListener;
        this.replyClickListener= replyClickListener;
        mediaPlayer = new MediaPlayer();
        pendingPosition = -1;
        playingPosition = -1;
        playingMessageId = -1;
        progressUpdater = new AudioProgressUpdater();
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
    }

    /**
     * Static accessor that gives AudioSeekListener the private updater and, through it, the holder
     * being tracked.
     */
    static AudioProgressUpdater getProgressUpdater(UserChatWindowAdapter adapter) {
        return adapter.progressUpdater;
    }

    /**
     * Returns true only when every needed permission is granted. On API 33 and above only
     * READ_MEDIA_AUDIO is checked; below that, both external storage permissions are checked.
     */
    private boolean checkAudioPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }

        } else {
            int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // Any missing permissions are requested together and false is returned. The play click
        // then stops, and the user must tap again after granting.
        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), permissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Flat ten-bar sample. It is shown while a file is missing, has zero duration or cannot be
     * read.
     */
    private int[] createEmptyWaveform() {
        Random r = new Random();
        return new int[]{0,0,0,0,0,0,0,0,0,0};
    }

    /**
     * Opens the in-app review flow, logs a CleverTap event under the stored "id" (or -1) and
     * records the rating click. It is attached to text and rating rows, but the button is visible
     * only on rating rows.
     */
    private void onRateUsClick(View v) {
        Utilities.requestReviewFlow(activity);
        Utilities.logCleverTapEvent(cleverTap, activity, "Support_team", AppController.getPreferences().getLong("id", -1L),
                "SUPPORT_CHAT", "rate_us", "Playstore_Rating_click");
        Utilities.submitPlayStoreRating(true, "SUPPORT_CHAT");
    }

    /**
     * One layout serves every message kind, so itemType is not consulted; bindMessage switches
     * views on and off for each kind.
     */
    @Override
    public UserChatWindowAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.single_row_user_chat_window, parent, false);

        return new UserChatWindowAdapter.MessageViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }
    /**
     * Replaces the list and redraws every row. viewHolders keeps its earlier entries.
     */
    public void setMessages(ArrayList<UserProfile2> models) {
        this.messages = models;
        notifyDataSetChanged();
    }

    /**
     * Moves playback to a position in milliseconds and is called when a seek drag ends.
     * Exceptions, such as the one MediaPlayer throws when it is in the wrong state, are printed
     * and ignored.
     */
    public void seekTo(int position) {
        try {
            if(mediaPlayer!=null){
                mediaPlayer.seekTo(position);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Every holder comes from onCreateViewHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage(((UserChatWindowAdapter.MessageViewHolder) holder),position);
    }
    /**
     * Maps a message id to the holder last bound for it. Entries are only added or overwritten, so
     * a stored holder may now show another message; readers check its adapter position or its
     * views before acting on it.
     */
    private Map<Long, MessageViewHolder> viewHolders = new HashMap<>();
    /**
     * Runnable that polls the shared player and redraws one row. Each tick reposts itself on that
     * row's seek bar after 100 ms while messageId equals playingMessageId; otherwise it shows the
     * play icon and stops.
     */
    class AudioProgressUpdater implements Runnable {
        MessageViewHolder holder;
        /**
         * Message this loop belongs to, compared with playingMessageId on every tick.
         */
        long messageId = 0;
        /**
         * Set by onAudioPlayClick on pause or resume. The loop keeps running while paused and only
         * switches which icon it draws.
         */
        boolean paused = false;

        @Override
        public void run() {
            try {
                if (mediaPlayer != null &&
                        messageId == UserChatWindowAdapter.this.playingMessageId) {
                    // Max and progress are both player milliseconds, so a 40000 ms clip at 10000
                    // ms fills a quarter of the bar.
                    holder.audioSeekBar.setMax(mediaPlayer.getDuration());
                    holder.audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    holder.audioTime.setText(Utilities.formatDuration(
                            mediaPlayer.getCurrentPosition()));
                    if(paused) {
                        holder.playIcon.setImageResource(R.drawable.play_icon);
                    } else {
                        holder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                    // Posting on the bar ties the loop to that view's handler; removeCallbacks on
                    // the same bar cancels the next tick.
                    holder.audioSeekBar.postDelayed(this, 100);
                } else {
                    // Reached once playingMessageId becomes -1 on completion or moves to another
                    // message; no repost is made, so the loop ends.
                    holder.playIcon.setImageResource(R.drawable.play_icon);
                    holder.audioSeekBar.removeCallbacks(progressUpdater);
                }

            } catch (Exception e) {}
        }
    }
    /**
     * A field rather than a local, but every bind overwrites it before use.
     */
    String editedPrefix="";
    /**
     * Resets shared views, then picks one of three branches from getAvatarUrl(): "TEXT" or
     * "RATING", then "IMAGE", and anything else as audio. Inside each branch, isVerified() chooses
     * the incoming style (left side, incoming bubble, admin name, like hint) or the outgoing style
     * (right side, outgoing bubble, delivery tick). Listeners, reply preview, like icon, sender
     * name and highlight then apply to every kind.
     */
    public void bindMessage(MessageViewHolder holder, int position) {
        final UserProfile2 message = messages.get(position);
        // Stored by message id so completion and download callbacks can find this row later. A
        // recycled holder also stays listed under its old id.
        viewHolders.put(message.getUserId(), holder);

        // isVerified() true marks an incoming message, and the tint follows it.
        if(message.isVerified()){

            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        }else {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));

        }



        // A non-empty getCity() marks the message as edited. The prefix is added to timeText only,
        // not to the image time.
        if(!message.getCity().equals("")){
            editedPrefix="Edited ";
        }else {
            editedPrefix="";
        }
        new StringBuilder().append("onBindViewHolder: ").append(message.getAvatarUrl()).append(" id ").append(message.getUserId());
        new Gson().toJson(message);
        // Defaults for every bind, since holders are recycled across kinds: text info shown; image
        // info row, secondary time and rate button hidden. The branches override these.
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.secondaryTimeText.setVisibility(View.GONE);
        holder.rateUsButton.setVisibility(View.GONE);
        MessageViewHolder.getImageInfoLayout(holder).setVisibility(View.GONE);
        LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fresh params for each bind. The side rule is set here and again in the branches, and
        // margins come from applyIncomingMargins or applyOutgoingMargins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (message.isVerified()){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        }
        // Text padding. The image branch replaces it with 5 on each side.
        holder.chatLayout.setPadding(28, 24, 30, 22);
        if(message.getAvatarUrl().equalsIgnoreCase("TEXT") ||message.getAvatarUrl().equalsIgnoreCase("RATING")) {
            holder.audioLayout.setVisibility(View.GONE);
            holder.audioTime.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            try{
            // HTML bodies keep their own markup links, so auto-linking is turned off for them.
            // Plain text gets every Linkify pattern and a movement method that makes links
            // clickable.
            if(Utilities.containsHtmlTag(message.getName())){
                holder.messageText.setAutoLinkMask(0);
            }else {
                holder.messageText.setAutoLinkMask(Linkify.ALL);
                holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            } catch (Exception e) {}
            // The same listener is attached to every text row; visibility decides whether it can
            // be tapped.
            holder.rateUsButton.setOnClickListener(this::onRateUsClick);
            if (message.isVerified()){
                // The double-tap hint shows only on an incoming message at position 0 whose
                // discountEligible is false, and only until a double tap stores "likemessges" as
                // true.
                if(!message.discountEligible) {
                    if (message.isVerified() && position == 0) {
                        if (prefs.getBoolean("likemessges", false)) {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        } else if (position == 0) {
                            holder.doubleTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.doubleTabLayout.setVisibility(View.GONE);
                    }
                }else {
                    holder.doubleTabLayout.setVisibility(View.GONE);
                }
                // Messages from today show only the time of day; older ones show a short date and
                // time. An edited message from today therefore reads "Edited " followed by the
                // time.
                if(DateUtils.isToday(message.getLastSeen())){
                    holder.timeText.setText(editedPrefix+DateFormats.formatTimeOfDay(message.getLastSeen()));
                }
                else {
                    holder.timeText.setText(editedPrefix+DateFormats.formatShortDateTime(message.getLastSeen()));
                }
                // getEmail() carries the admin label here; an empty value hides it.
                if(message.getEmail().equalsIgnoreCase("")){
                    holder.adminName.setVisibility(View.GONE);
                }else {
                    holder.adminName.setVisibility(View.VISIBLE);
                    holder.adminName.setText(message.getEmail());

                }

                // getName() holds the message body as HTML.
                holder.messageText.setText(Html.fromHtml(message.getName()));
                holder.messageText.setGravity(Gravity.LEFT|Gravity.CENTER);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Top and bottom margins depend on whether the next message is incoming too.
                applyIncomingMargins(position, params, message);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                holder.tickIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                // Only RATING messages offer the rate button, and only while
                // "show_rate_screen_dailog" is false.
                if(message.getAvatarUrl().equalsIgnoreCase("RATING")){
                    if (!prefs.getBoolean("show_rate_screen_dailog",false)){
                        holder.rateUsButton.setVisibility(View.VISIBLE);
                    }else {
                        holder.rateUsButton.setVisibility(View.GONE);
                    }
                }else {
                    holder.rateUsButton.setVisibility(View.GONE);
                }

            }else{
                holder.adminName.setVisibility(View.GONE);
                holder.doubleTabLayout.setVisibility(View.GONE);
                if(DateUtils.isToday(message.getLastSeen())){
                    holder.timeText.setText(editedPrefix+DateFormats.formatTimeOfDay(message.getLastSeen()));
                }
                else {
                    holder.timeText.setText(editedPrefix+DateFormats.formatShortDateTime(message.getLastSeen()));
                }
                holder.messageText.setText(Html.fromHtml(message.getName()));
                holder.messageText.setGravity(Gravity.RIGHT|Gravity.CENTER);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                applyOutgoingMargins(position, params, message);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                // Outgoing tick. Approved and premium shows a double check tinted doubel_click;
                // approved only shows it in gray; not approved shows a red error icon.
                if (message.isApproved()){
                    if(message.isPremium()) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                    }
                }else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red), PorterDuff.Mode.SRC_IN);
                }
            }
        } else if(message.getAvatarUrl().equalsIgnoreCase("IMAGE")) {
            // The spinner is shown first and hidden by the Glide listener below, or left showing
            // when isSubscribed() skips the load.
            holder.imageProgressBar.setVisibility(View.VISIBLE);
            holder.audioLayout.setVisibility(View.GONE);
            holder.audioTime.setVisibility(View.GONE);
            // When isSubscribed() is true, the image is not loaded and getName() is shown as HTML
            // text instead.
            if (message.isSubscribed()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.imageFrame.setVisibility(View.GONE);

                holder.messageText.setText(Html.fromHtml(message.getName()));

            } else {
                holder.imageFrame.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                // getName() is the image URL here. Both callbacks hide the spinner and return
                // false, so Glide still puts the drawable or the failure state into the view.
                Glide.with(activity).load(message.getName())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.gallery_gray))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.imageProgressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                holder.imageProgressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.chatImage);

            }
            // Image rows use their own info row (time and tick) laid over the picture, so the text
            // info row is hidden.
            holder.infoLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            MessageViewHolder.getImageInfoLayout(holder).setVisibility(View.VISIBLE);
            if (message.isVerified()){
                if(message.getEmail().equalsIgnoreCase("")){
                    holder.adminName.setVisibility(View.GONE);
                }else {
                    holder.adminName.setVisibility(View.VISIBLE);
                    holder.adminName.setText(message.getEmail());

                }
                if(!message.discountEligible) {
                    if (message.isVerified() && position == 0) {
                        if (prefs.getBoolean("likemessges", false)) {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        } else if (position == 0) {
                            holder.doubleTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.doubleTabLayout.setVisibility(View.GONE);
                    }
                }else {
                    holder.doubleTabLayout.setVisibility(View.GONE);
                }
                if(DateUtils.isToday(message.getLastSeen())){
                    MessageViewHolder.getImageTime(holder).setText(DateFormats.formatTimeOfDay(message.getLastSeen()));
                }
                else {
                    MessageViewHolder.getImageTime(holder).setText(DateFormats.formatShortDateTime(message.getLastSeen()));
                }

                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The thin padding lets the picture nearly fill the bubble, unlike the 28/24/30/22
                // text padding.
                holder.chatLayout.setPadding(5, 5, 5, 5);
                applyIncomingMargins(position, params, message);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                MessageViewHolder.getImageTickIcon(holder).setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);
            }
            else {
                holder.adminName.setVisibility(View.GONE);
                holder.doubleTabLayout.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.LEFT);
                if(DateUtils.isToday(message.getLastSeen())){
                    MessageViewHolder.getImageTime(holder).setText(DateFormats.formatTimeOfDay(message.getLastSeen()));
                }
                else {
                    MessageViewHolder.getImageTime(holder).setText(DateFormats.formatShortDateTime(message.getLastSeen()));
                }

                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                applyOutgoingMargins(position, params, message);
                holder.chatLayout.setPadding(5, 5, 5, 5);

                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                // Same tick rules as outgoing text, but drawn on the image's own tick icon.
                if (message.isApproved()){
                    if(message.isPremium()) {
                        holder.progressBar.setVisibility(View.GONE);
                        MessageViewHolder.getImageTickIcon(holder).setVisibility(View.VISIBLE);
                        MessageViewHolder.getImageTickIcon(holder).setImageResource(R.drawable.double_check);
                        MessageViewHolder.getImageTickIcon(holder).setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        MessageViewHolder.getImageTickIcon(holder).setVisibility(View.VISIBLE);
                        // Approved but not premium uses the halo check drawable, and no tint is
                        // set here.
                        MessageViewHolder.getImageTickIcon(holder).setImageResource(R.drawable.double_check_halo);
                    }
                }else {
                    holder.progressBar.setVisibility(View.GONE);
                    MessageViewHolder.getImageTickIcon(holder).setVisibility(View.VISIBLE);
                    MessageViewHolder.getImageTickIcon(holder).setImageResource(R.drawable.ic_action_error);
                    MessageViewHolder.getImageTickIcon(holder).setColorFilter(ContextCompat.getColor(activity, R.color.dark_red), PorterDuff.Mode.SRC_IN);
                }
            }
        } else {
            // If this row shows the playing message, the updater is moved to this holder and
            // restarted, so progress follows the message when rows are recycled. removeCallbacks
            // before post keeps only one tick queued.
            if(message.getUserId()==playingMessageId) {
                progressUpdater.holder = holder;
                progressUpdater.messageId = message.getUserId();
                holder.audioSeekBar.removeCallbacks(progressUpdater);
                holder.audioSeekBar.post(progressUpdater);
            } else {
                // A row that is not playing always starts from the play icon.
                holder.playIcon.setImageResource(R.drawable.play_icon);
                // Cancels the loop when it still points at this reused holder, and clears its
                // progress.
                if (progressUpdater.holder == holder) {
                    holder.audioSeekBar.removeCallbacks(progressUpdater);
                }
                holder.audioSeekBar.setProgress(0);
            }
            // Both speed labels read 1x after any bind; playbackSpeed itself is not changed here.
            MessageViewHolder.getSpeedText(holder).setText("1x");
            MessageViewHolder.getSpeedText2(holder).setText("1x");

            // Audio is cached in one folder under external storage as <message id>.m4a. The folder
            // is created on demand, and failures to create it are ignored.
            String folderPath = Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/";
            File destinationFolder = new File(folderPath);
            try {
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }
            } catch (Exception ignored){
            }
            // The same name is built in onAudioPlayClick and AudioDownloadTask, so all three must
            // agree on it.
            String filename = message.getUserId() + ".m4a";
            String destinationPath = Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/" + filename;
            File file = new File(destinationPath);
            // Update the waveform
            if (file.exists()) {
                // With a local file and a non-zero id, the duration is read first. A zero duration
                // or any read error falls back to the flat waveform; otherwise 100 samples are
                // extracted for the bar.
                if (message.getUserId() != 0) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(file.getAbsolutePath());
                        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        retriever.release();

                        if(duration!=0){
                            int[] sample = WaveformExtractor.extractSamples(file.getAbsolutePath(), 100);
                            MessageViewHolder.getWaveform(holder).setSampleFrom(sample);
                        }else {
                            MessageViewHolder.getWaveform(holder).setSample(createEmptyWaveform());
                        }
                    } catch (Exception e) {
                        MessageViewHolder.getWaveform(holder).setSample(createEmptyWaveform());                   }
                } else {
                    MessageViewHolder.getWaveform(holder).setSample(createEmptyWaveform());
                }
                // A file is present, so the spinner hides and the play button shows.
                holder.audioProgress.setVisibility(View.INVISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                // No file yet: flat waveform, spinner shown, play button hidden. A download starts
                // only for a non-zero id, so id 0 keeps the spinner.
                MessageViewHolder.getWaveform(holder).setSample(createEmptyWaveform());
                holder.audioProgress.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.INVISIBLE);
                if (message.getUserId() != 0) {

                    // getName() is the audio URL. The task receives this row's spinner, play
                    // button and time label, and writes to the same path the checks above use.
                    new AudioDownloadTask(message.getUserId(),holder.audioProgress,holder.playIcon,message,holder.audioTime).execute(message.getName());
                }
            }
            // Incoming audio shows its time in secondaryTimeText. infoLayout is made invisible
            // rather than gone, so it keeps its space, and the second speed button is used.
            if (message.isVerified()){
                holder.infoLayout.setVisibility(View.INVISIBLE);
                holder.secondaryTimeText.setVisibility(View.VISIBLE);
                MessageViewHolder.getSpeedLayout2(holder).setVisibility(View.VISIBLE);
                MessageViewHolder.getSpeedLayout(holder).setVisibility(View.GONE);
                holder.tickIcon.setVisibility(View.GONE);
                if(!message.discountEligible) {
                    if (message.isVerified() && position == 0) {
                        if (prefs.getBoolean("likemessges", false)) {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        } else if (position == 0) {
                            holder.doubleTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.doubleTabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.doubleTabLayout.setVisibility(View.GONE);
                    }
                }else {
                    holder.doubleTabLayout.setVisibility(View.GONE);
                }
                if (DateUtils.isToday(message.getLastSeen())) {
                    holder.timeText.setText(editedPrefix + DateFormats.formatTimeOfDay(message.getLastSeen()));
                } else {
                    holder.timeText.setText(editedPrefix + DateFormats.formatShortDateTime(message.getLastSeen()));
                }
                if (message.getEmail().equalsIgnoreCase("")) {
                    holder.adminName.setVisibility(View.GONE);
                } else {
                    holder.adminName.setVisibility(View.VISIBLE);
                    holder.adminName.setText(message.getEmail());
                }
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                applyIncomingMargins(position, params, message);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                holder.tickIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);

            }else {
                // Outgoing audio uses the first speed button and the regular info row with its
                // tick.
                MessageViewHolder.getSpeedLayout2(holder).setVisibility(View.GONE);
                MessageViewHolder.getSpeedLayout(holder).setVisibility(View.VISIBLE);
                holder.adminName.setVisibility(View.GONE);
                holder.doubleTabLayout.setVisibility(View.GONE);
                if (DateUtils.isToday(message.getLastSeen())) {
                    holder.timeText.setText(editedPrefix + DateFormats.formatTimeOfDay(message.getLastSeen()));
                } else {
                    holder.timeText.setText(editedPrefix + DateFormats.formatShortDateTime(message.getLastSeen()));
                }

                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                holder.messageText.setGravity(Gravity.LEFT|Gravity.CENTER);
                holder.messageText.setGravity(Gravity.RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                applyOutgoingMargins(position, params, message);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(params);
                holder.tickIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);

                if (message.isApproved()) {
                    if (message.isPremium()) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red), PorterDuff.Mode.SRC_IN);
                }
            }

            holder.progressBar.setVisibility(View.GONE);
            // isSubscribed() again replaces the player with the HTML text of getName().
            if (message.isSubscribed()){
                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.imageFrame.setVisibility(View.GONE);

                holder.audioLayout.setVisibility(View.GONE);
                holder.audioTime.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(message.getName()));

            }else {
                holder.imageProgressBar.setVisibility(View.VISIBLE);
                holder.imageFrame.setVisibility(View.GONE);
                holder.chatImage.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioTime.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
            if(DateUtils.isToday(message.getLastSeen())){
                holder.timeText.setText(editedPrefix+DateFormats.formatTimeOfDay(message.getLastSeen()));
            }
            else {
                holder.timeText.setText(editedPrefix+DateFormats.formatShortDateTime(message.getLastSeen()));
            }
            try {
                // The label shows the cached file's duration through formatDuration. A missing
                // file leaves what the download task or an earlier bind wrote, and any error
                // leaves the label unchanged.
                if(file.exists()){
                    Uri audioPath = Uri.parse(file.getAbsolutePath());
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(file.getAbsolutePath());
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    retriever.release();
                    String time = Utilities.formatDuration(duration);
                    holder.audioTime.setText(time);
                }

                // Id 0 never gets a file or download, so its label is cleared.
                if(message.getUserId()==0) {
                    holder.audioTime.setText("");
                }
            }
            catch (Exception e){
                e.getMessage();
            }
            try {
                // The waveform is display only; seeking goes through audioSeekBar and
                // AudioSeekListener.
                MessageViewHolder.getWaveform(holder).setEnabled(false);
                // These lambdas capture this bind's position, holder and message, so every rebind
                // replaces them.
                holder.playIcon.setOnClickListener(v -> onAudioPlayClick(position, holder, message, v));
                MessageViewHolder.getSpeedLayout(holder).setOnClickListener(v -> toggleSpeed(holder, v));
                MessageViewHolder.getSpeedLayout2(holder).setOnClickListener(v -> toggleSecondarySpeed(holder, v));
            } catch (IllegalStateException e) {
                e.toString();
            }
        }
        // A long click enters selection mode once: it highlights the row and reports it with type
        // 0 for TEXT and 1 otherwise. The last argument is true for outgoing messages
        // (isVerified() false). Subscribed messages cannot be selected.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                    if(!selectionMode&&!message.isSubscribed()) {
                        selectionMode = true;
                         holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                        if (messages.get(position).getAvatarUrl().equalsIgnoreCase("TEXT")) {
                            if (messages.get(position).isVerified()) {
                                itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),false);
                            }else {
                                itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),true);
                            }
                        } else {
                            if(messages.get(position).isVerified()){
                                itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),false);
                            }else {
                                itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),true);
                            }
                        }
                    }
                return true;
            }
        });
        // On the reply preview, a single tap passes the whole list and the position to the reply
        // listener, and a double tap toggles a like.
        holder.messageContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                replyClickListener.onReplyClick(messages,position);

            }

            @Override
            public void onDoubleClick(View v)
            {
                // Double tap acts only on incoming, non-subscribed messages with a non-null
                // discountEligible. True counts as already liked: the icon hides and onLikeToggled
                // gets false. False shows the icon, stores "likemessges" so the hint stops
                // appearing, and reports true.
                if(message.isVerified()){
                    if (message.discountEligible != null) {
                        if (message.discountEligible) {
                            if(!message.isSubscribed()) {
                                try {
                                    holder.likeIcon.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                likeListener.onLikeToggled(messages, position, false);
                            }else {
                                holder.likeIcon.setVisibility(View.GONE);
                            }
                        } else {
                            if(!message.isSubscribed()) {

                                try {
                                    holder.likeIcon.setVisibility(View.VISIBLE);
                                    // apply() updates the in-memory preferences at once, so the
                                    // read just after already sees true and hides the hint.
                                    prefs.edit().putBoolean("likemessges", true).apply();

                                    if (prefs.getBoolean("likemessges", false)) {
                                        holder.doubleTabLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                likeListener.onLikeToggled(messages, position, true);
                            }else {
                                holder.likeIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // On the row itself, a single tap acts only on an active (selected) message. It leaves
        // selection mode, clears the highlight and reports deselection with the same type and flag
        // rules as the long click.
        holder.mainLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Reads the message from the list by the captured position, so a list replaced
                // without a rebind is read at that index.
                if (messages.get(position).isActive()) {
                    selectionMode = false;
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                    if (messages.get(position).getAvatarUrl().equalsIgnoreCase("TEXT")) {
                        if(messages.get(position).isVerified()){
                            itemClickListener.onMessageSelected(position, false, 0, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, false, 0, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    } else {
                        if(messages.get(position).isVerified()){
                            itemClickListener.onMessageSelected(position, false, 1, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, false, 1, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    }
                }
            }

            @Override
            public void onDoubleClick(View v)
            {
                // Same like toggle as the reply preview's double tap.
                if(message.isVerified()){
                    if (message.discountEligible != null) {
                        if (message.discountEligible) {
                            if(!message.isSubscribed()) {
                                try {
                                    holder.likeIcon.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                likeListener.onLikeToggled(messages, position, false);
                            }else {
                                holder.likeIcon.setVisibility(View.GONE);
                            }
                        } else {
                            if(!message.isSubscribed()) {

                                try {
                                    holder.likeIcon.setVisibility(View.VISIBLE);
                                    prefs.edit().putBoolean("likemessges", true).apply();

                                    if (prefs.getBoolean("likemessges", false)) {
                                        holder.doubleTabLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                likeListener.onLikeToggled(messages, position, true);
                            }else {
                                holder.likeIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // A single tap opens the full-screen viewer for non-text, non-subscribed messages, passing
        // getName() as the "url" extra.
        holder.chatImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!message.getAvatarUrl().equalsIgnoreCase("TEXT")) {
                    if (!message.isSubscribed()) {
                        Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                        intent.putExtra("url", messages.get(position).getName());
                        activity.startActivity(intent);
                    }
                }

            }

            @Override
            public void onDoubleClick(View v)
            {
                // Unlike the other double-tap handlers, this one does not check isVerified(), so
                // outgoing images can be liked too.
                if (message.discountEligible != null) {
                    if (message.discountEligible) {
                        if(!message.isSubscribed()) {

                            try {
                                holder.likeIcon.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            likeListener.onLikeToggled(messages, position, false);
                        }else {
                            holder.likeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if(!message.isSubscribed()) {

                            try {
                                holder.likeIcon.setVisibility(View.VISIBLE);
                                prefs.edit().putBoolean("likemessges", true).apply();

                                if (prefs.getBoolean("likemessges", false)) {
                                    holder.doubleTabLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            likeListener.onLikeToggled(messages, position, true);
                        }else {
                            holder.likeIcon.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        // Same selection rules as the row's long click, so a long press on the picture also
        // selects it.
        holder.chatImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new StringBuilder().append(message.isSubscribed()).append("");
                if(!selectionMode&&!message.isSubscribed()) {
                    selectionMode = true;
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    if (messages.get(position).getAvatarUrl().equalsIgnoreCase("TEXT")) {
                        if (messages.get(position).isVerified()) {
                            itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    } else {
                        if(messages.get(position).isVerified()){
                            itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    }
                }
                return true;
            }
        });
        // Highlight from isActive(). The isNotificationsOn() block below sets the background
        // again.
        if(message.isActive()) {
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        }else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }


        // Reply preview chosen by getReplyType(). getPhone() holds the replied content: an image
        // URL or text. A null or empty value, or a subscribed message, hides the container, and
        // text and image are cleared so a recycled row shows no old preview.
        if (message.getReplyType() != null) {
            if (message.getReplyType().equalsIgnoreCase("IMAGE")) {
                if (message.getPhone() != null) {
                    if (message.getPhone().equalsIgnoreCase("") || message.isSubscribed() ) {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);

                    } else {
                        Glide.with(activity)
                                .load(message.getPhone())
                                .centerCrop()
                                .into(holder.senderImage);
                        holder.senderMessage.setText(activity.getResources().getString(R.string.image));
                        holder.messageContainer.setVisibility(View.VISIBLE);

                    }

                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else if (message.getReplyType().equalsIgnoreCase("AUDIO")) {
                // Audio replies show a fixed label and no thumbnail.
                if (message.getPhone() != null) {
                    if (message.getPhone().equalsIgnoreCase("") || message.isSubscribed() ) {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessage.setText(R.string.audio_message);
                        holder.senderImage.setImageResource(0);
                    } else {
                        holder.messageContainer.setVisibility(View.VISIBLE);
                        holder.senderMessage.setText(R.string.audio_message);
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else if (message.getReplyType().equalsIgnoreCase("TEXT")) {
                if (message.getPhone() != null) {
                    if (message.getPhone().equalsIgnoreCase("")  || message.isSubscribed() ) {
                        holder.messageContainer.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    } else {
                        holder.messageContainer.setVisibility(View.VISIBLE);
                        holder.senderMessage.setText(message.getPhone());
                        holder.senderImage.setImageResource(0);

                    }
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else {
                holder.messageContainer.setVisibility(View.GONE);
                holder.senderMessage.setText("");
                holder.senderImage.setImageResource(0);
            }
        }
        else {
            holder.messageContainer.setVisibility(View.GONE);
            holder.senderMessage.setText("");
            holder.senderImage.setImageResource(0);
        }

        // The like icon shows when discountEligible is true, except on subscribed messages.
        if(message.discountEligible) {
            if(!message.isSubscribed()) {
                holder.likeIcon.setVisibility(View.VISIBLE);

            }else {
                holder.likeIcon.setVisibility(View.GONE);
            }
        }else {
            holder.likeIcon.setVisibility(View.GONE);
        }
        // getOnline() false names the sender from getEmail(), or the admin string when that is
        // null or empty; true shows the "you" string. A null value leaves whatever text the holder
        // had.
        if(message.getOnline()!=null){
            if (!message.getOnline()){
                if(message.getEmail()==null ||message.getEmail().equalsIgnoreCase("") ){
                    holder.senderName.setText(activity.getResources().getString(R.string.admin));
                }else {
                    holder.senderName.setText(message.getEmail());
                }

            }else {
                holder.senderName.setText(activity.getResources().getString(R.string.you));

            }
        }
        // Long click on the reply preview follows the same selection rules as the row.
        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new StringBuilder().append(message.isSubscribed()).append("");
                if(!selectionMode&&!message.isSubscribed()) {
                    selectionMode = true;
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    if (messages.get(position).getAvatarUrl().equalsIgnoreCase("TEXT")) {
                        if (messages.get(position).isVerified()) {
                            itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, true, 0, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    } else {
                        if(messages.get(position).isVerified()){
                            itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),false);
                        }else {
                            itemClickListener.onMessageSelected(position, true, 1, messages.get(position).getName(), messages.get(position).getUserId(),true);
                        }
                    }
                }
                return true;
            }
        });
        // isNotificationsOn() highlights the row for 3000 ms, repainting it each 1000 ms tick,
        // then clears it. Otherwise the background follows isActive().
        if(message.isNotificationsOn()) {
            new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                }

                public void onFinish() {
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            }.start();
        }else if (message.isActive()) {
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        }else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // An id of -1 hides the hint and the info row whatever the branches above set.
        if (message.getUserId()==-1) {
            holder.doubleTabLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.GONE);

        }

    }


    /**
     * Left-aligned bubble: 20 px left, 100 px right. Only incoming messages are passed in, so the
     * check effectively asks whether the next message is incoming.
     */
    private void applyIncomingMargins(int position, RelativeLayout.LayoutParams params, UserProfile2 message){
        try {
            // If the next message is incoming too, the gap shrinks to 4 px to group them;
            // otherwise it is 20 top and 5 bottom. The last item gets 5 and 5. For example, three
            // incoming messages at 0, 1 and 2 get 4/4, 4/4 and 5/5.
            if (position < messages.size()-1) {
                UserProfile2 nextItem = messages.get(position + 1);
                if (message.isVerified()==true && nextItem.isVerified()==true) {
                    params.setMargins(20, 4, 100, 4);
                } else {
                    params.setMargins(20, 20, 100, 5);
                }
            }else {
                params.setMargins(20, 5, 100, 5);
            }
        } catch (Exception e) {
            // Any lookup failure falls back to the last item's margins.
            e.printStackTrace();
            params.setMargins(20, 5, 100, 5);

        }
    }
    /**
     * Mirror of applyIncomingMargins for outgoing messages: 100 px left, 20 px right, 4 px gaps
     * while the next message is also outgoing.
     */
    private void applyOutgoingMargins(int position, RelativeLayout.LayoutParams params, UserProfile2 message){
        try {
            if (position < messages.size()-1) {
                UserProfile2 nextItem = messages.get(position + 1);
                if (message.isVerified()==false && nextItem.isVerified()==false) {
                    params.setMargins(100, 4, 20, 4);
                } else {
                    params.setMargins(100, 20, 20, 5);
                }
            }else {
                params.setMargins(100, 5, 20, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.setMargins(100, 5, 20, 5);

        }
    }
    /**
     * Handles the play button. Same position with a player pauses or resumes without touching the
     * updater loop. Otherwise the previous row is reset, the old player released, the updater
     * moved here, and playback started from the cached file if it exists.
     */
    private void onAudioPlayClick(int position, MessageViewHolder holder, UserProfile2 message, View v) {
        try {
            // When permission is missing, the system request has already been sent and this click
            // ends.
            if (!checkAudioPermissions()) return;

            // The last-played icon is reset first; the toggle below sets the right icon again.
            if (playingIcon != null) {
                playingIcon.setImageResource(R.drawable.play_icon);
            }

            // Pause only flips the paused flag; the loop keeps ticking and draws the play icon.
            if (playingPosition == position && mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    progressUpdater.paused = true;
                    progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
                } else {
                    mediaPlayer.start();
                    progressUpdater.paused = false;
                    progressUpdater.holder.playIcon.setImageResource(R.drawable.pause_icon);
                }
                return;
            }

            // These are set before the file check, so without a file playingMessageId already
            // names this message even though nothing plays.
            playingIcon = holder.playIcon;
            playingMessageId = message.getUserId();
            playingPosition = position;

            // The updater is stopped on the old row and that row is reset to 0 and 1x before the
            // updater is moved, so two rows never share one loop.
            if (mediaPlayer != null) {
                if (progressUpdater.holder != null) {
                    progressUpdater.paused = false;
                    progressUpdater.holder.audioSeekBar.removeCallbacks(progressUpdater);
                    progressUpdater.holder.audioSeekBar.setProgress(0);
                    MessageViewHolder.getSpeedText(progressUpdater.holder).setText("1x");
                    MessageViewHolder.getSpeedText2(progressUpdater.holder).setText("1x");
                    playbackSpeed = 1.0f;
                    progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
                }
                // Releasing and clearing the old player means startPlayback always creates a new
                // one.
                mediaPlayer.release();
                mediaPlayer = null;
            }

            String filename = message.getUserId() + ".m4a";
            progressUpdater.holder = holder;
            progressUpdater.messageId = message.getUserId();
            String destinationPath = Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/" + filename;
            File file = new File(destinationPath);
            try {
                if (file.exists()) {
                    startPlayback(destinationPath);
                    // Max is set before the first tick so the bar scales correctly at once.
                    holder.audioSeekBar.setMax(mediaPlayer.getDuration());
                    holder.audioSeekBar.post(progressUpdater);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Acts only while playing: cycles the shared speed 1.0, 1.5, 2.0, 1.0 and applies it through
     * PlaybackParams, so taps on a paused player are ignored. For example, from 1.5 a tap shows
     * "2x" and sets 2.0.
     */
    private void toggleSpeed(MessageViewHolder holder, View v) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (playbackSpeed == 1.0f) {
                    MessageViewHolder.getSpeedText(holder).setText("1.5x");
                    playbackSpeed = 1.5f;
                } else if (playbackSpeed == 1.5f) {
                    MessageViewHolder.getSpeedText(holder).setText("2x");
                    playbackSpeed = 2.0f;
                } else {
                    MessageViewHolder.getSpeedText(holder).setText("1x");
                    playbackSpeed = 1.0f;
                }
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same cycle for the incoming-style button, written to the second speed label. Both buttons
     * share playbackSpeed, so a tap continues from whichever button set it last.
     */
    private void toggleSecondarySpeed(MessageViewHolder holder, View v) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (playbackSpeed == 1.0f) {
                    MessageViewHolder.getSpeedText2(holder).setText("1.5x");
                    playbackSpeed = 1.5f;
                } else if (playbackSpeed == 1.5f) {
                    MessageViewHolder.getSpeedText2(holder).setText("2x");
                    playbackSpeed = 2.0f;
                } else {
                    MessageViewHolder.getSpeedText2(holder).setText("1x");
                    playbackSpeed = 1.0f;
                }
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, so startPlayback calls this directly
     * as well as registering it. It shows the play button, sets the waveform max to the duration
     * and attaches the seek listener to the tracked row.
     */
    private void onAudioPrepared(MediaPlayer mp) {
        progressUpdater.holder.audioProgress.setVisibility(View.INVISIBLE);
        progressUpdater.holder.playIcon.setVisibility(View.VISIBLE);

        progressUpdater.holder.playIcon.setVisibility(View.VISIBLE);
        MessageViewHolder.getWaveform(progressUpdater.holder).setMaxProgress(mp.getDuration());
        progressUpdater.holder.audioSeekBar.setOnSeekBarChangeListener(new AudioSeekListener(this));
    }

    /**
     * Clearing playingMessageId stops the updater on its next tick. The tracked row is then reset
     * to 0, 1x and the play icon, and the player is released.
     */
    private void onAudioCompleted(MediaPlayer mp) {
        playingMessageId = -1;
        progressUpdater.holder.audioSeekBar.removeCallbacks(progressUpdater);
        progressUpdater.holder.audioSeekBar.setProgress(0);
        playbackSpeed = 1.0f;
        MessageViewHolder.getSpeedText(progressUpdater.holder).setText("1x");
        MessageViewHolder.getSpeedText2(progressUpdater.holder).setText("1x");
        progressUpdater.holder.playIcon.setImageResource(R.drawable.play_icon);
        mp.release();
        pendingPosition = -1;
        new StringBuilder().append("previous pos").append(playingPosition).append("size== ").append(messages.size());
        try {
            // Auto-continue only when the finished position is neither 0 nor the last index. It
            // tries position - 1: finishing 5 of 10 tries 4, while finishing 0 or 9 stops.
            if (playingPosition != 0 && playingPosition < messages.size() - 1) {
                int nextPosition = playingPosition - 1;
                UserProfile2 nextItem = messages.get(nextPosition);
                // Cleared before performClick so the click takes the new-message path instead of
                // toggling pause.
                playingPosition = -1;
                if (nextItem.getAvatarUrl().equalsIgnoreCase("AUDIO")) {
                    MessageViewHolder nextHolder = viewHolders.get(nextItem.getUserId());
                    // The map may hold a recycled holder, so its adapter position must still match
                    // before its play button is clicked. A null holder throws and the catch clears
                    // playingPosition.
                    if (nextHolder.getAdapterPosition() == nextPosition) {
                        nextHolder.playIcon.performClick();
                    }
                }
            } else {
                playingPosition = -1;
            }
        } catch(Exception e) {
            playingPosition = -1;
        }
    }
    /**
     * MediaPlayer.create returns null when the file cannot be opened; the calls that follow then
     * throw, and onAudioPlayClick catches the exception.
     */
    private void startPlayback(String path) {
        mediaPlayer = MediaPlayer.create(activity, Uri.parse(path));
        mediaPlayer.setOnPreparedListener(mediaPlayer -> onAudioPrepared(mediaPlayer));
        // Called directly because the player arrives already prepared.
        onAudioPrepared(mediaPlayer);
        mediaPlayer.setOnCompletionListener(mediaPlayer -> onAudioCompleted(mediaPlayer));
        mediaPlayer.start();
    }

    /**
     * Receives selection changes. isActive is true on long click and false on deselect; type is 0
     * for TEXT and 1 otherwise; meesageId gets getName() and userID gets getUserId(); the last
     * flag is true for outgoing messages.
     */
    public interface ItemClickListener {
        void onMessageSelected(int position, boolean isActive, int type, String meesageId, long userID,boolean isVerified);

    }

    /**
     * Called with the whole list and the tapped position on a single tap of a reply preview.
     */
    public interface ParentReplyClick {
        void onReplyClick(ArrayList<UserProfile2> chatMessages,int position);
    }
    /**
     * isLiked is true when a double tap adds a like and false when it removes one; the handlers
     * pass the list and position, not the message.
     */
    public interface likeMessage {
        void onLikeToggled(ArrayList<UserProfile2> chatMessages,int position,boolean isLiked);
    }


    /**
     * Holds every view of the shared row layout. Views for all message kinds are looked up once
     * here and switched on and off by bindMessage.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageText,
                timeText,
                senderName,
                 senderMessage;
        RelativeLayout messageContainer;
        ImageView tickIcon,
                chatImage,
                senderImage;
        LinearLayout chatLayout,
                infoLayout,
                doubleTabLayout;
        ProgressBar progressBar,
                audioProgress;
        ProgressBar imageProgressBar;
        FrameLayout imageFrame;
        RelativeLayout mainLayout;
        TextView adminName;
        ImageView likeIcon;

        SeekBar audioSeekBar;
        ImageView playIcon;
        TextView audioTime;
        RelativeLayout audioLayout;
        private WaveformSeekBar waveform;
        private RelativeLayout speedLayout;
        private TextView speedText;
        private RelativeLayout speedLayout2;
        private TextView speedText2;
        TextView rateUsButton;
        private TextView imageTime;
        private LinearLayout imageInfoLayout;
        private ImageView imageTickIcon;
        TextView secondaryTimeText;
        /**
         * Looks up all views once, so binds never search the view tree.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            imageTime = itemView.findViewById(R.id.timeTV_image);
            imageTickIcon = itemView.findViewById(R.id.tick_icon_image);
            imageInfoLayout = itemView.findViewById(R.id.info_layout_image);
            messageContainer = itemView.findViewById(R.id.rl_show_message);
            senderImage =  itemView.findViewById(R.id.sender_imv);
            senderName =  itemView.findViewById(R.id.txt_sender_name);
            senderMessage =  itemView.findViewById(R.id.tv_sender_message);
            rateUsButton = itemView.findViewById(R.id.rateUsBtn);
            likeIcon =  itemView.findViewById(R.id.imv_like);
            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            chatImage = itemView.findViewById(R.id.chat_image);
            progressBar = itemView.findViewById(com.razorpay.R.id.progressBar);
            imageProgressBar = itemView.findViewById(R.id.imageprogressBar);
            imageFrame = itemView.findViewById(R.id.frameLayout);
            infoLayout = itemView.findViewById(R.id.info_layout);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            adminName = itemView.findViewById(R.id.nameOfAdmin);
            doubleTabLayout = itemView.findViewById(R.id.doubleTab);
            audioLayout = itemView.findViewById(R.id.audio_layout);
            playIcon = itemView.findViewById(R.id.playIcon);
            audioSeekBar = itemView.findViewById(R.id.progressBar2);
            audioTime = itemView.findViewById(R.id.txt_audio_time);
            audioProgress = itemView.findViewById(R.id.audio_progress);
            speedLayout2 = itemView.findViewById(R.id.speedLL2);
            speedText2 = itemView.findViewById(R.id.speedTV2);
            speedLayout = itemView.findViewById(R.id.speedLL);
            speedText = itemView.findViewById(R.id.speedTV);
            secondaryTimeText = itemView.findViewById(R.id.timeTV2);
            waveform = itemView.findViewById(R.id.waveProgressBar);


        }

        /**
         * Static accessors let the adapter and AudioSeekListener read the private views.
         */
        static LinearLayout getImageInfoLayout(MessageViewHolder holder) {
            return holder.imageInfoLayout;
        }

        static RelativeLayout getSpeedLayout(MessageViewHolder holder) {
            return holder.speedLayout;
        }
        static RelativeLayout getSpeedLayout2(MessageViewHolder holder) {
            return holder.speedLayout2;
        }

        static TextView getSpeedText(MessageViewHolder holder) {
            return holder.speedText;
        }
        static TextView getSpeedText2(MessageViewHolder holder) {
            return holder.speedText2;
        }

        static ImageView getImageTickIcon(MessageViewHolder holder) {
            return holder.imageTickIcon;
        }

        static TextView getImageTime(MessageViewHolder holder) {
            return holder.imageTime;
        }

        static WaveformSeekBar getWaveform(MessageViewHolder holder) {
            return holder.waveform;
        }
    }
    /**
     * Downloads one audio URL on a background thread to <message id>.m4a in the cache folder. The
     * row's spinner stays visible while bytes arrive; the play button and the duration label are
     * then restored on the main thread.
     */
    class AudioDownloadTask extends AsyncTask<String, String, String> {

        ProgressBar progressBar;
        ImageView playButton;

        String messageId="";
        UserProfile2 message;
        TextView timeText;


        /**
         * The id is kept as a string because it only builds the file name.
         */
        public AudioDownloadTask(long messageId, ProgressBar progressBar, ImageView playButton, UserProfile2 message, TextView timeText) {
            this.messageId = String.valueOf(messageId);
            this.progressBar = progressBar;
            this.playButton = playButton;
            this.message = message;
            this.timeText= timeText;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used.
            String file_url = strings[0];
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(file_url);
                // This connection is opened only to read Content-Length; the body is read from a
                // second stream opened with openStream.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();

                int fileLength = connection.getContentLength();

                // 8192-byte buffered stream read in 1024-byte chunks, each written straight to the
                // file.
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                String filename = messageId + ".m4a";
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/" + filename); byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of Content-Length: 262144 bytes of a 1048576-byte file gives
                    // 262144*100/1048576 = 25. The value reaches onProgressUpdate only as a
                    // string.
                    int progress = (int) ((total * 100) / fileLength);
                    publishProgress("" + progress);
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // On failure both streams are closed and a partial file is deleted, so a later
                // bind finds no file and downloads again.
                e.getMessage();
                try { if (input != null) input.close(); } catch (Exception ignored) {}
                try { if (output != null) output.close(); } catch (Exception ignored) {}
                if (output != null) {
                    new File(Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/" + messageId + ".m4a").delete();
                }
                return null;
            }
            return null;
        }

        /**
         * Runs on the main thread for each chunk and keeps the spinner visible and the play button
         * hidden; the percentage is not displayed.
         */
        protected void onProgressUpdate(String... progress) {
            new StringBuilder().append("onProgressUpdate: ").append(progress[0]);
            progressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // The play button comes back even after a failed download; a click with no file then
            // plays nothing.
            progressBar.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            new StringBuilder().append("onPostExecute: ").append(messageId);
            try {
                String filename = message.getUserId() + ".m4a";
                new StringBuilder().append("exists: ").append(message.getUserId());
                String destinationPath = Environment.getExternalStorageDirectory() + "/Download/ExampleApp/Calls/" + filename;
                File file = new File(destinationPath);
                // The label is set only while the row it was bound for still shows this message.
                MessageViewHolder bound = viewHolders.get(message.getUserId());
                int pos = bound == null ? RecyclerView.NO_POSITION : bound.getAdapterPosition();
                // Passes only when the holder mapped to this id is the one the task was created
                // with (same label object), is attached at a valid index, and that index still
                // holds this message id.
                if (file.exists() && pos >= 0 && bound.audioTime == timeText && pos < messages.size()
                        && messages.get(pos).getUserId() == message.getUserId()) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(file.getAbsolutePath());
                        // Duration read as in bindMessage. Any failure is swallowed and the label
                        // stays as it was.
                        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        retriever.release();
                        String time = Utilities.formatDuration(duration);
                        timeText.setText(time);

                }
            } catch (Exception e) {
            }
        }
    }
}
