/*
 * Gives every grid cell the same inset on all four sides, half the requested gap, so two
 * neighbouring cells add up to the full gap.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of the photo grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    /**
     * @param spacingDp space between two cells, in dp
     */
    public GridSpacingDecoration(Context context, float spacingDp) {
        // Converts dp to pixels, then halves and rounds. For example, 3 dp at density 2 is 6 px,
        // which gives 3 px per side.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
