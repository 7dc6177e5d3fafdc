/*
 * Checks TabHelper, which turns the server's tab list into titles, normal and selected icons, and
 * fragments, and decides whether a new list differs from the one it holds.
 */
package com.garrilix.wifi.main.view.tab.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TabConfigList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.AppTestRunner;

/** The bottom bar's tabs built from the server's tab list. */
@RunWith(AppTestRunner.class)
public class TabHelperTest {

    /**
     * Wraps a JSON array as the list field of a TabConfigList.
     */
    private static TabConfigList tabs(String json) {
        return new Gson().fromJson("{\"list\":" + json + "}", TabConfigList.class);
    }

    @Test
    public void tabsFollowTheServersListAndIds() {
        TabHelper helper = new TabHelper();
        // Ids 16, 3 and 5 pick the WiFi, video and idiom icons and fragments, in the list's order.
        helper.update(tabs("[{\"id\":16,\"name\":\"免费WiFi\"},{\"id\":3,\"name\":\"视频\"},{\"id\":5,\"name\":\"猜成语\"}]"));

        assertArrayEquals(new String[]{"免费WiFi", "视频", "猜成语"}, helper.getTitles());
        assertArrayEquals(new int[]{R.drawable.tab_wifi_normal, R.drawable.tab_video_normal, R.drawable.tab_idiom_normal}, helper.getIcons());
        assertArrayEquals(new int[]{R.drawable.tab_wifi_select, R.drawable.tab_video_select, R.drawable.tab_idiom_select}, helper.getSelectedIcons());
        assertTrue(helper.getFragments().get(0) instanceof com.garrilix.wifi.v.sample.fragment.WiFiListMarketFragment);
        assertTrue(helper.getFragments().get(2) instanceof com.garrilix.wifi.luckly.fragment.GuessIdiomFragment);
    }

    @Test
    public void withoutAListTheToolTabsShow() {
        TabHelper helper = new TabHelper();
        TabConfigList empty = new TabConfigList();
        // A null list must fall back to three tabs, with three titles and three fragments.
        empty.setList(null);
        helper.setConfig(empty);

        assertEquals(3, helper.getTitles().length);
        assertEquals(3, helper.getFragments().size());
    }

    @Test
    public void onlyAnotherIdOrNameCountsAsAChange() {
        TabHelper helper = new TabHelper();
        helper.update(tabs("[{\"id\":2,\"name\":\"WiFi\"},{\"id\":4,\"name\":\"资讯\"}]"));

        // Equal ids and names count as unchanged, while a new name on id 4 counts as a change. A
        // shorter list counts as a config change, and a config whose list was never set counts as
        // changed.
        assertFalse(helper.isChanged(tabs("[{\"id\":2,\"name\":\"WiFi\"},{\"id\":4,\"name\":\"资讯\"}]")));
        assertTrue(helper.isChanged(tabs("[{\"id\":2,\"name\":\"WiFi\"},{\"id\":4,\"name\":\"头条\"}]")));
        assertTrue(helper.isConfigChanged(tabs("[{\"id\":2,\"name\":\"WiFi\"}]")));
        TabConfigList none = new TabConfigList();
        assertTrue(helper.isChanged(none));
    }
}
