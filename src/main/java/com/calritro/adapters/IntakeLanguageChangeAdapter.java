/*
 * Displays selectable language chips and toggles each one's verified flag on tap, reporting every
 * change to an onLanguageInterface listener. onBindViewHolder delegates to bindItem, which styles
 * a chip as selected (flat, check icon, white) or unselected (raised, add icon, black) from
 * Account2.isVerified and attaches the click handler. The handler mutates the Account2 in the list
 * it was given and restyles the holder directly. Whether a tap may select or deselect depends on a
 * locked set and on the size of ChatAstrologerlistActivity's static pendingChatList, so that
 * list's state at tap time controls the outcome.
 */
package com.calritro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.models.Account2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IntakeLanguageChangeAdapter extends RecyclerView.Adapter<IntakeLanguageChangeAdapter.LanguageViewHolder> {

    /**
     * Holds the caller's list reference, so setVerified calls in the click handler change the
     * caller's Account2 objects.
     */
    ArrayList<Account2> languages = new ArrayList<>();
    Context context;
    private onLanguageInterface listener;
    /**
     * Checked against each account's getBalance() value on tap; a match blocks any toggle.
     */
    private Set<String> lockedLanguages = new HashSet<>();

    public IntakeLanguageChangeAdapter(Context context, ArrayList<Account2> languages, onLanguageInterface listener, Set<String> lockedLanguages) {
        this.languages = languages;
        this.context = context;
        this.listener = listener;
        this.lockedLanguages = lockedLanguages;
    }

    public void bindItem(final LanguageViewHolder holder, final int position) {
        // An out-of-range position returns early and leaves the holder's previous content and
        // listener in place.
        if (position >= languages.size())
            return;
        final Account2 account = languages.get(position);
        holder.languageName.setText(account.getName());

        if (account.isVerified()) {
            holder.container.setElevation(0);
            holder.checkIcon.setImageResource(R.drawable.ic_check_black_24dp);
            holder.checkIcon.setColorFilter(ContextCompat.getColor(context, com.paytm.pgsdk.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.languageName.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.white));
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_language_intake));

        } else {

            holder.container.setElevation(6);
            holder.checkIcon.setImageResource(R.drawable.ic_add_black_24dp);
            holder.checkIcon.setColorFilter(ContextCompat.getColor(context, com.paytm.pgsdk.R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.languageName.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.black));
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.unselect_langauge_intake));

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock check comes first, so a locked chip shows a toast and neither selects
                // nor deselects.
                if (lockedLanguages.contains(account.getBalance())) {
                    Toast.makeText(context, "This language cannot be changed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the current flag from the list at tap time rather than the value seen at
                // bind, so repeated taps alternate.
                if (!languages.get(position).isVerified()) {
                    // Selection proceeds only while pendingChatList holds at most four entries:
                    // with 4 the chip is selected, with 5 the toast appears and nothing changes.
                    // The count comes from that static list, not from the verified flags here.
                    if (ChatAstrologerlistActivity.pendingChatList.size()<=4){
                        languages.get(position).setVerified(true);
                        // Restyles this holder directly to match the selected branch of bindItem
                        // instead of requesting a rebind; the two must be kept in step.
                        holder.container.setElevation(0);
                        holder.checkIcon.setImageResource(R.drawable.ic_check_black_24dp);
                        holder.checkIcon.setColorFilter(ContextCompat.getColor(context, com.paytm.pgsdk.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                        holder.languageName.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.white));
                        holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_language_intake));
                        // Called without a null check, so a listener is required; it fires after
                        // the flag has changed.
                        listener.onLanguageChanged(account, true);
                    }

                    else{
                        Toast.makeText(context, "You can select upto 5 languages", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Deselection is refused only when pendingChatList size is exactly 1; sizes 0
                    // and 2 or more let it proceed.
                    if (ChatAstrologerlistActivity.pendingChatList.size()==1)
                    {
                        Toast.makeText(context, "You must select at least one language", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Clears the flag and applies the unselected styling from bindItem before
                    // notifying the listener with false.
                    languages.get(position).setVerified(false);

                    holder.checkIcon.setImageResource(R.drawable.ic_add_black_24dp);

                    holder.container.setElevation(6);

                    holder.checkIcon.setColorFilter(ContextCompat.getColor(context, com.paytm.pgsdk.R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);

                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.unselect_langauge_intake));
                    holder.languageName.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.black));
                    listener.onLanguageChanged(account, false);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(IntakeLanguageChangeAdapter.LanguageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.langauge_change_adapter_intake, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public interface onLanguageInterface {
        /**
         * isVerified is the account's new state after the tap.
         */
        void onLanguageChanged(Account2 account, boolean isVerified);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView checkIcon;
        TextView languageName;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mainRl);
            checkIcon = itemView.findViewById(R.id.checkBox);
            languageName = itemView.findViewById(R.id.language);
        }
    }


}
