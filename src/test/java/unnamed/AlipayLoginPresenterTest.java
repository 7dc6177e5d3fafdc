/*
 * Tests the Alipay sign-in and the parsing of Alipay's auth answer. The first test runs
 * AlipayLoginPresenter.login against the LocalServer and expects only the failure callback, with
 * "授权失败！". The second builds an AuthResult from a raw map and checks that quoted fields come out
 * without their quotes. setUp waits until UserManager's user id matches the uid stored by
 * UidManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.utils.ali.AuthResult;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The Alipay sign-in: auth string from the server, then Alipay, then the bind. */
@RunWith(AppTestRunner.class)
public class AlipayLoginPresenterTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void withoutTheAlipayAppTheSignInFailsHonestly() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One-element arrays let the anonymous listener report back to the test.
        String[] heard = {null};
        boolean[] succeeded = {false};
        new AlipayLoginPresenter(activity, new ThirdPartyLoginListener() {
            @Override
            public void onAlipayLoginSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void onAlipayLoginFailed(String msg) {
                heard[0] = msg;
            }
        }).login();

        // Waits for whichever callback comes first. The asserts then require failure without
        // success.
        StartApp.pumpUntil(() -> heard[0] != null || succeeded[0]);
        assertFalse(succeeded[0]);
        assertEquals("授权失败！", heard[0]);
    }

    @Test
    public void authAnswerFieldsAreReadWithoutTheirQuotes() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        // The result string is a list of key="value" pairs joined by &.
        raw.put("result", "success=\"true\"&result_code=\"200\"&user_id=\"2088001\"&auth_code=\"abc\"");

        AuthResult result = new AuthResult(raw, true);

        // resultStatus is read straight from the map, while the other three values come from the
        // result string with their quotes removed.
        assertEquals("9000", result.getResultStatus());
        assertEquals("200", result.getResultCode());
        assertEquals("2088001", result.getUser_id());
        assertEquals("abc", result.getAuthCode());
    }
}
