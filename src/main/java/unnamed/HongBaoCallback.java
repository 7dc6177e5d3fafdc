package unnamed;

import com.garrilix.common.bean.walk.HongBaoBean;

/**
 * 红包数据回传接口
 */
public interface HongBaoCallback {

    /**
     * 红包请求成功
     */
    void onHongBaoResult(HongBaoBean bean);
}
