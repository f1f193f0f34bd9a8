/*
 * Binds one row of the item_btmain_rcv layout and gives direct access to its name and bind_status
 * TextViews and its search_bike Button. The constructor fills these fields once from the view
 * array that mapBindings builds, clears the layout tag on the root, stores the binding on the root
 * and requests a rebind. No layout variables exist, so the rebind pass only zeroes the dirty
 * flags. The overloads that take a ViewGroup inflate against that parent, so its layout parameters
 * apply to the row; the other overloads inflate with no parent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alranix.lubike.R;

/**
 * Binding for item_btmain_rcv, one row of the Bluetooth bike list. It declares no layout
 * variables, so it only exposes views looked up by ID.
 */
public class ItemBtmainRcvBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Gives each ID its index in the array that mapBindings returns. The constructor's count
        // of 4 is one more than the highest index, so that the root fits at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.bind_status, 2);
        sViewsWithIds.put(R.id.search_bike, 3);
    }

    private long mDirtyFlags = -1;
    public final TextView bindStatus;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final Button searchBike;

    public ItemBtmainRcvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bindStatus = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.searchBike = (Button) bindings[3];
        setRootTag(root);
        // Sets the single dirty bit and schedules executeBindings, so hasPendingBindings stays
        // true until that pass runs.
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
        // Refuses every variable ID with false, because the layout declares none; the caller can
        // tell from the result that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    public static ItemBtmainRcvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is whatever was installed there and
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBtmainRcvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBtmainRcvBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_btmain_rcv, root, attachToRoot, bindingComponent);
    }
    public static ItemBtmainRcvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBtmainRcvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_btmain_rcv, null, false), bindingComponent);
    }
    public static ItemBtmainRcvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBtmainRcvBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_btmain_rcv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBtmainRcvBinding(bindingComponent, view);
    }
}
