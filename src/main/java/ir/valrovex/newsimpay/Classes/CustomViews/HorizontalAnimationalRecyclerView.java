/*
 * Behaves exactly like a RecyclerView: all three constructors forward to the matching super
 * constructor and nothing is overridden. Its layout and animation come only from the layout
 * manager and settings it is given.
 */
package ir.valrovex.newsimpay.Classes.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalAnimationalRecyclerView extends RecyclerView {

    public HorizontalAnimationalRecyclerView(Context context)
    {
        super(context);
    }

    public HorizontalAnimationalRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalAnimationalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
