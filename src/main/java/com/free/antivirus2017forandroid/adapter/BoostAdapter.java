/*
 * Renders AppProcessInfo rows from the caller's list, each with an icon, the app name, the
 * formatted memory and a check box taken from the item's checked flag. A tap on a row only passes
 * the row's adapter position to the listener. The adapter never changes item.checked itself, so
 * the listener must flip the flag and notify the adapter before the box changes.
 */
package com.free.antivirus2017forandroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.model.AppProcessInfo;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.security.anti.virus2018.R;

import java.util.List;

/**
 * Rows of the boost screen: icon, label, memory and a tick. A tap on a row is handed to the
 * listener, which flips the tick.
 */
public class BoostAdapter extends RecyclerView.Adapter<BoostAdapter.ViewHolder> {

    /**
     * The caller's own list; positions given to the listener index into it directly.
     */
    private final List<AppProcessInfo> processList;
    private final OnItemCheckedChangeListener listener;

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(int position);
    }

    public BoostAdapter(List<AppProcessInfo> processList, OnItemCheckedChangeListener listener) {
        this.processList = processList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boost_process, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppProcessInfo item = processList.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.appName);
        holder.memory.setText(Utils.formatSize(item.memory));
        // The box is rewritten on every bind, which stops a recycled row from showing the previous
        // item's tick.
        holder.check.setChecked(item.checked);
    }

    @Override
    public int getItemCount() {
        return processList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView memory;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.boost_item_icon);
            name = (TextView) itemView.findViewById(R.id.boost_item_name);
            memory = (TextView) itemView.findViewById(R.id.boost_item_memory);
            check = (CheckBox) itemView.findViewById(R.id.boost_item_check);
            // The whole row takes the click, so a tap anywhere on it goes to the same listener
            // call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time. It can return
                    // RecyclerView.NO_POSITION (-1) while a layout change is pending, and it is
                    // passed on unchecked.
                    listener.onItemCheckedChanged(getAdapterPosition());
                }
            });
        }
    }
}
