/*
 * Shows chat search results in a RecyclerView, one row per ChatSessionInfo, and opens the matching
 * chat when a row is tapped. bindResult fills each row with a name, a formatted date and, unless
 * hidden, an HTML message whose search keyword highlightKeyword marks. The row's click listener
 * calls openChatFromSearch, which logs an analytics event and starts one of two detail screens,
 * chosen by an app preference.
 */
package com.calritro.chatModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.models.AppPrefs;
import com.calritro.orderHistory.activity.ChatOrderSearchMessagesActivityNew;
import com.calritro.orderHistory.activity.OrderHistoryDetails;
import com.calritro.utils.DateFormats;

import java.util.HashMap;
import java.util.List;

public class SearchChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is a raw List kept by reference, and every element must be a ChatSessionInfo or the
     * cast in bindResult throws.
     */
    private List items;
    CleverTapAPI cleverTap;

    public SearchChatAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }


    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_view_search_chat_order_messages, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a SearchResultViewHolder for every
        // view type.
        bindResult((SearchResultViewHolder) holder, position);
    }


    /**
     * Highlights every non-overlapping match of keyword in the view's current text. Earlier
     * highlights are cleared first because the new SpannableString copies the spans already on the
     * text. Only the text is lowercased, so keyword must already be lowercase and non-empty. For
     * example, "Hello hello" with "hello" matches at 0 and 6, giving spans 0 to 5 and 6 to 11.
     */
    private void highlightKeyword(String keyword, TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        BackgroundColorSpan[] prevSpans = spannableString.getSpans(0, spannableString.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : prevSpans) {
            spannableString.removeSpan(span);
        }
        int index = spannableString.toString().toLowerCase().indexOf(keyword);
        while (index != -1) {
            spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resuming the search past the match keeps matches from overlapping; "aaa" with "aa"
            // highlights only 0 to 2.
            index = spannableString.toString().toLowerCase().indexOf(keyword, index + keyword.length());
        }
        textView.setText(spannableString);
    }


    public void bindResult(final SearchResultViewHolder holder, final int pos) {
        final ChatSessionInfo chatSessionInfo = (ChatSessionInfo) items.get(pos);
        holder.getExpertNameView().setText(chatSessionInfo.getSummary());
        String date = DateFormats.formatShortDateTime(chatSessionInfo.getRecordId().longValue());
        holder.getMessageDateView().setText(date);

        // A true getVisible() hides the message area. Each branch sets visibility explicitly
        // because a recycled row keeps the previous item's state.
        if (chatSessionInfo.getVisible()) {
            holder.messageLayout.setVisibility(View.GONE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);

            if (chatSessionInfo.getEnabled()) {
                // Substitutes the summary for the @CONSULTANTNAME placeholder; the string
                // concatenation turns a null summary into the text "null".
                holder.getMessageByView().setText(context.getResources().getString(R.string.by).replaceAll("@CONSULTANTNAME", "" + chatSessionInfo.getSummary()));

            } else {
                holder.getMessageByView().setText(context.getResources().getString(R.string.by_1));
            }
            // The HTML message is set before highlighting because highlightKeyword works on
            // whatever text the view already holds.
            holder.getMessageView().setText(Html.fromHtml(chatSessionInfo.getTitle()));

            // getStatus() must be non-null. Blank keywords are skipped, which also keeps an empty
            // search term away from highlightKeyword.
            if (!chatSessionInfo.getStatus().trim().isEmpty()) {
                highlightKeyword(chatSessionInfo.getStatus(), holder.getMessageView());
            }
        }

        // The listener is set on every bind so a recycled row opens the item it now shows, not the
        // one it was created for.
        holder.parentLayout.setOnClickListener(view -> openChatFromSearch(chatSessionInfo, view));
    }

    private void openChatFromSearch(ChatSessionInfo chatSessionInfo, View view) {
        HashMap<String, Object> map = new HashMap<>();
        // Reads the query from another activity's static field at click time, so it holds whatever
        // search was last run there.
        map.put("keyword", ChatOrderSearchMessagesActivityNew.lastSearchQuery);
        map.put("TeldetraId", chatSessionInfo.getSessionId());
        map.put("consultantName", chatSessionInfo.getSummary());
        map.put("Source", "Inside Order");
        cleverTap.pushEvent("Search_box_enter", map);


        // Both screens get the same order id, teldetra id, name and iden extras; only the new
        // order history screen also gets searchOrderId.
        if (AppPrefs.Companion.isShowNewOrderHistory()) {
            Intent intent_card = new Intent(context, OrderHistoryDetails.class);
            intent_card.putExtra("chatorder_id", chatSessionInfo.getCount());
            intent_card.putExtra("searchOrderId", chatSessionInfo.getCount());
            intent_card.putExtra("teldetra_id", chatSessionInfo.getSessionId());
            // A lastSeen of -1 leaves the messageId extra out entirely.
            if (chatSessionInfo.getLastSeen() != -1) {
                intent_card.putExtra("messageId", chatSessionInfo.getLastSeen());
            }
            intent_card.putExtra("teldetra_name", chatSessionInfo.getSummary());
            intent_card.putExtra("iden", "chat_history");
            context.startActivity(intent_card);
        } else {
            Intent intent_card = new Intent(context, CompleteChatDetails.class);
            intent_card.putExtra("chatorder_id", chatSessionInfo.getCount());
            intent_card.putExtra("teldetra_id", chatSessionInfo.getSessionId());
            if (chatSessionInfo.getLastSeen() != -1) {
                intent_card.putExtra("messageId", chatSessionInfo.getLastSeen());
            }
            intent_card.putExtra("teldetra_name", chatSessionInfo.getSummary());
            intent_card.putExtra("iden", "chat_history");
            context.startActivity(intent_card);
        }
    }


    /**
     * Looks up the row's views once, when the holder is built, so binding does not repeat
     * findViewById. The casts must match the view types in the row layout.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView expertNameView;
        private TextView messageByView;
        private TextView messageDateView;
        private TextView messageView;
        LinearLayout parentLayout;
        RelativeLayout messageLayout;

        public SearchResultViewHolder(final View itemView) {
            super(itemView);
            expertNameView = (TextView) itemView.findViewById(R.id.expertNameTV);
            messageByView = (TextView) itemView.findViewById(R.id.messageByTV);
            messageView = (TextView) itemView.findViewById(R.id.messageTV);
            messageDateView = (TextView) itemView.findViewById(R.id.messageDateTV);
            messageLayout = (RelativeLayout) itemView.findViewById(R.id.MessageRl);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent);
        }

        TextView getExpertNameView() {
            return this.expertNameView;
        }

        TextView getMessageByView() {
            return this.messageByView;
        }

        TextView getMessageDateView() {
            return this.messageDateView;
        }

        TextView getMessageView() {
            return this.messageView;
        }
    }
}
