/*
 * Adds no behavior to RecyclerView. Each of its three constructors passes its arguments straight
 * to the matching RecyclerView constructor, so it lays out, scrolls and recycles exactly like one.
 */
package ir.valrovex.newsimpay.Classes.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CategoriesRecyclerView extends RecyclerView {

    public CategoriesRecyclerView(Context context)
    {
        super(context);
    }

    public CategoriesRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CategoriesRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
