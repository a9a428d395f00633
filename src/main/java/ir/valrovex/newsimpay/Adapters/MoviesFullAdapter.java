package ir.valrovex.newsimpay.Adapters;

import android.content.Context;

import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;

import java.util.List;

/**
 * Full grid of the films of one category (the "more" screen): the same cards as a category row of
 * the cinema main page. Tapping a card opens that film's details.
 */
public class MoviesFullAdapter extends MoviesCardsAdapter {

    public MoviesFullAdapter(Context mContext, List<OnscreenSelectResponseModel.Datum> movies) {
        super(mContext, movies);
    }
}
