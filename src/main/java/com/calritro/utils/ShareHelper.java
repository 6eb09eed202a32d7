/*
 * Builds a recommendation message containing the given name and link, then opens the system
 * chooser so the user can send it as plain text through any app.
 */
package com.calritro.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Utility for sharing psychic recommendations.
 */
public abstract class ShareHelper {
    public static void shareRecommendation(Context context, String teldetraName, String link) {
        String message = "Hey! I am using Starwise to get predictions. I would recommend you to connect with Top Psychic " + teldetraName + " at Starwise. " + link;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Skychat");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Concatenation turns a null name or link into the text "null" instead of failing.
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
