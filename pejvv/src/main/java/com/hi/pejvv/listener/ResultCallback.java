/*
 * Generic callback with start, typed-success and completion hooks.
 */
package com.hi.pejvv.listener;

public interface ResultCallback<T> {
    public void onStart();

    public void onSuccess(T t);

    public void onComplete();
}
