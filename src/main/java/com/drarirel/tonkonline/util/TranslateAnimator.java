/*
 * Builds a set of identical slide animations whose start times are staggered by offsetStep
 * milliseconds.
 */
package com.drarirel.tonkonline.util;

import android.view.animation.TranslateAnimation;

public class TranslateAnimator {
    public int offsetStep = 40,startOffset =400;
    public TranslateAnimation[] animations;
    public int count =0;

    public void setAnimationCount(int num){
        animations = new TranslateAnimation[num];
        count = num;
    }

    /**
     * Call setAnimationCount first; each animation moves by the same delta over 500 ms.
     * startOffset is never reset, so three animations start at 400, 440 and 480 ms, and a second
     * call continues from 520.
     */
    public void buildSlideAnimations(float initX,float finalX,float initY,float finalY){
        Logger.log("Animation point "+initX+" "+finalX+" "+initY+" "+finalY);
        for(int i=0;i<count;i++) {
            animations[i] = new TranslateAnimation(0.0f, finalX-initX, 0.0f, finalY-initY);
            animations[i].setFillAfter(false);
            animations[i].setDuration(500);
            animations[i].setStartOffset(startOffset);
            startOffset+= offsetStep;
        }
    }
}
