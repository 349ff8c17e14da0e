/*
 * Drives Google sign-in and Play Games events through XAMain with key 3. Login starts
 * SignInHubActivity for a result, and the test answers with intents shaped like the sign-in
 * screen's replies. Success reports the user id and token, a cancel reports nothing, and any other
 * failure reports its status code. An event upload is counted only once a signed-in account has
 * been stored for the activity.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.melnoto.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Google Play (key 3), reached through the hub; one test, as the managers keep their first activity. */
public class GooglePlayTest extends AppTest {

    @Test
    public void signInResultsAndEvents() throws Exception {
        XAMain.init(3, "{}");
        assertEquals("mSDK.dybCallback({\"resultCode\":\"0\",\"callbackType\":\"init\"})\n", scripts());

        ShadowActivity shadow = shadowOf(activity);
        XAMain.login(3, "{}");
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // what Google's sign-in screen hands back
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"tokenId\":\"t1\","
                + "\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"obfuscatedIdentifier\":\"o1\",\"grantedScopes\":[]}");
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals("mSDK.dybCallback({\"code\":\"0\",\"userId\":\"g1\",\"callbackType\":\"login\",\"token\":\"t1\"})\n",
                scripts());

        XAMain.login(3, "{}");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        // A cancel produces no script line.
        assertEquals("", scripts());
        XAMain.login(3, "{}");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_FAILED)));
        // 12500 is GoogleSignInStatusCodes.SIGN_IN_FAILED; the error text is the code, a colon and
        // an empty message.
        assertEquals("mSDK.dybCallback({\"code\":\"1\",\"error\":\"12500: \",\"callbackType\":\"login\"})\n",
                scripts());

        String guide = "{\"eventType\":\"guide_completed\",\"tid\":\"1\",\"content\":\"c\"}";
        XAMain.upload(guide);
        // Nothing is counted while no signed-in account is stored, though the upload was made.
        assertEquals(0, Games.getEventsClient(activity, account).getCount("guide_completed"));
        // the sign-in screen keeps the account it signed in
        zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        XAMain.upload(guide);
        // Once the account is stored, the same event counts 1 under its id g1.
        assertEquals(1, Games.getEventsClient(activity, account).getCount("guide_completed"));
    }
}
