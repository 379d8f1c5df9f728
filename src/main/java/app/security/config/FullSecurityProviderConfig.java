/*
 * Extends SecurityProviderConfig with separate providers for digests, ciphers and signatures, each
 * getter falling back to the general provider when its own is null.
 */
package app.security.config;

import java.security.Provider;
import java.security.SecureRandom;

public final class FullSecurityProviderConfig extends SecurityProviderConfig {

    private Provider digestProvider;
    private Provider cipherProvider;
    private Provider signatureProvider;

    /**
     * With every argument null, each getter returns getProvider(), itself null here, and getRandom
     * builds a new SecureRandom on each call.
     */
    public FullSecurityProviderConfig() {
        this(null, null, null, null, null);
    }

    /**
     * Gets {@link Provider}
     * @return The default {@link Provider}
     */
    public Provider getDigestProvider() {
        return this.digestProvider != null ? this.digestProvider : getProvider();
    }

    /**
     * Gets {@link Provider}
     * @return The default {@link Provider}
     */
    public Provider getCipherProvider() {
        return this.cipherProvider != null ? this.cipherProvider : getProvider();
    }

    /**
     * Gets {@link Provider}
     * @return The default {@link Provider}
     */
    public Provider getSignatureProvider() {
        return this.signatureProvider != null ? this.signatureProvider : getProvider();
    }

    /**
     * Any of the three specific providers may be null; null makes the matching getter return the
     * general provider instead.
     */
    public FullSecurityProviderConfig(Provider provider, Provider digestProvider, Provider cipherProvider, Provider signatureProvider, SecureRandom random) {
        super(provider, random);
        this.digestProvider = digestProvider;
        this.cipherProvider = cipherProvider;
        this.signatureProvider = signatureProvider;
    }

}
