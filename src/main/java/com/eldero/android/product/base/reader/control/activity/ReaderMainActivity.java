/*
 * Shows the library's main screen: it sets the reader_main layout and adds a ReaderFragment into
 * main_fram only on a fresh start, since after recreation the fragment manager restores it.
 */
package com.eldero.android.product.base.reader.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.product.base.reader.control.fragment.ReaderFragment;

/**
 * 图书馆主界面
 *
 */
public class ReaderMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_main);
		// 加载ReaderFragment
		if (savedInstanceState == null) {
			ReaderFragment fragment = new ReaderFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
		}

	}

}
