/*
 * Each layout name listed by R.layout becomes its own test case, and the case reaches its binding
 * class and bound views by reflection alone, so a new layout is covered without code changes.
 */
package cn.ac.melvatec.pese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of R.layout inflates through its binding class (act_main -> ActMainBinding) in an activity with the
 * app theme, and each view the binding holds is found under the id its field is named after.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutBindingTest extends AppTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> out = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            out.add(new Object[] {f.getName()});
        }
        return out;
    }

    private final String layout;

    public LayoutBindingTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflatesWithEveryBoundView() throws Exception {
        StringBuilder name = new StringBuilder();
        // Capitalizes each underscore-separated part and joins them: item_list_row gives
        // ItemListRow, hence ItemListRowBinding.
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        // Class.forName throws if no binding class exists for the layout, which fails the case.
        Class<?> binding = Class.forName("cn.ac.melvatec.pese.databinding." + name + "Binding");

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create so it is in place when the activity, and the layouts
        // inflated through it, are built.
        controller.get().setTheme(R.style.Theme_HuaWeiPsy);
        AppCompatActivity activity = controller.create().get();

        // Calls the static inflate(LayoutInflater, ViewGroup, boolean) with no parent and false,
        // so the root is built unattached.
        ViewBinding b = (ViewBinding) binding
                .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                .invoke(null, activity.getLayoutInflater(), null, false);
        View root = b.getRoot();
        int views = 0;
        for (Field f : binding.getFields()) {
            // Only instance fields of a View type count; static and non-View members of the
            // binding are skipped.
            if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) {
                continue;
            }
            View v = (View) f.get(b);
            assertNotNull(f.getName(), v);
            assertTrue(f.getName(), f.getType().isInstance(v));
            String id = activity.getResources().getResourceEntryName(v.getId());
            // Field and id match once both are lowercased and the id loses its underscores:
            // navView matches nav_view.
            assertEquals(f.getName().toLowerCase(), id.replace("_", "").toLowerCase());
            // The root itself counts as placed; any other view must have the root among its
            // ancestors.
            assertTrue(f.getName(), v == root || isUnder(v, root));
            views++;
        }
        assertTrue(layout + " binds no view", views > 0);
    }

    private static boolean isUnder(View v, View root) {
        // Climbs parents while they are Views; an unattached root's parent is null, which ends the
        // walk.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == root) {
                return true;
            }
        }
        return false;
    }
}
