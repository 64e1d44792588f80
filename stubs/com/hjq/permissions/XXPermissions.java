/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, served only by JitPack): asks for
 * runtime permissions through Android's own calls (checkSelfPermission, requestPermissions, the
 * app's details page in Settings), with a headless fragment on the asking activity receiving the
 * answer.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /**
     * Reports at once when every permission is already granted; otherwise asks the system for the
     * missing ones on the context's activity and reports its answer.
     */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : missing).add(permission);
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted, true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Without an activity the system dialog cannot be shown: the missing ones stay refused.
            if (callback != null) {
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, false);
                }
                callback.onDenied(missing, false);
            }
            return;
        }
        RequestFragment.start(activity, new ArrayList<>(permissions), callback, null);
    }

    public static boolean isGranted(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // Every permission is checked through checkSelfPermission here, whereas XXPermissions
            // checks special permissions, such as the overlay or all-files permission, through
            // their own system calls.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    /** Opens the app's details page in Settings, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        activity.startActivity(settingsIntent(activity));
    }

    /**
     * Opens the app's details page in Settings and, once the user comes back, reports whether every
     * permission is now granted.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions,
                                               OnPermissionPageCallback callback) {
        // As above, the page is always the app's details page, whatever permissions are listed;
        // only the final check after the user returns uses them.
        RequestFragment.start(activity, new ArrayList<>(permissions), null, callback);
    }

    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks on behalf of the activity it is added to and removes itself once answered. With a page
     * callback it opens the settings page instead of the system dialog.
     */
    public static final class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x3A51;

        private List<String> permissions;
        private OnPermissionCallback callback;
        private OnPermissionPageCallback pageCallback;
        private boolean asked;

        static void start(Activity activity, List<String> permissions, OnPermissionCallback callback,
                          OnPermissionPageCallback pageCallback) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            fragment.pageCallback = pageCallback;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, "XXPermissions" + System.identityHashCode(fragment))
                    .commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system after the asker was gone: nobody waits for an answer.
                remove();
                return;
            }
            if (asked) {
                return;
            }
            asked = true;
            if (pageCallback != null) {
                startActivityForResult(settingsIntent(getActivity()), REQUEST_CODE);
            } else {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                int index = Arrays.asList(names).indexOf(permission);
                boolean ok = index >= 0 && index < results.length
                        ? results[index] == PackageManager.PERMISSION_GRANTED
                        : activity != null && isGranted(activity, permission);
                if (ok) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback target = callback;
            remove();
            if (target == null) {
                return;
            }
            if (!granted.isEmpty()) {
                target.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                target.onDenied(denied, never);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            OnPermissionPageCallback target = pageCallback;
            remove();
            if (target == null) {
                return;
            }
            if (activity != null && isGranted(activity, permissions)) {
                target.onGranted();
            } else {
                target.onDenied();
            }
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            callback = null;
            pageCallback = null;
        }
    }
}
