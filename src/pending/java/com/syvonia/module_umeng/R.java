package com.syvonia.module_umeng;

public final class R {
  public static final class color {
    public static final int black = 0x7f0600d9;

    public static final int purple_200 = 0x7f06026d;

    public static final int purple_500 = 0x7f06026e;

    public static final int purple_700 = 0x7f06026f;

    public static final int teal_200 = 0x7f060287;

    public static final int teal_700 = 0x7f060288;

    public static final int white = 0x7f0602a7;

    private color() {}
  }

  public static final class drawable {
    public static final int umeng_push_notification_default_large_icon = 0x7f080781;

    public static final int umeng_push_notification_default_small_icon = 0x7f080782;

    public static final int umeng_socialize_back_icon = 0x7f080783;

    public static final int umeng_socialize_btn_bg = 0x7f080784;

    public static final int umeng_socialize_copy = 0x7f080785;

    public static final int umeng_socialize_copyurl = 0x7f080786;

    public static final int umeng_socialize_delete = 0x7f080787;

    public static final int umeng_socialize_edit_bg = 0x7f080788;

    public static final int umeng_socialize_fav = 0x7f080789;

    public static final int umeng_socialize_menu_default = 0x7f08078a;

    public static final int umeng_socialize_more = 0x7f08078b;

    public static final int umeng_socialize_qq = 0x7f08078c;

    public static final int umeng_socialize_qzone = 0x7f08078d;

    public static final int umeng_socialize_share_music = 0x7f08078e;

    public static final int umeng_socialize_share_video = 0x7f08078f;

    public static final int umeng_socialize_share_web = 0x7f080790;

    public static final int umeng_socialize_wechat = 0x7f080791;

    public static final int umeng_socialize_wxcircle = 0x7f080792;

    private drawable() {}
  }

  public static final class id {
    public static final int progress_bar_parent = 0x7f0906b3;

    public static final int root = 0x7f09075f;

    public static final int socialize_image_view = 0x7f0907f0;

    public static final int socialize_text_view = 0x7f0907f1;

    public static final int tv = 0x7f090894;

    public static final int umeng_back = 0x7f09098a;

    public static final int umeng_del = 0x7f09098b;

    public static final int umeng_image_edge = 0x7f09098c;

    public static final int umeng_share_btn = 0x7f09098d;

    public static final int umeng_share_icon = 0x7f09098e;

    public static final int umeng_socialize_follow = 0x7f09098f;

    public static final int umeng_socialize_follow_check = 0x7f090990;

    public static final int umeng_socialize_share_bottom_area = 0x7f090991;

    public static final int umeng_socialize_share_edittext = 0x7f090992;

    public static final int umeng_socialize_share_titlebar = 0x7f090993;

    public static final int umeng_socialize_share_word_num = 0x7f090994;

    public static final int umeng_socialize_titlebar = 0x7f090995;

    public static final int umeng_title = 0x7f090996;

    public static final int umeng_web_title = 0x7f090997;

    public static final int upush_notification_banner = 0x7f09099e;

    public static final int webView = 0x7f0909f2;

    private id() {}
  }

  public static final class layout {
    public static final int activity_mipush = 0x7f0c0020;

    public static final int socialize_share_menu_item = 0x7f0c0217;

    public static final int umeng_socialize_oauth_dialog = 0x7f0c0267;

    public static final int umeng_socialize_share = 0x7f0c0268;

    public static final int upush_notification_banner_layout = 0x7f0c0269;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    private mipmap() {}
  }

  public static final class string {
    public static final int agreement_cancel = 0x7f11001e;

    public static final int agreement_msg = 0x7f11001f;

    public static final int agreement_ok = 0x7f110020;

    public static final int agreement_title = 0x7f110021;

    public static final int app_name = 0x7f110028;

    public static final int umeng_socialize_sharetodouban = 0x7f110671;

    public static final int umeng_socialize_sharetolinkin = 0x7f110672;

    public static final int umeng_socialize_sharetorenren = 0x7f110673;

    public static final int umeng_socialize_sharetosina = 0x7f110674;

    public static final int umeng_socialize_sharetotencent = 0x7f110675;

    public static final int umeng_socialize_sharetotwitter = 0x7f110676;

    private string() {}
  }

  public static final class style {
    public static final int Theme_UMDefault = 0x7f120254;

    public static final int umeng_socialize_popup_dialog = 0x7f120370;

    private style() {}
  }

  public static final class xml {
    public static final int filepaths = 0x7f140003;

    private xml() {}
  }
}
