/*
 * Receives an activity's result; the returned Intent may be null.
 */
package app.activity.callbacks;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

}
