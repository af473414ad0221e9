package app.discover.bean;

import com.health.aimanager.discover.bean.DiscoverOper;

import java.util.List;

/**
 * Root of the discover index read from discover_ibook.json: the level-1 list as parsed, plus the
 * flattened level-2 list built from it on the device.
 */
public class DiscoverIndexBean {
    private List<DiscoverOper> discoverList;
    /**
     * Built on the device rather than parsed; null until something sets it.
     */
    private List<DiscoverOper> localLevel2List;

    public List<DiscoverOper> getDiscoverList() {
        return discoverList;
    }

    public void setDiscoverList(List<DiscoverOper> discoverList) {
        this.discoverList = discoverList;
    }

    public List<DiscoverOper> getLocalLevel2List() {
        return localLevel2List;
    }

    public void setLocalLevel2List(List<DiscoverOper> localLevel2List) {
        this.localLevel2List = localLevel2List;
    }
}
