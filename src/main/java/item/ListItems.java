/*
 * Holds marker rows. NoDataItem fixes its key at creation, while its message is mutable and stays
 * null until it is set.
 */
package item;

/**
 * Rows of the app's lists that stand for no data item.
 */
public final class ListItems {
    /** The one row a list shows when it has nothing: which list it is, and the message. */
    public static final class NoDataItem {
        public final String key;
        public String message;

        public NoDataItem(String key) {
            this.key = key;
        }
    }
}
