/*
 * Gives typed access to the frag_menu views inside a ScrollView root: a CircleImageView, a
 * phone_number TextView and six LinearLayouts. The constructor maps the tree once into nine slots
 * and casts each to its field. With no layout variables, the dirty flags only mark a pending
 * rebind, and executeBindings writes nothing to the views.
 */
package com.alranix.lubike.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alranix.lubike.R;
import com.alranix.lubike.view.CircleImageView;

public class FragMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 follow the ids below; slot 0 is the ScrollView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.phone_number, 2);
        sViewsWithIds.put(R.id.xcjl, 3);
        sViewsWithIds.put(R.id.qb, 4);
        sViewsWithIds.put(R.id.xinyong, 5);
        sViewsWithIds.put(R.id.hysq, 6);
        sViewsWithIds.put(R.id.sz, 7);
        sViewsWithIds.put(R.id.guanyu, 8);
    }

    /**
     * Any nonzero value means pending; invalidateAll sets 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    public final CircleImageView button;
    public final LinearLayout guanyu;
    public final LinearLayout hysq;
    private final ScrollView mboundView0;
    public final TextView phoneNumber;
    public final LinearLayout qb;
    public final LinearLayout sz;
    public final LinearLayout xcjl;
    public final LinearLayout xinyong;

    public FragMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 = root plus eight ids; a cast mismatch, e.g. a view at one of the LinearLayout ids
        // that is not a LinearLayout, throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.button = (CircleImageView) bindings[1];
        this.guanyu = (LinearLayout) bindings[8];
        this.hysq = (LinearLayout) bindings[6];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's tag after mapping; the ScrollView itself stays private, and only its
        // children are exposed as fields.
        this.mboundView0.setTag(null);
        this.phoneNumber = (TextView) bindings[2];
        this.qb = (LinearLayout) bindings[4];
        this.sz = (LinearLayout) bindings[7];
        this.xcjl = (LinearLayout) bindings[3];
        this.xinyong = (LinearLayout) bindings[5];
        setRootTag(root);
        // Runs last so the flag reset and rebind request act on a fully built binding.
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
        // Reads the flags under the same lock that executeBindings and invalidateAll use, so a
        // reset and a check cannot interleave.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables; every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base was given 0, so nothing here reacts
        // to a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout and returns its binding; the
        // cast assumes that binding is this class.
        return (FragMenuBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.frag_menu, root, attachToRoot, bindingComponent);
    }
    public static FragMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frag_menu, null, false), bindingComponent);
    }
    public static FragMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries the layout/frag_menu_0 tag.
        if (!"layout/frag_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragMenuBinding(bindingComponent, view);
    }
}
