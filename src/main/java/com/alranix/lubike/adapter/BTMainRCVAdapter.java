/*
 * Recycler adapter that shows each found device's name and RSSI, and opens BTSearchingActivity
 * with that device's address when a row's search button is tapped. Rows live in its own list:
 * addData appends and clearAllData empties, each followed by a full refresh. The context comes
 * from the first addData call and is used both to inflate rows and, cast to BluetoothMainActivity,
 * to report the click. No row is created before that, because the list is empty until addData
 * runs.
 */
package com.alranix.lubike.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.lubike.R;
import com.alranix.lubike.activity.BTSearchingActivity;
import com.alranix.lubike.activity.BluetoothMainActivity;
import com.alranix.lubike.databinding.ItemBtmainRcvBinding;
import com.alranix.lubike.model.BTBean;

import java.util.ArrayList;
import java.util.List;

public class BTMainRCVAdapter extends RecyclerView.Adapter<BTMainRCVAdapter.BTViewHolder>{
    private List<BTBean> mDevices=new ArrayList<>();
    /**
     * Set once by addData and never replaced, so every row inflates and reports clicks through the
     * first context given.
     */
    private Context mContext;  //有了上下文?
    private View mEmptyView;
    @Override
    public BTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBtmainRcvBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_btmain_rcv, parent, false);
        return new BTViewHolder(inflate);
    }



    @Override
    public void onBindViewHolder(BTViewHolder holder, final int position) {
        holder.binding.name.setText(mDevices.get(position).getDevice().getName());
        // Shows the RSSI value exactly as stored in the bean.
        holder.binding.bindStatus.setText("RSSI值是:"+mDevices.get(position).getRssi());
        // Each bind sets a fresh listener, replacing the one left from the row's previous item.
        holder.binding.searchBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标记为主动离开,搜索结束时不再提示
                ((BluetoothMainActivity)mContext).notifyHasItemClick();
                Log.d("BTMainRCVAdapter","有context");
                Intent intent =new Intent(mContext, BTSearchingActivity.class);
                // The device is passed on by its address under the key "address".
                intent.putExtra("address",mDevices.get(position).getDevice().getAddress());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount on each refresh, so the empty view follows the size:
        // after clearAllData the count is 0 and the view shows, and after one addData it hides.
        if (mEmptyView!=null){
            if (mDevices.size()==0){
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        return mDevices.size();
    }

    public class BTViewHolder extends RecyclerView.ViewHolder {
        private final ItemBtmainRcvBinding binding;

        public BTViewHolder(final ItemBtmainRcvBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.binding = itemViewBinding;
        }
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void addData(Context context,BTBean device){
        if (mContext==null){
            mContext=context;
        }
        mDevices.add(device);
        // A full refresh, so inserted rows are not animated individually.
        notifyDataSetChanged();
    }

    /**
     * Also drops the rows on screen, so none is clicked or rebound at a position that is gone.
     */
    public void clearAllData(){
        mDevices.clear();
        notifyDataSetChanged();
    }
}
