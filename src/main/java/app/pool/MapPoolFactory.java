/*
 * Shared singleton factory creating new g_2 objects and empty ArrayLists through the h_2
 * interface.
 */
package app.pool;

import j5.g_2;

import java.util.ArrayList;
import java.util.List;

import q5.h_2;

public class MapPoolFactory implements h_2<g_2> {
    @Override
    public g_2 a() {
        return new g_2();
    }

    @Override
    public List<g_2> b(int size) {
        // size sets the capacity only, so the list starts empty; a negative size throws
        // IllegalArgumentException.
        return new ArrayList<>(size);
    }

    private static final MapPoolFactory INSTANCE = new MapPoolFactory();

    private MapPoolFactory() {
    }

    public static MapPoolFactory getInstance() {
        return INSTANCE;
    }
}
