/*
 * Stand-in for the data-binding runtime (3.x, not served; the served 1.3.1 lacks this class and
 * setLifecycleOwner). A mapper turns a layout id and its root view into the binding class of that
 * layout; each module writes one, and names the modules it depends on.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** A layout with several roots: none of the app's has. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        return null;
    }

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
