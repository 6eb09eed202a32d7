/*
 * Shows a swipeable gallery of the image URLs passed in the launching intent, opening at the given
 * index. Left and right arrow buttons step the ViewPager one page at a time and are hidden on the
 * first or last page. The page listener reapplies the same visibility rule while scrolling, so
 * swiping and tapping keep the arrows in step. The toolbar's home button closes the screen.
 */
package com.calritro.cart;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.beldatix.calritro.R;
import com.calritro.activities.TouchImageView;
import com.calritro.controller.BaseActivity;

import java.util.ArrayList;

public class CartImageVIew extends BaseActivity implements View.OnClickListener {


    int position;
    String url = "";
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TouchImageView zoomImage;

    private void initViews() {
        url = getIntent().getStringExtra("url");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
        toolbarTitle.setText("Image");

        zoomImage = findViewById(R.id.zoomIV);

        // image_url must be present. position defaults to -1 when it is not passed, and then
        // neither end check below matches.
        ArrayList<String> imageUrls = getIntent().getExtras().getStringArrayList("image_url");
        position = getIntent().getIntExtra("position", -1);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager_introduction);
        final AppCompatImageView leftNav = (AppCompatImageView) findViewById(R.id.left_nav);
        final AppCompatImageView rightNav = (AppCompatImageView) findViewById(R.id.right_nav);
        final GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, imageUrls);

        // With a single image both checks match: the first hides left, then the second shows left
        // and hides right, so only the left arrow ends up visible.
        if (position == 0) {
            leftNav.setVisibility(View.INVISIBLE);
            rightNav.setVisibility(View.VISIBLE);
        }
        if (position == adapter.getCount() - 1) {
            leftNav.setVisibility(View.VISIBLE);
            rightNav.setVisibility(View.INVISIBLE);
        }
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                // Steps back only when not already on the first page. From page 1 the tab becomes
                // 0, and the next check hides the left arrow.
                if (tab > 0) {
                    tab--;
                    viewPager.setCurrentItem(tab);
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                }
                if (tab == 0) {
                    viewPager.setCurrentItem(tab);
                    leftNav.setVisibility(View.INVISIBLE);
                }
            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                // The right arrow is hidden on reaching the last page, e.g. with 4 images, moving
                // to page 3 hides it.
                tab++;
                viewPager.setCurrentItem(tab);
                if (tab > 0) {
                    leftNav.setVisibility(View.VISIBLE);
                }
                if (tab == adapter.getCount() - 1) {
                    rightNav.setVisibility(View.INVISIBLE);
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean dragStarted;
            private boolean settling;

            @Override
            public void onPageScrolled(final int page, final float positionOffset,
                                       final int positionOffsetPixels) {
                // page is the index of the leftmost page on screen during a scroll, so the arrows
                // follow a swipe and not only taps.
                if (page == 0) {
                    leftNav.setVisibility(View.INVISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                } else if (page == adapter.getCount() - 1) {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.INVISIBLE);
                } else {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                }
                final String state = positionOffset < 0.5f ? "left" : positionOffset == 0.5f ? "idle"
                        : "right";
                settling = false;

            }

            @Override
            public void onPageSelected(final int position) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // dragStarted becomes true on the first DRAGGING state and resets on any other
                // state change, including a repeated DRAGGING.
                if (!dragStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStarted = true;
                    settling = true;
                } else {
                    dragStarted = false;
                }

            }
        });
        // The adapter is set before setCurrentItem, so the requested index exists in the pager.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_image_view);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
