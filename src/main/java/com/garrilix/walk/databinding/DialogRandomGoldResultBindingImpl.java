/*
 * Binds the random gold result dialog's views into fourteen slots and attaches the included guide
 * finger layout as a child binding. The layout has no variables or expressions. A rebind therefore
 * only clears this binding's dirty flags and runs the child's pending bindings. Invalidation,
 * pending checks and the lifecycle owner are all passed on to the child.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public class DialogRandomGoldResultBindingImpl extends DialogRandomGoldResultBinding {

    /**
     * The root, slot 0, holds one include, layer_guide_finger_answer, whose binding goes in slot
     * 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id and the slots 1 to 11 they fill; the constructor casts them into
     * the base class fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"layer_guide_finger_answer"},
            new int[] {13},
            new int[] {R.layout.layer_guide_finger_answer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.goldTv, 2);
        sViewsWithIds.put(R.id.tagLay, 3);
        sViewsWithIds.put(R.id.tagTv, 4);
        sViewsWithIds.put(R.id.userMoneyTv, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.progressIndexView, 7);
        sViewsWithIds.put(R.id.doubleBtnLay, 8);
        sViewsWithIds.put(R.id.doubleBtnIv, 9);
        sViewsWithIds.put(R.id.ivDouble, 10);
        sViewsWithIds.put(R.id.fl_ad_container, 11);
    }

    public DialogRandomGoldResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root, the views with ids and the included guide finger (slot 13).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogRandomGoldResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local fields, used for the child binding (flag 0 below); the null
        // arguments are fields that get no view here.
        super(bindingComponent, root, 1
            , null
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , null
            , (android.widget.TextView) bindings[2]
            , (com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , null
            , (com.garrilix.common.widget.bar.StripeProgressBar) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , null
            , null
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Links the child to this binding so its rebind requests go through this one.
        setContainedBinding(this.guideFingerLay);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later lookup from the root can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 marks a full rebind as pending. The child is invalidated too, so
                // hasPendingBindings stays true until both have bound.
                mDirtyFlags = 0x2L;
        }
        guideFingerLay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (guideFingerLay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        guideFingerLay.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings as part of this one's, keeping both in step.
        executeBindingsOn(guideFingerLay);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideFingerLay
        flag 1 (0x2L): null
    flag mapping end*/
}
