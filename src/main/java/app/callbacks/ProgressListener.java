/*
 * Single-method callback receiving a progress value as a long.
 */
package app.callbacks;

public interface ProgressListener {
    void onProgress(long progress);
}
