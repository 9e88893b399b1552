/*
 * Displays AbstractExpandableDataProvider.ChildData entries with an icon, name, formatted size,
 * creation date and a selection box. Each row has two click paths, the check box and the rest of
 * the row, and each reports only the adapter position to its own listener method. The adapter
 * reads isSelected on bind but never sets it. The listener therefore owns selection changes and
 * must refresh the list for the box to match the data.
 */
package com.free.antivirus2017forandroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.antivirus2017forandroid.model.AbstractExpandableDataProvider;
import com.free.antivirus2017forandroid.utils.Utils;
import com.free.security.anti.virus2018.R;

import java.util.List;

/**
 * One row per downloaded file. The tick and the row report their position to the listener, which
 * changes the data and refreshes the list.
 */
public class FilesDownloadedAdapter extends RecyclerView.Adapter<FilesDownloadedAdapter.ViewHolder> {

    /**
     * Both methods receive the row's adapter position at click time, which may be -1 while a
     * layout is pending.
     */
    public interface OnItemClickListener {
        void onCheckboxClick(int position);

        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private final List<AbstractExpandableDataProvider.ChildData> files;
    /**
     * The caller's list, read on every bind; changes to it show only after a notify call.
     */
    private final OnItemClickListener listener;

    public FilesDownloadedAdapter(Context context, List<AbstractExpandableDataProvider.ChildData> files, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.files = files;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_downloaded_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AbstractExpandableDataProvider.ChildData file = files.get(position);
        // Files without an icon get a placeholder. Setting an image in both branches also clears
        // any icon left over from a recycled row.
        if (file.getIcon() != null) {
            holder.ivFileIcon.setImageDrawable(file.getIcon());
        } else {
            holder.ivFileIcon.setImageResource(R.drawable.files_placeholder_icon);
        }
        holder.tvFileName.setText(file.getName());
        holder.tvFileSize.setText(Utils.formatSize(file.getSize()));
        // getDateCreated is shown as returned, with no formatting here.
        holder.tvFileDate.setText(file.getDateCreated());
        // On bind the box always follows isSelected, whatever the user toggled last.
        holder.cbFileSelected.setChecked(file.isSelected());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivFileIcon;
        final TextView tvFileName;
        final TextView tvFileSize;
        final TextView tvFileDate;
        final CheckBox cbFileSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivFileIcon = (ImageView) itemView.findViewById(R.id.ivFileIcon);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
            tvFileDate = (TextView) itemView.findViewById(R.id.tvFileDate);
            cbFileSelected = (CheckBox) itemView.findViewById(R.id.cbFileSelected);
            // The check box has its own listener, so a tap on it goes to onCheckboxClick and not
            // to the row's handler.
            cbFileSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCheckboxClick(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
