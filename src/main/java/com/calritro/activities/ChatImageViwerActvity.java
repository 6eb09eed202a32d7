/*
 * Shows one image, whose address comes from the "url" intent extra, in a TouchImageView under a
 * toolbar whose up arrow closes the screen. onCreate must set the layout before setupViews, which
 * finds every view by id.
 */
package com.calritro.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.controller.BaseActivity;

public class ChatImageViwerActvity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TouchImageView zoomImage;
    String imageUrl = "";

    private void setupViews() {
        // getStringExtra returns null when the extra is missing.
        imageUrl = getIntent().getStringExtra("url");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.image));
        // Edge-to-edge drawing is turned on before the inset helper pads the toolbar and the root
        // view.
        EdgeToEdge.enable(this);


        applyInsetsWithStatusBarStyle(
                true,
                true,
                false,
                toolbar,
                findViewById(R.id.main)
        );
        zoomImage = (TouchImageView) findViewById(R.id.zoomIV);
        // Glide runs a second load into the same view below, with a placeholder; the later request
        // on a target replaces the earlier one.
        Glide.with(this).load(imageUrl)
                .into(zoomImage);

        Glide.with(this).load(imageUrl).placeholder(ContextCompat.getDrawable(this, R.drawable.circular_image)).into(zoomImage);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_image_viewer);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow just finishes the screen, and the call still passes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
