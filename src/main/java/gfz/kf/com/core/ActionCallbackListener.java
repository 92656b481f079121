/*
 * Receives a request's outcome: typed result data, or a failure message.
 */
package gfz.kf.com.core;

/**
 * 请求回调接口
 */

public interface ActionCallbackListener<T> {

    void onSuccess(T data);
    void onFailure(String msg);

}
