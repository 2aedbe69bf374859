/*
 * Sends POST and GET requests through okhttpfinal, adding the saved login token to each request
 * when one is stored.
 */
package com.galnotro.vimatch.http;

import android.text.TextUtils;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.utils.UserInfoUtils;

/**
 * 功能: 对请求 Okhttp 进一步封装.
 */

public class OkhttpUtil {

    public static void post(String url, RequestParams params, MyHttpRequestCallback callback) {
        // The token is added as a "token" form field on the caller's own params object. With no
        // saved token, the request is sent unchanged.
        if (!TextUtils.isEmpty(UserInfoUtils.getToken(BaseApplication.getContext()))) {
            params.addFormDataPart("token", UserInfoUtils.getToken(BaseApplication.getContext()));
        }
        HttpRequest.post(url, params, callback);
    }



    /**
     * Same token step as post, so both methods send the token in the same form field.
     */
    public static void get(String url, RequestParams params, MyHttpRequestCallback callback) {
        if (!TextUtils.isEmpty(UserInfoUtils.getToken(BaseApplication.getContext()))) {
            params.addFormDataPart("token", UserInfoUtils.getToken(BaseApplication.getContext()));
        }
        HttpRequest.get(url, params, callback);
    }



}
