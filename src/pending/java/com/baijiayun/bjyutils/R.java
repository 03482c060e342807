package com.baijiayun.bjyutils;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2131099865;
    public static final int purple_200 = 2131100269;
    public static final int purple_500 = 2131100270;
    public static final int purple_700 = 2131100271;
    public static final int teal_200 = 2131100295;
    public static final int teal_700 = 2131100296;
    public static final int white = 2131100327;

    private color() {}
  }

  public static final class string {
    public static final int app_name = 2131820584;

    // aapt resource value: @string/bjy_util_screen_type
    public static final int bjy_util_screen_type = 2131821341;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Bjyutils = 2131886612;

    private style() {}
  }
}
