/*
 * Binds the activity_bt_searching layout to a BTSearchingViewModel, keeping the distance TextView
 * in step with the model's distance ObservableField, and exposes the back, title, lineChart and
 * yueding views as fields. Three dirty bits drive updates: 0x1 when the observed field changes,
 * 0x2 when a view model is set, 0x4 from invalidateAll. Setting a model or changing its field
 * marks a bit and requests a rebind; executeBindings then reads and clears the flags, moves the
 * listener to the current field and copies its value into the TextView.
 */
package com.alranix.lubike.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.alranix.lubike.BR;
import com.alranix.lubike.R;
import com.alranix.lubike.viewmodel.BTSearchingViewModel;

public class ActivityBtSearchingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.lineChart, 4);
        sViewsWithIds.put(R.id.yueding, 5);
    }

    private BTSearchingViewModel mViewModel;
    /**
     * Replaced by 0x4 in the constructor's invalidateAll; any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1;
    public final TextView back;
    public final TextView distance;
    public final LineChart lineChart;
    private final LinearLayout mboundView0;
    public final TextView title;
    public final TextView yueding;

    public ActivityBtSearchingBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed fields; slot 0 is the distance ObservableField
        // registered in executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.back = (TextView) bindings[2];
        this.distance = (TextView) bindings[1];
        // distance is not in the id table, so it was located through its own binding tag, which is
        // cleared here.
        this.distance.setTag(null);
        this.lineChart = (LineChart) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[3];
        this.yueding = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        switch(variableId) {
            // The same id that setViewModel passes to notifyPropertyChanged.
            case BR.viewModel :
                setViewModel((BTSearchingViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is accepted: the next executeBindings unregisters slot 0 and sets the text to
     * null.
     */
    public void setViewModel(BTSearchingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public BTSearchingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked; slot 0 only ever holds the distance field registered in
                // executeBindings.
                return onChangeDistanceView((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistanceView(ObservableField<String> DistanceView, int fieldId) {
        switch (fieldId) {
            // BR._all means the field's whole value changed. Only that marks the binding dirty.
            case BR._all :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class schedule a rebind. Example:
                // viewModel.distance.set("12 m") arrives here with BR._all, sets 0x1, and the next
                // executeBindings shows "12 m".
                return true;
        }
        // Any other fieldId leaves the flags alone and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String distanceViewGet = null;
        com.alranix.lubike.viewmodel.BTSearchingViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> distanceView = null;

        // 0x7 covers all three bits, so any of them re-reads the field; e.g. flags 0x2 after
        // setViewModel pass because 0x2 & 0x7 = 0x2.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    distanceView = viewModel.distance;
                }
                // Moves the listener in slot 0 to the current model's field, or removes it when
                // there is none; without this, later set() calls on a new model's distance would
                // not reach onChangeDistanceView.
                updateRegistration(0, distanceView);

                if (distanceView != null) {
                    distanceViewGet = distanceView.get();
                }
        }
        // Uses the same mask, so the text is written whenever the field was re-read; a missing
        // model or field writes null.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distance, distanceViewGet);
        }
    }

    public static ActivityBtSearchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtSearchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBtSearchingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bt_searching, root, attachToRoot, bindingComponent);
    }
    public static ActivityBtSearchingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtSearchingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bt_searching, null, false), bindingComponent);
    }
    public static ActivityBtSearchingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBtSearchingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/activity_bt_searching_0; any other tag, including
        // null, throws.
        if (!"layout/activity_bt_searching_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBtSearchingBinding(bindingComponent, view);
    }
}
