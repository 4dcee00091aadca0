package app.core.common.callback;

/**
 * Answer of a presenter load, on the main thread: the data, or error() when it could not be read.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    /**
     * No cause is passed, so every failure looks the same here.
     */
    void error();
}
