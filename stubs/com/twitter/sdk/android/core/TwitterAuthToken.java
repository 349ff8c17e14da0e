/*
 * Stand-in for the Twitter Kit (not served; a sign-in service is not rebuilt here): only what
 * TwitterManager calls.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;

    /**
     * Twitter Kit's also takes a secret.
     */
    public TwitterAuthToken(String token) {
        this.token = token;
    }
}
