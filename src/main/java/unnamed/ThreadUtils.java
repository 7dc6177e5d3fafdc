/*
 * Shares one fixed thread pool and one main-thread Handler for background work, Callable
 * submission and posting to the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * The pool has at least five threads: 4 cores give 5 threads, and 8 cores give 8.
	 */
	private static final int POOL_SIZE = Math.max(CPU_COUNT, 5);
	/**
	 * Core and maximum sizes match, so the pool never grows. Once 128 tasks are queued and every
	 * thread is busy, execute throws RejectedExecutionException under the default policy.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(128));
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The runnable reaches the main thread only after a pool thread runs the posting task, so it
	 * waits behind any queued background work.
	 */
	public static void postToMain(final Runnable runnable) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (mainHandler != null) {
					mainHandler.post(runnable);
				}
			}
		});
	}

	public static <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}

	public static void runInBackground(final Runnable runnable) {
		if (executor != null) {
			executor.execute(runnable);
		}
	}

	public static void runOnUiThread(Runnable runnable) {
		// 在主线程中调用runOnUiThread，runnable会立刻执行
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else if (mainHandler != null) {
			mainHandler.post(runnable);
		}
	}
}
