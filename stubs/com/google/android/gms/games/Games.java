/*
 * Stand-in for Google Play Games (play-services-games is not served): only what GPWorkManager calls.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account) {
        // Ignores the activity, unlike Play Games.
        return new EventsClient(account.getId());
    }
}
