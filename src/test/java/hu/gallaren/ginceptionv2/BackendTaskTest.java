/*
 * Runs the backend tasks directly, without a screen. Each test builds a task whose ListenerHandler
 * wraps a Recorder, then executes it. The test takes the answers from the Recorder in order of
 * arrival while the main looper runs. The cases cover a parsed login answer, an error from a
 * non-XML reply or a closed port, and how the execute flag picks between cached and server answers
 * for the message list.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import hu.gallaren.ginceptionv2.backend.LoginBackendTask;
import hu.gallaren.ginceptionv2.backend.MessageGetBackendTask;
import hu.gallaren.ginceptionv2.backend.MessageSendBackendTask;
import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.LoginResponse;
import hu.gallaren.ginceptionv2.domain.MessageGetResponse;
import hu.gallaren.ginceptionv2.domain.MessagePostResponse;
import hu.gallaren.mind.domainhandler.backend.BackendTaskListener;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackendTaskTest extends AppTestBase {

    private final Recorder mRecorder = new Recorder();

    @Test
    public void successReachesTheListenerOnTheMainThreadWithTheParsedObject() {
        new LoginBackendTask(7, mRecorder.handler(), RuntimeEnvironment.getApplication(),
                new LoginData(USER, PASSWORD)).execute();

        LoginResponse response = (LoginResponse) mRecorder.await();
        assertEquals("Demo User", response.getUser().getName());
        // The id given to the constructor reaches the listener unchanged.
        assertEquals(List.of(7), mRecorder.mTaskIds);
        // This confirms that the callback was delivered on the main looper's thread.
        assertTrue(mRecorder.mAllOnMainThread);
    }

    @Test
    public void refusedConnectionAndUnparsableAnswerReachOnBackendError() throws Exception {
        int port;
        // A throwaway socket on a free port answers one connection with a valid HTTP 200 and a
        // 7-byte body. "not xml" is exactly 7 bytes, matching the Content-Length, so the error
        // comes from parsing the body and not from the transport.
        try (ServerSocket garbage = new ServerSocket(0)) {
            port = garbage.getLocalPort();
            new Thread(() -> {
                try (Socket socket = garbage.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request's header lines up to the blank line that ends them, so the
                    // reply is sent only after the whole request has arrived.
                    while (!in.readLine().isEmpty()) {
                        // the request
                    }
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\n\r\nnot xml"
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // the test fails on the missing answer
                }
            }).start();
            login("http://127.0.0.1:" + port + "/");
            // The unparsable body must come back through onBackendError.
            assertEquals(Recorder.ERROR, mRecorder.await());
        }
        // the port is closed now
        login("http://127.0.0.1:" + port + "/");
        // Once the try block closes the socket, the same URL refuses connections, which must also
        // end in onBackendError.
        assertEquals(Recorder.ERROR, mRecorder.await());
        assertTrue(mRecorder.mAllOnMainThread);
    }

    private void login(String urlBase) {
        // The URL base is changed for all later tasks, so each call here points the login at the
        // given address.
        DomainHandlerSetup.setUrlBase(urlBase);
        new LoginBackendTask(1, mRecorder.handler(), RuntimeEnvironment.getApplication(),
                new LoginData(USER, PASSWORD)).execute();
    }

    @Test
    public void executeTrueAnswersFromTheCacheAndExecuteFalseFromTheServer() {
        signInToDashboard();
        // execute(false) asks the server, which starts with 4 messages.
        assertEquals(4, messageCount(false));

        // After this send the server holds 5 messages.
        new MessageSendBackendTask(2, mRecorder.handler(), RuntimeEnvironment.getApplication(), "hello").execute();
        assertTrue(((MessagePostResponse) mRecorder.await()).isSuccess());

        // execute(true) still answers 4, the list stored by the server call above.
        assertEquals(4, messageCount(true));
        // a new memory cache: the answer comes from the database
        DomainHandlerSetup.setMemoryCacheSize(10);
        // The database still holds the earlier list of 4, while the server now has 5.
        assertEquals(4, messageCount(true));
        assertEquals(5, messageCount(false));
    }

    /**
     * Executes a message fetch with the given cache flag and returns the size of the next recorded
     * answer. An ERROR answer makes the cast fail.
     */
    private int messageCount(boolean useCache) {
        new MessageGetBackendTask(3, mRecorder.handler(), RuntimeEnvironment.getApplication()).execute(useCache);
        return ((MessageGetResponse) mRecorder.await()).getMessageList().size();
    }

    /**
     * Records the answers of the tasks, an error as ERROR.
     */
    static class Recorder implements BackendTaskListener {

        /**
         * A plain String is used as the marker for an error answer. Tests compare it with
         * assertEquals.
         */
        static final Object ERROR = "error";

        /**
         * The answers form a first-in, first-out queue that await() takes from the front.
         */
        final List<Object> mAnswers = new ArrayList<>();
        final List<Integer> mTaskIds = new ArrayList<>();
        /**
         * Each callback ANDs its thread check into this flag, so a single call off the main thread
         * keeps it false for the rest of the test.
         */
        boolean mAllOnMainThread = true;

        ListenerHandler handler() {
            // Each call builds a new handler, but every handler reports to this same Recorder.
            return new ListenerHandler.Builder().setBackendTaskListener(this).create();
        }

        Object await() {
            // The main looper must run for the task's posted callback to be delivered. waitUntil
            // runs it and fails after ten seconds.
            waitUntil(() -> !mAnswers.isEmpty());
            return mAnswers.remove(0);
        }

        @Override
        public void onBackendError(int taskId) {
            record(taskId, ERROR);
        }

        @Override
        public void onBackendSuccess(int taskId, Object result, Map<String, List<String>> headers) {
            record(taskId, result);
        }

        private void record(int taskId, Object answer) {
            // Looper.isCurrentThread tells whether the callback is running on the main thread at
            // the moment it is recorded.
            mAllOnMainThread &= Looper.getMainLooper().isCurrentThread();
            mTaskIds.add(taskId);
            mAnswers.add(answer);
        }
    }
}
