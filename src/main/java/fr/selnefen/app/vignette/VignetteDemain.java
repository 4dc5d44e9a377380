/*
 * Home-screen widget provider that redraws every instance it is asked to update with the single
 * set of views Vignettes.demain builds.
 */
package fr.selnefen.app.vignette;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** Vignette « Demain » : le chantier du lendemain. */
public class VignetteDemain extends AppWidgetProvider {

    @Override
    public void onUpdate(Context contexte, AppWidgetManager gestion, int[] ids) {
        gestion.updateAppWidget(ids, Vignettes.demain(contexte));
    }
}
