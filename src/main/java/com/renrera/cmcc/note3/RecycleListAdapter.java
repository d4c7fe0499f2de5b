/*
 * Binds recycle-bin NoteBean items into item_recycle rows, each showing title, content, the full
 * time string and a more button. Each bind attaches a fresh MoreClickListener that builds a
 * PopupMenu for that row. Choosing delete-forever or restore forwards the bound position to the
 * OnRecycleActionListener set by the owner. The adapter holds the caller's list by reference, and
 * the item count comes from that list.
 */
package com.renrera.cmcc.note3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseRecyclerAdapter;

import java.util.List;

public class RecycleListAdapter extends BaseRecyclerAdapter {


    private List<NoteBean> notes;
    /**
     * Stays null until setActionListener is called, and menu choices made before then are dropped.
     */
    private OnRecycleActionListener actionListener;

    public void setActionListener(@NonNull OnRecycleActionListener actionlistener) {
        actionListener = actionlistener;
    }


    public RecycleListAdapter(Context context, List<NoteBean> noteBeen) {
        super(context);
        notes = noteBeen;
    }

    public RecycleViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle, parent, false));
    }

    public void bindRecycleItem(RecycleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.title.setText(notes.get(position).getTitle());
        holder.content.setText(notes.get(position).getContent());
        holder.time.setText(notes.get(position).getTime());
        // Puts the clock icon to the left of the time text. The three zeros mean no top, right or
        // bottom drawable.
        holder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_grey, 0, 0, 0);
        // Replaces any listener left from the row's previous binding, so a recycled view reports
        // its new position.
        holder.moreButton.setOnClickListener(new MoreClickListener(position, holder.moreButton));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecycleItem((RecycleViewHolder) holder, position);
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

    static class RecycleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView time;
        private AppCompatImageView moreButton;


        public RecycleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_item_recycle);
            content = itemView.findViewById(R.id.tv_content_item_recycle);
            time = itemView.findViewById(R.id.tv_time_item_recycle);
            moreButton = itemView.findViewById(R.id.imv_more_item_recycle);

        }
    }

    private class MoreClickListener implements View.OnClickListener {
        PopupMenu menu;


        /**
         * The menu is built once per bind, when this listener is created, not on each click.
         */
        MoreClickListener(int position, View view) {
            createPopupMenu(position, view);
        }

        private void createPopupMenu(final int position, View view) {
            menu = new PopupMenu(context, view, 8);
            menu.getMenuInflater().inflate(R.menu.item_recycler_more, menu.getMenu());
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // position is the index captured when the row was bound, not looked up at
                    // click time.
                    int id = item.getItemId();
                    if (id == R.id.action_delete_forever) {
                        if (actionListener != null)
                            actionListener.onDeleteForever(position);
                    } else if (id == R.id.action_restore) {
                        if (actionListener != null)
                            actionListener.onRestore(position);
                    }
                    // Returns true for every item, including ids matched by neither branch, so the
                    // menu treats any click as handled.
                    return true;
                }
            });


        }

        @Override
        public void onClick(View view) {
            // Shows the menu prepared for this row's position.
            menu.show();

        }
    }

    /**
     * pos is an index into the adapter's notes list as of the last bind.
     */
    public interface OnRecycleActionListener {
        void onDeleteForever(int pos);

        void onRestore(int pos);
    }
}
