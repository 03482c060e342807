/*
 * Static helpers that build OkHttp requests and request bodies, hash strings, and wrap Retrofit
 * download calls in progress streams. Every GET and POST overload funnels into buildRequest. For
 * GET it appends encoded query parameters, and for every method it adds optional cache control and
 * headers, escaping control and non-ASCII characters in User-Agent values. The body builders cover
 * plain text, JSON, form-encoded and multipart forms with files. Nothing is sent here: callers
 * pass the Request to a client.
 */
package com.baijiayun.network;

import android.net.Uri;
import android.text.TextUtils;

import com.baijiayun.network.model.ProgressModel;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

import okio.ByteString;

public class OkHttpHelper {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    public static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. MD5 and UTF-8 are
     * required on every Java platform, so the catch treats failure as impossible.
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes("UTF-8"));
            ByteString byteString = ByteString.of(digest.digest());
            return byteString.hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static Request newGetCall(String url) {
        return newGetCall(url, null, null, 0);
    }

    public static Request newGetCall(String url, Map<String, String> params) {
        return newGetCall(url, params, null, 0);
    }

    public static Request newGetCall(String url, Map<String, String> params, Map<String, String> headers) {
        return newGetCall(url, params, headers, 0);
    }

    /**
     * cacheTime is in seconds, and a value of 0 or less adds no cache control.
     */
    public static Request newGetCall(String url, Map<String, String> params, Map<String, String> headers, int cacheTime) {
        return buildRequest(HttpMethod.GET, null, url, cacheTime, params, headers);
    }

    public static Request newPostCall(String url, RequestBody requestBody) {
        return newPostCall(url, requestBody, null);
    }

    /**
     * POST sends no query parameters. OkHttp rejects a null body for POST, so requestBody must be
     * set.
     */
    public static Request newPostCall(String url, RequestBody requestBody, Map<String, String> headers) {
        return buildRequest(HttpMethod.POST, requestBody, url, 0, headers);
    }

    private static Request buildRequest(HttpMethod method, RequestBody requestBody, String url, int cacheTime, Map<String, String> headers) {
        return buildRequest(method, requestBody, url, cacheTime, null, headers);
    }

    /**
     * Throws IllegalArgumentException for a null or empty url before any other work.
     */
    private static Request buildRequest(HttpMethod method, RequestBody requestBody, String url, int cacheTime, Map<String, String> params, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty!!");
        }
        StringBuilder realUrl = new StringBuilder(url);
        if (HttpMethod.GET.method.equals(method.getMethod())) {
            if (realUrl.indexOf("?") == -1) {
                realUrl.append("?");
            } else if (params != null && !params.isEmpty() && realUrl.charAt(realUrl.length() - 1) != '?' && realUrl.charAt(realUrl.length() - 1) != '&') {
                realUrl.append("&");
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    realUrl.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        // Non-GET methods keep url exactly as given, because params only affect GET.
        builder.method(method.getMethod(), requestBody);
        // 该网络请求的url
        builder.url(realUrl.toString());
        // 设置请求的缓存时间
        if (cacheTime > 0) {
            // maxAge lets a cached reply up to cacheTime seconds old be reused, for example 60 for
            // one minute.
            builder.cacheControl(new CacheControl.Builder().maxAge(cacheTime, TimeUnit.SECONDS).build());
        }
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // OkHttp refuses header values that contain control or non-ASCII characters, so
                // User-Agent values are escaped first. Other headers are added as given.
                if ("User-Agent".equals(key)) value = encodeHeadInfo(value);
                builder.addHeader(key, value);
            }
        }

        // 并且返回创建的Request实例
        return builder.build();
    }


    public static RequestBody createWithString(String content) {
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, content);
    }

    public static RequestBody createWithJson(String json) {
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }

    /**
     * A null or empty map throws IllegalArgumentException instead of producing an empty form.
     */
    public static RequestBody createWithFormEncode(Map<String, String> kv) {
        if (kv != null && !kv.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : kv.keySet()) {
                builder.add(key, kv.get(key));
            }
            return builder.build();
        } else {
            throw new IllegalArgumentException("kv is empty!");
        }
    }

    /**
     * Text fields come first, followed by one file part named key that carries the file's name.
     * The file part is added only when key is non-empty and file is non-null. If neither fields
     * nor a file are given, OkHttp's build throws because the body has no parts.
     */
    public static RequestBody createMultiRequestBody(Map<String, String> map, String key, File file, MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (map != null && !map.isEmpty()) {
            for (String k : map.keySet()) {
                builder.addFormDataPart(k, map.get(k));
            }
        }
        if (!TextUtils.isEmpty(key) && file != null) {
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Builds the same multipart body as createMultiRequestBody and wraps it in
     * ProgressRequestBody.
     */
    public static ProgressRequestBody createProgressRequestBody(Map<String, String> map, String key, File file, MediaType mediaType) {
        RequestBody multiRequestBody = createMultiRequestBody(map, key, file, mediaType);
        return new ProgressRequestBody(multiRequestBody);
    }

    public static RequestBody createWithMultiForm(Map<String, String> kv, String key, File file, MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (kv != null && !kv.isEmpty()) {
            for (String s : kv.keySet()) {
                builder.addFormDataPart(s, kv.get(s));
            }
        }

        if (!TextUtils.isEmpty(key) && file != null) {
            RequestBody body = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), body);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * files and mediaTypes are paired by index, so mediaTypes needs at least as many entries as
     * files. Every file part shares the same field name, key.
     */
    public static RequestBody batchUploadFileForm(Map<String, String> kv, String key, List<File> files, List<MediaType> mediaTypes) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (kv != null && !kv.isEmpty()) {
            for (String s : kv.keySet()) {
                builder.addFormDataPart(s, kv.get(s));
            }
        }
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                RequestBody fileBody = RequestBody.create(mediaTypes.get(i), file);
                builder.addFormDataPart(key, file.getName(), fileBody);
            }
        }
        return builder.build();
    }

    /**
     * Each file's field name is its map key, and its media type is looked up under the same key in
     * mediaTypeMap.
     */
    public static RequestBody createWithMultiForm(Map<String, String> kv, Map<String, File> fileMap, Map<String, MediaType> mediaTypeMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (kv != null && !kv.isEmpty()) {
            for (String s : kv.keySet()) {
                builder.addFormDataPart(s, kv.get(s));
            }
        }

        if (fileMap != null && fileMap.size() > 0) {
            for (Map.Entry<String, File> e : fileMap.entrySet()) {
                File file = e.getValue();
                RequestBody body = RequestBody.create(mediaTypeMap.get(e.getKey()), file);
                builder.addFormDataPart(e.getKey(), file.getName(), body);
            }
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private static String encodeHeadInfo(String headerInfo) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = headerInfo.length(); i < count; i++) {
            char c = headerInfo.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The call blocks inside subscribe, so subscribeOn moves it to the io scheduler. A Retrofit
     * Call can be executed only once, so subscribe once: a second subscription ends in an error.
     */
    public static Observable<ProgressModel> getObservableOfDownloadProgress(Call<ResponseBody> call, File file) {
        return Observable.create(new DownloadObservableOnSubscribe(call, file)).subscribeOn(Schedulers.io());
    }
}
