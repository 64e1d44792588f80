/*
 * This engine owns a camera previewer whose listener forwards face features into the script
 * bridge. It also loads the app script into a render engine once every model resource of the
 * current user is cached. Session state lives in atomic flags and references. stopSession clears
 * the start time, the load flag and the capture flag, and stops the shared capture manager under
 * the lock. Only after that does it release the previewer, outside the lock.
 */
package app.engine.script;

import util.ThreadGate;

import app.session.ActivityTracker;
import app.session.AudioStorage;

import com.mm.mmutil.MD5Utils;
import com.mm.rifle.Rifle;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.dorviria.xeengine.script.ScriptBridge;
import com.pelrotia.mediarecoder.CapturingManager;

import face.CameraPreviewer;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import base.BaseEngine;

import ui.items.OfflineResourceManager;

public final class ScriptSessionEngine extends BaseEngine {
    /**
     * The field is static, so one capturing manager is shared by every engine instance, and
     * stopSession on any instance stops it.
     */
    public static final CapturingManager captureManager = new CapturingManager();
    /**
     * Guards the flag resets and the capture stop in stopSession, so they happen together.
     */
    public final Object lock = new Object();
    public final ThreadGate loader = new ThreadGate();
    public final CameraPreviewer dispatcher;
    public final AtomicBoolean scriptLoaded = new AtomicBoolean(false);
    public final AtomicBoolean capturing = new AtomicBoolean(false);
    public final AtomicReference<String> lastCapturePath = new AtomicReference<>();
    public final AtomicReference<String> lastSource = new AtomicReference<>();
    public final AtomicLong startTime = new AtomicLong(0);
    public ILightningRender lightningRender;
    public ScriptBridge scriptBridge;

    public final void stopSession() {
        this.startTime.set(0);
        System.currentTimeMillis();
        synchronized (this.lock) {
            System.currentTimeMillis();
            this.scriptLoaded.set(false);
            this.capturing.set(false);
            captureManager.stopCapturing();
        }
        System.currentTimeMillis();
        // The previewer is released only after capturing has been stopped, and outside the lock.
        this.dispatcher.release();
        System.currentTimeMillis();
    }

    public ScriptSessionEngine() {
        CameraPreviewer cameraPreviewer = new CameraPreviewer();
        this.dispatcher = cameraPreviewer;
        // The forwarder holds this engine and reads scriptBridge on every frame, so the bridge can
        // be assigned after construction.
        cameraPreviewer.listener = new FaceFeatureForwarder(this);
    }

    /**
     * Does nothing unless there is a current user with a model list and OfflineResourceManager
     * reports that user as fully cached. lightningRender must already be assigned.
     */
    public final void loadAppScript() {
        if (ActivityTracker.currentUser != null && ActivityTracker.currentUser.androidAllModel != null) {
            OfflineResourceManager instance = OfflineResourceManager.INSTANCE;
            if (OfflineResourceManager.isFullyCached(ActivityTracker.currentUser)) {
                try {
                    Iterator it = ActivityTracker.currentUser.androidAllModel.iterator();
                    while (it.hasNext()) {
                        // Each model entry is hashed with MD5 to locate its local resource file.
                        // Entries whose file is missing are skipped instead of failing the load.
                        File resourceFile = AudioStorage.getResourceFile(MD5Utils.getMD5((String) it.next()));
                        if (resourceFile.exists()) {
                            this.lightningRender.addLibraryPath(resourceFile.getAbsolutePath());
                        }
                    }
                    if (this.lightningRender.getScriptEngine() != null) {
                        // Runs only after every existing resource path has been registered, and
                        // only when the render exposes a script engine.
                        this.lightningRender.getScriptEngine().executeScriptFile("app");
                    }
                } catch (Exception e) {
                    // Any exception from lookup, path registration or execution, including a null
                    // render, is reported through Rifle. Paths already added stay added.
                    Rifle.reportException(e);
                }
            }
        }
    }
}
