/*
 * Handles a deep link by removing its fixed scheme and host prefix to get the page name. It passes
 * that name to SplashActivity as the "NextFragment" extra and finishes itself.
 */
package ir.valrovex.newsimpay.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SpecificPage extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Uri data = this.getIntent().getData();

        // the deep link path after the scheme prefix names the page to open
        String path = null;
        // With no URI, path stays null and SplashActivity gets a null NextFragment.
        if (data != null)
        {
            try
            {
                path = data.toString();
                // Decodes percent escapes before the prefix is stripped, so the page name that
                // reaches NextFragment is plain text.
                path = URLDecoder.decode(path, "UTF-8");

                path = path.replace("simpay://ir.valrovex.simpay.specific/", "");

            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
                // If decoding fails on a malformed escape, path still holds the raw string, and
                // the prefix is stripped from that instead.
                path = path.replace("simpay://ir.valrovex.simpay.specific/", "");
            }
        }

        Intent i = new Intent(SpecificPage.this, SplashActivity.class);
        i.putExtra("NextFragment", path);
        finish();
        startActivity(i);

    }


}
