/*
 * Tracks dialogs, popup windows, ILifeDelegateable objects and handlers through weak references,
 * and tears them all down in one lifeEnd call when the host ends. Callers register with
 * attachToHolder or obtainHandler, may unregister early with dettachFromHolder, and call lifeEnd
 * at the end. The sets hold only WeakObject wrappers, so registering an object here does not keep
 * it alive. Because WeakObject compares live referents by identity, registering the same object
 * twice keeps one entry, and detaching with a fresh wrapper finds the existing one.
 */
package com.talvetra.medialog.lifeholder;


import android.app.Dialog;
import android.os.Handler;
import android.widget.PopupWindow;

import com.talvetra.medialog.util.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 生命周期管理器，可以随宿主生命周期结束而自动清理部件中不再被引用的对象，解决内存泄漏，减少重复判空。
 */
public class LifeHolder {
    public static final String TAG = "LifeHolder";
    /**
     * Activity/Fragmeng中创建后也需要被清理的对象
     */
    public HashSet<WeakObject<Dialog>>           mDialogSet        = new HashSet<>();
    public HashSet<WeakObject<PopupWindow>>      mPopupWindowSet   = new HashSet<>();
    public HashSet<WeakObject<ILifeDelegateable>> mDelegateableSet = new HashSet<>();
    public HashSet<WeakObject<Handler>>          mHandlerSet       = new HashSet<>();

    public void attachToHolder(Dialog dialog) {
        mDialogSet.add(new WeakObject<Dialog>(dialog));
    }

    public void dettachFromHolder(Dialog dialog) {
        mDialogSet.remove(new WeakObject<Dialog>(dialog));
    }

    public void attachToHolder(PopupWindow pop) {
        mPopupWindowSet.add(new WeakObject<PopupWindow>(pop));
    }

    public void dettachFromHolder(PopupWindow pop) {
        mPopupWindowSet.remove(new WeakObject<PopupWindow>(pop));
    }

    public void attachToHolder(ILifeDelegateable delegateable) {
        mDelegateableSet.add(new WeakObject<ILifeDelegateable>(delegateable));
    }

    public void dettachFromHolder(ILifeDelegateable delegateable) {
        mDelegateableSet.remove(new WeakObject<ILifeDelegateable>(delegateable));
    }

    /**
     * Creates the handler on the calling thread's Looper, so this must run on a thread that has
     * one, and registers it so lifeEnd clears its queue.
     */
    public Handler obtainHandler() {
        Handler mHandler = new Handler();
        attachToHolder(mHandler);
        return mHandler;
    }

    /**
     * Registers a handler built elsewhere, for example on a specific Looper, and returns the same
     * instance so the call can be chained.
     */
    public Handler obtainHandler(Handler mHandler) {
        attachToHolder(mHandler);
        return mHandler;
    }

    public void attachToHolder(Handler mHandler) {
        mHandlerSet.add(new WeakObject<Handler>(mHandler));
    }

    public void dettachFromHolder(Handler mHandler) {
        mHandlerSet.remove(new WeakObject<Handler>(mHandler));
    }

    /**
     * Works through the sets in a fixed order: dialogs, popups, delegateables, then handlers. Live
     * entries stay registered after cleanup, so a second call repeats the work on whatever is
     * still alive.
     */
    public void lifeEnd() {
        Logger.d(TAG, "lifeEnd");
        if (this.mDialogSet.size() > 0) {
            // Iterates over a copy because the loop removes entries from the set, and removing
            // from a HashSet while iterating it directly would throw
            // ConcurrentModificationException.
            List<WeakObject<Dialog>> uis = new ArrayList<WeakObject<Dialog>>(this.mDialogSet);
            int count = uis.size();
            while (--count >= 0) {
                WeakObject<Dialog> reference = uis.get(count);
                if (reference.get() == null) {
                    this.mDialogSet.remove(reference);
                    continue;
                } else {
                    // Only dialogs that are showing are dismissed; hidden ones are left as they
                    // are.
                    if (reference.get().isShowing()) {
                        reference.get().dismiss();
                        Logger.d(TAG, new StringBuilder("dismiss Dialog:").append(reference.get()).toString());
                    }
                }
            }
        }

        if (this.mPopupWindowSet.size() > 0) {
            List<WeakObject<PopupWindow>> uis = new ArrayList<WeakObject<PopupWindow>>(this.mPopupWindowSet);
            int count = uis.size();
            while (--count >= 0) {
                WeakObject<PopupWindow> reference = uis.get(count);
                if (reference.get() == null) {
                    this.mPopupWindowSet.remove(reference);
                    continue;
                } else {
                    if (reference.get().isShowing()) {
                        reference.get().dismiss();
                        Logger.d(TAG, new StringBuilder("dismiss PopupWindow:").append(reference.get()).toString());
                    }
                }
            }
        }

        if (this.mDelegateableSet.size() > 0) {
            List<WeakObject<ILifeDelegateable>> uis = new ArrayList<WeakObject<ILifeDelegateable>>(this.mDelegateableSet);
            int count = uis.size();
            while (--count >= 0) {
                WeakObject<ILifeDelegateable> reference = uis.get(count);
                if (reference.get() == null) {
                    this.mDelegateableSet.remove(reference);
                    continue;
                } else {
                    // Each delegate decides what ending means; the log below describes this as
                    // cancelling a request.
                    reference.get().onLifeEnd();
                    Logger.d(TAG, new StringBuilder("cancel Requeset:").append(reference.get()).toString());
                }
            }
        }

        if (this.mHandlerSet.size() > 0) {
            List<WeakObject<Handler>> uis = new ArrayList<WeakObject<Handler>>(this.mHandlerSet);
            int count = uis.size();
            while (--count >= 0) {
                WeakObject<Handler> reference = uis.get(count);
                if (reference.get() == null) {
                    this.mHandlerSet.remove(reference);
                    continue;
                } else {
                    // A null token removes every pending callback and message on this handler,
                    // including ones posted without going through the holder.
                    reference.get().removeCallbacksAndMessages(null);
                    Logger.d(TAG, new StringBuilder("clear Handler:").append(reference.get()).toString());
                }
            }
        }
    }

}
