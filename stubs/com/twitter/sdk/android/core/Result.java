/*
 * Stand-in for the Twitter Kit (not served; a sign-in service is not rebuilt here): only what
 * TwitterManager calls.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    /**
     * Twitter Kit's also takes the HTTP response.
     */
    public Result(T data) {
        this.data = data;
    }
}
