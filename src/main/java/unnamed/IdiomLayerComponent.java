/*
 * Supplies the guide-view Component for the idiom answer layer. It inflates layer_answer_idiom
 * without a parent and returns a fixed integer from each of the other four overrides.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.binioter.guideview.Component;
import com.garrilix.walk.R;

public class IdiomLayerComponent implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // The cast needs the layout's root to be a FrameLayout. With a null parent, the root's
        // layout_ attributes are not applied.
        FrameLayout root = (FrameLayout) layoutInflater.inflate(R.layout.layer_answer_idiom, null);
        return root;
    }

    @Override
    public int ᝑ() {
        return 2;
    }

    @Override
    public int Ἱ() {
        return 32;
    }

    @Override
    public int ₪() {
        return 0;
    }

    @Override
    public int ℊ() {
        return 5;
    }
}
