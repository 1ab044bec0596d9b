/*
 * Builds a scratch card: a screen-sized bitmap holds the card image, and touch strokes erase it to
 * transparent. onTouchEvent extends one shared path and invalidates the view. onDraw then burns
 * the whole path into the bitmap, draws the bitmap centred, and samples it on a 10-pixel grid to
 * count the samples that are still opaque. The first pass records that count as the reference.
 * Later passes compare against it to tell LottoLandScreen or Dashboard once enough has been
 * scratched, and AppUtils.isAudioOn doubles as the switch that lets touches scratch at all.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.LottoLandScreen;

public class ScratchView extends View {
    private String logTag = ">>>SC ";
    Bitmap scratchBitmap;
    /**
     * Draws into scratchBitmap, not onto the screen; the constructor binds it and onDraw erases
     * through it.
     */
    Canvas canvas = new Canvas();
    Paint paint = new Paint();
    Path path = new Path();
    int screenWidth = 0,screenHeight = 0;
    int pixelCount=0;
    /**
     * Per-pass counts of transparent and opaque grid samples; onDraw zeroes them at the end of
     * every pass, so they never carry over.
     */
    int scratchedCount=0,clearedCount=0;
    /**
     * Opaque-sample count from the first draw; the reveal rules in onDraw are fractions of it.
     */
    int revealThreshold=0;
    boolean firstDraw = true;
    public ScratchView(Bitmap bitmap , Context context,int baseHeight) {
        super(context);

        DisplayMetrics m = context.getResources().getDisplayMetrics();
        screenWidth=m.widthPixels;
        screenHeight=m.heightPixels;
        Logger.log(logTag + " width = "+ screenWidth+" height = "+ screenHeight);
        //customizing the scratchbitmap
        baseHeight = baseHeight* AppUtils.getInstance().baseHeight/720;
        bitmap = scaleBitmap(bitmap,baseHeight,true);
        // The card layer is as large as the whole display, whatever the view's own size, and the
        // card sits at its centre.
        scratchBitmap = Bitmap.createBitmap(screenWidth,screenHeight,Bitmap.Config.ARGB_8888);
        canvas.setBitmap(scratchBitmap);
        //draw the bitmap at the center
        Logger.log(logTag + " canvas width= "+canvas.getWidth() + " height= "+canvas.getHeight() + " bitmap = "+bitmap.getWidth()+" h= "+bitmap.getHeight());
        canvas.drawBitmap(bitmap,(canvas.getWidth() - bitmap.getWidth())/2,(canvas.getHeight() - bitmap.getHeight())/2,null);

        // Alpha 0 with DST_IN keeps the destination only where the source is opaque, so each
        // stroke of this paint turns the card pixels under it fully transparent; the 50-pixel
        // round stroke sets the finger width.
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(50);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    /**
     * Fits the bitmap inside a square of side maxImageSize while keeping its aspect ratio; the
     * smaller ratio wins, e.g. 800x600 into 400 gives ratio 0.5 and 400x300. Smaller images are
     * scaled up the same way.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxImageSize,
                                     boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / bitmap.getWidth(),
                (float) maxImageSize / bitmap.getHeight());
        int width = Math.round((float) ratio * bitmap.getWidth());
        int height = Math.round((float) ratio * bitmap.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        return newBitmap;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The path holds every stroke since construction and is never reset, so each pass
        // re-strokes all of it; erasing an already transparent pixel changes nothing.
        this.canvas.drawPath(path,paint);
        canvas.drawBitmap(scratchBitmap,(canvas.getWidth()-scratchBitmap.getWidth())/2,(canvas.getHeight()-scratchBitmap.getHeight())/2,null);

        //get the area of the transparent pixels
        for(int i=0;i<scratchBitmap.getWidth();i+=10){
            for(int j=0;j<scratchBitmap.getHeight();j+=10){
                pixelCount++;
                if(scratchBitmap.getPixel(i,j)==Color.TRANSPARENT)
                    clearedCount++;
                else {
                    scratchedCount++;
                    // Equality, not at least, so the ticket number is shown once per pass, when
                    // the 51st opaque sample is met; a pass with 50 or fewer opaque samples never
                    // triggers it.
                    if(scratchedCount == 51){
                        if (LottoLandScreen.lottoHandler != null)
                            LottoLandScreen.showTicketNumber();
                    }
                }
            }
        }
        // Taken on the first pass, when the card is still whole as long as no stroke was added
        // before it.
        if(firstDraw){
            firstDraw=false;
            revealThreshold = scratchedCount;
        }
        if(LottoLandScreen.lottoHandler != null) {
            // Reported as false on every pass whose opaque count differs from the reference.
            if (scratchedCount != revealThreshold) {
                LottoLandScreen.onRewardSuccess(false);
            }

            // Fewer than a third of the reference left, e.g. under 1000 of 3000, counts as
            // revealed; clearing isAudioOn also makes onTouchEvent ignore further touches.
            if (scratchedCount < revealThreshold / 3) {
                AppUtils.isAudioOn = false;
                LottoLandScreen.onRewardSuccess(true);
            }
        }else{
            // Without the lotto handler the bar is half instead, e.g. under 1500 of 3000.
            if (scratchedCount < revealThreshold / 2) {
                AppUtils.isAudioOn = false;
                Dashboard.enableCollect();
            }
        }
        // Reset so the next pass counts from zero.
        clearedCount=0;
        scratchedCount=0;
        pixelCount=0;

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(!AppUtils.isAudioOn) {
            Logger.log(logTag + " scratch " + AppUtils.isAudioOn);
            // Returning false while the switch is off drops the whole gesture, so nothing is added
            // to the path.
            return false;
        }
        // The bitmap is drawn centred on the view (onDraw), so a touch is moved by the same offset.
        float eventX = event.getX() + (scratchBitmap.getWidth() - getWidth()) / 2;
        float eventY = event.getY() + (scratchBitmap.getHeight() - getHeight()) / 2;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX,eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(eventX,eventY);
                break;
            // ACTION_UP and every other action return false without redrawing; the path keeps what
            // was drawn.
            default:
                return false;
        }

        // Schedules onDraw, which applies the new segment and re-runs the count.
        invalidate();
        return true;
    }

}
