// Stand-in for androidx.databinding:databinding-runtime (DataBinderMapper), which no registry here serves.
package androidx.databinding;

import android.view.View;

/**
 * Knows the binding classes of one module: which layout a root tag names and which binding class
 * binds a layout. Each module with bindings has one, named {@code <package>.DataBinderMapperImpl}.
 */
public abstract class DataBinderMapper {
    /** The binding for {@code view}, the root of {@code layoutId}; null if this mapper doesn't know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag {@code layout/<name>_0}; 0 if this mapper doesn't know it. */
    public abstract int getLayoutId(String tag);
}
