/*
 * Full-screen image gallery that reads a serializable list and a start index from the "BUNDLE"
 * extra of the launch intent. It builds one ImageDetailFragment page per entry and opens the pager
 * at that index with a depth transition. Tapping the back layout closes the screen.
 */
package com.calritro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.assistant.ImageDetailFragment;

import com.beldatix.calritro.R;
import com.calritro.models.TitleHolder;

import java.util.ArrayList;

public class ShowImagesTeldetra extends AppCompatActivity {
    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout backLayout;
    private int initialPosition;
    public ArrayList images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.detail_gallary);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black, getTheme()));
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        // The "BUNDLE" extra is required, since a missing bundle throws here; entries must be
        // TitleHolder objects because getItem casts each one to read its title.
        images = (ArrayList) bundle.getSerializable("data");
        // Defaults to the first page when "pos" is absent.
        initialPosition = bundle.getInt("pos", 0);
        setupViews();
    }


    protected void setupViews() {
        backLayout = ((LinearLayout) findViewById(R.id.liner1));
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager = ((ViewPager) findViewById(R.id.container));
        // true draws pages from last to first, which the depth transformer needs to layer pages
        // correctly.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // Set after setAdapter because the pager needs its page count; an index past the end is
        // clamped to the last page.
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same list the activity passes in; the initial empty list is replaced in the
         * constructor.
         */
        public ArrayList items = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fm, ArrayList items) {
            super(fm);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and the entry's title.
            return ImageDetailFragment.newInstance(position, ((TitleHolder) items.get(position)).getTitle());
        }
    }
}
