package app.security.config;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * Defines a set of services to define security behavior.
 */
public class SecurityProviderConfig {

    public SecurityProviderConfig() {
        // Both values stay unset, so the provider is null and getRandom falls back.
        this(null, null);
    }

    private Provider provider;
    private java.security.SecureRandom random;

    /**
     * Gets {@link Provider}
     * @return The default {@link Provider}
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * Gets {@link SecureRandom}
     * @return The default {@link SecureRandom}
     */
    public SecureRandom getRandom() {
        // With no configured source, every call builds a new SecureRandom and nothing is cached.
        return random == null ? new java.security.SecureRandom() : random;
    }

    public SecurityProviderConfig(Provider provider, SecureRandom random) {
        this.provider = provider;
        this.random = random;
    }

}
