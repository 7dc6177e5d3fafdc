package unnamed;

import android.view.View;

/**
 * The data-binding click listener: a click on a bound view is handed back to its binding with the
 * id the binding gave it.
 */
public final class ClickHandler implements View.OnClickListener {

    private final Listener mListener;
    private final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
