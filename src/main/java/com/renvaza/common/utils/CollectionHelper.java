/*
 * Small collection helpers: a synchronized map wrapper and a finder for repeated list elements.
 */
package com.renvaza.common.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionHelper {

	public static <K,V> Map<K, V> synchronizedMap(Map<K, V> m) {
		return Collections.synchronizedMap(m);
	}

	/**
	 * Returns the duplicate values for the given list
	 */
	public static <K> Set<K> findDuplicates(List<K> listContainingDuplicates) {
		final Set<K> setToReturn = new HashSet<K>();
		final Set<K> set1 = new HashSet<K>();

		for (K element : listContainingDuplicates) {
			// add returns false for an element already seen, so [a, b, a, a] yields {a}; each
			// duplicate appears once, matched by equals and hashCode.
			if (!set1.add(element)) {
				setToReturn.add(element);
			}
		}
		return setToReturn;
	}
}
