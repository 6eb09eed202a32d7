/*
 * Feeds a ViewPager one page per URL string in items; each page is inflated from
 * gallery_viewpager_item and its TouchImageView is filled by Picasso.
 */
package com.calritro.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.beldatix.calritro.R;
import com.calritro.activities.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {

    private ArrayList items=new ArrayList();
    private Context context;

    public GalleryPagerAdapter(Context context, ArrayList items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o)
    {
        // Both this cast and the one in isViewFromObject require the root of
        // gallery_viewpager_item to be a RelativeLayout.
        viewGroup.removeView((RelativeLayout) o);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching; it is added to the container explicitly below and returned
        // as the page key that isViewFromObject compares by identity.
        View itemView = LayoutInflater.from(context).inflate(R.layout.gallery_viewpager_item, container, false);

        TouchImageView image = (TouchImageView) itemView.findViewById(R.id.imageView);

        // Every element of items must be a String, or this cast throws.
        Picasso.get()
                .load((String) items.get(position))
                .into(image);


        container.addView(itemView);
        return itemView;

    }
}
