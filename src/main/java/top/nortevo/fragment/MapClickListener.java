package top.nortevo.fragment;

import android.content.Intent;
import android.view.View;

import top.nortevo.config.AppConstants;
import top.nortevo.map.GetMcLoOnMap;

/**
 * Opens the map screen. Its result comes back to the fragment under REQUEST_CODE_PICK_ADDRESS.
 */
class MapClickListener implements View.OnClickListener {
        MapClickListener(final DinerHomeFragment fragment) {
        	outer = fragment;
        }
        final DinerHomeFragment outer;
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(outer.getActivity(),GetMcLoOnMap.class);
			outer.startActivityForResult(intent, AppConstants.REQUEST_CODE_PICK_ADDRESS);
		}
    }
