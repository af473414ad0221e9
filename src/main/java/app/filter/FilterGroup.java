package app.filter;

import java.util.List;

/**
 * One row of option boxes on the template settings screen (e.g. "场景:" or "字数:") with its
 * options.
 */
public class FilterGroup {
    private String typeName;
    /**
     * Null until set.
     */
    private List<FilterItem> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<FilterItem> getChildren() {
        return children;
    }

    public void setChildren(List<FilterItem> children) {
        this.children = children;
    }

    /**
     * One option box: its text and whether it is checked.
     */
    public static class FilterItem {
        private String value;
        /**
         * Selection is per box; nothing here limits a row to a single selected box.
         */
        private boolean selected;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
