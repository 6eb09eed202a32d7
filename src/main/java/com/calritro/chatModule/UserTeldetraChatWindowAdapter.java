/*
 * Turns each ChatMessage into one of ten row layouts and wires its taps. getItemViewType packs the
 * message kind and side into one number, onCreateViewHolder unpacks it to pick a layout, and
 * onBindViewHolder fills the row by kind and attaches long-press and tap handlers that report to
 * the two listener interfaces. The public selectionMode flag and each message's typing flag
 * together hold the selection across rows, and both this adapter and the screens change them.
 * Audio rows share one MediaPlayer, whose owning row, prepared state and instance live in three
 * fields, so only one clip plays at a time.
 */
package com.calritro.chatModule;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.models.ChatMessage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the messages of a finished chat order (the complete chat screen and the order's message
 * search) in the paid chat's bubbles: text, image, audio, a reply with the message it answers,
 * and deleted messages, each sent or received. A long press selects a message and reports it; a
 * tap on the selected message ends the selection, a tap elsewhere clears it. A tap on the quoted
 * message of a reply hands the list and the row to ParentReplyClick. Audio plays in one player,
 * which releasePlayer frees.
 */
public class UserTeldetraChatWindowAdapter extends RecyclerView.Adapter<UserTeldetraChatWindowAdapter.MessageHolder> {
    /**
     * Kind codes double as indexes into the two layout arrays, so a new kind needs a layout at the
     * same index in both.
     */
    private static final int TEXT = 0, IMAGE = 1, AUDIO = 2, REPLY = 3, DELETED = 4;
    /**
     * Index i is the user's own bubble for kind i; e.g. SENT_LAYOUTS[2] is the audio bubble.
     */
    private static final int[] SENT_LAYOUTS = {R.layout.paid_chat_sent_message_layout, R.layout.paid_chat_sent_image_layout,
            R.layout.paid_chat_sent_audio_layout, R.layout.paid_chat_sent_reply_text_to_text_layout, R.layout.paid_chat_sent_deleted_bubble_layout};
    private static final int[] RECEIVED_LAYOUTS = {R.layout.paid_chat_received_message_layout, R.layout.paid_chat_received_image_layout,
            R.layout.paid_chat_received_audio_layout, R.layout.paid_chat_received_reply_text_to_text_layout, R.layout.paid_chat_received_deleted_bubble_layout};

    private final Activity activity;
    /**
     * Raw list of ChatMessage objects, held by reference, so the screen's later changes show only
     * after it calls a notify method; every read casts to ChatMessage.
     */
    private final ArrayList messages;
    private final ItemClickListener itemClickListener;
    private final ParentReplyClick parentReplyClick;
    /**
     * True while a message is selected by a long press. The screens clear it after acting on the
     * selection (copy, delete).
     */
    public boolean selectionMode = false;
    private MediaPlayer player;
    /**
     * Adapter position of the row that owns the player, or -1 when no row does.
     */
    private int playingPosition = -1;
    /**
     * Set only in the prepared callback; until then taps on the owning row are ignored, since the
     * player can't yet start or pause.
     */
    private boolean playerPrepared = false;

    public UserTeldetraChatWindowAdapter(Activity activity, ArrayList messages, ItemClickListener itemClickListener, ParentReplyClick parentReplyClick) {
        this.activity = activity;
        this.messages = messages;
        this.itemClickListener = itemClickListener;
        this.parentReplyClick = parentReplyClick;
    }

    private static String textOf(ChatMessage message) {
        if (message.isBlocked()) {
            // a message deleted here carries the deleted notice in its media url
            return message.getMediaUrl();
        }
        return message.getMessage() == null ? "" : message.getMessage();
    }

    private static int kindOf(ChatMessage message) {
        // A null type counts as text, and comparisons ignore case.
        String type = message.getMessageType() == null ? "" : message.getMessageType();
        // Order matters: a deleted message wins over a reply, and a reply wins over image or
        // audio, so an image message that carries parent text is drawn as a reply.
        if (message.isBlocked() || type.equalsIgnoreCase("DELETE")) {
            return DELETED;
        }
        if (message.getParentMessage() != null && !message.getParentMessage().isEmpty()) {
            return REPLY;
        }
        if (type.equalsIgnoreCase("IMAGE")) {
            return IMAGE;
        }
        if (type.equalsIgnoreCase("AUDIO")) {
            return AUDIO;
        }
        return TEXT;
    }

    @Override
    public int getItemViewType(int position) {
        // e.g. a received image is 1*2+1 = 3, and a sent audio is 2*2+0 = 4.
        ChatMessage message = (ChatMessage) messages.get(position);
        // even view types are the user's messages, odd ones the consultant's
        return kindOf(message) * 2 + (message.isReceived() ? 1 : 0);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Undoes the packing: 3 is odd, so it picks RECEIVED_LAYOUTS[3/2 = 1], the received image
        // layout.
        int layout = (viewType % 2 == 1 ? RECEIVED_LAYOUTS : SENT_LAYOUTS)[viewType / 2];
        return new MessageHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final ChatMessage message = (ChatMessage) messages.get(position);
        final int kind = kindOf(message);
        final String text = textOf(message);
        // findViewById gives null when a layout lacks a view, so this and authorView are checked;
        // the other views are touched only in the kinds that use them.
        if (holder.highlightView != null) {
            holder.highlightView.setVisibility(message.isTyping() || message.isFlagged() || message.isLiked() ? View.VISIBLE : View.GONE);
        }
        switch (kind) {
            case DELETED:
                // A blocked message shows its stored notice; otherwise non-empty text is shown,
                // and only empty text falls back to a notice chosen by side.
                holder.messageView.setText(message.isBlocked() || !text.isEmpty() ? text
                        : activity.getString(message.isReceived() ? R.string.this_message_was_deleted : R.string.you_deleted_this_message));
                break;
            case IMAGE:
                // The tap handler captures this bind's url, so a later rebind replaces it with the
                // new row's url.
                Glide.with(activity).load(text).into(holder.imageView);
                holder.imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                    intent.putExtra("url", text);
                    activity.startActivity(intent);
                });
                break;
            case AUDIO:
                bindAudio(holder, text, position);
                break;
            case REPLY:
                holder.messageView.setText(text);
                holder.replyMessageView.setText(message.getParentMessage());
                if (holder.authorView != null) {
                    // Shows the 'you' string only when getParentSentByUser is exactly TRUE, so a
                    // null value counts as not the user's.
                    holder.authorView.setText(Boolean.TRUE.equals(message.getParentSentByUser())
                            ? activity.getString(R.string.you) : message.getSenderName());
                }
                holder.replyLayout.setOnClickListener(v -> {
                    // Position is read at tap time, not taken from the bind, because rows may have
                    // moved since; NO_POSITION means the row is being removed.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        parentReplyClick.onItemClick(messages, pos);
                    }
                });
                break;
            default:
                holder.messageView.setText(text);
        }

        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Returning false leaves the press unconsumed, so a long press on a deleted row or
            // during a selection acts as a plain tap when the finger lifts.
            if (selectionMode || pos == RecyclerView.NO_POSITION || kind == DELETED) {
                return false;
            }
            selectionMode = true;
            // The typing flag marks which message is selected; the tap handler tests it to tell a
            // tap on the selected row from a tap elsewhere.
            message.setTyping(true);
            // type 0 is a text that can be copied; a message the user sent is deleted for both sides
            itemClickListener.onParentReplyClick(pos, true, kind == TEXT || kind == REPLY ? 0 : 1, text,
                    message.getLocalId(), !message.isReceived());
            notifyItemChanged(pos);
            return true;
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Three cases: with nothing selected the text is reported; a tap on the selected row
            // ends the selection; a tap on any other row clears every flag.
            if (!selectionMode) {
                itemClickListener.onReplyClick(text);
            } else if (message.isTyping()) {
                selectionMode = false;
                message.setTyping(false);
                itemClickListener.onParentReplyClick(pos, false, kind == TEXT || kind == REPLY ? 0 : 1, text,
                        message.getLocalId(), !message.isReceived());
                notifyItemChanged(pos);
            } else {
                selectionMode = false;
                // Every message's flag is cleared and the whole list redrawn, because the selected
                // row's position isn't stored.
                for (Object item : messages) {
                    ((ChatMessage) item).setTyping(false);
                }
                itemClickListener.onClearChat();
                notifyDataSetChanged();
            }
        });
    }

    private void bindAudio(MessageHolder holder, String url, int position) {
        // A row shows pause only if it owns the player and the player is running; a paused or
        // finished clip shows play.
        boolean playing = player != null && playingPosition == position && player.isPlaying();
        holder.playPauseView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Percent of the clip: at 30000 ms of 120000 ms this gives 30000*100/120000 = 25; Math.max
        // keeps the divisor at 1 or more when the duration is zero or unknown (-1).
        holder.seekBar.setProgress(playing ? player.getCurrentPosition() * 100 / Math.max(1, player.getDuration()) : 0);
        holder.playPauseView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The owning row tapped again toggles the running player instead of building a new
            // one.
            if (player != null && playingPosition == pos) {
                if (!playerPrepared) {
                    return;
                }
                // After completion isPlaying is false, so start() plays the clip again from its
                // beginning.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                notifyItemChanged(pos);
                return;
            }
            // The position is saved before releasePlayer resets it to -1, so the old row can be
            // redrawn with the play icon.
            int previous = playingPosition;
            releasePlayer();
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
            playingPosition = pos;
            // Preparing is asynchronous, so the row keeps the play icon until the prepared
            // callback starts playback and redraws it.
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            try {
                player.setDataSource(url);
                player.setOnPreparedListener(mp -> {
                    playerPrepared = true;
                    mp.start();
                    notifyItemChanged(pos);
                });
                // Completion keeps playingPosition and the prepared flag, so the next tap on this
                // row takes the toggle branch above.
                player.setOnCompletionListener(mp -> notifyItemChanged(pos));
                player.prepareAsync();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                releasePlayer();
            }
        });
    }

    /**
     * Stops and frees the audio player, if one was started.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playerPrepared = false;
        playingPosition = -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public interface ItemClickListener {
        /**
         * isSelected is true on a long press and false when the same row is tapped again; type is
         * 0 for text and reply rows and 1 otherwise; chatId is the message's local id.
         */
        void onParentReplyClick(int position, boolean isSelected, int type, String data, long chatId, boolean isSelfDelete);

        void onClearChat();

        /**
         * Receives the row's text on a tap while nothing is selected.
         */
        void onReplyClick(String text);
    }

    public interface ParentReplyClick {
        /**
         * Receives the adapter's own list and the position of the tapped reply row, not the
         * position of the quoted message.
         */
        void onItemClick(ArrayList items, int position);
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is null when the inflated layout lacks that id.
         */
        TextView messageView, replyMessageView, authorView;
        ImageView imageView, playPauseView;
        SeekBar seekBar;
        View highlightView, replyLayout;

        public MessageHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvMessage);
            replyMessageView = itemView.findViewById(R.id.tvReplyMessage);
            authorView = itemView.findViewById(R.id.tvAuthor);
            imageView = itemView.findViewById(R.id.ivMessage);
            playPauseView = itemView.findViewById(R.id.ivPlayPause);
            seekBar = itemView.findViewById(R.id.seekBarPlayer);
            highlightView = itemView.findViewById(R.id.viewHighLight);
            replyLayout = itemView.findViewById(R.id.llReplyMessage);
        }
    }
}
