package cn.ellator.film.api;

import cn.ellator.film.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送请求文本并取回应答文本
 */
public class HttpTransport {

    /**
     * Java system property that points the servers at another host: its value (for example
     * "http://127.0.0.1:18111") replaces scheme, host and port of every URL passed to resolve.
     */
    public static final String SERVER_PROPERTY = "ellator.server";

    private static final int TIMEOUT = 30000;

    /**
     * Returns url with scheme, host and port replaced by the ellator.server setting, path and
     * query kept. Without the setting the url comes back unchanged.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int start = url.indexOf("://");
        start = start == -1 ? 0 : start + 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) == -1) {
            end++;
        }
        return server + url.substring(end);
    }

    /**
     * POSTs body as UTF-8 to url and returns the reply as UTF-8 text. With compressed set the
     * reply is Base64 text of gzip data and is returned as it came, for the caller to decode.
     * A failed connection gives "", which the callers' parsing rejects.
     */
    public static String send(String url, String body, boolean compressed) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", compressed
                    ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream output = connection.getOutputStream();
            output.write(bytes);
            output.close();
            InputStream input = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (input != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }
                input.close();
            }
            return baos.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("HttpTransport", "send===>" + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
