/*
 * Wraps a Provider so its value is created on the first get() and the same object is returned
 * after that. It uses double-checked locking over a volatile field, with a private sentinel
 * meaning "not yet created", and sets the delegate to null once it has run.
 */
package di;

import java.util.Objects;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    /**
     * A sentinel is used instead of null, so a null result from the delegate is cached too.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
        Objects.requireNonNull(delegate);
        // A delegate that is already scoped is returned as is, which avoids a second layer of
        // caching.
        return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = resolve(instance, result);
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static Object resolve(Object currentInstance, Object newInstance) {
        boolean isInitialized = currentInstance != UNINITIALIZED;
        // If the delegate re-entered get() and stored a value, the outer result must be that same
        // object, otherwise this throws.
        if (isInitialized && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + currentInstance + " & " + newInstance + ". "
                    + "This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
