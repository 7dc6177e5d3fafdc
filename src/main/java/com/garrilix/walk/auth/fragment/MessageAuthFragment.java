/*
 * Dialog fragment for signing in with a phone number and a texted code. The view wires two buttons
 * to a PhoneAuthPresenter that is given the host activity and this fragment. The remaining public
 * methods show toasts and at most one loading dialog at a time.
 */
package com.garrilix.walk.auth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.walk.R;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.view.LoadingDialog;

import unnamed.PhoneAuthPresenter;

/**
 * The phone sign-in by text message: the phone number, "get code" (the server texts a code), the code, and
 * "sign in" through PhoneAuthPresenter.
 */
public class MessageAuthFragment extends DialogFragment {

    private PhoneAuthPresenter presenter;
    private LoadingDialog loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_auth, container, false);
        presenter = new PhoneAuthPresenter(requireActivity(), this);
        EditText phone = view.findViewById(R.id.et_phone);
        EditText code = view.findViewById(R.id.et_code);
        // The fields are read when a button is tapped, not when the view is built, so the latest
        // typed text is sent; empty fields reach the presenter as empty strings.
        view.findViewById(R.id.btn_send_code).setOnClickListener(v -> presenter.sendCode(phone.getText().toString()));
        view.findViewById(R.id.btn_submit).setOnClickListener(
                v -> presenter.submitLogin(phone.getText().toString(), code.getText().toString()));
        return view;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading(String msg, boolean cancelable) {
        // Dismisses any dialog still showing first, so repeated calls never leave two loading
        // dialogs open.
        hideLoading();
        loading = new LoadingDialog(requireActivity(), msg, cancelable, true);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared after dismissing, so a second hideLoading does nothing.
            loading = null;
        }
    }
}
