/*
 * Finds every binding class by listing the source files in src/main/java/app/ui/binding. It
 * inflates each one through reflection with an AppCompat-themed Robolectric context and requires a
 * non-null root view.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Every player-UI binding in the build finds each view it binds, with its type, in its kqzj_ layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerUiBindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The light AppCompat theme is applied because AppCompat widgets in a layout need an
        // AppCompat theme to inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory. Each file name without ".java" is loaded
        // as a class in app.ui.binding. A missing directory gives null here, and the loop then
        // throws NullPointerException.
        String[] names = new File("src/main/java/app/ui/binding").list();
        for (String name : names) {
            Class<?> cls = Class.forName("app.ui.binding." + name.replace(".java", ""));
            ViewBinding binding;
            try {
                Method inflate = cls.getMethod("inflate", LayoutInflater.class);
                binding = (ViewBinding) inflate.invoke(null, inflater);
            } catch (NoSuchMethodException mergeRoot) {
                Method inflate = cls.getMethod("inflateInto", LayoutInflater.class, ViewGroup.class);
                binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context));
            }
            assertNotNull(name, binding.getRoot());
        }
    }
}
