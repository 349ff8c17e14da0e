/*
 * Checks XAMain's routing of init, login and upload by SDK key, reading the lines the hub logs
 * under XASDK through hubLog(). upload reaches only managers that were inited; init with key 204
 * takes the AppsFlyer keys from its JSON; key 0 answers init and login at once; and params that
 * are not JSON produce no script line.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnoto.AppTest;
import com.prireza.sdks.appsflyer.AppsFlyerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The hub with AppsFlyer (key 204), Facebook's events (key 2) and no login SDK (key 0). */
public class XAMainTest extends AppTest {

    /**
     * Returns the XASDK messages logged since the last clear and then clears the whole shadow log,
     * so each call sees only what happened after the previous one; calling it and dropping the
     * result just resets.
     */
    private static List<String> hubLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XASDK")) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void uploadReachesOnlyInitedStatManagers() {
        String level = "{\"eventType\":\"setLevel\",\"level\":3}";
        XAMain.upload(level);
        // No manager is inited yet, so the upload logs nothing.
        assertTrue(hubLog().isEmpty());

        XAMain.init(204, "{\"appsFlyerDevKey_Android\":\"k1\",\"appsFlyerAppID_Android\":\"id1\"}");
        assertEquals("k1", AppsFlyerManager.sharedManager().getAppFlyerDevKey());
        // Drops what init logged, so the next check sees only the upload.
        hubLog();
        XAMain.upload(level);
        assertEquals("[AppsFlyerManager upload: " + level + "]", hubLog().toString());

        XAMain.init(2, "{}");
        String purchase = "{\"eventType\":\"onChargeSuccess\",\"orderId\":\"o1\",\"product\":\"gem\","
                + "\"amount\":\"4.99\",\"currencyType\":\"USD\"}";
        XAMain.upload(purchase);
        List<String> lines = hubLog();
        // contains is used because the order of the two managers' lines is not asserted.
        assertTrue(lines.toString(), lines.contains("FBSDKManager upload: " + purchase)
                && lines.contains("AppsFlyerManager upload: " + purchase));

        // without both keys initParams keeps the old ones, and init still turns the manager on
        XAMain.init(204, "{\"appsFlyerDevKey_Android\":\"k2\"}");
        assertEquals("k1", AppsFlyerManager.sharedManager().getAppFlyerDevKey());
        assertTrue(AppsFlyerManager.sharedManager().inited());
    }

    @Test
    public void noneLogsInAtOnce() {
        XAMain.init(0, "{}");
        XAMain.login(0, "{}");
        assertEquals("mSDK.dybCallback({\"resultCode\":\"0\",\"callbackType\":\"init\"})\n"
                + "mSDK.dybCallback({\"code\":\"0\",\"callbackType\":\"login\"})\n", scripts());
    }

    @Test
    public void textThatIsNotJsonGoesNowhere() {
        XAMain.init(0, "not json");
        XAMain.login(0, "{");
        assertEquals("", scripts());
        // Index 1 is the second XASDK line since the last clear, the one from the login.
        assertEquals("params are not JSON: {", hubLog().get(1));
    }
}
