/*
 * Picks between two ad variant codes at random, using the configured ratio as a percentage: for
 * example, a ratio of 30 gives a rate of 0.3, so a draw of 0.25 returns 111 and 0.6 returns 112.
 */
package unnamed;

public class AdRateChooser {
    public static double rate;
    public static int pickAdVariant() {
        rate = AppConfigLoader.config.getKpWrongClickRatio() / 100D;
        double randomNumber = Math.random();
        LogUtil2.log("DT-HomeSplashPresenter", "AdRandom randomNumber = " + randomNumber + " rate = " + rate);
        if (randomNumber >= 0 && randomNumber <= rate) {
            return 111;
        } else {
            return 112;
        }
    }
}
