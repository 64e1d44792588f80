package callback;

/**
 * A one-method callback that hands a single value to the caller's code.
 */
public interface Callback<T> {

    void onCall(T t);
}
