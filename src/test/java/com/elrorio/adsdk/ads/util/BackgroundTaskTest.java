/*
 * Checks that BackgroundTask runs doInBackground on a thread other than the test's. The result
 * goes to onPostExecute, or the exception to onException, and either is handed over on the main
 * looper; cancel stops both hand-offs. Every Task appends to the shared delivered list from the
 * main thread, so the list's order is the order of delivery. waitFor idles the main looper until
 * the expected number of entries appears.
 */
package com.elrorio.adsdk.ads.util;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final List<String> delivered = new ArrayList<>();

    /**
     * Answers what the work gives, or throws it, after noting the thread that did the work.
     */
    private class Task extends BackgroundTask {
        private final Object answer;
        private Thread worker;

        Task(Object answer) {
            this.answer = answer;
        }

        @Override
        protected Object doInBackground() throws Exception {
            // Kept so the tests can compare it with the test thread and join it.
            worker = Thread.currentThread();
            // An Exception passed as the answer is thrown instead of returned, which drives the
            // onException path.
            if (answer instanceof Exception) {
                throw (Exception) answer;
            }
            return answer;
        }

        @Override
        protected void onPostExecute(Object result) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            delivered.add("result " + result);
        }

        @Override
        protected void onException(Exception e) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            delivered.add("exception " + e.getMessage());
        }
    }

    @Test
    public void theResultOrTheExceptionIsDeliveredOnTheMainThread() throws Exception {
        Task task = new Task("done");
        task.start();
        waitFor(() -> delivered.size() == 1);
        assertNotSame(Thread.currentThread(), task.worker);

        new Task(new Exception("failed")).start();
        waitFor(() -> delivered.size() == 2);
        assertEquals(List.of("result done", "exception failed"), delivered);
    }

    @Test
    public void nothingIsDeliveredAfterCancel() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        Task task = new Task("late") {
            @Override
            protected Object doInBackground() throws Exception {
                Object result = super.doInBackground();
                finished.countDown();
                return result;
            }
        };
        task.start();
        // Cancel comes straight after start, before the work is awaited, so the result "late" must
        // be dropped even if the work completes.
        task.cancel();
        // Waiting for the work, joining its thread and then idling the main looper lets any
        // delivery the work posted run before the list is checked. Without these steps an empty
        // list would prove nothing.
        finished.await();
        task.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), delivered);
    }
}
