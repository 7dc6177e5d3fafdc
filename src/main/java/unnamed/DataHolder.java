/*
 * Immutable holder that groups two optional ActionConfig values and two optional
 * FloatKeyframeAnimation values into one object; any of the four may be null, and each is assigned
 * once in the constructor.
 */
package unnamed;

import androidx.annotation.Nullable;

public class DataHolder {

    @Nullable
    public final ActionConfig first;
    @Nullable
    public final ActionConfig second;
    @Nullable
    public final FloatKeyframeAnimation third;
    @Nullable
    public final FloatKeyframeAnimation fourth;

    public DataHolder(@Nullable ActionConfig first,
             @Nullable ActionConfig second,
             @Nullable FloatKeyframeAnimation third,
             @Nullable FloatKeyframeAnimation fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

}
