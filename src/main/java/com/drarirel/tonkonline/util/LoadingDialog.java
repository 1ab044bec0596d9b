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
     * True while this loader is on screen.
     */
    public boolean isShowing = false;
    /**
     * True while a loader is on screen: the socket layer asks it before it opens a challenge popup.
     */
    public static boolean isVisible = false;
    TextView messageView;

    public LoadingDialog(Activity activity)
    {
        super(activity);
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

    @Override
    public void show()
    {
        super.show();
        isVisible = isShowing = true;
    }

    public void show(String message)
    {
        setMessage(message);
        show();
    }

    @Override
    public void dismiss()
    {
        if (isShowing) {
            isVisible = false;
        }
        isShowing = false;
        super.dismiss();
    }
}
