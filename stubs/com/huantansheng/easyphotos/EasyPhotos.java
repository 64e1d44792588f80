/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos, an album/camera library not served
 * by any registry reached here). Its camera builder hands on to the system camera: an
 * ACTION_IMAGE_CAPTURE request that writes the photo into a new file of the app's Pictures folder,
 * shared with the camera app through the FileProvider of the given authority.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public final class EasyPhotos {

    private EasyPhotos() {
    }

    /**
     * @param useSystemCamera kept for the callers' form; the system camera is the only one here.
     */
    public static Builder createCamera(Activity activity, boolean useSystemCamera) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private String fileProviderAuthority;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setFileProviderAuthority(String authority) {
            this.fileProviderAuthority = authority;
            return this;
        }

        /** Opens the system camera; the answer arrives in the activity's onActivityResult. */
        public void start(int requestCode) {
            if (activity == null) {
                return;
            }
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            dir.mkdirs();
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(activity, fileProviderAuthority, photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The result reaches the activity without the photo list that EasyPhotos puts in its
            // result extras, and the file path built above is not handed back.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
