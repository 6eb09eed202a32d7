/*
 * Shows a list of CallSession objects as chat bubbles in a RecyclerView. onBindViewHolder hands
 * each row to bindMessage, which picks a text or image layout from getStatus(), sets the bubble's
 * side and drawable from isEnded(), and fills in the time, the delivery tick, the quoted-message
 * preview and the sender name. Items where isEnded() is true sit on the left with the incoming
 * drawable; the rest sit on the right with the outgoing drawable and a status tick. Long presses
 * and clicks toggle a selection tracked by the adapter-wide selectionMode flag and report it to
 * ItemClickListener, while taps on the quoted preview go to ParentReplyClick. Vertical margins
 * depend on the next item in the list, so a row's spacing is worked out from its neighbour at bind
 * time.
 */
package com.calritro.activities.assistant_chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.models.CallSession;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

/**
 * The adapter is declared with a raw ViewHolder type, so onBindViewHolder receives a plain
 * RecyclerView.ViewHolder and casts it to MessageViewHolder.
 */
public class AssistantChatAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; every element is cast to CallSession when read. It is held by reference and is
     * swapped as a whole by updateList.
     */
    ArrayList messages;
    Context context;

    /**
     * One flag for the whole adapter, not one per row. A long press sets it and blocks further
     * long-press selections on any row, and clicking a selected item clears it.
     */
    boolean selectionMode = false;
    /**
     * Latched from getWaitTime() of the first item bound while this is still 0. If that wait time
     * is itself 0, the next bind tries again.
     */
    public long lastTime = 0L;

    SharedPreferences prefs;
    ItemClickListener itemClickListener;
    private ParentReplyClick parentReplyClick;

    /**
     * Stores the list and both callbacks; prefs opens the "userdetail" preferences file in private
     * mode.
     */
    public AssistantChatAdapter(Context context, ArrayList messages, ItemClickListener itemClickListener, ParentReplyClick parentReplyClick) {
        this.messages = messages;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.itemClickListener = itemClickListener;
        this.parentReplyClick = parentReplyClick;
    }

    //For set by default margins
    private void applyIncomingMargins(int position, RelativeLayout.LayoutParams params, CallSession callSession) {
        // Spacing for left-side (isEnded) bubbles. When the next item is also isEnded, the gap
        // shrinks to 4/4 so consecutive incoming bubbles group together; otherwise the top margin
        // is 20. Example: items 3 and 4 both ended gives item 3 margins (20,4,100,4). The last
        // item always gets (20,5,100,5).
        try {
            if (position < messages.size() - 1) {
                CallSession nextMessage = (CallSession) messages.get(position + 1);
                if (callSession.isEnded() && nextMessage.isEnded()) {
                    params.setMargins(20, 4, 100, 4);
                } else {
                    params.setMargins(20, 20, 100, 5);
                }
            } else {
                params.setMargins(20, 5, 100, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.setMargins(20, 5, 100, 5);
        }
    }

    //For set by default margins
    private void applyOutgoingMargins(int position, RelativeLayout.LayoutParams params, CallSession callSession) {
        // Spacing for right-side bubbles. This branch is the reverse of the incoming one: a tight
        // 4/4 gap is used only when neither this item nor the next is isEnded, so a run of
        // outgoing bubbles groups together. Example: items 5 and 6 both outgoing gives
        // (100,4,20,4); if item 6 is ended, item 5 gets (100,20,20,5).
        try {
            if (position < messages.size() - 1) {
                CallSession nextMessage = (CallSession) messages.get(position + 1);
                if (callSession.isEnded() || nextMessage.isEnded()) {
                    params.setMargins(100, 20, 20, 5);
                } else {
                    params.setMargins(100, 4, 20, 4);
                }
            } else {
                params.setMargins(100, 5, 20, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.setMargins(100, 5, 20, 5);
        }
    }

    /**
     * Replaces the list reference and rebinds every row, since notifyDataSetChanged gives no
     * per-item change information.
     */
    public void updateList(ArrayList messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Binds one row. Every bind resets visibility, padding, params and listeners, because the same
     * holder can be bound again after updateList. The order matters: later writes to mainLayout's
     * background override earlier ones, and the final selection check decides the colour at the
     * end of the bind.
     */
    public void bindMessage(final MessageViewHolder holder, final int position) {
        final CallSession callSession = (CallSession) messages.get(position);

        // Tints the bubble by side. The branches below also set a bubble drawable, and the tint
        // stays applied over it.
        if (callSession.isEnded())
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_incoming_color)));
        else
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_outgoing_color)));


        boolean isRejected = callSession.isRejected();

        // lastTime is shared by all rows, so only the first qualifying bind sets it.
        if (lastTime == 0L) {
            lastTime = callSession.getWaitTime();
        }
        String newdate = Utilities.formatDate(((CallSession) messages.get(position)).getDuration());

        // New params objects on every bind. addRule only adds rules, so reusing params from an
        // earlier bind could leave both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set.
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // On-hold rows get a yellow background here, but the busy and selection blocks at the end
        // of this method write the background again.
        if (callSession.isOnHold()) {
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.color_yellow_on));
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        if (callSession.isEnded())
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        else
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Starts from the text layout's info bar; the image branch swaps these visibilities.
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.imageInfoLayout.setVisibility(View.GONE);
        // Text padding is restored on every bind because the image branches shrink it to 5 on each
        // side.
        holder.chatLayout.setPadding(28, 24, 30, 22);

        // getStatus() "TEXT" (case-insensitive) selects the text layout; any other status is
        // treated as an image message.
        if (callSession.getStatus().equalsIgnoreCase("TEXT")) { // For show only text

            holder.chatImage.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            // isVideo() text is drawn in dark red, all other text in black.
            if (callSession.isVideo()) {
                holder.messageText.setTextColor(ContextCompat.getColor(context, R.color.dark_red));
            } else {
                holder.messageText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }


            if (callSession.isEnded()) {// For ChatBot reply and outgoing also

                holder.timeText.setGravity(Gravity.RIGHT);

                // A duration of 0 leaves the time blank. Otherwise it is read as epoch
                // milliseconds: today shows only the time of day, older values show a short date
                // and time.
                if (callSession.getDuration() != 0) {
                    long timeStampStr = callSession.getDuration();
                    if (DateUtils.isToday(timeStampStr)) {
                        holder.timeText.setText(DateFormats.formatTimeOfDay(timeStampStr));
                    } else {
                        holder.timeText.setText(DateFormats.formatShortDateTime(timeStampStr));
                    }
                } else {
                    holder.timeText.setText("");
                }

                // getSessionId() holds the message body and is rendered as HTML, so tags in it
                // become formatting.
                holder.messageText.setText(Html.fromHtml(callSession.getSessionId()));

                //  Need to replace with if condition
                holder.messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                // For rejected items, chatTiming shows the formatted getDuration() value; if
                // formatting throws, the label is hidden instead.
                if (isRejected) {
                    try {
                        String reject = Utilities.formatDate(callSession.getDuration());
                        holder.chatTiming.setText(reject);
                        holder.chatTiming.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.chatTiming.setVisibility(View.GONE);
                    }
                } else {
                    holder.chatTiming.setVisibility(View.GONE);
                }

                // Rejected items get a large top margin of 100 and skip the neighbour-based
                // spacing.
                if (isRejected) {
                    layoutParams.setMargins(20, 100, 100, 10);
                } else {
                    applyIncomingMargins(position, layoutParams, callSession);
                }
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                myLayoutParams.gravity = Gravity.RIGHT;
                holder.infoLayout.setLayoutParams(myLayoutParams);

            } else {  // For ChatBot reply and outgoing both
                // Outgoing text bubble: right-aligned with the outgoing drawable, and it shows a
                // delivery tick.
                myLayoutParams.gravity = Gravity.RIGHT;
                holder.infoLayout.setLayoutParams(myLayoutParams);

                holder.timeText.setGravity(Gravity.LEFT);

                // This branch has no zero check, so a duration of 0 is still formatted as a date.
                long timeStampStr = callSession.getDuration();
                if (DateUtils.isToday(timeStampStr)) {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(timeStampStr));
                } else {
                    holder.timeText.setText(DateFormats.formatShortDateTime(timeStampStr));
                }

                holder.messageText.setText(Html.fromHtml(callSession.getSessionId()));
                holder.messageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                //set margins according to the user or bot chat
                if (isRejected) {
                    try {
                        String reject = Utilities.formatDate(callSession.getDuration());
                        holder.chatTiming.setText(reject);
                        holder.chatTiming.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.chatTiming.setVisibility(View.GONE);
                    }
                } else {
                    holder.chatTiming.setVisibility(View.GONE);
                }

                if (isRejected) {
                    layoutParams.setMargins(100, 100, 20, 10);
                } else {
                    applyOutgoingMargins(position, layoutParams, callSession);
                }
                // This gravity replaces the RIGHT|CENTER_VERTICAL value set a few lines above, so
                // outgoing text ends up left-aligned inside its bubble.
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(layoutParams);
                // Display different message status according to the transaction
                if (callSession.isSent()) {
                    if (callSession.isEnabled()) {  //Read from another user
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else { //Unread from another user
                        holder.progressBar.setVisibility(View.GONE);
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                    }
                } else {    //Message not sent and show red color error
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_red1), PorterDuff.Mode.SRC_IN);
                }
            }
            // For Set Image messages
        } else {
            // The image spinner stays visible until the Glide listener below hides it. It is not
            // hidden in the muted case, which shows getSessionId() as HTML text instead of loading
            // an image.
            holder.imageProgressBar.setVisibility(View.VISIBLE);
            if (callSession.isMuted()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(callSession.getSessionId()));
            } else {
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);

                // getSessionId() is used as the image URL. The gray gallery drawable shows until
                // loading finishes.
                Glide.with(context)
                        .load(callSession.getSessionId())
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_gray))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // On failure the spinner is hidden; returning false lets Glide go
                                // on with its normal failure handling on the target.
                                holder.imageProgressBar.setVisibility(View.GONE);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                // Returning false lets Glide put the drawable into chatImage
                                // itself; the listener only hides the spinner.
                                holder.imageProgressBar.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .into(holder.chatImage);
            }

            // Image rows use their own info bar (imageTimeText, imageTickIcon) instead of the text
            // row's.
            holder.infoLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.imageInfoLayout.setVisibility(View.VISIBLE);

            if (callSession.isEnded()) {
                myLayoutParams.gravity = Gravity.RIGHT;
                holder.infoLayout.setLayoutParams(myLayoutParams);

                // The image timestamp has no zero check, unlike the incoming text branch.
                if (DateUtils.isToday(callSession.getDuration())) {
                    holder.imageTimeText.setText(DateFormats.formatTimeOfDay(callSession.getDuration()));
                } else {
                    holder.imageTimeText.setText(DateFormats.formatShortDateTime(callSession.getDuration()));
                }


                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                // Same rejected-timing and margin rules as the text bubbles.
                if (isRejected) {
                    try {
                        String reject = Utilities.formatDate(callSession.getDuration());
                        holder.chatTiming.setText(reject);
                        holder.chatTiming.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.chatTiming.setVisibility(View.GONE);
                    }
                } else {
                    holder.chatTiming.setVisibility(View.GONE);
                }

                if (isRejected) {
                    layoutParams.setMargins(20, 100, 100, 10);
                } else {
                    applyIncomingMargins(position, layoutParams, callSession);
                }
                // Small padding so the picture nearly fills the bubble; the next text bind
                // restores the larger padding.
                holder.chatLayout.setPadding(5, 5, 5, 5);
                holder.messageText.setGravity(Gravity.LEFT);
                holder.chatLayout.setLayoutParams(layoutParams);

                // Incoming images never show a tick.
                holder.imageTickIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.timeText.setGravity(Gravity.RIGHT);

            } else {  // for outgoing
                myLayoutParams.gravity = Gravity.RIGHT;
                holder.infoLayout.setLayoutParams(myLayoutParams);

                holder.timeText.setGravity(Gravity.LEFT);
                if (DateUtils.isToday(callSession.getDuration())) {
                    holder.imageTimeText.setText(DateFormats.formatTimeOfDay(callSession.getDuration()));
                } else {
                    holder.imageTimeText.setText(DateFormats.formatShortDateTime(callSession.getDuration()));
                }

                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (isRejected) {
                    try {
                        String reject = Utilities.formatDate(callSession.getDuration());
                        holder.chatTiming.setText(reject);
                        holder.chatTiming.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.chatTiming.setVisibility(View.GONE);
                    }
                } else {
                    holder.chatTiming.setVisibility(View.GONE);
                }

                if (isRejected) {
                    layoutParams.setMargins(100, 100, 20, 10);
                } else {
                    applyOutgoingMargins(position, layoutParams, callSession);
                }
                holder.messageText.setGravity(Gravity.LEFT);


                holder.chatLayout.setPadding(5, 5, 5, 5);
                holder.chatLayout.setLayoutParams(layoutParams);

                // Display different message status according to the transaction
                if (callSession.isSent()) {
                    if (callSession.isEnabled()) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.imageTickIcon.setVisibility(View.VISIBLE);
                        holder.imageTickIcon.setImageResource(R.drawable.double_check);
                        holder.imageTickIcon.setColorFilter(ContextCompat.getColor(context, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.imageTickIcon.setVisibility(View.VISIBLE);
                        holder.imageTickIcon.setImageResource(R.drawable.double_check_halo);
                        holder.imageTickIcon.clearColorFilter();
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.imageTickIcon.setVisibility(View.VISIBLE);
                    holder.imageTickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.imageTickIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_red1), PorterDuff.Mode.SRC_IN);
                }
            }

        }
        // A long press starts selection. It needs selectionMode off, an unmuted item and
        // getStartTime() other than -1.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (!selectionMode && !callSession.isMuted() && callSession.getStartTime() != -1) {
                    selectionMode = true;
                    // Highlights the row at once; the stored isSelected flag is not changed here,
                    // so a later rebind colours the row from CallSession state.
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                    // Reports type 0 for TEXT and 1 for any other status. The last argument is
                    // true for items where isEnded() is false and false where it is true.
                    if (((CallSession) messages.get(position)).getStatus().equalsIgnoreCase("TEXT")) {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, true, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, true, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    } else {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, true, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, true, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    }
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire for it.
                return true;
            }
        });
        // Tapping the quoted preview passes the whole list and this row's position to
        // ParentReplyClick; double taps do nothing.
        holder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoubleClick(View view) {

            }

            @Override
            public void onSingleClick(View view) {
                parentReplyClick.onReplyClick(messages, position);
            }
        });
        // A click deselects when the item is marked selected. Otherwise it opens an unmuted image
        // message full screen.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselection reads isSelected() from the model, not selectionMode, so it depends
                // on the listener having marked the item selected.
                if (((CallSession) messages.get(position)).isSelected()) {
                    selectionMode = false;
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                    if (((CallSession) messages.get(position)).getStatus().equalsIgnoreCase("TEXT")) {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, false, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, false, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    } else {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, false, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, false, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    }

                } else {
                    // The viewer gets getSessionId() as its "url" extra, the same value Glide
                    // loads into the bubble.
                    if (!callSession.getStatus().equalsIgnoreCase("TEXT") && !callSession.isMuted()) {
                        Intent intent = new Intent(context, ChatImageViwerActvity.class);
                        intent.putExtra("url", ((CallSession) messages.get(position)).getSessionId());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The quoted-message preview depends on getUserName(). "IMAGE" loads getTeldetraName()
        // as a picture. "TEXT" renders it as HTML. An empty or null value, a muted item, or any
        // other type hides the preview and clears its text and image.
        if (callSession.getUserName() != null) {
            if (callSession.getUserName().equalsIgnoreCase("IMAGE")) {   //Show sender's attached photo in image only
                if (callSession.getTeldetraName() != null) {
                    if (callSession.getTeldetraName().equalsIgnoreCase("") || callSession.isMuted()) {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    } else {
                        Glide.with(context)
                                .load(callSession.getTeldetraName())
                                .centerCrop()
                                .into(holder.senderImage);
                        holder.senderMessage.setText(context.getResources().getString(R.string.image));
                        holder.showMessageLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else if (callSession.getUserName().equalsIgnoreCase("TEXT")) { //Show sender's written text message
                if (callSession.getTeldetraName() != null) {
                    if (callSession.getTeldetraName().equalsIgnoreCase("") || callSession.isMuted()) {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    } else {
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                        holder.senderMessage.setText(Html.fromHtml(callSession.getTeldetraName()));
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }

            } else {
                holder.showMessageLayout.setVisibility(View.GONE);
                holder.senderMessage.setText("");
                holder.senderImage.setImageResource(0);
            }
        } else {
            holder.showMessageLayout.setVisibility(View.GONE);
            holder.senderMessage.setText("");
            holder.senderImage.setImageResource(0);
        }
        // Sender label: a null getPaid() leaves the text unchanged; false shows getAuthToken(), or
        // a default string when that is empty; true shows the "you" string.
        if (callSession.getPaid() != null) {
            if (!callSession.getPaid()) {
                if (callSession.getAuthToken().equalsIgnoreCase("")) {
                    holder.senderName.setText(context.getResources().getString(R.string.teldetra));
                } else {
                    holder.senderName.setText((callSession.getAuthToken()));
                }
            } else {
                holder.senderName.setText(context.getResources().getString(R.string.you));
            }
        }
        // A busy row flashes the highlight for about two seconds, with ticks at one-second
        // intervals.
        if (callSession.isBusy()) {
            CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                }

                // Clearing the busy flag on finish keeps a later rebind of this item from starting
                // the flash again. The timer refers to the holder and position it captured at bind
                // time.
                public void onFinish() {
                    ((CallSession) messages.get(position)).setBusy(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            };
            countDownTimer.start();
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // This long-press path checks getStartTime() against -1, like the row's long press, and
        // reports the same selection event.
        holder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The listener is attached to the preview view, so a long press there is handled
                // by it rather than by mainLayout's long-press listener.
                if (!selectionMode && !callSession.isMuted() && callSession.getStartTime() != -1) {
                    selectionMode = true;
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
                    if (((CallSession) messages.get(position)).getStatus().equalsIgnoreCase("TEXT")) {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, true, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, true, 0, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    } else {
                        if (((CallSession) messages.get(position)).isEnded()) {
                            itemClickListener.onMessageAction(position, true, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), false);
                        } else {
                            itemClickListener.onMessageAction(position, true, 1, ((CallSession) messages.get(position)).getSessionId(), ((CallSession) messages.get(position)).getStartTime(), true);
                        }
                    }
                }
                return true;
            }
        });
        // Runs last, so the model's isSelected flag decides the background for this bind, over the
        // on-hold and busy colours set earlier.
        if (callSession.isSelected()) {
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_assistant_chat_window, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's getStartTime(); RecyclerView uses it only when stable ids are
        // enabled.
        return ((CallSession) messages.get(position)).getStartTime();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. Holders are pooled by view type, so a holder is only
        // reused for the same position.
        return position;
    }

    /**
     * Holds two sets of info widgets: timeText, tickIcon and infoLayout for text rows, and the
     * private image* fields for image rows. bindMessage shows one set and hides the other.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        ImageView chatImage, tickIcon, senderImage;
        TextView messageText, timeText, senderName, senderMessage, chatTiming;
        ProgressBar progressBar, imageProgressBar;
        RelativeLayout mainLayout, showMessageLayout;
        LinearLayout chatLayout, infoLayout;
        FrameLayout frameLayout;
        private TextView imageTimeText;
        private ImageView imageTickIcon;
        private LinearLayout imageInfoLayout;

        /**
         * Looks up every child view once, at creation, so bindMessage does no view lookups.
         */
        public MessageViewHolder(final View itemView) {

            super(itemView);
            imageTimeText = itemView.findViewById(R.id.timeTV_image);
            imageTickIcon = itemView.findViewById(R.id.tick_icon_image);
            imageInfoLayout = itemView.findViewById(R.id.info_layout_image);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            messageText = itemView.findViewById(R.id.messageTV);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            timeText = itemView.findViewById(R.id.timeTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            chatImage = itemView.findViewById(R.id.chat_image);
            progressBar = itemView.findViewById(R.id.progressBar);
            imageProgressBar = itemView.findViewById(R.id.imageprogressBar);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            infoLayout = itemView.findViewById(R.id.info_layout);
            senderImage = itemView.findViewById(R.id.sender_imv);
            chatTiming = itemView.findViewById(R.id.tvChatTiming);
        }
    }

    /**
     * type is 0 for text and 1 for other statuses. isSelected is true from a long press and false
     * from a deselecting click. waittime receives getStartTime(), and message receives
     * getSessionId().
     */
    public interface ItemClickListener {
        void onMessageAction(int pos, boolean isSelected, int type, String message, long waittime, boolean isEnded);
    }

    /**
     * Receives the adapter's full list plus the tapped position, so the receiver can look up the
     * item itself.
     */
    public interface ParentReplyClick {
        void onReplyClick(ArrayList<CallSession> assistantChats, int pos);
    }
}
