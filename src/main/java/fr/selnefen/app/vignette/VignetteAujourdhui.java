/*
 * Home-screen widget provider that redraws every placed instance of this widget with the views
 * built by Vignettes.aujourdhui from the application context.
 */
package fr.selnefen.app.vignette;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** Vignette « Aujourd'hui » : le temps de la journée. */
public class VignetteAujourdhui extends AppWidgetProvider {

    @Override
    public void onUpdate(Context contexte, AppWidgetManager gestion, int[] ids) {
        gestion.updateAppWidget(ids, Vignettes.aujourdhui(contexte));
    }
}
