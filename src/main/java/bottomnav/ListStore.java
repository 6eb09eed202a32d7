/*
 * Keeps one process-wide list behind the INSTANCE singleton; items is static, so setItems and
 * getItems share it across every reference.
 */
package bottomnav;

import java.util.List;

public final class ListStore {
    public static final ListStore INSTANCE;
    public static final int CAPACITY = 8;
    private static List items;

    private ListStore() {
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List newItems) {
        this.items = newItems;
    }

    static {
        ListStore instance = new ListStore();
        INSTANCE = instance;
    }
}
