/*
 * Shows each AstrologerItem as a name and a round profile picture in a RecyclerView row, and
 * forwards taps to a single ClickListener with the row position. The backing list is a raw
 * ArrayList whose elements are cast to AstrologerItem on every bind. setAstrologers swaps the list
 * and asks for a full redraw.
 */
package com.calritro.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import models.AstrologerItem;

public class PopupAstrologersListAdapter extends RecyclerView.Adapter<PopupAstrologersListAdapter.TeldetraViewHolder> {


    /**
     * Must be non-null because getItemCount calls size on it, and every element must be an
     * AstrologerItem or the casts in bindItem throw ClassCastException.
     */
    private ArrayList astrologers;
    private Context context;

    public PopupAstrologersListAdapter(Context context, ArrayList astrologers) {
        this.context = context;
        this.astrologers = astrologers;
    }

    public void setAstrologers(ArrayList astrologers) {
        this.astrologers = astrologers;
        notifyDataSetChanged();
    }

    public void bindItem(TeldetraViewHolder holder, int position) {

        holder.nameView.setText(((AstrologerItem) astrologers.get(position)).getConsultantName());

        // getProfilePic must be non-null. An empty value sets the default icon directly; otherwise
        // Picasso loads the URL with that icon as placeholder and error image. The explicit else
        // matters because recycled holders would otherwise keep the previous row's picture.
        if (!((AstrologerItem) astrologers.get(position)).getProfilePic().equalsIgnoreCase(""))
            Picasso.get().load(((AstrologerItem) astrologers.get(position)).getProfilePic()).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(holder.profileImage);
        else
            holder.profileImage.setImageResource(R.drawable.user_icon);

        // The listener receives the position captured at bind time; setAstrologers triggers
        // notifyDataSetChanged, so every row is rebound and the positions match the new list.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onItemClick(view, position);
            }
        });

    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_astrologers_list, parent, false);

        return new TeldetraViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }

    @Override
    public void onBindViewHolder(TeldetraViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    private ClickListener clickListener;

    /**
     * A null argument is ignored, so once a listener is set this method cannot clear it.
     */
    public void setClickListener(ClickListener clickListener) {
        if (clickListener != null)
            this.clickListener = clickListener;
    }


    public class TeldetraViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView profileImage;
        private ConstraintLayout parentLayout;
        private TextView nameView;

        public TeldetraViewHolder(View itemView) {
            super(itemView);

            profileImage = (CircleImageView) itemView.findViewById(R.id.img_teldetra_pic);
            nameView = (TextView) itemView.findViewById(R.id.tvTeldetraName);
            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.clParent);
        }
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

}
