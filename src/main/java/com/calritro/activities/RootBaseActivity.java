/*
 * Sets up an edge-to-edge screen with light status bar insets on the root view. It attaches an
 * ActivityPrompt whose first two callbacks do nothing and whose third ends the process.
 */
package com.calritro.activities;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;

import app.prompt.ActivityPrompt;

import com.beldatix.calritro.R;
import com.calritro.controller.BaseActivity;

import kotlin.Unit;

public class RootBaseActivity extends BaseActivity {

    private ActivityPrompt logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_base);
        EdgeToEdge.enable(this);
        applyInsetsWithLightStatus(
                true,
                findViewById(R.id.main)
        );

        logoutDialog = new ActivityPrompt();
        logoutDialog.attach(this);
        logoutDialog.setCallbacks(
                RootBaseActivity::noOpFirst,
                RootBaseActivity::noOpSecond,
                RootBaseActivity::exitApp
        );
    }

    private static Unit noOpFirst() {
        return null;
    }

    private static Unit noOpSecond() {
        return null;
    }

    /**
     * System.exit does not return normally; the return only satisfies the compiler.
     */
    private static Unit exitApp() {
        System.exit(0);
        return null;
    }
}
