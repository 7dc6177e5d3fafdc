/*
 * Tests AliAuthPresenter through a stub AuthCallback that records each toast and whether loading
 * was hidden. setUp starts the LocalServer, requests the agreement config and waits until
 * UserManager's user id equals the uid UidManager has stored, so later requests carry that uid.
 * The tests cover the cancelled authorization and a BindZfbPresenter bind with and without an auth
 * code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** Binding Alipay for withdrawals: auth string from the server, Alipay's authorization, then the bind. */
@RunWith(AppTestRunner.class)
public class AliAuthPresenterTest {

    /**
     * Toasts are kept in the order shown, so a test can assert the exact list.
     */
    private final List<String> toasts = new ArrayList<>();
    /**
     * A one-element array lets the anonymous callback set the flag.
     */
    private final boolean[] loadingHidden = {false};
    private AliAuthPresenter presenter;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        // A bare AppCompatActivity is enough as the presenter's host.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        presenter = new AliAuthPresenter(activity, new AuthCallback() {
            @Override
            public void hideLoading() {
                loadingHidden[0] = true;
            }

            @Override
            public void showToast(String msg) {
                toasts.add(msg);
            }
        });
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void withoutTheAlipayAppTheBindFailsHonestly() throws Exception {
        presenter.cancel();

        // Waits for either signal. The exact-list assertion then proves a single failure toast.
        StartApp.pumpUntil(() -> !toasts.isEmpty() || loadingHidden[0]);
        assertEquals(List.of("授权失败！"), toasts);
    }

    @Test
    public void anAuthorizedAccountIsBound() throws Exception {
        // bindZfb receives a user id, an open id and an auth code. Success shows up only as hidden
        // loading with no toast.
        new BindZfbPresenter(presenter).bindZfb("2088001", "open-1", "code-1");

        StartApp.pumpUntil(() -> loadingHidden[0] || !toasts.isEmpty());
        assertTrue(loadingHidden[0]);
        assertTrue(toasts.isEmpty());
    }

    @Test
    public void aBindWithoutAnAuthCodeIsRefused() throws Exception {
        // An empty auth code makes the bind report "支付宝授权失败" as its only toast.
        new BindZfbPresenter(presenter).bindZfb("2088001", "open-1", "");

        StartApp.pumpUntil(() -> loadingHidden[0] || !toasts.isEmpty());
        assertEquals(List.of("支付宝授权失败"), toasts);
    }
}
