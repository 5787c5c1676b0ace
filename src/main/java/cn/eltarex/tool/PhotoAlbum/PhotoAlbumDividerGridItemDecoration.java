package cn.eltarex.tool.PhotoAlbum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a one-dp gap between the grid's cells and paints it in the given colour.
 */
public class PhotoAlbumDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int space;
    private Paint paint;

    public PhotoAlbumDividerGridItemDecoration(Context context, int spanCount, int color) {
        this.spanCount = spanCount;
        space = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Each column gives up the same share of the gaps between columns, so cells stay equal.
        outRect.set(column * space / spanCount, 0, space - (column + 1) * space / spanCount, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn under the cells, so only the gaps show it.
        c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), paint);
    }
}
