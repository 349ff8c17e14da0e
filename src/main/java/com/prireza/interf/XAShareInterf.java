/*
 * XAMain.share passes the parsed parameters to each share manager under the key.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * A sharing SDK's manager.
 */
public interface XAShareInterf {
    void share(JSONObject params);
}
