/*
 * Adapts an rx Subscriber of BaseResponse results to a simpler callback object. createResponse
 * forwards start and completion, and treats a response whose code is 0 as success. Every other
 * response, and each listed exception type, becomes onResultFailed with a numeric code and
 * message. The messages for local codes come from onException. Any exception it does not recognize
 * goes to the listener's onError.
 */
package com.valdanix.yyhouse.http;

import com.google.gson.JsonParseException;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.convert.ApiException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SubscriberFactory {

    /**
     * Codes for failures with no usable server answer; onException maps each one to its message.
     */
    public static final int NETWORK_ERROR  		= 100000;	// *网络出错
    public static final int CONNECT_TIMEOUT  	 = 100005;	// *连接超时
    public static final int CONNECT_ERROR  		 = 100006;	// *连接错误
    public static final int BAD_NETWORK  		 = 100007;	// *网络不好
    public static final int PARSE_ERROR  		 = 100008;	// *数据解析错误

    /**
     * Callbacks a caller implements. onStart and onCompleted default to doing nothing, and the
     * other three must be supplied.
     */
    public static  abstract class RequestListener<T>{
        public void onCompleted() {}
        public void onStart() {}
        public abstract void onError(Throwable e);
        public abstract void onResultFailed(int code, String msg);
        public abstract void onResultSuccessed(BaseResponse<T> t);
    }

    /**
     * Routes each emitted response or error to exactly one result callback. For a single Retrofit
     * call, onCompleted follows onNext, so it fires after success or a result failure, but not
     * after an error.
     */
    public static <T> Subscriber<BaseResponse<T>> createResponse(final RequestListener<T> mRequestListener){
        return new Subscriber<BaseResponse<T>>() {
            @Override
            public void onStart() {
                mRequestListener.onStart();
            }

            @Override
            public void onCompleted() {
                mRequestListener.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // HttpException, raised for a non-2xx status, is tested first and reported as
                // BAD_NETWORK. InterruptedIOException, which includes SocketTimeoutException,
                // becomes CONNECT_TIMEOUT.
                if (e instanceof HttpException) {
                    mRequestListener.onResultFailed(BAD_NETWORK,onException(BAD_NETWORK));
                }else if (e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mRequestListener.onResultFailed(CONNECT_ERROR,onException(CONNECT_ERROR));
                } else if (e instanceof InterruptedIOException) {
                    mRequestListener.onResultFailed(CONNECT_TIMEOUT,onException(CONNECT_TIMEOUT));
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException
                        || e instanceof ParseException) {
                    mRequestListener.onResultFailed(PARSE_ERROR,onException(PARSE_ERROR));
                    e.printStackTrace();
                } else if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    mRequestListener.onResultFailed(apiException.getErrorCode(),e.getMessage());
                } else {
                    mRequestListener.onError(e);
                }
            }

            @Override
            public void onNext(BaseResponse<T> t) {
                // Only code 0 counts as success. A null response is reported with code 1 and the
                // fixed empty-data message.
                if (t != null && t.getCode() == 0) {
                    mRequestListener.onResultSuccessed(t);
                }else {
                    mRequestListener.onResultFailed(t == null ? 1 : t.getCode(), t == null ? "数据为空" : t.getMsg());
                }

            }
        };
    }

    /**
     * Codes without a case, such as NETWORK_ERROR, keep the default message.
     */
    private static String onException(int code) {
        String msg = "请求失败";
        switch (code) {
            case CONNECT_TIMEOUT:
                msg = "连接超时";
                break;

            case CONNECT_ERROR:
                msg = "连接错误";
                break;
            case BAD_NETWORK:
                msg = "网络超时";
                break;
            case PARSE_ERROR:
                msg = "数据解析失败";
                break;
        }
        return msg;
    }
}
