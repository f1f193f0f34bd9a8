/*
 * Holds typed references to the views of the activity_bt_main layout: the back TextView, a
 * SwipeRefreshLayout with its RecyclerView, a loading overlay with a ProgressBar, and an
 * empty-state view. The constructor walks the view tree once into a slot array and casts each slot
 * to its field. The layout has no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only track whether a rebind is pending and never set any view content. Instances
 * come from the inflate overloads or from bind, which first checks the root's layout tag.
 */
package com.alranix.lubike.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranix.lubike.R;

public class ActivityBtMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root, so the ids take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.swipe_refresh_widget, 2);
        sViewsWithIds.put(R.id.rcv, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.ld_arc, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;
    public final TextView back;
    public final RelativeLayout emptyView;
    public final ProgressBar ldArc;
    public final RelativeLayout loading;
    private final LinearLayout mboundView0;
    public final RecyclerView rcv;
    public final SwipeRefreshLayout swipeRefreshWidget;

    public ActivityBtMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count: the root plus the six ids above. Each cast below must match the
        // view type in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.back = (TextView) bindings[1];
        this.emptyView = (RelativeLayout) bindings[6];
        this.ldArc = (ProgressBar) bindings[5];
        this.loading = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it.
        this.mboundView0.setTag(null);
        this.rcv = (RecyclerView) bindings[3];
        this.swipeRefreshWidget = (SwipeRefreshLayout) bindings[2];
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock is what makes hasPendingBindings turn false;
        // there are no expressions to evaluate.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityBtMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBtMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bt_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityBtMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bt_main, null, false), bindingComponent);
    }
    public static ActivityBtMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from any other layout, e.g. a root whose tag is null or is
        // layout/frag_main_0, with a RuntimeException naming the tag found.
        if (!"layout/activity_bt_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBtMainBinding(bindingComponent, view);
    }
}
