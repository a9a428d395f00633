/*
 * Shows an about dialog with no title bar. Each of its three image buttons closes the dialog and
 * passes one of the fixed URL constants to Helper.openUrl, and a positive button only closes it.
 * All wiring happens once in the constructor through initialize, so the listeners are in place as
 * soon as the dialog is built.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.R;

public class AboutUsDialog extends Dialog {
    TextView yes;

    /**
     * Public constants; each one is opened by exactly one image button in initialize.
     */
    public static final String TELEGRAM_URL = "https://telegram.me/exampleapp";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/example.app/";
    public static final String WEB_URL = "http://app.example/";

    public AboutUsDialog(final Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(final Context context){
        // requestWindowFeature must come before setContentView; calling it after the content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us_dialog);

        ImageView insta = (ImageView) findViewById(R.id.insta);
        ImageView teleg = (ImageView) findViewById(R.id.teleg);
        ImageView web = (ImageView) findViewById(R.id.web);

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing before the URL is handed to
                // Helper.openUrl.
                dismiss();
                Helper.openUrl(context, INSTAGRAM_URL);
            }
        });
        teleg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Helper.openUrl(context, TELEGRAM_URL);
            }
        });
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Helper.openUrl(context, WEB_URL);
            }
        });

        yes = (TextView) findViewById(R.id.positive);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
