/*
 * Shows each withdraw dialog over a Robolectric activity through XPopup, clicks its buttons and
 * checks the int that the dialog reports. Every dialog gets heard::add as its callback, so the
 * list keeps each reported value in order and a test asserts the whole list, which also shows that
 * nothing extra was reported. After each test, tearDown calls StartApp.closeAll.
 */
package com.common.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.withdraw.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import host.AppTestRunner;
import host.StartApp;

/** The withdraw dialogs of com.common.withdraw, shown over an activity as XPopup shows them. */
@RunWith(AppTestRunner.class)
public class WithdrawDialogsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own activity and an
     * empty list.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Integer> heard = new ArrayList<>();

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Returns the popup view that show gives back, so the tests can look up its views by id.
     */
    private BasePopupView show(BasePopupView popup) {
        return new XPopup.Builder(activity).asCustom(popup).show();
    }

    private String text(BasePopupView popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void unboundAlipayAsksToBindAndReportsThePayType() {
        // Pay type 2 goes in, so confirming must report that same 2 and close the dialog.
        BasePopupView popup = show(new PayBindDialog(activity, 2, heard::add, null));

        assertEquals("支付宝打款失败", text(popup, R.id.tv_title));
        popup.findViewById(R.id.btn_confirm).performClick();

        assertEquals(List.of(2), heard);
        assertFalse(popup.isShow());
    }

    @Test
    public void selectPayTypeStartsOnAlipayAndReportsWechatOnceChosen() {
        // The first option's check mark is visible at the start; picking the other option hides
        // it, and confirming then reports 1.
        BasePopupView popup = show(new WithdrawSelectPayTypeDialog(activity, 0.3, heard::add));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.iv_alipay_check).getVisibility());

        popup.findViewById(R.id.btn_wechat).performClick();
        assertEquals(View.GONE, popup.findViewById(R.id.iv_alipay_check).getVisibility());
        popup.findViewById(R.id.btn_confirm).performClick();

        assertEquals(List.of(1), heard);
    }

    @Test
    public void selectPayTypeCancelReportsZero() {
        // Cancel reports 0, which keeps it apart from the 1 of a confirmed choice.
        show(new WithdrawSelectPayTypeDialog(activity, 0.3, heard::add)).findViewById(R.id.btn_cancel).performClick();

        assertEquals(List.of(0), heard);
    }

    @Test
    public void successDialogShowsTheMoneyAndDetailReportsOne() {
        // The 0.3f amount is shown with a leading plus, "+0.3", and the detail button reports 1
        // and closes the dialog.
        BasePopupView popup = show(new WithdrawSuccessNewDialog(activity, 2, "提现成功", "明日到账", heard::add, 0.3f));

        assertEquals("+0.3", text(popup, R.id.tv_money));
        assertEquals("提现成功", text(popup, R.id.tv_title));
        assertTrue(text(popup, R.id.tv_subtitle).contains("明日到账"));
        popup.findViewById(R.id.btn_detail).performClick();

        assertEquals(List.of(1), heard);
        assertFalse(popup.isShow());
    }

    @Test
    public void tipDialogNamesTheUsedUpWithdrawals() {
        // Here confirm reports 0, while the success dialog's detail button reports 1.
        BasePopupView popup = show(new WithdrawTipDialog(activity, 1, heard::add));

        assertEquals("可提现次数不足", text(popup, R.id.tv_title));
        popup.findViewById(R.id.btn_confirm).performClick();

        assertEquals(List.of(0), heard);
    }
}
