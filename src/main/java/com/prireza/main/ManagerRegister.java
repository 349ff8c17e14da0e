/*
 * Registers each SDK manager singleton with XAMain under an integer key, with Twitter at 4, both
 * Google Play managers at 3, Facebook at 2, the none manager at 0 and AppsFlyer at 204. Nothing is
 * registered until registerMangerList is called.
 */
package com.prireza.main;

import com.prireza.sdks.appsflyer.AppsFlyerManager;
import com.prireza.sdks.facebook.FBSDKManager;
import com.prireza.sdks.googleplay.GPLoginManager;
import com.prireza.sdks.googleplay.GPWorkManager;
import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.twitter.TwitterManager;

class ManagerRegister {
    protected ManagerRegister()
    {
    }

    protected final void registerMangerList() {
        //! Twitter
        XAMain.registerWorkManger(4, TwitterManager.sharedManager());
        //! Google Play Login
        XAMain.registerWorkManger(3, GPLoginManager.sharedManager());
        XAMain.registerWorkManger(3, GPWorkManager.sharedManager());

        //! Facebook
        XAMain.registerWorkManger(2, FBSDKManager.sharedManager());

        XAMain.registerWorkManger(0, NoneManager.sharedManager());
        XAMain.registerWorkManger(204, AppsFlyerManager.sharedManager());
    }
}
