/*
 * Compares with String.compareTo, which orders by UTF-16 code unit, is case-sensitive and throws
 * on null.
 */
package app.log;

import java.util.Comparator;

/**
 * Orders strings lexicographically.
 */
public final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
