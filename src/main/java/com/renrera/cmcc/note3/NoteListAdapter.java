/*
 * Binds NoteBean items into item_note_list rows for a RecyclerView. The adapter keeps the caller's
 * list by reference rather than copying it, so the count and the bound text follow whatever that
 * list holds when the RecyclerView next asks. Binding splits each note's time string into separate
 * month and day labels.
 */
package com.renrera.cmcc.note3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseRecyclerAdapter;

import java.util.List;

public class NoteListAdapter extends BaseRecyclerAdapter {


    private List<NoteBean> notes;


    public NoteListAdapter(Context context, List<NoteBean> noteBeen) {
        super(context);
        notes = noteBeen;
    }

    public NoteViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_list, parent, false));
    }

    public void bindNoteItem(NoteViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.title.setText(notes.get(position).getTitle());
        holder.content.setText(notes.get(position).getContent());
        // Splitting on 年, 月 and 日 with the pattern from AddActivity.currentTime, "yyyy年MM月dd日
        // HH:mm", gives ["yyyy", "MM", "dd", " HH:mm"], so index 1 is the month and index 2 the
        // day. A time string that splits into fewer than three parts throws
        // ArrayIndexOutOfBoundsException here.
        String[] time = notes.get(position).getTime().split("[年月日]");
        // The split dropped 月, so it is added back for display.
        holder.month.setText(time[1] + "月");
        holder.date.setText(time[2]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNoteItem((NoteViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // shows the empty view only while the list has no items
        if (emptyView != null && notes.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null && notes.size() > 0) {
            emptyView.setVisibility(View.GONE);

        }
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    static class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView date;
        private TextView month;

        public NoteViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_item);
            content = itemView.findViewById(R.id.tv_content_item);
            date = itemView.findViewById(R.id.tv_date_item);
            month = itemView.findViewById(R.id.tv_month_item);

        }
    }
}
