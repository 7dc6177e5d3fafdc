/*
 * Tests MeFeaturesPresenter two ways. The first signs in, fetches the "mine" list for that uid and
 * checks the items the callback delivers: a HomeMeUserInfo first, then feature rows, the first of
 * which shows the user's gold as read from the server. The second calls the static parseItems on a
 * JSON string and needs no server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The Me list from the local server through MeFeaturesPresenter: the user row, then the feature rows. */
@RunWith(AppTestRunner.class)
public class MeListTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void meListHasTheUserAndTheirGoldRow() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        String uid = UidManager.getInstance().loadUid();
        int gold = server.user(uid).gold;

        Object[] heard = {null};
        new MeFeaturesPresenter(new ResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result, int code) {
                heard[0] = result;
            }

            @Override
            public void onFail(String msg, int code) {
                heard[0] = msg;
            }
        }).fetchMe(uid, "mine");
        StartApp.pumpUntil(() -> heard[0] != null);

        @SuppressWarnings("unchecked")
        List<Object> items = (List<Object>) heard[0];
        // 11 items are the user row at index 0 plus ten feature rows, so index 10 is the last row
        // and must hide its divider.
        assertEquals(11, items.size());
        assertTrue(((HomeMeUserInfo) items.get(0)).getData().getNickname().startsWith("用户"));
        HomeMeFeatures.DataBean.ListBean goldRow = (HomeMeFeatures.DataBean.ListBean) items.get(1);
        assertEquals("我的金币", goldRow.getText());
        assertEquals(String.valueOf(gold), goldRow.getNotice());
        assertTrue(((HomeMeFeatures.DataBean.ListBean) items.get(10)).isHideDivider());
    }

    @Test
    public void aFeatureEntryWithoutAListKeepsTheEntriesAfterIt() {
        // Two type-5 entries: the first has data without a list, the second a one-row list. The
        // result is one item, the "设置" row, so an entry with no list is skipped and parsing goes
        // on.
        List<Object> items = MeFeaturesPresenter.parseItems("{\"list\":["
                + "{\"type\":5,\"data\":{}},"
                + "{\"type\":5,\"data\":{\"list\":[{\"text\":\"设置\"}]}}]}");

        assertEquals(1, items.size());
        assertEquals("设置", ((HomeMeFeatures.DataBean.ListBean) items.get(0)).getText());
    }
}
