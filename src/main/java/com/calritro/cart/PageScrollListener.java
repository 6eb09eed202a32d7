/*
 * Records a ViewPager's current page in the activity's currentPage as the user scrolls. When the
 * activity's scrollPending flag is set, it clears the flag once and creates the activity's Handler
 * if none exists yet. Selection and state-change callbacks do nothing.
 */
package com.calritro.cart;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

class PageScrollListener implements ViewPager.OnPageChangeListener {
    final ProductCategoriesActvity activity;

    PageScrollListener(ProductCategoriesActvity productCategoriesActvity) {
        this.activity = productCategoriesActvity;
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        // onPageScrolled fires many times per drag, so this check limits the work to changes of
        // index.
        if (activity.currentPage != pos) {
            activity.currentPage = pos;
            if (ProductCategoriesActvity.getScrollPending(activity)) {
                ProductCategoriesActvity.setScrollPending(activity, Boolean.FALSE);
                if (ProductCategoriesActvity.getHandler(activity) == null) ProductCategoriesActvity.setHandler(activity, new Handler());
            }
        }
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
