/*
 * Receives the outcome of the RTA target request: a possibly null bean or an error message.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

interface RtaTargetListener {
    fun onSuccess(bean: RtaIsTargetBean?)

    fun onError(msg: String)
}
