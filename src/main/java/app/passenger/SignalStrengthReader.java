/*
 * Listens for cellular signal changes and forwards the GSM dBm value to ConnectionTracker as a
 * string. The listener and TelephonyManager are static, while the latest SignalStrength is kept
 * per instance. Any failure reports "-".
 */
package app.passenger;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.flight2.ConnectionTracker;

import java.lang.reflect.Method;

// Legge la potenza del segnale cellulare GSM via TelephonyManager e la passa a ConnectionTracker
public class SignalStrengthReader {

    /**
     * This field is static and shared by all instances, so a new registration from any instance
     * replaces the previous one.
     */
    private static TelephonyManager telephonyManager;
    private SignalStrength lastSignal;
    private static PhoneStateListener phoneStateListener;

    // Legge il valore dBm GSM dal SignalStrength tramite riflessione su getGsmDbm()
    private void readGsmSignal() throws Exception {
        // The method is found by name among the public methods. If none matches, the method
        // returns without updating the tracker.
        Method[] methods = SignalStrength.class.getMethods();
        for (Method m : methods) {
            if (m.getName().equals("getGsmDbm")) {
                int signalStrength = (Integer) m.invoke(lastSignal);
                ConnectionTracker.getInstance().setWifiSignal(signalStrength + "");
                Log.i("GSM_Tag", "signalStrength = " + signalStrength);
                return;
            }
        }
    }

    // Registra il listener onSignalStrengthsChanged (qualsiasi eccezione imposta "-")
    public void startSignalListening(Context context) {
       try{
            // Any earlier listener is unregistered with LISTEN_NONE before a new one is made, so
            // only one listener stays active.
            if (phoneStateListener != null && telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener(){
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    // The value is stored before readGsmSignal runs, because that method reads
                    // lastSignal instead of taking a parameter.
                    lastSignal = signalStrength;
                    try{
                        readGsmSignal();
                    }
                   catch(Exception e){
                        ConnectionTracker.getInstance().setWifiSignal("-");
                    }
                }
            };
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
       catch(Exception e){
            ConnectionTracker.getInstance().setWifiSignal("-");
        }
    }
}
