package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The walk's "watch videos, then withdraw" endpoints (WithdrawExtraViewModel), signed and answered encrypted as
 * the other walk endpoints: the day's progress (videos watched of those needed, the amount and the withdrawals
 * left) and the count of a watched video. The withdrawal itself goes through walk/postSixFields
 * (WalkModelEndpoints), with this offer's withdraw_id. While the server's config is blocked it answers
 * LocalServer.STATUS_EXIT, as they do. Also the phone sign-in by text message (PhoneAuthPresenter): a code for an
 * 11-digit phone (no text is sent here: tests read it through phoneCode), then the sign-in with the phone and code.
 */
public final class WithdrawExtraEndpoints {

    /** Videos to watch before the extra withdrawal opens. */
    static final int VIDEOS_NEEDED = 3;
    /** The extra withdrawal's amount, in yuan. */
    static final String MONEY = "0.3";
    /** Extra withdrawals a day. */
    static final int WITHDRAWALS_A_DAY = 1;

    /** A user's progress of the day. */
    static final class Progress {
        String day = "";
        int watched;
        /** The withdrawal asks for the phone check first (tests switch it on). */
        boolean verifyPhone;
        /** The phone a code was sent to, the code, and the phone signed in with. */
        String codePhone;
        String code;
        String phone;
    }

    private static WithdrawExtraEndpoints running;

    private final LocalServer server;
    private final Map<LocalServer.User, Progress> progress = new WeakHashMap<>();

    private WithdrawExtraEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server, WalkEndpoints walk) {
        WithdrawExtraEndpoints e = new WithdrawExtraEndpoints(server);
        running = e;
        server.endpoint("walk/requestByKeyword", walk.signed(e::info));
        server.endpoint("walk/postDefaultTypeTwo", walk.signed(e::videoWatched));
        server.endpoint("walk/requestByPairBeta", walk.signed(e::sendCode));
        server.endpoint("walk/requestByTripleKeyGamma", walk.signed(e::phoneSignIn));
    }

    /** Makes the user's extra withdrawal ask for the phone check (tests). */
    public static void requirePhoneVerify(String uid) {
        synchronized (running.server) {
            running.progress(uid).verifyPhone = true;
        }
    }

    /** The offer of type "1" (the only one): one entry with the videos needed and watched today. */
    private Object info(Map<String, String> p) {
        checkOpen();
        if (!"1".equals(p.get("type"))) {
            throw new LocalServer.Refused(400, "没有这个类型");
        }
        Progress s = progress(p.get("uid"));
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("withdrawId", "extra-" + server.today());
        offer.put("needNum", VIDEOS_NEEDED);
        offer.put("finishNum", Math.min(s.watched, VIDEOS_NEEDED));
        offer.put("remain_num", WITHDRAWALS_A_DAY);
        offer.put("money", Float.parseFloat(MONEY));
        // Paid to Alipay: any pay_type but "2" (WeChat) at walk/postSixFields.
        offer.put("type", "1");
        offer.put("isVerifyCaptcha", false);
        offer.put("isVerifyPhone", s.verifyPhone);
        List<Object> list = new ArrayList<>();
        list.add(offer);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", list);
        return data;
    }

    /** Counts a watched video; refused once the videos needed are all watched. */
    private Object videoWatched(Map<String, String> p) {
        checkOpen();
        Progress s = progress(p.get("uid"));
        if (s.watched >= VIDEOS_NEEDED) {
            throw new LocalServer.Refused(403, "视频已看完，去提现吧");
        }
        s.watched++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finishNum", s.watched);
        return data;
    }

    /** The code last sent for the user's phone (tests: the text message a device would get). */
    public static String phoneCode(String uid) {
        synchronized (running.server) {
            return running.progress(uid).code;
        }
    }

    /** The phone the user signed in with, or null. */
    public static String phone(String uid) {
        synchronized (running.server) {
            return running.progress(uid).phone;
        }
    }

    private Object sendCode(Map<String, String> p) {
        checkOpen();
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new LocalServer.Refused(400, "手机号格式不对");
        }
        Progress s = progress(p.get("uid"));
        s.codePhone = phone;
        s.code = String.valueOf(server.draw(100000, 999999));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return data;
    }

    private Object phoneSignIn(Map<String, String> p) {
        checkOpen();
        Progress s = progress(p.get("uid"));
        String phone = p.getOrDefault("phone", "");
        if (s.code == null || !phone.equals(s.codePhone) || !s.code.equals(p.get("yzm"))) {
            throw new LocalServer.Refused(400, "验证码错误");
        }
        s.phone = phone;
        s.code = null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return data;
    }

    private void checkOpen() {
        if (server.config.blocked) {
            throw new LocalServer.Refused(LocalServer.STATUS_EXIT, "应用已停止服务");
        }
    }

    private Progress progress(String uid) {
        Progress s = progress.computeIfAbsent(server.user(uid), u -> new Progress());
        if (!server.today().equals(s.day)) {
            s.day = server.today();
            s.watched = 0;
        }
        return s;
    }
}
