// Stands in for androidx.databinding.DataBindingUtil (data-binding runtime, not served by the registry): the member BAct calls.
package androidx.databinding;

import android.app.Activity;

/**
 * Without generated data-binding layouts there is no binder for any layout id.
 */
public class DataBindingUtil {

    /**
     * Sets the layout as the activity's content and returns its binding, which is null because no
     * layout of the app is a data-binding layout.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // Always null here, even where the real runtime would return a generated binding.
        return null;
    }
}
