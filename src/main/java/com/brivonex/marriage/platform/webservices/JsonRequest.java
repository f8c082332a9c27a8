package com.brivonex.marriage.platform.webservices;

import android.text.TextUtils;

import com.brivonex.marriage.platform.api.UserSession;
import com.google.gson.Gson;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One call to the JSON API: a GET of the url, or a POST of the parameters as an
 * application/x-www-form-urlencoded form when they are set. The body is parsed with Gson into the
 * result type. While a user is logged in the session travels as the query parameter
 * {@code token=<token>}, added when the url has none. A status outside 2xx is a failure.
 */
public class JsonRequest<T> extends SpiceRequest<T> {

    /** The one Gson of the app: API bodies and the session's stored copies of them. */
    public static final Gson GSON = new Gson();

    private static final int TIMEOUT = 15 * 1000;

    private String url;
    private HashMap<String, String> postParameters;

    public JsonRequest(Class<T> clazz) {
        super(clazz);
        // No automatic retries: several GET endpoints change state (buyPresent, setUserVisit...).
        setRetryPolicy(null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostParameters(HashMap<String, String> postParameters) {
        this.postParameters = postParameters;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(withToken(escape(url))).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            if (postParameters != null) {
                byte[] form = formEncode(postParameters).getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(form.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            String body = read(connection.getInputStream());
            return GSON.fromJson(body, getResultType());
        } finally {
            connection.disconnect();
        }
    }

    /** Appends the session token unless logged out or the url already names a token. */
    static String withToken(String url) throws UnsupportedEncodingException {
        String token = UserSession.getToken();
        if (TextUtils.isEmpty(token) || url.contains("?token=") || url.contains("&token=")) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "token=" + URLEncoder.encode(token, "UTF-8");
    }

    /**
     * ApiUrls joins free text into urls as is: spaces, Chinese text and other characters that a
     * url cannot carry are percent-encoded here as UTF-8; the url's own ? & = / and existing %XX
     * escapes are kept.
     */
    static String escape(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}#".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0x0f, 16)));
            }
        }
        return sb.toString();
    }

    private static String formEncode(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
