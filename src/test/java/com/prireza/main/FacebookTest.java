/*
 * Drives Facebook login and sharing through XAMain with key 2 and feeds back the replies
 * Facebook's screens would give, checking the script line each produces. Before init, login starts
 * nothing; after init, login and share each start FacebookActivity for a result, and receiveResult
 * delivers the reply to the activity.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.melnoto.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Facebook (key 2), reached through the hub; one test, as the manager keeps its first activity. */
public class FacebookTest extends AppTest {

    @Test
    public void loginAndShareResultsReachTheScripts() {
        XAMain.login(2, "{}");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(null, shadow.getNextStartedActivityForResult());

        XAMain.init(2, "{}");
        assertEquals("mSDK.dybCallback({\"resultCode\":\"0\",\"callbackType\":\"init\"})\n", scripts());

        XAMain.login(2, "{}");
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // An OK result with no data carries no token, so the login callback is expected to have
        // code 1.
        shadow.receiveResult(login, Activity.RESULT_OK, null);
        String lines = scripts();
        assertTrue(lines, lines.contains("\"callbackType\":\"login\"") && lines.contains("\"code\":\"1\""));

        XAMain.share(2, "{\"shareType\":\"shareLink\",\"url\":\"https://example.com\",\"title\":\"t\"}");
        Intent share = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        // what Facebook's share screen hands back when the post is made
        Bundle posted = new Bundle();
        posted.putString("post_id", "p1");
        // createProtocolResultIntent wraps the bundle as the share dialog's reply, so post_id p1
        // gives a share callback with code 0.
        shadow.receiveResult(share, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(share, posted, null));
        assertEquals("mSDK.dybCallback({\"code\":\"0\",\"callbackType\":\"share\"})\n", scripts());
    }
}
