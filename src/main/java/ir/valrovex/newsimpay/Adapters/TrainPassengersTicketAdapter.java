/*
 * Builds one editable form row per passenger for a train booking, then turns the rows into
 * semicolon-separated passenger strings for the go leg and, on two-way trips, the return leg. The
 * constructor prepares the spinner choices and prices. onBindViewHolder wires each row's listeners
 * and records the holder in the static items list, which goPassengersInfo and returnPassengersInfo
 * later read and validate. Changing a passenger type or an optional service sends a
 * CalculatePassengerCost request, and calculateGo and calculateReturn each release one pending
 * request and refresh row prices from answered requests. Much of the state is static, so a newly
 * constructed adapter resets the shared row list, service lists and pending count.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import ir.valrovex.newsimpay.Classes.CustomViews.MaterialDatePicker;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.CalculatePassengerCost;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServiceDetailInfoResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The row count comes from TrainTicketFragment.ticketsCount, not from the service lists.
 * TrainTicketFragment.isTwoWay is read both in the constructor and on every bind to decide whether
 * the return leg is prepared, shown and priced.
 */
public class TrainPassengersTicketAdapter extends RecyclerView.Adapter<TrainPassengersTicketAdapter.MyViewHolder> {

    /**
     * Static, so the count spans every row: a request still pending for one row stops a
     * passenger-type change in any other row from sending a new pair.
     */
    private static int pendingCostRequests = 0;
    /**
     * Holders indexed by adapter position, filled by onBindViewHolder. Slots can be null; the
     * static readers skip them but still count the passenger number.
     */
    private static ArrayList<MyViewHolder> items;
    /**
     * Static so the static passenger-info builders can map a spinner index back to a service
     * identifier. The spinner entries are built from these lists in the same order, so index i in
     * a spinner is element i here.
     */
    private static List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> goServices;
    private static List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> returnServices;
    private Context mContext;
    /**
     * Spinner labels in a fixed order. Indexes 0 and 1 use the six-field format and hide the code
     * field, while 2 and 3 need the code field. The index plus one is sent as the passenger type
     * value.
     */
    private ArrayList<String> passengerTypes;
    /**
     * One display string per go service, in goServices order: the service name, a space, then the
     * formatted amount.
     */
    private ArrayList goOptionalList;
    private ArrayList returnOptionalList;
    private long goAmount;
    private long returnAmount;
    /**
     * The most recently built request for each leg, whichever row built it.
     * callCalculatePassengerCostGo and callCalculatePassengerCostReturn resend whatever these
     * hold.
     */
    private static CalculatePassengerCost calculatePassengerCostGo;
    private static CalculatePassengerCost calculatePassengerCostReturn;


    /**
     * Return-leg data is only prepared when TrainTicketFragment.isTwoWay is set. Otherwise
     * returnOptionalList stays null, returnAmount stays 0 and returnPrice is ignored.
     */
    public TrainPassengersTicketAdapter(Context context, List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> goOptionalServices, List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> returnOptionalServices, long goPrice, long returnPrice) {
        pendingCostRequests = 0;
        mContext = context;
        passengerTypes = new ArrayList<>();
        goAmount = goPrice;
        passengerTypes.add("بزرگسال");
        passengerTypes.add("خردسال");
        passengerTypes.add("شاهد");
        passengerTypes.add("جانباز");
        items = new ArrayList<>();
        goServices = goOptionalServices;
        returnServices = returnOptionalServices;

        // For a go service named S with amount 5000, the entry is S, a space, then
        // Helper.amountFormatter(5000).
        goOptionalList = new ArrayList();
        for (int i = 0; i < goServices.size(); i++) {
            goOptionalList.add(goServices.get(i).getName() + " " + Helper.amountFormatter(goServices.get(i).getAmount()));
        }

        if (TrainTicketFragment.isTwoWay) {
            returnOptionalList = new ArrayList();
            returnAmount = returnPrice;
            for (int i = 0; i < returnServices.size(); i++) {
                returnOptionalList.add(returnServices.get(i).getName() + " " + Helper.amountFormatter(returnServices.get(i).getAmount()));

            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.passenger_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows are numbered from 1, so position 0 shows 1. This is the same number that appears in
        // the validation messages built by the passenger-info methods.
        holder.passengerNumber.setText(String.valueOf(position + 1) + " ");
        // The date comes from the row's own picker, so a recycled holder shows the date last
        // picked in it.
        holder.birthday.setText(Helper.getShamsiDate(holder.dialog.getSelectedDate()));

        holder.passengerType.setAdapter(Helper.setSpinnerAdapter(mContext, passengerTypes));
        holder.goService.setAdapter(Helper.setSpinnerAdapter(mContext, goOptionalList));
        holder.goTicketAmount.setText(Helper.amountFormatter(goAmount));
        // The return spinner and price are filled only on two-way trips, since returnOptionalList
        // is null otherwise; twoWayLayout is hidden below in that case.
        if (TrainTicketFragment.isTwoWay) {
            holder.returnService.setAdapter(Helper.setSpinnerAdapter(mContext, returnOptionalList));
            holder.returnTicketAmount.setText(Helper.amountFormatter(returnAmount));
        }

        holder.passengerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Indexes 2 and 3 show the extra code field, which passengersInfoCreatorForJanbaz
                // also requires to be filled; 0 and 1 hide it.
                switch (i) {
                    case 0:
                        holder.janbazCodeLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.janbazCodeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.janbazCodeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.janbazCodeLayout.setVisibility(View.VISIBLE);
                        break;
                }

                // pendingCostRequests counts cost requests still waiting for calculateGo or
                // calculateReturn. Requests start here only when it is zero, so re-selecting a
                // passenger type while a request is pending does not start another pair. The
                // constructor resets it to zero.
                if (pendingCostRequests == 0) {
                    // The passenger type value sent is the spinner index plus one, so the third
                    // entry is sent as 3. The go request uses the go unique identifier and the
                    // service at the go spinner's index.
                    calculatePassengerCostGo = new CalculatePassengerCost(
                            mContext
                            , goServices.get(holder.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , Long.valueOf(holder.passengerType.getSelectedItemPosition() + 1)
                            , TrainResultFragment.saleKey
                            , TrainResultFragment.goUniqueIdentifier);

                    // The row keeps its own request, so calculateGo and calculateReturn show it
                    // the answer to that request, whichever row asked last.
                    holder.goCost = calculatePassengerCostGo;
                    // Counted before sending, matching the single decrement that calculateGo
                    // makes.
                    pendingCostRequests++;
                    // Every go request in this class is sent with 1 and every return request with
                    // 2.
                    calculatePassengerCostGo.call(1);
                    if (TrainTicketFragment.isTwoWay) {
                        calculatePassengerCostReturn = new CalculatePassengerCost(
                            mContext
                            , returnServices.get(holder.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , Long.valueOf(holder.passengerType.getSelectedItemPosition() + 1)
                            , TrainResultFragment.saleKey
                            , TrainResultFragment.returnUniqueIdentifier);

                        holder.returnCost = calculatePassengerCostReturn;
                        pendingCostRequests++;
                        calculatePassengerCostReturn.call(2);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Set on each bind so the row matches the current trip type.
        if (TrainTicketFragment.isTwoWay) holder.twoWayLayout.setVisibility(View.VISIBLE);
        else holder.twoWayLayout.setVisibility(View.GONE);

        holder.birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is read back from holder.dialog rather than from the callback
                // arguments, so the text shows the picker's stored selection.
                holder.dialog.showPickerDialog(new DateSetListener() {
                    @Override
                    public void onDateSet(int i, @Nullable Calendar calendar, int i1, int i2, int i3) {
                        holder.birthday.setText(Helper.getShamsiDate(holder.dialog.getSelectedDate()));
                    }
                });
            }
        });

        holder.goService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Picking a go service always builds and sends a new go-leg request, even while
                // others are pending. Each request adds one to pendingCostRequests.
                calculatePassengerCostGo = new CalculatePassengerCost(
                        mContext
                        , goServices.get(holder.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                        , Long.valueOf(holder.passengerType.getSelectedItemPosition() + 1)
                        , TrainResultFragment.saleKey
                        , TrainResultFragment.goUniqueIdentifier);

                holder.goCost = calculatePassengerCostGo;
                pendingCostRequests++;
                // This sends the static field that was just assigned, so the new request of this
                // row is the one that goes out.
                callCalculatePassengerCostGo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the go-service listener for the return leg. It is attached even on one-way
        // trips, where the return spinner is hidden.
        holder.returnService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The index into returnServices follows the return spinner's selection, the same
                // order its entries were built in.
                calculatePassengerCostReturn = new CalculatePassengerCost(
                        mContext
                        , returnServices.get(holder.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                        , Long.valueOf(holder.passengerType.getSelectedItemPosition() + 1)
                        , TrainResultFragment.saleKey
                        , TrainResultFragment.returnUniqueIdentifier);

                holder.returnCost = calculatePassengerCostReturn;
                pendingCostRequests++;
                callCalculatePassengerCostReturn();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.nationalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ten characters counts as a complete national code, so the keyboard is dismissed
                // when the field reaches that length. The code is not validated here.
                if (holder.nationalCode.getText().toString().length() == 10) Helper.hideKeyboard(mContext);
            }
        });

        // Each holder is kept at the index of the row it is bound to, so getItem(position) matches
        // the row and goPassengersInfo and returnPassengersInfo number passengers by row. A
        // rebound holder is cleared from its previous index.
        Helper.putAtPosition(items, position, holder);
    }

    /**
     * Resends whichever go request any row built last, not necessarily the caller's. It needs a go
     * request to have been built first, because the field starts out null.
     */
    public static void callCalculatePassengerCostGo() {
        calculatePassengerCostGo.call(1);
    }

    /**
     * Return-leg counterpart of callCalculatePassengerCostGo. It likewise needs a return request
     * to have been built first.
     */
    public static void callCalculatePassengerCostReturn() {
        calculatePassengerCostReturn.call(2);
    }

    /**
     * Runs once a go-leg cost result is available. It releases one pending request and shows each
     * row the amount its own last go request got, once that request has been answered.
     */
    public static void calculateGo() {
        --pendingCostRequests;
        for (MyViewHolder row : items)
            if (row != null && row.goCost != null && row.goCost.getOutput() != null)
                row.goTicketAmount.setText(Helper.amountFormatter(row.goCost.getOutput().getAmount()));
    }

    /**
     * Return-leg counterpart of calculateGo. It releases one pending request and refreshes each
     * row's return price from that row's own last return request once the request has an output.
     * Rows with no request, or no answer yet, keep the amount they show.
     */
    public static void calculateReturn() {
        --pendingCostRequests;
        for (MyViewHolder row : items)
            if (row != null && row.returnCost != null && row.returnCost.getOutput() != null)
                row.returnTicketAmount.setText(Helper.amountFormatter(row.returnCost.getOutput().getAmount()));
    }

    @Override
    public int getItemCount() {
        // The ticket count is truncated to int, and it does not depend on how many holders items
        // holds.
        return (int) TrainTicketFragment.ticketsCount;
    }

    /**
     * Returns the holder stored for a row. An entry can be null, and a position at or past the
     * list's size throws IndexOutOfBoundsException, as ArrayList.get does.
     */
    public static MyViewHolder getItem(int position) {
        return items.get(position);
    }

    /**
     * Builds one go-leg string per non-null holder, in row order. index follows the row, so a null
     * slot still advances it and each error names the row's displayed number. The first row that
     * fails validation throws, and no list is returned. A type index outside 0 to 3, such as no
     * selection, adds nothing for that row.
     */
    public static List<String> goPassengersInfo() throws Exception {
        List<String> passengers = new ArrayList<>();
        int index = 1;
        for (MyViewHolder passenger : items) {
            if (passenger == null) { ++index; continue; }

            switch (passenger.passengerType.getSelectedItemPosition()) {
                case 0:
                    // The type value is the index plus one, so this case sends 1. The service
                    // identifier is looked up in goServices at the go spinner's index.
                    passengers.add(passengersInfoCreatorForAdults(
                                String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                                ,passenger.firstName.getText().toString()
                                ,passenger.lastName.getText().toString()
                                ,passenger.nationalCode.getText().toString()
                                ,passenger.dialog.getSelectedDate()
                                , goServices.get(passenger.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                                , index));
                    break;
                case 1:
                    passengers.add(passengersInfoCreatorForAdults(
                                String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                                , passenger.firstName.getText().toString()
                                , passenger.lastName.getText().toString()
                                , passenger.nationalCode.getText().toString()
                                , passenger.dialog.getSelectedDate()
                                , goServices.get(passenger.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                                , index));
                    break;
                case 2:
                    // The code field is read here because these types require it; if it is empty,
                    // passengersInfoCreatorForJanbaz throws.
                    passengers.add(passengersInfoCreatorForJanbaz(
                                String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                                ,passenger.firstName.getText().toString()
                                ,passenger.lastName.getText().toString()
                                ,passenger.nationalCode.getText().toString()
                                ,passenger.dialog.getSelectedDate()
                                ,goServices.get(passenger.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                                ,passenger.janbazCode.getText().toString()
                                ,index));
                    break;
                case 3:
                    passengers.add(passengersInfoCreatorForJanbaz(
                                String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                                ,passenger.firstName.getText().toString()
                                ,passenger.lastName.getText().toString()
                                ,passenger.nationalCode.getText().toString()
                                ,passenger.dialog.getSelectedDate()
                                ,goServices.get(passenger.goService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                                ,passenger.janbazCode.getText().toString()
                                ,index));
                    break;

            }
            ++index;
        }
        return passengers;
    }

    /**
     * Same walk as goPassengersInfo, but each row's service comes from the return spinner and
     * returnServices. It relies on returnServices holding an entry at each selected index.
     */
    public static List<String> returnPassengersInfo() throws Exception {
        List<String> passengers = new ArrayList<>();
        int index = 1;
        for (MyViewHolder passenger : items) {
            if (passenger == null) { ++index; continue; }
            switch (passenger.passengerType.getSelectedItemPosition()) {
                case 0:
                    passengers.add(passengersInfoCreatorForAdults(
                            String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                            , passenger.firstName.getText().toString()
                            , passenger.lastName.getText().toString()
                            , passenger.nationalCode.getText().toString()
                            , passenger.dialog.getSelectedDate()
                            , returnServices.get(passenger.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , index));
                    break;
                case 1:
                    passengers.add(passengersInfoCreatorForAdults(
                            String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                            , passenger.firstName.getText().toString()
                            , passenger.lastName.getText().toString()
                            , passenger.nationalCode.getText().toString()
                            , passenger.dialog.getSelectedDate()
                            , returnServices.get(passenger.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , index));
                    break;
                case 2:
                    passengers.add(passengersInfoCreatorForJanbaz(
                            String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                            , passenger.firstName.getText().toString()
                            , passenger.lastName.getText().toString()
                            , passenger.nationalCode.getText().toString()
                            , passenger.dialog.getSelectedDate()
                            , returnServices.get(passenger.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , passenger.janbazCode.getText().toString()
                            , index));
                    break;
                case 3:
                    passengers.add(passengersInfoCreatorForJanbaz(
                            String.valueOf(passenger.passengerType.getSelectedItemPosition() + 1)
                            , passenger.firstName.getText().toString()
                            , passenger.lastName.getText().toString()
                            , passenger.nationalCode.getText().toString()
                            , passenger.dialog.getSelectedDate()
                            , returnServices.get(passenger.returnService.getSelectedItemPosition()).getOptionalServiceUniqueIdentifier()
                            , passenger.janbazCode.getText().toString()
                            , index));
                    break;

            }
            ++index;
        }
        return passengers;
    }

    /**
     * Checks the fields in a fixed order and throws at the first failure, with a message naming
     * passengerNumber. The order is first name, last name, national code present, national code
     * through Helper.IsNationalCodeValid, then the birthday through Helper.isDateValid. On success
     * the fields are joined with semicolons: type, first name, last name, national code, birthday,
     * service identifier.
     */
    public static String passengersInfoCreatorForAdults(String passengerType, String firstName, String lastName, String nationalCode, Date birthday, String optionalServiceUniqueIdentifier, int passengerNumber) throws Exception {

        if (firstName.isEmpty()) {
            throw new Exception(String.format("نام مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (lastName.isEmpty()) {
            throw new Exception(String.format("نام خانوادگی مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (nationalCode.isEmpty()) {
            throw new Exception(String.format("کد ملی مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (!Helper.IsNationalCodeValid(nationalCode)) {
            throw new Exception(String.format("کد ملی وارد شده برای مسافر شماره %s نامعتبر است.", String.valueOf(passengerNumber)));
        }
        if (Helper.isDateValid(birthday))
            throw new Exception(String.format("تاریخ تولد انتخابی برای مسافر شماره%s نامعتبر است.", String.valueOf(passengerNumber)));

        // The birthday becomes a two-digit month, a two-digit day and a four-digit year, separated
        // by slashes. For example, type 1, names A and B, national code N, a birthday formatted as
        // D and service S give 1;A;B;N;D;S.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String birth = sdf.format(birthday);

        return passengerType + ";" + firstName + ";" + lastName + ";" + nationalCode + ";" + birth + ";" + optionalServiceUniqueIdentifier;

    }

    /**
     * Same checks and layout as passengersInfoCreatorForAdults, plus a final check that janbazCode
     * is not empty, made after the birthday check. The code is appended as a seventh field, giving
     * type;first;last;national;birth;service;code.
     */
    public static String passengersInfoCreatorForJanbaz(String passengerType, String firstName, String lastName, String nationalCode, Date birthday, String optionalServiceUniqueIdentifier, String janbazCode, int passengerNumber) throws Exception {
        if (firstName.isEmpty()) {
            throw new Exception(String.format("نام مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (lastName.isEmpty()) {
            throw new Exception(String.format("نام خانوادگی مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (nationalCode.isEmpty()) {
            throw new Exception(String.format("کد ملی مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));
        }

        if (!Helper.IsNationalCodeValid(nationalCode)) {
            throw new Exception(String.format("کد ملی وارد شده برای مسافر شماره %s نامعتبر است.", String.valueOf(passengerNumber)));
        }
        if (Helper.isDateValid(birthday))
            throw new Exception(String.format("تاریخ تولد انتخابی برای مسافر شماره%s نامعتبر است.", String.valueOf(passengerNumber)));

        if (janbazCode.isEmpty())
            throw new Exception(String.format("کد جانبازی یا شاهد مسافر شماره %s خالی است.", String.valueOf(passengerNumber)));

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String birth = sdf.format(birthday);

        return passengerType + ";" + firstName + ";" + lastName + ";" + nationalCode + ";" + birth + ";" + optionalServiceUniqueIdentifier + ";" + janbazCode;

    }

    /**
     * Holds one passenger row's views, its own date picker and its last cost requests. As an inner
     * class, each holder belongs to the adapter instance that created it, while the static items
     * list is shared.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView passengerNumber;
        public TextInputEditText firstName;
        public TextInputEditText lastName;
        public TextInputEditText nationalCode;
        public TextInputEditText janbazCode;
        public TextView birthday;
        public AppCompatSpinner passengerType;
        public AppCompatSpinner goService;
        public AppCompatSpinner returnService;
        public TextView goTicketAmount;
        public TextView returnTicketAmount;
        public LinearLayout twoWayLayout;
        public MaterialDatePicker dialog;
        public TextInputLayout janbazCodeLayout;
        // The last cost requests sent for this row; calculateGo and calculateReturn show their
        // answers in it.
        private CalculatePassengerCost goCost;
        private CalculatePassengerCost returnCost;

        public MyViewHolder(View view) {
            super(view);
            passengerNumber = view.findViewById(R.id.passenger_number);
            firstName = view.findViewById(R.id.first_name_text);
            lastName = view.findViewById(R.id.last_name_text);
            nationalCode = view.findViewById(R.id.national_code_text);
            janbazCode = view.findViewById(R.id.janbaz_code_text);
            birthday = view.findViewById(R.id.birthday);
            passengerType = view.findViewById(R.id.passenger_type);
            goService = view.findViewById(R.id.goService);
            returnService = view.findViewById(R.id.returnService);
            goTicketAmount = view.findViewById(R.id.goTicketAmount);
            returnTicketAmount = view.findViewById(R.id.returnTicketAmount);
            twoWayLayout = view.findViewById(R.id.twoWayLayout);
            // Each holder gets its own picker, so every row keeps its own selected birthday. That
            // stored date is what the birthday text and the passenger-info builders read.
            dialog = new MaterialDatePicker(Helper.getMainFragmentManager());
            dialog.setDatePickerMinumumYear(1300);
            dialog.setDatePickerMaximumYear(1400);
            janbazCodeLayout = view.findViewById(R.id.janbaz_code);
        }
    }
}
