package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a screen's status-bar spacer to the status bar's height.
 */
public class StatusBarHelper {

    public static final StatusBarHelper instance = new StatusBarHelper();

    public void applyStatusBarHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
