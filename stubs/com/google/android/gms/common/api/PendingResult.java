// Stand-in for Google Play services (com.google.android.gms.common.api); the result is known at once.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    /** Returns the result; never blocks. */
    public R await() {
        return mResult;
    }

    /** Hands the result to the callback on the main Looper. */
    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(mResult);
            }
        });
    }
}
