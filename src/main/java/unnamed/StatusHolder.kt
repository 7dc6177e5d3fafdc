/*
 * Open base class exposing a final setStatus that takes an Int.
 */
package unnamed

/**
 * 状态
 */
open class StatusHolder {
    fun setStatus(info: Int) {
        throw NullPointerException()
    }
}
