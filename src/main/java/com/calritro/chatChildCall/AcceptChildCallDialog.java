/*
 * Shows a full-screen dialog with a caller's picture and name, and reports the choice to a
 * listener as "ACCEPTED" or "DECLINE". The constructor stores the values, and onCreate builds the
 * views and loads the picture with Picasso. Accept and decline call the listener, then dismiss;
 * back only dismisses, so the listener hears nothing.
 */
package com.calritro.chatChildCall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.squareup.picasso.Picasso;

public class AcceptChildCallDialog extends Dialog {
    String picUrl;
    String teldetraName;
    OnAcceptDeclineListener listener;
    ImageView userPicImageView;
    ImageView backButton;
    ImageView declineButton;
    ImageView acceptButton;
    TextView teldetraNameView;

    public AcceptChildCallDialog(Context context, String picUrl, String teldetraName, OnAcceptDeclineListener listener) {
        super(context, R.style.FullScreenDialogTheme);
        this.picUrl = picUrl;
        this.teldetraName = teldetraName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.accept_child_call_dialog);
        userPicImageView = findViewById(R.id.userPicIV);
        backButton = findViewById(R.id.imv_back);
        declineButton = findViewById(R.id.imv_decline);
        acceptButton = findViewById(R.id.imv_accept);
        teldetraNameView = findViewById(R.id.tvTeldetraName);
        // A missing or failing picture shows user_icon both while loading and on error.
        Picasso.get().load(picUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(userPicImageView);
        teldetraNameView.setText(teldetraName);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null. It runs before dismiss, while the dialog is still
                // showing.
                listener.onChoice("ACCEPTED");
                AcceptChildCallDialog.this.dismiss();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChoice("DECLINE");
                AcceptChildCallDialog.this.dismiss();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcceptChildCallDialog.this.dismiss();
            }
        });

    }

    /**
     * From this dialog, type is only "ACCEPTED" or "DECLINE"; back and any other dismissal give no
     * callback.
     */
    public interface OnAcceptDeclineListener {
        void onChoice(String type);
    }
}
