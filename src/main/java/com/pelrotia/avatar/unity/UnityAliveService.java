/*
 * Bound service that receives Bundles over the IMsgSenderService binder. Each Bundle either
 * schedules the service's own shutdown or is forwarded as a typed message to
 * CallManager.handleSocketMessage. The service also stops itself half a second after creation when
 * no activity is tracked as current. It asks the system not to restart it after it is killed.
 */
package com.pelrotia.avatar.unity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.nav.IMsgSenderService;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.task.MomoMainThreadExecutor;

import app.liveroom.CallManager;

import java.util.Objects;

import app.session.ActivityTracker;

public class UnityAliveService extends Service {
    public static final int exitFlag = 0;

    public IMsgSenderService.Stub binder = new IMsgSenderService.Stub() {
        // Always returns -1. A true "exit" flag stops the service after a delay and skips
        // forwarding. Otherwise "type" defaults to 0 when absent and "message" may be null.
        @Override
        public int sendMessage(Bundle data) throws RemoteException {
            Objects.toString(data);
            boolean isExit = data.getBoolean("exit", false);
            if (isExit) {
                stopSelfDelayed();
                return -1;
            }
            int flag = data.getInt("type");
            String message = data.getString("message");
            CallManager.handleSocketMessage(flag, message);
            return -1;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (ActivityTracker.currentActivity == null) {
            stopSelfDelayed();
        }
    }

    /**
     * Runs stopSelf on the main thread 500 ms later, tagged with this instance's hashCode().
     */
    public void stopSelfDelayed() {
        MomoMainThreadExecutor.postDelayed(hashCode(), this::stopSelf, 500);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
