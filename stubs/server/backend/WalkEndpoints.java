package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints the walk code calls through QdRequest, at "walk/" + the QdRequest method's name. The protocol is
 * the client's (unnamed.Decryptor): a request carries its fields, "poiuhjkl" (the kind of the key that signed it)
 * and "sign" = lowercase hex MD5 of app_id + version + "k1=v1&k2=v2..." (all fields but sign, by name) + key. The
 * answer's "result" is the JSON text {"server_token": IV, "data": Base64 of AES/CBC/PKCS5Padding of the payload's
 * JSON with the MD5 of the key as AES key, "poiuhjkl": kind}, encrypted with the key that signed the request. The
 * keys: the app's setting (the manifest's SERVER_SIGN_KEY) for every kind, and for kinds "2" and "3" the channel
 * keys that this server hands out in the config (in six parts each).
 */
final class WalkEndpoints {

    /** Gold for a right answer of the idiom game. */
    static final int IDIOM_GOLD = 20;

    /** The idiom game's bank; a question leaves out one character of an idiom. */
    private static final String[] IDIOMS = {"画蛇添足", "守株待兔", "亡羊补牢", "对牛弹琴", "井底之蛙", "掩耳盗铃", "刻舟求剑",
            "拔苗助长"};

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final LocalServer server;
    private final String settingKey = setting("SERVER_SIGN_KEY");
    private final Map<String, String[]> channelKeys = new HashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private WalkEndpoints(LocalServer server) {
        this.server = server;
        channelKeys.put("2", keyParts());
        channelKeys.put("3", keyParts());
    }

    static void register(LocalServer server) {
        WalkEndpoints walk = new WalkEndpoints(server);
        server.endpoint("walk/postDefaultTypeNine", walk.signed(walk::config));
        server.endpoint("walk/requestByLabel", walk.signed(walk::idiomQuestion));
        server.endpoint("walk/requestByTripleKeyAlt", walk.signed(walk::idiomAnswer));
        WalkModelEndpoints.register(server, walk);
        GameEndpoints.registerWalk(server, walk);
        WalkWithdrawEndpoints.register(server, walk);
        WalkGoldEndpoints.register(server, walk);
        WithdrawExtraEndpoints.register(server, walk);
        HongBaoEndpoints.register(server, walk);
    }

    /** The handler behind the check of the request's sign; its payload goes back encrypted in "result". */
    Function<Map<String, String>, Object> signed(Function<Map<String, String>, Object> handler) {
        return p -> {
            String kind = p.getOrDefault("poiuhjkl", "");
            String key = signingKey(p, kind);
            return new LocalServer.Result(encryptResult(handler.apply(p), kind, key));
        };
    }

    /** The keys a value of the kind may be encrypted with: the kind's channel key, then the setting's. */
    List<String> keys(String kind) {
        List<String> keys = new ArrayList<>();
        if (channelKeys.containsKey(kind)) {
            keys.add(String.join("", channelKeys.get(kind)));
        }
        keys.add(settingKey);
        return keys;
    }

    /** The key that made the request's sign: the kind's channel key, or the setting's (a client without config). */
    private String signingKey(Map<String, String> p, String kind) {
        if (settingKey.isEmpty()) {
            throw new LocalServer.Refused(500, "no SERVER_SIGN_KEY setting");
        }
        List<String> keys = new ArrayList<>();
        if (channelKeys.containsKey(kind)) {
            keys.add(String.join("", channelKeys.get(kind)));
        }
        if (kind.equals("1") || channelKeys.containsKey(kind)) {
            keys.add(settingKey);
        }
        for (String key : keys) {
            if (sign(p, key).equals(p.get("sign"))) {
                return key;
            }
        }
        throw new LocalServer.Refused(401, "签名错误");
    }

    /** The walk config: the wifi config of the same user, the user's state, and the channel keys, encrypted. */
    private Object config(Map<String, String> p) {
        String id = p.get("uid");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        LocalServer.User user = server.user(id);
        Map<String, String> wifiParams = new HashMap<>();
        wifiParams.put("user_id", id);
        Map<String, Object> data = WifiEndpoints.config(server, wifiParams);
        @SuppressWarnings("unchecked")
        Map<String, Object> userData = (Map<String, Object>) data.get("userData");
        userData.put("old", !user.isNew);
        data.put("taSdkSwitch", server.config.taSdkSwitch);

        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("qwertypoiu", channel("2"));
        keys.put("asdfglkjh", channel("3"));
        String blobKey = randomText(16);
        String blobIv = randomText(16);
        data.put("nhtyujm", true);
        data.put("poiuythm", blobKey);
        data.put("zxcvbgrew", blobIv);
        data.put("mnbvhuiop", encrypt(gson.toJson(keys), blobIv, blobKey));
        return data;
    }

    /** The question the user is on, with the gold a right answer gives and the user's answers today. */
    private Object idiomQuestion(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        int index = user.idiomIndex;
        String idiom = IDIOMS[index % IDIOMS.length];
        int blank = index % idiom.length();
        List<String> options = new ArrayList<>();
        options.add(idiom.substring(blank, blank + 1));
        for (int i = 1; i < IDIOMS.length && options.size() < 4; i++) {
            String other = IDIOMS[(index + i) % IDIOMS.length].substring(blank, blank + 1);
            if (!options.contains(other)) {
                options.add(other);
            }
        }
        Collections.shuffle(options, new Random(index));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("idiom_id", String.valueOf(index));
        data.put("question", idiom.substring(0, blank) + "？" + idiom.substring(blank + 1));
        data.put("options", options);
        data.put("gold", IDIOM_GOLD);
        data.put("answered_today", server.today().equals(user.idiomDay) ? user.idiomsToday : 0);
        return data;
    }

    /** Checks the answer to the user's question: a right one earns gold; either way the next question comes. */
    private Object idiomAnswer(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        if (!String.valueOf(user.idiomIndex).equals(p.get("idiom_id"))) {
            throw new LocalServer.Refused(403, "这道题已经答过了");
        }
        String idiom = IDIOMS[user.idiomIndex % IDIOMS.length];
        int blank = user.idiomIndex % idiom.length();
        String answer = idiom.substring(blank, blank + 1);
        boolean right = answer.equals(p.get("answer"));
        int gold = right ? IDIOM_GOLD : 0;
        user.gold += gold;
        user.idiomIndex++;
        if (!server.today().equals(user.idiomDay)) {
            user.idiomDay = server.today();
            user.idiomsToday = 0;
        }
        user.idiomsToday++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("right", right);
        data.put("idiom", idiom);
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        return data;
    }

    private Map<String, String> channel(String kind) {
        String[] parts = channelKeys.get(kind);
        Map<String, String> channel = new LinkedHashMap<>();
        channel.put("baidu_qweasdzxcrfv", parts[0]);
        channel.put("tencent_poiulkjhmnb", parts[1]);
        channel.put("tyuighjkbnm", parts[2]);
        channel.put("poiuytrewqasdf", parts[3]);
        channel.put("lkjhgfdsasdf", parts[4]);
        channel.put("mnbvzxcasd", parts[5]);
        return channel;
    }

    private String[] keyParts() {
        String[] parts = new String[6];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = randomText(8);
        }
        return parts;
    }

    private String encryptResult(Object payload, String kind, String key) {
        String iv = randomText(16);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("server_token", iv);
        result.put("data", encrypt(gson.toJson(payload), iv, key));
        result.put("poiuhjkl", kind);
        return gson.toJson(result);
    }

    private static String encrypt(String text, String iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(Map<String, String> p, String key) {
        TreeMap<String, String> fields = new TreeMap<>(p);
        fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(p.getOrDefault("app_id", "") + p.getOrDefault("version", "") + text + key)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }

    /**
     * A meta-data value of the app's manifest, "" when it is not there. The server runs from the project's folder,
     * as the build and the tests do.
     */
    private static String setting(String name) {
        try {
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")),
                    StandardCharsets.UTF_8);
            Matcher value = Pattern.compile("android:name=\"" + Pattern.quote(name) + "\"\\s+android:value=\"([^\"]*)\"")
                    .matcher(manifest);
            return value.find() ? value.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
