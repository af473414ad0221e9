package com.health.aimanager.assist.clear.bean;

/**
 * Child row of OneLevelGarbageInfo; the same data as GarbageItem.
 */
public class SecondLevelGarbageInfo extends GarbageItem {
    private static final long serialVersionUID = 1;
}
