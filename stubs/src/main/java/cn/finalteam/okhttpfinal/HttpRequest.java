// Stand-in for the OkHttpFinal library, which can't be had here: sends with OkHttp and parses the body with fastjson.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /**
     * A plain default OkHttpClient, so no timeouts, common headers or common parameters from an
     * OkHttpFinal configuration are applied, unlike the library, which builds its client from that
     * configuration.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute(new Request.Builder().url(url).post(params.body()).build(), callback);
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] field : params.fields) {
            builder.addQueryParameter(field[0], field[1]);
        }
        execute(new Request.Builder().url(builder.build()).build(), callback);
    }

    private static void execute(Request request, final BaseHttpRequestCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure apart from an HTTP error status reports -1 in this stub, unlike
                // OkHttpFinal, which has its own error codes for timeouts and for empty or
                // unparsable responses.
                fail(callback, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    final Object result = JSON.parseObject(response.body().string(), callback.type);
                    if (result == null) {
                        fail(callback, -1, "empty body");
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callback.onSuccess(result);
                            callback.onFinish();
                        }
                    });
                } catch (IOException | JSONException e) {
                    fail(callback, -1, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final BaseHttpRequestCallback callback, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
                callback.onFinish();
            }
        });
    }
}
