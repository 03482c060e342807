/*
 * Defines a fixed table of public constants, negative int event codes and lower-case string
 * identifiers, with no state or methods. Each one is a compile-time constant, so Java copies its
 * value into every class that reads it, and changing a value here needs those classes to be
 * recompiled as well.
 */
package app.player.events;

public class EventKeys {
    /**
     * Each code's value is the negative of the number in its name, here -80001, and the values
     * step down by one through -80038. That keeps every code distinct, which matters wherever
     * callers switch on them.
     */
    public static final int EVENT_CODE_80001 = -80001;
    public static final int EVENT_CODE_80002 = -80002;
    public static final int EVENT_CODE_80003 = -80003;
    public static final int EVENT_CODE_80004 = -80004;
    public static final int EVENT_CODE_80005 = -80005;
    public static final int EVENT_CODE_80006 = -80006;
    public static final int EVENT_CODE_80007 = -80007;
    public static final int EVENT_CODE_80008 = -80008;
    public static final int EVENT_CODE_80009 = -80009;
    public static final int EVENT_CODE_80010 = -80010;
    public static final int EVENT_CODE_80011 = -80011;

    public static final int EVENT_CODE_80012 = -80012;
    public static final int EVENT_CODE_80013 = -80013;
    public static final int EVENT_CODE_80014 = -80014;
    public static final int EVENT_CODE_80015 = -80015;
    public static final int EVENT_CODE_80016 = -80016;
    public static final int EVENT_CODE_80017 = -80017;
    public static final int EVENT_CODE_80018 = -80018;
    public static final int EVENT_CODE_80019 = -80019;
    public static final int EVENT_CODE_80020 = -80020;
    public static final int EVENT_CODE_80021 = -80021;
    public static final int EVENT_CODE_80022 = -80022;
    public static final int EVENT_CODE_80023 = -80023;
    public static final int EVENT_CODE_80024 = -80024;
    public static final int EVENT_CODE_80025 = -80025;
    public static final int EVENT_CODE_80026 = -80026;


    public static final int EVENT_CODE_80027 = -80027;
    public static final int EVENT_CODE_80028 = -80028;
    public static final int EVENT_CODE_80029 = -80029;
    public static final int EVENT_CODE_80030 = -80030;
    public static final int EVENT_CODE_80031 = -80031;
    public static final int EVENT_CODE_80032 = -80032;
    public static final int EVENT_CODE_80033 = -80033;
    public static final int EVENT_CODE_80034 = -80034;
    public static final int EVENT_CODE_80035 = -80035;
    public static final int EVENT_CODE_80036 = -80036;
    public static final int EVENT_CODE_80037 = -80037;

    /**
     * No constant in this class has the value -80039. The next code, -80040, is declared beside
     * the first string key.
     */
    public static final int EVENT_CODE_80038 = -80038;

    /**
     * Each string's value is its constant's name in lower case, for example LOADING_COMPONENT is
     * "loading_component". Following that pattern keeps the strings distinct, since nothing here
     * checks for duplicate values.
     */
    public static final String LOADING_COMPONENT="loading_component";
    public static final String CONTROLLER_COMPONENT="controller_component";
    public static final int EVENT_CODE_80040 = -80040;

    public static final String GESTURE_COMPONENT="gesture_component";
    public static final int EVENT_CODE_80041 = -80041;

    public static final String ERROR_COMPONENT="error_component";
    public static final int EVENT_CODE_80042 = -80042;

    public static final String MENU_COMPONENT="menu_component";
    public static final int EVENT_CODE_80043 = -80043;

    public static final String VIDEO_INFO_COMPONENT="video_info_component";
    public static final int EVENT_CODE_80044 = -80044;

    public static final String SUBTITLE_MENU_COMPONENT="subtitle_menu_component";
    public static final int EVENT_CODE_80045 = -80045;

    public static final String ROOM_OUTLINE_COMPONENT ="room_outline_component";
    public static final int EVENT_CODE_80046 = -80046;

    public static final String HORSE_LAMP_COMPONENT = "horse_lamp_component";
    public static final int EVENT_CODE_80047 = -80047;

    public static final String REQ_TOGGLE_MENU = "req_toggle_menu";
    public static final int EVENT_CODE_80048 = -80048;

    public static final String REQ_TOGGLE_SUBTITLE = "req_toggle_subtitle";
    public static final int EVENT_CODE_80049 = -80049;
    /**
     * The component and request keys above each sit next to an int code, but these four string
     * keys have none placed after them.
     */
    public static final String KEYFRAME_SIGN_COMPONENT ="keyframe_sign_component";
    public static final String CONTROLLER_BUTTON_X = "controller_button_x";
    public static final String CONTROLLER_BUTTON_Y = "controller_button_y";
    public static final String ACTION_NOTIFICATION_CONTROL_PLAY = "action_notification_control_play";
}
