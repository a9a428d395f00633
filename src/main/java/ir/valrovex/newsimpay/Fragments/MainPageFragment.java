/*
 * Builds the app's home screen and runs its update check. onCreateView wires the toolbar, the
 * drawer button, a horizontal product strip, a grid of main items, a collapsing app bar that fades
 * a small logo in and out, and an animated shortcut overlay. The update flow runs through static
 * fields: onCreateView builds a CheckVersion request, and the end of the enter animation calls it.
 * checkVersionCallBack then starts GetLastVersion, and getLastVersionCallBack shows a required or
 * optional update dialog. Accepting it opens the link or leads to a permission check and an
 * AsyncTask download that launches the APK installer. The public static methods use
 * Main.appContext or Main.activity and the static views saved by the last onCreateView, so
 * onCreateView must have run before them.
 */
package ir.valrovex.newsimpay.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.MainItemsAdapter;
import ir.valrovex.newsimpay.Adapters.ProductsAdapter;
import ir.valrovex.newsimpay.BundleToClasses.SubClasses.ReceivedHistory;
import ir.valrovex.newsimpay.Classes.CustomViews.CustomProgressDialogWithProgressBar;
import ir.valrovex.newsimpay.Classes.CustomViews.HorizontalAnimationalRecyclerView;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.CustomViews.RtlGridLayoutManager;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.PrintTicketsAirPlane;
import ir.valrovex.newsimpay.Classes.Model.Base.versioncontrol.CheckVersion;
import ir.valrovex.newsimpay.Classes.Model.Base.versioncontrol.GetLastVersion;
import ir.valrovex.newsimpay.Classes.RequestPermissionIDs;
import ir.valrovex.newsimpay.Dialogs.AutoChargeDetails;
import ir.valrovex.newsimpay.Dialogs.PinChargeDetails;
import ir.valrovex.newsimpay.Dialogs.ScrollableYesNoDialog;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.InternetPackagesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneRedeemTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class MainPageFragment extends Fragment {
    /**
     * Click counter for the logo easter egg. The click handler only increments it once it is
     * already 3 or more, so from 0 it never advances on its own. From 3, three clicks give 4, 5
     * and 6, and the sixth triggers easterEgg, which resets it to 0.
     */
    public static int easterEggClicked = 0;
    /**
     * Static and overwritten by every onCreateView. hideShortcuts and the other static helpers
     * find their views through it, so they act on the most recently created page.
     */
    private static View rootView;
    /**
     * Holds the request created by showPlaneTickets so that callPrintTicketsAirPlane and
     * printTicketsAirPlaneCallBack can use the same object later.
     */
    private static PrintTicketsAirPlane printTicketsAirPlane;
    // versionControl
    private static GetLastVersion getLastVersion;
    /**
     * Set only in getLastVersionCallBack. downloadNewVersion reads this field, while the dialogs'
     * non-direct path reads the copy saved in shared preferences.
     */
    private static String downloadLink;
    /**
     * Stays null until checkVersionCallBack finds the app out of date. showCanUpdateDialog falls
     * back to a plain message when it is null.
     */
    private static List<String> changeLogs;
    /**
     * Built in onCreateView from the installed versionName. It is called when the enter animation
     * ends. Later, getLastVersionCallBack and the download task's onPostExecute read its
     * updateRequired flag to choose between the blocking and optional paths.
     */
    private static CheckVersion checkVersion;
    /**
     * Both fade animations get listeners below that set the logo's final visibility. A view
     * animation alone does not change the view's visibility property.
     */
    private Animation fadeIn;
    private Animation fadeOut;
    private RelativeLayout dock;
    private ImageView smallLogo;
    private HorizontalAnimationalRecyclerView allProducts;
    /**
     * Static so that the static allProductsHelp(String) can reach the label without an instance.
     */
    private static TextView allProductsHelp;
    /**
     * Shared between the cancel button wired in onCreateView and the static DownloadFileFromURL
     * task, which shows, updates and dismisses it.
     */
    private static CustomProgressDialogWithProgressBar downloadDialog;
    /**
     * Download run flag. The task sets it true when the transfer starts. Cancel or a failure sets
     * it false. The copy loop checks it after each chunk, and onPostExecute uses it to decide
     * between installing and giving up.
     */
    public static boolean running = false;
    /**
     * Toggled by showShortcuts and hideShortcuts. The overlay's back view reads it to decide which
     * of the two to call.
     */
    public static boolean isShortcutsShowing = false;
    /**
     * The bundle becomes the fragment's arguments. They are read when the enter animation ends,
     * for the "received_type" and "NextFragment" keys.
     */
    public static MainPageFragment newInstance(Bundle receivedBundle) {
        MainPageFragment mainPage = new MainPageFragment();
        mainPage.setArguments(receivedBundle);
        return mainPage;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the static rootView so that static methods such as hideShortcuts can find
        // views after creation.
        rootView = inflater.inflate(R.layout.fragment_new_main_page,container,false);
        Main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        final Main mainActivity = (Main) getActivity();
        // The cancel button clears running, so the download loop stops at its next chunk and
        // onPostExecute skips the installer.
        downloadDialog = new CustomProgressDialogWithProgressBar(getActivity());
        downloadDialog.setCancelButtonAction(v -> {
            running = false;
            downloadDialog.dismiss();
        });
        allProductsHelp = (TextView) rootView.findViewById(R.id.products_help);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        mainActivity.setSupportActionBar(toolbar);
        // An empty title keeps the activity's default title off the newly installed toolbar.
        getActivity().setTitle("");
        // The dock belongs to the activity layout, not to this fragment's view, so it is looked up
        // through getActivity(). The dock is then slid out while the home page is shown.
        dock = (RelativeLayout) getActivity().findViewById(R.id.dock);
        Helper.slideDockOut(getActivity());


        fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fixes the logo as visible once the fade-in ends; the fade-out listener below
                // does the reverse with INVISIBLE.
                smallLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallLogo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Assigned after the listeners are created. This works because they read the field only
        // when an animation ends.
        smallLogo = (ImageView) rootView.findViewById(R.id.smallLogo);

        // Each tap on the text logo may advance the easter egg counter, as described on the field.
        rootView.findViewById(R.id.text_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easterEggClicked >= 3) {
                    easterEggClicked++;
                }
                if (easterEggClicked == 6) {
                    easterEgg();
                }
            }
        });

        ImageView hamberIcon = (ImageView) rootView.findViewById(R.id.hamber);
        hamberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the right edge, which matches the right-to-left layout
                // used by the grid below.
                Main.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });


        allProducts = (HorizontalAnimationalRecyclerView) rootView.findViewById(R.id.all_products);
        // A horizontal list with nested scrolling off, so the strip does not pass its scrolling to
        // the collapsing app bar.
        allProducts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        allProducts.setNestedScrollingEnabled(false);
        allProducts.setAdapter(new ProductsAdapter(getActivity()));

        MyRecyclerView mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // The column count comes from the integer resource item_count, so it can differ by screen
        // configuration.
        mainItems.setLayoutManager(new RtlGridLayoutManager(getActivity(),
                this.getResources().getInteger(R.integer.item_count), LinearLayoutManager.VERTICAL, false));
        mainItems.setNestedScrollingEnabled(false);
        mainItems.setAdapter(new MainItemsAdapter(getActivity()));

        // When the stored flag IsFastChargeAvailable is false, the item at position 0 is removed
        // from the main grid.
        if (!Helper.readBooleanFromSharedPreferences(Main.appContext, "IsFastChargeAvailable")) {
            ((MainItemsAdapter) mainItems.getAdapter()).removeItem(0);
        }

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar);

        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);

            // verticalOffset runs from 0 (expanded) to -totalScrollRange (fully collapsed). The
            // range is read once on the first callback, with -1 meaning not yet read. Example:
            // with a range of 300, an offset of -300 sums to 0, so the logo fades in. Any later
            // offset such as -250 fades it out, but only if it was shown.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                boolean isShow = false;
                int scrollRange = -1;
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    if (scrollRange + verticalOffset == 0) {
                        showItems();
                        isShow = true;
                    } else if(isShow) {
                        hideItems();
                        isShow = false;
                    }
                }
            });
        }

        TextView scrollFirst = (TextView) rootView.findViewById(R.id.scroll_first);
        TextView scrollLast = (TextView) rootView.findViewById(R.id.scroll_last);

        scrollFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allProducts.smoothScrollToPosition(0);
            }
        });

        scrollLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls toward the end of the strip by targeting the adapter's item count.
                allProducts.smoothScrollToPosition(allProducts.getAdapter().getItemCount());
            }
        });

        //get current version
        String currentVersionCode;
        // The installed versionName is sent with the platform "android". If the package lookup
        // fails, checkVersion keeps its previous value.
        try {
            currentVersionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            checkVersion = new CheckVersion(getActivity(), "android", currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        setupNewAnimations();

        return rootView;

    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int id) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getActivity(), id);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The version check starts each time the page finishes animating in, not once
                    // per app launch.
                    checkVersion.call();
                    // "received_type" takes precedence over "NextFragment". Only the "history"
                    // type is handled, and any other type does nothing.
                    if (getArguments() != null) {
                        if (getArguments().getString("received_type") != null) {
                            switch (getArguments().getString("received_type")) {
                                case "history":
                                    // ReceivedHistory reads the bundle, and its product id selects
                                    // which purchase history BuyHistoryFragment opens.
                                    ReceivedHistory receivedHistory = new ReceivedHistory();
                                    receivedHistory.setBundle(getArguments());
                                    Helper.fragmentInflater(BuyHistoryFragment.newInstance(receivedHistory.getProductID())
                                            , getActivity());
                                    break;
                            }
                        } else if (getArguments().getString("NextFragment") != null) {
                            goToFragment(getArguments().getString("NextFragment"));
                            // Clears the key after navigating so that a later enter animation of
                            // this page does not open the same fragment again.
                            getArguments().putString("NextFragment", null);
                        }
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }


    /**
     * Does nothing when the request failed. On success, the link is kept both in the field and in
     * shared preferences, and the required flag from the earlier CheckVersion result picks the
     * dialog.
     */
    public static void getLastVersionCallBack(boolean success) {
        if (success) {
            downloadLink = getLastVersion.getOutput().getLink();
            Helper.saveToSharedPreferences(Main.appContext, "NewVersionDownloadLink",
                    downloadLink);
            if (checkVersion.getOutput().getUpdateRequired()) {
                showShouldUpdateDialog();
            } else {
                showCanUpdateDialog();
            }
        }
    }

    /**
     * Builds the message from the base text, then a header and one line per change log entry. For
     * entries ["a","b"] it yields base + header + "\na\nb". The positive action downloads directly
     * when the link is direct; otherwise it passes the saved link to Helper.openUrl.
     */
    public static void showCanUpdateDialog() {
        String message = "";
        if (changeLogs != null) {
            message = "نسخه جدید سیم پی آماده دریافت است. آیا مایل به به روز رسانی هستید؟" +
                    "\n\nتغییرات نسخه جدید:";
            for (String changeLog : changeLogs) {
                message += "\n" + changeLog;
            }
        } else {
            message = "نسخه جدید سیم پی آماده دریافت است. آیا مایل به به روز رسانی هستید؟";
        }

        ScrollableYesNoDialog yesNoDialog = new ScrollableYesNoDialog(Main.appContext,
                "نسخه جدید", message);
        yesNoDialog.setPositiveAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesNoDialog.dismiss();
                if (getLastVersion.getOutput().isDirectLink()) {
                    verifyStoragePermissions();
                } else
                    Helper.openUrl(Main.appContext,
                            Helper.readStringFromSharedPreferences(Main.appContext,
                                    "NewVersionDownloadLink"));
            }
        });
        yesNoDialog.setNegativeAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesNoDialog.dismiss();
            }
        });
        yesNoDialog.show();
    }

    /**
     * Same positive action as the optional dialog, but this one cannot be dismissed by back or an
     * outside touch. Declining finishes Main.activity, so the app cannot be used without updating.
     */
    public static void showShouldUpdateDialog() {

        YesNoDialog yesNoDialog = new YesNoDialog(Main.appContext,
                "نسخه جدید",
                "متاسفانه بدون به روزرسانی، امکان استفاده از اپلیکیشن وجود ندارد. آیا مایل به" +
                        " به روز رسانی هستید؟");
        yesNoDialog.setPositiveAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesNoDialog.dismiss();
                if (getLastVersion.getOutput().isDirectLink()) {
                    verifyStoragePermissions();
                } else
                    Helper.openUrl(Main.appContext,
                            Helper.readStringFromSharedPreferences(Main.appContext,
                                    "NewVersionDownloadLink"));
            }
        });
        yesNoDialog.setNegativeAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesNoDialog.dismiss();
                Main.activity.finish();
            }
        });
        yesNoDialog.setCanceledOnTouchOutside(false);
        yesNoDialog.setCancelable(false);
        yesNoDialog.show();

    }

    /**
     * Continues only when the request succeeded and getLastVersion() reports false. The change
     * logs are saved before the second request so that the optional dialog can show them.
     */
    public static void checkVersionCallBack(boolean success) {
        if (success && !checkVersion.getOutput().getLastVersion()) {
            changeLogs = checkVersion.getOutput().getChangeLogs();
            getLastVersion = new GetLastVersion(Main.appContext, "android");
            getLastVersion.call();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Helper.goToHome(getActivity());
            Helper.removeProductNavigationDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    /**
     * Both helpers restart their fade on the small logo; the listeners in onCreateView apply the
     * final visibility.
     */
    private void showItems() {
        smallLogo.startAnimation(fadeIn);
    }

    private void hideItems() {
        smallLogo.startAnimation(fadeOut);
    }

    /**
     * The amount is formatted by Helper.amountFormatter before it reaches the details dialog.
     */
    public static void showRedeemedCharge(String pinCode, String type, Long amount) {
        PinChargeDetails pinChargeDetails =
                new PinChargeDetails(Main.appContext, type, Helper.amountFormatter(amount),
                        pinCode);
        pinChargeDetails.show();
    }

    /**
     * Despite the name, this inflates XPinFinalFragment with the operator and pin code rather than
     * showing a dialog.
     */
    public static void showXPinDialog(String operator, String pinCode) {
        Helper.fragmentInflater(XPinFinalFragment.newInstance(operator, pinCode), Main.appContext);
    }

    /**
     * Keeps the request in the static field so that printTicketsAirPlaneCallBack can read its
     * output after the call.
     */
    public static void showPlaneTickets(String responseString) {
        printTicketsAirPlane = new PrintTicketsAirPlane(Main.appContext, responseString);
        callPrintTicketsAirPlane();
    }

    /**
     * Re-issues the stored request. showPlaneTickets must have run first, since the field starts
     * as null.
     */
    public static void callPrintTicketsAirPlane() {
        printTicketsAirPlane.call();
    }

    /**
     * Reads the going and return service lists from the stored request's output. The dock is slid
     * back in because the home page slid it out.
     */
    public static void printTicketsAirPlaneCallBack() {
        Helper.fragmentInflater(PlaneRedeemTicketsFragment
                        .newInstance(printTicketsAirPlane.getOutput().getWayGOServicesList(),
                                printTicketsAirPlane.getOutput().getWayReturnServicesList()),
                Main.appContext);
        Helper.slideDockIn(Main.appContext);

    }

    /**
     * Formats the amount the same way as showRedeemedCharge before showing the auto-charge details
     * dialog.
     */
    public static void showAutoChargeDetails(String type, Long amount, String mobile) {
        AutoChargeDetails autoChargeDetails = new AutoChargeDetails(Main.appContext, type,
                Helper.amountFormatter(amount), mobile);
        autoChargeDetails.show();
    }

    /**
     * Downloads immediately only when write access is already granted. Otherwise it asks for
     * permission with the request code APPLICATION_UPDATE, and the answer is delivered to the
     * activity's permission result callback, not back to this method.
     */
    public static void verifyStoragePermissions() {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(Main.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    Main.activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RequestPermissionIDs.APPLICATION_UPDATE
            );
        } else {
            // download the file
            downloadNewVersion();
        }

    }

    /**
     * Uses the static downloadLink, so getLastVersionCallBack must have stored it first.
     */
    public static void downloadNewVersion() {
        new DownloadFileFromURL().execute(downloadLink);
    }

    /**
     * The string must be a fully qualified class name with an accessible no-argument constructor.
     * A missing class or a failed instantiation is printed, and no navigation happens.
     */
    private void goToFragment(String fragmentPath) {
        try {
            Class<?> fragmentClass = Class.forName(fragmentPath);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            Helper.fragmentInflater(fragment, Main.appContext);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the cinema seat plan with the sale key, cinema and session codes, the flag true and
     * the ticket count, and slides the dock back in.
     */
    public static void finalizeCinemaTicket(String saleKey, Long cinemaCode, Long sansCode, int ticketCount) {
        Helper.fragmentInflater(CinemaPlanFragment.newInstance(saleKey, cinemaCode, sansCode, true, ticketCount),
                Main.appContext);
        Helper.slideDockIn(Main.appContext);
    }


    /**
     * A static nested task, so it holds no fragment reference. It shares the static
     * downloadDialog, running and checkVersion fields with the outer class.
     */
    static class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible before the
            // transfer begins.
            downloadDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            running = true;

            try {
                // The first argument is the link; a null or malformed link throws and ends in the
                // catch below.
                URL url = new URL(f_url[0]);
                URLConnection conexion = url.openConnection();
                // This connection is used only to read the content length. url.openStream() below
                // opens a second connection for the body.
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conexion.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Always writes to download/newversion.apk under external storage, replacing any
                // earlier file with that name.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                        .toString()
                        + "/download/newversion.apk");

                byte data[] = new byte[1024];

                // total is a long so that total * 100 cannot overflow. For a 30,000,000-byte file,
                // the product reaches 3,000,000,000, which is beyond the int range. At 500,000 of
                // 2,000,000 bytes, the published value is "25".
                long total = 0;
                int count;
                // The read runs before running is tested. After a cancel, one more chunk is read
                // but not written, and the loop exits.
                while ((count = input.read(data)) != -1 && running) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // a failed download ends as a cancelled one: no installer for a partial file
                running = false;
            }
            // The result is unused; onPostExecute decides by the running flag.
            return null;
        }

        /**
         * Runs on the UI thread and turns the published percentage string back into an int for the
         * dialog.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            downloadDialog.updateProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            downloadDialog.dismiss();
            // running is still true only when the loop reached the end of the stream. The
            // installer is then started as a new task, and the current activity is finished.
            if (running) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString()
                                + "/download/newversion.apk")),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Main.activity.startActivity(intent);
                Main.activity.finish();
            } else {
                // if user canceled download, or it failed
                if (checkVersion.getOutput().getUpdateRequired()) {
                    Main.activity.finish();
                }
            }
        }

    }

    /**
     * Slides the text in from the left. About 2000 ms after that animation ends, it slides out to
     * the right, and the label is cleared and set to GONE.
     */
    public static void allProductsHelp(String text) {
        Animation animation = AnimationUtils.loadAnimation(Main.appContext, android.R.anim.slide_in_left);
        allProductsHelp.setText(text);
        allProductsHelp.setVisibility(View.VISIBLE);
        allProductsHelp.startAnimation(animation);
        // The listener still receives the end event even though it is attached after
        // startAnimation, because the animation runs on later frames.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Created inside an animation callback, so it posts to the thread that runs the
                // view animations.
                Handler handler = new Handler();
                Runnable animRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Animation outAnimation = AnimationUtils.loadAnimation(Main.appContext,
                                android.R.anim.slide_out_right);
                        allProductsHelp.startAnimation(outAnimation);
                        outAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                allProductsHelp.setText("");
                                allProductsHelp.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                };

                handler.postDelayed(animRunnable, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    private void setupNewAnimations() {
        // Starts the bouncing animation on the circle; tapping the circle opens the shortcut
        // overlay.
        Animation rotate = AnimationUtils.loadAnimation(getActivity(),R.anim.bouncing);
        View view = rootView.findViewById(R.id.circle);
        view.startAnimation(rotate);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortcuts();
            }
        });
    }

    /**
     * Each call looks up the views again, reattaches every listener and resets scale and alpha to
     * 0 before animating. The back view grows to 10x over 1000 ms. The circle follows at 300 ms
     * and the items at 600 ms, so the overlay is fully open after about 1100 ms.
     */
    private void showShortcuts() {


        // INITIATIONS
        View back = rootView.findViewById(R.id.back);
        // The back view toggles the overlay based on isShortcutsShowing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShortcutsShowing) {
                    hideShortcuts();
                } else {
                    showShortcuts();
                }
            }
        });
        back.setVisibility(View.VISIBLE);
        back.setScaleX(0);
        back.setScaleY(0);

        View circle = rootView.findViewById(R.id.circle_w);
        circle.setVisibility(View.VISIBLE);
        circle.setScaleY(0);
        circle.setScaleX(0);

        final RelativeLayout stItems = (RelativeLayout) rootView.findViewById(R.id.straight_items);
        final RelativeLayout nstItems = (RelativeLayout) rootView.findViewById(R.id.not_straight_items);

        stItems.setVisibility(View.VISIBLE);
        nstItems.setVisibility(View.VISIBLE);
        stItems.setScaleX(0);
        stItems.setScaleY(0);
        nstItems.setScaleX(0);
        nstItems.setScaleY(0);
        stItems.setAlpha(0);
        nstItems.setAlpha(0);

        // ANIMATIONS

        back.animate().scaleX(10).scaleY(10).setDuration(1000).setStartDelay(0);
        circle.animate().scaleX(1).scaleY(1).setDuration(500).setStartDelay(300);
        stItems.animate().scaleX(1).scaleY(1).alpha(1).setDuration(500).setStartDelay(600);
        nstItems.animate().scaleX(1).scaleY(1).alpha(1).setDuration(500).setStartDelay(600);


        // charge
        final RelativeLayout charge = (RelativeLayout) rootView.findViewById(R.id.charge);

        charge.setVisibility(View.VISIBLE);
        charge.setAlpha(0);
        charge.setScaleX(0);
        charge.setScaleY(0);

        charge.animate().scaleX(1).scaleY(1).alpha(1).setDuration(500).setStartDelay(600);

        // products and services
        final RelativeLayout product1 = (RelativeLayout) rootView.findViewById(R.id.product1);
        final RelativeLayout product2 = (RelativeLayout) rootView.findViewById(R.id.product2);
        final RelativeLayout product3 = (RelativeLayout) rootView.findViewById(R.id.product3);
        final RelativeLayout product4 = (RelativeLayout) rootView.findViewById(R.id.product4);
        final RelativeLayout product5 = (RelativeLayout) rootView.findViewById(R.id.product5);
        final RelativeLayout product6 = (RelativeLayout) rootView.findViewById(R.id.product6);
        final RelativeLayout product7 = (RelativeLayout) rootView.findViewById(R.id.product7);
        final RelativeLayout product8 = (RelativeLayout) rootView.findViewById(R.id.product8);

        // Each shortcut hides the overlay first and opens its screen after 1600 ms. That matches
        // hideShortcuts, whose last animation starts at 600 ms and runs 1000 ms.
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new AutoChargeFragment(), getActivity());
                    }
                }, 1600);
            }
        });


        // products and services
        product1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new CinemaTicketMainPageFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        // Shortcuts 1 through 8 open, in order: cinema tickets, internet packages, traffic fines,
        // gift cards, urban bills, bus, train and plane tickets.
        product2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new InternetPackagesFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new TrafficFinesFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new GiftCardFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new UrbanBillsFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new BusTicketFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new TrainTicketFragment(), getActivity());
                    }
                }, 1600);

            }
        });
        product8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcuts();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Helper.fragmentInflater(new PlaneTicketFragment(), getActivity());
                    }
                }, 1600);

            }
        });



        // Set as soon as the animations are queued, not when they finish.
        isShortcutsShowing = true;



    }

    /**
     * Reverses showShortcuts. The items and the charge shrink at once over 500 ms, the circle
     * after 300 ms, and the back view after 600 ms over 1000 ms. At 1600 ms all of them are set to
     * GONE. The flag is cleared immediately, while the animations are still running.
     */
    public static void hideShortcuts() {
        final RelativeLayout stItems = (RelativeLayout) rootView.findViewById(R.id.straight_items);
        final RelativeLayout nstItems = (RelativeLayout) rootView.findViewById(R.id.not_straight_items);
        stItems.animate().scaleX(0).scaleY(0).alpha(0).setDuration(500).setStartDelay(0);
        nstItems.animate().scaleX(0).scaleY(0).alpha(0).setDuration(500).setStartDelay(0);
        final RelativeLayout charge = (RelativeLayout) rootView.findViewById(R.id.charge);
        charge.animate().scaleX(0).scaleY(0).alpha(0).setDuration(500).setStartDelay(0);
        final View circle = rootView.findViewById(R.id.circle_w);
        circle.animate().scaleX(0).scaleY(0).setDuration(500).setStartDelay(300);
        final View back = rootView.findViewById(R.id.back);
        back.animate().scaleX(0).scaleY(0).setDuration(1000).setStartDelay(600);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                back.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                stItems.setVisibility(View.GONE);
                nstItems.setVisibility(View.GONE);
                charge.setVisibility(View.GONE);
            }
        }, 1600);
        isShortcutsShowing = false;
    }

    /**
     * Resets the counter, then moves the two logo images 5 pixels diagonally in opposite
     * directions. After 2000 ms it moves each back by the same amount, so their net offset returns
     * to zero.
     */
    private void easterEgg(){
        easterEggClicked = 0;
        ImageView top = (ImageView) rootView.findViewById(R.id.logo);
        ImageView bottom = (ImageView) rootView.findViewById(R.id.logoBottom);
        top.animate().setStartDelay(0).translationXBy(-5).translationYBy(-5);
        bottom.animate().setStartDelay(0).translationXBy(5).translationYBy(5);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                top.animate().translationXBy(5).translationYBy(5);
                bottom.animate().translationXBy(-5).translationYBy(-5);
            }
        },2000);

    }

}
