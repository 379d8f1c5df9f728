package app.cache;

import java.security.MessageDigest;

import l3.i_2;

import n2.h_2;

public final class ObjectCacheKey implements h_2 {

    private final Object object;

    public ObjectCacheKey(Object object) {
        this.object = i_2.d(object);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The digest is fed the wrapped object's toString text, so objects that compare equal
        // should also print the same text.
        messageDigest.update(object.toString().getBytes(h_2.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectCacheKey) {
            ObjectCacheKey other = (ObjectCacheKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
