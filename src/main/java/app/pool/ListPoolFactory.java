/*
 * Shared singleton factory creating new c_2 objects and empty ArrayLists through the h_2
 * interface.
 */
package app.pool;

import j5.c_2;

import java.util.ArrayList;
import java.util.List;

import q5.h_2;

public class ListPoolFactory implements h_2<c_2> {
    @Override
    public c_2 a() {
        return new c_2();
    }

    @Override
    public List<c_2> b(int size) {
        // size sets the capacity only, so the list starts empty; a negative size throws
        // IllegalArgumentException.
        return new ArrayList<>(size);
    }

    private static final ListPoolFactory INSTANCE = new ListPoolFactory();

    private ListPoolFactory() {
    }

    public static ListPoolFactory getInstance() {
        return INSTANCE;
    }
}
