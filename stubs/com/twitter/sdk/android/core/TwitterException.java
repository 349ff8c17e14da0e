/*
 * Stand-in for the Twitter Kit (not served; a sign-in service is not rebuilt here): only what
 * TwitterManager calls.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
