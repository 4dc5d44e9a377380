package ee.talteza.biometric.capacitornativebiometric;

public final class R {

  private R() {}

  public static final class dimen {

    public static int fab_margin = 2131165328;

    private dimen() {}
  }

  public static final class id {

    public static int FirstFragment = 2131296261;
    public static int SecondFragment = 2131296269;
    public static int action_FirstFragment_to_SecondFragment = 2131296309;
    public static int action_SecondFragment_to_FirstFragment = 2131296310;
    public static int nav_graph = 2131296573;
    public static int webview = 2131296786;

    private id() {}
  }

  public static final class layout {

    public static int activity_auth_acitivy = 2131492892;
    public static int bridge_layout_main = 2131492894;

    private layout() {}
  }

  public static final class navigation {

    public static int nav_graph = 2131689472;

    private navigation() {}
  }

  public static final class string {

    public static int first_fragment_label = 2131820624;
    public static int hello_first_fragment = 2131820628;
    public static int hello_second_fragment = 2131820629;
    public static int my_string = 2131820732;
    public static int next = 2131820735;
    public static int previous = 2131820743;
    public static int second_fragment_label = 2131820748;
    public static int title_activity_auth_activity = 2131820752;

    private string() {}
  }

  public static final class style {

    public static int AppTheme_AppBarOverlay = 2131886090;
    public static int AppTheme_PopupOverlay = 2131886093;
    public static int AppTheme_Transparent = 2131886094;

    private style() {}
  }
}
