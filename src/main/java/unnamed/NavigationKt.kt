/*
 * Builds a route for path, attaches the optional Bundle and starts navigation through Router.
 */
package unnamed

import android.os.Bundle

/**
 * 路由导航
 */
fun navigate(path: String, data: Bundle? = null) {
    Router.getInstance()
        .build(path)
        .with(data)
        .navigation()
}
