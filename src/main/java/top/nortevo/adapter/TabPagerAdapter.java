package top.nortevo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.s;

import java.util.List;

import top.nortevo.fragment.TestContentFragment;
import top.nortevo.model.ShareInfo;

/**
 * Pager adapter that builds one content fragment per share item; a, b and c map to the item
 * fragment, the item count and the page title.
 */
public class TabPagerAdapter extends aa {

    private List<ShareInfo> items;

    public TabPagerAdapter(s fm) {
        super(fm);
    }

    /**
     * The single-argument constructor leaves items null, so a, b and c throw until a list is
     * supplied.
     */
    public TabPagerAdapter(s fm, List<ShareInfo> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment a(int index) {
        return  TestContentFragment.newInstance(items.get(index).getImageUrl());
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public CharSequence c(int position) {
        return items.get(position).getLink();
    }
}
