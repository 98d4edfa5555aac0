/*
 * Supplies the pages of a fragment pager, one per title, where index 1 is a
 * ContentListOrWebViewFragment and every other index a ContentWebViewFragment. Each new page gets
 * a Bundle with the "from" code and, under "collect", the CollectionEntity when from is "c" and
 * the ThemsEntity otherwise.
 */
package com.eldero.android.product.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.fragment.ContentListOrWebViewFragment;
import com.eldero.android.product.application.fragment.ContentWebViewFragment;

import java.util.ArrayList;

public class CollectContentAdapter extends FragmentPagerAdapter {

	private ArrayList<String> titles = new ArrayList<>();
	private CollectionEntity entity;
	private ThemsEntity themsEntity;
	private String from = "";
	
	public CollectContentAdapter(FragmentManager fm,
								 ArrayList<String> titles, CollectionEntity entity, ThemsEntity themsEntity, String from) {
		super(fm);
		this.titles = titles;
		this.entity = entity;
		this.themsEntity = themsEntity;
		this.from = from;
	}
	
	@Override
	public int getCount() {
		// Page count and page titles come from the same list, so three titles yield pages 0, 1 and
		// 2.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if(position == 1){
			fragment = new ContentListOrWebViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("from", from);
			// equals is called on the field itself, so a null from throws here; any value other
			// than "c" selects themsEntity.
			if(from.equals("c")){
				bundle.putSerializable("collect", entity);
			}else{
				bundle.putSerializable("collect", themsEntity);
			}
			fragment.setArguments(bundle);
		}else{
			fragment = new ContentWebViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("from", from);
			if(from.equals("c")){
				bundle.putSerializable("collect", entity);
			}else{
				bundle.putSerializable("collect", themsEntity);
			}
			// Only the web-view pages receive their index, e.g. pages 0 and 2 get position 0 and
			// 2, while page 1 gets none.
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
		}
		return fragment;
	}
}
