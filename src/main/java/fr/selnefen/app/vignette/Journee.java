/*
 * Holds the day state that the web page sends as JSON, kept as one string in private
 * SharedPreferences and read back by the vignettes and the ongoing notification. ecrire stores the
 * raw object, lire parses it into a fresh instance with a default for every missing field, and
 * vider removes it. Static helpers format times and durations for display and build the Intent
 * that reopens MainActivity.
 */
package fr.selnefen.app.vignette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import fr.selnefen.app.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * État de la journée transmis par la page, conservé en préférences
 * pour les vignettes et la notification.
 */
public final class Journee {

  private static final String FICHIER = "selnefen_vignette";
  private static final String CLE = "journee";

  /**
   * These initial values are what callers see when nothing is stored; connecte() treats
   * "deconnecte" as logged out.
   */
  String etat = "deconnecte";
  String prenom = "";
  String chantier = "";
  String debut = "";
  long debutMs = 0;
  String fin = "";
  String date = "";
  String jour = "";
  double heuresJour = 7.0;

  String demainChantier = "";
  String demainJour = "";
  String demainHeure = "";
  String demainMeteo = "";
  String demainEquipe = "";

  static Journee lire(Context c) {
    Journee j = new Journee();
    // With no stored key, the default instance is returned untouched.
    String brut = prefs(c).getString(CLE, null);
    if (brut == null) return j;
    // If parsing fails midway, fields assigned before the failure keep their parsed values and the
    // rest keep their defaults.
    try {
      JSONObject o = new JSONObject(brut);
      j.etat = o.optString("etat", "deconnecte");
      j.prenom = o.optString("prenom", "");
      j.chantier = o.optString("chantier", "");
      j.debut = o.optString("debut", "");
      j.debutMs = o.optLong("debutMs", 0);
      j.fin = o.optString("fin", "");
      j.date = o.optString("date", "");
      j.jour = o.optString("jour", "");
      // 7 h par défaut, ou si la valeur reçue n'est pas positive.
      double h = o.optDouble("heuresJour", 7.0);
      j.heuresJour = h > 0 ? h : 7.0;
      // Sans champs « demain… » à plat, on lit l'objet « demain ».
      JSONObject dm = o.optString("demainChantier", "").isEmpty() ? o.optJSONObject("demain") : null;
      j.demainChantier = dm != null ? dm.optString("chantier", "") : o.optString("demainChantier", "");
      j.demainHeure = dm != null ? dm.optString("heure", "") : o.optString("demainHeure", "");
      j.demainMeteo = dm != null ? dm.optString("meteo", "") : o.optString("demainMeteo", "");
      j.demainJour = dm != null ? jourEnClair(dm.optString("date", "")) : o.optString("demainJour", "");
      j.demainEquipe = dm != null ? dm.optString("equipe", "") : o.optString("demainEquipe", "");
    } catch (Exception ignore) { /* valeurs par défaut */ }
    return j;
  }

  static void ecrire(Context c, JSONObject o) {
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a lire
    // right after ecrire sees the new value.
    prefs(c).edit().putString(CLE, o.toString()).apply();
  }

  static void vider(Context c) {
    prefs(c).edit().remove(CLE).apply();
  }

  private static SharedPreferences prefs(Context c) {
    return c.getSharedPreferences(FICHIER, Context.MODE_PRIVATE);
  }

  boolean connecte() {
    // Any non-empty state other than "deconnecte" counts as connected, including values this class
    // never checks for.
    return !etat.isEmpty() && !"deconnecte".equals(etat);
  }

  boolean estDuJour() {
    // Compares today's device-local date in yyyy-MM-dd form with the stored string, so an empty or
    // differently formatted date is never today's.
    String auj = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(new Date());
    return auj.equals(date);
  }

  // "07:05" -> "7:05", "" -> "".
  static String heure(String hhmm) {
    // Null gives "", strings under four characters or without a colon are returned as is, and a
    // non-numeric hour also falls back to the input.
    if (hhmm == null || hhmm.length() < 4) return hhmm == null ? "" : hhmm;
    String[] p = hhmm.split(":");
    if (p.length < 2) return hhmm;
    try { return Integer.parseInt(p[0]) + ":" + p[1]; } catch (NumberFormatException e) { return hhmm; }
  }

  // "2026-07-08" -> "mercredi 8 juillet". "" si la date n'est pas claire.
  static String jourEnClair(String iso) {
    try {
      Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(iso);
      return d != null ? new SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(d) : "";
    } catch (Exception e) { return ""; }
  }

  static String duree(long ms) {
    // Negative durations are clamped to zero; e.g. 5430000 ms gives 90 whole minutes, shown as "1
    // h 30".
    long min = Math.max(0, ms / 60000);
    return (min / 60) + " h " + String.format(Locale.FRANCE, "%02d", min % 60);
  }

  // Rouvre l'appli ; avec « quoi », via l'URI fr.selnefen.app://quoi.
  public static Intent ouvrir(Context c, String quoi) {
    // NEW_TASK allows starting from a non-activity context such as a notification, and CLEAR_TOP
    // with SINGLE_TOP brings back an existing MainActivity instead of stacking another one.
    Intent i = new Intent(c, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // A null quoi gives a plain ACTION_MAIN launch with no data URI.
    i.setAction(quoi != null ? Intent.ACTION_VIEW : Intent.ACTION_MAIN);
    if (quoi != null) i.setData(Uri.parse("fr.selnefen.app://" + quoi));
    return i;
  }
}
