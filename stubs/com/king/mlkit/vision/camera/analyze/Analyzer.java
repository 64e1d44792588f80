/*
 * Stand-in for jenly's MLKit analyzer type (com.king.mlkit.vision.camera.analyze.Analyzer, from
 * com.github.jenly1314.MLKit, served only by JitPack); the app uses only its listener.
 */
package com.king.mlkit.vision.camera.analyze;

public interface Analyzer<T> {

    interface OnAnalyzeListener<T> {
        void onSuccess(T result);

        void onFailure();
    }
}
