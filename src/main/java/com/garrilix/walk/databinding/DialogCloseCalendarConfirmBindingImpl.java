/*
 * Concrete binding for the close-calendar confirmation dialog. It maps the views and creates three
 * click callbacks numbered 1 to 3. The first binding pass attaches them to the top image view and
 * the two buttons. Each click comes back to _internalCallbackOnClick with its number and goes to
 * the current mHandler. The handler is read when the click happens, so it can be set or replaced
 * after binding. Dirty flag 0x1 marks a handler change and 0x2 marks a full invalidation.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

/**
 * Implementing the listener interface lets each callback call back into _internalCallbackOnClick
 * with its own source id.
 */
public class DialogCloseCalendarConfirmBindingImpl extends DialogCloseCalendarConfirmBinding implements unnamed.ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two unbound text views get ids here; slots 1 to 3 are the click-bound views,
        // placed by mapBindings from the layout's binding tags.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogCloseCalendarConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the three clickable views at 1 to 3, and the two text views at
        // 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogCloseCalendarConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.garrilix.common.widget.StrokeTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is an image view with no public field; it still gets the onCancel click.
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new unnamed.ClickHandler(this, 3);
        mCallback1 = new unnamed.ClickHandler(this, 1);
        mCallback2 = new unnamed.ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit and replaces any pending handler bit; the
                // pass that follows still attaches every listener.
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
        if (BR.handler == variableId) {
            // Unknown variable ids leave variableSet false so the caller can tell the variable was
            // not accepted.
            setHandler((com.garrilix.walk.dialog.CloseCalendarConfirmDialog.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable CloseCalendarConfirmDialog.ClickHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // The handler bit is ORed in so a pending full invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a pass after invalidateAll; setHandler alone does not
        // reattach them, because the callbacks read mHandler at click time.
        if ((dirtyFlags & 0x2L) != 0) {
                this.mboundView1.setOnClickListener(mCallback1);
                this.rightButton.setOnClickListener(mCallback3);
                this.leftButton.setOnClickListener(mCallback2);
        }
    }

    // routes the click callbacks by their source id to the handler
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same handler if another
                // thread replaces it.
                CloseCalendarConfirmDialog.ClickHandler clickHandler = mHandler;
                if (clickHandler != null) {
                    // Slot 1 here and slot 3 (rightButton) both cancel; only slot 2, leftButton,
                    // confirms. For example, a tap on rightButton arrives as source 3 and calls
                    // onCancel.
                    clickHandler.onCancel();
                }
                break;
            }
            case 2: {
                CloseCalendarConfirmDialog.ClickHandler clickHandler = mHandler;
                if (clickHandler != null) {
                    clickHandler.onConfirm();
                }
                break;
            }
            case 3: {
                CloseCalendarConfirmDialog.ClickHandler clickHandler = mHandler;
                if (clickHandler != null) {
                    clickHandler.onCancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
