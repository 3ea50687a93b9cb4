/*
 * Hands out a new StringComparator on each call to createComparator.
 */
package app.log;

import java.util.Comparator;

public final class ComparatorFactory {

    public static Comparator<String> createComparator() {
        return new StringComparator();
    }
}
