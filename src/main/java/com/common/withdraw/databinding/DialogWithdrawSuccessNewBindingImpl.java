/*
 * Builds the success-dialog binding from an inflated root. mapBindings walks the view tree once
 * and fills a seven-slot array by sViewsWithIds. The private constructor hands slots 1 to 6 to the
 * parent's fields, keeps slot 0 (the FrameLayout root) and marks the binding dirty. The layout
 * binds no expressions, so the dirty flags only record whether a rebind is pending.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

public class DialogWithdrawSuccessNewBindingImpl extends DialogWithdrawSuccessNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        // Example: R.id.tv_money goes to slot 3, which the constructor casts to TextView for
        // tvMoney; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.tv_pay_type, 4);
        sViewsWithIds.put(R.id.tv_subtitle, 5);
        sViewsWithIds.put(R.id.btn_detail, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogWithdrawSuccessNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the six id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogWithdrawSuccessNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag string; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run here, so the 0x1 set by invalidateAll replaces the
        // all-ones start value and requests the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings clears under the same lock.
        synchronized(this) {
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
        // The layout declares no variables.
        return false;
    }

    /**
     * Nothing is observed (the local field count is 0), so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound: the dialog fills the views itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
