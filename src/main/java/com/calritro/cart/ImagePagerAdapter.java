/*
 * Feeds a ViewPager one page per image URL, loading each with Glide into a TouchImageView from
 * single_view_home_page_banner_two. In the default mode, a tap opens CartImageVIew with the whole
 * URL list and the tapped position. In read-only mode, zoom and taps are switched off, and a
 * stretched low-resolution copy of the same image is laid behind it. The inflated view is the page
 * key that instantiateItem returns and destroyItem removes.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList imageUrls;
    private Context context;
    private ArrayList mThumbIds = new ArrayList<>();
    private String title = "";
    /**
     * Only the three-argument constructor sets this; false keeps pages zoomable and clickable.
     */
    private boolean readOnly = false;

    public ImagePagerAdapter(Context context, ArrayList imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public ImagePagerAdapter(Context context, ArrayList imageUrls, boolean readOnly) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.readOnly = readOnly;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.single_view_home_page_banner_two, container, false);

        TouchImageView imageView = view.findViewById(com.paytm.pgsdk.R.id.imageView);
        ImageView lodader = view.findViewById(R.id.ivLoader);
        // A null entry shows user_icon. A non-null entry must be a String, because it is cast
        // before trimming.
        if (imageUrls.get(position) == null) {
            imageView.setImageResource(R.drawable.user_icon);
        } else {
            try {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(((String) imageUrls.get(position)).trim()).error(ContextCompat.getDrawable(context, R.drawable.circular_image))
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.circular_image))
                        .centerCrop()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                // Load failures for the main image go to Crashlytics as well as the log, while the
                // backdrop load below only prints them.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        if (readOnly){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Setting the minimum and maximum zoom both to 1 pins the image at its fitted size.
            imageView.setMaxZoom(1f);
            imageView.setMinZoom(1f);
            imageView.setEnabled(false);
            // The backdrop view is inserted at index 0 so it is drawn under the main image. The
            // cast requires the layout root to be a RelativeLayout.
            ImageView imageView2 = new ImageView(context);
            RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView2.setLayoutParams(LP);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            ((RelativeLayout)view).addView(imageView2,0);
            if (imageUrls.get(position) != null) {
                try {
                    // The 10x10 override decodes a tiny bitmap, and FIT_XY then stretches it
                    // across the whole page. This gives a coarse fill around the fitted image.
                    Glide.with(context).load(((String) imageUrls.get(position)).trim()).override(10,10)
                            .centerCrop()
                            .into(imageView2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(context, CartImageVIew.class);
                    // position is the index captured when the page was built, so the viewer opens
                    // on the tapped image.
                    intent.putStringArrayListExtra("image_url", imageUrls);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (RelativeLayout) object;
    }
}
