package com.health.aimanager.assist.clear.bean;

/**
 * The clean adapters' name for a level-1 row; all its fields and methods are OneLevelGarbageInfo's.
 * GarbageInfo is the name the scanners use for it.
 */
public class AppGarbageInfo extends OneLevelGarbageInfo {
    /**
     * Fixed value, so serialized rows don't depend on a computed class hash.
     */
    private static final long serialVersionUID = 1;
}
