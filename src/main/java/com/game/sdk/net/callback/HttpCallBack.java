/*
 * Result sink for a request: success gets the parsed value, fail gets a message.
 */
package com.game.sdk.net.callback;

public interface HttpCallBack<T> {

    void success(T t);

    void fail(String errorMessage);
}
