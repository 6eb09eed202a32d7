/*
 * A ViewPager adapter that shows one banner page per entry in the question list. Each page is
 * inflated from a layout, labelled with that question's text, and styled by the single category id
 * given to the constructor, so every page of one adapter shares the same icon, background and text
 * colour. Tapping a page passes its question text to the BannerTouchEvents callback.
 * instantiateItem adds the inflated view to the container and returns that same view as the page
 * key, which lets isViewFromObject match by identity and destroyItem remove it.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.beldatix.calritro.R;
import com.calritro.models.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging lifecycle is driven by ViewPager: it calls getCount, then instantiateItem and
 * destroyItem as pages enter and leave its window.
 */
public class CategoryBannerAdapter extends PagerAdapter {

    private final Context context;
    private List items;
    /**
     * One id for the whole adapter; it picks the banner look and label colour of every page, not
     * per item.
     */
    private int categoryId;
    /**
     * May be null, in which case page taps do nothing.
     */
    private final BannerTouchEvents touchEvents;
    private final SharedPreferences prefs;
    private final String emptyText = "";
    private ArrayList kundli = new ArrayList<>();

    public CategoryBannerAdapter(Context mcontext, int categoryId, List questionList, BannerTouchEvents touchEvents) {
        this.context = mcontext;
        this.categoryId = categoryId;
        this.items = questionList;
        this.prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.touchEvents = touchEvents;
    }

    // Picks the banner icon and background for the given category.
    private void applyBanner(int categoryId, ImageView bannerIcon, RelativeLayout parentRl) {
        // Ids without a case fall through and leave the icon and background from the layout
        // unchanged. Some cases share backgrounds: 41 and 58 both use category_love_banner but
        // differ in icon, and 71 and 74 both use category_career_banner.
        switch (categoryId) {
            case 0:
                bannerIcon.setImageResource(R.drawable.category_all_girl);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_banner_all));
                break;
            case 41:
                bannerIcon.setImageResource(R.drawable.category_love_image);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_love_banner));
                break;
            case 72:
                bannerIcon.setImageResource(R.drawable.kids_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.kids_banner_cat));
                break;
            case 71:
                bannerIcon.setImageResource(R.drawable.legal_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_career_banner));
                break;
            case 37:
                bannerIcon.setImageResource(R.drawable.business_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_health_banner));
                break;
            case 58:
                bannerIcon.setImageResource(R.drawable.remedies_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_love_banner));
                break;
            case 59:
                bannerIcon.setImageResource(R.drawable.category_marriage_image);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_marraige_banner));
                break;
            case 44:
                bannerIcon.setImageResource(R.drawable.finance_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.kids_banner_cat));
                break;
            case 43:
                bannerIcon.setImageResource(R.drawable.education_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_marraige_banner));
                break;
            case 74:
                bannerIcon.setImageResource(R.drawable.category_career_image);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_career_banner));
                break;
            case 55:
                bannerIcon.setImageResource(R.drawable.parents_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_wealth_banner));
                break;
            case 50:
                bannerIcon.setImageResource(R.drawable.category_health_image);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_health_banner));
                break;
            case 48:
                bannerIcon.setImageResource(R.drawable.category_wealth_image);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_wealth_banner));
                break;
            case 92:
                bannerIcon.setImageResource(R.drawable.ic_category_banner);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.category_health_banner));
                break;
            case 93:
                bannerIcon.setImageResource(R.drawable.offerbanner_icon);
                parentRl.setBackground(ContextCompat.getDrawable(this.context, R.drawable.offer_banner));
                break;
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so identity comparison is
        // enough; the cast expects the layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size, so the list must not be null when
        // ViewPager queries it.
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // returning.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_category_banner, container, false);
        RelativeLayout parentRl = view.findViewById(R.id.bannerRl);
        TextView label = view.findViewById(R.id.categoryText);
        ImageView bannerIcon = view.findViewById(R.id.categoryBannerIv);
        // Entries in the raw list are expected to be Question objects; anything else fails this
        // cast.
        Question question = (Question) items.get(position);

        label.setText(question.getText());

        // The listener captures this page's question, so a tap reports the text of the page it was
        // bound with, not the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (touchEvents != null)
                    touchEvents.onBannerClick(question.getText());
            }
        });

        this.applyBanner(this.categoryId, bannerIcon, parentRl);
        // Text colour depends only on the category id: 0 gets black, every other id gets white.
        // The colour resources come from another library's R class.
        if (this.categoryId == 0)
            label.setTextColor(this.context.getResources().getColor(com.paytm.pgsdk.R.color.black));
        else
            label.setTextColor(this.context.getResources().getColor(com.paytm.pgsdk.R.color.white));

        // ViewPager expects instantiateItem itself to add the page to the container; destroyItem
        // undoes this.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the key for this position.
        container.removeView((RelativeLayout) object);

    }

    /**
     * The string passed is the tapped page's question text, despite the parameter name.
     */
    public interface BannerTouchEvents {
        void onBannerClick(String category);
    }

    /**
     * Declares no methods.
     */
    public interface MyInterface {
    }
}
