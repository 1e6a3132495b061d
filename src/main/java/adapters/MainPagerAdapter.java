/*
 * Supplies the single page of the tab pager. getItem builds a new MainFragment on each call and
 * ignores position, which is safe because getCount fixes the page count at one.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimenia.lockmessages.fragments.MainFragment;

/**
 * MainTabActivity's pager. Its one page is the lock list, MainFragment.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 exists. FragmentPagerAdapter calls getItem only when it has no fragment
        // for that position yet.
        return new MainFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
