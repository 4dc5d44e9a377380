/*
 * Launches MainActivity under Robolectric and checks that it starts a bridge with the widget
 * plugin registered and publishes its dynamic launcher shortcuts. lancer is shared with
 * VignettePluginTest so both start the activity the same way.
 */
package fr.selnefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** Starts MainActivity as the launcher does; the WebView package is a host stand-in. */
  public static MainActivity lancer() {
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "120.0.6099.0";
    // The shadow must report a current WebView package before buildActivity, because setup creates
    // the activity's WebView.
    ShadowWebView.setCurrentWebViewPackage(webView);
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void demarreLePontLePluginEtLesRaccourcis() {
    MainActivity activite = lancer();
    assertNotNull(activite.getBridge());
    assertNotNull(activite.getBridge().getPlugin("SelnefenVignette"));

    Map<String, ShortcutInfo> publies = new HashMap<>();
    for (ShortcutInfo r : activite.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
      publies.put(r.getId(), r);
    }
    // Each pair is a shortcut id and its short label; the id also becomes the host of the deep
    // link.
    String[][] attendus = {{"micro", "Parler"}, {"journee", "Ma journée"}, {"planning", "Planning"}};
    // Comparing sizes as well as looking each id up makes an extra or duplicated shortcut fail the
    // test.
    assertEquals(attendus.length, publies.size());
    for (String[] a : attendus) {
      ShortcutInfo r = publies.get(a[0]);
      assertEquals(a[1], r.getShortLabel().toString());
      Intent i = r.getIntent();
      assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
      assertEquals(Intent.ACTION_VIEW, i.getAction());
      assertEquals("fr.selnefen.app://" + a[0], i.getDataString());
    }
  }
}
