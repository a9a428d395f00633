/*
 * Pairs a display string with its index in its source list; SearchableSpinner reports that index
 * as the selected position.
 */
package ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner;

public class SearchableSpinnerItem {

    public static final int SEARCHABLE_SPINNER_TYPE = 1;
    public static final int STRING_TYPE = 2;

    public String string;
    public int position;

    public SearchableSpinnerItem(String string, int position) {
        this.string = string;
        this.position = position;
    }
}
