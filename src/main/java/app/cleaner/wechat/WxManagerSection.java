/*
 * Named section header with expand and check flags. A new section starts expanded and unchecked,
 * and toString prints all three fields.
 */
package app.cleaner.wechat;

public class WxManagerSection {

    public String name;
    public boolean isExpanded;
    public boolean isChecked;

    public WxManagerSection(String name) {
        this.name = name;
        this.isExpanded = true;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WxManagerSection5{" +
                "name='" + name + '\'' +
                ", isExpanded=" + isExpanded +
                ", isChecked=" + isChecked +
                '}';
    }
}
