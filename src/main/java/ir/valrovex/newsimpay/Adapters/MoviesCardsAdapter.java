/*
 * Holds a list of on-screen film entries. Each bind shows the film name, loads the poster
 * thumbnail through Helper and Glide, and sets the card's tap listener. The tap turns the film
 * code into an int and opens MovieDetailsFragment for it in Main's container through
 * Helper.fragmentInflater. MoviesFullAdapter reuses this adapter unchanged for the full grid of
 * one category.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.MovieDetailsFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Poster cards of the films of one category row on the cinema main page. Tapping a card opens
 * that film's details.
 */
public class MoviesCardsAdapter extends RecyclerView.Adapter<MoviesCardsAdapter.MyViewHolder> {

    private Context mContext;
    private List<OnscreenSelectResponseModel.Datum> movies;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView movieName;
        public ImageView moviePoster;
        public LinearLayout movieCard;

        public MyViewHolder(View view) {
            super(view);
            movieName = (TextView) view.findViewById(R.id.movieName);
            moviePoster = (ImageView) view.findViewById(R.id.moviePoster);
            movieCard = (LinearLayout) view.findViewById(R.id.movie_card);
        }
    }

    public MoviesCardsAdapter(Context mContext, List<OnscreenSelectResponseModel.Datum> movies) {
        this.mContext = mContext;
        // Kept by reference, so rows show whatever the list holds when RecyclerView binds them.
        this.movies = movies;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_card_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.movieName.setText(movies.get(position).getFilmName());
        // The image name becomes a URL under the cinema-ticket thumbnail base, and Glide replaces
        // any poster left over from a recycled card.
        Helper.loadImageWithGlide(mContext, Helper.getImageThumbnailOfCinemaTicket(movies.get(position).getFilmImageUrl()), holder.moviePoster);
        // A listener is set on every bind, so a recycled card opens the film it now shows.
        holder.movieCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFilmCode() returns a boxed number that is narrowed with intValue(), so a null
                // code throws NullPointerException on tap.
                Helper.fragmentInflater(MovieDetailsFragment.newInstance(movies.get(position).getFilmCode().intValue()), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The card count follows the list's size at the time RecyclerView asks for it.
        return movies.size();
    }
}
