/*
 * Shows a list of photos in a RecyclerView. onCreateViewHolder inflates an image_adapter row, and
 * onBindViewHolder casts the holder and hands it to bindImage. bindImage loads the photo with
 * Glide and sets the tap handler. The list passed to the constructor is the one read here and also
 * the one sent whole to the viewer activity.
 */
package adapters.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.activities.ShowImagesTeldetra;
import com.calritro.models.TitleHolder;

import java.util.ArrayList;

/**
 * Each TitleHolder's title is passed as the image source. A tap opens ShowImagesTeldetra with
 * the whole list and the tapped index.
 */
public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument. Every element must be a TitleHolder, or bindImage
     * throws ClassCastException.
     */
    ArrayList photos=new ArrayList();
    Context context;
    SharedPreferences prefs;
    public ImageAdapter(Context context, ArrayList photos) {
        this.photos=photos;
        this.context=context;
        prefs= context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);


    }
    /**
     * Holds the row's child views once, so binding does not repeat the findViewById lookups for
     * each recycled row.
     */
    public class ImageHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
            RelativeLayout mainLayout;
        ProgressBar progressBar, imageProgressBar;
        FrameLayout frameLayout;
        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.chat_image);
            progressBar=itemView.findViewById(R.id.progressBar);
            imageProgressBar=itemView.findViewById(R.id.imageprogressBar);
            frameLayout=itemView.findViewById(R.id.frameLayout);
            mainLayout = (RelativeLayout)itemView.findViewById(R.id.mainLayout);
        }
    }



    public void bindImage(ImageHolder holder, final int position) {
          final TitleHolder photoTitle = (TitleHolder)photos.get(position);
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
        Glide.with(context)
            .load(photoTitle.getTitle())
            .into(holder.imageView);

        // Glide keeps one request per ImageView target, so this load, with its gallery_gray
        // placeholder, replaces the request started just above.
        Glide.with(context)
            .load(photoTitle.getTitle())
            .placeholder(ContextCompat.getDrawable(context,R.drawable.gallery_gray))
            .into(holder.imageView);


        // The listener keeps the position it was bound with. The viewer activity must read the
        // list under "data" and the index under "pos", both inside the bundle stored under
        // "BUNDLE".
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent s = new Intent(context,ShowImagesTeldetra.class);
                    Bundle bundle = new Bundle();
                    // ArrayList is Serializable, but writing the bundle also needs every
                    // TitleHolder in it to be Serializable.
                    bundle.putSerializable("data", photos);
                    bundle.putInt("pos", position);
                    s.putExtra("BUNDLE", bundle);
                    context.startActivity(s);
                }
            });





    }
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_adapter, parent, false);
        return new ImageHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which builds only ImageHolder, so this cast
        // holds.
        ImageHolder mjHolder = (ImageHolder) holder;
        bindImage( mjHolder,position);
    }


}
