/*
 * Tests the walk protocol's request rules against LocalServer after signing in. captchaParams
 * output is rebuilt by hand: every field except sign, sorted by key and joined as key=value with
 * "&", then hashed with "60000", the version and the kind-"3" key from HttpResponseUtils.
 * Decryptor is checked by round trip. Two server failures, a blocked app and a bare status 500,
 * must reach SignInModel's onFail with their code and message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.zzxy.httplibrary.HttpResponseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.TreeMap;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The walk protocol's rules: request signing, encrypted values, and a server error code on the error path. */
@RunWith(AppTestRunner.class)
public class WalkProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void fieldsAreSignedWithTheKindsKey() {
        // An empty second argument must leave the "validate" field out entirely.
        Map<String, String> fields = ApiParamBuilder.captchaParams("u1", "", "c1");
        assertFalse(fields.containsKey("validate"));
        assertEquals("3", fields.get("poiuhjkl"));
        // A TreeMap orders keys ascending, so the joined text follows key order; sign is removed
        // because it is not part of the signed text.
        TreeMap<String, String> text = new TreeMap<>(fields);
        text.remove("sign");
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> field : text.entrySet()) {
            // For example, fields {a=1, b=2} join to "a=1&b=2"; no "&" comes before the first
            // pair.
            joined.append(joined.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        String key = HttpResponseUtils.getInstance().getSignKey("3").getKey();
        assertEquals(DeviceUtils.md5("60000" + fields.get("version") + joined + key), fields.get("sign"));
    }

    @Test
    public void anEncryptedValueDecryptsWithTheSameKey() throws Exception {
        String sealed = Decryptor.encrypt("1700000000123");
        String key = HttpResponseUtils.getInstance().getSignKey("3").getKey();
        // The sealed string is split at 16: the first 16 characters go in as decrypt's second
        // argument and the rest as its first.
        assertEquals("1700000000123", Decryptor.decrypt(sealed.substring(16), sealed.substring(0, 16), key));
    }

    @Test
    public void aStoppedAppsCodeReachesTheErrorPath() throws Exception {
        server.config.blocked = true;
        String[] heard = {"none yet"};
        assertEquals(11007, requestSignIn(heard));
        assertEquals("应用已停止服务", heard[0]);
    }

    @Test
    public void anErrorWithNeitherMsgNorResultReachesTheErrorPath() throws Exception {
        // A canned answer for the walk/requestSignIn path with only a status of 500, no msg and no
        // result.
        server.config.answers.put("walk/requestSignIn", Map.of("status", 500));
        String[] heard = {"none yet"};
        assertEquals(500, requestSignIn(heard));
        assertNull(heard[0]);
    }

    /** Asks for the sign-in reward and waits for the answer's code; a failure's msg goes into heard[0]. */
    private static int requestSignIn(String[] heard) throws Exception {
        // Stays 0 until a callback sets it, so a callback reporting code 0 could never end the
        // wait below.
        int[] code = new int[1];
        new SignInModel(new ResultCallback<SignRewardBean>() {
            @Override
            public void onSuccess(SignRewardBean result, int c) {
                code[0] = c;
            }

            @Override
            public void onFail(String msg, int c) {
                heard[0] = msg;
                code[0] = c;
            }
        }).requestSignIn(UidManager.getInstance().loadUid(), "2");
        StartApp.pumpUntil(() -> code[0] != 0);
        return code[0];
    }
}
