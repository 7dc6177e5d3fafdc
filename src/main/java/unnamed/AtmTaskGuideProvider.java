/*
 * Acts as a guide-view Component: getView inflates the layer_atm_task2 layout for the guide layer,
 * and the four other overrides return fixed values.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.garrilix.walk.R;

public class AtmTaskGuideProvider implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the inflated root gets no layout params from a parent here.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_atm_task2, null);
        TextView knowTv = layout.findViewById(R.id.knowTv);
        return layout;
    }

    @Override
    public int ₪() {
        return 0;
    }

    @Override
    public int ᝑ() {
        return 2;
    }

    @Override
    public int ℊ() {
        return 10;
    }

    @Override
    public int Ἱ() {
        return 32;
    }
}
