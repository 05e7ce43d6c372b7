/*
 * Wraps a request in an envelope object that has a head and an optional body, and returns the
 * envelope as a JSON string. The head carries the trade id, a timestamp, a validCode and an
 * appKey. The two public methods differ only in which salt and appKey their head builder uses.
 * JSON errors are caught and printed, so callers get a string back instead of an exception, though
 * it may lack the fields that failed.
 */
package cn.ellator.film.api;

import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestEncoder {
    public static String encodeRequest(String tradeId, JSONObject body) {
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("head", buildHead(tradeId));
            // A null body leaves the body key out entirely instead of sending a null value.
            if (body != null) valueObject.put("body", body);
        } catch (JSONException e) { e.printStackTrace(); }
        // Logs the whole request text, body included.
        Logger.debug("DataTransform",
                "requestDataInformation===valueObject===>" + valueObject.toString());
        return valueObject.toString();
    }

    private static JSONObject buildHead(String tradeId) {
        JSONObject head = new JSONObject();
        try {
            head.put("tradeId", tradeId);
            // One timestamp string feeds both the hash and the head field, so the two always
            // agree; reading the clock twice could cross a second boundary. The pattern yields 14
            // digits: four for the year, then two each for month, day, hour on the 24-hour clock,
            // minute and second.
            String timestamp = CommonUtils.formatNow("yyyyMMddHHmmss");
            Logger.debug("DataTransform",
                    "requestHeadInformation===currentTime===>" + timestamp);
            // validCode is derived from the timestamp and a signing salt
            String code = CommonUtils.md5(timestamp + "YOUR_SIGN_SALT");
            head.put("timestamp", timestamp);
            head.put("validCode", CommonUtils.toUpperCase(code));
            head.put("appKey", "YOUR_APP_KEY");
        } catch (JSONException e) { e.printStackTrace(); }
        Logger.debug("DataTransform",
                "requestHeadInformation===headValueObject===>" + head.toString());
        return head;
    }

    public static String encodeRequestWithSalt(String tradeId, JSONObject body) {
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("head", buildHeadWithSalt(tradeId));
            if (body != null) valueObject.put("body", body);
        } catch (JSONException e) { e.printStackTrace(); }
        Logger.debug("DataTransform",
                "requestDataInformation===valueObject===>" + valueObject.toString());
        return valueObject.toString();
    }

    private static JSONObject buildHeadWithSalt(String tradeId) {
        JSONObject head = new JSONObject();
        try {
            head.put("tradeId", tradeId);
            String timestamp = CommonUtils.formatNow("yyyyMMddHHmmss");
            Logger.debug("DataTransform",
                    "requestHeadInformation===currentTime===>" + timestamp);
            // Same steps as buildHead but with its own salt and appKey, so changing either pair
            // does not affect the other builder.
            String code = CommonUtils.md5(timestamp + "YOUR_PARTNER_SIGN_SALT");
            head.put("timestamp", timestamp);
            head.put("validCode", CommonUtils.toUpperCase(code));
            head.put("appKey", "YOUR_PARTNER_APP_KEY");
        } catch (JSONException e) { e.printStackTrace(); }
        Logger.debug("DataTransform",
                "requestHeadInformation===headValueObject===>" + head.toString());
        return head;
    }
}
