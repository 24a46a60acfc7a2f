package top.nortevo.fragment;

import android.content.Intent;
import android.view.View;

import top.nortevo.map.GetMcLoOnMap;

/**
 * Opens the map screen. Its result comes back to the fragment under request code 1122.
 */
class MapClickListener implements View.OnClickListener {
        MapClickListener(final DinerHomeFragment fragment) {
        	outer = fragment;
        }
        final DinerHomeFragment outer;
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(outer.getActivity(),GetMcLoOnMap.class);
			outer.startActivityForResult(intent, 1122);
		}
    }
