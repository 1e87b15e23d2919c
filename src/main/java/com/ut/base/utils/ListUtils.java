/*
 * Returns a new ArrayList holding, in order, the elements that satisfy the predicate; a null list
 * or a null predicate gives an empty list, and the input list is not modified.
 */
package com.ut.base.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public interface Predicate<T> {
        boolean test(T t);
    }

    public static <T> List<T> filter(List<T> originalList, Predicate<T> p) {
        List<T> result = new ArrayList<>();
        if (originalList == null) return result;
        for (T t : originalList) {
            if (p != null) {
                if (p.test(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }
}
