/*
 * Shows a four-slide introduction pager. When the user finishes it, the activity records in shared
 * preferences that the introduction was passed and opens Main. Slides keep layout order 0 to 3 but
 * are walked backwards: the pager starts at the highest index, next decrements and prev
 * increments. The page-change listener keeps the dots and button states matched to the current
 * index, and pressing next on index 0 ends the flow.
 */
package ir.valrovex.newsimpay.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Introduction extends AppCompatActivity {
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Button btnPrev, btnNext;
    private TextView[] dots;
    /**
     * Index order here fixes the slide order, and the adapter's count comes from this array's
     * length.
     */
    private int[] layouts;
    private View firstDot, secondDot, thirdDot, fourthDot;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        firstDot = (View) findViewById(R.id.b1);
        secondDot = (View) findViewById(R.id.b2);
        thirdDot = (View) findViewById(R.id.b3);
        fourthDot = (View) findViewById(R.id.b4);
        btnNext = (Button) findViewById(R.id.next_intro);
        btnPrev = (Button) findViewById(R.id.prev_intro);
        // Slides run right to left: "next" moves to a lower index and finishes at index 0.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before Main starts. finish() then removes this activity, so
                // Back from Main does not return to the introduction.
                if (viewPager.getCurrentItem() == 0) {
                    introductionPassed();
                    startActivity(new Intent(Introduction.this, Main.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem()
                            - 1);
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves to a higher index. On index 3 the button is hidden, so the user cannot go
                // past the last slide.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        layouts = new int[]{
                R.layout.welcome_slide_1,
                R.layout.welcome_slide_2,
                R.layout.welcome_slide_3,
                R.layout.welcome_slide_4};
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener is registered before the first setCurrentItem, so that initial move already
        // updates the dots and buttons.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // ViewPager clamps an index past the end to the last one, so with four layouts this
        // selects index 3.
        viewPager.setCurrentItem(4);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // The indicator dots mirror the index: index 3 highlights firstDot and index 0
            // highlights fourthDot. Index 0 also gives the next button its finishing label.
            switch (position) {
                case 0:
                    // Prev is hidden on both end slides, 0 and 3, and visible on 1 and 2.
                    btnPrev.setVisibility(View.GONE);
                    btnNext.setText("\u0634\u0631\u0648\u0639...");
                    firstDot.setBackgroundResource(R.drawable.empty_circle);
                    secondDot.setBackgroundResource(R.drawable.empty_circle);
                    thirdDot.setBackgroundResource(R.drawable.empty_circle);
                    fourthDot.setBackgroundResource(R.drawable.semi_filled_circle);
                    break;
                case 1:
                    btnPrev.setVisibility(View.VISIBLE);
                    btnNext.setText("\u0628\u0639\u062f\u06cc");
                    firstDot.setBackgroundResource(R.drawable.empty_circle);
                    secondDot.setBackgroundResource(R.drawable.empty_circle);
                    thirdDot.setBackgroundResource(R.drawable.semi_filled_circle);
                    fourthDot.setBackgroundResource(R.drawable.empty_circle);
                    break;
                case 2:
                    btnPrev.setVisibility(View.VISIBLE);
                    btnNext.setText("\u0628\u0639\u062f\u06cc");
                    firstDot.setBackgroundResource(R.drawable.empty_circle);
                    secondDot.setBackgroundResource(R.drawable.semi_filled_circle);
                    thirdDot.setBackgroundResource(R.drawable.empty_circle);
                    fourthDot.setBackgroundResource(R.drawable.empty_circle);
                    break;
                case 3:
                    btnPrev.setVisibility(View.GONE);
                    btnNext.setText("\u0628\u0639\u062f\u06cc");
                    firstDot.setBackgroundResource(R.drawable.semi_filled_circle);
                    secondDot.setBackgroundResource(R.drawable.empty_circle);
                    thirdDot.setBackgroundResource(R.drawable.empty_circle);
                    fourthDot.setBackgroundResource(R.drawable.empty_circle);
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, because PagerAdapter
            // expects instantiateItem to add the page itself. The view is returned as its own key.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }
        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == obj;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes a page once the pager drops it beyond its offscreen limit. The page is
            // inflated again if the user comes back to it.
            container.removeView(view);
        }
    }

    private void introductionPassed() {
        // Uses the preferences file named after the package, in private mode. apply() writes
        // asynchronously, so startActivity does not wait for the disk.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("firstTimeAppRuns", true).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the activity's simple class name as the screen view on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
