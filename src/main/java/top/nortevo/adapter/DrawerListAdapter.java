/*
 * Binds a list of SelectableItem entries to drawer rows. Each row shows an icon, a label and a
 * counter, and the counter is visible only for items whose getSelected is true.
 */
package top.nortevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import top.nortevo.R;
import top.nortevo.model.SelectableItem;

public class DrawerListAdapter extends BaseAdapter {
    private Context context;
    private List<SelectableItem> drawerItems;

    public DrawerListAdapter(Context context, List<SelectableItem> aDrawerItems) {
        this.context = context;
        this.drawerItems = aDrawerItems;
    }

    @Override
    public int getCount() {
        return drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return drawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, but its child views are still looked up on every call
        // because no holder is kept.
        View itemView = convertView;

        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        // Find the row's views
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.title);
        TextView txtCounter = (TextView) itemView.findViewById(R.id.counter);

        // The icon field is passed as a drawable resource id, so it must hold a valid resource
        // reference or setImageResource fails.
        imgIcon.setImageResource(drawerItems.get(position).getIcon());

        txtTitle.setText(drawerItems.get(position).getLabel());

        // Displaying count
        // Check whether it set visible or not
        if (drawerItems.get(position).getSelected()) {
            txtCounter.setVisibility(View.VISIBLE);
            txtCounter.setText(drawerItems.get(position).getValue());
        } else {
            // Hide the counter view
            txtCounter.setVisibility(View.GONE);
        }

        return itemView;
    }

}
