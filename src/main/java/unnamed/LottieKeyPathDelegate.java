/*
 * Combines Lottie's KeyPathElement and Content into one type without adding members.
 */
package unnamed;

public interface LottieKeyPathDelegate extends com.airbnb.lottie.model.KeyPathElement, com.airbnb.lottie.animation.content.Content {
}
