/*
 * Composable test over values of one type: and and or wrap a group of tests in a combinator whose
 * test runs them in list order and stops at the first result that decides the answer.
 */
package com.renvaza.common.utils;

import java.util.ArrayList;
import java.util.List;

public abstract class Characteristic<T> {
    public abstract boolean test(T t);

    public static <T> Characteristic<T> and(Iterable<? extends Characteristic<T>> characteristics) {
        return new And<T>(characteristics);
    }

    public static <T> Characteristic<T> or(Iterable<? extends Characteristic<T>> characteristics) {
        return new Or<T>(characteristics);
    }

    protected static class Or<T> extends Characteristic<T> {
        List<Characteristic<T>> characteristics = new ArrayList<Characteristic<T>>();

        /**
         * Copies the tests once at construction, so later changes to the passed Iterable are not
         * seen; a null entry throws.
         */
        Or(Iterable<? extends Characteristic<T>> predicates) {
            for (Characteristic<T> p : predicates) {
                if (p == null)
                    throw new IllegalArgumentException("Filter must be non-null");
                characteristics.add(p);
            }
        }

        @Override
        public boolean test(T t) {
            for (Characteristic<T> p : characteristics)
                if (p.test(t))
                    return true;

            // Reached when no test passed, including when the list is empty.
            return false;
        }
    }

    private static class And<T> extends Or<T> {
        And(Iterable<? extends Characteristic<T>> filters) {
            super(filters);
        }

        @Override
        public boolean test(T t) {
            for (Characteristic<T> p : characteristics)
                if (!p.test(t))
                    return false;

            // True when every test passed, so an And over no tests accepts everything.
            return true;
        }
    }
}
