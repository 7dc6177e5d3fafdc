/*
 * Checks that HomeListModel.parseHomeList turns a JSON object's "list" into typed row objects in
 * input order, and sets the flags the list needs on particular rows. The first test traces ten
 * entries through to their eleven rows. The second expects null for a "list" that is not an array
 * and for empty input.
 */
package com.garrilix.walk.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.wifi.bean.HomeMeFeatures;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import host.AppTestRunner;

/** The Me list's rows: each server entry becomes the row its type names, in the server's order. */
@RunWith(AppTestRunner.class)
public class HomeListModelTest {

    @Test
    public void eachTypeGivesItsRowAndListsExpandIntoTheirChildren() {
        // There are ten entries and eleven expected rows. Types 4 and 5 each hold two children, so
        // each adds one extra row (+2). Type 99 has no row in the expected list (-1). So 10 + 2 -
        // 1 = 11.
        List<Object> rows = HomeListModel.parseHomeList("{\"list\":["
                + "{\"type\":2,\"data\":{\"nickname\":\"用户1\",\"gold\":5}},"
                + "{\"type\":6},"
                + "{\"type\":10,\"data\":{\"list\":[{\"photo\":\"p\",\"url\":\"wifi://flop\"}]}},"
                + "{\"type\":3,\"data\":{\"list\":[{\"src\":\"s\",\"url\":\"u\"}]}},"
                + "{\"type\":4,\"data\":{\"list\":[{\"apkPackagename\":\"\"},{\"apkPackagename\":\"\"}]}},"
                + "{\"type\":5,\"data\":{\"list\":[{\"text\":\"a\"},{\"text\":\"b\"}]}},"
                + "{\"type\":14,\"data\":{\"adId\":\"9\"}},"
                + "{\"type\":12},"
                + "{\"type\":99},"
                + "{\"type\":7,\"data\":{\"text\":\"c\"}}]}");

        Class<?>[] expected = {HomeMeUserInfo.class, HomeMeDivider.class, HomeBannerInfo.class, HomeImageTask.class,
                HomeTask.DataBean.ListBean.class, HomeTask.DataBean.ListBean.class,
                HomeMeFeatures.DataBean.ListBean.class, HomeMeFeatures.DataBean.ListBean.class,
                HomeImageAdTask.class, HomeWifi.class, HomeMeCompany.class};
        // The size is checked before the loop, so rows.get(i) cannot run past the end and a
        // miscount fails with a clear message.
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], rows.get(i).getClass());
        }
        assertEquals(1, ((HomeImageTask) rows.get(3)).getPosition());
        HomeTask.DataBean.ListBean lastTask = (HomeTask.DataBean.ListBean) rows.get(5);
        // Of the two task children, the second is expected to be marked last and to have its
        // divider hidden.
        assertTrue(lastTask.isLast() && lastTask.isHideDivider());
        // Row 7 is the second feature child, and it is likewise expected to hide its divider.
        assertTrue(((HomeMeFeatures.DataBean.ListBean) rows.get(7)).isHideDivider());
    }

    @Test
    public void noListGivesNoRows() {
        // Both a string-valued "list" and an empty input give null rather than an empty list, so
        // callers must handle null.
        assertNull(HomeListModel.parseHomeList("{\"list\":\"\"}"));
        assertNull(HomeListModel.parseHomeList(""));
    }
}
