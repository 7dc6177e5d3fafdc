/*
 * Parses the map from an Alipay authorization call into its status and the four fields it reads
 * from the result string; with a null map or an empty result, those fields stay null.
 */
package com.garrilix.walk.utils.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's authorization answer: resultStatus, and in result the "&"-joined fields
 * result_code, user_id, alipay_open_id and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String user_id;
    private String alipayOpenId;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each &-separated part is split at its first '='; parts without '=' and unknown keys are
        // skipped. With removeBrackets, result_code="200" gives 200; without it, the quotes stay.
        for (String value : result.split("&")) {
            int eq = value.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = value.substring(0, eq);
            String field = value.substring(eq + 1);
            // The length > 1 check stops a lone quote, which both starts and ends with a quote,
            // from being cut with substring(1, 0).
            if (removeBrackets && field.startsWith("\"") && field.endsWith("\"") && field.length() > 1) {
                field = field.substring(1, field.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = field;
            } else if ("user_id".equals(key)) {
                user_id = field;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = field;
            } else if ("auth_code".equals(key)) {
                authCode = field;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }
}
