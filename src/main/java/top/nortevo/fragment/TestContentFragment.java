/*
 * Displays a single title string, which newInstance passes in through the fragment arguments so it
 * survives recreation of the fragment.
 */
package top.nortevo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import top.nortevo.R;

public class TestContentFragment extends Fragment{
	private static final String TAG = TestContentFragment.class.getSimpleName();
	/**
	 * Used only when there are no arguments, for example when the fragment is made with the plain
	 * constructor.
	 */
	private String title = "Hello";
	public static TestContentFragment newInstance(String title) {
		TestContentFragment fragment = new TestContentFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if(bundle != null){
			// If arguments exist but lack "title", getString returns null and the label gets null
			// text.
			this.title = bundle.getString("title");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test_content, container,false);
		showTitle(view);
		return view;
	}
	private void showTitle(View view){
		TextView txtLabel = (TextView) view.findViewById(R.id.txtLabel);
		txtLabel.setText(title);
	}
}
