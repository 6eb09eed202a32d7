/*
 * Displays DeleteReasonModel entries as radio rows, of which only one can be selected at a time. A
 * tap on a row or on its radio button goes through selectReason. That method rewrites every
 * model's selected flag, requests a redraw and reports the chosen id through the RadioButtonClick
 * callback given to the constructor.
 */
package com.calritro.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.DeleteReasonModel;

import java.util.ArrayList;

public class AstromallReasonsAdapter extends RecyclerView.Adapter<AstromallReasonsAdapter.ReasonViewHolder> {


    Context context;
    AstromallReasonsAdapter.RadioButtonClick listener;

    /**
     * reasons must contain only DeleteReasonModel items, since every access casts to that type.
     */
    public AstromallReasonsAdapter(Context context, ArrayList reasons, AstromallReasonsAdapter.RadioButtonClick listener) {
        this.reasons = reasons;
        this.context = context;
        this.listener = listener;
    }

    ArrayList reasons;

    @Override
    public AstromallReasonsAdapter.ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_astromall_delete, parent, false);
        return new AstromallReasonsAdapter.ReasonViewHolder(view);
    }


    /**
     * Exactly one flag ends true: selecting position 2 of 4 leaves only item 2 selected. The full
     * refresh rebinds every row, so the checked states and the positions captured by the listeners
     * follow the models.
     */
    private void selectReason(int position) {
        for (int i = 0; i < reasons.size(); i++) {
            if (i == position)
                ((DeleteReasonModel) reasons.get(i)).setSelected(true);
            else
                ((DeleteReasonModel) reasons.get(i)).setSelected(false);
        }
        notifyDataSetChanged();
        listener.onReasonSelected(((DeleteReasonModel) reasons.get(position)).getId());
    }

    private void onRadioClicked(int position, View view) {
        selectReason(position);
    }

    private void onRowClicked(int position, View view) {
        selectReason(position);
    }

    @Override
    public void onBindViewHolder(AstromallReasonsAdapter.ReasonViewHolder holder, int position) {
        bindReason(holder, position);
    }

    public void bindReason(AstromallReasonsAdapter.ReasonViewHolder holder, int position) {
        holder.reasonText.setText(((DeleteReasonModel) reasons.get(position)).getReason());
        // Both click listeners are reassigned on each bind, so a recycled view never keeps the
        // position of its previous row.
        holder.mainLayout.setOnClickListener(v -> onRadioClicked(position, v));
        holder.radioButton.setOnClickListener(v -> onRowClicked(position, v));
        // Checked and selected state both come from the model on every bind, so a recycled view
        // does not carry over a previous row's check.
        holder.radioButton.setChecked(((DeleteReasonModel) reasons.get(position)).getSelected());
        holder.radioButton.setSelected(((DeleteReasonModel) reasons.get(position)).getSelected());
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView reasonText;
        RadioButton radioButton;
        LinearLayout mainLayout;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton);
            reasonText = itemView.findViewById(R.id.tvReason);
            mainLayout = itemView.findViewById(R.id.llMain);
        }
    }

    public interface RadioButtonClick {
        void onReasonSelected(long reasonId);
    }

}
