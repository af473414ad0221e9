/*
 * Serializable bean for one discover index entry: id, type, title, small_id, keywords, a data
 * string and its children. Both type checks call equals on the constant, so a null element_type
 * gives false instead of an exception. toString leaves out dataStr and children.
 */
package app.discover.item;

import com.health.aimanager.discover.bean.ChildrenOpers;

import java.io.Serializable;

/**
 * One entry of the discover index (asset discover_ibook.json): a level-1 group or one of its
 * level-2 children, told apart by element_type.
 */
public class DiscoverIndexItem implements Serializable {
    /**
     * The only two element_type values the is-type checks recognise. Any other value, including
     * null, makes both checks return false.
     */
    public static final String TYPE_WEBVIEW = "webview";
    public static final String TYPE_BANNER = "banner";

    private int element_id;
    private String element_type;
    private String title;
    private String small_id;
    private String keywords;
    private String dataStr;
    private ChildrenOpers children;

    public int getElement_id() {
        return element_id;
    }

    public void setElement_id(int element_id) {
        this.element_id = element_id;
    }

    public String getElement_type() {
        return element_type;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmall_id() {
        return small_id;
    }

    public void setSmall_id(String small_id) {
        this.small_id = small_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public ChildrenOpers getChildren() {
        return children;
    }

    public void setChildren(ChildrenOpers children) {
        this.children = children;
    }

    /**
     * True only when element_type is exactly "webview". The match is case-sensitive, so "WebView"
     * gives false.
     */
    public boolean isTypeWebView() {
        return TYPE_WEBVIEW.equals(element_type);
    }

    /**
     * Same rule as isTypeWebView. An entry can never pass both checks at once.
     */
    public boolean isTypeBanner() {
        return TYPE_BANNER.equals(element_type);
    }

    @Override
    public String toString() {
        // dataStr and children are left out here, so this text cannot be used to rebuild the
        // entry.
        return "DiscoverIndexItem{element_id=" + element_id + ", element_type=" + element_type
                + ", title=" + title + ", small_id=" + small_id + ", keywords=" + keywords + "}";
    }
}
