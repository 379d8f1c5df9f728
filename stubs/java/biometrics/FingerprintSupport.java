// Stand-in for the Rx-style fingerprint encryption library that FingerprintController calls (not
// served here), written over Android's own FingerprintManager and KeyStore. encrypt/decrypt run an
// AES-GCM cipher that the sensor releases only for an enrolled finger; the text is "iv:ciphertext"
// in Base64. The key lives in the AndroidKeyStore (user authentication required) where the platform
// has one, else (the JVM under Robolectric) as a software key in private preferences; either way it
// is kept only once an encryption succeeded. No sensor hardware or no enrolled finger: unavailable
// (Robolectric has none unless a test sets it through ShadowFingerprintManager).
package biometrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.fingerprint.AuthStatus;
import app.fingerprint.DecryptionResult;
import app.fingerprint.EncryptionResult;
import app.fingerprint.FingerprintException;
import callbacks.Consumer;
import subscriptions.Subscription;

public final class FingerprintSupport {

    private static final String PREFS = "fingerprint_support";

    private FingerprintSupport() {
    }

    public static boolean isAvailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static Operation<EncryptionResult> encrypt(Context context, String keyName, String toEncrypt) {
        return new Operation<>(context, keyName, toEncrypt, true);
    }

    public static Operation<DecryptionResult> decrypt(Context context, String keyName, String encrypted) {
        return new Operation<>(context, keyName, encrypted, false);
    }

    public static void logError(Throwable throwable) {
        Log.e("FingerprintSupport", "fingerprint operation failed", throwable);
    }

    /** One encryption or decryption; it starts listening to the sensor on subscribe. */
    public static final class Operation<T> {
        private final Context context;
        private final String keyName;
        private final String input;
        private final boolean encrypting;

        Operation(Context context, String keyName, String input, boolean encrypting) {
            this.context = context.getApplicationContext();
            this.keyName = keyName;
            this.input = input;
            this.encrypting = encrypting;
        }

        public Subscription subscribe(final Consumer<T> onResult, final Consumer<Throwable> onError) {
            final CancellationSignal signal = new CancellationSignal();
            try {
                if (!isAvailable(context)) {
                    throw new FingerprintException("Fingerprint authentication is not available");
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                final SecretKey key;
                if (encrypting) {
                    SecretKey saved = loadKey(context, keyName);
                    key = saved != null ? saved : newKey(keyName);
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                } else {
                    key = loadKey(context, keyName);
                    if (key == null || input == null || input.indexOf(':') < 0) {
                        throw new FingerprintException("No encrypted data for " + keyName);
                    }
                    byte[] iv = Base64.decode(input.substring(0, input.indexOf(':')), Base64.NO_WRAP);
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
                }
                context.getSystemService(FingerprintManager.class).authenticate(new FingerprintManager.CryptoObject(cipher), signal, 0,
                        new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                try {
                                    Cipher unlocked = result.getCryptoObject().getCipher();
                                    String text;
                                    if (encrypting) {
                                        byte[] sealed = unlocked.doFinal(input.getBytes(StandardCharsets.UTF_8));
                                        text = Base64.encodeToString(unlocked.getIV(), Base64.NO_WRAP) + ":"
                                                + Base64.encodeToString(sealed, Base64.NO_WRAP);
                                        byte[] raw = key.getEncoded(); // null for a key the AndroidKeyStore holds
                                        prefs(context).edit().putString(keyName, raw == null ? "" : Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
                                    } else {
                                        byte[] sealed = Base64.decode(input.substring(input.indexOf(':') + 1), Base64.NO_WRAP);
                                        text = new String(unlocked.doFinal(sealed), StandardCharsets.UTF_8);
                                    }
                                    deliver(onResult, result(AuthStatus.AUTHENTICATED, null, text), onError);
                                } catch (Exception e) {
                                    deliver(onError, e, null);
                                }
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                deliver(onResult, result(AuthStatus.FAILED, null, null), onError);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                                deliver(onResult, result(AuthStatus.HELP, String.valueOf(helpString), null), onError);
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                if (!signal.isCanceled()) {
                                    deliver(onError, new FingerprintException(String.valueOf(errString)), null);
                                }
                            }
                        }, null);
            } catch (Exception e) {
                deliver(onError, e, null);
            }
            return signal::cancel;
        }

        @SuppressWarnings("unchecked")
        private T result(AuthStatus status, String value, String text) {
            return (T) (encrypting ? new EncryptionResult(status, value, text) : new DecryptionResult(status, value, text));
        }
    }

    private static <V> void deliver(Consumer<V> consumer, V value, Consumer<Throwable> onError) {
        try {
            consumer.accept(value);
        } catch (Exception e) {
            if (onError != null) {
                deliver(onError, e, null);
            } else {
                logError(e);
            }
        }
    }

    private static SecretKey loadKey(Context context, String alias) throws Exception {
        String saved = prefs(context).getString(alias, null);
        if (saved == null) {
            return null;
        }
        if (saved.isEmpty()) {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            return (SecretKey) store.getKey(alias, null);
        }
        return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
    }

    private static SecretKey newKey(String alias) throws Exception {
        KeyGenerator generator;
        try {
            generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .build());
        } catch (java.security.NoSuchProviderException e) {
            generator = KeyGenerator.getInstance("AES");
            generator.init(256);
        }
        return generator.generateKey();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
