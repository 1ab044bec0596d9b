package com.drarirel.tonkonline.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;

/**
 * The modal "Please Wait..." loader: a spinner beside one line of text. It cannot be cancelled by
 * the user; the screen that shows it dismisses it when the server answers.
 */
public class LoadingDialog extends Dialog
{
    /**
     * True while a loader is on screen. It is static because the socket layer asks whether any
     * loader is up (LoadingDialog.isShowing) before it opens a popup of its own.
     */
    public static boolean isShowing = false;
    Activity activity;
    TextView messageView;

    public LoadingDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
        prepare();
    }

    /**
     * Builds the view once: no title, a clear window, not cancelable. Later calls change nothing.
     */
    public void prepare()
    {
        if (messageView != null) return;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.loading_message);
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    public String getMessage()
    {
        return messageView.getText().toString();
    }

    /**
     * Callers show it from socket replies, sometimes after their screen has finished; a finishing
     * or destroyed activity has no window to show it in, so nothing is shown then.
     */
    @Override
    public void show()
    {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        super.show();
        isShowing = true;
    }

    public void show(String message)
    {
        setMessage(message);
        show();
    }

    @Override
    public void dismiss()
    {
        isShowing = false;
        try {
            super.dismiss();
        } catch (Exception e) {
            // The window may already be gone with its activity.
            e.printStackTrace();
        }
    }
}
