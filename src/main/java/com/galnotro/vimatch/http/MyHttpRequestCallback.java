/*
 * Base callback for okhttpfinal requests that unpacks the server's BaseResponse envelope. Error
 * code "0" with non-empty results goes to the subclass's onSucceed. Any other code shows a toast,
 * except for a few silent codes, and then goes to onError. A transport failure only shows a
 * network toast. Toasts use the application context taken when the callback is built.
 */
package com.galnotro.vimatch.http;

import android.content.Context;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.base.BaseResponse;

/**
 * 功能: 对请求的结果进行处理
 */

public abstract class MyHttpRequestCallback<T> extends BaseHttpRequestCallback<T> {

    private Context mContext;


    public MyHttpRequestCallback() {
        mContext = BaseApplication.getContext();

    }

    @Override
    protected void onSuccess(T t) {
        super.onSuccess(t);
        // T must be a BaseResponse type, or this cast throws ClassCastException.
        BaseResponse response = (BaseResponse) t;
        String errorCode = response.getErrorCode();
        if ("0".equals(errorCode)) {
            String results = response.getResults();
            // A success code with empty results shows a toast and calls neither onSucceed nor
            // onError.
            if (!TextUtils.isEmpty(results)) {
                onSucceed(results);
            } else {
                ToastUtils.showToast(mContext, "数据异常");
            }

        } else {
            if ("-10107".equals(errorCode)) {
                ToastUtils.showToast(mContext, "登录已经失效，请重新登录");
            } else if ("-1000020028".equals(errorCode)) {  // 以下错误码不弹提示，只交给 onError

            } else if ("-1000020016".equals(errorCode)) {

            } else if ("-1000020030".equals(errorCode)) {

            } else if ("-10000".equals(errorCode)) {

            } else {
                ToastUtils.showToast(mContext, response.getErrorMsg());
            }
            onError(errorCode, response.getErrorMsg());
        }

    }

    /**
     * Transport failures never reach onError, so subclasses see only server-side error codes
     * there.
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        ToastUtils.showToast(mContext, "网络异常");
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onFinish() {
        super.onFinish();

    }

    protected abstract void onSucceed(String result);

    protected void onError(String code, String msg) {

    }

}
