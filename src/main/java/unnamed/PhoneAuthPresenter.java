/*
 * Validates a phone number and verification code entered in MessageAuthFragment. When they are
 * valid, it shows a loading state and hands the request, with the stored uid, to AccountModel.
 * sendCode needs only the phone, while submitLogin needs both. The remaining public methods pass
 * messages, loading and dismissal to the fragment, skipping them when it is null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.garrilix.walk.auth.fragment.MessageAuthFragment;

public class PhoneAuthPresenter {
    private AccountModel authRepository;
    private MessageAuthFragment fragment;

    public PhoneAuthPresenter(Activity activity, MessageAuthFragment fragment) {
        this.fragment = fragment;
        this.authRepository = new AccountModel(this);
    }

    /**
     * Checks length only: exactly 11 characters passes, e.g. "12345678901", while "1234567" or an
     * empty value shows a prompt and fails. The prompt goes through fragment.showToast directly,
     * not through this class's showToast.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null || TextUtils.isEmpty(phone)) {
            this.fragment.showToast("请输入电话号码");
            return false;
        } else if (phone.length() == 11) {
            return true;
        } else {
            this.fragment.showToast("请输入11位电话号码");
            return false;
        }
    }

    private boolean isValidCode(String code) {
        if (code != null && !TextUtils.isEmpty(code)) {
            return true;
        }
        this.fragment.showToast("请输入验证码");
        return false;
    }

    public void showToast(String msg) {
        MessageAuthFragment messageAuthFragment = this.fragment;
        if (messageAuthFragment != null) {
            messageAuthFragment.showMessage(msg);
        }
    }

    public void submitLogin(String phoneNumber, String code) {
        // && short-circuits, so the code is checked, and its prompt shown, only when the phone
        // passed, giving at most one prompt per attempt.
        if (isValidPhone(phoneNumber) && isValidCode(code)) {
            this.fragment.showLoading("正在认证...", true);
            this.authRepository.login(UidManager.getInstance().loadUid(), phoneNumber, code);
        }
    }

    public void hideLoading() {
        MessageAuthFragment messageAuthFragment = this.fragment;
        if (messageAuthFragment != null) {
            messageAuthFragment.hideLoading();
        }
    }

    public void showError(String errorMsg) {
        MessageAuthFragment messageAuthFragment = this.fragment;
        if (messageAuthFragment != null) {
            messageAuthFragment.showMessage(errorMsg);
        }
    }

    public void dismiss() {
        MessageAuthFragment messageAuthFragment = this.fragment;
        if (messageAuthFragment != null) {
            messageAuthFragment.dismiss();
        }
    }

    public void sendCode(String phoneNumber) {
        if (isValidPhone(phoneNumber)) {
            this.fragment.showLoading("正在获取验证码", true);
            this.authRepository.requestCode(UidManager.getInstance().loadUid(), phoneNumber);
        }
    }
}
