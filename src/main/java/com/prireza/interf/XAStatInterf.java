/*
 * XAMain.init runs initParams and then init; upload reaches only managers whose inited() is true,
 * under any key.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * An event-tracking SDK's manager: once inited, every uploaded game event reaches it.
 */
public interface XAStatInterf {
    void init(JSONObject params);

    boolean initParams(JSONObject params);

    boolean inited();

    void lifeCycle(int lifeType);

    void upload(JSONObject obj);
}
