package com.bririvan.fcassistant.http.entry;

/**
 * How many videos the user has watched for VIP today.
 */
public class WatchVideoForVipCountInfo {
    private int count;

    public int getCount() {
        return count;
    }
}
