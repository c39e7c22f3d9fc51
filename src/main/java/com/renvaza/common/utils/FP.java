package com.renvaza.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Small functional helpers over collections.
 */
public class FP {

    /**
     * The function that turns an element into its string form.
     */
    public enum ToString implements Function<Object, String> {
        INSTANCE;

        @Override
        public String apply(Object element) {
            return String.valueOf(element);
        }
    }

    private FP() {
    }

    /**
     * Applies a function to each element.
     * @param function the function turning an element into a string
     * @param elements the elements
     * @return the strings, in the elements' order
     */
    public static <E> List<String> forAllElementsToString(Function<? super E, String> function, Collection<? extends E> elements) {
        List<String> result = new ArrayList<String>(elements.size());
        for (E element : elements) {
            result.add(function.apply(element));
        }
        return result;
    }
}
