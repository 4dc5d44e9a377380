/*
 * Checks how Journee reads the stored day from the "journee" key of the "selnefen_vignette"
 * preferences, including fallbacks for missing or malformed JSON, and how its time and duration
 * formatting behaves.
 */
package fr.selnefen.app.vignette;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JourneeTest {

  private final Context app = RuntimeEnvironment.getApplication();

  private Journee lire(String brut) throws Exception {
    // commit writes synchronously, so Journee.lire sees the new value at once.
    app.getSharedPreferences("selnefen_vignette", Context.MODE_PRIVATE).edit().putString("journee", brut).commit();
    return Journee.lire(app);
  }

  @Test
  public void reglesDeLecture() throws Exception {
    // Nothing stored yet, so the state reads as disconnected.
    assertEquals("deconnecte", Journee.lire(app).etat);
    // Unparsable JSON gives the same defaults as no data: disconnected and a 7-hour day.
    Journee cassee = lire("{pas du json");
    assertEquals("deconnecte", cassee.etat);
    assertEquals(7.0, cassee.heuresJour, 0);
    // A zero heuresJour is replaced by the 7-hour default.
    assertEquals(7.0, lire("{\"etat\":\"present\",\"heuresJour\":0}").heuresJour, 0);

    JSONObject demain = new JSONObject().put("chantier", "Quai Sud").put("date", "2026-07-08");
    Journee imbrique = lire(new JSONObject().put("demain", demain).toString());
    assertEquals("Quai Sud", imbrique.demainChantier);
    assertEquals("mercredi 8 juillet", imbrique.demainJour);
    // A flat demainChantier wins over the chantier of the nested demain object.
    assertEquals("Rue Haute", lire(new JSONObject().put("demainChantier", "Rue Haute").put("demain", demain).toString()).demainChantier);
  }

  @Test
  public void heuresEtDurees() {
    // The leading zero of the hour is dropped.
    assertEquals("7:05", Journee.heure("07:05"));
    // 5,400,000 ms is 90 minutes, shown as "1 h 30"; a negative duration is shown as zero.
    assertEquals("1 h 30", Journee.duree(5_400_000));
    assertEquals("0 h 00", Journee.duree(-60_000));
  }
}
