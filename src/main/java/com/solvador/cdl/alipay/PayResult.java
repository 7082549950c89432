/*
 * Pulls resultStatus and result out of Alipay's raw answer string, with one regular expression per
 * key. memo is not kept, and a null answer leaves both fields null.
 */
package com.solvador.cdl.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads Alipay's answer, "resultStatus={..};result={..};memo={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    private static String getValue(String rawResult, String key) {
        // (^|;) keeps the key from matching inside another key. The lazy body ends only at a }
        // followed by ; or the end, so in result={partner="2088";sign={x}};memo={..} the inner }
        // is skipped. Returns null when the key is absent.
        Matcher matcher = Pattern.compile("(^|;)" + key + "=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL).matcher(rawResult);
        return matcher.find() ? matcher.group(2) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
