// Stands in for com.huawei.hmf.tasks.Task of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hmf.tasks;

/**
 * The outcome of a sign-in call. Tasks of this stand-in are complete when made, so a listener runs
 * as soon as it is added.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> ofResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> ofException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
