package unnamed

/**
 * A callback that hears one value, such as the choice a dialog's button reports. Since this is a
 * fun interface, a one-parameter lambda converts to it directly, and callers call it as callback(value).
 */
fun interface ClickCallback<T> {
    operator fun invoke(value: T)
}
