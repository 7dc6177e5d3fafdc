package unnamed;

/**
 * The screen that binds WeChat through WeChatBindPresenter. The answer of WeChat's sign-in comes back
 * to the program's WeChat entry, not through this, so it declares nothing.
 */
public interface BindWxCallback {
}
