/*
 * Builds each list row in code as a vertical LinearLayout of four TextViews, binds one Ticket into
 * it, and starts the chat screen when the row is tapped. The adapter reads the caller's list
 * directly, so changes to that list show up only after the caller notifies the adapter.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritro.chatModule.UserChatWindowActivity;

import java.util.ArrayList;

/**
 * The user's support tickets, newest first as the server sends them. Each row shows the heading
 * (or the status when there is none), the last message, its time, and the unread count; tapping a
 * row opens that ticket's chat.
 */
public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.TicketHolder> {

    private final Activity activity;
    private final ArrayList<Ticket> tickets;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public TicketListAdapter(Activity activity, ArrayList<Ticket> tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels for the current screen. At a density of 2.0 this gives 24 px on
        // every side.
        int padding = dp(parent, 12);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams are needed because the row's parent is the RecyclerView. The
        // row takes the full width and the height of its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TicketHolder(row);
    }

    @Override
    public void onBindViewHolder(TicketHolder holder, int position) {
        Ticket ticket = tickets.get(position);
        // An empty or null heading falls back to the chat status, so the row's top line is never
        // blank when a status is set.
        holder.heading.setText(TextUtils.isEmpty(ticket.getChatHeading())
                ? ticket.getChatStatus() : ticket.getChatHeading());
        holder.message.setText(ticket.getLastMessage());
        // A ticket whose lastMessageTime is still -1 or 0 shows its opening time.
        long time = ticket.getLastMessageTime() > 0 ? ticket.getLastMessageTime() : ticket.getCreationTime();
        // Formats the milliseconds as day, short month, year and a 12-hour time with AM or PM,
        // then appends the status after a dot.
        holder.time.setText(DateFormat.format("dd MMM yyyy, hh:mm a", time) + "  ·  " + ticket.getChatStatus());
        // Rows are recycled, so the badge's visibility is set on every bind, both to show and to
        // hide it. The count text is written even when the badge is hidden.
        holder.unread.setVisibility(ticket.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(ticket.getUnreadCount()));
        // The listener is replaced on each bind, so a recycled row opens its current ticket and
        // not the one it showed before.
        holder.itemView.setOnClickListener(v -> openTicket(ticket));
    }

    private void openTicket(Ticket ticket) {
        Intent intent = new Intent(activity, UserChatWindowActivity.class);
        intent.putExtra("chatId", ticket.getId());
        // Sends the raw heading, which may be empty, even though the row itself shows the status
        // in that case.
        intent.putExtra("heading", ticket.getChatHeading());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    private static int dp(View view, int value) {
        // The float from the dp conversion is truncated by the cast, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    static class TicketHolder extends RecyclerView.ViewHolder {
        final TextView heading;
        final TextView message;
        final TextView time;
        final TextView unread;

        /**
         * Creates the four TextViews once per row. The order of the addView calls sets their
         * top-to-bottom order, with the bold heading first and the message capped at two lines
         * with an ellipsis.
         */
        TicketHolder(LinearLayout row) {
            super(row);
            heading = new TextView(row.getContext());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            message = new TextView(row.getContext());
            message.setMaxLines(2);
            message.setEllipsize(TextUtils.TruncateAt.END);
            time = new TextView(row.getContext());
            unread = new TextView(row.getContext());
            row.addView(heading);
            row.addView(message);
            row.addView(time);
            row.addView(unread);
        }
    }
}
