/*
 * Shared singleton factory creating new f_2 objects and empty ArrayLists through the h_2
 * interface.
 */
package app.pool;

import j5.f_2;

import java.util.ArrayList;
import java.util.List;

import q5.h_2;

public class SetPoolFactory implements h_2<f_2> {
    @Override
    public f_2 a() {
        return new f_2();
    }

    @Override
    public List<f_2> b(int size) {
        // size sets the capacity only, so the list starts empty; a negative size throws
        // IllegalArgumentException.
        return new ArrayList<>(size);
    }

    private static final SetPoolFactory INSTANCE = new SetPoolFactory();

    private SetPoolFactory() {
    }

    public static SetPoolFactory getInstance() {
        return INSTANCE;
    }
}
