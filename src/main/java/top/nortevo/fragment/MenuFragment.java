/*
 * Shows the fragment_menu layout with no further setup. onAttach and onCreate only call through to
 * the superclass.
 */
package top.nortevo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import top.nortevo.R;

public class MenuFragment extends Fragment {
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so layout params on the XML root are dropped.
		View view  = inflater.inflate(R.layout.fragment_menu, null);
		setupViews(view);
		
		return view;
	}
	private void setupViews(View view){
		
	}
}
