// Stand-in for the card gateway SDK's GatewayMap (not served): a plain map keyed by path.
package com.mastercard.gateway.android.sdk;

import java.util.LinkedHashMap;

public class GatewayMap extends LinkedHashMap<String, Object> {
    public GatewayMap set(String keyPath, Object value) {
        put(keyPath, value);
        return this;
    }
}
