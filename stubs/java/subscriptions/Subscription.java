// Stand-in for the Rx-style subscription of the fingerprint library (biometrics.FingerprintSupport,
// not served here): unsubscribing stops listening to the sensor.
package subscriptions;

public interface Subscription {
    void unsubscribe();
}
