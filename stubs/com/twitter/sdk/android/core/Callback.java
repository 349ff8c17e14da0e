/*
 * Stand-in for the Twitter Kit (not served; a sign-in service is not rebuilt here): only what
 * TwitterManager calls.
 */
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's, not a Retrofit callback.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
