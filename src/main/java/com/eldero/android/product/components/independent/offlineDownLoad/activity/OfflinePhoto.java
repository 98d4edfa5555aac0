/*
 * Full-screen picture browser fed by a Bundle stored under "bundle". readIntentData copies the URL
 * list, start position, title and text, then fills the "n/total" counter. setupGallery builds the
 * pager only when there is at least one URL and opens it at the start position. On each page
 * change it updates the counter and, when photoEntities has items, the title and text. tapListener
 * shows or hides the top and bottom bars with enter and exit animations.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryListeners;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryPagerAdapter;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflinePhotoEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_photo_browser)
public class OfflinePhoto extends BaseActivity {
	@ViewInject(R.id.picture_viewPager)
	private GalleryViewPager galleryPager;
	private GalleryPagerAdapter galleryAdapter;
	private ArrayList<String> intentUrls;
	private ArrayList<String> picUrls = new ArrayList<String>();
	@ViewInject(R.id.picture_count)
	private TextView pictureCountText;
	@ViewInject(R.id.picture_title)
	private TextView pictureTitleText;
	@ViewInject(R.id.picture_text)
	private TextView pictureTextView;
	@ViewInject(R.id.picture_bottom)
	private RelativeLayout bottomBar;
	@ViewInject(R.id.picture_top)
	private RelativeLayout topBar;
	@ViewInject(R.id.picture_back)
	private RelativeLayout backButton;
	
	/**
	 * Zero-based page index; the counter shows it plus one.
	 */
	private int curPosition = 0;
	private String pictureText = "";
	private String pictureTitle = "";
	private String extraText="";
	
	private ArrayList<OfflinePhotoEntity> photoEntities = new ArrayList<OfflinePhotoEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
	}

	@SuppressLint("HandlerLeak")
	private void setupView() {
		// 加载组件
		readIntentData();
		// Must run after readIntentData, because the gallery is built from picUrls, which that
		// method fills.
		setupGallery();
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void readIntentData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		intentUrls = new ArrayList<String>();
		// Falls back to 0 when "curPos" is absent.
		curPosition = bundle.getInt("curPos",0);
		
		pictureText = bundle.getString("picture_text");
		pictureTitle = bundle.getString("picture_title");
		intentUrls = bundle.getStringArrayList("pic_imgs");
		
		// When the list is null or empty, picUrls stays empty, no texts are set, and setupGallery
		// creates no adapter.
		if (intentUrls != null && intentUrls.size() > 0) {
			picUrls.clear();
			picUrls.addAll(intentUrls);
			// Example: curPos 2 with 5 URLs shows "3/5".
			pictureCountText.setText((curPosition + 1) + "/" + picUrls.size());
			pictureTitleText.setText(pictureTitle);
			pictureTextView.setText(pictureText);
		}
	}

	public void setupGallery() {
		if (picUrls.size() > 0) {
			galleryAdapter = new GalleryPagerAdapter(this,picUrls);
			galleryPager.setAdapter(galleryAdapter);
			galleryPager.setCurrentItem(curPosition);
			galleryAdapter.setOnPageChangeListener(new GalleryListeners.OnPageChangeListener() {
				@Override
				public void onPageSelected(int pos) {
					curPosition = pos;
					pictureCountText.setText((curPosition + 1) + "/"+ picUrls.size());
					if (photoEntities != null && photoEntities.size() > 0) {
						// photoEntities is indexed by the same page position as picUrls.
						pictureTitleText.setText(photoEntities.get(curPosition).getTitle());
						pictureTextView.setText(photoEntities.get(curPosition).getText());
					}
				}
			});
		}
	}
	boolean controlsVisible = true;
	private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Only bottomBar's visibility is tested, and both bars are always switched together,
			// so they stay in step.
			if (bottomBar.getVisibility() == View.GONE) {
				// 显示状态栏
				bottomBar.setVisibility(View.VISIBLE);
				topBar.setVisibility(View.VISIBLE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						OfflinePhoto.this, R.anim.bootom_view_enter));
				topBar.startAnimation(AnimationUtils.loadAnimation(
						OfflinePhoto.this, R.anim.top_view_enter));
				
			} else {
				// 隐藏状态栏
				bottomBar.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						OfflinePhoto.this, R.anim.bootom_view_exit));
				topBar.startAnimation(AnimationUtils.loadAnimation(
						OfflinePhoto.this, R.anim.top_view_exit));
			}
			// Returning true marks the single tap as consumed.
			return true;
		}
	};
}
