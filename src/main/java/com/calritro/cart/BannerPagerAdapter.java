/*
 * Feeds a ViewPager one banner page per list entry. Each page inflates
 * single_view_home_page_banner_new, casts the entry to CartRef and loads the trimmed getCode()
 * value as an image URL with Picasso. The inflated view is the page key: instantiateItem adds it
 * to the container and returns it, isViewFromObject compares by identity and destroyItem removes
 * it.
 */
package com.calritro.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.beldatix.calritro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private final ArrayList banners;
    private final Context context;

    public BannerPagerAdapter(Context context, ArrayList bannerList) {

        this.context = context;
        banners = bannerList;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the banner layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override

    public int getCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_view_home_page_banner_new, container, false);
        ImageView imageView = view.findViewById(com.paytm.pgsdk.R.id.imageView);


        CartRef product = (CartRef) banners.get(position);

        // A blank or whitespace-only code shows the bundled user_icon instead of starting a
        // Picasso load; a null code throws here.
        if (product.getCode().trim().isEmpty()) {
            imageView.setImageResource(R.drawable.user_icon);
        } else {
            Picasso.get().load(product.getCode().trim())
                    .placeholder(R.drawable.circular_image)
                    .error(R.drawable.circular_image).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
