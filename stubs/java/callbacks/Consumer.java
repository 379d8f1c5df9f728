// Stand-in for the Rx-style value callback of the fingerprint library (biometrics.FingerprintSupport,
// not served here): receives one result or error of a fingerprint operation.
package callbacks;

public interface Consumer<T> {
    void accept(T t) throws Exception;
}
