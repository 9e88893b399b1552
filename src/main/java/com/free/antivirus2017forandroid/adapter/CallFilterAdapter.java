/*
 * Shows a list of phone number strings, one TextView per row, and reports taps by position to the
 * listener. The holder is itself the row's click listener. The list belongs to the caller, so
 * removing a number there needs a notify call before the rows update.
 */
package com.free.antivirus2017forandroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.security.anti.virus2018.R;

import java.util.List;

/**
 * Shows the blocked numbers, one row each with a remove mark. A tap on a row reports its position.
 */
public class CallFilterAdapter extends RecyclerView.Adapter<CallFilterAdapter.ViewHolder> {

    public interface OnClickItemListener {
        void onClickItem(int index);
    }

    private final List<String> numbers;
    private final OnClickItemListener listener;

    public CallFilterAdapter(List<String> numbers, OnClickItemListener listener) {
        this.numbers = numbers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown exactly as stored; no formatting is applied here.
        holder.tvNumber.setText(numbers.get(position));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tvCallNumber);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is taken at click time, so after insertions or removals it is the
            // current index into numbers, or -1 while no position is known.
            listener.onClickItem(getAdapterPosition());
        }
    }
}
