package com.health.aimanager.assist.clear;

/**
 * State shared by the clean list and its adapter: whether a scan runs and how many bytes are ticked.
 */
public class GarbageCleanState {
    public static volatile boolean isScanning;
    /**
     * Static, so the values outlive any one screen until they are set again.
     */
    public static long totalGarbageSize;
    public static long selectedGarbageSize;
}
