/*
 * Tests the text-message sign-in dialog. setUp signs in, grants and binds through StartApp,
 * launches HomeActivity and shows a MessageAuthFragment on it. The tests then type into its fields
 * and click its buttons. Server state is read back through WithdrawExtraEndpoints by uid: the code
 * it issued and the phone it stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.walk.R;
import com.garrilix.walk.auth.fragment.MessageAuthFragment;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import backend.WithdrawExtraEndpoints;
import host.AppTestRunner;
import host.StartApp;

/** The phone sign-in by text message: the code the server sends, then the sign-in with it. */
@RunWith(AppTestRunner.class)
public class PhoneAuthPresenterTest {

    /**
     * The signed-in uid, the key for reading the code and phone the server recorded.
     */
    private String uid;
    private MessageAuthFragment fragment;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        Activity home = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        fragment = new MessageAuthFragment();
        fragment.show(((FragmentActivity) home).getSupportFragmentManager(), "auth");
        // show() commits the fragment asynchronously, so this waits for its view; type and click
        // use requireView, which throws before then.
        StartApp.pumpUntil(() -> fragment.getView() != null);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void type(int id, String text) {
        ((EditText) fragment.requireView().findViewById(id)).setText(text);
    }

    private void click(int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    @Test
    public void theTextedCodeSignsInAndClosesTheScreen() throws Exception {
        type(R.id.et_phone, "13800000000");
        click(R.id.btn_send_code);
        // Two waits in turn: first the server has issued a code for this uid, then the
        // confirmation toast has been shown.
        StartApp.pumpUntil(() -> WithdrawExtraEndpoints.phoneCode(uid) != null);
        StartApp.pumpUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // Types the exact code the server issued.
        type(R.id.et_code, WithdrawExtraEndpoints.phoneCode(uid));
        click(R.id.btn_submit);

        // Waits for both the stored phone and the dialog being removed.
        StartApp.pumpUntil(() -> WithdrawExtraEndpoints.phone(uid) != null && !fragment.isAdded());
        assertEquals("13800000000", WithdrawExtraEndpoints.phone(uid));
        assertFalse(fragment.isAdded());
    }

    @Test
    public void aPhoneOfOtherThanElevenDigitsIsNotSent() throws Exception {
        // Ten digits, one short of the eleven required.
        type(R.id.et_phone, "1380000000");
        click(R.id.btn_send_code);

        // Asserted at once with no pumping, so the refusal and its toast must happen inside the
        // click, before any request.
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());
        assertNull(WithdrawExtraEndpoints.phoneCode(uid));
    }
}
