/*
 * Builds and shows a dialog holding one image over a coloured frame. The setters only store
 * options, and initiatePopup reads them when it builds the dialog. Setters called after the build
 * therefore do not change a dialog that already exists. viewPopup shows the last built dialog, and
 * it needs initiatePopup to have run first, since dialog is null until then.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A picture shown in a dialog over a background colour. initiatePopup builds the dialog from the
 * settings made before it, viewPopup shows it.
 */
public class ImagePopup {

    private final Context context;
    /**
     * The size is used only when fullScreen is false. All three values default to 0, so unset
     * sizes reach setLayout as 0, and an unset colour is transparent.
     */
    private int windowHeight, windowWidth, backgroundColor;
    private boolean fullScreen, hideCloseIcon, imageOnClickClose;
    private Dialog dialog;

    public ImagePopup(Context context) {
        this.context = context;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void initiatePopup(Drawable drawable) {
        // fullScreen chooses between a full-screen theme without a title bar and the plain dialog
        // theme.
        dialog = new Dialog(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(backgroundColor);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the dialog field when clicked, so it dismisses whichever
                // dialog the latest initiatePopup call built.
                dialog.dismiss();
            }
        };
        if (!hideCloseIcon) {
            ImageView closeIcon = new ImageView(context);
            closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeIcon.setOnClickListener(close);
            // The icon is added after the image, so it is drawn above it in the top end corner.
            layout.addView(closeIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (imageOnClickClose) {
            imageView.setOnClickListener(close);
        }
        dialog.setContentView(layout);
        // The window size is set after the content, and only for the non-full-screen theme.
        if (!fullScreen) {
            dialog.getWindow().setLayout(windowWidth, windowHeight);
        }
    }

    public void viewPopup() {
        dialog.show();
    }
}
