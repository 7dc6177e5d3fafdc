/*
 * Callback contract for a lottery request: result data, an error message, and a finish notice.
 */
package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryResultData;

public interface CircleLotteryListener {
    public void onResult(CircleLotteryResultData data);

    public void onError(String msg);

    public void onFinish();
}
