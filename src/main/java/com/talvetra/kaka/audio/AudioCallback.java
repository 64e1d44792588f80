/*
 * All three methods name the file by its path, unlike the recorder's listener, which passes a
 * File.
 */
package com.talvetra.kaka.audio;

/**
 * Told of the recorder's events when no state listener is set: a counted event code, each piece
 * of encoded audio of a file, and the file's end.
 */
public interface AudioCallback {

    void callback(int count);

    void onRealData(String filePath, byte[] data);

    void onRealStop(String filePath);
}
