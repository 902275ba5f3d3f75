/*
 * Works out which page to request next from how many items a list already holds.
 */
package benji.user.master.util;

import java.util.List;

public class PageUtil {

    /**
     * 列表分页
     */
    public static int getPageIndex(int pageSize, List<?> list, boolean isOnRefresh) {
        // Null, empty or refresh gives 1. Otherwise the pages already held are rounded up and one
        // is added: with pageSize 10, 25 items give 4 and 20 items give 3.
        int pageIndex = 1;
        if (null == list || list.isEmpty() || isOnRefresh) {
        } else {
            int listSize = list.size();
            if (listSize > pageSize) {
                if (listSize % pageSize != 0) {
                    pageIndex = listSize / pageSize + 1;
                } else {
                    pageIndex = listSize / pageSize;
                }
            } else {
                pageIndex = 1;
            }
            pageIndex++;
        }
        return pageIndex;
    }
}
