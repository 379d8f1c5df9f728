/*
 * Wraps any non-null object as an image-cache key. Equality and hashing come from the wrapped
 * object, while the disk-cache digest is fed the bytes of its toString in the Key interface's
 * charset.
 */
package app.cache;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

public final class ObjectCacheKey implements Key {

    private final Object object;

    public ObjectCacheKey(Object object) {
        // Null is rejected here so every later method can use the object without checking it.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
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
