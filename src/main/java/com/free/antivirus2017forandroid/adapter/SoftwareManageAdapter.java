/*
 * Lists AppItem values the caller has already loaded (icon, label, package name and size). A tap
 * passes the tapped row's AppItem, not its index, to the listener. Binding only copies fields into
 * views and makes no PackageManager calls.
 */
package com.free.antivirus2017forandroid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.utils.Utils;
import com.free.security.anti.virus2018.R;

import java.util.List;

/**
 * One row per app: icon, label, package and APK size. A tap reports the row's app.
 */
public class SoftwareManageAdapter extends RecyclerView.Adapter<SoftwareManageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives the item itself, looked up in the list when the click happens.
         */
        void onItemClick(AppItem app);
    }

    /**
     * An app as loaded off the main thread.
     */
    public static class AppItem {
        /**
         * All fields are final and set once by the constructor, so an item can be built on a
         * worker thread and handed to the adapter afterwards.
         */
        public final Drawable icon;
        public final String label;
        public final String packageName;
        /**
         * Not computed here; the value is passed to Utils.formatSize on bind.
         */
        public final long size;

        public AppItem(Drawable icon, String label, String packageName, long size) {
            this.icon = icon;
            this.label = label;
            this.packageName = packageName;
            this.size = size;
        }
    }

    private final LayoutInflater inflater;
    /**
     * The caller's list; items added or removed there show only after a notify call, and click
     * lookups read it directly.
     */
    private final List<AppItem> apps;
    private final OnItemClickListener listener;

    public SoftwareManageAdapter(Context context, List<AppItem> apps, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_software_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppItem app = apps.get(position);
        holder.ivAppIcon.setImageDrawable(app.icon);
        holder.tvAppLabel.setText(app.label);
        holder.tvAppPackage.setText(app.packageName);
        holder.tvAppSize.setText(Utils.formatSize(app.size));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvAppLabel;
        final TextView tvAppPackage;
        final TextView tvAppSize;

        ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.ivAppIcon);
            tvAppLabel = (TextView) itemView.findViewById(R.id.tvAppLabel);
            tvAppPackage = (TextView) itemView.findViewById(R.id.tvAppPackage);
            tvAppSize = (TextView) itemView.findViewById(R.id.tvAppSize);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is fetched by its position at click time, so after removals it
                    // reports the item the row shows now.
                    listener.onItemClick(apps.get(getAdapterPosition()));
                }
            });
        }
    }
}
