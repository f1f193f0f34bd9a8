/*
 * Gives typed access to the frag_main views: a map view, a CircleImageView, several ImageViews and
 * TextViews, two bottom bars and a Button. The constructor walks the inflated tree once, storing
 * sixteen id-matched views plus the root in a slot array and casting each to its field. No layout
 * variables exist, so the dirty flags only record whether a rebind is pending, and executeBindings
 * changes no view. This binding sets no text, images or listeners on the views it exposes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.alranix.lubike.R;
import com.alranix.lubike.view.CircleImageView;

public class FragMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 16 and slot 0 stays for the root; a layout without one of these ids
        // leaves that slot, and its field, null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.lydw, 2);
        sViewsWithIds.put(R.id.map, 3);
        sViewsWithIds.put(R.id.contrller, 4);
        sViewsWithIds.put(R.id.botton_bar, 5);
        sViewsWithIds.put(R.id.sm, 6);
        sViewsWithIds.put(R.id.smwz, 7);
        sViewsWithIds.put(R.id.zcdw, 8);
        sViewsWithIds.put(R.id.shuaxin, 9);
        sViewsWithIds.put(R.id.botton_bar_2, 10);
        sViewsWithIds.put(R.id.clbh_l, 11);
        sViewsWithIds.put(R.id.clbh_s, 12);
        sViewsWithIds.put(R.id.bxjl, 13);
        sViewsWithIds.put(R.id.bxsj, 14);
        sViewsWithIds.put(R.id.dzxs, 15);
        sViewsWithIds.put(R.id.yuyue, 16);
    }

    /**
     * -1 marks every bit dirty; the constructor's invalidateAll narrows it to 0x1, which still
     * counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout bottonBar;
    public final LinearLayout bottonBar2;
    public final CircleImageView button;
    public final TextView bxjl;
    public final TextView bxsj;
    public final TextView clbhL;
    public final TextView clbhS;
    public final RelativeLayout contrller;
    public final TextView dzxs;
    public final ImageView lydw;
    public final MapView map;
    private final LinearLayout mboundView0;
    public final ImageView shuaxin;
    public final RelativeLayout sm;
    public final TextView smwz;
    public final Button yuyue;
    public final ImageView zcdw;

    public FragMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots: the root plus the sixteen ids above. MapView and CircleImageView are cast like
        // the platform views, so a different element type at one of those ids fails here.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bottonBar = (RelativeLayout) bindings[5];
        this.bottonBar2 = (LinearLayout) bindings[10];
        this.button = (CircleImageView) bindings[1];
        this.bxjl = (TextView) bindings[13];
        this.bxsj = (TextView) bindings[14];
        this.clbhL = (TextView) bindings[11];
        this.clbhS = (TextView) bindings[12];
        this.contrller = (RelativeLayout) bindings[4];
        this.dzxs = (TextView) bindings[15];
        this.lydw = (ImageView) bindings[2];
        this.map = (MapView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-matched views keep whatever tags the layout gives
        // them.
        this.mboundView0.setTag(null);
        this.shuaxin = (ImageView) bindings[9];
        this.sm = (RelativeLayout) bindings[6];
        this.smwz = (TextView) bindings[7];
        this.yuyue = (Button) bindings[16];
        this.zcdw = (ImageView) bindings[8];
        // Stores this binding on the root so it can be found from that view later.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.frag_main, root, attachToRoot, bindingComponent);
    }
    public static FragMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.frag_main, null, false), bindingComponent);
    }
    public static FragMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not layout/frag_main_0, such as one from frag_menu, ends in a
        // RuntimeException naming the tag found.
        if (!"layout/frag_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragMainBinding(bindingComponent, view);
    }
}
