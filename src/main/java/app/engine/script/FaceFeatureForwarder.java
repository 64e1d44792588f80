/*
 * Each camera frame in which a face was detected is turned into a message built from the frame and
 * the current user id, and that message is passed to the engine's script bridge as
 * ClientHandler.onMessage.
 */
package app.engine.script;

import app.session.ActivityTracker;

import com.dorviria.xeengine.script.ScriptBridge;
import com.pelrotia.avatar.unity.UnityMessenger;

import face.CameraPreviewer;
import face.FaceFrameResult;

public final class FaceFeatureForwarder implements CameraPreviewer.FrameListener {
    public final ScriptSessionEngine engine;

    public FaceFeatureForwarder(ScriptSessionEngine scriptSessionEngine) {
        this.engine = scriptSessionEngine;
    }

    @Override
    public final void onFrame(FaceFrameResult faceFrameResult) {
        ScriptSessionEngine scriptSessionEngine = this.engine;
        if (faceFrameResult.faceDetected) {
            String sendFaceFeatureMessage = UnityMessenger.getSendFaceFeatureMessage(faceFrameResult, ActivityTracker.getUserId());
            ScriptBridge scriptBridge = scriptSessionEngine.scriptBridge;
            // The message is built whether or not the bridge is set. Frames that arrive before the
            // bridge is assigned are dropped.
            if (scriptBridge != null) {
                scriptBridge.call("ClientHandler", "onMessage", sendFaceFeatureMessage);
            }
        }
    }
}
