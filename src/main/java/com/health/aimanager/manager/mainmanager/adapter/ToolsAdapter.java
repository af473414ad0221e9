package com.health.aimanager.manager.mainmanager.adapter;

/**
 * The type of MainToolsFragment's unused listAdapter field; nothing creates or reads one.
 */
public class ToolsAdapter {
}
