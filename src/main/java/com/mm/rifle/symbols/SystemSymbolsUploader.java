/*
 * Uploads identity records for a fixed list of Android system libraries, at most once per library
 * path, as recorded in shared preferences. init schedules one job that runs only on wifi and only
 * after a native crash has been recorded. The job filters the list against the recorded paths,
 * drops files that don't exist, and asks native code for a record per library. It then sends the
 * records to RifleApi to check them, records the paths the check did not return, uploads the ones
 * it did return, and records the paths of whatever the upload reports back. The two
 * updateLocalPreference methods are the only writers of the recorded-path set.
 */
package com.mm.rifle.symbols;

import android.os.Handler;
import android.os.Looper;

import com.mm.rifle.CrashLog;
import com.mm.rifle.Global;
import com.mm.rifle.NetworkUtil;
import com.mm.rifle.RifleApi;
import com.mm.rifle.RifleSharePreference;
import com.mm.rifle.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemSymbolsUploader {
  private static final String XCC_UTIL_GLESV2 = "/system/vendor/lib/egl/libGLESv2_adreno.so";
  private static final String XCC_UTIL_LIBC = "/system/lib/libc.so";
  private static final String XCC_UTIL_LIBCPP = "/system/lib/libc++.so";
  private static final String XCC_UTIL_LIBART = "/system/lib/libart.so";
  private static final String XCC_UTIL_LIBC_APEX = "/apex/com.android.runtime/lib/bionic/libc.so";
  private static final String XCC_UTIL_LIBCPP_APEX = "/apex/com.android.runtime/lib/libc++.so";
  private static final String XCC_UTIL_LIBART_APEX = "/apex/com.android.runtime/lib/libart.so";
  /**
   * Holds both the classic /system paths and the /apex runtime paths; any that are missing on the
   * device are removed before the native call.
   */
  private static final String[] SYSTEM_LIBS_ARRAY = new String[] {
      XCC_UTIL_LIBC,
      XCC_UTIL_LIBCPP,
      XCC_UTIL_LIBART,

      XCC_UTIL_GLESV2,

      XCC_UTIL_LIBC_APEX,
      XCC_UTIL_LIBCPP_APEX,
      XCC_UTIL_LIBART_APEX
  };

  /**
   * Plain field with no synchronization; it only stops the same instance from scheduling the job
   * twice.
   */
  private boolean isInit;

  private native Symbols[] getUUID(String... libPathArray);

  /**
   * Returns null when native code returns null; otherwise each entry gets its simple name and
   * TYPE_SYSTEM in place.
   */
  private Symbols[] buildSystemSymbolsInfo() {
    Symbols[] symbolsArray = getUUID(getSystemLibsWhichNeedUpload());
    if (symbolsArray == null) {
      return null;
    }

    for (Symbols symbols : symbolsArray) {
      String libName = symbols.getLibName();
      // For "/system/lib/libc.so" the last slash gives simple name "libc.so"; a name without a
      // slash gives -1, so substring(0) keeps the whole name.
      int startIndex = libName.lastIndexOf("/");
      String simpleLibName = libName.substring(startIndex + 1);
      symbols.setSimpleLibName(simpleLibName);
      symbols.setType(Symbols.TYPE_SYSTEM);
    }
    return symbolsArray;
  }

  /**
   * Builds the candidate path list in two passes: first skip paths already recorded, then drop
   * paths absent on disk.
   */
  private String[] getSystemLibsWhichNeedUpload() {
    Set<String> uploadedSystemLib = RifleSharePreference.getUploadSymbols();
    List<String> systemLibsWhichNeedUploading = new ArrayList<String>();
    for (String systemLib : SYSTEM_LIBS_ARRAY) {
      // A null preference set means nothing is recorded yet, so every path stays a candidate.
      if (uploadedSystemLib != null && uploadedSystemLib.contains(systemLib)) {
        continue;
      }
      systemLibsWhichNeedUploading.add(systemLib);
    }
    // Walks backwards so that remove(i) only shifts entries that have already been checked.
    for (int i = systemLibsWhichNeedUploading.size() - 1; i >= 0; --i) {
      String systemLib = systemLibsWhichNeedUploading.get(i);
      if (!new File(systemLib).exists()) {
        CrashLog.d("system lib: %s do not exits", systemLib);
        systemLibsWhichNeedUploading.remove(i);
      }
    }
    return systemLibsWhichNeedUploading.toArray(new String[0]);
  }

  /**
   * Static holder class: Instance is created when Holder is first initialized, which getInstance
   * triggers, and the JVM runs that class initialization only once.
   */
  public static class Holder {
    private static final SystemSymbolsUploader Instance = new SystemSymbolsUploader();

    private Holder() {}
  }

  public void init() {
    if (isInit) {
      return;
    }

    isInit = true;
    // Waits 5000 ms on the main looper, then hands the actual work to ThreadUtils.execute.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ThreadUtils.execute(new Runnable() {
          @Override
          public void run() {
            try {
              String network = NetworkUtil.getNetwork(Global.context);
              // Any network string other than exactly "wifi", including null, skips the run.
              if (!"wifi".equals(network)) {
                return;
              }
              if (!RifleSharePreference.happenNativeCrash()) {
                return;
              }

              Symbols[] symbolsArray = buildSystemSymbolsInfo();
              if (symbolsArray == null) {
                CrashLog.d("symbolsArray: null");
                return;
              }

              // A null reply stops the run before anything is recorded.
              Symbols[] result = RifleApi.checkSystemSymbolsIsUpload(symbolsArray);
              if (result == null) {
                CrashLog.d("check system symbols error");
                return;
              }
              CrashLog.d("checkSystemSymbolsIsUpload: result: %s", Arrays.toString(result));

              // Records the candidates whose UUIDs are absent from the check result, before any
              // upload takes place.
              updateLocalPreference(symbolsArray, result);
              if (result.length == 0) {
                return;
              }

              // Only the entries returned by the check are uploaded; the paths returned by the
              // upload are then recorded, and a null or empty reply records nothing.
              Symbols[] uploaded = RifleApi.uploadSystemSymbols(result);
              CrashLog.d("uploaded: %s", Arrays.toString(uploaded));
              updateLocalPreference(uploaded);
            } catch (Throwable thr) {
              CrashLog.printErrStackTrace(thr);
            }
          }
        });
      }
    }, 5000);
  }

  private SystemSymbolsUploader() {

  }

  /**
   * Compares the candidates sent to the check (first argument) with the check's reply. An empty
   * reply records every candidate. A reply of the same length records nothing. Otherwise each
   * candidate whose UUID matches no reply entry is recorded. For example, with candidates A, B, C
   * and a reply of B, the paths of A and C are recorded.
   */
  private void updateLocalPreference(Symbols[] uploaded, Symbols[] result) {
    if (uploaded == null) {
      return;
    }

    if (result == null) {
      return;
    }

    // After the empty-reply branch the loop below still runs; every candidate lands in noExists,
    // and the second save is skipped because the set no longer changes.
    if (result.length == 0) {
      updateLocalPreference(uploaded);
    } else {
      if (result.length == uploaded.length) {
        return;
      }
    }

    List<Symbols> noExists = new ArrayList<Symbols>();
    for (Symbols symbols : uploaded) {
      boolean exists = false;

      for (Symbols symbols1 : result) {
        String s1 = symbols.getUuid();
        String s2 = symbols1.getUuid();
        if (compare(s1, s2)) {
          exists = true;
          break;
        }
      }

      if (!exists) {
        noExists.add(symbols);
      }
    }

    if (noExists.isEmpty()) {
      return;
    }

    updateLocalPreference(noExists.toArray(new Symbols[0]));
  }

  /**
   * Merges the given lib paths into the stored set and saves only when at least one path was new;
   * null or empty input does nothing.
   */
  private void updateLocalPreference(Symbols[] symbolsArray) {
    if (symbolsArray == null) {
      return;
    }

    if (symbolsArray.length == 0) {
      return;
    }

    Set<String> uploadedSystemLib = RifleSharePreference.getUploadSymbols();
    if (uploadedSystemLib == null) {
      uploadedSystemLib = new HashSet<String>();
    }
    boolean needUpdate = false;
    for (Symbols symbols : symbolsArray) {
      boolean change = uploadedSystemLib.add(symbols.getLibName());
      if (change) {
        CrashLog.d("updateLocalPreference: %s", symbols.getLibName());
      }
      needUpdate |= change;
    }
    if (needUpdate) {
      RifleSharePreference.saveUploadSymbols(uploadedSystemLib);
    }
  }

  /**
   * A null first UUID never matches, so a candidate without a UUID is never treated as present in
   * the reply.
   */
  private boolean compare(String s1, String s2) {
    return s1 != null && s1.equals(s2);
  }

  public static SystemSymbolsUploader getInstance() {
    return Holder.Instance;
  }
}
