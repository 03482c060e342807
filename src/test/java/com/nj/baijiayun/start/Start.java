package com.nj.baijiayun.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric (its host) and walks it from the command line.
 * <pre>
 *   mvn -q test-compile exec:java -Dexec.args="[Activity] [key=value ...] [-- step ...]"
 * </pre>
 * A value can be typed: long:N, int:N, professions:ID:NAME,... or @Class{field:value,...} (a Serializable
 * model, see StartSession).
 * With no Activity the launcher (SplashActivity) starts. Steps, each followed by the screen:
 * {@code tap TEXT} (click the shown view with that text), {@code click ID}, {@code type ID TEXT},
 * {@code scroll ID N} (lay out row N of a list), {@code back}, {@code wait MS}, {@code dialog ID} (click in the top dialog).
 * With -Dstart.example=rn it runs {@link ReactExample} instead.
 */
public final class Start {
    public static void main(String[] args) {
        // the sandbox loads its own copy of StartSession, so the words travel as a property
        System.setProperty("start.args", String.join("\u0000", args));
        // -Dstart.example=rn: the React Native host's example instead of the walk
        // a screen of the React Native host (com.baijiayun.kqzj) runs on that app's MainApplication
        Result result = new JUnitCore().run("rn".equals(System.getProperty("start.example"))
                ? ReactExample.class : args.length > 0 && args[0].startsWith("com.baijiayun.kqzj.")
                ? ReactHostSession.class : StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The walk on the React Native host's Application, as its screens run on a device. */
    @org.robolectric.annotation.Config(application = com.baijiayun.kqzj.MainApplication.class)
    public static class ReactHostSession extends StartSession {
    }
}
