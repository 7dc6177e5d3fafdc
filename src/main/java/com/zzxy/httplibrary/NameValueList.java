package com.zzxy.httplibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Request fields in the order they were given. add appends; put replaces a field of the same name (or appends).
 */
public class NameValueList {

    private final List<String[]> pairs = new ArrayList<>();

    public void add(String name, String value) {
        pairs.add(new String[]{name, value});
    }

    public void put(String name, String value) {
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                pair[1] = value;
                return;
            }
        }
        add(name, value);
    }

    /** The fields sorted by name; of two fields added under one name the later one wins. */
    public TreeMap<String, String> toMap() {
        TreeMap<String, String> map = new TreeMap<>();
        for (String[] pair : pairs) {
            map.put(pair[0], pair[1]);
        }
        return map;
    }
}
