/*
 * Reads the optional integer maxAttempts from a Capacitor plugin call and copies it into an
 * Intent's extras under the same key.
 */
package ee.talteza.biometric;

import android.content.Intent;

import com.getcapacitor.PluginCall;

/** Copies the optional `maxAttempts` option into Intent extras. */
final class MaxAttemptsIntentExtra {

  static final String KEY = "maxAttempts";

  private MaxAttemptsIntentExtra() {}

  static void putFromPluginCall(PluginCall call, Intent intent) {
    putIfPresent(intent, call.getInt(KEY));
  }

  static void putIfPresent(Intent intent, Integer maxAttempts) {
    // A null from getInt means the option was not sent, so the Intent gets no extra at all rather
    // than a default.
    if (maxAttempts != null) {
      intent.putExtra(KEY, maxAttempts);
    }
  }
}
