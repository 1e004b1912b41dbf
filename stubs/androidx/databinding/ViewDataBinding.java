// Stand-in for androidx.databinding:databinding-runtime ViewDataBinding (the runtime AAR is not served
// by the registry here): maps a layout's tagged and id'd views into the bindings array, keeps the root
// tied to its binding, and runs executeBindings when a rebind is requested.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    /**
     * Bindings are kept in this static weak map keyed by view, whereas the library stores each
     * binding as a tag on the view under its own id.
     */
    private static final WeakHashMap<View, ViewDataBinding> ROOTS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) { mPendingRebind = false; }
        executePendingBindings();
    };

    /**
     * localFieldCount is ignored, while the library sizes its observed-field listeners from it, so
     * field observation does not happen here.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    public abstract void invalidateAll();
    public abstract boolean hasPendingBindings();
    public abstract boolean setVariable(int variableId, Object value);
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
    protected abstract void executeBindings();

    @Override
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only stores the owner, while the library also ties rebinding to the owner's lifecycle and
     * defers it until the owner is started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        // On the main thread the rebind runs at once, whereas the library always posts it to the
        // next frame or its UI handler, so there the caller returns before bindings run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRebindRunnable.run();
        } else {
            MAIN.post(mRebindRunnable);
        }
    }

    /**
     * Only drops the root entry, while the library also unregisters its observed-field listeners.
     */
    public void unbind() {
        ROOTS.remove(mRoot);
    }

    protected void setRootTag(View view) {
        ROOTS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View v : views) ROOTS.put(v, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : ROOTS.get(view);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.<T>inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && (tag == null || tag.startsWith("layout"))) {
            index = 0;
        } else if (tag != null && tag.startsWith("binding_")) {
            try { index = Integer.parseInt(tag.substring("binding_".length())); } catch (NumberFormatException ignored) { }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                int includeIndex = includedIndex(child, includes, index);
                if (includeIndex >= 0) {
                    bindings[includeIndex] = DataBindingUtil.bind(bindingComponent, child, includedLayoutId(includes, index, child));
                } else {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    // An <include> of a binding layout: its root carries the tag "layout/<name>_0" listed for the parent slot.
    private static int includedIndex(View child, IncludedLayouts includes, int parentIndex) {
        if (includes == null || parentIndex < 0 || parentIndex >= includes.layouts.length) return -1;
        String[] names = includes.layouts[parentIndex];
        Object tag = child.getTag();
        if (names == null || !(tag instanceof String)) return -1;
        String t = (String) tag;
        for (int i = 0; i < names.length; i++) {
            if (t.startsWith("layout/" + names[i] + "_")) return includes.indexes[parentIndex][i];
        }
        return -1;
    }

    private static int includedLayoutId(IncludedLayouts includes, int parentIndex, View child) {
        String t = (String) child.getTag();
        String[] names = includes.layouts[parentIndex];
        for (int i = 0; i < names.length; i++) {
            if (t.startsWith("layout/" + names[i] + "_")) return includes.layoutIds[parentIndex][i];
        }
        return 0;
    }
}
