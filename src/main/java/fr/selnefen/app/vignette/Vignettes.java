/*
 * Builds the content of three home-screen widgets from one snapshot returned by Journee.lire, then
 * pushes it to the instances placed on the screen. toutMettreAJour renders each layout and passes
 * it to maj, which looks up the widget ids registered for that provider class. Each builder reads
 * the snapshot on its own and picks its texts from the login state, the etat string and whether
 * the data belongs to today. Each builder also sets a tap that opens the app, naming a tab only
 * when logged in. Request codes 10, 11 and 12 keep the three tap intents apart.
 */
package fr.selnefen.app.vignette;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import fr.selnefen.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Rendu des trois vignettes selneFen.
 */
final class Vignettes {

    /**
     * FLAG_UPDATE_CURRENT makes a later call with the same request code replace the stored
     * intent's extras, so the target tab follows the login state. FLAG_IMMUTABLE gives the
     * mutability flag that recent Android versions require.
     */
    private static final int DRAPEAUX = PendingIntent.FLAG_UPDATE_CURRENT
            | PendingIntent.FLAG_IMMUTABLE;

    /** Met à jour les trois vignettes posées sur l'accueil. */
    static void toutMettreAJour(Context contexte) {
        // Each layout is built even when no instance of that widget is placed, because maj checks
        // the ids only afterwards.
        maj(contexte, VignetteWidget.class, grand(contexte));
        maj(contexte, VignetteAujourdhui.class, aujourdhui(contexte));
        maj(contexte, VignetteDemain.class, demain(contexte));
    }

    private static void maj(Context contexte, Class<?> classe, RemoteViews rv) {
        AppWidgetManager gestion = AppWidgetManager.getInstance(contexte);
        int[] ids = gestion.getAppWidgetIds(new ComponentName(contexte, classe));
        // With no placed instance, the update is skipped.
        if (ids.length > 0) gestion.updateAppWidget(ids, rv);
    }

    /** PendingIntent qui ouvre l'application, éventuellement vers un onglet. */
    private static PendingIntent ouvrir(Context contexte, int code, String onglet) {
        return PendingIntent.getActivity(contexte, code, Journee.ouvrir(contexte, onglet), DRAPEAUX);
    }

    // ------------------------------------------------------------------ //
    //  Grande vignette — bouton parler
    // ------------------------------------------------------------------ //
    static RemoteViews grand(Context contexte) {
        Journee j = Journee.lire(contexte);
        RemoteViews rv = new RemoteViews(contexte.getPackageName(), R.layout.vignette_selnefen);

        rv.setOnClickPendingIntent(R.id.vg_racine, ouvrir(
                contexte, 10, j.connecte() ? "micro" : null));

        String ligne;
        // Order matters. A manager gets a greeting whatever the date, while for anyone else stale
        // data wins over the absent state. For example, an etat of "absent" from yesterday shows
        // the "open selneFen" line.
        if (!j.connecte()) {
            ligne = "Touchez pour vous connecter";
        } else if ("gerant".equals(j.etat)) {
            ligne = j.prenom.isEmpty() ? "Vos équipes, à la voix" : "Bonjour " + j.prenom;
        } else if (!j.estDuJour()) {
            ligne = "Ouvrez selneFen pour voir votre chantier";
        } else if ("absent".equals(j.etat)) {
            ligne = "Absent aujourd'hui";
        } else {
            ligne = j.chantier.isEmpty() ? "Pas de chantier prévu" : j.chantier;
        }

        String date = new SimpleDateFormat("EEEE d MMM", Locale.FRANCE).format(new Date());
        rv.setTextViewText(R.id.vg_haut, date.toUpperCase(Locale.FRANCE));
        rv.setTextViewText(R.id.vg_titre, j.connecte() ? "Appuie et parle" : "selneFen");
        rv.setTextViewText(R.id.vg_ligne, ligne);
        return rv;
    }

    // ------------------------------------------------------------------ //
    //  Aujourd'hui
    // ------------------------------------------------------------------ //
    static RemoteViews aujourdhui(Context contexte) {
        Journee j = Journee.lire(contexte);
        RemoteViews rv = new RemoteViews(contexte.getPackageName(), R.layout.vignette_aujourdhui);

        rv.setOnClickPendingIntent(R.id.va_racine, ouvrir(
                contexte, 11, j.connecte() ? "journee" : null));

        // jour is true only for a logged-in user whose snapshot is from today.
        boolean jour = j.connecte() && j.estDuJour();
        String nombre;
        String ligne;
        long millis = 0;
        boolean enCours = false;

        if (!j.connecte()) {
            nombre = "—";
            ligne = "Touchez pour vous connecter";
        } else if ("gerant".equals(j.etat)) {
            nombre = "—";
            ligne = "Ouvrir la journée de l'équipe";
        } else if (!jour) {
            nombre = "—";
            ligne = "Nouvelle journée";
        } else if ("en_cours".equals(j.etat) && j.debutMs > 0) {
            enCours = true;
            // Elapsed time comes from the stored start in epoch milliseconds. nombre stays empty
            // because the chronometer shows the time instead.
            millis = System.currentTimeMillis() - j.debutMs;
            nombre = "";
            ligne = "depuis " + Journee.heure(j.debut);
        } else if ("finie".equals(j.etat) && j.debutMs > 0) {
            // fin starts equal to debutMs, so if parsing fails the duration is zero.
            long fin = j.debutMs;
            // On remonte à la fin grâce aux heures stockées
            try {
                String[] d = j.debut.split(":");
                String[] f = j.fin.split(":");
                // This is the difference in minutes between the "HH:mm" strings. With debut
                // "07:30" and fin "16:15", 975 − 450 = 525 minutes, so millis becomes 31,500,000.
                long min = (Integer.parseInt(f[0]) * 60L + Integer.parseInt(f[1]))
                        - (Integer.parseInt(d[0]) * 60L + Integer.parseInt(d[1]));
                fin = j.debutMs + min * 60000L;
            } catch (Exception ignore) {}
            millis = fin - j.debutMs;
            nombre = Journee.duree(millis);
            ligne = Journee.heure(j.debut) + " → " + Journee.heure(j.fin);
        } else if ("absent".equals(j.etat)) {
            nombre = "—";
            ligne = "Absent aujourd'hui";
        } else {
            nombre = "—";
            ligne = "Pas encore commencée";
        }

        // Bascule entre le chrono défilant et la durée figée
        if (enCours) {
            // The base is set back by the elapsed time, so the widget starts at that duration and
            // keeps counting by itself between updates.
            rv.setChronometer(R.id.va_chrono,
                    SystemClock.elapsedRealtime() - millis, null, true);
            rv.setViewVisibility(R.id.va_chrono, View.VISIBLE);
            rv.setViewVisibility(R.id.va_nombre, View.GONE);
        } else {
            // The chronometer is stopped and hidden, and the fixed text is shown in its place.
            rv.setChronometer(R.id.va_chrono, SystemClock.elapsedRealtime(), null, false);
            rv.setViewVisibility(R.id.va_chrono, View.GONE);
            rv.setViewVisibility(R.id.va_nombre, View.VISIBLE);
            rv.setTextViewText(R.id.va_nombre, nombre);
        }
        rv.setTextViewText(R.id.va_ligne, ligne);

        // heuresJour × 36000 is one percent of a working day in milliseconds. For 8 hours that is
        // 288,000 ms, so 4 hours worked (14,400,000 ms) gives 50. The value is capped at 100 here
        // and floored at 0 below. States that leave millis at 0 show an empty ring.
        int pct = (int) Math.min(100, Math.round(millis / (j.heuresJour * 36000.0)));
        rv.setProgressBar(R.id.va_anneau, 100, Math.max(0, pct), false);
        return rv;
    }

    // ------------------------------------------------------------------ //
    //  Demain
    // ------------------------------------------------------------------ //
    static RemoteViews demain(Context contexte) {
        Journee j = Journee.lire(contexte);
        RemoteViews rv = new RemoteViews(contexte.getPackageName(), R.layout.vignette_demain);

        rv.setOnClickPendingIntent(R.id.vd_racine, ouvrir(
                contexte, 12, j.connecte() ? "planning" : null));

        String haut;
        String titre;
        String ligne;

        if (!j.connecte()) {
            haut = "DEMAIN";
            titre = "selneFen";
            ligne = "Touchez pour vous connecter";
        } else if (j.estDuJour() && !j.demainChantier.isEmpty()) {
            // The header shows "DEMAIN" when the stored day label is empty or starts with
            // tomorrow's weekday. Otherwise it shows the label in capitals. For example, on a
            // Friday a label of "lundi" shows "LUNDI".
            haut = j.demainJour.isEmpty() || j.demainJour.toLowerCase(Locale.FRANCE)
                    .startsWith(nomDeDemain()) ? "DEMAIN" : j.demainJour.toUpperCase(Locale.FRANCE);
            titre = j.demainChantier;
            StringBuilder b = new StringBuilder();
            if (!j.demainHeure.isEmpty()) b.append(Journee.heure(j.demainHeure));
            if (!j.demainMeteo.isEmpty()) {
                // The separator is added only when a time already precedes the weather.
                if (b.length() > 0) b.append(" · ");
                b.append(j.demainMeteo);
            }
            ligne = b.toString();
        } else {
            haut = "DEMAIN";
            titre = "Mon planning";
            ligne = "Ouvrir le planning";
        }

        rv.setTextViewText(R.id.vd_haut, haut);
        rv.setTextViewText(R.id.vd_titre, titre);
        rv.setTextViewText(R.id.vd_ligne, ligne);
        // The line is hidden when empty, for example when tomorrow has neither a time nor weather.
        rv.setViewVisibility(R.id.vd_ligne, ligne.isEmpty() ? View.GONE : View.VISIBLE);

        // The team shows under the same conditions as tomorrow's site, plus a non-empty team. The
        // location view takes the opposite visibility.
        boolean equipe = j.connecte() && j.estDuJour() && !j.demainChantier.isEmpty()
                && !j.demainEquipe.isEmpty();
        rv.setTextViewText(R.id.vd_equipe, equipe ? "avec " + j.demainEquipe : "");
        rv.setViewVisibility(R.id.vd_equipe, equipe ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.vd_lieu, equipe ? View.GONE : View.VISIBLE);

        return rv;
    }

    /**
     * Gives tomorrow's weekday in lowercase French, based on the device's default calendar and
     * time zone.
     */
    private static String nomDeDemain() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("EEEE", Locale.FRANCE).format(c.getTime())
                .toLowerCase(Locale.FRANCE);
    }
}
