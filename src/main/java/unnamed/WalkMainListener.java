/*
 * Callbacks for page events: title and URL changes, back press, resume and pause, refresh, load
 * finish, error display and header task binding.
 */
package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

public interface WalkMainListener {
    void onTitleChanged(String title);
    void onUrlLoaded(String url);
    void onBackPressed();
    void onResume();
    void onPause();
    void onRefresh();
    void onLoadFinished();
    void onErrorShown(String title,boolean needTran);
    void onHeaderTaskBound(MainHeaderTaskBean bean);
}
