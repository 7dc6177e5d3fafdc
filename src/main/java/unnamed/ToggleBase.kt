/*
 * Abstract ObservableBase subclass that adds a mutable enabled flag, which starts as true.
 */
package unnamed

abstract class ToggleBase : ObservableBase() {
    var enabled: Boolean = true
}
