package unnamed;

/**
 * Gold amounts the server sends as text ("120", "12.0"): the whole gold, 0 for text that is no number.
 */
public class GoldParser {

    public static int parseGold(String gold) {
        try {
            return (int) Double.parseDouble(gold);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static int parse(String gold) {
        return parseGold(gold);
    }
}
