/*
 * Lists cinemas, each row showing a name, address, phone number and a thumbnail loaded through
 * Helper. Tapping a row's full_row layout opens CinemaDetailFragment with that cinema's item. The
 * list is held as passed in, and each bind reads the item at its position.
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
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaDetailFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class CinemasWithoutMovieAdapter extends RecyclerView.Adapter<CinemasWithoutMovieAdapter.MyViewHolder> {

    private List<CinemaTodeyResponseModel.DataCinemaTodey> cinemas;

    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cinemaName, cinemaAddress, cinemaPhone;
        public ImageView cinemaPhoto;
        public LinearLayout fullRow;
        /**
         * The inflated root view. The click listener goes on fullRow inside it, not on this view.
         */
        public View allRow;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            cinemaName = (TextView) view.findViewById(R.id.cinemaName);
            cinemaAddress = (TextView) view.findViewById(R.id.cinemaAddress);
            cinemaPhone = (TextView) view.findViewById(R.id.cinemaPhone);
            cinemaPhoto = (ImageView) view.findViewById(R.id.cinemaPhoto);
            fullRow = (LinearLayout) view.findViewById(R.id.full_row);
        }
    }

    public CinemasWithoutMovieAdapter(Context mContext, List<CinemaTodeyResponseModel.DataCinemaTodey> cinemas) {
        this.mContext = mContext;
        this.cinemas = cinemas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.cinemaName.setText(cinemas.get(position).getCinemaName());
        holder.cinemaAddress.setText(cinemas.get(position).getAddress());
        holder.cinemaPhone.setText(cinemas.get(position).getPhone());
        // Helper first turns the photo URL into a thumbnail address and then loads that into the
        // holder's image view with Glide.
        Helper.loadImageWithGlide(mContext, Helper.getImageThumbnailOfCinemaTicket(cinemas.get(position).getPhotoUrl()), holder.cinemaPhoto);
        holder.fullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. The whole cinema item at that
                // position is passed to the detail fragment.
                Helper.fragmentInflater(CinemaDetailFragment.newInstance(cinemas.get(position)), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per cinema in the list.
        return cinemas.size();
    }
}
