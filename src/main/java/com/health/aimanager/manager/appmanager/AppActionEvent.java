/*
 * Declares a fixed set of constant names for app actions and their completion events. The
 * constants have no fields or behaviour, only their name and ordinal.
 */
package com.health.aimanager.manager.appmanager;

public enum AppActionEvent {
    pauseProcess, resumeProcess, guard, guardDone, undoGuard, undoGuardDone, undoGuardStart, undoGuardStartDone,
    cancelGuard, cancelGuardDone, cancelUndoGuard, cancelUndoGuardDone, installed, removed, removedFrommainmanager_white_0ListDone,
    addedTomainmanager_white_0ListDone, movetoSd, movetoPhone, movetoSdDone, movetoPhoneDone, connecticonStats, connecticonStatsDne, aggStart,
    aggStartDone, aggInstall, aggInstallDone;
}
