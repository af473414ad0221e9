/*
 * Item data the timeline decoration reads: grouping title, icon resource and color.
 */
package com.health.aimanager.manager.mainmanager.mainline;

public interface TitledItem {
    /**
     * Compared with equals between adjacent items to find group boundaries, so it must not be
     * null.
     */
    String getTitle();
    int getResource();
    int getColor();
}
