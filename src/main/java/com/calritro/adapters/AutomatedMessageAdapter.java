/*
 * Adapter that shows a list of ContactInfo rows in a RecyclerView and routes taps on them.
 * onBindViewHolder hands each row to bindItem, which sets text and visibility from the item's
 * getters and attaches click handlers. Image and video taps go to an optional ListInterface
 * listener set through setListener. The chat button and the row itself each start an activity,
 * passing along the orderId and orderType given to the constructor. The row opens
 * AutmatedMessageActivity only for items whose getBlocked() is true, and only those rows show the
 * arrow icon.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.AutmatedMessageActivity;
import com.calritro.activities.EnterYourConcernScreenActivity;
import com.calritro.models.ContactInfo;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class AutomatedMessageAdapter extends RecyclerView.Adapter<AutomatedMessageAdapter.MessageViewHolder> {
    /**
     * Raw list whose elements are cast to ContactInfo on every read, so it must hold only
     * ContactInfo objects.
     */
    ArrayList items;
    Context context;
    private ListInterface listener;
    String orderId, orderType;
    private CleverTapAPI cleverTap;
    private String screenName = "";

    public AutomatedMessageAdapter(Context context, ArrayList items, String orderId, String orderType, String screenName) {
        cleverTap = CleverTapAPI.getDefaultInstance(context);
        this.items = items;
        this.context = context;
        this.orderId = orderId;
        this.orderType = orderType;
        this.screenName = screenName;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.automated_message_child_view, viewGroup, false);
        return new MessageViewHolder(view);
    }

    /**
     * All views are set in both branches on every bind, because holders are reused and must not
     * keep the previous row's state.
     */
    public void bindItem(MessageViewHolder holder, int position) {
        ContactInfo item = (ContactInfo) items.get(position);
        // The title is parsed as HTML, so markup in getPhone() is rendered, not shown as literal
        // tags.
        holder.titleView.setText(Html.fromHtml(item.getPhone()));
        // This lets links in the HTML subtitle respond to taps.
        holder.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        // The container is hidden only when both values are empty. Otherwise each child shows only
        // when its value is non-empty. For example, address "x" with an empty city shows the
        // container and the image part but hides the video part. isEmpty() is called directly, so
        // these getters must not return null.
        if (item.getAddress().isEmpty() && item.getCity().isEmpty()) {
            holder.imageAndVideoLayout.setVisibility(View.GONE);
        } else {
            holder.imageAndVideoLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            if (!item.getAddress().isEmpty()) {
                holder.imageLayout.setVisibility(View.VISIBLE);
            }

            if (!item.getCity().isEmpty()) {
                holder.videoLayout.setVisibility(View.VISIBLE);
            }
        }
        // An empty email hides the subtitle. Any other value is parsed as HTML and passed through
        // Utilities.trimWhitespace before display.
        if (item.getEmail().equalsIgnoreCase("")) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            CharSequence keyText = Utilities.trimWhitespace(Html.fromHtml(item.getEmail()));
            holder.subtitleView.setText(keyText);
        }

        // The exact value "CHAT_WITH_US", in any letter case, reveals the chat section; every
        // other name hides it.
        if (item.getName().equalsIgnoreCase("CHAT_WITH_US")) {
            holder.chatWithUsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.chatWithUsLayout.setVisibility(View.GONE);
        }

        // The arrow shows on the same condition that lets openHelpActivity start a screen, so only
        // rows that react to a tap show it.
        if (item.getBlocked()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // Taps are ignored while no listener is set. The url argument receives getCity() for video
        // and getAddress() for image.
        holder.videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVideoClicked(position, item.getCity());
                }
            }
        });
        holder.imageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClicked(position, item.getAddress());
                }
            }
        });

        // Reads the item again from items at the position captured during bind. The extras are
        // getUpdatedAt() as "childid", a fixed -1 as "chatId", the title text as "heading", and
        // the fixed "from" value "boat". The CleverTap event is recorded before the new screen
        // starts.
        holder.chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnterYourConcernScreenActivity.class);
                intent.putExtra("childid", ((ContactInfo) items.get(position)).getUpdatedAt());
                intent.putExtra("chatId", -1);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                intent.putExtra("heading", ((ContactInfo) items.get(position)).getPhone());
                intent.putExtra("from", "boat");
                Utilities.trackCleverTapQuestionType(cleverTap, screenName, "click_automated_message");
                context.startActivity(intent);
            }
        });
        holder.mainLayout.setOnClickListener(view -> {
            openHelpActivity(position, view);
        });
    }

    /**
     * Does nothing unless the item's getBlocked() is true. Otherwise it logs a CleverTap support
     * event keyed by the title text, then starts AutmatedMessageActivity with getUpdatedAt() as
     * "id" plus the heading and order extras.
     */
    private void openHelpActivity(int position, View view) {
        if (((ContactInfo) items.get(position)).getBlocked()) {
            Utilities.trackCleverTapSupportType(cleverTap, ((ContactInfo) items.get(position)).getPhone(), "Click_on_help_and_support");
            Intent intent = new Intent(context, AutmatedMessageActivity.class);
            intent.putExtra("id", ((ContactInfo) items.get(position)).getUpdatedAt());
            intent.putExtra("heading", ((ContactInfo) items.get(position)).getPhone());
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderType", orderType);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * A null argument is ignored, so once a listener is set it can be replaced but not cleared.
     */
    public void setListener(ListInterface listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface ListInterface {
        void onVideoClicked(int pos, String url);

        void onImageClicked(int pos, String url);
    }

    /**
     * Caches the row's views once at creation so that binding does not repeat the findViewById
     * lookups.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        TextView titleView, subtitleView, chatView;
        LinearLayout chatWithUsLayout, imageAndVideoLayout, imageLayout, videoLayout;
        ImageView arrowView;
        TextView imageTextView, videoTextView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            imageTextView = itemView.findViewById(R.id.tvImageText);
            videoTextView = itemView.findViewById(R.id.tvVideoText);
            imageLayout = itemView.findViewById(R.id.ll_image);
            videoLayout = itemView.findViewById(R.id.ll_video);
            imageAndVideoLayout = itemView.findViewById(R.id.clImageAndVideo);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            chatView = (TextView) itemView.findViewById(R.id.chat);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            chatWithUsLayout = itemView.findViewById(R.id.chat_withus_rl);
        }
    }
}
