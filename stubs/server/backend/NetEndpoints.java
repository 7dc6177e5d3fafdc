package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The endpoints of the network tools: the banners of a screen's position (their pictures drawn here from each
 * banner's colour and sent as data URLs) and a ping that the optimisation screen times.
 */
public final class NetEndpoints {

    /** One banner the server holds: the position it shows at, its colour and the link it opens. */
    public static final class Banner {
        final String position;
        final int rgb;
        final String url;

        public Banner(String position, int rgb, String url) {
            this.position = position;
            this.rgb = rgb;
            this.url = url;
        }
    }

    /** The banners the server holds; tests may change them. */
    public static final List<Banner> BANNERS = new ArrayList<>();

    static {
        BANNERS.add(new Banner("10", 0x1E88E5, "wifi://rewardVideo"));
        BANNERS.add(new Banner("10", 0xFB8C00, "wifi://index_guideLottery"));
    }

    private NetEndpoints() {
    }

    static void register(LocalServer server) {
        server.endpoint("wifi/banners", p -> {
            server.user(p.get("user_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Banner banner : BANNERS) {
                if (banner.position.equals(p.get("position"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("photo", picture(banner.rgb, list.size()));
                    item.put("url", banner.url);
                    list.add(item);
                }
            }
            return list;
        });
        server.endpoint("wifi/net/ping", p -> {
            server.user(p.get("user_id"));
            Map<String, Object> pong = new LinkedHashMap<>();
            pong.put("sent", Long.parseLong(p.getOrDefault("sent", "0")));
            pong.put("server_time", System.currentTimeMillis());
            return pong;
        });
    }

    /** A 720x240 PNG in the banner's colour with as many white bars as its place in the list, as a data URL. */
    static String picture(int rgb, int index) {
        BufferedImage image = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 720, 240);
        g.setColor(Color.WHITE);
        for (int i = 0; i <= index; i++) {
            g.fillRect(40 + i * 60, 80, 40, 80);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
