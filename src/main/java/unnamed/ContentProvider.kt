/*
 * Supplies content as an ObservableBase through a single getter.
 */
package unnamed

interface ContentProvider {
    fun getContent(): ObservableBase
}
