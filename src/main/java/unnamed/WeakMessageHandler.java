package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that keeps its listener only weakly so that pending messages do not leak it.
 */
public class WeakMessageHandler extends Handler {
    private final WeakReference<MessageListener> holderRef;

    /**
     * The no-argument Handler constructor uses the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public WeakMessageHandler(MessageListener holder){
        holderRef  = new WeakReference<MessageListener>(holder);
    }

    @Override
    public void handleMessage(Message msg){
        // Once the listener has been collected, messages are dropped silently.
        MessageListener holder = holderRef.get();
        if (holder!=null && null != msg){
            holder.handleMsg(msg);
        }
    }

    public static interface MessageListener {
        void handleMsg(Message msg);
    }
}
