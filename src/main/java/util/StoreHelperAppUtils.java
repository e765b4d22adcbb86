/*
 * A null-tolerant check that a list has at least one element.
 */
package util;

import java.util.List;

public final class StoreHelperAppUtils {

    private StoreHelperAppUtils() {
    }

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
