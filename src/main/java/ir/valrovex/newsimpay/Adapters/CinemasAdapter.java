/*
 * Keeps the cinema list and the single film given to its constructor. onCreateViewHolder inflates
 * cinema_row, and MyViewHolder looks up the row's views once. onBindViewHolder then fills them for
 * a position and sets the row's tap listener. Photos go through Helper, which builds a thumbnail
 * URL from each cinema's photo name and loads it with Glide. A tap replaces Main's page through
 * Helper.fragmentInflater.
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
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.SansAndSalonFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

/**
 * Lists the cinemas screening one film, with name, address, phone and photo. Tapping a row opens
 * the sessions of that film in that cinema.
 */
public class CinemasAdapter extends RecyclerView.Adapter<CinemasAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. After the list changes, the adapter must be notified before
     * RecyclerView redraws the rows.
     */
    private ArrayList<Cinema> cinemas;
    /**
     * The same film goes with every row; only the cinema differs from one tap to the next.
     */
    private FilmGetResponseModel.DataFilmGet film;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cinemaName, cinemaAddress, cinemaPhone;
        public ImageView cinemaPhoto;
        public LinearLayout fullRow;

        public MyViewHolder(View view) {
            super(view);
            cinemaName = (TextView) view.findViewById(R.id.cinemaName);
            cinemaAddress = (TextView) view.findViewById(R.id.cinemaAddress);
            cinemaPhone = (TextView) view.findViewById(R.id.cinemaPhone);
            cinemaPhoto = (ImageView) view.findViewById(R.id.cinemaPhoto);
            // The whole row is the tap target, not a single view inside it.
            fullRow = (LinearLayout) view.findViewById(R.id.full_row);
        }
    }

    public CinemasAdapter(Context mContext, ArrayList<Cinema> cinemas, FilmGetResponseModel.DataFilmGet film) {
        this.mContext = mContext;
        this.cinemas = cinemas;
        this.film = film;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.cinemaName.setText(cinemas.get(position).getName());
        holder.cinemaAddress.setText(cinemas.get(position).getAddress());
        holder.cinemaPhone.setText(cinemas.get(position).getPhone());
        // The photo name becomes a URL under the cinema-ticket thumbnail base, and Glide replaces
        // any image left over from a recycled row.
        Helper.loadImageWithGlide(mContext, Helper.getImageThumbnailOfCinemaTicket(cinemas.get(position).getPhoto()), holder.cinemaPhoto);
        // A new listener is set on every bind, so a recycled row never opens the cinema it showed
        // before.
        holder.fullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cinema and film are both known here, so the sessions screen opens directly.
                Helper.fragmentInflater(SansAndSalonFragment.newInstance(cinemas.get(position), film), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list at the moment RecyclerView asks for it.
        return cinemas.size();
    }
}
