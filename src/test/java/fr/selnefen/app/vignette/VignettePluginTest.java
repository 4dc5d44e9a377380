/*
 * Runs the widget plugin through the live bridge of a launched MainActivity and checks each effect
 * of its "maj" and "vider" methods: the stored day, the redrawn widgets, the ongoing-day
 * notification and the permission prompt. A call's answer is read as the last script the WebView
 * evaluated, so each check must follow the call it concerns.
 */
package fr.selnefen.app.vignette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.getcapacitor.MessageHandler;

import fr.selnefen.app.MainActivity;
import fr.selnefen.app.MainActivityTest;
import fr.selnefen.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Drives the plugin as the page does: a message of native-bridge.js posted to the running bridge. */
@RunWith(RobolectricTestRunner.class)
public class VignettePluginTest {

  /**
   * A running day dated today that started one hour before the class loads, at "07:30", on the
   * site "Rue Haute".
   */
  private static final String EN_COURS = "{\"etat\":\"en_cours\",\"date\":\"" + VignettesTest.AUJOURDHUI
      + "\",\"debut\":\"07:30\",\"debutMs\":" + (System.currentTimeMillis() - 3_600_000) + ",\"chantier\":\"Rue Haute\"}";

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Each test gets a freshly launched activity, hence its own bridge.
   */
  private final MainActivity activite = MainActivityTest.lancer();

  /** Posts the page's call and returns the last script sent back to the page. */
  private String appeler(String id, String methode, String options) {
    // The JavaScript interface the bridge registers as "androidBridge" receives the same JSON
    // message the page would post.
    MessageHandler pont = (MessageHandler) shadowOf(activite.getBridge().getWebView()).getJavascriptInterface("androidBridge");
    pont.postMessage("{\"callbackId\":\"" + id + "\",\"pluginId\":\"SelnefenVignette\",\"methodName\":\"" + methode
        + "\",\"options\":" + options + ",\"type\":\"message\"}");
    attendre();
    return reponse();
  }

  private String reponse() {
    return String.valueOf(shadowOf(activite.getBridge().getWebView()).getLastEvaluatedJavascript());
  }

  /**
   * Two passes over every looper let work that one looper posts to another while idling run as
   * well.
   */
  private static void attendre() {
    for (int tour = 0; tour < 2; tour++) {
      for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
    }
  }

  private static void assertRepondu(String id, String js) {
    // The script is the failure message, so a failing test shows what the page actually received.
    assertTrue(js, js.contains("\"callbackId\":\"" + id + "\"") && js.contains("\"success\":true"));
  }

  private Notification notification() {
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4201);
  }

  @Test
  public void majStockeRedessineEtNotifie() {
    // Granting the permission first lets "maj" answer at once instead of asking for it.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    // The widget is placed before the call so the call has an existing widget to redraw.
    View vignette = VignettesTest.placer(VignetteAujourdhui.class, R.layout.vignette_aujourdhui);

    assertRepondu("1", appeler("1", "maj", EN_COURS));
    assertTrue(app.getSharedPreferences("selnefen_vignette", Context.MODE_PRIVATE).getString("journee", "").contains("en_cours"));
    assertEquals("depuis 7:30", VignettesTest.texte(vignette, R.id.va_ligne));
    Notification n = notification();
    assertEquals("journee", n.getChannelId());
    assertEquals("Journée en cours", n.extras.getString(Notification.EXTRA_TITLE));
    // The notification text joins the site and the start time with " · ".
    assertEquals("Rue Haute · depuis 7:30", n.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("Parler à l'IA", n.actions[0].title.toString());
  }

  @Test
  public void majDeJourneeFinieEffaceLaNotification() {
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    appeler("1", "maj", EN_COURS);
    // A finished day removes the ongoing notification posted by the first call.
    assertRepondu("2", appeler("2", "maj", "{\"etat\":\"finie\",\"date\":\"" + VignettesTest.AUJOURDHUI + "\"}"));
    assertNull(notification());
  }

  @Test
  public void majDemandeLaPermissionPuisNotifie() {
    // Without the permission the call stays unanswered, so no script carries callback "1" yet.
    String js = appeler("1", "maj", EN_COURS);
    assertFalse(js, js.contains("\"callbackId\":\"1\""));
    ShadowActivity.PermissionsRequest demande = shadowOf(activite).getLastRequestedPermission();
    assertEquals(Manifest.permission.POST_NOTIFICATIONS, demande.requestedPermissions[0]);
    assertNull(notification());

    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    // Delivering a granted result resumes the pending call, which then answers and notifies.
    activite.onRequestPermissionsResult(demande.requestCode, demande.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    attendre();
    assertRepondu("1", reponse());
    assertEquals("Journée en cours", notification().extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void viderEffaceTout() {
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    View vignette = VignettesTest.placer(VignetteWidget.class, R.layout.vignette_selnefen);
    appeler("1", "maj", EN_COURS);

    // After "vider" the stored key is gone and the large widget falls back to its disconnected
    // prompt.
    assertRepondu("2", appeler("2", "vider", "{}"));
    assertFalse(app.getSharedPreferences("selnefen_vignette", Context.MODE_PRIVATE).contains("journee"));
    assertEquals("Touchez pour vous connecter", VignettesTest.texte(vignette, R.id.vg_ligne));
    assertNull(notification());
  }
}
