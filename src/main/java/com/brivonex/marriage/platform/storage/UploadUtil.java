/*
 * Runs the three upload stages as a chain of callbacks: upload fetches a token, its success starts
 * the Qiniu put, and the put's completion starts update, which writes the key to the user. Each
 * stage reports to the same UploadCallback and stops on failure. getConfiguration keeps one
 * Configuration in static state and rebuilds it only when ApiUrls.uploadUrl changes. execute lets
 * the chain run with or without a SpiceManager.
 */
package com.brivonex.marriage.platform.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;

/**
 * Uploads to Qiniu: the one Configuration every UploadManager of the app uses, and the staged
 * upload the uploaders share (token from the server, file to Qiniu, key stored on the user).
 */
public class UploadUtil {

    public static final String BUCKET_IMAGE = "muai-image";
    public static final String BUCKET_SOUND = "muai-sound";

    /**
     * Cached together with the URL it was built for; both are guarded by the synchronized
     * getConfiguration.
     */
    private static Configuration configuration;
    private static String configuredUrl;

    /**
     * The SDK's defaults while ApiUrls.uploadUrl is null; else every upload goes as one multipart
     * POST to the scheme, host and port of uploadUrl.
     */
    public static synchronized Configuration getConfiguration() {
        String url = ApiUrls.uploadUrl;
        // TextUtils.equals treats two nulls as equal, so a null URL also reuses the cached
        // defaults.
        if (configuration == null || !TextUtils.equals(url, configuredUrl)) {
            Configuration.Builder builder = new Configuration.Builder();
            if (url != null) {
                URI uri = URI.create(url);
                // A URL with host h and port 8443 gives the zone host "h:8443"; with no explicit
                // port getPort is -1 and only the host is used.
                builder.zone(new FixedZone(new String[]{uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")}))
                        .useHttps("https".equals(uri.getScheme()))
                        .putThreshhold(Integer.MAX_VALUE);
                // no upload statistics to Qiniu's own log host
                com.qiniu.android.collect.Config.isRecord = false;
            }
            configuration = builder.build();
            // Recording the URL, null included, makes the next call with the same URL reuse this
            // configuration.
            configuredUrl = url;
        }
        return configuration;
    }

    /** Uploads the recorded video and stores its key (which holds the duration) as video_url. */
    public static void uploadVideo(String path, UploadCallback callback) {
        // Passes no SpiceManager, so the requests run on their own threads; an unreadable duration
        // goes into the key as 0.
        upload(null, BUCKET_SOUND, path, AudioFiles.buildUploadKey(2, AudioFiles.getDuration(path)), "video_url", callback);
    }

    /**
     * GET the token (result.success), put path under key, then POST setUserInfo field=key, which
     * answers the updated user. Without a SpiceManager the requests run on a thread of their own.
     * The callbacks arrive on the main thread.
     */
    static void upload(final SpiceManager spiceManager, String bucket, final String path, final String key,
                       final String field, final UploadCallback callback) {
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(ApiUrls.getQiniuUploadTokenUrl(bucket));
        execute(spiceManager, request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onTokenFailure();
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // A null answer, an unsuccessful one or an empty content all count as a token
                // failure, and nothing is uploaded.
                String token = json != null && ApiUrls.isSuccess(json) ? json.getContent() : null;
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenFailure();
                    return;
                }
                // Reported before the file transfer begins, so a caller may see token success
                // followed by upload failure.
                callback.onTokenSuccess();
                new UploadManager(getConfiguration()).put(path, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject response) {
                        if (!info.isOK()) {
                            callback.onMediaUploadFailure();
                            return;
                        }
                        callback.onMediaUploadSuccess();
                        // Qiniu's answered "key" wins; with no response or no key field, the
                        // requested key is stored.
                        update(spiceManager, field, response == null ? key : response.optString("key", key), callback);
                    }
                }, null);
            }
        });
    }

    /**
     * POSTs field=key to setUserInfo; on success the returned user replaces the session copy
     * before the caller hears of it, so readers of UserSession already see the new field.
     */
    private static void update(SpiceManager spiceManager, String field, final String key, final UploadCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(field, key);
        JsonRequest<UserJson> request = new JsonRequest<>(UserJson.class);
        request.setUrl(ApiUrls.getSetUserInfoUrl());
        request.setPostParameters(params);
        execute(spiceManager, request, new RequestListener<UserJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onMediaUpdateFailure(spiceException.getMessage());
            }

            @Override
            public void onRequestSuccess(UserJson json) {
                if (json != null && ApiUrls.isSuccess(json)) {
                    if (json.getResult() != null) {
                        UserSession.saveUser(json.getResult());
                    }
                    callback.onMediaUpdateSuccess(key);
                } else {
                    // A null answer gives a null reason.
                    callback.onMediaUpdateFailure(json == null ? null : json.getMessage());
                }
            }
        });
    }

    /**
     * With a manager, RoboSpice runs the request and calls the listener; without one, a new thread
     * loads it directly and posts the outcome to the main looper, wrapping any exception in a
     * SpiceException so listeners see the same two callbacks either way.
     */
    private static <T> void execute(SpiceManager spiceManager, final JsonRequest<T> request, final RequestListener<T> listener) {
        if (spiceManager != null) {
            spiceManager.execute(request, listener);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = request.loadDataFromNetwork();
                } catch (Exception e) {
                    error = e;
                }
                // Final copies are needed for the Runnable to capture the outcome.
                final T finalResult = result;
                final Exception finalError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            listener.onRequestFailure(new SpiceException(finalError));
                        } else {
                            listener.onRequestSuccess(finalResult);
                        }
                    }
                });
            }
        }.start();
    }

    // setUserInfo's answer: the updated user
    static class UserJson extends PduJson<User> {
    }
}
