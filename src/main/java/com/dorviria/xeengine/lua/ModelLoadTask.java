/*
 * Packs one of two deferred actions into a Runnable whose four untyped arguments mean different
 * things per mode. Mode 0 forwards three strings to a LuaScriptBridge; any other mode bumps a
 * shared load counter, records it under the user's id, then starts loading all of that user's
 * models. Callers must pass the types each mode casts to, or run throws ClassCastException.
 */
package com.dorviria.xeengine.lua;

import com.pelrotia.avatar.unity.AvatarUser3DResourceManager;
import com.pelrotia.framework.domain.User;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ModelLoadTask implements Runnable {
    public final int mode;
    public final Object arg3;
    public final Object arg2;
    public final Object arg1;
    public final Object arg0;

    public ModelLoadTask(Object arg0, Object arg1, Object arg2, Object arg3, int mode) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((LuaScriptBridge) this.arg0).invokeBridge((String) this.arg1, (String) this.arg2, (String) this.arg3);
                return;
            default:
                Ref.IntRef loadModelCount = (Ref.IntRef) this.arg0;
                User user = (User) this.arg1;
                AvatarUser3DResourceManager.LoadListener loadListener = (AvatarUser3DResourceManager.LoadListener) this.arg2;
                AvatarUser3DResourceManager.ProgressListener progressListener = (AvatarUser3DResourceManager.ProgressListener) this.arg3;
                // These checks come before the counter changes, so a null counter, user or load
                // listener throws with no side effects; the progress listener is passed on
                // unchecked.
                Intrinsics.checkNotNullParameter(loadModelCount, "$loadModelCount");
                Intrinsics.checkNotNullParameter(user, "$data");
                Intrinsics.checkNotNullParameter(loadListener, "$listener");
                // The counter holder is shared, so other holders see the increment; from 2 it
                // becomes 3, and 3 is stored under this user's id.
                loadModelCount.element++;
                String id = user.id;
                Intrinsics.checkNotNullExpressionValue(id, "data.id");
                AvatarUser3DResourceManager.INSTANCE.getLoadModelCountMap().put(id, Integer.valueOf(loadModelCount.element));
                AvatarUser3DResourceManager.INSTANCE.loadUserAllModel(user, loadListener, progressListener);
                return;
        }
    }
}
