// Stand-in for androidx.databinding:databinding-runtime (DataBindingUtil), which no registry here serves.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Inflates and binds binding layouts. The binding class for a layout comes from the app's mapper,
 * the class {@code <package name>.DataBinderMapperImpl} (what the data-binding compiler generates).
 * A layout the mapper doesn't know gives a null binding from {@link #inflate}.
 */
public class DataBindingUtil {
    private static final Map<String, DataBinderMapper> sMappers = new HashMap<>();
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    /**
     * Always null: unlike the library, this stub has no setDefaultComponent.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            if (parent.getChildCount() != childrenBefore + 1) {
                // The library binds every root a merge adds; this stub gives null whenever the
                // inflate adds other than one child.
                return null; // a <merge> root: no single view to bind
            }
            view = parent.getChildAt(childrenBefore);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** The binding of a binding layout's root view, made from the root's {@code layout/<name>_0} tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        DataBinderMapper mapper = mapper(root.getContext());
        int layoutId = tag instanceof String && mapper != null ? mapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) mapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        DataBinderMapper mapper = mapper(root.getContext());
        return mapper == null ? null : (T) mapper.getDataBinder(bindingComponent, root, layoutId);
    }

    private static DataBinderMapper mapper(Context context) {
        String packageName = context.getPackageName();
        synchronized (sMappers) {
            if (!sMappers.containsKey(packageName)) {
                sMappers.put(packageName, loadMapper(packageName + ".DataBinderMapperImpl"));
            }
            return sMappers.get(packageName);
        }
    }

    private static DataBinderMapper loadMapper(String className) {
        try {
            return (DataBinderMapper) Class.forName(className, true, DataBindingUtil.class.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null; // an app without binding layouts
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
