/*
 * Holds the error code, message and results of an API reply, all as strings. results is a plain
 * string rather than a typed object, so callers convert it into a specific bean themselves.
 */
package com.galnotro.vimatch.base;

/**
 * 接口返回的统一格式
 */
public class BaseResponse {
    private String errorCode;
    private String errorMsg;
    private String results;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
