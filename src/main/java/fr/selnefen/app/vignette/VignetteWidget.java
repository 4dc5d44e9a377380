/*
 * Widget provider for the large widget: each update pushes the same views from Vignettes.grand to
 * all of the given widget ids.
 */
package fr.selnefen.app.vignette;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** Grande vignette selneFen : bouton parler. */
public class VignetteWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context contexte, AppWidgetManager gestion, int[] ids) {
        gestion.updateAppWidget(ids, Vignettes.grand(contexte));
    }
}
