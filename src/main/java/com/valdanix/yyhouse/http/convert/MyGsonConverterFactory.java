/*
 * Builds Retrofit's JSON converters from one Gson instance. Responses are decoded with a Gson
 * adapter for the declared type and handed to MyGsonResponseBodyConverter. Request bodies are
 * delegated to the stock GsonConverterFactory built on that same Gson.
 */
package com.valdanix.yyhouse.http.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converters whose responses go through MyGsonResponseBodyConverter (a non-zero code becomes
 * an ApiException); request bodies are written as Gson writes them.
 */
public final class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requests;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
        // Wrapping the same Gson keeps requests and responses on one set of type adapters.
        this.requests = GsonConverterFactory.create(gson);
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit passes the full declared type, e.g. BaseResponse<List<VillageBean>>, so one
        // adapter reads both the envelope and its payload.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
