/*
 * Lets an AsyncTask run on one of three thread pools from MoliveThreadUtils, chosen by ThreadType,
 * instead of the default executor.
 */
package com.talvetra.medialog.thread;

import android.os.AsyncTask;

public abstract class MoliveAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * AsyncTask 默认是SerialExecutor线程安全，所有task会放到一个队列串行执行。
     */
    public void executeHigh(Params... params) {
        execute(ThreadType.High, params);
    }

    public void executeNormal(Params... params) {
        execute(ThreadType.Normal, params);
    }

    public void executeLow(Params... params) {
        execute(ThreadType.Low, params);
    }

    /**
     * Priority_Low matches no case and falls through to default, so the task is never started. As
     * with any AsyncTask, starting the same instance a second time throws IllegalStateException.
     */
    public void execute(ThreadType type, Params... params) {
        switch (type) {
            case High:
                executeOnExecutor(MoliveThreadUtils.sHighThreadPool, params);
                break;
            case Normal:
                executeOnExecutor(MoliveThreadUtils.sNormalThreadPool, params);
                break;
            case Low:
                executeOnExecutor(MoliveThreadUtils.sLowThreadPool, params);
                break;
            default:
                break;
        }
    }
}
