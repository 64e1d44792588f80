/*
 * Stand-in for uCrop's result side (com.yalantis.ucrop.UCrop, in the fork the app used, which adds
 * the "send original image" flag read by getOutputIMOriginal). Maven Central's ucrop does not have
 * that flag, and the app never starts a uCrop screen itself: its crop launcher starts the system
 * picker. So this class only reads results: the output Uri a crop step put in the result, or, when
 * no crop step ran, the picked image's own Uri; the original-image flag; and the error.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public final class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_IM_ORIGINAL = "com.yalantis.ucrop.ImOriginal";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private UCrop() {
    }

    /** The cropped image's Uri, or the picked image's Uri when the result came straight from a picker. */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(EXTRA_OUTPUT_URI);
        // Real uCrop returns only the EXTRA_OUTPUT_URI extra, or null without it; this stub falls
        // back to the Intent's data Uri.
        return output != null ? output : result.getData();
    }

    /** Whether the user asked to send the image at its original size. */
    public static boolean getOutputIMOriginal(Intent result) {
        return result.getBooleanExtra(EXTRA_IM_ORIGINAL, false);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
