/*
 * Null-tolerant equality: two nulls are equal, and a null first argument equals only null.
 */
package com;

public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return (first == second) || ((first != null) && (first.equals(second)));
    }
}
