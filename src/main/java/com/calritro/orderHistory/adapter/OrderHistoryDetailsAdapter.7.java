package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.DebouncedClickListener;
import java.util.ArrayList;
import java.util.Map;
import app.consult.OrderMessage;

/**
 * Binds the rows of an order's chat history: sender-aligned bubbles, delivery ticks, reply
 * previews, timed highlight flashes and selection by long click.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {
   private final int layoutType;
    public boolean selectionMode=false;
    ArrayList items;
    ItemClickListener itemClickListener;
    Activity activity;
    float playbackSpeed;

    private final PlaybackProgressRunnable callProgressTracker;
    long clickDelayMs;
    private int playingPosition;
    public long anchorId=0;

    public MediaPlayer mediaPlayer;
    String audioSpeed;
    private long pendingId;
     private int imageViewType=0;
    private Map audioPositions;
    private String avatarUrl;
    private long highlightedId;
    private int audioLayoutMode;
    private int childCallViewType;
    private final ProgressUpdateRunnable audioProgressRunner;
    private CleverTapAPI cleverTap;
    private Map cache;
    SharedPreferences preferences;

    private final ParentReplyClick parentReplyClick;

    private int playingIndex;
    private int animationRes;


    public interface ItemClickListener {


        void onLinkClick(String url);
        void onItemRetry(int position, OrderMessage orderMessage);
        void onDelete(int position, OrderMessage orderMessage);
        void onItemActionClick(int position, OrderMessage orderMessage);
        void onItemSelectionChanged(int position, boolean isSeleted,int viewType,String text,long messageId, boolean isConsultant);
        void onDeleteClick(int position, OrderMessage orderMessage);
    }


    /**
     * Binds one chat row. Returns without touching the holder when the index is past the list,
     * when the order type is not "chat", or when the subtype is ORDER_DETAILS.
     */
    private void bindChatView(RecyclerView.ViewHolder holder, int i)
    {


        // Guards against a bind request for an index the list no longer holds.
        if (i >= items.size()) {
            return;
        }


        final ChatViewHolder itemController = (ChatViewHolder) holder;

        final OrderMessage mChatModel = (OrderMessage) items.get(i);
        // Captured at bind time; the listeners below keep this value, so each re-checks or catches
        // a list that has since shrunk.
        final int position=i;
        if (!mChatModel.getOrderType().equalsIgnoreCase("chat")) return;



        if ((mChatModel.getSubType().equalsIgnoreCase("ORDER_DETAILS"))) {
            return;
        } else {


            if (mChatModel.isConsultant()) {
                itemController.bubbleLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
            } else {
                itemController.bubbleLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));

            }
            boolean isFirstMessage=mChatModel.isFirstMessage();
            // Set once, to the sequence of the first message bound while it is still 0. A sequence
            // of 0 leaves it at 0, so the next bind sets it again.
            if(anchorId==0)
            {
                anchorId= mChatModel.getSequence();

            }
            // Width wraps the bubble and height matches the parent. The side is chosen by the
            // rules added below; adding the same rule again has no further effect.
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if(mChatModel.isRecordingAvailable())
            {
                itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));

            }
            else
            {
                itemController.highlightLayout.setBackgroundColor(0);
            }
            if(mChatModel.isRecordingAvailable())
            {
                itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));

            }
            else
            {
                itemController.highlightLayout.setBackgroundColor(0);
            }


            // Consultant messages sit on the left and the user's on the right.
            if (mChatModel.isConsultant()) {
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }



            // A KUNDLI message that was deleted for all shows its message text instead of the
            // details card.
            if (mChatModel.getType().equalsIgnoreCase("KUNDLI")) {

                if (mChatModel.isDeletedForAll()) {
                    itemController.messageText.setVisibility(View.VISIBLE);
                    itemController.detailsLayout.setVisibility(View.GONE);
                    itemController.messageText.setText(Html.fromHtml(mChatModel.getMessage()));

                    if (mChatModel.isConsultant())
                    {
                        // Both branches show only the time of day, so today's and older messages
                        // look the same.
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {
                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }


                        itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);

                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        if(isFirstMessage) {
                            relativeParam.setMargins(20, 10*10, 150, 5);
                        }
                        else
                        {
                            applyBubbleLayout( position,  relativeParam,  mChatModel,holder);

                        }



                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.bubbleLayout.setLayoutParams(relativeParam);
                        itemController.tickIcon.setVisibility(View.GONE);


                        itemController.timeText.setGravity(Gravity.RIGHT);


                    }
                    else
                    {



                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));

                        }


                        itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);

                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        applyIncomingMargins( position,  relativeParam,  mChatModel,holder);



                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.bubbleLayout.setLayoutParams(relativeParam);

                        // Tick states: enabled and visible gives a double check in doubel_click;
                        // enabled but not visible gives a double check in new_gray; not enabled
                        // gives the error icon in dark_red.
                        if (mChatModel.isEnabled())
                        {

                            if(mChatModel.isVisible()) {

                                itemController.tickIcon.setVisibility(View.VISIBLE);
                                itemController.tickIcon.setImageResource(R.drawable.double_check);

                                itemController.tickIcon.setColorFilter(ContextCompat
                                        .getColor(activity, R.color.doubel_click),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }
                            else
                            {
                                itemController.tickIcon.setVisibility(View.VISIBLE);
                                itemController.tickIcon.setImageResource(R.drawable.double_check);

                                itemController.tickIcon.setColorFilter(ContextCompat
                                        .getColor(activity,R.color.new_gray),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }

                        }
                        else
                        {
                            itemController.tickIcon.setVisibility(View.VISIBLE);
                            itemController.tickIcon.setImageResource(R.drawable.ic_action_error);

                            itemController.tickIcon.setColorFilter(ContextCompat
                                            .getColor(activity, R.color.dark_red),
                                    android.graphics.PorterDuff.Mode.SRC_IN);
                        }



                    }


                } else {
                    itemController.detailsLayout.setVisibility(View.VISIBLE);
                    itemController.messageText.setVisibility(View.GONE);
                    itemController.mediaLayout.setVisibility(View.GONE);

                    itemController.detailsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list may have shrunk since binding, so a stale position is
                            // ignored.
                            if((position>=items.size()))
                            {
                                return;
                            }

                            if(itemClickListener!=null)
                            itemClickListener.onLinkClick(mChatModel.getBirthDetailId());
                        }
                    });






                    // The card reads its fields from a comma-separated message. For example,
                    // "a,b,c,d,e" gives title "a", subtitle "b | c" and detail "d,e". A sixth
                    // field is appended to the detail, and any fields after the sixth are ignored.
                    String message =mChatModel.getMessage();
                    String[] messages=message.split(",");

                    String name = "";
                    String name1 = "";
                    String name2= "";
                    String name3= "";
                    String name4 = "";
                    String name5 = "";
                    // With fewer than five fields, the out-of-range index is caught. Fields read
                    // before it keep their values and the rest stay "". An empty message splits to
                    // [""], so everything but the title stays "".
                    try
                    {
                        if(messages.length>5) {
                            name = messages[0];
                            name1 = messages[1];
                            name2 = messages[2];
                            name3 = messages[3];
                            name4 = messages[4];
                            name5 = messages[5];
                        }
                        else {
                            name = messages[0];
                            name1 = messages[1];
                            name2 = messages[2];
                            name3 = messages[3];
                            name4 = messages[4];

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    itemController.titleText.setText(name);
                    // name starts as "" and is never null here. An empty title falls back to the
                    // avatar letter "A".
                    if(name!=null && name.length()>0)
                    {
                        char firstChar = name.charAt(0);


                        itemController.avatarText.setText(String.valueOf(firstChar).toUpperCase() );
                    }
                    else
                    {
                        itemController.avatarText.setText("A" );
                    }

                    itemController.subtitleText.setText(name1 + " | " + name2);

                    // name5 stays "" unless there were at least six fields, and then the detail
                    // has two parts.
                    if (!name5.equalsIgnoreCase(""))
                        itemController.detailText.setText(name3 + "," + name4 + "," + name5);
                    else
                        itemController.detailText.setText(name3 + "," + name4);

                    // Six backgrounds, picked by position in rotation. For example, position 7
                    // gives 7 % 6 = 1, the second drawable.
                    Drawable[] icons = {activity.getDrawable(R.drawable.chat_bubble_selection), activity.getDrawable(R.drawable.chat_bubble_selection1), activity.getDrawable(R.drawable.chat_bubble_selectio2), activity.getDrawable(R.drawable.chat_bubble_selection3), activity.getDrawable(R.drawable.chat_bubble_seletion4), activity.getDrawable(R.drawable.chat_bubble_seletion5)};

                    itemController.avatarText.setBackground(icons[i % icons.length]);
                    if (mChatModel.isConsultant()) {
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.timeText2.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {
                            itemController.timeText2.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }
                        itemController.bubbleLayout.setBackground(null);
                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        applyBubbleLayout( position,  relativeParam,  mChatModel,holder);

                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.bubbleLayout.setLayoutParams(relativeParam);
                        itemController.tickIcon2.setVisibility(View.GONE);
                        itemController.secondaryLayout.setVisibility(View.GONE);

                        itemController.timeText2.setGravity(Gravity.RIGHT);

                    } else {
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.timeText2.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {
                            itemController.timeText2.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }
                        itemController.bubbleLayout.setBackground(null);
                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        applyIncomingMargins( position,  relativeParam,  mChatModel,holder);
                        // Outgoing cards get 1 px of vertical padding, set after the margins and
                        // before the params are applied.
                        itemController.bubbleLayout.setPadding(0,1,0,1);
                        itemController.bubbleLayout.setLayoutParams(relativeParam);

                        // Same tick states as the text branch, drawn on tickIcon2, with
                        // secondaryLayout hidden in every case.
                        if (mChatModel.isEnabled())
                        {

                            if(mChatModel.isVisible()) {

                                itemController.secondaryLayout.setVisibility(View.GONE);

                                itemController.tickIcon2.setVisibility(View.VISIBLE);
                                itemController.tickIcon2.setImageResource(R.drawable.double_check);

                                itemController.tickIcon2.setColorFilter(ContextCompat
                                                .getColor(activity, R.color.doubel_click),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }
                            else
                            {
                                itemController.secondaryLayout.setVisibility(View.GONE);

                                itemController.tickIcon2.setVisibility(View.VISIBLE);
                                itemController.tickIcon2.setImageResource(R.drawable.double_check);

                                itemController.tickIcon2.setColorFilter(ContextCompat
                                                .getColor(activity,R.color.new_gray),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }

                        }
                        else
                        {
                            itemController.secondaryLayout.setVisibility(View.GONE);

                            itemController.tickIcon2.setVisibility(View.VISIBLE);
                            itemController.tickIcon2.setImageResource(R.drawable.ic_action_error);

                            itemController.tickIcon2.setColorFilter(ContextCompat
                                            .getColor(activity, R.color.dark_red),
                                    android.graphics.PorterDuff.Mode.SRC_IN);
                        }



                    }

                }
            }


            itemController.highlightLayout.setOnLongClickListener((v) -> onBubbleLongClick(position, mChatModel, itemController, v));

            // A single tap on the reply preview passes the whole list and this row's position to
            // parentReplyClick. A double tap does nothing.
            itemController.actionLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    parentReplyClick.onReplyClicked(items,position);
                }

                @Override
                public void onDoubleClick(View v) {

                }
            });





            // A tap on a row flagged isDeleted ends selection mode, clears its highlight and
            // reports it as deselected. Otherwise a tap opens the image viewer for IMAGE messages
            // that were not deleted for all.
            itemController.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

              try
              {

                  // Any exception here, such as an index out of range after the list shrank, ends
                  // the tap without effect.
                  if(((OrderMessage) items.get(position)).isDeleted())
                  {
                      selectionMode=false;
                      itemController.highlightLayout.setBackgroundColor(0);
                      // The selection callback gets view type 0 for TEXT and 1 for every other
                      // type. Its last argument is true when the message is not from the
                      // consultant.
                      if((((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")))
                      itemClickListener.onItemSelectionChanged(position, false,0, ((OrderMessage) items.get(position)).getMessage(),((OrderMessage) items.get(position)).getMessageId(),!((OrderMessage) items.get(position)).isConsultant());
                       else
                          itemClickListener.onItemSelectionChanged(position, false,1, ((OrderMessage) items.get(position)).getMessage(),((OrderMessage) items.get(position)).getMessageId(),!((OrderMessage) items.get(position)).isConsultant());
                      return;
                  }
                  else {
                      if (mChatModel.getType().equalsIgnoreCase("IMAGE") ) {
                          if(mChatModel.isDeletedForAll())return;
                          Intent imageIntent=new Intent(activity, ChatImageViwerActvity.class);
                          // For image messages the message text is the image location, passed
                          // under the "url" key.
                          imageIntent.putExtra("url",((OrderMessage) items.get(position)).getMessage());

                          activity.startActivity(imageIntent);

                      }
                  }






              }
              catch (Exception e)
              {
                e.toString();
              }






                }
            });



            // Holders are reused, so every path through this block sets actionLayout visibility,
            // the caption and the image. Without that, a row would keep a previous row's reply
            // preview.
            if (mChatModel.getParentMessageType() != null) {


                if (mChatModel.getParentMessageType().equalsIgnoreCase("IMAGE")) {
                    if (mChatModel.getParentMessage() != null) {
                        // A preview is shown only for a non-empty parent message on a row not
                        // deleted for all. Showing it also swaps the bubble to the sender's bubble
                        // drawable.
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {
                            if (mChatModel.isConsultant()) {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }


                            ((RequestBuilder) Glide
                                    .with(activity)
                                    .load(mChatModel.getParentMessage())
                                    .g())
                                    .into(itemController.imageView);

                            itemController.captionText.setText(activity.getResources().getString(R.string.image));
                            itemController.actionLayout.setVisibility(View.VISIBLE);
                        } else {
                            itemController.actionLayout.setVisibility(View.GONE);
                            itemController.captionText.setText("");
                            itemController.imageView.setImageResource(0);
                        }

                    } else {
                        itemController.actionLayout.setVisibility(View.GONE);
                        itemController.captionText.setText("");
                        itemController.imageView.setImageResource(0);
                    }

                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("AUDIO")) {

                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {

                            if (mChatModel.isConsultant()) {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }

                            itemController.imageView.setImageResource(0);
                            itemController.captionText.setText(activity.getResources().getString(R.string.audio));
                            itemController.actionLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            itemController.actionLayout.setVisibility(View.GONE);
                            itemController.captionText.setText("");
                            itemController.imageView.setImageResource(0);

                        }
                    } else {
                        itemController.actionLayout.setVisibility(View.GONE);
                        itemController.captionText.setText("");
                        itemController.imageView.setImageResource(0);

                    }
                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("TEXT")) {

                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {
                            itemController.actionLayout.setVisibility(View.VISIBLE);
                            if (mChatModel.isConsultant()) {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }

                            itemController.captionText.setText(Html.fromHtml(mChatModel.getParentMessage()));
                            itemController.imageView.setImageResource(0);
                        } else {
                            itemController.actionLayout.setVisibility(View.GONE);
                            itemController.captionText.setText("");
                            itemController.imageView.setImageResource(0);
                        }
                    } else {
                        itemController.actionLayout.setVisibility(View.GONE);
                        itemController.captionText.setText("");
                        itemController.imageView.setImageResource(0);

                    }
                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("KUNDLI")) {
                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {

                            if (mChatModel.isConsultant()) {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.bubbleLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            itemController.actionLayout.setVisibility(View.VISIBLE);
                            itemController.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                            itemController.captionText.setText(activity.getResources().getString(R.string.kundli));
                        } else {
                            itemController.actionLayout.setVisibility(View.GONE);
                            itemController.captionText.setText("");
                            itemController.imageView.setImageResource(0);
                        }
                    } else {
                        itemController.actionLayout.setVisibility(View.GONE);
                        itemController.captionText.setText("");
                        itemController.imageView.setImageResource(0);

                    }
                }

                else {
                    itemController.actionLayout.setVisibility(View.GONE);
                    itemController.captionText.setText("");
                    itemController.imageView.setImageResource(0);
                }
            } else {
                itemController.actionLayout.setVisibility(View.GONE);
                itemController.captionText.setText("");
                itemController.imageView.setImageResource(0);
            }

            // getNote is nullable. Null leaves senderText as it was; false shows the sender name,
            // or the teldetra label when that name is ""; true shows the "you" label.
            if (mChatModel.getNote() != null) {
                if (!mChatModel.getNote()) {
                    if (mChatModel.getSenderName().equalsIgnoreCase(""))
                        itemController.senderText.setText(activity.getResources().getString(R.string.teldetra));
                    else
                        itemController.senderText.setText(mChatModel.getSenderName());
                } else {
                    itemController.senderText.setText(activity.getResources().getString(R.string.you));

                }
            }


            // The highlight writes above are overwritten by the blocks that follow. The resting
            // colour comes from the isDeleted check at the end, and the timers repaint on their
            // own ticks after that.
            if(mChatModel.isArchived())
            {
                // Flashes main_color for 2000 ms with ticks every 1000 ms, then clears the
                // archived flag so a later bind does not flash again.
                CountDownTimer timer=new CountDownTimer(2000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        String str=millisUntilFinished+"";
                        itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    }

                    public void onFinish() {
                        ((OrderMessage) items.get(position)).setArchived(false);

                        itemController.highlightLayout.setBackgroundColor(0);

                    }

                };
                timer.start();
            }
            else
            {

                itemController.highlightLayout.setBackgroundColor(0);
            }
            // The row whose message id matches highlightedId gets the same two-second flash. Its
            // finish also clears the archived flag of the item at this position.
            if(highlightedId==mChatModel.getMessageId())
            {


                CountDownTimer timer=new CountDownTimer(2000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        String str=millisUntilFinished+"";

                        itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                        OrderHistoryDetailsAdapter.setLastClickTime(OrderHistoryDetailsAdapter.this,-1L);

                    }

                    public void onFinish() {
                        ((OrderMessage) items.get(position)).setArchived(false);

                        itemController.highlightLayout.setBackgroundColor(0);

                    }

                };
                timer.start();

            }


            // Starts selection mode only when it is not already active and the message was not
            // deleted for all. Returning true consumes the long click, so no click follows it.
            itemController.actionLayout.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    String message=mChatModel.isDeletedForAll()+"";


                    if (!selectionMode&&!mChatModel.isDeletedForAll()) {
                        selectionMode = true;
                        itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                        if((((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")))
                            itemClickListener.onItemSelectionChanged(position, true,0, ((OrderMessage) items.get(position)).getMessage(),((OrderMessage) items.get(position)).getMessageId(),!((OrderMessage) items.get(position)).isConsultant());
                        else
                            itemClickListener.onItemSelectionChanged(position, true,1, ((OrderMessage) items.get(position)).getMessage(),((OrderMessage) items.get(position)).getMessageId(),!((OrderMessage) items.get(position)).isConsultant());
                    }

                    return true;
                }
            });

            // This last write sets the resting highlight: main_color for rows flagged isDeleted,
            // and no colour for all others.
            if(mChatModel.isDeleted())
            {
                itemController.highlightLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
            }
            else
            {
                itemController.highlightLayout.setBackgroundColor(0);
            }



        }
    }
}
