/*
 * Loads three kinds of data for a fragment (the first page, the video sign-in result and the page)
 * and passes the results to it. Each load method creates its request object on first use, with a
 * ResultCallback bound to the fragment, and reuses that object on later calls. The uid is read
 * once at construction and sent with every request. A success with null data reaches neither the
 * fragment nor showError. Every failure goes to showError with the task type first and then the
 * message.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;

public class CashRedEnvelopePresenter {

    private final CashRedEnvelopeFragment fragment;
    private final String uid;

    /**
     * These stay null until the matching load method runs once; cancelRequests depends on that to
     * skip requests never made.
     */
    private CashRedPageCallback pageRequest;
    private CashRedVideoSignRequest videoSignRequest;
    private CashRedFirstPresenter firstRequest;

    public CashRedEnvelopePresenter(Context context, CashRedEnvelopeFragment fragment) {
        this.fragment = fragment;
        // Read only here, so a uid change after construction is not seen by this presenter's
        // requests.
        uid = UidManager.getInstance().loadUid();
    }

    //首页
    public void loadFirstPage() {
        // Built once, so the same callback object, bound to the same fragment, handles the result
        // of every later loadFirstPage call.
        if (firstRequest == null) {
            firstRequest = new CashRedFirstPresenter(new ResultCallback<CashRedFirstBean>() {
                @Override
                public void onSuccess(CashRedFirstBean data, int taskType) {
                    // Null data is dropped with no error shown, so the fragment keeps whatever it
                    // showed before.
                    if (fragment != null && data != null) {
                        fragment.showFirstPage(data);
                    }
                }

                @Override
                public void onFail(String msg, int taskType) {
                    if (fragment != null) {
                        fragment.showError(taskType, msg);
                    }
                }
            });
        }
        // Each call starts a load with the stored uid, whether the request was just created or
        // reused.
        firstRequest.loadCashRedFirst(uid);
    }


    //视频签到
    public void requestVideoSign(int today) {
        if (videoSignRequest == null) {
            videoSignRequest = new CashRedVideoSignRequest(new ResultCallback<CashRedVideoSignBean>() {
                @Override
                public void onSuccess(CashRedVideoSignBean data, int taskType) {
                    if (fragment != null && data != null) {
                        // Rendering exceptions are printed and swallowed here, so they do not
                        // escape into the request's callback. showFirstPage has no such guard.
                        try {
                            fragment.showVideoSign(data);
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String msg, int taskType) {
                    if (fragment != null) {
                        fragment.showError(taskType, msg);
                    }
                }
            });
        }
        // today is passed through unchanged; this presenter does not check its range.
        videoSignRequest.loadVideoSign(uid, today);
    }


    public void loadPage() {
        if (pageRequest == null) {
            pageRequest = new CashRedPageCallback(new ResultCallback<CashRedPageBean>() {
                @Override
                public void onSuccess(CashRedPageBean data, int taskType) {
                    if (fragment != null && data != null) {
                        try {
                            fragment.showPage(data);
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String msg, int taskType) {
                    if (fragment != null) {
                        fragment.showError(taskType, msg);
                    }
                }
            });
        }
        pageRequest.load(uid);
    }

    /**
     * Safe to call before any load: a request that was never created is skipped.
     */
    public void cancelRequests() {
        if (pageRequest != null)
            pageRequest.release();
        if (videoSignRequest != null)
            videoSignRequest.release();
    }
}
