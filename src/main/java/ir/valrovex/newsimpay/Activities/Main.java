/*
 * Runs the app's main screen: it hosts the navigation drawer, bottom dock, custom snack bar and
 * hint overlay, and swaps pages in through Helper.fragmentInflater. onCreate starts the cloud
 * messaging service, rewrites notification extras on the launch intent, wires every listener and
 * finally inflates MainPageFragment with those extras. Many views, the activity and its context
 * are stored in static fields so that Helper, fragments and updateUserStatus can reach them; they
 * point at the latest Main created. onBackPressed resolves back presses in a fixed priority order,
 * and onActivityResult turns a picked contact into a normalized phone number in
 * selectedPhoneNumber.
 */
package ir.valrovex.newsimpay.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.CustomProgressDialog;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.SaveMore;
import ir.valrovex.newsimpay.Classes.RequestPermissionIDs;
import ir.valrovex.newsimpay.Classes.Services.GCMService;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.LoginFragments.LoginFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.ClubFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.GetUserInfoFragment;
import ir.valrovex.newsimpay.R;
import ir.valrovex.newsimpay.Receivers.GCMResultReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Main extends AppCompatActivity implements GCMResultReceiver.Receiver
{
    /**
     * Request code matched in onActivityResult for a contact pick; the number found is written to
     * selectedPhoneNumber.
     */
    public static final int CONTACTS_RESULT_CODE = 1001;
    /**
     * Set to this activity in onCreate, before updateUserStatus runs, because updateUserStatus
     * builds SaveMore and dialogs from it.
     */
    public static Context appContext;
    public static RelativeLayout dock;
    public static ImageView bottomSimpayLogo;
    /**
     * Static so that the logout and login listeners in the static updateUserStatus can close the
     * drawer.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Arms the double-tap exit on the main page. The first back press sets it and shows a hint,
     * and the next one exits while the hint shows. Helper clears it when the hint goes or a page opens.
     */
    public static boolean isBackPressed = false;
    /**
     * The custom snack bar; its visibility decides what the dock logo, the back button and the
     * dummyView touch handler do.
     */
    public static LinearLayout mSnackBar;
    /**
     * Normalized number from the last contact pick; stays at its previous value, initially empty,
     * when no number is found.
     */
    public static String selectedPhoneNumber = "";
    public static ProgressDialog mainProgressDialog;
    /**
     * Non-cancelable progress dialog; touches outside and back presses do not dismiss it.
     */
    public static CustomProgressDialog progressDialog;
    public static RecyclerView navigationDrawerItems;
    public static RecyclerView productNavigationDrawer;
    public static RelativeLayout mainDock;
    /**
     * Same object as appContext, kept as an Activity for callers that need one.
     */
    public static Activity activity;
    /**
     * The first back press on PaymentDetailFragment sets this and returns early. The next press
     * calls PaymentDetailFragment.backTapped(). Helper clears it when a page opens.
     */
    public static boolean isPaymentBackClicked = false;
    /**
     * Opened by the versioning row in the drawer through Helper.openUrl.
     */
    private static final String WEBSITE_URL = "http://paymentapp.example";
    /**
     * Static so updateUserStatus can refresh the drawer header after login or logout without an
     * instance.
     */
    private static TextView userMobileNumber;
    private static TextView loginButton;
    private static TextView userName;
    private TextView version;
    private Bundle receivedBundle;
    private ImageView dockSimpayLogo;
    private RelativeLayout hintBack;
    private ImageView hint;
    private ImageView history;
    private ImageView club;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context so Calligraphy can apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //    -----------  start GCM service

        GCMService.getCloudMessaging().onCreate(this);

        // if the user is logged in, send the mobile number to GCMService
        SaveMore saveMore = new SaveMore(this);
        // An empty stored mobile number means no user is logged in, so only logged-in users are
        // registered with the service.
        if (!saveMore.fetchUserMobileNumber().isEmpty())
        {
            GCMService.getCloudMessaging().startService(this, saveMore.fetchUserMobileNumber());
        }

        //  ----------  <<<    if any GCM message has been specified #specific page , open it    >>>>>------------        //
        handleGCM();

        setContentView(R.layout.activity_main);


        /*  dock */
        bottomSimpayLogo = (ImageView) findViewById(R.id.dockSimpayLogo);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.dummyView);
        if (frameLayout != null)
        {
            // Consumes a touch only while the snack bar is visible, hiding it; otherwise it
            // returns false and the touch passes through to the views below.
            frameLayout.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    boolean retVal = false;
                    // mSnackBar is assigned later in onCreate; this is safe because a touch can
                    // only arrive after onCreate returns.
                    if (mSnackBar.getVisibility() == View.VISIBLE)
                    {
                        retVal = true;
                        Helper.hideNewSnackBar(Main.this);

                        Log.d("-------->", "outside");
                    }

                    return retVal;
                }
            });
        }


        progressDialog = new CustomProgressDialog(this);

        appContext = this;
        activity = this;
        mainProgressDialog = new ProgressDialog(this);

        mainProgressDialog.setTitle(R.string.wait);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        mainProgressDialog.setMessage(getResources().getString(R.string.loading_info));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        dock = (RelativeLayout) findViewById(R.id.dock);
        navigationDrawerItems = (RecyclerView) findViewById(R.id.navigationDrawerItems);
        setupMainNaviagionDrawer();


        dockSimpayLogo = (ImageView) findViewById(R.id.dockSimpayLogo);
        dockSimpayLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no snack bar showing, the logo goes home; with one showing, a tap only
                // hides the snack bar.
                if (mSnackBar.getVisibility() == View.GONE)
                {
                    Helper.goToHome(Main.this);
                }
                else
                {
                    Helper.hideNewSnackBar(Main.this, true);
                }

            }
        });

        productNavigationDrawer = (RecyclerView) findViewById(R.id.productNavigationDrawerItems);
        // A one-column vertical grid behaves like a plain vertical list.
        productNavigationDrawer.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));

        // Nested scrolling is turned off in both lists so they scroll together with the drawer
        // rather than on their own.
        navigationDrawerItems.setNestedScrollingEnabled(false);
        productNavigationDrawer.setNestedScrollingEnabled(false);

        // set version name
        version = (TextView) findViewById(R.id.version);
        // If the package lookup fails, the version label keeps its layout text.
        try
        {
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            version.setText("نسخه: " + versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        hint = (ImageView) findViewById(R.id.hint);
        hint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Helper.showPageHint(Main.this);
                Helper.hideNewSnackBar(Main.this);
            }
        });


        history = (ImageView) findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 0L is passed to newInstance here, so the history page opens with that value.
                Helper.fragmentInflater(BuyHistoryFragment.newInstance(0L), Main.this);
                Helper.hideNewSnackBar(Main.this);
            }
        });

        hintBack = (RelativeLayout) findViewById(R.id.hintBack);
        hintBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the hint overlay hides it just as the back button does while the hint is
                // showing.
                removeHint();
            }
        });

        club = (ImageView) findViewById(R.id.club);
        club.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Helper.fragmentInflater(new ClubFragment(), Main.this);
                Helper.hideNewSnackBar(Main.this);
            }
        });


        /*  user status */
        userMobileNumber = (TextView) findViewById(R.id.userMobileNumber);
        userName = (TextView) findViewById(R.id.userName);
        loginButton = (TextView) findViewById(R.id.loginButton);
        // Needs appContext and the three drawer views above to be assigned first, because it
        // writes into them.
        updateUserStatus();

        /*  fragment inflater */
        Helper.fragmentInflater(MainPageFragment.newInstance(getIntent().getExtras()), this);

        // Looked up after the first page is inflated; the listeners above only read it when they
        // fire.
        mSnackBar = (LinearLayout) findViewById(R.id.mSnackBar);

        mSnackBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hides the snack bar when a touch lifts off it, but returns false so its children
                // still get the event.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    Helper.hideNewSnackBar(Main.this);
                    Log.d("-------->", "LinearLayout");
                }

                return false;
            }
        });


        /*
         * finding main dock
         */
        mainDock = (RelativeLayout) findViewById(R.id.main_dock);


        LinearLayout account = (LinearLayout) findViewById(R.id.account);
        if (account != null)
        {
            account.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Helper.fragmentInflater(new GetUserInfoFragment(), Main.this);
                    // Gravity.RIGHT is the drawer's edge, used for every open check and close in
                    // this class.
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
            });
        }

        ImageView festival = (ImageView) findViewById(R.id.festival);

        if (festival != null)
        {
            festival.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Helper.festival();
                }
            });
        }

        LinearLayout versioning = (LinearLayout) findViewById(R.id.versioning);
        if (versioning != null)
        {
            versioning.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Helper.openUrl(Main.this, WEBSITE_URL);
                }
            });
        }

        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Counts logo taps up to a cap of 3; further taps leave
                // MainPageFragment.easterEggClicked at 3.
                if (MainPageFragment.easterEggClicked < 3)
                {
                    MainPageFragment.easterEggClicked += 1;
                }
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the onCreate call at startup on the same GCMService singleton.
        GCMService.getCloudMessaging().onDestroy(this);
    }

    @Override
    public void onBackPressed()
    {
        // Checks back-press cases in priority order: shortcuts, hint overlay, login page, payment
        // detail, snack bars, drawer, then the main page's double-tap exit. Any exception falls
        // back to the default back behaviour.
        try
        {
            if (MainPageFragment.isShortcutsShowing)
            {
                MainPageFragment.hideShortcuts();
            }
            else
            {
                if (Helper.isHintVisible)
                {
                    // hint back pressed
                    removeHint();
                }
                else
                {
                    // check if login fragment is visible
                    if (LoginFragment.isLoginOnTop)
                    {
                        // Leaving the login page goes home rather than popping, and the flags are
                        // reset so a login page can be inflated again.
                        Helper.goToHome(appContext);
                        LoginFragment.isLoginOnTop = false;
                        // after back tapped , set its value to true
                        Helper.allowingLoginInflating = true;
                    }
                    else
                    {
                        if (Helper.getVisibleFragment() instanceof PaymentDetailFragment)
                        {
                            // The first press only warns and returns. The second drops the
                            // warning and calls backTapped(), which goes home, and ends there.
                            if (!isPaymentBackClicked)
                            {
                                Helper.showDissmissingSnackBar(null, "با لمس دوباره بازگشت به صفحه اصلی باز خواهید گشت.");
                                isPaymentBackClicked = true;
                                return;
                            }
                            // second back tap on the payment detail page
                            Helper.dismissSnackBar();
                            PaymentDetailFragment.backTapped();
                            return;
                        }

                        // dismiss the old snack bar if it is showing, otherwise hide the new snack bar if it is visible
                        if (Helper.snackbar != null && !isBackPressed)
                        {
                            Helper.snackbar.dismiss();
                            Helper.snackbar = null;
                        }
                        else if (mSnackBar.getVisibility() == View.VISIBLE && !isBackPressed)
                        {
                            Helper.hideNewSnackBar(this);
                        }
                        else
                        {
                            // scanResult set to empty in back tap
                            UrbanBillsFragment.scanResult = "";
                            // The drawer is closed before any page change; back only leaves the
                            // page once the drawer is shut.
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            else
                            {
                                // Only the main page asks for a second press before exiting; other
                                // pages get the default back at once.
                                if (Helper.getVisibleFragment() instanceof MainPageFragment)
                                {
                                    if (isBackPressed)
                                        super.onBackPressed();
                                    else
                                    {
                                        isBackPressed = true;
                                        Helper.showDissmissingSnackBar(dock, "برای خروج یک بار دیگر دکمه بازگشت را لمس کنید.");
                                    }
                                }
                                else
                                    super.onBackPressed();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    private void removeHint()
    {
        // Unlocks the drawer and clears Helper.isHintVisible, so the next back press is no longer
        // sent here.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        hintBack.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        hintBack.startAnimation(animation);
        Helper.isHintVisible = false;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData)
    {
        // Starts a new Main activity for every result the receiver delivers, whatever the code or
        // data.
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // storage permission request
            case RequestPermissionIDs.APPLICATION_UPDATE:
                // The storage permission request, which is handed back to MainPageFragment.
                MainPageFragment.verifyStoragePermissions();
                break;

            default:
                // An empty grantResults, as when the request is interrupted, goes to the denied
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Helper.showSnackBar(navigationDrawerItems, getResources().getString(R.string.request_again), this);
                }
                else
                {
                    Helper.showSnackBar(navigationDrawerItems, getResources().getString(R.string.permission_denied), this);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case CONTACTS_RESULT_CODE:
                    if (resultCode == Activity.RESULT_CANCELED)
                    {
                        Helper.showSnackBar(navigationDrawerItems, "برای مخاطب مورد نظر شماره ای یافت نشد.", this);
                    }
                    else
                    {
                        // Queries the phone table by the picked contact's id, taken from the last
                        // path segment of the returned URI, and keeps the first row's number.
                        Cursor cursor = null;
                        String phoneNumber = "";
                        try
                        {
                            Uri result = data.getData();
                            String id = result.getLastPathSegment();
                            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);

                            if (cursor != null)
                            {
                                int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                                if (cursor.moveToFirst())
                                    phoneNumber = cursor.getString(phoneIdx);


                            }


                        }
                        catch (Exception e)
                        {
                            // Failures are passed to Helper.errorHandler; phoneNumber then stays
                            // empty and the finally block shows the not-found message.
                            Helper.errorHandler(e.getClass().getName(), Main.class.getName(), e.getMessage());
                        }
                        finally
                        {
                            // Runs on success and failure alike, so the cursor is always closed
                            // and the user always sees either a result or the not-found message.
                            if (cursor != null)
                                cursor.close();

                            if (phoneNumber.length() == 0)
                            {
                                Helper.showSnackBar(navigationDrawerItems, "برای مخاطب مورد نظر شماره ای یافت نشد.", this);
                            }
                            else
                            {
                                // remove dash
                                selectedPhoneNumber = phoneNumber.replace("-", "");
                                // remove empty spaces
                                selectedPhoneNumber = selectedPhoneNumber.replace(" ", "");
                                // replace +98 to 0
                                selectedPhoneNumber = selectedPhoneNumber.replace("+98", "0");
                                // replace 0098 to 0
                                selectedPhoneNumber = selectedPhoneNumber.replace("0098", "0");
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Static so payment pages can report success; the message is anchored to the dock.
     */
    public static void paymentOK()
    {
        Helper.showDissmissingSnackBar(dock, "پرداخت با موفقیت انجام شد.");
    }

    /* user status */
    public static void updateUserStatus()
    {

        final SaveMore saveMore = new SaveMore(appContext);
        if (saveMore.fetchUserMobileNumber().isEmpty())
        {
            userMobileNumber.setText("شما وارد سیستم نشده اید.");
            loginButton.setText("ورود به سیستم");
        }
        else
        {
            userMobileNumber.setText(saveMore.fetchUserMobileNumber());
            loginButton.setText("خروج از  سیستم");
        }

        // With no first name stored, a guest label is shown; otherwise the first and last names
        // are joined with a space.
        if (saveMore.fetchUserFirstName().isEmpty())
            userName.setText("کاربر مهمان");
        else
            userName.setText(saveMore.fetchUserFirstName() + " " + saveMore.fetchUserLastName());


        if (loginButton != null)
        {
            loginButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    // Reads the stored number again at click time, so the button follows the
                    // current login state even after the header was drawn.
                    if (saveMore.fetchUserMobileNumber().isEmpty())
                    {
                        Helper.loginPageInflater(appContext);
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    else
                    {
                        final YesNoDialog yesNoDialog = new YesNoDialog(appContext, "خروج از سیستم", "آیا می خواهید از سیستم خارج شوید؟");

                        yesNoDialog.setPositiveAction(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                CheckWebToken checkWebToken = new CheckWebToken(appContext);
                                // The success message and the move home happen only when
                                // LogOutWebToken returns true, but the dialog is dismissed either
                                // way.
                                if (checkWebToken.LogOutWebToken())
                                {
                                    Helper.showDissmissingSnackBar(dock, "شما با موفقیت از سیستم خارج شدید.");
                                    Helper.goToHome(appContext);
                                }

                                yesNoDialog.dismiss();
                            }
                        });

                        yesNoDialog.setNegativeAction(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                yesNoDialog.dismiss();
                            }
                        });

                        yesNoDialog.show();
                    }
                }
            });
        }
    }

    private void handleGCM()
    {
        // if cloud messing received handle it
        if (getIntent().getStringExtra("type") != null)
        {
            // if notification type is specified, show the title and body in a simple alert dialog


            if (getIntent().getStringExtra("type").contentEquals("notification"))
            {
                // The dialog is shown only when both the title and the body extras are present.
                if (getIntent().getStringExtra("notification_title") != null && getIntent().getStringExtra("notification_body") != null)
                {
                    SimpleDialog simpleDialog = new SimpleDialog(this, getIntent().getStringExtra("notification_title"), getIntent().getStringExtra("notification_body"));
                    simpleDialog.show();
                }
            }
            else if (getIntent().getStringExtra("type").contentEquals("specific_fragment"))
            {
                if (getIntent().getStringExtra("next_fragment") != null)
                {
                    // Copies the target page into the NextFragment key that MainPageFragment
                    // receives through the launch intent's extras later in onCreate.
                    getIntent().putExtra("NextFragment", getIntent().getStringExtra("next_fragment"));


                }

            }
        }


    }

    private void setupMainNaviagionDrawer()
    {
        // Fills the drawer menu from the navigation_drawer_items string array as a one-column
        // list.
        navigationDrawerItems.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        navigationDrawerItems.setAdapter(new NavigationDrawerItemsAdapter(this, getResources().getStringArray(R.array.navigation_drawer_items)));
    }


}
