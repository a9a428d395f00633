/*
 * Shows one bus trip and lets the user pick seats on a map built from the seat-service response.
 * newInstance and onCreateView put the trip into static fields. onCreateView also builds a
 * GetServiceSeats request for the sale key and service, and that request is called when the
 * fragment's transition animation ends. addSeats then reads its output and draws one horizontal
 * row of seat icons per bus row. A free seat is picked through a gender dialog, which appends to
 * two parallel static lists, and the next-step button passes the detailed list and the joined
 * label on to BusFinalInfoFragment. All seat state is static, so it belongs to whichever instance
 * last ran onCreateView.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetServiceSeats;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class BusDetailsFragment extends Fragment {

    /**
     * Built in onCreateView for the current trip and called by callGetServiceSeats; addSeats reads
     * its getOutput(), so addSeats depends on that call having produced output.
     */
    private static GetServiceSeats getServiceSeats;
    /**
     * Seat numbers picked so far, as text such as "12", in the order they were picked; kept
     * index-for-index with allSeatString and joined for the label by formatSelectedSeats.
     */
    private static List<String> selectedSeats;
    /**
     * Label showing the joined selection; its text is also what the next step passes on as the
     * seat label.
     */
    private static TextView selectedSeatNumber;
    /**
     * Container that addSeats fills with one horizontal LinearLayout per bus row.
     */
    private static LinearLayout seatsMap;
    /**
     * Grid size and aisle position, all read from the seat response in addSeats; Space is the
     * 1-based column position within a row before which a spacer icon is drawn.
     */
    private static long Rows;
    private static long Columns;
    private static long Space;
    /**
     * Flat seat list, row after row: row i (1-based) occupies indexes Columns*(i-1) to
     * Columns*i-1.
     */
    private static List<String> Seats;
    /**
     * Picked seats as "seat/gender" strings, e.g. "12/2" for a man in seat 12 and "12/1" for a
     * woman; this is the list the next step sends on for reservation.
     */
    private static List<String> allSeatString;
    private View rootView;
    private TextView busType;
    private TextView corporationName;
    private TextView to;
    private TextView from;
    private TextView price;
    private TextView goTime;
    private TextView goDate;
    public static String SaleKey;
    public static String ServiceUniqueIdentifier;
    public static String BusType;
    public static String CorporationName;
    public static String To;
    public static String From;
    public static String Price;
    public static String GoTime;
    public static String DepartureDate;

    /**
     * Arguments go into static fields and into the fragment's arguments, which onCreateView puts
     * back into the static fields, also after the system recreates the fragment. A later call
     * overwrites the static fields, and BusFinalInfoFragment reads SaleKey, ServiceUniqueIdentifier
     * and the trip fields from here too.
     */
    public static BusDetailsFragment newInstance(String saleKey,
                                                 String serviceUniqueIdentifier,
                                                 String busTypeString,
                                                 String corporationNameString,
                                                 String toString,
                                                 String fromString,
                                                 String priceString,
                                                 String goTimeString,
                                                 String goDateString) {
        BusDetailsFragment busDetailsFragment = new BusDetailsFragment();
        SaleKey = saleKey;
        ServiceUniqueIdentifier = serviceUniqueIdentifier;
        BusType = busTypeString;
        CorporationName = corporationNameString;
        To = toString;
        From = fromString;
        Price = priceString;
        GoTime = goTimeString;
        DepartureDate = goDateString;
        // The bundle is built from the fields just assigned, so it carries this call's values.
        busDetailsFragment.setArguments(tripArguments());
        return busDetailsFragment;
    }

    /**
     * The trip's static fields as fragment arguments, for this screen and BusFinalInfoFragment.
     */
    static Bundle tripArguments() {
        // These keys must match the ones setTrip reads; BusFinalInfoFragment adds "seats" and
        // "selectedSeats" to the same bundle, so trip keys must not take those names.
        Bundle args = new Bundle();
        args.putString("saleKey", SaleKey);
        args.putString("service", ServiceUniqueIdentifier);
        args.putString("busType", BusType);
        args.putString("corporation", CorporationName);
        args.putString("to", To);
        args.putString("from", From);
        args.putString("price", Price);
        args.putString("goTime", GoTime);
        args.putString("goDate", DepartureDate);
        return args;
    }

    /**
     * Puts the trip of arguments made by tripArguments back into the static fields.
     */
    static void setTrip(Bundle args) {
        // A key missing from args leaves its field null, since Bundle.getString returns null for
        // absent keys.
        SaleKey = args.getString("saleKey");
        ServiceUniqueIdentifier = args.getString("service");
        BusType = args.getString("busType");
        CorporationName = args.getString("corporation");
        To = args.getString("to");
        From = args.getString("from");
        Price = args.getString("price");
        GoTime = args.getString("goTime");
        DepartureDate = args.getString("goDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_bus_details, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // Restores the trip before anything below reads SaleKey or the other fields, so the
        // request and labels use this fragment's own trip even if another instance overwrote the
        // statics.
        setTrip(getArguments());

        // Both selection lists (this one and selectedSeats below) start empty each time the view
        // is made, so picks from an earlier view are dropped.
        allSeatString = new ArrayList<>();
        selectedSeatNumber = rootView.findViewById(R.id.selectedSeatNumber);

        seatsMap = rootView.findViewById(R.id.seatsMap);

        // Only built here; the call itself waits for the end callback in onCreateAnimation.
        getServiceSeats = new GetServiceSeats(getActivity(), SaleKey, ServiceUniqueIdentifier);

        busType = rootView.findViewById(R.id.bus_type);
        corporationName = rootView.findViewById(R.id.corporationName);
        to = rootView.findViewById(R.id.to);
        from = rootView.findViewById(R.id.from);
        price = rootView.findViewById(R.id.price);
        goTime = rootView.findViewById(R.id.goTime);
        goDate = rootView.findViewById(R.id.departure_date);

        busType.setText(BusType);
        corporationName.setText(CorporationName);
        to.setText(To);
        from.setText(From);
        price.setText(Price);
        goTime.setText(GoTime);
        goDate.setText(DepartureDate);
        selectedSeats = new ArrayList<>();


        Button nextStep = rootView.findViewById(R.id.next_step);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSeatString and selectedSeats grow and shrink together, so checking one of
                // them is enough.
                if (allSeatString.isEmpty()) {
                    Helper.showSnackBar(null, "لطفا صندلی های مورد نظر خود را انتخاب کنید.", getActivity());
                } else {
                    // Passes the live allSeatString together with the label text, e.g. "3 + 7".
                    Helper.fragmentInflater(BusFinalInfoFragment.newInstance(allSeatString, selectedSeatNumber.getText().toString()),
                            getActivity());
                }
            }
        });
        return rootView;
    }


    public static void addSeats() {

        // Rows and Columns come from the response, and Seats must hold at least Rows*Columns
        // entries or the Seats.get below goes past the end of the list.
        Seats = getServiceSeats.getOutput().getSeats();
        Space = getServiceSeats.getOutput().getSpace();
        Columns = getServiceSeats.getOutput().getColumnNumber();
        Rows = getServiceSeats.getOutput().getRowNumber();

        // i is the 1-based bus row; each row becomes a new LinearLayout centred horizontally.
        for (int i = 1; i <= Rows; i++) {
            LinearLayout oneRow = new LinearLayout(Main.appContext);
            oneRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            oneRow.setGravity(Gravity.CENTER);
            oneRow.setOrientation(LinearLayout.HORIZONTAL);

            // Walks the row's seat indexes from last to first, so icons are added in reverse list
            // order: with Columns = 4, row 2 visits j = 8, 7, 6, 5, which are list indexes 7 down
            // to 4.
            for (long j = (Columns * (i - 1) + Columns); j >= (Columns * (i - 1) + 1); j--) {

                // Seat entries have the form "table/seat/gender"
                String[] splitSeats = Seats.get((int) (j - 1)).split("/");
                // Each entry needs at least three parts that parse as ints, or the array access or
                // Integer.valueOf throws and the rest of the map is not built. busSeat is a fresh
                // object per cell, captured by that cell's click listener.
                BusSeat busSeat = new BusSeat(Integer.valueOf(splitSeats[2]), Integer.valueOf(splitSeats[1]), Integer.valueOf(splitSeats[0]));

                final ImageView seatImage = new ImageView(Main.appContext);
                seatImage.setLayoutParams(new ViewGroup.LayoutParams(Helper.dpToPx(Main.appContext, 30), Helper.dpToPx(Main.appContext, 30)));

                // j minus the row's start gives the column position 1..Columns; e.g. Columns = 4,
                // Space = 3, row 2, j = 7 gives 3, so a spacer goes in just before that seat's
                // icon. With Space outside 1..Columns no spacer is added.
                if (j - (Columns * (i - 1)) == Space) {
                    ImageView empty_space = new ImageView(Main.appContext);
                    empty_space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    empty_space.setImageResource(R.drawable.empty_space);
                    oneRow.addView(empty_space);
                }

                // A seat number of 0 or less marks a cell without a seat, drawn as empty space and
                // given no click listener.
                if (busSeat.getSeatNumber() > 0) {

                    // Gender 0 is a free seat; 1 and 2 are seats taken by a woman and a man,
                    // matching the /1 and /2 codes showSexSelectDialog appends. Any other value
                    // leaves the icon blank but it still takes its 30dp slot.
                    switch (busSeat.getGender()) {
                        case 0:
                            seatImage.setImageResource(R.drawable.free_seat);
                            seatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap on a picked seat unpicks it; a tap on an unpicked one
                                    // opens the gender dialog, which sets isSelected only when a
                                    // gender is chosen.
                                    if (busSeat.isSelected) {
                                        seatImage.setImageResource(R.drawable.free_seat);
                                        busSeat.setSelected(false);
                                        // The seat is found by number in selectedSeats and the
                                        // same index is removed from allSeatString, which is
                                        // correct only because showSexSelectDialog appends to both
                                        // lists together.
                                        for (int g = 0; g < selectedSeats.size(); g++) {
                                            if (selectedSeats.get(g).contentEquals(String.valueOf(busSeat.getSeatNumber()))) {
                                                selectedSeats.remove(g);
                                                allSeatString.remove(g);
                                                break;
                                            }
                                        }
                                        // The label is refreshed here directly, since no dialog
                                        // dismissal follows an unpick.
                                        formatSelectedSeats();
                                    } else {
                                        showSexSelectDialog(seatImage, busSeat);
                                    }
                                }
                            });
                            break;
                        case 1:
                            seatImage.setImageResource(R.drawable.woman_seat_full);
                            break;
                        case 2:
                            seatImage.setImageResource(R.drawable.man_seat_full);
                            break;
                    }
                } else {
                    seatImage.setImageResource(R.drawable.empty_space);
                }
                oneRow.addView(seatImage);
            }
            seatsMap.addView(oneRow);
        }
    }

    /**
     * Joins selectedSeats with " + ", e.g. ["3", "12"] gives "3 + 12"; an empty list gives an
     * empty label.
     */
    public static void formatSelectedSeats() {
        String selectedSeatsString = "";

        for (int i = 0; i < selectedSeats.size(); i++) {
            selectedSeatsString = selectedSeatsString + selectedSeats.get(i);
            if (i != selectedSeats.size() - 1) {
                selectedSeatsString = selectedSeatsString + " + ";
            }
        }
        selectedSeatNumber.setText(selectedSeatsString);
    }

    /**
     * The seat request starts when this fragment's transition animation ends, whatever the value
     * of enter. If the animation can't be loaded, the exception is printed and null is returned,
     * so no request is started from here.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callGetServiceSeats();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    /**
     * Static so it can be called without a fragment reference; it uses the request built by the
     * most recent onCreateView.
     */
    public static void callGetServiceSeats() {
        getServiceSeats.call();
    }

    /**
     * Either choice in the dialog marks the seat picked, draws it with that gender, appends the
     * number to selectedSeats and "number/code" to allSeatString, then dismisses. The dismiss
     * listener refreshes the label; closing the dialog without a choice adds nothing.
     */
    public static void showSexSelectDialog(final ImageView seat, final BusSeat busSeat) {
        final Dialog sexSelectDialog = new Dialog(Main.appContext);
        sexSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sexSelectDialog.setContentView(R.layout.dialog_sex_select);
        LinearLayout manLayout = sexSelectDialog.findViewById(R.id.man_layout);
        LinearLayout womanLayout = sexSelectDialog.findViewById(R.id.woman_layout);
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seat.setImageResource(R.drawable.man_seat_selected);
                busSeat.setSelected(true);
                selectedSeats.add(String.valueOf(busSeat.getSeatNumber()));
                // getSeatNumber() + "/2" is int-plus-string concatenation, so seat 12 gives
                // "12/2"; 2 is the man code, as in the map's gender switch.
                allSeatString.add(String.valueOf(busSeat.getSeatNumber() + "/2"));
                sexSelectDialog.dismiss();
            }
        });
        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seat.setImageResource(R.drawable.woman_seat_selected);
                busSeat.setSelected(true);
                selectedSeats.add(String.valueOf(busSeat.getSeatNumber()));
                allSeatString.add(String.valueOf(busSeat.getSeatNumber() + "/1"));
                sexSelectDialog.dismiss();
            }
        });
        sexSelectDialog.show();
        // Set after show(), but still in place for both choices because dismiss is only called
        // later, from a click.
        sexSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                formatSelectedSeats();
            }
        });
    }


    /**
     * One cell of the map, built from its "table/seat/gender" entry; isSelected records whether
     * the user has picked it in the current view.
     */
    static class BusSeat {
        private int seatNumber;
        private int tableNumber;
        private int gender;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public BusSeat(int gender, int seatNumber, int tableNumber) {
            this.gender = gender;
            this.seatNumber = seatNumber;
            this.tableNumber = tableNumber;
            this.isSelected = false;
        }

        int getGender() {
            return gender;
        }

        int getSeatNumber() {
            return seatNumber;
        }

        int getTableNumber() {
            return tableNumber;
        }

        void setGender(int gender) {
            this.gender = gender;
        }

        void setSeatNumber(int seatNumber) {
            this.seatNumber = seatNumber;
        }

        void setTableNumber(int tableNumber) {
            this.tableNumber = tableNumber;
        }
    }

    static class SeatString {
        private long seatNumber;
        private String seatString;

        public long getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(long seatNumber) {
            this.seatNumber = seatNumber;
        }

        public String getSeatString() {
            return seatString;
        }

        public void setSeatString(String seatString) {
            this.seatString = seatString;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the simple class name as the screen name each time the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
