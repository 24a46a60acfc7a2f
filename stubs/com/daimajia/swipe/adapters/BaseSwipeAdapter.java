// Stand-in for daimajia AndroidSwipeLayout's adapter (not served by any registry): builds each row
// with generateView, fills it with fillValues, and closes a row's SwipeLayout by position.
package com.daimajia.swipe.adapters;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final SparseArray<SwipeLayout> shown = new SparseArray<SwipeLayout>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? generateView(position, parent) : convertView;
        SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        if (layout != null) {
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.valueAt(i) == layout) {
                    shown.removeAt(i);
                }
            }
            shown.put(position, layout);
        }
        fillValues(position, view);
        return view;
    }

    public void closeItem(int position) {
        SwipeLayout layout = shown.get(position);
        if (layout != null) {
            layout.close();
        }
    }
}
