package unnamed;

/**
 * Joins the two parent interfaces into one type and adds nothing.
 */
public interface LottieKeyPathDelegate extends com.airbnb.lottie.model.u1f39, AppContext {
}
