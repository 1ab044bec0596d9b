package com.drarirel.tonkonline.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap between the pages of a horizontal RecyclerView: half the gap on each side of every
 * item, so neighbouring pages are a whole gap apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public SpacingItemDecoration()
    {
        spacing = AppUtils.getInstance().scaleWidthPx(20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
