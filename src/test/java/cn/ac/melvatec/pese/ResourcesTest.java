/*
 * Checks resource numbering and the main screen's wiring. The first test walks every static field
 * in the nested classes of each listed class and asks the app's Resources for the name behind the
 * number: plain ids must resolve to the app's own package, type and field name, and styleable
 * indexes must select the matching attr in their array. The second puts the main layout into a
 * themed activity and compares its navigation graph with its bottom menu.
 */
package cn.ac.melvatec.pese;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import cn.ac.melvatec.pese.databinding.ActMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends AppTest {

    /** The R classes checked in with the first commit: each field keeps its number in the linked table. */
    private static final Class<?>[] CHECKED_IN_R = {
        cn.ac.melvatec.pese.R.class, androidx.cardview.R.class, huawei.com.bridge.R.class, huawei.com.common.R.class,
        com.huawei.hiresearch.research.R.class, com.huawei.hiresearch.common.R.class,
        com.huawei.hiresearch.sensorproalg.R.class,
    };

    @Test
    public void checkedInIdsResolveToTheirNames() throws Exception {
        // Every listed class, library ones included, is checked against the app's own Resources
        // and package name.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : CHECKED_IN_R) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String where = r.getName() + "." + type.getSimpleName() + "." + f.getName();
                    if (type.getSimpleName().equals("styleable")) {
                        // Int fields of styleable are indexes into the array named before the
                        // first underscore; the int[] arrays themselves fall through to the
                        // continue below.
                        if (f.getType() == int.class) {  // Styleable_attr = index: that slot of the array is the attr
                            String styleable = f.getName().substring(0, f.getName().indexOf('_'));
                            String attr = f.getName().substring(styleable.length() + 1);
                            int[] ids = (int[]) type.getField(styleable).get(null);
                            // For example, View_android_focusable splits into View and
                            // android_focusable, so ids[index] must name android:attr/focusable
                            // (substring(8) drops the 8-character android_ prefix), while View_foo
                            // expects attr/foo.
                            String expected = attr.startsWith("android_")
                                    ? "android:attr/" + attr.substring(8) : "attr/" + attr;
                            assertTrue(where, res.getResourceName(ids[f.getInt(null)]).endsWith(expected));
                            checked++;
                        }
                        continue;
                    }
                    int id = f.getInt(null);
                    // Style fields use underscores where style names use dots: a field A_B must
                    // resolve to style/A.B.
                    String name = type.getSimpleName().equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // getResourceName throws NotFoundException for an unknown id, so a number
                    // missing from the table fails just as a wrong name does.
                    assertEquals(where, "cn.ac.melvatec.pese:" + type.getSimpleName() + "/" + name,
                            res.getResourceName(id));
                    checked++;
                }
            }
        }
        // Keeps the loops from passing vacuously: more than 250 fields must have been compared.
        assertTrue(checked > 250);
    }

    @Test
    public void mainScreenHostsTheNavGraphWithTheMenuTabs() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_HuaWeiPsy);
        AppCompatActivity activity = controller.create().get();
        ActMainBinding binding = ActMainBinding.inflate(activity.getLayoutInflater());
        // The nav host sits in this layout, so its controller can be found only after the layout
        // becomes the content view.
        activity.setContentView(binding.getRoot());

        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_act_main);
        NavGraph graph = nav.getGraph();
        assertEquals(R.id.mobile_navigation, graph.getId());
        // The menu must list exactly these tabs in this order; assertArrayEquals fails on a
        // missing, extra or reordered item.
        int[] tabs = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications};
        Menu menu = binding.navView.getMenu();
        int[] items = new int[menu.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = menu.getItem(i).getItemId();
        }
        assertArrayEquals(tabs, items);
        for (int tab : tabs) {
            // Each tab must lead to a fragment destination whose class loads and extends Fragment;
            // the cast fails for any other kind of destination.
            String fragment = ((FragmentNavigator.Destination) graph.findNode(tab)).getClassName();
            assertTrue(fragment, Fragment.class.isAssignableFrom(Class.forName(fragment)));
        }
        assertEquals("cn.ac.melvatec.pese.ui.mine.MineFrg",
                ((FragmentNavigator.Destination) graph.findNode(R.id.navigation_notifications)).getClassName());
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
    }
}
