/*
 * Binds a list of InfoEntity items to list rows, choosing one of fourteen view types from each
 * item's listType string and filling in title, formatted time, source, type badge and images.
 * getItemViewType picks the type, and getView inflates or reuses the matching layout, then calls
 * setInfotypePic and loadImage. Audio rows share one static MediaPlayer: playAudio creates, swaps,
 * pauses or resumes it, and runTime drives a one-second Timer that writes elapsed/total text until
 * stopTimer cancels it. Playback state lives in curPlaypos, playstate, num, time and each item's
 * isVideoShow flag, which getView reads to redraw the audio button.
 */
package com.eldero.android.product.application.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.TimeUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.config.Constant;
import com.eldero.android.product.util.StringUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * 栏目下信息列表适配器
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

	private Activity activity;
	private List<InfoEntity> internetlist;
	/**
	 * Screen width and height in pixels, and density as densityDpi / 160, all set once by
	 * computeViewSize and used by getView to size image rows.
	 */
	int windowWidth;
	int windowHeight;
	double density;

	ImageOptions imageOptions;
	/**
	 * Opened on the "config_info" preferences in preparedata; getView and loadImage read the
	 * boolean "issetting_saveflowopen" from it on every bind.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Static, so a single player is shared by every adapter instance; it stays null until the
	 * first playAudio call.
	 */
	private static MediaPlayer player;
	/**
	 * timer and task are created together by runTime and cleared together by stopTimer; a non-null
	 * task means a ticker is already scheduled, so runTime will not add a second one.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * Total length of the loaded audio in whole seconds, set from getDuration() / 1000 when the
	 * player is prepared.
	 */
	private int time;
	private MyApplication application;
	private String columnStyle;

	/**
	 * View type ids handed to ListView; they must stay within 0 to getViewTypeCount() - 1, that is
	 * 0 to 13.
	 */
	private final int mTypeOnlyTitle = 0;
	private final int mTypeTime = 1;
	private final int mTypeSubText = 2;
	private final int mTypeLeftPic = 3;
	private final int mTypeRightPic = 4;
	private final int mTypeThreepic = 5;
	private final int mTypeBigpic = 6;
	private final int mTypeLeftOneRightTwo = 7;
	private final int mTypeLeftTwoRightOne = 8;
	private final int mTypeComment = 9;
	private final int mTypeBigVideo = 10;
	private final int mTypeLeftVideo = 11;
	private final int mTypeTitleTimeIcon = 12;
	private final int mTypeLeftVoice = 13;
	/**
	 * Position of the row whose audio was last started, or -1 before any play and after
	 * setDataSource fails; playAudio compares it with the clicked position to choose between
	 * toggling and switching tracks.
	 */
	private int curPlaypos = -1;
	/**
	 * 0 means stopped, 1 playing, 2 paused; playAudio toggles between 1 and 2, and the ticker and
	 * error listeners reset it to 0.
	 */
	private int playstate = 0;
	/**
	 * Elapsed playback in whole seconds, refreshed from getCurrentPosition() by the ticker and
	 * shown by getAudioTime.
	 */
	private int num = 0;

	/**
	 * activity must be assigned before preparedata runs, because preparedata reads the window
	 * metrics and SharedPreferences through it.
	 */
	public InfoListAdapter(List<InfoEntity> internetlist, Activity activity) {
		this.activity = activity;
		this.internetlist = internetlist;
		application = new MyApplication();
		preparedata();
	}

	/**
	 * Same setup as the other constructor, also storing columnStyle.
	 */
	public InfoListAdapter(List<InfoEntity> internetlist, Activity activity,
			String columnStyle) {
		this.activity = activity;
		this.internetlist = internetlist;
		this.columnStyle = columnStyle;
		application = new MyApplication();
		preparedata();
	}

	/**
	 * Must run before any getView call: it fills the size fields and opens the preferences that
	 * binding reads.
	 */
	public void preparedata() {
		// 设置图片显示类型
		computeViewSize();
		imageOptions = new ImageOptions.Builder().setCrop(true)
				.setFailureDrawableId(R.drawable.general_default_imagebg)
				.setImageScaleType(ScaleType.CENTER_CROP).build();
		sharedPreferences = activity.getSharedPreferences("config_info",
				Activity.MODE_PRIVATE);

	}

	/**
	 * 外部调用更改数据
	 * 
	 * @param changelist
	 */
	public void notifyChanged(List<InfoEntity> changelist) {
		// Only the reference is swapped, with no copy, so changes the caller later makes to this
		// list, and isVideoShow flags set here, are seen on both sides.
		this.internetlist = changelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position itself as the id.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts at title+time, so a null or unknown listType falls back to that layout. Types "4"
		// and "5" also fall back when imageurl is null or empty; for example listType "4" with
		// imageurl "" yields 1, not 3.
		int type = mTypeTime;
		InfoEntity information = internetlist.get(position);
		String imageurl = information.getImageurl();
		String listType = information.getListType();
		if ("1".equals(listType)) {// 仅标题
			type = mTypeOnlyTitle;
		} else if ("2".equals(listType)) {// 标题+时间
			type = mTypeTime;
		} else if ("3".equals(listType)) {// 标题+摘要
			type = mTypeSubText;
		} else if ("4".equals(listType)) {// 标题+摘要+单图(左)
			if (imageurl != null && !"".equals(imageurl)) {
				type = mTypeLeftPic;
			}
		} else if ("5".equals(listType)) {// 标题+摘要+单图(右)
			if (imageurl != null && !"".equals(imageurl)) {
				type = mTypeRightPic;
			}
		} else if ("6".equals(listType)) {// 标题+三图
			type = mTypeThreepic;
		} else if ("7".equals(listType)) {// 标题+摘要+大图
			type = mTypeBigpic;
		} else if ("8".equals(listType)) {// 标题+摘要+左二图右一
			type = mTypeLeftOneRightTwo;
		} else if ("9".equals(listType)) {// 标题+摘要+左一图右二
			type = mTypeLeftTwoRightOne;
		} else if ("10".equals(listType)) {// 标题+摘要+单图(左)+评论数
			type = mTypeComment;
		} else if ("11".equals(listType)) {// 大视频行
			type = mTypeBigVideo;
		} else if ("12".equals(listType)) {// 单视频行
			type = mTypeLeftVideo;
		} else if ("13".equals(listType)) {// 主标题+时间+图标
			type = mTypeTitleTimeIcon;
		} else if ("14".equals(listType)) {// 本栏目标题+时间+单图（左图右）+语音
			type = mTypeLeftVoice;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Has to be larger than the highest id returned by getItemViewType (13); adding a new type
		// means raising this count.
		return 14;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type chosen here decides which switch branch binds the row, and convertView reuse
		// relies on ListView returning a view of the same type.
		int type = getItemViewType(position);
		final InfoEntity information = internetlist.get(position);
		String title = information.getInfotitle();
		String subtext = information.getTitleSubtext();
		String times = "";
		// The stored time string is parsed as a long and formatted by TimeUtils.formatDate1; an
		// empty value leaves times as "", and a non-numeric one makes parseLong throw
		// NumberFormatException.
		if (!StringUtil.isEmpty(information.getTime())) {
			times = TimeUtils.formatDate1(Long.parseLong(information.getTime()));
		}
		String infotype = information.getInfoType();
		String poitype = information.getPoitype();
		String bigImageurl = "";
		String oneImageurl = "";
		String twoImageurl = "";
		String threeImageurl = "";
		String imageUrl = information.getImageurl();
		// imageurl may list several URLs separated by commas. For "a_middle.jpg,b.jpg" this gives
		// bigImageurl "a_big.jpg", oneImageurl "a_middle.jpg", twoImageurl "b.jpg" and
		// threeImageurl "". A trailing comma, as in "a.jpg,", splits into one element because
		// split drops trailing empty strings.
		if (imageUrl != null && !"".equals(imageUrl)) {
			if (imageUrl.contains(",")) {
				String[] imageUrls = imageUrl.split(",");
				bigImageurl = imageUrls[0].replaceAll("_middle", "_big");//标题页图不用原图，会去掉后缀字符串哪"_middle"
				if (imageUrls.length == 1) {
					oneImageurl = imageUrls[0];
				} else if (imageUrls.length == 2) {
					oneImageurl = imageUrls[0];
					twoImageurl = imageUrls[1];
				} else if (imageUrls.length >= 3) {
					oneImageurl = imageUrls[0];
					twoImageurl = imageUrls[1];
					threeImageurl = imageUrls[2];
				}
			} else {
				oneImageurl = imageUrl;
				bigImageurl = imageUrl.replaceAll("_middle", "_big");//标题页图不用原图，会去掉后缀字符串哪"_middle"

			}
		}
		boolean isReaded = information.isRead();
		String sources = information.getSource();
		int commentcount = information.getCommentcount();
		// Folder and file name built from the resource and info ids, passed to every loadImage
		// call made below.
		String savepath = Constant.SYSTEM_INFOPICPATH + "res"
				+ information.getResourceId() + "/info"
				+ information.getInfoId() + "/";
		String saveName = information.getInfoId() + ".png";
		String videourl = information.getUrl();

		TextView onlytitleTxt = null;

		TextView titleTxt = null;
		TextView timeTxt = null;
		TextView sourceTxt = null;
		ImageView typePic = null;

		TextView nopictitleTxt = null;
		TextView nopicSubText = null;
		TextView nopicTimeTxt = null;
		ImageView nopictypePic = null;

		TextView lefttimeTxt = null;
		TextView lefttitleTxt = null;
		TextView leftsourceTxt = null;
		ImageView leftImg = null;

		ImageView rigthImg = null;
		TextView righttitleTxt = null;
		TextView righttimeTxt = null;
		TextView rightsourceTxt = null;
		ImageView rigthtypePic = null;

		ImageView imageView1 = null;
		ImageView imageView2 = null;
		ImageView imageView3 = null;
		TextView threetitleTxt = null;
		TextView threetimeTxt = null;
		TextView threesourceTxt = null;
		LinearLayout linear1 = null;
		LinearLayout linear2 = null;
		LinearLayout linear3 = null;
		ImageView threetypePic = null;

		TextView bigtitleTxt = null;
		ImageView bigImg = null;

		TextView leftonetitleTxt = null;
		ImageView rightbigImg = null;
		ImageView leftsmallImg1 = null;
		ImageView leftsmallImg2 = null;
		TextView leftonetimeTxt = null;

		TextView rightonetitleTxt = null;
		ImageView leftbigImg = null;
		ImageView rightsmallImg1 = null;
		ImageView rightsmallImg2 = null;
		TextView rightonetimeTxt = null;

		TextView commenttitleTxt = null;
		TextView commenttimeTxt = null;
		TextView commentsourceTxt = null;
		ImageView commentImg = null;
		ImageView commenttypePic = null;

		TextView bigvideotitleTxt = null;
		JCVideoPlayerStandard jcVideoPlayerStandard = null;

		TextView leftvideotitleTxt = null;
		TextView leftvideotimeTxt = null;
		TextView leftvideosourceTxt = null;
		ImageView leftvideoImg = null;
		ImageView leftvideotypePic = null;

		TextView leftvoicetitleTxt = null;
		TextView leftvoicetimeTxt = null;
		ImageView leftvoiceImg = null;

		// Each branch below, except the audio row, inflates its layout only when convertView is
		// null and otherwise rebinds the recycled row, so every branch must set every value it
		// shows to keep stale data from an earlier item from leaking through.
		switch (type) {
		case mTypeOnlyTitle:// 只有标题
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_onlytitle, null);
			}
			onlytitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			onlytitleTxt.setText(information.getInfotitle());
			// Already-read items get the list_title_isread color and unread ones list_title_color;
			// both branches set a color so a recycled row does not keep the previous item's state.
			if (isReaded) {
				onlytitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				onlytitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			break;
		case mTypeTime:// 标题+时间

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_titletime, null);
			}

			titleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			timeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			sourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			typePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			
			setInfotypePic(infotype, poitype, typePic,timeTxt);

			titleTxt.setText(title);
			timeTxt.setText(times);
			sourceTxt.setText(sources);

			if (isReaded) {
				titleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				titleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			break;

		case mTypeSubText:// 标题+摘要
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_nopic, null);
			}

			nopictitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			nopicSubText = ViewHolder.get(convertView,
					R.id.infolist_item_content);
			nopicTimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			nopictypePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			setInfotypePic(infotype, poitype, nopictypePic,nopicTimeTxt);

			// Titles longer than 25 characters are cut to 25 plus an ellipsis; a 30-character
			// title shows its first 25 characters and "…".
			if (title.length() > 25) {
				nopictitleTxt.setText(title.subSequence(0, 25) + "…");
			} else {
				nopictitleTxt.setText(title);
			}
			nopicSubText.setText(subtext);
			nopicTimeTxt.setText(times);

			if (isReaded) {
				nopictitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				nopictitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			break;

		case mTypeLeftPic:// 左图右文
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_leftpic, null);
			}
			lefttitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			lefttimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			leftsourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			leftImg = ViewHolder.get(convertView,
					R.id.infolist_item_image);

			lefttitleTxt.setText(title);
			lefttimeTxt.setText(times);
			leftsourceTxt.setText(sources);

			if (isReaded) {
				lefttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				lefttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			loadImage(leftImg, oneImageurl, savepath, saveName);

			break;
		case mTypeRightPic:// 右图文字
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_rightpic, null);
			}
			righttitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			righttimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			rightsourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			rigthImg = ViewHolder.get(convertView,
					R.id.infolist_item_image);
			rigthtypePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			setInfotypePic(infotype, poitype, rigthtypePic,righttimeTxt);

			righttitleTxt.setText(title);
			righttimeTxt.setText(times);
			rightsourceTxt.setText(sources);

			if (isReaded) {
				righttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				righttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			loadImage(rigthImg, oneImageurl, savepath, saveName);

			break;
		case mTypeThreepic:// 三图文字

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_threepic, null);
			}

			threetitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);

			imageView1 = ViewHolder.get(convertView,
					R.id.imageView1);
			imageView2 = ViewHolder.get(convertView,
					R.id.imageView2);
			imageView3 = ViewHolder.get(convertView,
					R.id.imageView3);

			linear1 = ViewHolder.get(convertView, R.id.linear1);
			linear2 = ViewHolder.get(convertView, R.id.linear2);
			linear3 = ViewHolder.get(convertView, R.id.linear3);

			threetimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			threesourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			threetypePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			setInfotypePic(infotype, poitype, threetypePic,threetimeTxt);

			threetitleTxt.setText(title);

			if (isReaded) {
				threetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				threetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			threetimeTxt.setText(times);
			threesourceTxt.setText(sources);

			// Three equal cells after removing 32 dp of margins, each 16:9. With a 1080 px width
			// and density 3.0: (1080 - 96) / 3 = 328 wide and 328 * 9 / 16 = 184 high.
			int threewidth = (int) ((windowWidth - 32 * density)) / 3;
			int threeheight = threewidth * 9 / 16;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					threewidth, threeheight);
			linear1.setLayoutParams(layoutParams);
			linear2.setLayoutParams(layoutParams);
			linear3.setLayoutParams(layoutParams);

			// With fewer than three URLs, the missing cells receive "" and keep the placeholder
			// set by loadImage.
			loadImage(imageView1, oneImageurl, savepath, saveName);
			loadImage(imageView2, twoImageurl, savepath, saveName);
			loadImage(imageView3, threeImageurl, savepath, saveName);
			break;
		case mTypeBigpic:// 大图文字
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_bigpic, null);
			}

			bigtitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_first_text);
			bigImg = ViewHolder.get(convertView,
					R.id.infolist_item_first_img);
			bigtitleTxt.setText(title);

			if (isReaded) {
				bigtitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				bigtitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			// Full screen width at 16:9; 1080 px gives a height of 1080 * 9 / 16 = 607.
			int bigwidth = windowWidth;
			int bigheight = bigwidth * 9 / 16;
			LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(
					bigwidth, bigheight);

			bigImg.setLayoutParams(bigParams);

			loadImage(bigImg, bigImageurl, savepath, saveName);
			break;

		case mTypeLeftOneRightTwo:// 左一图右二
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_leftonerighttwo, null);
			}

			leftonetitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			leftonetimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			rightbigImg = ViewHolder.get(convertView,
					R.id.bigimage);
			leftsmallImg1 = ViewHolder.get(convertView,
					R.id.small1);
			leftsmallImg2 = ViewHolder.get(convertView,
					R.id.small2);

			leftonetitleTxt.setText(title);

			if (isReaded) {
				leftonetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				leftonetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			leftonetimeTxt.setText(times);

			// The big image takes two thirds of the width left after 9.5 dp, at 4:3, and each
			// small image is half of it in both directions. At 1080 px and density 3.0: (1080 -
			// 28.5) * 2 / 3 = 701 wide, 525 high, and the small ones 350 by 262.
			int rightbigWidth = (int) (((windowWidth - 9.5 * density) * 2) / 3);
			int rightbigHeight = rightbigWidth * 3 / 4;
			int leftsmallWidth = rightbigWidth / 2;
			int leftsmallHeight = rightbigHeight / 2;
			LinearLayout.LayoutParams rightbigParams = new LinearLayout.LayoutParams(
					rightbigWidth, rightbigHeight);
			LinearLayout.LayoutParams leftsmallParams = new LinearLayout.LayoutParams(
					leftsmallWidth, leftsmallHeight);
			rightbigImg.setLayoutParams(rightbigParams);
			leftsmallImg1.setLayoutParams(leftsmallParams);
			leftsmallImg2.setLayoutParams(leftsmallParams);

			loadImage(rightbigImg, oneImageurl, savepath, saveName);
			loadImage(leftsmallImg1, twoImageurl, savepath, saveName);
			loadImage(leftsmallImg2, threeImageurl, savepath, saveName);
			break;
		case mTypeLeftTwoRightOne:// 左二图有一
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_lefttworightone, null);
			}

			rightonetitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			rightonetimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			rightsmallImg1 = ViewHolder.get(convertView,
					R.id.small1);
			rightsmallImg2 = ViewHolder.get(convertView,
					R.id.small2);
			leftbigImg = ViewHolder.get(convertView,
					R.id.bigimage);

			rightonetitleTxt.setText(title);

			if (isReaded) {
				rightonetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				rightonetitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			rightonetimeTxt.setText(times);

			// Same sizing as the left-one-right-two layout, mirrored: the first URL goes to the
			// big image and the next two to the small ones.
			int leftbigWidth = (int) (((windowWidth - 9.5 * density) * 2) / 3);
			int leftbigHeight = leftbigWidth * 3 / 4;
			int rightsmallWidth = leftbigWidth / 2;
			int rightsmallHeight = leftbigHeight / 2;
			LinearLayout.LayoutParams leftbigParams = new LinearLayout.LayoutParams(
					leftbigWidth, leftbigHeight);
			LinearLayout.LayoutParams rightsmallParams = new LinearLayout.LayoutParams(
					rightsmallWidth, rightsmallHeight);
			leftbigImg.setLayoutParams(leftbigParams);
			rightsmallImg1.setLayoutParams(rightsmallParams);
			rightsmallImg2.setLayoutParams(rightsmallParams);

			loadImage(leftbigImg, oneImageurl, savepath, saveName);
			loadImage(rightsmallImg1, twoImageurl, savepath, saveName);
			loadImage(rightsmallImg2, threeImageurl, savepath, saveName);
			break;
		// Reuses the left-picture layout under its own view type, and puts the comment count where
		// the source would be.
		case mTypeComment:// 有评论
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_leftpic, null);
			}

			commenttitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			commenttimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			commentsourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			commentImg = ViewHolder.get(convertView,
					R.id.infolist_item_image);
			commenttypePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			setInfotypePic(infotype, poitype, commenttypePic,commenttimeTxt);

			commenttitleTxt.setText(title);
			commenttimeTxt.setText(times);
			// A positive count shows, for example, "12评"; zero or less clears the text so a
			// recycled row shows no stale count.
			if (commentcount > 0) {
				commentsourceTxt.setText(commentcount + "评");
			} else {
				commentsourceTxt.setText("");
			}

			if (isReaded) {
				commenttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				commenttitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			loadImage(commentImg, oneImageurl, savepath, saveName);

			break;
		case mTypeBigVideo:// 大视频行
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_bigvideo, null);
			}
			bigvideotitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_first_text);
			bigvideotitleTxt.setText(title);
			jcVideoPlayerStandard = (JCVideoPlayerStandard) ViewHolder.get(
					convertView, R.id.infolist_item_video);
			// The video player gets the item's url in list-screen layout with an empty title; the
			// thumbnail is loaded separately below.
			jcVideoPlayerStandard.setUp(videourl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
			// When the saved "issetting_saveflowopen" flag is true and the device is not on Wi-Fi,
			// the thumbnail load is skipped.
			if (sharedPreferences.getBoolean("issetting_saveflowopen", false)
					&& !isWifi()) {
				//无图模式时，首页图片不显示
			} else {
				XImageUtils.loadNetImage(bigImageurl,
						jcVideoPlayerStandard.thumbImageView);
			}
			break;
		case mTypeLeftVideo:// 小视频行
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_leftvideo, null);
			}

			leftvideotitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			leftvideotimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			leftvideosourceTxt = ViewHolder.get(convertView,
					R.id.infolist_item_source);
			leftvideoImg = ViewHolder.get(convertView,
					R.id.infolist_item_image);
			leftvideotypePic = ViewHolder.get(convertView,
					R.id.infotype_icon);
			
			setInfotypePic(infotype, poitype, leftvideotypePic,leftvideotimeTxt);
			
			leftvideotitleTxt.setText(title);
			leftvideotimeTxt.setText(times);
			leftvideosourceTxt.setText(sources);
			
			if (isReaded) {
				leftvideotitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				leftvideotitleTxt.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			loadImage(leftvideoImg, oneImageurl, savepath, saveName);
			break;
		// This branch inflates a fresh row on every call instead of reusing convertView, so the
		// click listener and audio views are always bound to this position.
		case mTypeLeftVoice:// 本栏目标题+时间+单图（左图右）+语音
			InfoEntity info = internetlist.get(position);
			final String audiourl = info.getAudiourl();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.infolist_item_leftpic_audio, null);
			leftvoicetitleTxt = ViewHolder.get(convertView,
					R.id.infolist_item_title);
			leftvoicetimeTxt = ViewHolder.get(convertView,
					R.id.infolist_item_time);
			leftvoiceImg = ViewHolder.get(convertView, R.id.infolist_item_image);
			TextView view = ViewHolder.get(convertView, R.id.item_state);
			RelativeLayout layout = ViewHolder.get(convertView,
					R.id.item_relative1);
			RelativeLayout rl_iv_audio = ViewHolder.get(convertView,
					R.id.rl_iv_audio);
			final ImageView iv_audio = ViewHolder.get(convertView,
					R.id.iv_audio);
			String audioTime = information.getAudiotime();
			final TextView longtime = ViewHolder.get(convertView,
					R.id.audio_longtime);
			longtime.setText(audioTime);
			final int thisposition = position;
			// The listener captures this row's URL, position, button icon and duration text, so
			// playAudio can update exactly this row without waiting for a redraw.
			rl_iv_audio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkUtils.isConnected()) {
						playAudio(audiourl, thisposition, iv_audio, longtime);
					} else {
						ToastUtils.showShort("当前网络不给力");
					}
				}
			});
			// isVideoShow marks the item whose audio was prepared. If it is still playing, the
			// ticker is stopped and restarted on this new longtime view, since a running task
			// keeps writing to the TextView it was started with; if it is paused, the last
			// elapsed/total text is shown. Unmarked rows get the audio_state_playing drawable as
			// their resting icon.
			if (information.isVideoShow) {
				if (player.isPlaying()) {
					iv_audio.setImageResource(R.drawable.audio_state_stop);
					stopTimer();
					runTime(longtime);
				} else {
					iv_audio.setImageResource(R.drawable.audio_state_initial);
					longtime.setText(getAudioTime(num, time));
					stopTimer();
				}
			} else {
				iv_audio.setImageResource(R.drawable.audio_state_playing);
			}
			leftvoicetitleTxt.setText(title);
			leftvoicetimeTxt.setText(times);

			loadImage(leftvoiceImg, oneImageurl, savepath, saveName);
			break;
		}
		return convertView;
	}

	/**
	 * 加载图片
	 * 
	 * @param imageView
	 * @param imageUrl
	 * @param savePath
	 * @param saveName
	 */
	private void loadImage(final ImageView imageView, String imageUrl,
			String savePath, String saveName) {
		// The placeholder is set first so a recycled ImageView does not keep showing the previous
		// row's picture while the new one loads.
		imageView.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.general_default_imagebg16_9));
		// The real URL is replaced with "" only when a network is connected, the saved flag is
		// true and the connection is not Wi-Fi; with no connection at all the real URL is still
		// passed.
		XImageUtils.loadNetImage(
				NetworkUtils.isConnected()
						&& sharedPreferences.getBoolean(
								"issetting_saveflowopen", false) && !isWifi() ? ""
						: imageUrl, imageView,
				new Callback.CommonCallback<Drawable>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(Drawable result) {
						imageView.setImageDrawable(result);
					}
				});
	}

	/**
	 * 设置展示标签图片
	 * 
	 * @param infotype
	 * @param poitype
	 * @param typeImg
	 * @param timeTxt
	 */
	private void setInfotypePic(String infotype, String poitype,
			ImageView typeImg,TextView timeTxt) {
		// Types 5, 6, 7, 8 and 9 show a badge and hide the time; a 7 with poitype "3" gets the
		// street icon, any other 7 gets the map icon, and 8 and 9 share the topic icon. Every
		// branch sets both visibilities so a recycled row never keeps the previous item's badge or
		// hidden time.
		if ("5".equals(infotype)) {// 链接
			typeImg.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			typeImg.setBackgroundResource(R.drawable.info_link_icon);
		} else if ("6".equals(infotype)) {// 视频
			typeImg.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			typeImg.setBackgroundResource(R.drawable.info_video_icon);
		} else if ("7".equals(infotype)) {// 地图
			if ("3".equals(poitype)) {// 3 街景
				typeImg.setVisibility(View.VISIBLE);
				timeTxt.setVisibility(View.GONE);
				typeImg.setBackgroundResource(R.drawable.info_lbsstreet_icon);
			} else {// 地图
				typeImg.setVisibility(View.VISIBLE);
				timeTxt.setVisibility(View.GONE);
				typeImg.setBackgroundResource(R.drawable.info_lbsmap_icon);
			}
		} else if ("8".equals(infotype)) {
			typeImg.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			typeImg.setBackgroundResource(R.drawable.info_topic_icon);
		} else if ("9".equals(infotype)) {
			typeImg.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			typeImg.setBackgroundResource(R.drawable.info_topic_icon);
		}else{
			// 其余类型不显示标签，显示时间
			typeImg.setVisibility(View.GONE);
			timeTxt.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 计算当前设备信息密度，屏幕高度，以及屏幕宽度
	 */
	private void computeViewSize() {
		// Reads the current display metrics of the activity's window; density is densityDpi /
		// 160.0, so 480 dpi gives 3.0 and 320 dpi gives 2.0.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		density = densityDpi / 160.0;
		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
	}

	private void playAudio(final String url, final int position,
			final ImageView iv_audio, final TextView longtime) {
		// Three paths: create the first player, replace it for a different row, or toggle pause
		// and resume for the same row.
		final Uri uri = Uri.parse(url);
		if (player == null) {// 第一次播放
			player = new MediaPlayer();
			try {
				// If the source cannot be set, the player is reset, curPlaypos is cleared and the
				// method returns before the curPlaypos assignment at the end.
				player.setDataSource(activity, uri);
			} catch (IOException e) {
				e.printStackTrace();
				player.reset();
				curPlaypos = -1;
				ToastUtils.showShort("音频播放失败");
				return;
			}
			player.prepareAsync();
			player.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Runs once the asynchronous prepare finishes. time becomes whole seconds, so
					// a 95400 ms track gives 95, and the clicked row is updated directly without a
					// list refresh. The position check skips the flag if the list has shrunk
					// meanwhile.
					player.start();
					time = player.getDuration() / 1000;
					playstate = 1; // 正在播放
					num = 0;
					runTime(longtime);
					iv_audio.setImageResource(R.drawable.audio_state_stop);
					if (position < internetlist.size()) {
						internetlist.get(position).isVideoShow = true;
					}
				}
			});
			player.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// On a playback error every row's flag is cleared and the list is redrawn so
					// no row still shows the stop icon.
					player.reset();
					playstate = 0;
					for (InfoEntity item : internetlist) {
						item.isVideoShow = false;
					}
					num = 0;
					notifyDataSetChanged();
					ToastUtils.showShort("音频播放失败");
					return false;
				}
			});

		} else {
			// Switching rows: a playing player is stopped with its ticker, and the old player is
			// released before a new one is created.
			if (position != curPlaypos) {// 不是同一个音频,重新播放
				// The old player is stopped while it is playing and is always released.
				if (player.isPlaying()) {
					player.stop();
					stopTimer();
				}
				player.release();
				player = new MediaPlayer();
				try {
					player.setDataSource(activity, uri);
				} catch (IOException e) {
					e.printStackTrace();
					player.reset();
					curPlaypos = -1;
					ToastUtils.showShort("音频播放失败");
					return;
				}
				player.prepareAsync();
				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						player.start();
						time = player.getDuration() / 1000;
						playstate = 1; // 正在播放
						// Clears every other row's flag before marking the new one;
						// notifyDataSetChanged makes getView redraw the rows, and the marked row
						// sees isPlaying() and restarts the ticker on its own TextView.
						for (InfoEntity item : internetlist) {
							item.isVideoShow = false;
						}
						if (position < internetlist.size()) {
							internetlist.get(position).isVideoShow = true;
						}
						num = 0;
						notifyDataSetChanged();
					}
				});
				player.setOnErrorListener(new OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						player.reset();
						playstate = 0;
						for (InfoEntity item : internetlist) {
							item.isVideoShow = false;
						}
						num = 0;
						notifyDataSetChanged();
						return false;
					}
				});
			} else {
				// Same row: state 1 pauses and becomes 2. Any other state, paused 2 or 0 after the
				// ticker saw playback end, calls start() and becomes 1.
				if (playstate == 1) {// 正在播放,暂停
					player.pause();
					playstate = 2;
					iv_audio.setImageResource(R.drawable.audio_state_initial);
					stopTimer();
				} else {// 暂停了,开始播放
					player.start();
					playstate = 1; // 正在播放
					iv_audio.setImageResource(R.drawable.audio_state_stop);
					runTime(longtime);
				}
			}
		}
		// Reached on every path that did not fail, so a second click on the same row toggles even
		// before prepare has finished.
		curPlaypos = position;
	}

	// 给秒数对0:00赋值 已播放时间/总播放时间
	private String getAudioTime(int num, int time) {
		// Formats both values as two-digit minutes and seconds; num 65 and time 95 give
		// "01:05/01:35". Minutes above 99 print with three digits.
		String mm = String.valueOf(num / 60);
		if (mm.length() == 1) {
			mm = "0" + mm;
		}
		String ss = String.valueOf(num % 60);
		if (ss.length() == 1) {
			ss = "0" + ss;
		}
		String m = String.valueOf(time / 60);
		if (m.length() == 1) {
			m = "0" + m;
		}
		String s = String.valueOf(time % 60);
		if (s.length() == 1) {
			s = "0" + s;
		}
		return mm + ":" + ss + "/" + m + ":" + s;
	}

	public void runTime(final TextView textView) {
		// A cancelled Timer cannot schedule again, which is why stopTimer nulls it and a new one
		// is created here when needed.
		if (timer == null) {
			timer = new Timer();
		}
		// If a task already exists, nothing new is scheduled, even for a different textView;
		// callers that want a new target call stopTimer first.
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// Timer tasks run on a background thread, so reading the player, writing the
					// text and notifying the adapter are done on the UI thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (player != null) {
								num = player.getCurrentPosition() / 1000;
							}
							String tr = getAudioTime(num, time);
							// Once the player position reaches the total duration and playback
							// has ended, every row is reset and the ticker is stopped. For
							// example, with time=95, the display runs from 00:00/01:35 and then
							// resets at the end.
							if (num < time || player == null || player.isPlaying()) {
								textView.setText(tr);
							} else {
								for (InfoEntity item : internetlist) {
									item.isVideoShow = false;
								}
								stopTimer();
								playstate = 0;
								num = 0;
								notifyDataSetChanged();
							}
						}
					});
				}
			};
			// Fires immediately and then every 1000 ms until stopTimer cancels it.
			timer.schedule(task, 0, 1000);
		}
	}
	
	public void stopAudio() {
		// Pauses only when something is playing and sets state 2, so a later click on the same row
		// resumes from the same point.
		if (player != null && player.isPlaying()) {
			player.pause();
			playstate = 2; // 暂停播放
			stopTimer();
		}
	}

	/**
	 * Cancels and nulls both timer and task so the next runTime builds fresh ones; calling it when
	 * nothing runs does nothing.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * 是否是WiFi连接
	 *
	 * @return true代表WiFi，false代表其他网络
	 */
	public boolean isWifi() {
		// Returns true only when an active network exists and its type is TYPE_WIFI; no active
		// network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
}
