/*
 * Callback that SearchableSpinner calls after the user picks an item.
 */
package ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner;

public interface OnItemSelect {
    public void onSelect();
}
