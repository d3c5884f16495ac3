/*
 * Checks the queue order of the two pools that ExecutorFactory builds. With every worker blocked,
 * later tasks can only wait in the queue. The order in which a single freed worker drains them
 * shows whether the pool is LIFO or FIFO.
 */
package com.tortazo.basetools.imageloader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorFactoryTest {

    @Test
    public void waitingTasksRunNewestFirstInTheLifoPoolAndInOrderInTheFifoPool() throws Exception {
        assertEquals(Arrays.asList(4, 3, 2, 1), orderOfWaitingTasks(ExecutorFactory.newLIFOThreadPool()));
        assertEquals(Arrays.asList(1, 2, 3, 4), orderOfWaitingTasks(ExecutorFactory.newFIFOThreadPool()));
    }

    /**
     * Keeps the three core threads busy while four tasks wait, then frees one thread alone, so that
     * the waiting tasks run one after another.
     */
    private static List<Integer> orderOfWaitingTasks(ExecutorService pool) throws Exception {
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch rest = new CountDownLatch(1);
        // started waits until all three blockers hold a thread, so the next four tasks can only
        // queue.
        final CountDownLatch started = new CountDownLatch(3);
        final CountDownLatch done = new CountDownLatch(4);
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        for (int i = 0; i < 3; i++) {
            // Only the first blocker has its own gate, so releasing it frees exactly one thread,
            // which then runs the queued tasks one at a time.
            final CountDownLatch gate = i == 0 ? first : rest;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    started.countDown();
                    await(gate);
                }
            });
        }
        // Bounded waits keep a stuck pool from hanging the test; a timeout shows up as a wrong
        // order.
        started.await(5, TimeUnit.SECONDS);
        for (int i = 1; i <= 4; i++) {
            final int task = i;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    order.add(task);
                    done.countDown();
                }
            });
        }
        first.countDown();
        done.await(5, TimeUnit.SECONDS);
        // The other two blockers are released only after the order is recorded, and then the pool
        // is shut down.
        rest.countDown();
        pool.shutdown();
        return order;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
