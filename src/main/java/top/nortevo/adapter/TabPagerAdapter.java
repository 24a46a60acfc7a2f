package top.nortevo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import top.nortevo.fragment.TestContentFragment;
import top.nortevo.model.ShareInfo;

/**
 * Pager adapter that builds one content fragment per share item; getItem, getCount and getPageTitle
 * give the item fragment, the item count and the page title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<ShareInfo> items;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The single-argument constructor leaves items null, so getItem, getCount and getPageTitle throw until a list is
     * supplied.
     */
    public TabPagerAdapter(FragmentManager fm, List<ShareInfo> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int index) {
        return  TestContentFragment.newInstance(items.get(index).getText());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
