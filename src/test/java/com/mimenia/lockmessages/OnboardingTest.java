/*
 * Robolectric tests that page through both onboarding screens and check that each ends by starting
 * HomeActivity and finishing. The tap helper clicks a view and idles the main looper so page
 * changes and starts posted by the click run before assertions. The @After method sets the static
 * onboarding and splash flags to true and stops Koin, so later tests begin from those values.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.OnBoardingActivity;
import com.mimenia.lockmessages.activity.OnBoardingActivity2;
import com.mimenia.lockmessages.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both onboardings page through their slides and end on Home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @After
    public void reset() {
        OnBoardingActivity2.onboardingFinished = true;
        SplashActivity.splashActive = true;
        GlobalContext.INSTANCE.stopKoin();
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertHomeFollows(Activity activity) {
        // Takes the application's next started activity, which must be HomeActivity, while the
        // onboarding screen itself must be finishing.
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWalksTheThreeSlidesThenOpensHome() {
        Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager2 pager = onboarding.findViewById(R.id.pagerViewPager);
        // Worked path: three slides have indices 0 to 2. Two taps of headerIcon reach index 2, and
        // the third tap, on the last slide, opens Home.
        assertEquals(3, pager.getAdapter().getItemCount());
        tap(onboarding, R.id.headerIcon);
        tap(onboarding, R.id.headerIcon);
        assertEquals(2, pager.getCurrentItem());
        tap(onboarding, R.id.headerIcon);
        assertHomeFollows(onboarding);
    }

    @Test
    public void featureCardsHideSkipOnTheLastCardAndSkipOrNextOpenHome() {
        Activity cards = Robolectric.buildActivity(OnBoardingActivity2.class).setup().get();
        // After the first tap Skip still shows; the second reaches the last card and hides Skip;
        // the third opens Home.
        tap(cards, R.id.next_button);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.skip_text).getVisibility());
        tap(cards, R.id.next_button);
        assertEquals(View.GONE, cards.findViewById(R.id.skip_text).getVisibility());
        tap(cards, R.id.next_button);
        assertHomeFollows(cards);

        // A fresh instance checks that Skip on the first card opens Home directly.
        Activity skipped = Robolectric.buildActivity(OnBoardingActivity2.class).setup().get();
        tap(skipped, R.id.skip_text);
        assertHomeFollows(skipped);
    }
}
