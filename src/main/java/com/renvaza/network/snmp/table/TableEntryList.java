/*
 * Keeps an ordered list of name/value pairs that can be split into two parallel lists, with names
 * and values at matching positions. Lookup, removal and moves by name search a freshly built name
 * list, so they act only on the first pair with that name; duplicate names are kept, but later
 * ones are never reached by name.
 */
package com.renvaza.network.snmp.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a list of <code>DefaultMibTableEntry</code> Attribute property
 * names and values.
 *
 * Please note: This class does not care about the uniqueness of Mib Table Entry Attribute
 * property names.
 *
 * This class is not intended to be thread-safe.
 */
public class TableEntryList {

    public static class Entry {
        public String name;
        public Object value;

        public Entry(String name, Object value) {
            this.name=name;
            this.value=value;
        }

        @Override
        public String toString() {
            return "Name: " + name + ", Value: " + value;
        }
    }

    /**
     * Insertion order is the order that getNameList and getValueList report.
     */
    List<Entry> list = new ArrayList<Entry>();

    public void add(final String name, final Object value) {
        list.add(new Entry(name, value));
    }

    /**
     * Appends the other list's Entry objects themselves, not copies, so a later change to an
     * entry's public fields shows in both lists.
     */
    public void add(final TableEntryList entryList) {
        list.addAll(entryList.list);
    }

    /**
     * Built anew on each call; with pairs (a,1),(b,2) this gives [a,b] and getValueList gives
     * [1,2].
     */
    public List<String> getNameList() {
        List<String> nameList = new ArrayList<String>();
        for (Entry entry : list) {
            nameList.add(entry.name);
        }
        return nameList;
    }

    public List<Object> getValueList() {
        List<Object> valueList = new ArrayList<Object>();
        for (Entry entry : list) {
            valueList.add(entry.value);
        }
        return valueList;
    }

    @Override
    public String toString() {
        return "TableEntryList: " + list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean containsObjectTypeName(String objectTypeName) {
        return getNameList().contains(objectTypeName);
    }

    public void addAtStart(String attrName, Object value) {
        // same attribute property name may exist
        list.add(0, new Entry(attrName, value));
    }

    public void addAtEnd(String attrName, Object value) {
        // same attribute property name may exist
        list.add(new Entry(attrName, value));
    }

    /**
     * Removes only the first pair with this name and returns null when no pair has it.
     */
    public Entry remove(String objectTypeName) {
        int index = getNameList().indexOf(objectTypeName);
        return index == -1 ? null : list.remove(index);
    }

    public Entry get(String objectTypeName) {
        int index = getNameList().indexOf(objectTypeName);
        return index == -1 ? null : list.get(index);
    }

    /**
     * Takes out the first matching pair and reinserts it at index 0, so (a,b,c) with c becomes
     * (c,a,b); an unknown name changes nothing.
     */
    public void moveToStart(String attributeName) {
        int index = getNameList().indexOf(attributeName);
        if (index != -1) {
            list.add(0, list.remove(index));
        }
    }

    public void moveToEnd(String attributeName) {
        int index = getNameList().indexOf(attributeName);
        if (index != -1) {
            list.add(list.remove(index));
        }
    }
}
