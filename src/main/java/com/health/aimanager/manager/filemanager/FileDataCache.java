/*
 * Serializable holder for two string-keyed maps, one from keys to string lists and one from keys
 * to long values; both start null and are shared by reference through the getters and setters.
 */
package com.health.aimanager.manager.filemanager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FileDataCache implements Serializable {

    private HashMap<String, ArrayList<String>> listHashMap;
    private HashMap<String, Long> longHashMap;

    public HashMap<String, ArrayList<String>> getListHashMap() {
        return listHashMap;
    }

    public HashMap<String, Long> getLongHashMap() {
        return longHashMap;
    }

    public void setListHashMap(HashMap<String, ArrayList<String>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setLongHashMap(HashMap<String, Long> longHashMap) {
        this.longHashMap = longHashMap;
    }
}
