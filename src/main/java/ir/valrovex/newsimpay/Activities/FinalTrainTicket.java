/*
 * Shows the outbound train tickets, plus the return tickets when the launching intent marks the
 * trip two-way, as one inflated row per ticket, and lets the user save the whole ticket view as an
 * image. Ticket data comes in through the two public static lists, which must be filled before the
 * activity starts; onCreate reads them, and the activity finishes if building the rows throws. The
 * save button first checks the storage permission. Once the permission is granted, an AsyncTask
 * draws the scroll view into a bitmap on the UI thread, writes it as a JPEG in the background,
 * then posts a notification that shows the picture and opens the saved file. The fileName field
 * carries the saved name from the write step to the notification step.
 */
package ir.valrovex.newsimpay.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.PrintTicketsResponseModel;
import ir.valrovex.newsimpay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static android.os.Environment.DIRECTORY_DCIM;

public class FinalTrainTicket extends AppCompatActivity {
    private LinearLayout goTickets, returnTickets;
    /**
     * Static, so these lists are shared by every instance and must be set by the caller before
     * launch. If goTicketsList is null, the loop below throws NullPointerException, which the
     * catch turns into finish().
     */
    public static List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> goTicketsList;
    /**
     * Read only when the isTwoWay extra is true.
     */
    public static List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> returnTicketsList;
    private Button save;
    /**
     * Set by saveScreenShot on each save and read by onPostExecute to rebuild the file path, so
     * each save overwrites the previous value.
     */
    private String fileName;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_train_ticket);
        // Defaults to false when the extra is absent, which hides the return section.
        boolean isTwoWay = getIntent().getBooleanExtra("isTwoWay", false);

        // Any exception while binding rows is printed and the activity finishes. Rows already
        // added are never shown.
        try {
            goTickets = (LinearLayout) findViewById(R.id.goTickets);
            returnTickets = (LinearLayout) findViewById(R.id.returnTickets);

            for (PrintTicketsResponseModel.PrintTicketsWayGOTicketsList ticket : goTicketsList) {
                // A fresh row is inflated per ticket with no parent and appended at the end of the
                // loop, so rows appear in list order.
                View oneRow = View.inflate(this, R.layout.final_train_ticket_row, null);
                TextView source, destination, date, time, salon, compartment, seat, name, tarefe, trainNumber, grade, reserveType, salonType, arrivalTime, code, printDate;
                ImageView qrCode;

                source = (TextView) oneRow.findViewById(R.id.source);
                destination = (TextView) oneRow.findViewById(R.id.destination);
                date = (TextView) oneRow.findViewById(R.id.date);
                time = (TextView) oneRow.findViewById(R.id.time);
                salon = (TextView) oneRow.findViewById(R.id.salon);
                compartment = (TextView) oneRow.findViewById(R.id.compartment);
                seat = (TextView) oneRow.findViewById(R.id.seat);
                name = (TextView) oneRow.findViewById(R.id.passengerName);
                tarefe = (TextView) oneRow.findViewById(R.id.tarefe);
                trainNumber = (TextView) oneRow.findViewById(R.id.train_number);
                grade = (TextView) oneRow.findViewById(R.id.grade);
                reserveType = (TextView) oneRow.findViewById(R.id.reserveType);
                salonType = (TextView) oneRow.findViewById(R.id.salonType);
                arrivalTime = (TextView) oneRow.findViewById(R.id.arrivalTime);
                code = (TextView) oneRow.findViewById(R.id.code);
                printDate = (TextView) oneRow.findViewById(R.id.printDate);
                qrCode = (ImageView) oneRow.findViewById(R.id.qrCode);

                source.setText(ticket.getSourceStationShowName());
                destination.setText(ticket.getDestinationStationShowName());
                // Date and time both come from the departure date-time: the date is converted to
                // the Shamsi calendar by Helper, and hour:minute comes from Deserial.
                date.setText(Helper.getShamsiDate(ticket.getDepartureDateTime()));
                time.setText(Deserial.convertDateTimetoStringHourMin(ticket.getDepartureDateTime()));
                // Numbers pass through String.valueOf because setText(int) would treat them as a
                // string resource id.
                salon.setText(String.valueOf(ticket.getWagonNumber()));
                compartment.setText(String.valueOf(ticket.getCompartmentNumber()));
                seat.setText(String.valueOf(ticket.getSeatNumber()));
                // The food suffix is added only when food is non-null and differs from one fixed
                // label. For example, first "A", last "B" and food "X" give "A B - X", while a
                // null food gives "A B".
                String food = "";
                if (ticket.getFood() != null && !ticket.getFood().contentEquals("\u0628\u062f\u0648\u0646 \u063a\u0630\u0627"))
                    food = " - " + ticket.getFood();
                name.setText(ticket.getFirstName() + " " + ticket.getLastName() + food);
                // The person code is appended after any food suffix, and only when it is nonzero,
                // giving for example "A B - X - 123".
                if (ticket.getPersonCode() != 0)
                    name.setText(name.getText().toString() + " - " + ticket.getPersonCode());
                tarefe.setText(ticket.getPassengerTypeShowName());
                trainNumber.setText(String.valueOf(ticket.getTrainNumber()));
                grade.setText(String.valueOf(ticket.getDegree()));
                reserveType.setText(ticket.getTicketTypeShowName());
                salonType.setText(ticket.getWagonName());
                arrivalTime.setText(ticket.getArrivalTime());
                code.setText(String.valueOf(ticket.getTrackingNumber()));
                // Joins the Shamsi registration date, a fixed word and the registration
                // hour:minute.
                printDate.setText(Helper.getShamsiDate(ticket.getRegistrationDateTime()) + " \u0633\u0627\u0639\u062a " + Deserial.convertDateTimetoStringHourMin(ticket.getRegistrationDateTime()));
                // The barcode arrives as a base64 string, and Helper decodes it into a bitmap.
                qrCode.setImageBitmap(Helper.base64ToBitmap(ticket.getBarCodeImage()));

                goTickets.addView(oneRow);
            }

            // GONE rather than INVISIBLE, so the empty return section takes no space.
            if (!isTwoWay) {
                returnTickets.setVisibility(View.GONE);
            } else {

                // Binds return tickets exactly as the outbound loop binds its tickets, using the
                // return list's element type. A change to one loop's fields needs the same change
                // in the other.
                for (PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList ticket : returnTicketsList) {
                    View oneRow = View.inflate(this, R.layout.final_train_ticket_row, null);
                    TextView source, destination, date, time, salon, compartment, seat, name, tarefe, trainNumber, grade, reserveType, salonType, arrivalTime, code, printDate;
                    ImageView qrCode;

                    source = (TextView) oneRow.findViewById(R.id.source);
                    destination = (TextView) oneRow.findViewById(R.id.destination);
                    date = (TextView) oneRow.findViewById(R.id.date);
                    time = (TextView) oneRow.findViewById(R.id.time);
                    salon = (TextView) oneRow.findViewById(R.id.salon);
                    compartment = (TextView) oneRow.findViewById(R.id.compartment);
                    seat = (TextView) oneRow.findViewById(R.id.seat);
                    name = (TextView) oneRow.findViewById(R.id.passengerName);
                    tarefe = (TextView) oneRow.findViewById(R.id.tarefe);
                    trainNumber = (TextView) oneRow.findViewById(R.id.train_number);
                    grade = (TextView) oneRow.findViewById(R.id.grade);
                    reserveType = (TextView) oneRow.findViewById(R.id.reserveType);
                    salonType = (TextView) oneRow.findViewById(R.id.salonType);
                    arrivalTime = (TextView) oneRow.findViewById(R.id.arrivalTime);
                    code = (TextView) oneRow.findViewById(R.id.code);
                    printDate = (TextView) oneRow.findViewById(R.id.printDate);
                    qrCode = (ImageView) oneRow.findViewById(R.id.qrCode);

                    source.setText(ticket.getSourceStationShowName());
                    destination.setText(ticket.getDestinationStationShowName());
                    date.setText(Helper.getShamsiDate(ticket.getDepartureDateTime()));
                    time.setText(Deserial.convertDateTimetoStringHourMin(ticket.getDepartureDateTime()));
                    salon.setText(String.valueOf(ticket.getWagonNumber()));
                    compartment.setText(String.valueOf(ticket.getCompartmentNumber()));
                    seat.setText(String.valueOf(ticket.getSeatNumber()));
                    String food = "";
                    if (ticket.getFood() != null && !ticket.getFood().contentEquals("\u0628\u062f\u0648\u0646 \u063a\u0630\u0627"))
                        food = " - " + ticket.getFood();
                    name.setText(ticket.getFirstName() + " " + ticket.getLastName() + food);
                    if (ticket.getPersonCode() != 0)
                        name.setText(name.getText().toString() + " - " + ticket.getPersonCode());
                    tarefe.setText(ticket.getPassengerTypeShowName());
                    trainNumber.setText(String.valueOf(ticket.getTrainNumber()));
                    grade.setText(String.valueOf(ticket.getDegree()));
                    reserveType.setText(ticket.getTicketTypeShowName());
                    salonType.setText(ticket.getWagonName());
                    arrivalTime.setText(ticket.getArrivalTime());
                    code.setText(String.valueOf(ticket.getTrackingNumber()));
                    printDate.setText(Helper.getShamsiDate(ticket.getRegistrationDateTime()) + " \u0633\u0627\u0639\u062a " + Deserial.convertDateTimetoStringHourMin(ticket.getRegistrationDateTime()));
                    qrCode.setImageBitmap(Helper.base64ToBitmap(ticket.getBarCodeImage()));

                    returnTickets.addView(oneRow);
                }
            }

            save = (Button) findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap starts the permission check, and the save runs only once the
                    // permission is held.
                    verifyStoragePermissions(FinalTrainTicket.this);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial does
        // nothing and nothing is saved.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new generatePictureStyleNotification(this, "\u0628\u0644\u06cc\u062a \u0634\u0645\u0627", "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u06cc\u0646\u062c\u0627 \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f.").execute();
        }
    }

    public void verifyStoragePermissions(Activity activity) {
        // On Android 6 and later the permission must be granted at runtime. On older versions the
        // install-time grant makes this check pass.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The answer arrives in onRequestPermissionsResult, which starts the
            // save when the first result is granted.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        } else
            new generatePictureStyleNotification(this, "\u0628\u0644\u06cc\u062a \u0634\u0645\u0627", "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u06cc\u0646\u062c\u0627 \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f.").execute();


    }

    // Renders the whole scrollable ticket into a bitmap, on the UI thread, which owns the views.
    private Bitmap drawTicket() {
        ScrollView ticketScrollView = (ScrollView) findViewById(R.id.wholeTicket);
        // Sizes the bitmap from the scroll view's single child, so it covers the full content
        // height and not just the visible part.
        int height = ticketScrollView.getChildAt(0).getHeight();
        int width = ticketScrollView.getChildAt(0).getWidth();
        return getBitmapFromView(ticketScrollView, height, width);
    }

    // Saves the ticket's bitmap as a JPEG under DCIM/Raja.
    private Bitmap saveScreenShot(Bitmap screen) {
        // The folder is created if it is missing. If mkdirs fails, success stays false and the
        // method returns null without writing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM), "Raja");
        boolean success = true;
        if (!folder.exists())
            success = folder.mkdirs();
        if (success) {
            String folderPath = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM) + "/Raja/";
            // A random UUID name makes each save a new file, so earlier tickets are never
            // overwritten.
            fileName = UUID.randomUUID().toString() + ".jpg";
            File mypath = new File(folderPath, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(mypath);
                try {
                    // Quality 100. The finally block closes the stream even if compress or flush
                    // throws; that exception then reaches the catch, which returns null.
                    screen.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Also hands the bitmap to MediaStore, which stores its own gallery entry
                // separately from the file written above.
                MediaStore.Images.Media.insertImage(getContentResolver(), screen, "Screen", "screen");
                save.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // On success the same bitmap is returned so onPostExecute can use it as the notification
        // picture. Null means failure.
        return success ? screen : null;
    }


    /**
     * Allocates width x height ARGB_8888 pixels at 4 bytes each, so 1080 x 5000 takes about 21.6
     * MB. Bitmap.createBitmap throws if either size is zero.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first because JPEG has no alpha, so transparent areas would
        // otherwise be saved as black. Plain white is used when the view has no background.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the activity's simple class name as the screen view on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    /**
     * Inner, non-static class, so it can call the activity's drawTicket and saveScreenShot and
     * read fileName. The params passed to execute are not used.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message;
        private ProgressDialog mainProgressDialog;
        /**
         * Drawn on the UI thread in onPreExecute and then handed to doInBackground.
         */
        private Bitmap shot;

        public generatePictureStyleNotification(Context context, String title, String message) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainProgressDialog = new ProgressDialog(FinalTrainTicket.this);
            mainProgressDialog.setTitle(R.string.wait);
            mainProgressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647 \u062a\u0635\u0648\u06cc\u0631...");
            mainProgressDialog.show();
            try {
                // If drawing throws, shot stays null. saveScreenShot then throws on compress, its
                // catch returns null, and onPostExecute treats the save as failed.
                shot = drawTicket();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap screenBitmap = null;
            try {
                // Runs off the UI thread. Any exception leaves the result null, the failure signal
                // for onPostExecute.
                screenBitmap = saveScreenShot(shot);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return screenBitmap;
        }

        /**
         * Notification.Builder.build and BigPictureStyle need API 16, which this annotation
         * declares for the method.
         */
        @TargetApi(16)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // On failure the dialog is dismissed without a toast or a notification.
            if (result == null) {
                mainProgressDialog.dismiss();
                return;
            }

            // Rebuilds the path saveScreenShot wrote to, so it relies on fileName as that call
            // left it.
            File file = new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM) + "/Raja/" + fileName);
            Uri path = Uri.fromFile(file);


            Intent imageOpenIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the intent is launched from the notification, outside any
            // activity task.
            imageOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            imageOpenIntent.setDataAndType(path, "image/*");
            // Request code 100 with FLAG_ONE_SHOT, so the pending intent can be used once.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, imageOpenIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The saved bitmap serves as both the large icon and the expanded big picture.
            Notification notif = new Notification.Builder(mContext)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                    .build();
            // Auto-cancel removes the notification once it is tapped.
            notif.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 means each new save replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, notif);

            mainProgressDialog.dismiss();
            Toast.makeText(FinalTrainTicket.this, "\u0639\u0645\u0644\u06cc\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0645\u0648\u0641\u0642\u06cc\u062a \u0622\u0645\u06cc\u0632 \u0628\u0648\u062f.", Toast.LENGTH_LONG).show();


        }
    }
}
