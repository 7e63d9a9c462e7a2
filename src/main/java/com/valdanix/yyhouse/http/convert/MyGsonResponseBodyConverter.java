/*
 * Turns a Retrofit response body into T in two passes. First the whole body text is parsed as a
 * BaseResponse envelope to check its code. A nonzero code stops conversion with an ApiException
 * carrying the server message. Otherwise the text, with an empty-string data field rewritten to
 * null, is decoded again and read by the type adapter.
 */
package com.valdanix.yyhouse.http.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // value.string() reads the body once, so both passes below work from this String rather
        // than from the spent stream.
        String response = value.string();
        BaseResponse mBaseResponse = gson.fromJson(response, BaseResponse.class);
        // Any code other than 0 counts as failure: a body with code 1 and msg "x" throws
        // ApiException(1, "x") before any T is built.
        if (mBaseResponse.getCode() != 0) {
            value.close();
            throw new ApiException(mBaseResponse.getCode(), mBaseResponse.getMsg());
        }
        //empty string data is turned into null
        if (mBaseResponse.getData() instanceof String && "".equals(mBaseResponse.getData())) {
            mBaseResponse.setData(null);
            // The envelope is serialized again so the adapter's pass sees null data instead of an
            // empty string.
            response = gson.toJson(mBaseResponse);
        }
        MediaType contentType = value.contentType();
        // The Content-Type charset, or UTF-8 when it is absent, is used both to encode the string
        // into bytes and to decode them.
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed whether the adapter returns normally or throws.
            value.close();
        }
    }
}
