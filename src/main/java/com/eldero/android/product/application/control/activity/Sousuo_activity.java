/*
 * Shows the sousuo layout and nothing else; the home screen's top_sousuo button opens it with no
 * extras.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eldero.android.R;

public class Sousuo_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo);
	}

}
