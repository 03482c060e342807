package com.nj.baijiayun.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** The walk that {@link Start} runs inside Robolectric's sandbox; not a test of its own. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.baijiayun.livecore.ShadowMMKV.class) // live rooms keep settings in MMKV
public class StartSession {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The screens under the top one, paused and stopped when another screen came over them. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** After a {@code home} step the app stays left until a screen is opened or switched to. */
    private boolean away;

    @Test
    public void walk() throws Exception {
        // the app's API answers from the local stand-in and its data file
        System.setProperty("app.api.base_url", new com.nj.baijiayun.standin.PractiseApiStandIn().start().url());
        // videos and recorded classes answer from the VOD stand-in
        com.baijiayun.BJYPlayerSDK.customWebHost = new vodserver.VodServer(new java.io.File("stubs/vodserver/data")).start().baseUrl();
        // live rooms answer from the room-server stand-in; -Droomserver.joincodes=CODE:ROOM:NUMBER:ROLE,...
        // registers the join codes it knows
        roomserver.RoomServerStandIn rooms = new roomserver.RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", rooms.baseUrl());
        // course and book pages open on this machine (Robolectric's WebView loads nothing: the address is printed)
        System.setProperty("app.h5.base_url", System.getProperty("app.api.base_url") + "h5/");
        // MainActivity's update check asks the app-API stand-in for the latest version
        System.setProperty("nj.update.host", System.getProperty("app.api.base_url"));
        // what the host app does before it opens a room: its domain and the SDK's start
        com.baijiayun.livecore.LiveSDK.customEnvironmentPrefix = "standin";
        com.baijiayun.livecore.LiveSDK.init(RuntimeEnvironment.getApplication());
        for (String joinCode : System.getProperty("roomserver.joincodes", "").split(",")) {
            String[] parts = joinCode.split(":");
            if (parts.length == 4) {
                rooms.addJoinCode(parts[0], parts[1], parts[2], Integer.parseInt(parts[3]));
            }
        }
        // -Droomserver.oneonone=ROOM,...: rooms held as one-on-one small classes
        rooms.oneOnOneRooms.addAll(roomList("roomserver.oneonone"));
        // -Droomserver.smallclass=ROOM,...: rooms of the small-class room UI (its user list's groups)
        rooms.smallClassRooms.addAll(roomList("roomserver.smallclass"));
        // -Droomserver.cloudrecord=ROOM,...: rooms whose partner config offers cloud recording (the teacher's 录制)
        rooms.cloudRecordRooms.addAll(roomList("roomserver.cloudrecord"));
        // -Droomserver.bonuspoints=ROOM,...: rooms whose settings enable bonus points (the PPT menu's 积分)
        rooms.bonusPointsRooms.addAll(roomList("roomserver.bonuspoints"));
        // -Droomserver.writingboard=ROOM,...: rooms whose partner config enables the hand-writing board (settings' 其他)
        rooms.writingBoardRooms.addAll(roomList("roomserver.writingboard"));
        List<String> words = new ArrayList<>();
        for (String word : System.getProperty("start.args", "").split("\u0000")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        int dash = words.indexOf("--");
        List<String> head = dash < 0 ? words : words.subList(0, dash);
        List<String> steps = dash < 0 ? new ArrayList<>() : words.subList(dash + 1, words.size());
        Application app = RuntimeEnvironment.getApplication();
        // a person on a device grants what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // and lets it draw over other apps (picture in picture's floating window)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // and has Bluetooth switched on (the writing board's connection asks for it)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // -Dstart.qualifiers=Q: the device, in Robolectric's qualifiers (sw600dp-land: a pad, which rooms hold sideways)
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        Intent intent = intent(head);
        // -Dstart.profession=ID: the profession chosen on an earlier launch (the practice screens read it)
        if (System.getProperty("start.profession") != null) {
            com.nj.baijiayun.module_main.bean.SelectProfessionBean profession = new com.nj.baijiayun.module_main.bean.SelectProfessionBean();
            profession.setId(Long.parseLong(System.getProperty("start.profession")));
            com.nj.baijiayun.module_main.helper.ProfessionManager.saveProfession(profession);
        }
        // -Dstart.token=TOKEN: a sign-in kept from an earlier launch (the app has no sign-in screen)
        if (System.getProperty("start.token") != null) {
            com.nj.baijiayun.module_common.SPUtil.put(com.nj.baijiayun.module_public.helper.LoginHelper.KEY_TOKEN, System.getProperty("start.token"));
        }
        open(intent);
        settle(2500);
        print("start");
        for (int i = 0; i < steps.size(); i++) {
            String step = steps.get(i);
            switch (step) {
                case "click":
                    find(steps.get(++i)).performClick();
                    break;
                case "tap":
                    // a word that an answer of the stand-ins brings may come a moment later (a busy machine), as on a device
                    for (int tries = 0; ; tries++) {
                        try {
                            tap(steps.get(i + 1));
                            break;
                        } catch (IllegalArgumentException notYet) {
                            if (tries == 10 || !String.valueOf(notYet.getMessage()).startsWith("no shown view")) {
                                throw notYet;
                            }
                            settle(500);
                        }
                    }
                    i++;
                    break;
                case "touch":
                    touch(find(steps.get(++i)));
                    break;
                case "drag":
                    com.baijiayun.liveuibase.toolbox.StandInRoom.stroke(find(steps.get(++i)));
                    break;
                case "hold":
                    hold(steps.get(++i));
                    break;
                case "scroll":
                    RecyclerView list = (RecyclerView) find(steps.get(++i));
                    int row = Integer.parseInt(steps.get(++i));
                    if (list.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager) {
                        // row N at the list's top
                        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                    } else {
                        list.scrollToPosition(row);
                    }
                    break;
                case "dialog":
                    // the top dialog shown (the latest one may be dismissed already)
                    Dialog shown = null;
                    for (Dialog d : ShadowDialog.getShownDialogs()) {
                        if (d.isShowing() && onTop(d.getWindow().getDecorView())) {
                            shown = d;
                        }
                    }
                    if (shown == null) {
                        throw new IllegalArgumentException("no dialog is shown");
                    }
                    shown.findViewById(id(steps.get(++i))).performClick();
                    break;
                case "ime":
                    // the keyboard's action key on the field: the action its imeOptions name
                    TextView actionField = (TextView) find(steps.get(++i));
                    actionField.onEditorAction(actionField.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                    break;
                case "type":
                    EditText field = (EditText) find(steps.get(++i));
                    String text = steps.get(++i);
                    if (text.equals("?")) {
                        // typed in when asked, as read off elsewhere (the SMS code the room stand-in prints)
                        System.out.println("==== type " + steps.get(i - 1) + ": ");
                        text = new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine();
                    }
                    field.setText(text);
                    break;
                case "back":
                    // the top dialog or focusable popup window takes the back key first
                    View window = top().getWindow().getDecorView();
                    for (View root : windows()) {
                        if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                                || (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                                & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                            window = root;
                            break;
                        }
                    }
                    if (window == top().getWindow().getDecorView()) {
                        top().onBackPressed();
                    } else {
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                case "wait":
                    settle(Long.parseLong(steps.get(++i)));
                    break;
                case "home":
                    // the user leaves the app: the screen hears it (onUserLeaveHint), then pauses and stops
                    ActivityController<? extends Activity> left = stack.get(stack.size() - 1);
                    left.userLeaving().pause().stop();
                    stopped.add(left);
                    away = true;
                    break;
                case "open":
                    // a second user's screen, as on another device: ACTIVITY key=value ... over the first, which stays resumed
                    List<String> screen = new ArrayList<>(List.of(steps.get(++i)));
                    while (i + 1 < steps.size() && steps.get(i + 1).contains("=")) {
                        screen.add(steps.get(++i));
                    }
                    away = false;
                    com.baijiayun.liveuibase.toolbox.StandInRoom.anotherDevice();
                    open(intent(screen), true);
                    settle(2500);
                    break;
                case "switch":
                    // the screen under the top one comes back to the top (the other user's device); the one left stays as it is,
                    // and a screen left alone stays on top
                    if (stack.size() > 1) {
                        stack.add(stack.remove(stack.size() - 2));
                    }
                    away = false;
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            settle(500);
            print(step);
        }
    }

    /** The screen to start: the Activity named first (else the launcher) with its key=value extras. */
    private static Intent intent(List<String> head) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = head.isEmpty() || head.get(0).contains("=")
                ? "com.nj.baijiayun.module_main.SplashActivity" : head.get(0);
        Intent intent = new Intent().setComponent(new ComponentName(app, name));
        for (String extra : head) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                putExtra(intent, extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        return intent;
    }

    /**
     * A Serializable extra written {@code key=@pkg.Class{field:value,...}}: the class's public fields
     * are set from the text (strings, numbers, booleans, enum constants by name).
     */
    private static java.io.Serializable serializable(String text) throws Exception {
        int brace = text.indexOf('{');
        Class<?> type = Class.forName(brace < 0 ? text : text.substring(0, brace));
        Object model = type.getDeclaredConstructor().newInstance();
        String body = brace < 0 ? "" : text.substring(brace + 1, text.lastIndexOf('}'));
        for (String pair : body.split(",")) {
            int colon = pair.indexOf(':');
            if (colon < 0) {
                continue;
            }
            java.lang.reflect.Field field = type.getField(pair.substring(0, colon).trim());
            String value = pair.substring(colon + 1).trim();
            Class<?> t = field.getType();
            if (t.isEnum()) {
                field.set(model, Enum.valueOf(t.asSubclass(Enum.class), value));
            } else if (t == int.class || t == Integer.class) {
                field.set(model, Integer.parseInt(value));
            } else if (t == long.class || t == Long.class) {
                field.set(model, Long.parseLong(value));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(model, Boolean.parseBoolean(value));
            } else {
                field.set(model, value);
            }
        }
        return (java.io.Serializable) model;
    }

    /** Starts the screen on top; the one under it, unless it is finishing, is paused and stopped. */
    protected void open(Intent intent) throws ClassNotFoundException {
        open(intent, false);
    }

    /** As {@link #open(Intent)}; a screen of another user (another device) leaves the one under it as it is. */
    private void open(Intent intent, boolean anotherUser) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean cover = !anotherUser && under != null && !under.get().isFinishing() && !stopped.contains(under);
        if (cover) {
            under.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (cover) {
            under.stop();
            stopped.add(under);
        }
    }

    /** Runs the main looper for the given time, following every Activity that is started meanwhile. */
    protected void settle(long millis) throws ClassNotFoundException, InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // let the app's background requests to the stand-ins answer
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    open(next);
                }
            }
            // finished screens are destroyed; the one that is then on top resumes
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(c);
                    stopped.remove(c);
                    if (!c.get().isDestroyed()) {
                        c.close();
                    }
                }
            }
            if (!away && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
            }
        }
    }

    protected Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity is open");
        }
        return stack.get(stack.size() - 1).get();
    }

    private int id(String name) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        // no id of that name: the view of that class (simple name), for a view with no id (the responder's grab button)
        View view = search(v -> id != 0 ? v.getId() == id : v.getClass().getSimpleName().equals(name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " is shown");
        }
        return view;
    }

    /**
     * Taps the view that shows the text (the whole text or an image's description, else a part of the text): its nearest clickable
     * parent is clicked.
     */
    private void tap(String text) {
        View view = search(v -> (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)
                || text.equals(String.valueOf(v.getContentDescription()))) && clickable(v) != null);
        if (view == null) {
            view = search(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text) && clickable(v) != null);
        }
        if (view == null) {
            throw new IllegalArgumentException("no shown view with text " + text + " can be clicked");
        }
        // a row of a list (a menu's item) that holds nothing clickable is the list's item click
        for (View row = view; row.getParent() instanceof View && !row.isClickable(); row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        clickable(view).performClick();
    }

    /** A finger's touch, down and up at the view's centre, given to its window as a device does. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A finger held on the view that shows the text (the whole text, else a part of it) past the system's long-press
     * time-out, the looper running meanwhile, then lifted: a long press (a chat message's menu).
     */
    private void hold(String text) throws ClassNotFoundException, InterruptedException {
        View view = search(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        if (view == null) {
            view = search(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        }
        if (view == null) {
            throw new IllegalArgumentException("no shown view with text " + text);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        settle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static View clickable(View view) {
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * The windows a person sees, the top one first: the top screen's shown popup windows and
     * dialogs, the last opened first, then the top screen.
     */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Set<View> dialogs = new HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                dialogs.add(dialog.getWindow().getDecorView());
            }
        }
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : (List<View>) views.get(global)) {
                if (root.isShown() && (dialogs.contains(root) || isPopup(root)) && onTop(root)) {
                    roots.add(0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** Whether the window belongs to the top screen (or to no screen). */
    private boolean onTop(View root) {
        android.content.Context context = root.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || stack.isEmpty() || context == top();
    }

    /** A popup window, or a window floating over other apps (picture in picture). */
    private static boolean isPopup(View root) {
        return root.getClass().getName().startsWith(android.widget.PopupWindow.class.getName())
                || root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type
                == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /**
     * The first shown view that matches, looking at the windows top first; a modal window (a dialog,
     * a focusable popup window) takes every touch, as on a device, so nothing under it is looked at.
     */
    private View search(Predicate<View> match) {
        for (View root : windows()) {
            View view = search(root, match);
            if (view != null || modal(root)) {
                return view;
            }
        }
        return null;
    }

    private static boolean modal(View root) {
        return !(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                || (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
    }

    /** In a pager only the page shown counts, and in a list the rows in its shown area. */
    private static View search(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof ViewPager ? !shownPage((ViewPager) group, child)
                        : group instanceof RecyclerView && group.getWidth() > 0 && !inside(group, child)) {
                    continue;
                }
                View found = search(child, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pager's current page (its smooth scroll to it runs on drawing, which Robolectric does not do). */
    private static boolean shownPage(ViewPager pager, View child) {
        if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            return true;
        }
        try {
            java.lang.reflect.Method infoForChild = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
            infoForChild.setAccessible(true);
            Object info = infoForChild.invoke(pager, child);
            if (info == null) {
                return false;
            }
            java.lang.reflect.Field position = info.getClass().getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(info) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean inside(ViewGroup group, View child) {
        int left = child.getLeft() - group.getScrollX();
        int top = child.getTop() - group.getScrollY();
        return left < group.getWidth() && left + child.getWidth() > 0 && top < group.getHeight() && top + child.getHeight() > 0;
    }

    protected void print(String after) {
        System.out.println("==== after " + after + ": "
                + (stack.isEmpty() ? "no activity" : top().getClass().getName() + (top().isFinishing() ? " (finishing)" : "")));
        if (!stack.isEmpty()) {
            dump(top().getWindow().getDecorView(), "");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && onTop(dialog.getWindow().getDecorView())) {
                System.out.println("-- dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }
        for (View root : windows()) {
            if (isPopup(root)) {
                System.out.println("-- popup window");
                dump(root, "  ");
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        } else if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            // a toast of its own view (the rooms' ToastUtil): its texts
            System.out.println("-- toast:");
            dump(ShadowToast.getLatestToast().getView(), "  ");
        }
    }

    private void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof com.baijiayun.livecore.ppt.whiteboard.WhiteboardView) {
            // the strokes on the board (its own list; the view has no count of them)
            line.append(" shapes=").append(((List<?>) org.robolectric.util.ReflectionHelpers.getField(view, "shapeList")).size());
        }
        if (view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked()) {
            line.append(" [checked]");
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        boolean otherPage = view.getParent() instanceof ViewPager && !shownPage((ViewPager) view.getParent(), view);
        System.out.println(otherPage ? line.append(" [other page]") : line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && !otherPage) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * A text extra, or a typed one: {@code long:N}, {@code int:N}, or {@code professions:ID:NAME,...}
     * (the list SelectProfessionActivity offers).
     */
    private static void putExtra(Intent intent, String key, String value) throws Exception {
        if (value.startsWith("@")) {
            intent.putExtra(key, serializable(value.substring(1)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("professions:")) {
            ArrayList<com.nj.baijiayun.module_main.bean.ProfessionsItemBean> list = new ArrayList<>();
            for (String item : value.substring(12).split(",")) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                parcel.writeLong(Long.parseLong(item.split(":")[0]));
                parcel.writeString(item.split(":")[1]);
                parcel.writeString("0");
                parcel.setDataPosition(0);
                list.add(com.nj.baijiayun.module_main.bean.ProfessionsItemBean.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            intent.putParcelableArrayListExtra(key, list);
        } else {
            intent.putExtra(key, value);
        }
    }

    /** The rooms a -Droomserver.X=ROOM,... setting names. */
    private static List<String> roomList(String property) {
        List<String> rooms = new ArrayList<>();
        for (String room : System.getProperty(property, "").split(",")) {
            if (!room.isEmpty()) {
                rooms.add(room);
            }
        }
        return rooms;
    }
}
