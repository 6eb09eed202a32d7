/*
 * Lists assistant chat entries from a ChatSettings list in a RecyclerView. bindChat fills each row
 * with a date or time label, a subtitle, a title with a fixed suffix and a picture loaded with
 * Picasso. When the unread count is above zero, the subtitle turns bold and an unread badge
 * appears. Tapping a row opens AssistantChatWindow with values from that entry as intent extras,
 * and a long press and the delete icon both show the same confirmation dialog. The adapter deletes
 * nothing itself: confirming only forwards the view and position to the ClickListener set through
 * setItemClickListener, if one is set.
 */
package com.calritro.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.models.ChatSettings;
import com.calritro.utils.DateFormats;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AssistantChatListAdapter extends RecyclerView.Adapter<AssistantChatListAdapter.ChatViewHolder> {

    ArrayList<ChatSettings> chats = new ArrayList<>();
    Context context;
    SharedPreferences prefs;
    /**
     * Stays null until setItemClickListener is given a listener; until then, confirming a delete
     * only closes the dialog.
     */
    private ClickListener itemClickListener = null;

    public interface ClickListener {
        /**
         * Gets the view that started the dialog (the row layout or the delete icon) and the
         * position captured when the row was bound.
         */
        void onDeleteClick(View v, int position);
    }

    public AssistantChatListAdapter(Context context, ArrayList<ChatSettings> chats) {
        // The caller's list object is kept, so the caller must change it and notify the adapter
        // for rows to update.
        this.chats = chats;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.single_view_assistant_chat_ticket_list, parent, false);
        return new ChatViewHolder(inflatedView);
    }

    public void setItemClickListener(ClickListener itemClickListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared by passing
        // null.
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userPic;
        TextView title;
        TextView heading;
        private ImageView deleteButton;
        LinearLayout mainLayout;
        TextView unreadCount;
        TextView subtitle;
        TextView date;

        public ChatViewHolder(@NonNull View v) {
            super(v);
            userPic = v.findViewById(R.id.user_pic);
            // The layout must contain a view with this id, which comes from a library's R class,
            // or title is null and bindChat throws.
            title = v.findViewById(com.razorpay.R.id.title);
            heading = v.findViewById(R.id.heading);
            unreadCount = v.findViewById(R.id.unreadMessageNumberTV);
            subtitle = v.findViewById(R.id.subtitle);
            date = v.findViewById(R.id.date);
            deleteButton = v.findViewById(R.id.delete);
            mainLayout = v.findViewById(R.id.ll_main);
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        bindChat(holder, position);
    }

    public void bindChat(ChatViewHolder holder, final int position) {
        ChatSettings chat = chats.get(position);
        // Views are recycled between rows, so the background is reset on every bind to keep a
        // previous row's state from carrying over.
        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.color_0000));

        // getRoomId is used as milliseconds since the epoch. -1 and any value from another day get
        // the short date-time format, and a value from today shows only the time of day.
        if (chat.getRoomId() == -1) {
            holder.date.setText(DateFormats.formatShortDateTime(chat.getRoomId()));
        } else if (DateUtils.isToday(chat.getRoomId())) {
            holder.date.setText(DateFormats.formatTimeOfDay(chat.getRoomId()));
        } else {
            holder.date.setText(DateFormats.formatShortDateTime(chat.getRoomId()));
        }
        // A sender of "image", in any letter case, shows the localized image label instead of the
        // getAvatarUrl text; getSender must not be null.
        if (chat.getSender().equalsIgnoreCase("image")) {
            holder.subtitle.setText(context.getResources().getString(R.string.image));
        } else {
            holder.subtitle.setText(chat.getAvatarUrl());
        }
        // The title is getLastMessage followed directly by the s_assistant string, with no
        // separator added here.
        holder.title.setText(chat.getLastMessage() + context.getString(R.string.s_assistant));
        // A count of 0 gives a normal subtitle and hides the badge. A count of 3 makes the
        // subtitle bold and shows "3" in the badge.
        if (chat.getUnreadCount() == 0) {
            holder.subtitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.unreadCount.setVisibility(View.GONE);
        } else {
            holder.subtitle.setTypeface(Typeface.DEFAULT_BOLD);
            holder.unreadCount.setText("" + chat.getUnreadCount());
            holder.unreadCount.setVisibility(View.VISIBLE);
        }
        // getPreview must not be null. A blank value after trimming sets the default drawable,
        // which also replaces any image left from a recycled row. Any other value is loaded as a
        // URL, with that same drawable used as the placeholder and on error.
        if (chat.getPreview().trim().isEmpty()) {
            holder.userPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(chat.getPreview().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.userPic);
        }
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog uses DialogTheme and is not cancelable, so only OK or Cancel close
                // it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.single_assistant_chat_delete));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (itemClickListener != null)
                                    itemClickListener.onDeleteClick(v, position);
                            }
                        });
                alertDialogBuilder.setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                // Returning true reports the long press as consumed.
                return true;
            }
        });
        // The extras are read from the list at the bound position when the row is tapped, and
        // every tap sends the status "open".
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AssistantChatWindow.class);
                intent.putExtra("chatId", chats.get(position).getUserId());
                intent.putExtra("status", "open");
                intent.putExtra("name", chats.get(position).getLastMessage());
                intent.putExtra("teldetraId", chats.get(position).getLastMessageAt());
                intent.putExtra("isMuted", chats.get(position).getEnabled());
                intent.putExtra("isBlocked", chats.get(position).getMuted());
                intent.putExtra("pinnedMessage", chats.get(position).getNickname());
                context.startActivity(intent);
            }
        });
        // Shows the same confirmation as the long press, but the view passed to onDeleteClick is
        // the delete icon, not the row layout.
        holder.deleteButton.setOnClickListener(v -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.DialogTheme);
            alertDialogBuilder.setMessage(context.getResources().getString(R.string.single_assistant_chat_delete));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (itemClickListener != null)
                                itemClickListener.onDeleteClick(v, position);
                        }
                    });
            alertDialogBuilder.setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        });
    }
}
