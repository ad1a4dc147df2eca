package com.elrorio.adsdk.ads.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a thread of its own and delivers its result, or the exception it threw,
 * on the main thread. Once cancel() is called nothing more is delivered.
 */
public abstract class BackgroundTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because cancel() may run on any thread while the main thread reads the flag.
     */
    private volatile boolean cancelled;

    protected abstract Object doInBackground() throws Exception;

    protected abstract void onPostExecute(Object result);

    protected abstract void onException(Exception e);

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(doInBackground(), null);
                } catch (Exception e) {
                    // Only Exception is caught; an Error ends the thread and nothing is delivered.
                    deliver(null, e);
                }
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void deliver(final Object result, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at delivery on the main thread, so a cancel after the post still
                // suppresses the callback. The background work itself is not interrupted.
                if (cancelled) {
                    return;
                }
                if (error != null) {
                    onException(error);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
