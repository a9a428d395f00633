package ir.valrovex.newsimpay.Classes.CustomViews;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that always fills its rows from right to left, whatever the layout direction of the
 * view it serves.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    protected boolean isLayoutRTL()
    {
        return true;
    }
}
