/*
 * Stand-in for Huawei Mobile Services (HMS), which isn't served and has no service on this host:
 * the task type of the HMS location calls the app makes. A task is done when made, with a result
 * or a failure, and calls each listener added for that outcome at once.
 */
package com.huawei.hmf.tasks;

import java.util.function.Consumer;

public final class Task<T> {
    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception failure) {
        return new Task<>(null, failure);
    }

    public Task<T> addOnSuccessListener(Consumer<T> listener) {
        if (failure == null) listener.accept(result);
        return this;
    }

    public Task<T> addOnFailureListener(Consumer<Exception> listener) {
        if (failure != null) listener.accept(failure);
        return this;
    }
}
