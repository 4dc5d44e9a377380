/*
 * Draws each of the three widgets from a day written into the "selnefen_vignette" preferences and
 * checks their texts, visibilities, progress ring and the activity a tap starts. placer, texte and
 * AUJOURDHUI are shared with VignettePluginTest.
 */
package fr.selnefen.app.vignette;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.selnefen.app.MainActivity;
import fr.selnefen.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class VignettesTest {

  /**
   * Today in the same yyyy-MM-dd form as the stored "date" field, computed once when the class
   * loads.
   */
  static final String AUJOURDHUI = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(new Date());

  private final Application app = RuntimeEnvironment.getApplication();

  /** Places a widget, so that its own provider draws it from the stored day. */
  static View placer(Class<? extends AppWidgetProvider> classe, int layout) {
    // createWidget lets the widget's own provider draw it; getViewFor returns the views as drawn.
    ShadowAppWidgetManager gestion = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    return gestion.getViewFor(gestion.createWidget(classe, layout));
  }

  private View poser(String journee, Class<? extends AppWidgetProvider> classe, int layout) {
    // The day is committed before the widget is placed, so the provider draws from it.
    app.getSharedPreferences("selnefen_vignette", Context.MODE_PRIVATE).edit().putString("journee", journee).commit();
    return placer(classe, layout);
  }

  static String texte(View vignette, int id) {
    return ((TextView) vignette.findViewById(id)).getText().toString();
  }

  private Intent toucher(View vignette, int racine) {
    vignette.findViewById(racine).performClick();
    // The click fires the widget's pending intent; the started activity is read back from the
    // shadow application.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void selneFenDeconnectePuisConnecte() {
    // An empty object reads as disconnected, and a tap plainly launches MainActivity with no deep
    // link.
    View v = poser("{}", VignetteWidget.class, R.layout.vignette_selnefen);
    assertEquals("selneFen", texte(v, R.id.vg_titre));
    assertEquals("Touchez pour vous connecter", texte(v, R.id.vg_ligne));
    Intent i = toucher(v, R.id.vg_racine);
    assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(Intent.ACTION_MAIN, i.getAction());
    assertEquals(null, i.getData());

    // A present day dated today switches the title, shows the site and makes a tap open the
    // "micro" deep link.
    v = poser("{\"etat\":\"present\",\"date\":\"" + AUJOURDHUI + "\",\"chantier\":\"Rue Haute\"}",
        VignetteWidget.class, R.layout.vignette_selnefen);
    assertEquals("Appuie et parle", texte(v, R.id.vg_titre));
    assertEquals("Rue Haute", texte(v, R.id.vg_ligne));
    assertEquals("fr.selnefen.app://micro", toucher(v, R.id.vg_racine).getDataString());
  }

  @Test
  public void aujourdhuiEnCoursPuisFinie() {
    long debutMs = System.currentTimeMillis() - 3_600_000;
    View v = poser("{\"etat\":\"en_cours\",\"date\":\"" + AUJOURDHUI + "\",\"debut\":\"07:30\",\"debutMs\":" + debutMs + "}",
        VignetteAujourdhui.class, R.layout.vignette_aujourdhui);
    // While the day runs, the chronometer replaces the number.
    assertEquals(View.VISIBLE, v.findViewById(R.id.va_chrono).getVisibility());
    assertEquals(View.GONE, v.findViewById(R.id.va_nombre).getVisibility());
    assertEquals("depuis 7:30", texte(v, R.id.va_ligne));

    v = poser("{\"etat\":\"finie\",\"date\":\"" + AUJOURDHUI + "\",\"debut\":\"07:30\",\"fin\":\"16:15\",\"debutMs\":"
        + debutMs + ",\"heuresJour\":10.5}", VignetteAujourdhui.class, R.layout.vignette_aujourdhui);
    assertEquals(View.GONE, v.findViewById(R.id.va_chrono).getVisibility());
    // Start 7:30 and end 16:15 give 8 h 45; heuresJour 10.5 sets the day to 630 minutes, and 525 /
    // 630 is about 83.
    assertEquals("8 h 45", texte(v, R.id.va_nombre));
    assertEquals("7:30 → 16:15", texte(v, R.id.va_ligne));
    // 525 min of a 10.5 h day.
    assertEquals(83, ((ProgressBar) v.findViewById(R.id.va_anneau)).getProgress());
  }

  @Test
  public void demainAvecEquipePuisSansChantier() {
    // Tomorrow's details come from flat demain* fields; the hour and weather are joined with " · "
    // and the team is prefixed with "avec".
    View v = poser("{\"etat\":\"present\",\"date\":\"" + AUJOURDHUI + "\",\"demainChantier\":\"Dépôt Nord\","
        + "\"demainHeure\":\"08:00\",\"demainMeteo\":\"Pluie\",\"demainEquipe\":\"Paul\"}",
        VignetteDemain.class, R.layout.vignette_demain);
    assertEquals("Dépôt Nord", texte(v, R.id.vd_titre));
    assertEquals("8:00 · Pluie", texte(v, R.id.vd_ligne));
    assertEquals("avec Paul", texte(v, R.id.vd_equipe));
    assertEquals(View.VISIBLE, v.findViewById(R.id.vd_equipe).getVisibility());
    assertEquals(View.GONE, v.findViewById(R.id.vd_lieu).getVisibility());

    // With no data for tomorrow, the widget falls back to the planning texts and shows the place
    // view again.
    v = poser("{\"etat\":\"present\",\"date\":\"" + AUJOURDHUI + "\"}", VignetteDemain.class, R.layout.vignette_demain);
    assertEquals("Mon planning", texte(v, R.id.vd_titre));
    assertEquals("Ouvrir le planning", texte(v, R.id.vd_ligne));
    assertEquals(View.VISIBLE, v.findViewById(R.id.vd_lieu).getVisibility());
  }
}
