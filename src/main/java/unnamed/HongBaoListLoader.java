/*
 * Wraps a QdRequest and forwards its results to a ResultCallback, with each success tagged by the
 * page number of the most recent request. Both request methods store the page before posting and
 * pass this loader as the request's callback.
 */
package unnamed;

import com.garrilix.common.bean.walk.HongBaoBeanList;

/**
 * 读取红包列表
 *
 */
public class HongBaoListLoader implements QdRequest.ResultCallback<HongBaoBeanList> {

    private QdRequest request;

    private int page;

    private ResultCallback listener;


    public HongBaoListLoader(ResultCallback listener) {
        this.listener = listener;
        request = new QdRequest();

    }

    /**
     * 通过页码 请求红包列表
     *
     * @param page 页码
     */
    public void requestPage(int page) {
        if (request != null) {
            // Only one page field is kept, so if two requests overlap, both results report the
            // page of the later call.
            this.page = page;
            request.postDefaultTypeFour(this);
        }
    }

    @Override
    public void onError(boolean isThirdError, int code, String message) {
        if (listener != null) {
            listener.onFail(message, code);
        }
    }

    @Override
    public void onSuccess(HongBaoBeanList entity, int code, String message) {
        // A null entity is dropped without notifying the listener of either success or failure.
        if (entity == null) {
            return;
        }
        if (listener != null) {
            listener.onSuccess(entity, page);
        }
    }

    public void requestType(int page) {
        if (request != null) {
            String adType = "2";
            // Page 100 selects ad type "1"; any other page, for example 1, sends "2".
            if(page ==100){
                 adType = "1";
            }
            this.page = page;
            request.postByKeyEight(adType,this);
        }
    }
}
