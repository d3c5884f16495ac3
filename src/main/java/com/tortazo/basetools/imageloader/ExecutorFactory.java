/*
 * Builds pools with three core threads, five maximum threads and a 60 s idle timeout; the two
 * differ only in their work queue.
 */
package com.tortazo.basetools.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    public static ExecutorService newLIFOThreadPool() {
        return new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingStack<Runnable>());
    }

    public static ExecutorService newFIFOThreadPool() {
        // An unbounded LinkedBlockingQueue never refuses a task, so this pool never grows past
        // three threads.
        return new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

}
