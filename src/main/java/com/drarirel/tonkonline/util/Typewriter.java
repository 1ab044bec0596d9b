package com.drarirel.tonkonline.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tooltip text that types itself out one character at a time. When the last character is shown
 * it calls back the screen it lives in, if that screen implements TypewriterCallback; no setter is
 * needed.
 */
public class Typewriter extends TextView
{
    /**
     * Implemented by the screens that host a Typewriter.
     */
    public interface TypewriterCallback
    {
        void onTypewriterDone();
    }

    private CharSequence fullText = "";
    private int index;
    private long characterDelay = 50;
    private final Handler typeHandler = new Handler(Looper.getMainLooper());

    private final Runnable characterAdder = new Runnable()
    {
        @Override
        public void run()
        {
            setText(fullText.subSequence(0, ++index));
            if (index < fullText.length()) {
                typeHandler.postDelayed(characterAdder, characterDelay);
            } else if (getContext() instanceof TypewriterCallback) {
                ((TypewriterCallback) getContext()).onTypewriterDone();
            }
        }
    };

    public Typewriter(Context context)
    {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Typewriter(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the view and types text out from its first character. Any typing still pending is
     * dropped, so animateText("") just stops it, with no callback.
     */
    public void animateText(CharSequence text)
    {
        typeHandler.removeCallbacks(characterAdder);
        fullText = text == null ? "" : text;
        index = 0;
        setText("");
        if (fullText.length() > 0) {
            typeHandler.postDelayed(characterAdder, characterDelay);
        }
    }

    public void setCharacterDelay(long millis)
    {
        characterDelay = millis;
    }
}
