/*
 * Runs one Bitmap through a BasicFilter on a MomoProcessingPipeline and blocks the caller until
 * the filtered Bitmap is read back or one second passes. The constructor sets up an
 * ImageResourceInput as the root renderer and links it to its surface render.
 * renderBitmapWithFilter chains input to filter to BitmapOutput, starts rendering, then waits on a
 * Condition that the BitmapOutput callback signals from whichever thread delivers the bitmap.
 */
package com.dorviria.pipline.process;

import android.content.Context;
import android.graphics.Bitmap;

import com.talvetra.baseutil.DebugLog;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.input.ImageResourceInput;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.BitmapOutput;

public class ImageProcessPipline {

    private ImageResourceInput imageResourceInput;
    private MomoSurfaceRender render;
    private BitmapOutput bitmapOutput;
    public Bitmap resultBitmap;
    private Condition waiter = null;
    private Lock lock = null;
    private MomoProcessingPipeline momoProcessingPipeline = new MomoProcessingPipeline();

    public ImageProcessPipline(Context context) {
        imageResourceInput = new ImageResourceInput(context);
        momoProcessingPipeline.addRootRenderer(imageResourceInput);
        render = momoProcessingPipeline.getRenderByFilter(imageResourceInput);
        imageResourceInput.setMomoSurfaceRender(render);
        bitmapOutput = new BitmapOutput();
    }


    public Bitmap renderBitmapWithFilter(Bitmap bitmap, final BasicFilter filter) {
        // A fresh lock and condition are made for each call, and the output callback signals
        // through these same fields.
        lock = new ReentrantLock();
        waiter = lock.newCondition();

        // Targets from an earlier call are dropped so that only this filter is fed.
        imageResourceInput.clearTarget();
        imageResourceInput.addTarget(filter);

        imageResourceInput.setImage(bitmap);
        filter.addTarget(bitmapOutput);
        // This is the default result: if no bitmap arrives before the timeout, the input bitmap is
        // returned unchanged.
        resultBitmap = bitmap;
        DebugLog.e("imgproc", "bitmap ori" + resultBitmap);
        long start = System.currentTimeMillis();
        momoProcessingPipeline.startRendering(null);
        render.requestRender(null);

        momoProcessingPipeline.setRenderListener(new MomoProcessingPipeline.RenderListener() {
            @Override
            public void onRenderStart() {
                render.requestRender(null);
            }

            @Override
            public void onRenderStoped() {

            }
        });

        bitmapOutput.setCallback(new BitmapOutput.BitmapOutputCallback() {
            @Override
            public void bitmapCreated(Bitmap bitmap) {
                resultBitmap = bitmap;
                long time = System.currentTimeMillis();
                DebugLog.e("imgproc", "read bitmap use" + (time - start));
                DebugLog.e("imgproc", "bitmap filter" + bitmap);
                // The callback is unhooked after the first delivery, so later frames neither
                // overwrite resultBitmap nor signal again.
                bitmapOutput.setCallback(null);
                // signal() requires the owning lock to be held
                lock.lock();
                try {
                    waiter.signal();
                } finally {
                    lock.unlock();
                }

            }
        });
        lock.lock();
        try {
            // The wait is one second, which is 1,000,000,000 ns. The remaining time that
            // awaitNanos returns is not used, so a timeout and a signal both take the same path
            // below.
            long nanos = TimeUnit.SECONDS.toNanos((long) 1);
            waiter.awaitNanos(nanos);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The pipeline is finished and dropped while the lock is still held. After this the
        // instance has no pipeline, so it serves only one render.
        if (momoProcessingPipeline != null) {
            momoProcessingPipeline.finishRender();
            momoProcessingPipeline = null;
        }
        DebugLog.e("imgproc", "bitmap result" + resultBitmap);
        lock.unlock();
        return resultBitmap;
    }
}
