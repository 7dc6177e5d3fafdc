/*
 * Concrete binding for the withdraw dialog that routes three view clicks to a WithdrawController.
 * The constructor maps nine views into an array, hands them to the base class and clears their
 * tags. It then creates three ClickHandler objects, each with a source id, and calls invalidateAll
 * to schedule the first bind. executeBindings attaches those handlers once, when bit 0x2 is set.
 * Each click lands in _internalCallbackOnClick, which reads mListener at that moment, so replacing
 * the listener needs no rebinding. Dirty flags are only read or written inside synchronized(this).
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.BR;

import unnamed.ClickHandler;

public class DialogHomeRtaWithdrawBindingImpl extends DialogHomeRtaWithdrawBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives views that have an id but no binding expression their slot in the array that
        // mapBindings fills, from iv_out_bg at 4 to adHintTv at 8. Slots 0 to 3 hold the root and
        // the views that get click listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_out_bg, 4);
        sViewsWithIds.put(R.id.gl_one, 5);
        sViewsWithIds.put(R.id.cl_btn, 6);
        sViewsWithIds.put(R.id.v_line_one, 7);
        sViewsWithIds.put(R.id.adHintTv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogHomeRtaWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogHomeRtaWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[7]
            );
        // The binding tags used to find these views are cleared once the views are captured.
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.actionTv.setTag(null);
        // Tags the root with this binding so later lookups on the root view resolve to this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickHandler(this, 3);
        mCallback3 = new unnamed.ClickHandler(this, 1);
        mCallback2 = new unnamed.ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value. Bit 0x2 is the
                // only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.garrilix.walk.dialog.HomeRtaWithdrawDialog.WithdrawController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.garrilix.walk.dialog.HomeRtaWithdrawDialog.WithdrawController listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x1 is set here, but executeBindings only tests 0x2, so a new listener triggers
            // a pass that changes no view. The handlers pick up the new value on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during binding leaves
        // its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three handlers are attached only after invalidateAll, which happens once from the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivClose.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.actionTv.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping actionTv fires id 1 and calls onWithdrawClick. Tapping mboundView2
        // fires id 2 and tapping ivClose fires id 3, and both call onCloseClick. Any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.WithdrawController listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                // With no listener set, the click is dropped.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onWithdrawClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.WithdrawController listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onCloseClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.WithdrawController listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onCloseClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
