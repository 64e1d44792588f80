/*
 * Collects process CPU and memory figures and the current network type. The static methods need no
 * context. The instance methods read a context held through a weak reference, so this object does
 * not keep it alive, and they return null or 0 once it is gone or releaseContext has run.
 */
package tv.danmaku.ijk.media.logManger;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class NetUtil {
    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_MOBILE = "mobile";
    private WeakReference<Context> mContextRef;

    public NetUtil(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    /**
     * 获取应用cpu占用率
     *
     * @param processName 进程名称
     * @return CPU 占用率
     */
    public static double getCpuPer(String processName) throws IOException {
        double value = 0.00D;
        Process process = null; // 获取当前CPU状态
        try {
            // Runs top once and waits for it to exit, then joins all its output lines with spaces.
            // It parses the first four characters of the 43 characters just before the first
            // occurrence of processName; e.g. a match at index 100 parses characters 57 to 60.
            process = Runtime.getRuntime().exec("top -n 1");
            try {
                // A nonzero exit is only logged; the output is parsed anyway.
                if (process.waitFor() != 0) {
                    System.err.println("exit value = " + process.exitValue());
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                String str;
                while ((str = in.readLine()) != null) {
                    stringBuffer.append(str + " ");
                }
                String result = stringBuffer.toString();
                int indx = result.indexOf(processName);
                // If processName is missing (index -1) or starts before index 43, or the text is
                // not a number, the exception is caught and 0.0 is returned.
                result = result.substring(indx - 43, indx);
                value = Double.parseDouble(result.substring(0, 4).trim());
            } catch (InterruptedException e) {
                System.err.println(e);
            }
        } catch (Exception e) {
            System.out.print("请检查设备是否连接");
        } finally {
            try {
                // Guarded because process is still null when exec itself failed.
                process.destroy();
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Sums six totals from the current process's Debug.MemoryInfo, each reported in kilobytes.
     */
    public static int getMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPrivateClean() +
                info.getTotalPrivateDirty() +
                info.getTotalPss() +
                info.getTotalSharedClean() +
                info.getTotalSharedDirty() +
                info.getTotalSwappablePss();
    }

    public long getAvailMemory() {
        long mem = 0;

        try {
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // Converts bytes to whole megabytes, truncating: 1,610,612,736 bytes gives 1536; any
            // failure, including a collected context, leaves 0.
            mem = mi.availMem / (1024 * 1024);
        } catch (Throwable e) {

        }

        return mem;
    }

    public Context getContext() {
        if (mContextRef == null) {
            return null;
        }
        return mContextRef.get() != null ? mContextRef.get() : null;
    }

    public String getNetWorkType() {

        if (getContext() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Yields "wifi" or "mobile", and null when there is no context, no active network, or
            // another network type.
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_TYPE_WIFI;
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return NETWORK_TYPE_MOBILE;
                }
            }
        }

        return null;
    }

    public void releaseContext() {
        if (mContextRef != null) {
            mContextRef.clear();
        }
    }

    public boolean isWifi() {
        return NETWORK_TYPE_WIFI.equals(getNetWorkType());
    }

    public void release() {
        releaseContext();
    }
}
