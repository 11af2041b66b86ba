/*
 * Draws a scrolling cloud scene on a SurfaceView and hands cloud images, motion and speed to
 * CloudRenderer. setNightMode chooses day or night images and a background color and registers
 * this view as the surface callback, so it has to run before the surface is created;
 * surfaceCreated then builds the renderer and paints one frame. setIsRun(true) starts a thread
 * whose run loop calls drawStep repeatedly, each time locking the surface, filling the background,
 * drawing and advancing the renderer. The running flag, speed and renderer are shared between the
 * UI thread and that loop, and release ends the loop and drops the renderer.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;

public class CloudGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
    private String tag = "CloudGameView";
    private Canvas canvas;
    private Paint paint;
    private SurfaceHolder holder;
    private CloudRenderer renderer;
    private int cloudImage1 = 0;
    private int cloudImage2 = 0;
    /**
     * Volatile because the render thread polls it while the UI thread clears it in setIsRun or
     * release.
     */
    private volatile boolean running = true;
    private boolean gameEnabled = true;
    private boolean nightMode = false;
    private int speed;
    private int scrollOffset;
    private boolean lastRunning;
    private int bgColor = 0;

    public CloudGameView(Context context) {
        this(context, null);
    }

    public CloudGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNightMode(boolean night){
        Log.e(tag,"type:"+night);
        this.nightMode = night;
        if (night)
            applyNightTheme();
        else applyDayTheme();
    }

    public void applyDayTheme() {
        cloudImage1 = R.mipmap.gift_day_cloud01;
        cloudImage2 = R.mipmap.gift_day_cloud02;
        cloudImage2 = R.mipmap.common_bg_other;
        holder = getHolder();
        holder.addCallback(this);
        bgColor = UIUtils.getColor(R.color.transparent);
    }

    public void applyNightTheme() {
        cloudImage1  = R.mipmap.gift_night_01;
        cloudImage2 = R.mipmap.gift_night_02;
        holder = getHolder();
        holder.addCallback(this);
        bgColor = UIUtils.getColor(R.color.gift_night_bg);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e(tag,"surfaceCreated" );
        // Paints the first frame directly on the new surface; the renderer is built here, so
        // drawStep draws nothing until this has run.
        canvas = surfaceHolder.lockCanvas();
        initDrawing();
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.e(tag,"surfaceChanged:");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e(tag,"surfaceDestroyed:");
    }

    private void initDrawing() {
        paint   = new Paint();
        paint.setColor(bgColor);
        renderer = new CloudRenderer(getContext(),cloudImage1,cloudImage2,nightMode);
        renderFrame(); // 绘制背景

    }

    @Override
    public void run() {
        // Loops with no pause between frames until running is cleared.
        while (running){
            drawStep();
        }
    }

    private void renderFrame() { //canvas 重绘即可
        canvas.drawColor(bgColor);
        renderer.draw(canvas);
        renderer.update();
    }

    /**
     * Each call with true starts a new thread on run; a call with false makes running loops exit
     * after their current frame and zeroes the speed handed to the renderer.
     */
    public void setIsRun(boolean run){
        running = run;

        if (running && !lastRunning)
            Log.e("MyGift","setIsRun:\tisRun:"+run+"\tlastIsRun:"+lastRunning);
        if (run){
            Thread thread = new Thread(this);
            thread.start();
        }else {
            speed = 0;
        }

        lastRunning = run;
    }

    public void drawStep(){
            try {
                if (renderer != null && holder != null){
                    if (gameEnabled){
                        canvas = holder.lockCanvas();
                        if (canvas != null){
                            // Drawing is serialized on the holder, and the finally block posts the
                            // canvas even if the renderer throws, so the surface is not left
                            // locked.
                            synchronized (holder){
                                try {
                                    renderer.setSpeed(speed);
                                    canvas.drawColor(bgColor); //需要背景色填充
                                    renderer.draw(canvas);
                                    renderer.update();
                                } finally {
                                    if (canvas != null)
                                        holder.unlockCanvasAndPost(canvas);
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Exceptions are printed rather than rethrown, so one failed frame does not end
                // the render loop.
                e.printStackTrace();
            }
    }

    public void setSpeed(int speed){
        this.speed = speed;
    }

    public void setIsGame(boolean enabled){
        gameEnabled = enabled;
    }

    public void setScrollAll(int scroll){
        scrollOffset = scroll;
    }

    /**
     * Clears running first so the loop stops, then drops the renderer; the null check in drawStep
     * skips drawing once it is gone.
     */
    public void release() {
        running = false;
        speed = 0;
        if (renderer != null){
            renderer.release();
            renderer = null;
        }
    }
}
