/*
 * Shows or removes a single ongoing, silent notification for the running work day, identified by a
 * fixed number so each call replaces or cancels the same one. maj reads the stored Journee,
 * decides whether to post, creates the low-importance channel on Android 8+, and builds a
 * notification whose elapsed-time counter starts at debutMs. Tapping it opens the app, and its
 * action opens it on the micro URI.
 */
package fr.selnefen.app.vignette;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import fr.selnefen.app.R;

/**
 * Notification permanente de la journée en cours, dont le chronomètre
 * est tenu par le système à partir de l'heure de début.
 */
final class JourneeEnCours {

  private static final int NUMERO = 4201;
  private static final String CANAL = "journee";

  // Affiche la notification si la journée du jour est en cours, l'efface sinon.
  static void maj(Context c) {
    Journee j = Journee.lire(c);
    NotificationManagerCompat nm = NotificationManagerCompat.from(c);

    // All three conditions are needed, so a day still marked en_cours but dated another day is
    // cancelled rather than shown.
    boolean aPoster = "en_cours".equals(j.etat) && j.estDuJour() && j.debutMs > 0;

    if (!aPoster) {
      nm.cancel(NUMERO);
      return;
    }
    // When notifications are disabled, an earlier notification is left in place, not cancelled.
    if (!nm.areNotificationsEnabled()) {
      return;
    }
    creerCanal(c);

    // Distinct request codes keep the two PendingIntents apart; FLAG_UPDATE_CURRENT refreshes an
    // existing one and FLAG_IMMUTABLE states the mutability recent Android versions require.
    PendingIntent ouvrir = PendingIntent.getActivity(c, 3, Journee.ouvrir(c, null),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    PendingIntent micro = PendingIntent.getActivity(c, 4, Journee.ouvrir(c, "micro"),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // With chantier "Atelier" and debut "07:05" the text reads "Atelier · depuis 7:05", and an
    // empty chantier drops the prefix. setOngoing keeps the user from swiping it away, while
    // setOnlyAlertOnce and setSilent keep repeated updates quiet.
    NotificationCompat.Builder b = new NotificationCompat.Builder(c, CANAL)
        .setSmallIcon(R.drawable.ic_stat_selnefen)
        .setColor(0xFF1B1B84)
        .setContentTitle("Journée en cours")
        .setContentText((j.chantier.isEmpty() ? "" : j.chantier + " · ")
            + "depuis " + Journee.heure(j.debut))
        // Chronomètre système compté depuis l'heure de début.
        .setWhen(j.debutMs)
        .setShowWhen(true)
        .setUsesChronometer(true)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setSilent(true)
        .setCategory(NotificationCompat.CATEGORY_STATUS)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setContentIntent(ouvrir)
        .addAction(R.drawable.ic_stat_selnefen, "Parler à l'IA", micro);

    // Demande l'affichage en notification promue.
    b.getExtras().putBoolean("android.requestPromotedOngoing", true);

    try {
      // notify throws SecurityException when the posting permission is missing; catching it lets
      // the plugin call still resolve.
      nm.notify(NUMERO, b.build());
    } catch (SecurityException ignore) { /* permission retirée entre-temps */ }
  }

  static void effacer(Context c) {
    NotificationManagerCompat.from(c).cancel(NUMERO);
  }

  private static void creerCanal(Context c) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
    NotificationManager m = c.getSystemService(NotificationManager.class);
    // An existing channel is never recreated, so later edits to these channel settings do not
    // reach devices where it already exists.
    if (m == null || m.getNotificationChannel(CANAL) != null) return;

    NotificationChannel canal = new NotificationChannel(CANAL,
        "Journée en cours", NotificationManager.IMPORTANCE_LOW);
    canal.setDescription("Le temps de la journée sur l'écran verrouillé");
    canal.setShowBadge(false);
    canal.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    m.createNotificationChannel(canal);
  }
}
