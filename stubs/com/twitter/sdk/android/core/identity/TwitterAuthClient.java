/*
 * Stand-in for the Twitter Kit's sign-in client (the kit is not served; a sign-in service is not
 * rebuilt here). authorize starts the sign-in screen for a result; the result Intent hands back the
 * user id and token under EXTRA_USER_ID and EXTRA_TOKEN.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_SIGN_IN = "com.twitter.sdk.android.core.identity.SIGN_IN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "tk";
    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        try {
            // Starts a screen by this class's own action, where Twitter Kit opens the Twitter app
            // or its web sign-in screen; with no matching screen, the failure is reported at once.
            activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.callback = null;
            callback.failure(new TwitterException("no sign-in screen"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> pending = callback;
        callback = null;
        long userId = data == null ? 0 : data.getLongExtra(EXTRA_USER_ID, 0);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode != Activity.RESULT_OK || userId == 0 || token == null) {
            pending.failure(new TwitterException("Authorize failed."));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token), userId);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        pending.success(new Result<>(session));
    }
}
