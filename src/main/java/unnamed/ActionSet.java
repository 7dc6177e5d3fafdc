/*
 * Immutable holder that pairs one ActionConfig with four float keyframe animations, set once in
 * the constructor and read back through getters. The constructor is package-private, so only code
 * in this package can build one, while any caller can read it.
 */
package unnamed;

public class ActionSet {

    private final ActionConfig source;
    private final FloatKeyframeAnimation primary;
    private final FloatKeyframeAnimation secondary;
    private final FloatKeyframeAnimation tertiary;

    private final FloatKeyframeAnimation quaternary;

    ActionSet(ActionConfig source,
              FloatKeyframeAnimation primary,
              FloatKeyframeAnimation secondary,
              FloatKeyframeAnimation tertiary,
              FloatKeyframeAnimation quaternary){
        this.source = source;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public FloatKeyframeAnimation getPrimary() {
        return primary;
    }

    public ActionConfig getSource() {
        return source;
    }

    public FloatKeyframeAnimation getQuaternary() {
        return quaternary;
    }

    public FloatKeyframeAnimation getSecondary() {
        return secondary;
    }

    public FloatKeyframeAnimation getTertiary() {
        return tertiary;
    }
}
