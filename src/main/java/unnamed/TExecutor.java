/*
 * Runs tasks on a shared ExecutorService from ThreadPoolHelper, either at once through execute2 or
 * after a delay through postDelayed. Delays are timed by a Handler on a lazily started
 * HandlerThread. Its dispatchMessage hands each due callback to the executor rather than running
 * it on the handler thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public class TExecutor {
    private static final ExecutorService executor = ThreadPoolHelper.getExecutor();
    private static TExecutorHandler handler;

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ensureHandler();
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * The synchronized block stops concurrent first calls from starting two handler threads.
     */
    private static void ensureHandler() {
        synchronized (TExecutor.class) {
            // handler 初始化
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("TExecutorInternal_handlerThread");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                handler = new TExecutorHandler(looper);
            }
        }
    }

    public static void execute2(Runnable runnable) {
        executor.execute(runnable);
    }

    static class TExecutorHandler extends Handler {
        public TExecutorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // A message with no Runnable callback is ignored, since super.dispatchMessage is not
            // called and handleMessage never runs.
            if (msg.getCallback() != null) {
                executor.execute(msg.getCallback());
            }
        }

    }
}
