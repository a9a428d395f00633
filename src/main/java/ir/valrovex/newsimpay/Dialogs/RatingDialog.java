/*
 * Asks for a star rating and acts on it when the positive button is pressed. With no stars it
 * shows a toast and stays open. With five stars it closes and tries to open the app's page in a
 * specific store app, falling back to a SimpleDialog if that launch throws. With any other rating
 * it closes, shows a thank-you snackbar and reports the rating through AnalyticsApplication.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class RatingDialog extends Dialog {
    private TextView register;
    private AppCompatRatingBar ratingBar;

    public RatingDialog(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(final Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);

        register = (TextView) findViewById(R.id.positive);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.rating_bar);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() == 0)
                    Toast.makeText(context, "ابتدا تعداد ستاره مورد نظر خود را انتخاب کنید.", Toast.LENGTH_LONG).show();
                else {
                    dismiss();
                    if (ratingBar.getRating() == 5)
                        openStoreRatingPage(context);
                    else {
                        Helper.showDissmissingSnackBar(null, "با تشکر، نظر شما ثبت شد.");
						// The float rating is cast to long, so a value such as 3.5 would be
						// reported as 3.
						AnalyticsApplication.reportAnalyticsAction("Comments", "RegisterComment", "LowRating", (long) ratingBar.getRating());
                    }
                }
            }
        });
    }

    private void openStoreRatingPage(Context mContext){
        // setPackage pins the intent to one package, so when that app is absent startActivity
        // throws ActivityNotFoundException, which the catch turns into an explanatory dialog.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=ir.valrovex.newsimpay"));
        intent.setPackage("com.farsitel.bazaar");
        try {
            mContext.startActivity(intent);
        } catch (Exception e){
            new SimpleDialog(mContext, "خطا", "کاربر گرامی، ضمن تشکر جهت به اشتراک گذاری نظرتان در مورد سیم\u200c پی،  جهت ثبت نظر لازم است تا اپلیکیشن کافه بازار را بر روی گوشی خود نصب داشته باشید.").show();
        }
    }
}
