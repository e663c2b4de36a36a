// Stand-in for the advertising-ID service that the phone's Play services would run.
package com;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One random id for this service; a name that opted out gets no id.
 */
public class AdvertisingIdService extends AdIdServiceStub {
    private final String advertisingId = UUID.randomUUID().toString();
    private final Map<String, Boolean> optOuts = new HashMap<>();
    private boolean limitAdTracking;

    @Override
    public String getAdvertisingId() {
        return advertisingId;
    }

    @Override
    public String getAdvertisingIdFor(String name) {
        return Boolean.TRUE.equals(optOuts.get(name)) ? null : advertisingId;
    }

    @Override
    public void setOptOut(String name, boolean enabled) {
        optOuts.put(name, enabled);
    }

    @Override
    public boolean setLimitAdTracking(boolean enabled) {
        limitAdTracking = enabled;
        return limitAdTracking;
    }
}
