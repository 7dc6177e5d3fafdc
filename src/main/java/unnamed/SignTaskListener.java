/*
 * Callbacks for sign task updates; onHeaderTask defaults to doing nothing, so implementers must
 * supply only the other two.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

public interface SignTaskListener {

    void onSignReset();

    void onSignTask(HomeSignTask task);

    default void onHeaderTask(MainHeaderTaskBean task){};
}
