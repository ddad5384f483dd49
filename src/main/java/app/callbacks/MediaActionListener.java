/*
 * Callback for reporting an event result and requesting a named file share.
 */
package app.callbacks;

public interface MediaActionListener {
    void onResult(String event, String message);

    void shareFile(String name, String path);
}
