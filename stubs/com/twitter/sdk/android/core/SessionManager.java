/*
 * Stand-in for the Twitter Kit (not served; a sign-in service is not rebuilt here): only what
 * TwitterManager calls.
 */
package com.twitter.sdk.android.core;

/**
 * Sessions stay in memory only; Twitter Kit persists them.
 */
public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
