/*
 * Choices for hiding the status bar, navigation bar or both, or showing them.
 */
package com.health.aimanager.manager.mainmanager.common.immersionBar;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
