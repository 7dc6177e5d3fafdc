/*
 * Supplies a tab bar's icons, titles and fragments from mTabConfigList, which is inherited from
 * BaseTabProvider. Each getter falls back to fixed three-entry defaults when that list is null or
 * empty. Otherwise it builds one array slot per configured tab, and a null entry leaves its slot
 * at the default value. isConfigValid and updateTabConfig only delegate to the base class.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.garrilix.wifi.bean.TabBean;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.walk.home.view.tab.BaseTabProvider;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolSportsFragment;
import com.garrilix.ydyb.fragment.ToolUserFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolTabConfig extends BaseTabProvider {
    public ToolTabConfig() {
        super(null);
    }

    public int[] getNormalIcons() {
        if (mTabConfigList == null || mTabConfigList.getList() == null || mTabConfigList.getList().isEmpty()) {
            int[] mNormalIcon = new int[]
                    {
                            R.drawable.bg_shape_tool_tab_def,
                            R.drawable.bg_shape_tool_tab_def,
                            R.drawable.bg_shape_tool_tab_def
                    };
            Log.e(TAG, "mNormalIcon 1 size = " + mNormalIcon.length);
            return mNormalIcon;
        }

        // The array length matches the configured list, so positions line up with tabs. A null
        // TabBean leaves 0 in its slot, which is not a valid drawable id.
        int[] mNormalIcon = new int[mTabConfigList.getList().size()];
        for (int i = 0; i < mTabConfigList.getList().size(); i++) {
            TabBean po = mTabConfigList.getList().get(i);
            if (po == null) {
                continue;
            }
            mNormalIcon[i] = R.drawable.bg_shape_tool_tab_def;
        }
        Log.e(TAG, "mNormalIcon 2 size = " + mNormalIcon.length);
        return mNormalIcon;
    }

    @Override
    public boolean isConfigValid(TabConfigList config) {
        return super.isConfigValid(config);
    }

    public String[] getTabTexts() {
        if (mTabConfigList == null || mTabConfigList.getList() == null || mTabConfigList.getList().isEmpty()) {
            // Default titles for three tabs when no config is loaded, in the same order as the
            // default fragments in createFragments.
            String[] mTabText = new String[]{"运动", "打卡", "我的"};
            Log.e(TAG, "mTabText 1 size = " + mTabText.length);
            return mTabText;
        }

        String[] mTabText = new String[mTabConfigList.getList().size()];
        for (int i = 0; i < mTabConfigList.getList().size(); i++) {
            TabBean po = mTabConfigList.getList().get(i);
            // A null entry or an entry with an empty name leaves null in that slot, so the
            // returned array can contain nulls.
            if (po == null) {
                continue;
            }
            String title = po.getName();
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            mTabText[i] = title;
            Log.e(TAG, "mTabText title = " + title);
        }
        Log.e(TAG, "mTabText 2 size = " + mTabText.length);
        return mTabText;
    }

    public int[] getSelectIcons() {
        if (mTabConfigList == null || mTabConfigList.getList() == null || mTabConfigList.getList().isEmpty()) {
            int[] mSelectIcon = new int[]
                    {
                            R.drawable.bg_shape_tool_tab_select,
                            R.drawable.bg_shape_tool_tab_select,
                            R.drawable.bg_shape_tool_tab_select
                    };
            return mSelectIcon;
        }

        // Uses the same length and null-slot handling as getNormalIcons, so the two icon arrays
        // stay index-aligned.
        int[] mSelectIcon = new int[mTabConfigList.getList().size()];
        for (int i = 0; i < mTabConfigList.getList().size(); i++) {
            TabBean po = mTabConfigList.getList().get(i);
            if (po == null) {
                continue;
            }
            mSelectIcon[i] = R.drawable.bg_shape_tool_tab_select;
        }
        Log.e(TAG, "mSelectIcon 2 size = " + mSelectIcon.length);
        return mSelectIcon;
    }

    @Override
    public void updateTabConfig(TabConfigList config) {
        super.updateTabConfig(config);
    }

    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are added only when no config list is present, in the same sports, clock-in
        // and user order as the default titles. A non-empty config yields an empty list.
        if (mTabConfigList == null || mTabConfigList.getList() == null || mTabConfigList.getList().isEmpty()) {
            fragments.add(ToolSportsFragment.newInstance(true));
            fragments.add(ToolClockinFragment.newInstance(true));
            fragments.add(ToolUserFragment.newInstance(true));
        }
        Log.e(TAG, "fragments size = " + fragments.size());
        return fragments;
    }
}
