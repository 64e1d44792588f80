/*
 * One public atomic field carries the saved path between threads; it reads null until something
 * sets it.
 */
package app.photo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Saves a photo off the main thread (TaskRunnable kind 19) and keeps the path of the file last
 * saved, readable from any thread.
 */
public class PhotoSaver {
    public final AtomicReference<String> savedPath = new AtomicReference<>();
}
