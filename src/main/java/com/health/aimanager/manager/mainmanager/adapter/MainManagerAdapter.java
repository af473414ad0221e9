package com.health.aimanager.manager.mainmanager.adapter;

/**
 * The type of MyFragment's unused mainAdapter field; nothing creates or reads one.
 */
public class MainManagerAdapter {
}
