/*
 * Orders blog list items by category count, largest first. The counts are compared as strings
 * before they are parsed as integers.
 */
package app.forum.request;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.Comparator;

public final class BlogCategoryComparator implements Comparator {
    @Override
    public int compare(Object arg1, Object arg2) {
        int result = 0;
        BlogListItem blogListItem1 = (BlogListItem) arg1;
        BlogListItem blogListItem2 = (BlogListItem) arg2;
        if (!blogListItem1.getCategoryCount().equals(blogListItem2.getCategoryCount())) {
            // Negating the difference sorts in descending order: counts "7" and "3" give -(7-3) =
            // -4, so the item with 7 comes first.
            result = -(Integer.parseInt(blogListItem1.getCategoryCount()) - Integer.parseInt(blogListItem2.getCategoryCount()));
        }
        return result;
    }
}
