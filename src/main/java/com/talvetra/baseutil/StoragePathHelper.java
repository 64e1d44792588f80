/*
 * Chooses the directory where files are stored: the shared external storage root by default, or an
 * app-specific MOMOCARD directory once setUseSDCardExternalStorage(false) is called. The flag is
 * static, so the choice applies to every later call.
 */
package com.talvetra.baseutil;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mm.mmutil.app.AppContext;

import java.io.File;

public class StoragePathHelper {
    private static Boolean useSDCardExternalStorage = true;
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getSafeExternalStorage() {
        if(useSDCardExternalStorage){
            return Environment.getExternalStorageDirectory();

        }else {
            // getExternalFilesDir may return null when storage is unavailable, which is why the
            // result is marked Nullable.
            return AppContext.getContext().getExternalFilesDir("MOMOCARD");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getStoragePath() {
        return getSafeExternalStorage();
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static String getStoragePathString() {
        return getSafeExternalStorage().getAbsolutePath();
    }

    public static void setUseSDCardExternalStorage(boolean useExternal) {
        useSDCardExternalStorage = useExternal;
    }
}
