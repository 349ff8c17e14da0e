/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not served): only the listener that
 * this project calls.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /**
     * The engine's listener has more methods.
     */
    public interface Cocos2dxHelperListener {
        void runOnGLThread(Runnable runnable);
    }
}
