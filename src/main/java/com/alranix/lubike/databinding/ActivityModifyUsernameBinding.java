/*
 * Binds the activity_modify_username layout and exposes its phone EditText and its cancel and
 * ensure buttons as final fields, filled once in the constructor from mapBindings. The layout
 * declares no variables, so setVariable refuses every ID, onFieldChange never asks for a rebind,
 * and executeBindings only swaps the dirty flags to zero under the lock. Construction ends with
 * invalidateAll, which sets one dirty bit and requests a rebind, so one empty pass always follows.
 * Each inflate and bind overload leads to the constructor and uses the default component when none
 * is given.
 */
package com.alranix.lubike.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alranix.lubike.R;

/**
 * Binding for activity_modify_username. It declares no layout variables, so it only exposes views
 * looked up by ID.
 */
public class ActivityModifyUsernameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the slots 1 to 3 in the array that mapBindings fills. Slot 0 is kept for the root,
     * which is why the constructor asks for 4 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_phone, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.ensure, 3);
    }

    private long mDirtyFlags = -1;
    public final Button cancel;
    public final Button ensure;
    public final EditText inputPhone;
    private final LinearLayout mboundView0;

    public ActivityModifyUsernameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts depend on the view types in the layout; if a view in activity_modify_username
        // changes type, the matching cast throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancel = (Button) bindings[2];
        this.ensure = (Button) bindings[3];
        this.inputPhone = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Reading and zeroing the flags under the same lock that invalidateAll uses means an
        // invalidation from another thread is either seen now or kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityModifyUsernameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityModifyUsernameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityModifyUsernameBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_modify_username, root, attachToRoot, bindingComponent);
    }
    public static ActivityModifyUsernameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityModifyUsernameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_modify_username, null, false), bindingComponent);
    }
    public static ActivityModifyUsernameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityModifyUsernameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without exactly this tag is refused with a RuntimeException. That includes a
        // view from another layout and a root that is already bound, because the constructor
        // cleared its tag.
        if (!"layout/activity_modify_username_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyUsernameBinding(bindingComponent, view);
    }
}
