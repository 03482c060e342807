/*
 * Parses a response body with a TypeAdapter and requires the whole document to be consumed.
 * LPShortResult replies that carry an unexpected errNo are turned into HttpException.
 */
package com.baijiayun.network;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonIOException;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

final class LPGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public LPGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T t = adapter.read(jsonReader);
            // Trailing content after the first JSON value fails the conversion instead of being
            // ignored. For example, two objects back to back are rejected.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // The static field is read on each conversion, so a change to it applies to later
            // replies. With the default of -1, no errNo is checked. With 0, a reply with errNo 1
            // throws HttpException(1, message).
            int success = OkHttpClientSingleton.CODE_SUCCESS;
            if (t instanceof LPShortResult && ((LPShortResult) t).errNo != success && success >= 0) {
                //errNo与CODE_SUCCESS不一致时视为服务端错误，通过OnError回调
                //CODE_SUCCESS < 0表示不校验errNo
                throw new HttpException(((LPShortResult) t).errNo, ((LPShortResult) t).message);
            }
            return t;
        } finally {
            // The body is closed both on success and on every exception.
            value.close();
        }
    }
}
