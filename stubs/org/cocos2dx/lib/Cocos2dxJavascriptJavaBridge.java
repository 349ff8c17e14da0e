/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is not served): there is no script
 * engine here, so the line handed to the scripts is printed.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * The engine's version returns an int.
     */
    public static void evalString(String value) {
        System.out.println(value);
    }
}
