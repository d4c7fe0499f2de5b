package com.renrera.cmcc.note3;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Each item gets spacing on its left, right and bottom. With spacing 8, the gap between two items
 * is 8, not 16, because only position 0 also gets a top offset.
 */
public class NoteItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public NoteItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        int position = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // only the first item keeps a top gap, the others share the previous item's bottom gap
        if (position == 0)
            outRect.top = spacing;
        else
            outRect.top = 0;


    }
}
