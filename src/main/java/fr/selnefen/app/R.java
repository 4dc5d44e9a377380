package fr.selnefen.app;

public final class R {

  private R() {}

  public static final class color {

    public static int ic_launcher_background = 2131099758;

    private color() {}
  }

  public static final class drawable {

    public static int ic_launcher_background = 2131230890;
    public static int ic_launcher_foreground = 2131230891;
    public static int ic_stat_selnefen = 2131230900;
    public static int logo_selnefen_mini = 2131230903;
    public static int raccourci_journee = 2131230976;
    public static int raccourci_micro = 2131230977;
    public static int raccourci_planning = 2131230978;
    public static int splash = 2131230979;
    public static int vignette_anneau = 2131230983;
    public static int vignette_epingle = 2131230984;
    public static int vignette_fond = 2131230985;
    public static int vignette_micro = 2131230986;
    public static int vignette_pastille = 2131230987;
    public static int vignette_rubis = 2131230988;

    private drawable() {}
  }

  public static final class id {

    public static int FirstFragment = 2131296261;
    public static int SecondFragment = 2131296269;
    public static int action_FirstFragment_to_SecondFragment = 2131296309;
    public static int action_SecondFragment_to_FirstFragment = 2131296310;
    public static int nav_graph = 2131296573;
    public static int va_anneau = 2131296760;
    public static int va_chrono = 2131296761;
    public static int va_ligne = 2131296762;
    public static int va_nombre = 2131296763;
    public static int va_racine = 2131296764;
    public static int vd_equipe = 2131296765;
    public static int vd_haut = 2131296766;
    public static int vd_lieu = 2131296767;
    public static int vd_ligne = 2131296768;
    public static int vd_racine = 2131296769;
    public static int vd_titre = 2131296770;
    public static int vg_haut = 2131296772;
    public static int vg_ligne = 2131296773;
    public static int vg_micro = 2131296774;
    public static int vg_racine = 2131296775;
    public static int vg_titre = 2131296776;

    private id() {}
  }

  public static final class layout {

    public static int activity_main = 2131492893;
    public static int vignette_aujourdhui = 2131492978;
    public static int vignette_demain = 2131492979;
    public static int vignette_selnefen = 2131492980;

    private layout() {}
  }

  public static final class mipmap {

    public static int ic_launcher = 2131623936;
    public static int ic_launcher_background = 2131623937;
    public static int ic_launcher_foreground = 2131623938;
    public static int ic_launcher_round = 2131623939;

    private mipmap() {}
  }

  public static final class navigation {

    public static int nav_graph = 2131689472;

    private navigation() {}
  }

  public static final class string {

    public static int app_name = 2131820572;
    public static int custom_url_scheme = 2131820610;
    public static int package_name = 2131820737;
    public static int title_activity_main = 2131820753;
    public static int vignette_aujourdhui_description = 2131820754;
    public static int vignette_demain_description = 2131820755;
    public static int vignette_description = 2131820756;

    private string() {}
  }

  public static final class style {

    public static int AppTheme = 2131886089;
    public static int AppTheme_NoActionBar = 2131886091;
    public static int AppTheme_NoActionBarLaunch = 2131886092;

    private style() {}
  }

  public static final class xml {

    public static int config = 2132017152;
    public static int file_paths = 2132017153;
    public static int vignette_aujourdhui_info = 2132017155;
    public static int vignette_demain_info = 2132017156;
    public static int vignette_info = 2132017157;

    private xml() {}
  }
}
