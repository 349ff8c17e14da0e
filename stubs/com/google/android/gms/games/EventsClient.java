/*
 * Stand-in for Google Play Games' events client (play-services-games is not served): the counts
 * stay in memory, by account and event, where the Games service would keep them.
 */
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

public class EventsClient {
    /**
     * Counts stay in memory here; the real client sends increments to Play Games.
     */
    private static final Map<String, Integer> counts = new HashMap<>();

    private final String accountId;

    EventsClient(String accountId) {
        this.accountId = accountId;
    }

    public void increment(String eventId, int incrementAmount) {
        counts.put(accountId + "/" + eventId, getCount(eventId) + incrementAmount);
    }

    /** The count of eventId for this client's account. */
    public int getCount(String eventId) {
        Integer count = counts.get(accountId + "/" + eventId);
        return count == null ? 0 : count;
    }
}
