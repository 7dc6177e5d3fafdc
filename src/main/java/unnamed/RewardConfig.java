package unnamed;

/**
 * What the floating red packet's host hands it when it is made; the packet reads none of it (the number of
 * articles a ring needs comes from the server's config).
 */
public class RewardConfig {
}
