/*
 * Shows one playing card as a stack of three child images: the card face, a glow overlay that runs
 * a frame animation, and a wildcard label placed over the card. The constructor adds them in that
 * order, so the glow and the label draw on top of the card. Widths are scaled through AppUtils and
 * heights through scaleHeight. Callers use showCard to set the face, startGlow and stopGlow to run
 * the overlay, and hideWildcard or resetWildcardMargins to adjust the label.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarirel.tonkmultiplayer.R;

public class ImageViewPlaying extends FrameLayout {

    public ImageView cardImage;
    public ImageView glowImage;
    public ImageView wildcardImage;
    AnimationDrawable glowAnimation;
    AppUtils scaler = AppUtils.getInstance();

    public ImageViewPlaying(Context context, AttributeSet attrs) {
        super(context,attrs);
        cardImage = new ImageView(context);
        glowImage = new ImageView(context);
        wildcardImage = new ImageView(context);
        this.addView(cardImage);
        this.addView(glowImage);
        this.addView(wildcardImage);
        // getLayoutParams returns the params created by addView, so this step must come after the
        // three addView calls.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)glowImage.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        glowImage.setVisibility(View.INVISIBLE);
        glowImage.setBackgroundResource(R.drawable.card_glow);
        // The cast only holds if card_glow is a frame-animation drawable, and startGlow and
        // stopGlow rely on this reference.
        glowAnimation = (AnimationDrawable) glowImage.getBackground();

        params = (FrameLayout.LayoutParams)cardImage.getLayoutParams();
        // Reference size is 148 by 196. With baseHeight 1080, the height becomes 1080*196/720 =
        // 294.
        params.width = scaler.scaleWidthPx(84+64);
        params.height = scaleHeight(110+86);

        params = (FrameLayout.LayoutParams)wildcardImage.getLayoutParams();
        params.width = scaler.scaleWidthPx(66);
        params.height= scaleHeight(40);
        params.leftMargin = scaler.scaleWidthPx(60);
        params.topMargin = scaleHeight(25);

        wildcardImage.setBackgroundResource(R.drawable.txt_wildcardp);
        wildcardImage.setVisibility(View.INVISIBLE);

        // Turning off clipping lets children draw past this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void stopGlow(){
        glowAnimation.stop();
        glowImage.setVisibility(GONE);
    }

    /**
     * The label is set to VISIBLE or GONE here. When it is shown, its size and margins are applied
     * again.
     */
    public void showCard(int drawable,boolean isWildCard,boolean isFromMeld){
        setVisibility(View.VISIBLE);
        cardImage.setVisibility(View.VISIBLE);
        cardImage.setBackgroundResource(drawable);
        wildcardImage.setVisibility(isWildCard?View.VISIBLE:View.GONE);
        if(isWildCard) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wildcardImage.getLayoutParams();
            params.width = scaler.scaleWidthPx(66);
            params.height = scaleHeight(40);
            params.topMargin = scaleHeight(!isFromMeld?25:25);
            params.leftMargin = scaler.scaleWidthPx(60);
        }
    }

    public void startGlow(){
        glowImage.setVisibility(VISIBLE);
        glowAnimation.start();
    }

    // Scales a height given for a 720-pixel-high reference screen.
    public int scaleHeight(int y){
        // Multiplying before dividing keeps integer precision. For example, baseHeight 1080 and y
        // 40 give 60.
        return scaler.baseHeight*y/720;
    }


    public void resetWildcardMargins() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wildcardImage.getLayoutParams();
        params.width = scaler.scaleWidthPx(66);
        params.height = scaleHeight(40);
        // The top margin here is 40, while the constructor and showCard use 25.
        params.topMargin = scaleHeight(40);
        params.leftMargin = scaler.scaleWidthPx(60);
    }

    public void hideWildcard(){
        wildcardImage.setVisibility(INVISIBLE);
    }

    public ImageView getCardImage() {
        return cardImage;
    }
}
