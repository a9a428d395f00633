/*
 * Handles incoming service intents by logging their extras and then launching the Main activity,
 * passing on the same extras bundle when there is one. onHandleIntent runs on the IntentService
 * worker thread. It builds a readable log string from every extra key and value, then hands the
 * bundle to openMain, which wraps it in a new activity intent. A single CloudMessaging instance
 * lives in a static field and is created lazily on the first getCloudMessaging call, so all
 * callers share it for the life of the process.
 */
package ir.valrovex.newsimpay.Classes.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import co.valrovex.cloudmessaging.core.CloudMessaging;

import ir.valrovex.newsimpay.Activities.Main;

public class GCMService extends IntentService {

    /**
     * Shared across the whole process; it stays null until getCloudMessaging is first called.
     */
    private static CloudMessaging mCloudMessaging;
    private static final String LOG_TAG = GCMService.class.getSimpleName();

    //-----------------------------------------------------------//
    //                          CONSTRUCTOR
    //-----------------------------------------------------------//
    public GCMService() {
        // The simple class name is reused as the worker thread name given to IntentService.
        super(LOG_TAG);
    }


    //-----------------------------------------------------------//
    //                           GETTER
    //-----------------------------------------------------------//
    public static CloudMessaging getCloudMessaging(){
        // Lazy creation: the first call builds the instance, and every later call returns that
        // same object.
        if(mCloudMessaging == null)
            mCloudMessaging = new CloudMessaging();
        return mCloudMessaging;
    }


    //-----------------------------------------------------------//
    //                   onHandleIntent CUSTOMIZATION
    //-----------------------------------------------------------//
    /**
     * OnHandleIntent
     * Runs This Method On Calling Service.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(LOG_TAG, "google cloud service is called.");
        if (intent.getExtras() == null){
            Log.v(LOG_TAG, "bundle is null. so main activity would be started without bundle.");
            openMain(null);
        }
        else {
            StringBuilder message = new StringBuilder();
            message.append("(");
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                message.append("(").append(key).append("=").append(value).append("), ");
            }
            // Drops the trailing comma and space left after the last entry; for keys a=1 and b=2
            // the text goes from "((a=1), (b=2), " to "((a=1), (b=2)" before the closing
            // parenthesis is added.
            message.setLength(message.length() - 2);
            message.append(")");
            Log.v(LOG_TAG, "bundle is not null. so main activity would be started with bundle. extras are: " + message.toString() + ".");

            openMain(intent.getExtras());
        }
    }


    //-----------------------------------------------------------//
    //                       openMain METHOD
    //-----------------------------------------------------------//
    /**
     * OpenMain
     * Main Class is opened and Data is passed To That.
     * @param extras -> extras of intent
     */
    private void openMain(Bundle extras){
        Intent main = new Intent(this, Main.class);
        // Extras are copied only when given; the null path from onHandleIntent starts Main with no
        // extras at all.
        if (extras != null)
            main.putExtras(extras);
        // A Service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any other flags on this intent.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
    }

}
