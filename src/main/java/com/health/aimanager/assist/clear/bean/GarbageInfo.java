package com.health.aimanager.assist.clear.bean;

/**
 * The scanners' name for a level-1 garbage entry; all its fields live in AppGarbageInfo, so the
 * adapter's AppGarbageInfo rows and these are the same rows.
 */
public class GarbageInfo extends AppGarbageInfo {
    /**
     * Fixed like AppGarbageInfo's, so serialized entries keep the same stream id.
     */
    private static final long serialVersionUID = 1;
}
