package com.solnolia.game.utils;

import java.util.ArrayList;
import java.util.Collection;

// ArrayList kept in the order of compareTo
public class SortedArrayList<T extends Comparable<? super T>> extends ArrayList<T> {
	
	// Insert after every element that does not sort after obj,
	// so equal elements keep the order they were inserted in
	public void insertSorted(T obj) {
		int i = size();
		while (i > 0 && get(i - 1).compareTo(obj) > 0) {
			i--;
		}
		add(i, obj);
	}
	
	public void insertAllSorted(Collection<? extends T> collection) {
		for (T obj : collection) {
			insertSorted(obj);
		}
	}
}
