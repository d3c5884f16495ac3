/*
 * Runs OkHttpManager against a local MockWebServer. Each request() call queues one canned response
 * and targets the server root, so every call uses up exactly one response, in order. Results from
 * executeAsyn go through Recorder, which notes the value and whether it arrived on the main
 * thread.
 */
package com.tortazo.basetools.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    /**
     * Public class and fields, so the JSON parser can fill it.
     */
    public static class Bean {
        public String name;
        public int count;
    }

    /** Records what reaches it, and on which thread. */
    static class Recorder<T> implements ResultCallback<T> {
        /**
         * Holds either a value or the Exception, so await sees null only while nothing has
         * arrived.
         */
        Object result;
        boolean onMain;

        @Override
        public void onError(Call call, Exception e) {
            record(e);
        }

        @Override
        public void onResponse(Call call, T obj) {
            record(obj);
        }

        private void record(Object value) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result = value;
        }

        Object await() throws InterruptedException {
            // Polls for about 5 s, idling the main looper each turn. await then fails unless the
            // value was recorded on the main thread.
            for (int i = 0; i < 500 && result == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(onMain);
            return result;
        }
    }

    /**
     * Adds StringCallback so that the executeAsyn overload without a class argument accepts it.
     */
    static class StringRecorder extends Recorder<String> implements StringCallback {
    }

    private final MockWebServer server = new MockWebServer();
    private final OkHttpManager manager = OkHttpManager.getManager();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private Request request(String body, int code) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        return new Request.Builder().url(server.url("/")).build();
    }

    @Test
    public void executeAndEnqueue() throws Exception {
        // execute blocks and returns the Response itself.
        assertEquals("blocking", manager.execute(request("blocking", 200)).body().string());

        final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // enqueue takes a plain OkHttp Callback, which runs on OkHttp's own thread, so the body is
        // handed over through a queue.
        manager.enqueue(request("queued", 200), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                bodies.add(response.body().string());
            }
        });
        assertEquals("queued", bodies.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void asyncResultsReachTheMainThread() throws Exception {
        StringRecorder text = new StringRecorder();
        manager.executeAsyn(request("plain", 200), text);
        assertEquals("plain", text.await());

        Recorder<Bean> bean = new Recorder<>();
        manager.executeAsyn(request("{\"name\":\"n\",\"count\":3}", 200), Bean.class, bean);
        Bean parsed = (Bean) bean.await();
        assertEquals("n", parsed.name);
        assertEquals(3, parsed.count);

        Recorder<String> raw = new Recorder<>();
        // Asking for String.class gives back the raw body, not a parsed object.
        manager.executeAsyn(request("{\"name\":\"n\"}", 200), String.class, raw);
        assertEquals("{\"name\":\"n\"}", raw.await());
    }

    @Test
    public void anErrorStatusIsAResponseAndARefusedConnectionOrAnUnparsedBodyAnError() throws Exception {
        StringRecorder text = new StringRecorder();
        // A 500 status still counts as a response, and its body is passed on. Only parsing that
        // body as a Bean fails.
        manager.executeAsyn(request("failed", 500), text);
        assertEquals("failed", text.await());
        Recorder<Bean> unparsed = new Recorder<>();
        manager.executeAsyn(request("<html>failed</html>", 500), Bean.class, unparsed);
        assertTrue(unparsed.await() instanceof JSONException);

        Request refused = request("", 200);
        // Shutting the server down after the request is built makes the connection fail. Both
        // overloads report this as an IOException.
        server.shutdown();
        StringRecorder error = new StringRecorder();
        manager.executeAsyn(refused, error);
        assertTrue(error.await() instanceof IOException);
        Recorder<Bean> beanError = new Recorder<>();
        manager.executeAsyn(refused, Bean.class, beanError);
        assertTrue(beanError.await() instanceof IOException);
    }
}
