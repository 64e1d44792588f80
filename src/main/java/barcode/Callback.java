/*
 * Declares a single no-argument completion hook, onFinish.
 */
package barcode;

public interface Callback {

    void onFinish();
}
