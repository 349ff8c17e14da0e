/*
 * Drives Twitter sign-in through XAMain with key 4: login starts the screen by TwitterAuthClient's
 * action, and the test replies with a user id and token and checks the login line. It then checks
 * that logout clears the active session and that a cancel reports a failed login.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melnoto.AppTest;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Twitter (key 4), reached through the hub; one test, as the manager keeps its first activity. */
public class TwitterTest extends AppTest {

    @Test
    public void signInResultsReachTheScripts() {
        XAMain.init(4, "{}");
        assertEquals("mSDK.dybCallback({\"resultCode\":\"0\",\"callbackType\":\"init\"})\n", scripts());

        ShadowActivity shadow = shadowOf(activity);
        XAMain.login(4, "{}");
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TwitterAuthClient.ACTION_SIGN_IN, signIn.getAction());
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 42L).putExtra(TwitterAuthClient.EXTRA_TOKEN, "tw"));
        assertEquals("mSDK.dybCallback({\"code\":\"0\",\"userId\":\"42\",\"callbackType\":\"login\",\"token\":\"tw\"})\n",
                scripts());

        XAMain.logout(4);
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());

        XAMain.login(4, "{}");
        // A cancel with no data yields the client's Authorize failed message.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("mSDK.dybCallback({\"code\":\"1\",\"error\":\"Authorize failed.\",\"callbackType\":\"login\"})\n",
                scripts());
    }
}
