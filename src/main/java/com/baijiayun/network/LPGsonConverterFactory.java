/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * shared Gson instance. It hands each type's TypeAdapter to LPGsonRequestBodyConverter or
 * LPGsonResponseBodyConverter. It returns a converter for every type, and Retrofit uses the first
 * factory that accepts a type, so converter factories registered after this one are never reached.
 */
package com.baijiayun.network;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public final class LPGsonConverterFactory extends Converter.Factory {

    public static LPGsonConverterFactory create() {
        return create(new Gson());
    }


    public static LPGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here at creation, not at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new LPGsonConverterFactory(gson);
    }

    private final Gson gson;

    private LPGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LPGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LPGsonResponseBodyConverter<>(gson, adapter);
    }
}
