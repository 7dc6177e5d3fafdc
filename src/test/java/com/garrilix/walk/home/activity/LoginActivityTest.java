/*
 * Tests the login activity over a local server. setUp waits for the stored uid, then launches the
 * screen. Each case clicks a control through the data binding and checks which activity starts
 * next and whether the login screen finishes. The Alipay and WeChat apps are absent under the test
 * runtime, so those sign-ins must fail while the screen stays open.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrilix.walk.databinding.ActivityLoginBinding;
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
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/** The walk login screen: skip to home, and the Alipay and WeChat sign-ins' honest failures without their apps. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        activity = (LoginActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void skipOpensHome() {
        activity.mDatabind.tvBtnJump.performClick();

        // getNextStartedActivity returns the intent recorded by the click. Skip both starts home
        // and finishes the login screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipaySignInWithoutTheAlipayAppFails() throws Exception {
        activity.mDatabind.dctvAlipayLogin.performClick();

        // The Alipay sign-in reports its failure asynchronously, so the wait is on the toast.
        StartApp.pumpUntil(() -> "支付宝登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付宝登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void weChatSignInWithoutTheWeChatAppOpensNothing() {
        // no WeChat app on the phone: the SDK's start of it fails, and the SDK gives up
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.mDatabind.sclWechatLogin.performClick();

        // No activity was recorded, because the start threw and the SDK gave up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void bindingFieldsAreTheLayoutsViews() {
        ActivityLoginBinding binding = activity.mDatabind;
        // Looks the id up by its resource name, independent of the generated binding field. The
        // identity check then proves the binding holds the very views in the layout.
        int id = activity.getResources().getIdentifier("tv_btn_jump", "id", activity.getPackageName());
        assertTrue(binding.tvBtnJump == activity.findViewById(id));
        assertTrue(binding.gpWechatLogin == activity.findViewById(
                activity.getResources().getIdentifier("gp_wechat_login", "id", activity.getPackageName())));
        // The money text's starting value before any amount is loaded.
        assertEquals("0.00元", binding.moneyText.getText().toString());
    }
}
