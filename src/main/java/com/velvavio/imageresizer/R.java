package com.velvavio.imageresizer;

public final class R {
  public static final class drawable {
    public static final int ic_launcher = 2130837589;
  }
  public static final class layout {
    public static final int activity_main = 2130968603;
  }
  public static final class menu {
    public static final int activity_main = 2131623936;
  }
  public static final class string {
    public static final int app_name = 2131099674;
    public static final int hello_world = 2131099681;
    public static final int menu_settings = 2131099682;
    public static final int title_activity_main = 2131099683;
  }
  public static final class style {
    public static final int AppTheme = 2131296397;
  }
  public static final class id {
    public static final int menu_settings = 2131558578;
  }
}
