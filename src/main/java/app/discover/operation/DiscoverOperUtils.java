/*
 * Flattens a list of discover operations into one list for display, and also tests whether an
 * operation has any usable child content. filterNullOperList applies isEmptyOper to drop unusable
 * entries in place. merageOperLevel2List then turns each entry with a children object into a title
 * row followed by its webview children. It stamps parent and position fields onto the same objects
 * it receives, so the input objects are changed.
 */
package app.discover.operation;

import com.health.aimanager.discover.bean.ChildrenOpers;
import com.health.aimanager.discover.bean.DiscoverOper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscoverOperUtils {

    /***** 下面用来判断是否存在实际可用运营 */

    public static boolean isEmptyOper(DiscoverOper oper) {
        if (oper == null) {
            return true;
        }

        ChildrenOpers childrenOpers = oper.getChildren();
        if (childrenOpers == null) {
            return true;
        }

        // An oper is usable once either its webview or its banner list has entries; checking
        // webview first only short-circuits.
        if (!CollectionUtil.isEmpty(childrenOpers.getWebview())) {
            return false;
        }

        if (!CollectionUtil.isEmpty(childrenOpers.getBanner())) {
            return false;
        }

        return true;
    }

    public static void filterNullOperList(List<DiscoverOper> operList) {
        if (CollectionUtil.isEmpty(operList)) {
            return;
        }

        // Removing through the iterator lets the list shrink while it is walked, so the caller's
        // list must support removal.
        Iterator<DiscoverOper> iterator = operList.iterator();
        while (iterator.hasNext()) {
            DiscoverOper oper = iterator.next();
            if (isEmptyOper(oper)) {
                iterator.remove();
            }
        }
    }

    /**
     * 1. 有二级内容的oper设为标题项，无二级内容的oper不保留；
     * 2. 将二级内容依次合并到返回的列表中
     */
    public static List<DiscoverOper> merageOperLevel2List(List<DiscoverOper> operList) {
        // A null list gives null, not an empty list, so callers must handle both.
        if (operList == null) {
            return null;
        }

        List<DiscoverOper> merageOperList = new ArrayList<>();
        for (int i = 0; i < CollectionUtil.size(operList); i++) {
            DiscoverOper oper = CollectionUtil.getItem(operList, i);
            if (oper == null) {
                continue;
            }

            // Only a missing children object drops an oper here; one whose children lists are both
            // empty still becomes a title row with nothing after it.
            ChildrenOpers childrenOpers = oper.getChildren();
            if (childrenOpers == null)
                continue;

            /*父item都设置成title*/
            oper.setElement_type("title");

            // The title row copies its own fields into the parent fields, and both positions are
            // i. i counts the input index, including skipped entries.
            oper.setParentTitle(oper.getTitle());
            oper.setParentsmall_id(oper.getSmall_id());
            oper.setParentkeywords(oper.getKeywords());
            oper.setParentdataStr(oper.getDataStr());
            oper.setParentPosition(i);
            oper.setChildPosition(i);
            oper.setParentId(oper.getElement_id());
            merageOperList.add(oper);

            // operWebViews is appended as an object, so a children object whose webview list
            // is null is written as "null" here; isEmptyOper does not exclude this case
            // because a banner-only oper passes it.
            List<DiscoverOper> operWebViews = childrenOpers.getWebview();
            new StringBuilder().append("oper.getTitle()==").append(oper.getTitle())
                    .append(",operWebViews.toString()==").append(operWebViews)
                    .append(",CollectionUtil.size(operWebViews)==").append(CollectionUtil.size(operWebViews));
            // For input [A{webview x,y}, null, B{webview z}], the result is [A,x,y,B,z]. Its
            // positions are A(0,0), x(0,0), y(0,1), B(2,2), z(2,0). Banner children are never
            // added.
            for (int j = 0; j < CollectionUtil.size(operWebViews); j++) {
                if (oper.getTitle() != null && oper.getTitle().contains("全部")) {
                    DiscoverOper discoverOper = operWebViews.get(j);
                    discoverOper.setParentTitle(oper.getTitle());
                    discoverOper.setParentPosition(i);
                    discoverOper.setChildPosition(j);
                    discoverOper.setParentId(oper.getElement_id());
                    new StringBuilder().append("webViewOper.toString()==").append(discoverOper.toString());
                    merageOperList.add(discoverOper);
                } else {
                    DiscoverOper discoverOper = operWebViews.get(j);
                    discoverOper.setParentTitle(oper.getTitle());
                    discoverOper.setParentPosition(i);
                    discoverOper.setChildPosition(j);
                    discoverOper.setParentId(oper.getElement_id());
                    new StringBuilder().append("webViewOper.toString()==").append(discoverOper.toString());
                    merageOperList.add(discoverOper);
                }
            }
        }

        // The returned list holds the caller's objects, not copies.
        return merageOperList;
    }
}
