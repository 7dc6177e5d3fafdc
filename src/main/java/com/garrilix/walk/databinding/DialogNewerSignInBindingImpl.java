/*
 * Concrete binding for the sign-in dialog. It drives two views from signInMode and forwards two
 * clicks to an ActionListener. The constructor maps nineteen views, clears their tags, creates
 * handlers with source ids 1 and 2, and calls invalidateAll. Each setter ORs in a dirty bit and
 * requests a rebind. executeBindings then snapshots the flags and applies only what the set bits
 * select. Bit 0x1 or 0x4 refreshes the mode-dependent label and drawable, while 0x4 alone attaches
 * the click handlers. Click callbacks read mListener at click time.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.BR;

import unnamed.ClickHandler;

public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps id-only views to slots 5 through 18. Slots 0 to 4 hold the root, closeIv at 1,
        // container at 2, the text view with the bound drawable at 3 and videoLabel at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.rl_title, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_subscript, 8);
        sViewsWithIds.put(R.id.tv_superscript, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.rv_sign_in, 11);
        sViewsWithIds.put(R.id.v_line_two, 12);
        sViewsWithIds.put(R.id.v_line_three, 13);
        sViewsWithIds.put(R.id.clickGetGoldShouZhiTv, 14);
        sViewsWithIds.put(R.id.tv_signin_alert, 15);
        sViewsWithIds.put(R.id.sts_switch_alert, 16);
        sViewsWithIds.put(R.id.tv_alert_word, 17);
        sViewsWithIds.put(R.id.fl_ad_container, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, indices 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.garrilix.common.widget.SmallTrackSwitch) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            );
        this.videoLabel.setTag(null);
        this.container.setTag(null);
        this.closeIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new unnamed.ClickHandler(this, 2);
        mCallback1 = new unnamed.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask 0x5 tested in executeBindings includes 0x4. The first bind therefore
                // also applies the mode views: with mSignInMode still null it treats the mode as
                // 0, giving a GONE label and a transparent drawable.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (BR.signInMode == variableId) {
            setSignInMode((Integer) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.garrilix.walk.dialog.NewerSignInDialog.ActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignInMode(@Nullable Integer signInMode) {
        this.mSignInMode = signInMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.signInMode);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.garrilix.walk.dialog.NewerSignInDialog.ActionListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // No mask in executeBindings (0x5 and 0x4) contains 0x2, so changing the listener
            // alone alters no view.
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // signInModeInt1 ? @drawable/icon_signin_video : @drawable/bg_transparent
        android.graphics.drawable.Drawable signInModeInt1DrawableIconSigninVideoDrawableBgTransparent = null;
        // localize variables for thread safety
        // signInMode
        java.lang.Integer signInMode = mSignInMode;
        // signInModeInt1 ? View.VISIBLE : View.GONE
        int signInModeInt1ViewVISIBLEViewGONE = 0;

        // 0x5 is the mode bit 0x1 plus the full-invalidation bit 0x4, so this block runs after a
        // mode change or after invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(signInMode) == 1
                boolean signInModeInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(signInMode)) == (1);
            if((dirtyFlags & 0x5L) != 0) {
                if(signInModeInt1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read signInModeInt1 ? @drawable/icon_signin_video : @drawable/bg_transparent
                signInModeInt1DrawableIconSigninVideoDrawableBgTransparent = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), signInModeInt1 ? R.drawable.icon_signin_video : R.drawable.bg_transparent);
                // read signInModeInt1 ? View.VISIBLE : View.GONE
                signInModeInt1ViewVISIBLEViewGONE = ((signInModeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.videoLabel.setVisibility(signInModeInt1ViewVISIBLEViewGONE);
            // Sets the start compound drawable of mboundView3, so the icon sits before its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView3, signInModeInt1DrawableIconSigninVideoDrawableBgTransparent);
        }
        // The handlers are attached only on full invalidation, so setListener never re-attaches
        // them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback2);
            this.closeIv.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Handler on closeIv.
            case 1: {
                // localize variables for thread safety
                // listener
                com.garrilix.walk.dialog.NewerSignInDialog.ActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                // A null listener means the click is ignored.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onCloseClick();
                }
                break;
            }
            // Handler on container.
            case 2: {
                // localize variables for thread safety
                // listener
                com.garrilix.walk.dialog.NewerSignInDialog.ActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onContainerClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signInMode
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of signInMode == 1
    flag mapping end*/
}
