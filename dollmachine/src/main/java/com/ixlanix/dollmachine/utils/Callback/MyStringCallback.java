package com.ixlanix.dollmachine.utils.Callback;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The callback every request of the app takes: the answer as text, on the main thread.
 */
public abstract class MyStringCallback extends StringCallback {
}
