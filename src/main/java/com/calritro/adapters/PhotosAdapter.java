/*
 * Shows exactly five photo slots for the hosting ProductIntakeForm. The first photos.size() slots
 * load their image with Glide and show a delete button. The remaining slots show an add button.
 * Both buttons call intakeForm.handlePhotoAction with "delete" or "add" and the slot's position.
 * The form then decides what to do.
 */
package com.calritro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.cart.ProductIntakeForm;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter {

    Context context;
    List photos = new ArrayList();
    ProductIntakeForm intakeForm;

    public interface sendStatus{
    }

    public PhotosAdapter(Context context, List photos) {
        this.photos = photos;
        this.context = context;
        // The context must be a ProductIntakeForm, otherwise this cast throws ClassCastException
        // when the adapter is built.
        intakeForm = (ProductIntakeForm) context;
    }

    public void bindPhoto(PhotoViewHolder viewHolder, final int position) {
        // Slots past the loaded photos act as "add photo" buttons
        if(photos.size() > position){

            viewHolder.deleteImage.setImageResource(R.drawable.cross);
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
            viewHolder.addImage.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);

            // Each entry is cast to String and passed to Glide as the image source.
            Glide.with(context)
                    .load((String) photos.get(position))
                    .into(viewHolder.icon);

            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intakeForm.handlePhotoAction("delete",position);
                }
            });

        }
        else {

            // Clearing stops any earlier load on a recycled holder. Resetting the listener to null
            // removes a delete action left over from an earlier bind.
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.deleteImage.setVisibility(View.GONE);
            viewHolder.deleteImage.setOnClickListener(null);
            viewHolder.addImage.setVisibility(View.VISIBLE);
            viewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intakeForm.handlePhotoAction("add",position);
                }
            });
        }
    }



    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always five slots, whatever the size of photos, so only the first five photos are ever
        // shown.
        return 5;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView icon, deleteImage, addImage;
        ProgressBar progressBar;
        RelativeLayout card;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivRowIcon);
            deleteImage = itemView.findViewById(R.id.deleteImage);
            addImage = itemView.findViewById(R.id.addImage);
            card = itemView.findViewById(R.id.card);
            progressBar = (ProgressBar)  itemView.findViewById(com.razorpay.R.id.progressBar);


        }
    }
}
