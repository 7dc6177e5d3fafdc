/*
 * Binds the guide-finger layout, which has no variables. The root view becomes the finger's
 * container and the view with id cashRedTipsTv becomes the tip. A single dirty flag records
 * whether a rebind is pending, and executeBindings only clears it because nothing is bound.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public class LayerGuideFingerAnswerBindingImpl extends LayerGuideFingerAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tip is looked up by id into slot 1. Slot 0 is the root, so the constructor below
        // asks for 2 slots.
        sViewsWithIds.put(R.id.cashRedTipsTv, 1);
    }

    public LayerGuideFingerAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root (the finger's container) and the tip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the looked-up views, slot 0 as guideFingerContainer and slot 1 as cashRedTipsTv.
     * The 0 passed on means no observable fields are watched.
     */
    private LayerGuideFingerAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.guideFingerContainer.setTag(null);
        // Ties this binding to the root view, so looking up a binding on that view finds this one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. hasPendingBindings stays true from here until
                // executeBindings sets the flags back to 0.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starting at all ones makes hasPendingBindings true even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
