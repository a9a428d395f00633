/*
 * Lists the films showing in one cinema, each row with the film name, its show hours joined on one
 * line, and a poster thumbnail. Clicking a row builds a Cinema model and a partly filled
 * DataFilmGet from the data the adapter holds, then opens SansAndSalonFragment for that cinema and
 * film. The constructor stores the cinema and film list references as given.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.SansAndSalonFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class DailyPlanAdapter extends RecyclerView.Adapter<DailyPlanAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Package-private; each entry is one row, and getItemCount returns its size.
     */
    List<SansSelectNResponseModel.SansSelectNFilm> films;
    CinemaTodeyResponseModel.DataCinemaTodey cinema;

    public DailyPlanAdapter(Context context, CinemaTodeyResponseModel.DataCinemaTodey tmpCinema, List<SansSelectNResponseModel.SansSelectNFilm> tmpFilms) {
        mContext = context;
        films = tmpFilms;
        cinema = tmpCinema;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_plan_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.movieName.setText(films.get(position).getName());

        List<SansSelectNResponseModel.SansSelectNSanse> sanses = films.get(position).getSanses();
        // Joins the hours with four spaces and no trailing separator, so hours 14:00, 16:30 and
        // 19:00 give "14:00    16:30    19:00"; an empty sanses list leaves the text empty.
        String sansesString = "";
        for (int i = 0; i < sanses.size(); i++) {
            sansesString = sansesString + sanses.get(i).getHour();
            if (i != sanses.size() - 1)
                sansesString = sansesString + "    ";
        }

        holder.sanses.setText(sansesString);

        // Helper turns the film's image value into a thumbnail address before Glide loads it into
        // the poster.
        Helper.loadImageWithGlide(mContext, Helper.getImageThumbnailOfCinemaTicket(films.get(position).getImage()), holder.moviePoster);

        holder.allRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cinema fields are copied into the app's Cinema model at click time, so the
                // fragment gets the values as they stand when the row is tapped.
                Cinema tmpCinema = new Cinema(
                        cinema.getCinemaName(),
                        cinema.getCinemaCode(),
                        cinema.getAddress(),
                        cinema.getPhone(),
                        cinema.getPhotoUrl(),
                        cinema.getLatitude(),
                        cinema.getLongitude(),
                        Boolean.valueOf(cinema.getBuyTicketOnline())
                );

                // Only the code, name and image are filled and every other field is null, so the
                // film passed on carries just these three values.
                FilmGetResponseModel.DataFilmGet tmpFilm = new FilmGetResponseModel.DataFilmGet(
                        Long.valueOf(films.get(position).getCode()),
                        films.get(position).getName(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        films.get(position).getImage(),
                        null

                );

                Helper.fragmentInflater(SansAndSalonFragment.newInstance(tmpCinema, tmpFilm), mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        return films.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView movieName;
        public TextView sanses;
        public ImageView moviePoster;
        public View allRow;

        public MyViewHolder(View view) {
            super(view);
            // The whole row view is kept as allRow, so a tap anywhere on the row opens the show
            // times.
            allRow = view;
            movieName = view.findViewById(R.id.movieName);
            sanses = view.findViewById(R.id.sanses);
            moviePoster = view.findViewById(R.id.moviePoster);
        }
    }

}
