// Stand-in for the OkHttpFinal library, which can't be had here: the callback, told on the main thread.
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseHttpRequestCallback<T> {
    final Type type;

    public BaseHttpRequestCallback() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
