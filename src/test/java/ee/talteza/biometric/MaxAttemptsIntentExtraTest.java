/*
 * Checks that MaxAttemptsIntentExtra copies the "maxAttempts" option of a plugin call into an
 * intent extra only when the call's options carry it.
 */
package ee.talteza.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxAttemptsIntentExtraTest {

  /**
   * Wraps the options in a "verifyIdentity" call with a null message handler, so the copy is
   * exercised without a running bridge.
   */
  private static Intent depuis(JSObject options) {
    Intent intent = new Intent();
    MaxAttemptsIntentExtra.putFromPluginCall(new PluginCall(null, "NativeBiometric", "1", "verifyIdentity", options), intent);
    return intent;
  }

  @Test
  public void copieMaxAttemptsSeulementQuandIlEstDonne() {
    assertEquals(3, depuis(new JSObject().put("maxAttempts", 3)).getIntExtra("maxAttempts", -1));
    // With no option given, the extra must be absent rather than set to a default.
    assertFalse(depuis(new JSObject()).hasExtra("maxAttempts"));
  }
}
