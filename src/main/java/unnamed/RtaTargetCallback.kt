/*
 * Requests the RTA target flag through QdRequest and passes the result on to a RtaTargetListener.
 * Calling load fires the request, and QdRequest then reports back through onSuccess or onError on
 * this object.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

class RtaTargetCallback(private var listener: RtaTargetListener) :
    QdRequest.ResultCallback<RtaIsTargetBean> {

    private val tag = this::class.java.simpleName
    private var request = QdRequest()

    fun load() {
        request.postDefaultTypeSix(this)
    }

    override fun onSuccess(bean: RtaIsTargetBean?, status: Int, msg: String?) {
        LogUtil2.logError(tag, "status = $status msg = $msg")

        // The flag is cached before the listener is notified, so the listener already sees it in
        // AppConfigLoader.cachedConfig. A null bean stores false.
        AppConfigLoader.cachedConfig.isIs_rta_target = bean?.is_rta_target ?: false
        listener.onSuccess(bean)
    }

    override fun onError(isServerError: Boolean, status: Int, msg: String) {
        listener.onError(msg)
        LogUtil2.logError(tag, "serverError = $isServerError errCode = $status errMsg = $msg")
    }
}
