/*
 * Shows a maintenance notice whose text comes from the "message" intent extra, and closes the
 * screen when the OK button is tapped.
 */
package com.calritro.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.calritro.controller.BaseActivity;

public class UnderMaintainActivity extends BaseActivity {
    TextView messageView, okButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.under_maintainance_screen);

        messageView = findViewById(R.id.message);
        okButton = findViewById(R.id.ok_btn);

        // The text is read once in onCreate, so the extra must be set on the launching intent.
        messageView.setText(getIntent().getStringExtra("message"));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
