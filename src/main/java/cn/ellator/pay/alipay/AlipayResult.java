package cn.ellator.pay.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * The result text that AliPay.pay returns, in the form
 * resultStatus={9000};memo={...};result={partner="..."&out_trade_no="..."&success="true"&sign_type="RSA"&sign="..."}.
 * Call parse before reading it.
 */
public class AlipayResult {
    private final String rawResult;

    private String resultStatus = "";
    private String memo = "";
    private String result = "";
    private final Map<String, String> fields = new HashMap<String, String>();

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /** Splits the text into its status, memo and result, and the result into its fields. */
    public void parse() {
        resultStatus = section("resultStatus");
        memo = section("memo");
        result = section("result");
        fields.clear();
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                fields.put(pair.substring(0, eq), value);
            }
        }
    }

    /** The text between "name={" and the "}" that closes it, or "" if the name is absent. */
    private String section(String name) {
        String start = name + "={";
        int begin = rawResult.indexOf(start);
        if (begin < 0) {
            return "";
        }
        begin += start.length();
        int end = rawResult.indexOf("};", begin);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < begin ? "" : rawResult.substring(begin, end);
    }

    /** Status 9000: the order is paid. */
    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    /**
     * True when the result is signed (sign_type and sign) and says success="true". The app holds
     * no Alipay public key, so the signature itself is checked by the server that the callers
     * query next.
     */
    public boolean isSignatureValid() {
        return !isEmpty(fields.get("sign_type")) && !isEmpty(fields.get("sign"))
                && "true".equals(fields.get("success"));
    }

    /** The merchant's order number (out_trade_no), or null if the result has none. */
    public String getOrderId() {
        return fields.get("out_trade_no");
    }

    /** Text for the user: by the status code, else the memo. */
    public String getMessage() {
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        } else if ("8000".equals(resultStatus)) {
            return "正在处理中";
        } else if ("4000".equals(resultStatus)) {
            return "订单支付失败";
        } else if ("6001".equals(resultStatus)) {
            return "用户中途取消";
        } else if ("6002".equals(resultStatus)) {
            return "网络连接出错";
        }
        return isEmpty(memo) ? "支付失败" : memo;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
