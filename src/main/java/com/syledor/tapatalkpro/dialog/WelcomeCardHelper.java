/*
 * Inflates welcome cards from parallel title and text resources and serves four stored page views
 * to a ViewPager. The four page fields must be filled, e.g. with createPage(0) to createPage(3),
 * before the adapter is used, because the adapter only hands out those fields.
 */
package com.syledor.tapatalkpro.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.socialknowledge.airforums.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * The pages of the feed's welcome dialog: four cards, each a title and a line of text, paged with
 * a dot indicator.
 */
public final class WelcomeCardHelper {
    /**
     * TITLES and TEXTS are read at the same index, so both must keep four entries in matching
     * order, which is the count getCount returns.
     */
    public static final int[] TITLES = {R.string.welcomecard_title_1, R.string.welcomecard_title_2,
            R.string.welcomecard_title_3, R.string.welcomecard_title_4};
    public static final int[] TEXTS = {R.string.welcomecard_text_1, R.string.welcomecard_text_2,
            R.string.welcomecard_text_3, R.string.welcomecard_text_4};

    public final Activity activity;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;
    public View firstPage;
    public View secondPage;
    public View thirdPage;
    public View fourthPage;
    public WelcomeCardPagerAdapter pagerAdapter;

    public WelcomeCardHelper(Activity activity, ViewPager viewPager, CircleIndicator indicator) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.indicator = indicator;
    }

    /** The card at index 0 to 3. */
    public View createPage(int index) {
        // Inflated with the pager as parent only to get layout params; attachToRoot is false
        // because the adapter adds the view itself. An index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        View page = LayoutInflater.from(activity).inflate(R.layout.welcomecard_page, viewPager, false);
        ((TextView) page.findViewById(R.id.welcomecard_title)).setText(TITLES[index]);
        ((TextView) page.findViewById(R.id.welcomecard_text)).setText(TEXTS[index]);
        return page;
    }

    public final class WelcomeCardPagerAdapter extends PagerAdapter {
        public View page(int position) {
            return position == 0 ? firstPage : position == 1 ? secondPage : position == 2 ? thirdPage : fourthPage;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(page(position));
            return page(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the field still holds it, so instantiateItem can add the
            // same view again.
            container.removeView((View) object);
        }
    }
}
