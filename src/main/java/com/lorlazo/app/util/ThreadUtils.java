package com.lorlazo.app.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static class MainRunMonitor {
        boolean runComplete = false;
    }

    /**
     * Runs a Runnable on the main thread.  If the current thread is the main thread, the runnable
     * is run immediately and then this method returns; otherwise, the runnable is posted to the
     * main thread's message queue for execution.
     */
    public static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * Runs a Runnable on the main thread, after a specified delay.
     */
    public static void runOnMainDelayed(Runnable runnable, long delay) {
        // This always posts, even when called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delay);
    }

    /**
     * Runs a Runnable on the main thread and blocks until it's been executed.
     *
     * Often, we can of course get away without waiting for a runnable to finish, so use the
     * "runOnMain" method (no "blocking") in that case, which is non-blocking.  However, sometimes
     * you might have to run some code on the main thread and wait for the result, such as when
     * performing database look-ups in Cursor objects.
     * <p>
     * If the current thread is the main thread, the runnable is run immediately and then this
     * method returns; otherwise, the runnable is posted to the main thread's message queue for
     * execution.
     * <p>
     * NOTE: do not use this method if the calling thread also implements synchronization
     * (and the code being run on the main thread also uses this same synchronization), since this
     * is a recipe for a deadlock situation.
     * <p>
     * In other words, a scenario where a thread locks on an object, and then calls this method
     * would be problematic if the code being run on the main thread also synchronizes on that
     * same object!  The reason for this is the call to this method will lock the calling thread
     * until the main thread's Runnable has finished executing, meanwhile the main thread will
     * also be locked waiting on the synchronized object held by the other thread.
     *
     * @param runnable the code to run on the main thread
     */
    public static void blockingRunOnMain(Runnable runnable) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            final MainRunMonitor monitor = new MainRunMonitor();
            Handler handler = new Handler(Looper.getMainLooper());
            // The main looper runs posts in order, so the completion marker can only run after the
            // runnable has finished.
            handler.post(runnable);
            handler.post(() -> {
                synchronized (monitor) {
                    monitor.runComplete = true;
                    monitor.notify();
                }
            });

            boolean interrupted = false;
            try {
                synchronized (monitor) {
                    // The loop guards against spurious wakeups and against a wait that ends before
                    // the flag is set.
                    while (!monitor.runComplete) {
                        try {
                            monitor.wait();
                        } catch (InterruptedException e) {
                            // An interrupt does not stop the wait, because the caller must not
                            // return before the runnable has run. The flag is restored after the
                            // wait.
                            interrupted = true;
                        }
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
