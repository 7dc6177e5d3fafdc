package com.bytedance.msdk.adapter.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the bytedance msdk WeakHandler, an ad SDK utility that is not served: a Handler on
 * the main looper that passes each message to an {@link IHandler} it holds only weakly, so a
 * pending message does not keep its owner (a service or activity) alive. Posting, sending and
 * removing are the Handler's own.
 */
public class WeakHandler extends Handler {

    /** Receives the messages sent through a WeakHandler. */
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> target;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = target.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
