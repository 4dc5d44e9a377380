/*
 * Starts the Capacitor bridge activity with the vignette plugin registered, then publishes three
 * dynamic launcher shortcuts. Each shortcut carries an intent built by Journee.ouvrir from its own
 * id, so a tap reopens the app on a matching fr.selnefen.app URI.
 */
package fr.selnefen.app;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.getcapacitor.BridgeActivity;

import fr.selnefen.app.vignette.Journee;
import fr.selnefen.app.vignette.VignettePlugin;

import java.util.Arrays;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enregistré avant super.onCreate() pour que le pont le connaisse.
        registerPlugin(VignettePlugin.class);
        super.onCreate(savedInstanceState);

        raccourcis(this);
    }

    // Raccourcis dynamiques de l'icône de l'appli.
    private static void raccourcis(Context c) {
        try {
            // setDynamicShortcuts replaces the whole dynamic list, so running it on every onCreate
            // republishes the same three entries instead of adding duplicates.
            ShortcutManagerCompat.setDynamicShortcuts(c, Arrays.asList(
                raccourci(c, "micro",   "Parler",     "Parler à selneFen",    R.drawable.raccourci_micro),
                raccourci(c, "journee",  "Ma journée", "Commencer ma journée", R.drawable.raccourci_journee),
                raccourci(c, "planning", "Planning",   "Mon planning",        R.drawable.raccourci_planning)
            ));
        } catch (Exception e) { /* raccourci facultatif : jamais bloquant */ }
    }

    private static ShortcutInfoCompat raccourci(Context c, String id, String court, String long_, int icone) {
        return new ShortcutInfoCompat.Builder(c, id)
            .setShortLabel(court)
            .setLongLabel(long_)
            .setIcon(IconCompat.createWithResource(c, icone))
            .setIntent(Journee.ouvrir(c, id))
            .build();
    }
}
