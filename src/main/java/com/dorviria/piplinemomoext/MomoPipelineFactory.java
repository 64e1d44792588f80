/*
 * Creates pipeline parts (camera, image, screen, player and external audio inputs, the pipeline
 * and its push codec), each as a new object, except the Android audio input, which is kept as one
 * shared static instance. createAndroidAudioInput makes or reuses that instance,
 * getAndroidAudioInput reads it, and releaseAndroidAudioInput stops its recording and clears it,
 * so a later create builds a new one. The methods touching that instance are synchronized on the
 * class.
 */
package com.dorviria.piplinemomoext;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.IImageInput;
import com.dorviria.pipline.MomoInterface.input.IScreenInput;
import com.dorviria.pipline.MomoPipelineImpl;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.CameraInputFilter;
import com.dorviria.pipline.input.ImageResourceInput;
import com.dorviria.pipline.input.ScreenRecordInput;
import com.dorviria.piplinemomoext.MomoInterface.IIjkInput;
import com.dorviria.piplinemomoext.codec.MomoPushFilter;
import com.dorviria.piplinemomoext.input.IjkPlayerInput;
import com.dorviria.piplinemomoext.input.audio.AndroidAudioInput;
import com.dorviria.piplinemomoext.input.audio.ExtAudioWrapper;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;

import project.android.imageprocessing.filter.BasicFilter;

public class MomoPipelineFactory {

    /**
     * Shared across callers; null until createAndroidAudioInput runs, and null again after
     * releaseAndroidAudioInput.
     */
    private static AndroidAudioInput androidAudioInput;

    public static ICameraInputExt createCameraInput(@NonNull MRRecordParameters parameters, @NonNull MomoEventHandler.IMomoPostEvent postEvent, BasicFilter basicFilter) {
        return new CameraInputFilter(parameters, postEvent, basicFilter);
    }

    public static ISurroundMusicExt createExtAudioWrapper(Context context, int params1, int params2, boolean params3) {
        // The wrapper's argument order differs from this method's: the two ints come first, then
        // the context.
        return new ExtAudioWrapper(params1, params2, context, params3);
    }

    public static IIjkInput createIjkInput(@NonNull Context context, final String filePath) {
        return new IjkPlayerInput(context, filePath);
    }

    public static IImageInput createImageInput(Context context) {
        return new ImageResourceInput(context);
    }

    public static MomoPipeline createMomoPipeline(@NonNull MRRecordParameters parameters) {
        return new MomoPipelineImpl(parameters);
    }

    public static MomoCodec createMomoPushFilter(@NonNull Context context, MomoPipeline momoPipeline, @NonNull MomoEventHandler.IMomoPostEvent postEvent) {
        return new MomoPushFilter(context, postEvent);
    }

    public static synchronized IAudioCodecInput createSabineAudioInput(Context context, @NonNull MomoPipeline momoPipeline) {
        return null;
    }

    public static IScreenInput createScreenInput() {
        return new ScreenRecordInput();
    }

    /**
     * Returns null if no create call has run yet or if the input was released.
     */
    public static synchronized IAudioCodecInput getAndroidAudioInput() {
        return androidAudioInput;
    }

    public static synchronized IAudioCodecInput getSabineAudioInput() {
        return null;
    }

    public static synchronized IAudioCodecInput createAndroidAudioInput(MRRecordParameters parameters, @NonNull MomoEventHandler.IMomoPostEvent postEvent) {
        // Only the first call builds the input with these parameters; later calls reuse it.
        if (androidAudioInput == null)
            androidAudioInput = new AndroidAudioInput(parameters, postEvent);
        // Runs on every call, so a reused instance still takes the newest parameters.
        androidAudioInput.setParameters(parameters);
        return androidAudioInput;
    }

    public static synchronized void releaseAndroidAudioInput() {
        if (androidAudioInput != null) {
            // Recording is stopped before the reference is cleared; once it is cleared, the next
            // create call builds a fresh instance.
            androidAudioInput.stopAudioRecord();
            androidAudioInput = null;
        }
    }
}
