/*
 * Dialog that shows a bitmap with send and cancel icons on a transparent, untitled window. The
 * bitmap comes through the constructor. The two listeners are read only in onCreate, which runs
 * when the dialog is first shown, so they must be set before show(). Setting them afterwards does
 * not reach the icons.
 */
package com.calritro.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.beldatix.calritro.R;

/**
 * Dialog for displaying gallery-selected images during chat.
 */
public class ImageGalleryDialog extends Dialog {

    private ImageView selectedImageView;
    private Bitmap selectedImageBitmap;
    private View.OnClickListener sendClickListener;
    private View.OnClickListener cancelClickListener;
    private ImageView iconSend;
    private ImageView iconCancel;

    public ImageGalleryDialog(Context context, Bitmap bitmap) {
        super(context, R.style.CustomDialogTheme);
        selectedImageBitmap = bitmap;
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate copies it
     * onto the icon.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void setSendListener(View.OnClickListener listener) {
        sendClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The feature request must come before setContentView; requesting it after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_gallery_image);
        iconCancel = findViewById(R.id.iconCancel);
        iconSend = findViewById(R.id.iconSend);
        selectedImageView = findViewById(R.id.selectedImage);

        // With a null bitmap, the ImageView keeps whatever the layout defines.
        if (selectedImageBitmap != null) {
            selectedImageView.setImageBitmap(selectedImageBitmap);
        }

        iconCancel.setOnClickListener(cancelClickListener);
        iconSend.setOnClickListener(sendClickListener);
    }
}
