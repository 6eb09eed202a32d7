/*
 * Tracks banner page changes for ProductListActivity through that activity's static accessors,
 * because its fields are private. Only onPageScrolled does anything; the other two callbacks are
 * empty.
 */
package com.calritro.cart;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener{
    private final ProductListActivity productListActivity;

    ProductPageChangeListener(ProductListActivity productListActivity) {
        this.productListActivity = productListActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Acts only when the scrolled position differs from the stored page. It then stores the
        // new page, and if the pending flag is set, clears it and creates a Handler when none
        // exists.
        if (ProductListActivity.getCurrentBannerPage(productListActivity) != position) {
            ProductListActivity.setCurrentBannerPage(productListActivity,position);
            if (ProductListActivity.getHandlerPending(productListActivity)) {
                ProductListActivity.setHandlerPending(productListActivity,false);
                if (ProductListActivity.getHandler(productListActivity) == null) ProductListActivity.setHandler(productListActivity,new Handler());
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
