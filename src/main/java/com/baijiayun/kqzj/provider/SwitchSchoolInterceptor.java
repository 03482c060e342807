/*
 * Inspects each response after the rest of the chain returns it. When the body is not
 * content-encoded and looks like text, it buffers the whole body and reads a clone of it as a
 * string. It parses that string as JSON into ResponseBean, and when the code is 205 it passes the
 * request host and message to SwitchSchoolHelper. It also logs the URL and body. Every path
 * returns the same response object, and the original buffer is never consumed, so callers can
 * still read the body.
 */
package com.baijiayun.kqzj.provider;

import com.baijiayun.kqzj.helper.GsonHelper;
import com.baijiayun.kqzj.helper.SwitchSchoolHelper;
import com.google.gson.JsonParseException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import log.Log2;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class SwitchSchoolInterceptor implements Interceptor {

    /**
     * Any Content-Encoding other than identity (for example gzip) counts as encoded, so compressed
     * bodies are passed through without inspection.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        if (!bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes makes the source buffer the entire body, so buffer()
            // below holds all of it and not just a prefix.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // If the content type names no charset, UTF-8 is used. If it names a charset this JVM
            // does not support, the response is returned uninspected.
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }
            if (!isPlaintext(buffer)) {
                return response;
            }
            // contentLength is -1 when the length is unknown, so only a declared length of 0 skips
            // parsing. Unknown-length bodies are still read.
            if (contentLength != 0) {
                // Reading a clone leaves the shared buffer intact for whoever consumes the body
                // downstream.
                String bodyString = buffer.clone().readString(charset);
                ResponseBean responseBean = null;
                try {
                    responseBean = GsonHelper.getGsonInstance().fromJson(bodyString, ResponseBean.class);
                } catch (JsonParseException e) {
                    // A body that is not JSON is passed through unparsed.
                }
                // Null covers both the parse failure above and Gson returning null for empty
                // input.
                if (responseBean != null && responseBean.isNeedSwitch()) {
                    SwitchSchoolHelper.checkPathShowAlert(response.request().url().host(), responseBean.msg);
                }
                Log2.debug(" response.url():" + response.request().url());
                Log2.debug(" response.body():" + bodyString);
            }
        }
        return response;
    }


    /**
     * Samples at most the first 64 bytes and decodes at most 16 code points from them. Any ISO
     * control character other than whitespace marks the body as binary. For example, a 10-byte
     * buffer copies only 10 bytes and stops when they are exhausted. A multi-byte character cut
     * off at byte 64 throws EOFException and is treated as not plain text.
     */
    public static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            //bytesToRead 返回字节数
            long bytesToRead = (buffer.size() < 64) ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, bytesToRead);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }


    }

    /**
     * Gson fills the private fields reflectively. A body without a code field leaves code at 0, so
     * isNeedSwitch is false.
     */
    public static class ResponseBean {
        private int code;
        private String msg;

        /**
         * 是否需要切换学校
         * code===205
         */
        public boolean isNeedSwitch() {
            return code == 205;
        }
    }
}
