package com.bririvan.fcassistant.util;

import java.util.UUID;

public class UUIDUtil {

    /**
     * A random UUID as 32 hex digits, without dashes.
     */
    public static String getUUIDStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
