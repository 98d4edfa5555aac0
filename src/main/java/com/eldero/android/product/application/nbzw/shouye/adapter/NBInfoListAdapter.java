/*
 * Backs a list view of info entries. Each entry gets one of several row layouts, chosen from its
 * listType string and image URL. getItemViewType picks the type and also rereads the save-flow
 * preference, so getView calls it first. getView then inflates a new row or reuses a recycled one
 * and fills title, time, source, read color and images; loadImage3_2 skips network loads while
 * save-flow mode is on. Audio rows share one static MediaPlayer through playAudio, and runTime
 * updates the elapsed/total label once a second. That player state links back into rendering
 * through curPlaypos, playstate, num, time and each entry's isVideoShow flag.
 */
package com.eldero.android.product.application.nbzw.shouye.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DensityUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ScreenUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.TimeUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.view.RoundCornerImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Row adapter whose data lives in internetlist. Callers replace that list with notifyRefresh or
 * append to it with notifyMore. A tap on "more" in a top-column row is forwarded to the
 * onMoreClickListener set through setListener.
 */
@SuppressLint("NewApi")
public class NBInfoListAdapter extends BaseAdapter {
    /**
     * View type codes. getItemViewType returns only 0 through 16 of these. BaseAdapter requires
     * every returned value to be below getViewTypeCount, which is 17.
     */
    private final int mTypeOnlyTitle = 0;//只有文字
    private final int mTypeTime = 1;//标题、时间
    private final int mTypeSubText = 2;//标题、副标题
    private final int mTypeLeftPic = 3;//标题、时间、图片
    private final int mTypeRightPic = 4;//新标题、时间、图片
    private final int mTypeThreepic = 5;//标题、3图
    private final int mTypeBigpic = 6;//标题在图片上
    private final int mTypeLeftOneRightTwo = 7;//左一右二
    private final int mTypeLeftTwoRightOne = 8;//左二右一
    private final int mTypeComment = 9;//评
    private final int mTypeBigVideo = 10;//视频置于顶端
    private final int mTypeLeftVideo = 11;//视频位于左侧
    private final int mTypeTitleTimeIcon = 12;//标题、时间、角标
    private final int mTypeLeftVoice = 13;//标题、语音
    private final int mTypeTopColumn = 14;//置顶
    private final int mTypezhengwuzixun = 15;
    private final int mTypehuodong = 16;
    private final int mTypeH5 = 17;
    /**
     * Boxed flag that is null until getItemViewType first runs. loadImage3_2 and the big-picture
     * branch unbox it, so they rely on getItemViewType having been called before them, as getView
     * does.
     */
    private Boolean issaveflowopen;
    /**
     * Backing list. notifyRefresh swaps in the caller's list object itself, so after a refresh the
     * adapter and the caller share one list.
     */
    List<InfoListEntity.InfoEntity> internetlist = new ArrayList<InfoListEntity.InfoEntity>();
    Activity activity;
    /**
     * Used only by the top-column "more" click. It stays null until setListener is called, and a
     * tap before that throws NullPointerException.
     */
    private onMoreClickListener mListener;
    /**
     * Position of the row last passed to playAudio, or -1 when none or when setDataSource failed.
     * The next tap compares its position with this value to choose between toggling and replacing
     * the player.
     */
    private int curPlaypos = -1;
    /**
     * Static, so every adapter instance shares one player. playAudio creates it lazily.
     */
    static MediaPlayer player;
    /**
     * Total audio length in whole seconds, set in onPrepared as getDuration()/1000. For example,
     * 125400 ms gives 125.
     */
    int time;
    /**
     * Created together with task in runTime and cancelled and nulled together in stopTimer. A
     * non-null task means a one-second tick is already scheduled.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * 0 means idle, 1 playing and 2 paused. Playback start sets 1, a pause sets 2, and an error or
     * reaching the end resets it to 0.
     */
    private int playstate = 0; //播放器的状态
    /**
     * Elapsed whole seconds. Each timer tick refreshes it from getCurrentPosition()/1000, and a
     * new start, an error or reaching the end resets it to 0.
     */
    int num = 0;//正在播放的语音时间

    /**
     * The activity is the context for inflation, colors, drawables and the MediaPlayer data
     * source. It also supplies runOnUiThread for timer ticks.
     */
    public NBInfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(onMoreClickListener listener) {
        mListener = listener;
    }

    /**
     * refreshList must not be null, because getCount calls size() on it. Later notifyMore calls
     * append into this same object.
     */
    public void notifyRefresh(List<InfoListEntity.InfoEntity> refreshList) {
        this.internetlist = refreshList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place without filtering duplicates. Existing positions do not shift, so
     * curPlaypos still points at the same row.
     */
    public void notifyMore(
            List<InfoListEntity.InfoEntity> moreList) {
        internetlist.addAll(moreList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes the caller makes show up in the next bind.
     */
    public List<InfoListEntity.InfoEntity> getList() {
        return internetlist;
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    /**
     * The position serves as the id, so ids shift whenever the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps listType to a type code. Only "4" and "5" also check the image: "4" with a non-empty
     * imageurl gives mTypeLeftPic, while "4" with a null or empty one gives mTypeTime. "402" and
     * "406" both give mTypehuodong. Any other non-empty string, such as "99", falls back to
     * mTypeTime, and a null or empty listType gives mTypeTopColumn.
     */
    @Override
    public int getItemViewType(int position) {
        // This is the only assignment of issaveflowopen. Rereading it on every call means a
        // changed setting applies from the next row bound, with false as the default.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        InfoListEntity.InfoEntity information = internetlist.get(position);
        String imageurl = information.getImageurl();
        String listType = information.getListType();
        if ("1".equals(listType)) {
            return mTypeOnlyTitle;
        } else if ("2".equals(listType)) {
            return mTypeTime;
        } else if ("3".equals(listType)) {
            return mTypeSubText;
        } else if ("4".equals(listType)) {
            if (imageurl != null && !"".equals(imageurl)) {
                return mTypeLeftPic;
            } else {
                return mTypeTime;
            }
        } else if ("5".equals(listType)) {
            if (imageurl != null && !"".equals(imageurl)) {
                return mTypeRightPic;
            } else {
                return mTypeTime;
            }
        } else if ("6".equals(listType)) {
            return mTypeThreepic;
        } else if ("7".equals(listType)) {
            return mTypeBigpic;
        } else if ("8".equals(listType)) {
            return mTypeLeftOneRightTwo;
        } else if ("9".equals(listType)) {
            return mTypeLeftTwoRightOne;
        } else if ("10".equals(listType)) {
            return mTypeComment;
        } else if ("11".equals(listType)) {
            return mTypeBigVideo;
        } else if ("12".equals(listType)) {
            return mTypeLeftVideo;
        } else if ("13".equals(listType)) {
            return mTypeTitleTimeIcon;
        }else if ("14".equals(listType)) {
            return mTypeLeftVoice;
        } else if ("401".equals(listType)) {
            return mTypezhengwuzixun;
        } else if ("402".equals(listType)) {
            return mTypehuodong;
        } else if ("406".equals(listType)) {
            return mTypehuodong;
        } else {
            // Unknown but non-empty codes get the plain title/time layout. Only a missing code
            // selects the top-column header.
            if (listType != null && !"".equals(listType)) {
                return mTypeTime;
            } else {
                return mTypeTopColumn;//为置顶栏目图片
            }
        }
    }

    /**
     * Must stay greater than the largest code getItemViewType returns (currently 16), because
     * ListView keeps one recycle pool per code.
     */
    @Override
    public int getViewTypeCount() {
        return 17;
    }

    /**
     * Reads the type first, which also refreshes issaveflowopen. It then derives shared strings
     * and fills the layout for that type. ListView passes back only views recycled from the same
     * type code, so the tag cast in each branch matches. The title-time-icon, voice and
     * zhengwuzixun branches ignore convertView and inflate a new row on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ViewHolder_mTypeOnlyTitle viewHolder_mTypeOnlyTitle = null;
        ViewHolder_mTypeTime viewHolder_mTypeTime = null;
        ViewHolder_mTypeSubText viewHolder_mTypeSubText = null;
        ViewHolder_mTypeLeftPic viewHolder_mTypeLeftPic = null;
        ViewHolder_mTypeRightPic viewHolder_mTypeRightPic = null;
        ViewHolder_mTypeThreepic viewHolder_mTypeThreepic = null;
        ViewHolder_mTypeBigpic viewHolder_mTypeBigpic = null;
        ViewHolder_mTypeLeftOneRightTwo viewHolder_mTypeLeftOneRightTwo = null;
        ViewHolder_mTypeLeftTwoRightOne viewHolder_mTypeLeftTwoRightOne = null;
        ViewHolder_mTypeComment viewHolder_mTypeComment = null;
        ViewHolder_mTypeLeftVideo viewHolder_mTypeLeftVideo = null;
        final InfoListEntity.InfoEntity information = internetlist.get(position);
        String title = information.getInfotitle();
        String subtext = information.getTitleSubtext();
        String times = "";
        // getTime must hold a decimal long when non-empty, or Long.parseLong throws
        // NumberFormatException. An empty time leaves times as "".
        if (!StringUtils.isEmpty(information.getTime())) {
            times = TimeUtils.formatDate1(Long.parseLong(information.getTime()));
        }
        String infotype = information.getInfoType();
        String poitype = information.getPoitype();
        String bigImageurl = "";
        String oneImageurl = "";
        String twoImageurl = "";
        String threeImageurl = "";
        String imageUrl = information.getImageurl();
        // Splits a comma-separated URL list into up to three slots plus a big variant. For
        // example, "a_middle.jpg,b.jpg" gives bigImageurl "a_big.jpg", oneImageurl "a_middle.jpg",
        // twoImageurl "b.jpg" and threeImageurl "".
        if (imageUrl != null && !"".equals(imageUrl)) {
            if (imageUrl.contains(",")) {
                // String.split drops trailing empty strings. So "a.jpg," yields one element and
                // only oneImageurl is set.
                final String[] imageUrls = imageUrl.split(",");
                bigImageurl = imageUrls[0].replaceAll("_middle", "_big");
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
                // A single URL without commas fills only the first slot and the big variant.
                oneImageurl = imageUrl;
                bigImageurl = imageUrl.replaceAll("_middle", "_big");
            }
        }
        boolean isReaded = information.isRead();
        String sources = information.getSource();
        int commentcount = information.getCommentcount();
        String url = information.getUrl();
        // There is a case for each of the 17 codes getItemViewType can return. Every branch sets
        // the title color in both the read and unread states, because a recycled row may still
        // carry the previous row's color.
        switch (type) {
            case mTypeOnlyTitle:
                // Holder pattern: the views are looked up once when the row is inflated, stored in
                // the tag, and read back from the tag on reuse.
                if (convertView == null) {
                    viewHolder_mTypeOnlyTitle = new ViewHolder_mTypeOnlyTitle();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, parent, false);
                    viewHolder_mTypeOnlyTitle.onlytitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    convertView.setTag(viewHolder_mTypeOnlyTitle);
                } else {
                    viewHolder_mTypeOnlyTitle = (ViewHolder_mTypeOnlyTitle) convertView.getTag();
                }
                viewHolder_mTypeOnlyTitle.onlytitleTxt.setText(information.getInfotitle());
                if (isReaded) {
                    viewHolder_mTypeOnlyTitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));//已读
                } else {
                    viewHolder_mTypeOnlyTitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));//未读
                }
                break;
            // mTypehuodong shares the title/time layout and holder with mTypeTime. ListView still
            // recycles the two codes in separate pools.
            case mTypehuodong:
            case mTypeTime:
                if (convertView == null) {
                    viewHolder_mTypeTime = new ViewHolder_mTypeTime();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, parent, false);
                    viewHolder_mTypeTime.titleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeTime.timeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeTime.sourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeTime.typePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeTime);
                } else {
                    viewHolder_mTypeTime = (ViewHolder_mTypeTime) convertView.getTag();
                }
                // setInfotypePic writes the time label itself, either the time text or an icon
                // with empty text. That is why this branch never calls setText on timeTxt.
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeTime.timeTxt);
                viewHolder_mTypeTime.titleTxt.setText(title);
                viewHolder_mTypeTime.sourceTxt.setText(sources);
                if (isReaded) {
                    viewHolder_mTypeTime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));//已读
                } else {
                    viewHolder_mTypeTime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));//未读
                }
                break;
            case mTypeSubText:
                if (convertView == null) {
                    viewHolder_mTypeSubText = new ViewHolder_mTypeSubText();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                    viewHolder_mTypeSubText.nopictitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeSubText.nopicSubText = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    viewHolder_mTypeSubText.nopicTimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeSubText.nopictypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeSubText);
                } else {
                    viewHolder_mTypeSubText = (ViewHolder_mTypeSubText) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeSubText.nopicTimeTxt);
                // Titles longer than 25 chars are cut to 25 chars plus "…". A 30-char title shows
                // 26 chars. Length counts UTF-16 units, as subSequence does.
                if (title.length() > 25) {
                    viewHolder_mTypeSubText.nopictitleTxt.setText(title.subSequence(0, 25) + "…");
                } else {
                    viewHolder_mTypeSubText.nopictitleTxt.setText(title);
                }
                viewHolder_mTypeSubText.nopicSubText.setText(subtext);
                if (isReaded) {
                    viewHolder_mTypeSubText.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));//已读
                } else {
                    viewHolder_mTypeSubText.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));//未读
                }
                break;
            case mTypeLeftPic:
                if (convertView == null) {
                    viewHolder_mTypeLeftPic = new ViewHolder_mTypeLeftPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    viewHolder_mTypeLeftPic.lefttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeLeftPic.lefttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeLeftPic.leftsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeLeftPic.leftImg = (RoundCornerImageView) convertView.findViewById(R.id.infolist_item_image);
                    viewHolder_mTypeLeftPic.lefttypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeLeftPic);
                } else {
                    viewHolder_mTypeLeftPic = (ViewHolder_mTypeLeftPic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeLeftPic.lefttimeTxt);
                viewHolder_mTypeLeftPic.lefttitleTxt.setText(title);
                viewHolder_mTypeLeftPic.leftsourceTxt.setText(sources);
                if (isReaded) {
                    viewHolder_mTypeLeftPic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeLeftPic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // loadImage3_2 first resets the view to the placeholder, so a recycled row drops
                // the previous row's picture before the new one loads.
                loadImage3_2(viewHolder_mTypeLeftPic.leftImg, oneImageurl);
                break;
            case mTypeRightPic:
                if (convertView == null) {
                    viewHolder_mTypeRightPic = new ViewHolder_mTypeRightPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, parent, false);
                    viewHolder_mTypeRightPic.righttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeRightPic.righttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeRightPic.rightsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeRightPic.rigthImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    viewHolder_mTypeRightPic.rigthtypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeRightPic);
                } else {
                    viewHolder_mTypeRightPic = (ViewHolder_mTypeRightPic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeRightPic.righttimeTxt);
                viewHolder_mTypeRightPic.righttitleTxt.setText(title);
                viewHolder_mTypeRightPic.rightsourceTxt.setText(sources);
                if (isReaded) {
                    viewHolder_mTypeRightPic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeRightPic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(viewHolder_mTypeRightPic.rigthImg, oneImageurl);
                break;
            case mTypeThreepic:
                if (convertView == null) {
                    viewHolder_mTypeThreepic = new ViewHolder_mTypeThreepic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                    viewHolder_mTypeThreepic.threetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeThreepic.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
                    viewHolder_mTypeThreepic.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                    viewHolder_mTypeThreepic.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
                    viewHolder_mTypeThreepic.threetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeThreepic.threesourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeThreepic.threetypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeThreepic);
                } else {
                    viewHolder_mTypeThreepic = (ViewHolder_mTypeThreepic) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeThreepic.threetimeTxt);
                viewHolder_mTypeThreepic.threetitleTxt.setText(title);
                if (isReaded) {
                    viewHolder_mTypeThreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeThreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                viewHolder_mTypeThreepic.threesourceTxt.setText(sources);
                // Integer arithmetic. At a screen width of 1080 px with 44dp = 132 px,
                // (1080-132)/3 = 316, then *2 = 632, then /3 = 210 px for each of the three
                // images. The params are LinearLayout ones, so each image's parent must be a
                // LinearLayout.
                int threeheight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44)) / 3 * 2 / 3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, threeheight);
                viewHolder_mTypeThreepic.imageView1.setLayoutParams(layoutParams);
                viewHolder_mTypeThreepic.imageView2.setLayoutParams(layoutParams);
                viewHolder_mTypeThreepic.imageView3.setLayoutParams(layoutParams);
                loadImage3_2(viewHolder_mTypeThreepic.imageView1, oneImageurl);
                loadImage3_2(viewHolder_mTypeThreepic.imageView2, twoImageurl);
                loadImage3_2(viewHolder_mTypeThreepic.imageView3, threeImageurl);
                break;
            case mTypeBigpic:
                if (convertView == null) {
                    viewHolder_mTypeBigpic = new ViewHolder_mTypeBigpic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                    viewHolder_mTypeBigpic.bigtitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
                    viewHolder_mTypeBigpic.bigImg = (RoundCornerImageView) convertView.findViewById(R.id.infolist_item_first_img);
                    viewHolder_mTypeBigpic.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
                    viewHolder_mTypeBigpic.tx_source = (TextView) convertView.findViewById(R.id.tx_source);
                    convertView.setTag(viewHolder_mTypeBigpic);
                } else {
                    viewHolder_mTypeBigpic = (ViewHolder_mTypeBigpic) convertView.getTag();
                }
                // This branch shows the time as plain text. It does not go through setInfotypePic,
                // so no type icon appears here.
                viewHolder_mTypeBigpic.bigtitleTxt.setText(title);
                if (isReaded) {
                    viewHolder_mTypeBigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeBigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                viewHolder_mTypeBigpic.tx_time.setText(times);
                viewHolder_mTypeBigpic.tx_source.setText(sources);
                // Loads the "_big" variant derived above directly. There is no placeholder step,
                // and the view is only touched when save-flow mode is off.
                if (!issaveflowopen) {
                    XImageUtils.loadNetImage(bigImageurl, viewHolder_mTypeBigpic.bigImg);
                }
                break;
            case mTypeLeftOneRightTwo:
                if (convertView == null) {
                    viewHolder_mTypeLeftOneRightTwo = new ViewHolder_mTypeLeftOneRightTwo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);
                    viewHolder_mTypeLeftOneRightTwo.leftonetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeLeftOneRightTwo.leftonetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeLeftOneRightTwo.rightbigImg = (ImageView) convertView.findViewById(R.id.bigimage);
                    viewHolder_mTypeLeftOneRightTwo.leftsmallImg1 = (ImageView) convertView.findViewById(R.id.small1);
                    viewHolder_mTypeLeftOneRightTwo.leftsmallImg2 = (ImageView) convertView.findViewById(R.id.small2);
                    convertView.setTag(viewHolder_mTypeLeftOneRightTwo);
                } else {
                    viewHolder_mTypeLeftOneRightTwo = (ViewHolder_mTypeLeftOneRightTwo) convertView.getTag();
                }
                viewHolder_mTypeLeftOneRightTwo.leftonetitleTxt.setText(title);
                if (isReaded) {
                    viewHolder_mTypeLeftOneRightTwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeLeftOneRightTwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                viewHolder_mTypeLeftOneRightTwo.leftonetimeTxt.setText(times);
                // Example at 1080 px with 34dp = 102 px: big width (978*2)/3 = 652, big height
                // 434, small width 326. With 10dp = 30 px, small height (434-30)/2 = 202, so two
                // smalls plus the 30 px gap match the big height.
                int rightbigWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
                int rightbigHeight = rightbigWidth * 2 / 3;
                int leftsmallWidth = (rightbigWidth) / 2;
                int leftsmallHeight = (rightbigHeight - DensityUtils.dp2px(10)) / 2;
                LinearLayout.LayoutParams rightbigParams = new LinearLayout.LayoutParams(rightbigWidth, rightbigHeight);
                LinearLayout.LayoutParams leftsmallParams = new LinearLayout.LayoutParams(leftsmallWidth, leftsmallHeight);
                viewHolder_mTypeLeftOneRightTwo.rightbigImg.setLayoutParams(rightbigParams);
                viewHolder_mTypeLeftOneRightTwo.leftsmallImg1.setLayoutParams(leftsmallParams);
                viewHolder_mTypeLeftOneRightTwo.leftsmallImg2.setLayoutParams(leftsmallParams);
                loadImage3_2(viewHolder_mTypeLeftOneRightTwo.rightbigImg, oneImageurl);
                loadImage3_2(viewHolder_mTypeLeftOneRightTwo.leftsmallImg1, twoImageurl);
                loadImage3_2(viewHolder_mTypeLeftOneRightTwo.leftsmallImg2, threeImageurl);
                break;
            case mTypeLeftTwoRightOne:
                if (convertView == null) {
                    viewHolder_mTypeLeftTwoRightOne = new ViewHolder_mTypeLeftTwoRightOne();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);
                    viewHolder_mTypeLeftTwoRightOne.rightonetitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeLeftTwoRightOne.rightonetimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeLeftTwoRightOne.rightsmallImg1 = (ImageView) convertView.findViewById(R.id.small1);
                    viewHolder_mTypeLeftTwoRightOne.rightsmallImg2 = (ImageView) convertView.findViewById(R.id.small2);
                    viewHolder_mTypeLeftTwoRightOne.leftbigImg = (ImageView) convertView.findViewById(R.id.bigimage);
                    convertView.setTag(viewHolder_mTypeLeftTwoRightOne);
                } else {
                    viewHolder_mTypeLeftTwoRightOne = (ViewHolder_mTypeLeftTwoRightOne) convertView.getTag();
                }
                viewHolder_mTypeLeftTwoRightOne.rightonetitleTxt.setText(title);
                if (isReaded) {
                    viewHolder_mTypeLeftTwoRightOne.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeLeftTwoRightOne.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                viewHolder_mTypeLeftTwoRightOne.rightonetimeTxt.setText(times);
                // Same sizing as the left-one-right-two branch, with the big image moved to the
                // other side. The first URL always goes to the big image, and the second and third
                // go to the small ones.
                int leftbigWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
                int leftbigHeight = leftbigWidth * 2 / 3;
                int rightsmallWidth = (leftbigWidth) / 2;
                int rightsmallHeight = (leftbigHeight - DensityUtils.dp2px(10)) / 2;
                LinearLayout.LayoutParams leftbigParams = new LinearLayout.LayoutParams(leftbigWidth, leftbigHeight);
                LinearLayout.LayoutParams rightsmallParams = new LinearLayout.LayoutParams(rightsmallWidth, rightsmallHeight);
                viewHolder_mTypeLeftTwoRightOne.leftbigImg.setLayoutParams(leftbigParams);
                viewHolder_mTypeLeftTwoRightOne.rightsmallImg1.setLayoutParams(rightsmallParams);
                viewHolder_mTypeLeftTwoRightOne.rightsmallImg2.setLayoutParams(rightsmallParams);
                loadImage3_2(viewHolder_mTypeLeftTwoRightOne.leftbigImg, oneImageurl);
                loadImage3_2(viewHolder_mTypeLeftTwoRightOne.rightsmallImg1, twoImageurl);
                loadImage3_2(viewHolder_mTypeLeftTwoRightOne.rightsmallImg2, threeImageurl);
                break;
            case mTypeComment:
                if (convertView == null) {
                    viewHolder_mTypeComment = new ViewHolder_mTypeComment();
                    // Reuses the left-picture layout but keeps its own holder type, so its tag
                    // never gets cast to ViewHolder_mTypeLeftPic. The source label shows the
                    // comment count instead of the source.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    viewHolder_mTypeComment.commenttitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeComment.commenttimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeComment.commentsourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeComment.commentImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    viewHolder_mTypeComment.commenttypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeComment);
                } else {
                    viewHolder_mTypeComment = (ViewHolder_mTypeComment) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeComment.commenttimeTxt);
                viewHolder_mTypeComment.commenttitleTxt.setText(title);
                // A count of 12 shows "12评". Zero or a negative count clears the label, so a
                // recycled row does not keep an old count.
                if (commentcount > 0) {
                    viewHolder_mTypeComment.commentsourceTxt.setText(commentcount + "评");
                } else {
                    viewHolder_mTypeComment.commentsourceTxt.setText("");
                }
                if (isReaded) {
                    viewHolder_mTypeComment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeComment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(viewHolder_mTypeComment.commentImg, oneImageurl);
                break;
            // Both video codes render with the same left-video layout and holder.
            case mTypeBigVideo:
            case mTypeLeftVideo:
                if (convertView == null) {
                    viewHolder_mTypeLeftVideo = new ViewHolder_mTypeLeftVideo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                    viewHolder_mTypeLeftVideo.leftvideotitleTxt = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    viewHolder_mTypeLeftVideo.leftvideotimeTxt = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    viewHolder_mTypeLeftVideo.leftvideosourceTxt = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    viewHolder_mTypeLeftVideo.leftvideoImg = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    viewHolder_mTypeLeftVideo.leftvideotypePic = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(viewHolder_mTypeLeftVideo);
                } else {
                    viewHolder_mTypeLeftVideo = (ViewHolder_mTypeLeftVideo) convertView.getTag();
                }
                setInfotypePic(infotype, poitype, times, viewHolder_mTypeLeftVideo.leftvideotimeTxt);
                viewHolder_mTypeLeftVideo.leftvideotitleTxt.setText(title);
                viewHolder_mTypeLeftVideo.leftvideosourceTxt.setText(sources);
                if (isReaded) {
                    viewHolder_mTypeLeftVideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    viewHolder_mTypeLeftVideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(viewHolder_mTypeLeftVideo.leftvideoImg, oneImageurl);
                break;
            case mTypeTitleTimeIcon:
                // A new view is inflated on every bind, so nothing stale carries over from
                // recycling, at the cost of one inflation per bind.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime_i, parent, false);
                final TextView mTypeTitleTimeIcontitleTxt = ViewHolder.get(convertView, R.id.infolist_item_title);
                final TextView mTypeTitleTimeIcontimeTxt = ViewHolder.get(convertView, R.id.infolist_item_time);
                final TextView mTypeTitleTimeIconitem_state = ViewHolder.get(convertView, R.id.item_state);//状态
                final ImageView mTypeTitleTimeIconleftImg = ViewHolder.get(convertView, R.id.infolist_item_image);

                mTypeTitleTimeIcontitleTxt.setText(title);
                mTypeTitleTimeIcontimeTxt.setText(times);

                String tagcolor = information.getTagcolor();
                String tagname = information.getTagname();
                loadImage3_2(mTypeTitleTimeIconleftImg, oneImageurl);
                // The tag label is shown only when tagname is non-empty. tagcolor must then be a
                // string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
                if (tagname != null && !tagname.equals("")) {
                    mTypeTitleTimeIconitem_state.setVisibility(View.VISIBLE);
                    mTypeTitleTimeIconitem_state.setText(tagname);
                    mTypeTitleTimeIconitem_state.setTextColor(Color.parseColor(tagcolor));
                } else {
                    mTypeTitleTimeIconitem_state.setVisibility(View.GONE);
                }

                break;

            // Inflated fresh on each bind. position is copied into a final local so the click
            // listener can capture it for playAudio.
            case mTypeLeftVoice:
                final String audiourl = information.getAudiourl();
                final int thisposition = position;
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio, parent, false);
                final TextView leftvoicetitleTxt = ViewHolder.get(convertView, R.id.infolist_item_title);
                final TextView leftvoicetimeTxt = ViewHolder.get(convertView, R.id.infolist_item_time);
                final ImageView leftvoiceImg = ViewHolder.get(convertView, R.id.infolist_item_image);
                RelativeLayout rl_iv_audio = ViewHolder.get(convertView, R.id.rl_iv_audio);
                final ImageView iv_audio = ViewHolder.get(convertView, R.id.iv_audio);
                final String audioTime = information.getAudiotime();
                final TextView longtime = ViewHolder.get(convertView, R.id.audio_longtime);
                longtime.setText(audioTime);

                rl_iv_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network is checked before the URL. With no connection a toast
                        // appears and nothing changes. With an empty URL a different toast appears
                        // and playAudio is not reached.
                        if (NetworkUtils.isConnected()) {
                            if (StringUtils.isEmpty(audiourl)) {
                                ToastUtils.showShort("音频文件不存在");
                            } else {
                                playAudio(audiourl, thisposition, iv_audio, longtime);//播放音频
                            }
                        } else {
                            ToastUtils.showShort("当前网络不给力");
                        }
                    }
                });

                // isVideoShow is set true only in the onPrepared callbacks of playAudio, after
                // player exists. If the player is playing, the timer is restarted so it writes to
                // this newly inflated longtime label rather than to a discarded one.
                if (information.isVideoShow == true) {
                    if (player.isPlaying()) {
                        iv_audio.setImageResource(R.drawable.audio_state_stop);
                        stopTimer();
                        runTime(longtime);
                    } else {
                        // Paused or stopped: the static "num/time" text is shown and ticking
                        // stops.
                        iv_audio.setImageResource(R.drawable.audio_state_initial);
                        longtime.setText(getAudioTime(num, time));
                        stopTimer();
                    }
                } else {
                    // Rows other than the one last started get the audio_state_playing drawable.
                    iv_audio.setImageResource(R.drawable.audio_state_playing);
                }

                leftvoicetitleTxt.setText(title);
                leftvoicetimeTxt.setText(times);
                loadImage3_2(leftvoiceImg, oneImageurl);
                break;
            // Reuses convertView without a holder. The click listener is set again on every bind
            // so it captures this row's information.
            case mTypeTopColumn:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.class_title);
                TextView tv_classmore = (TextView) convertView.findViewById(R.id.class_more);
                tv.setText(information.getResName());
                tv_classmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onMoreClick is skipped when DoubleClickUtils.isDoubleClick returns true.
                        if (!DoubleClickUtils.isDoubleClick()) {
                            mListener.onMoreClick(information.getResourceId());
                        }
                    }
                });
                break;
            case mTypezhengwuzixun:
                // Inflated with a null root on each bind, so the layout's root layout_* attributes
                // are not applied and ListView supplies default params.
                convertView = LayoutInflater.from(activity).inflate(R.layout.cx_fuwu_zhengwuzixun, null);
                TextView zhengwuzixuntitle = (TextView) convertView.findViewById(R.id.zhengwuzixuntitle);
                TextView timeri = (TextView) convertView.findViewById(R.id.timeri);
                TextView timenianyue = (TextView) convertView.findViewById(R.id.timenianyue);
                InfoListEntity.InfoEntity resourceEntity = information;
                zhengwuzixuntitle.setText(resourceEntity.getInfotitle());
                // The time field is parsed only when it is not empty. Formatted as
                // "yyyy-MM-dd HH:mm:ss", chars 8..10 are the day and 0..7 are
                // "yyyy-MM". For example, "2020-03-15 …" gives "15" and "2020-03".
                if (!StringUtils.isEmpty(resourceEntity.getTime())) {
                    long timeStamp = Long.parseLong(resourceEntity.getTime());
                    // SimpleDateFormat uses the device's default time zone, so the day and month
                    // shown depend on that zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String sd = sdf.format(new Date(timeStamp));
                    timeri.setText(sd.substring(8, 10));
                    timenianyue.setText(sd.substring(0, 7));
                }
                break;
        }
        return convertView;
    }


    /**
     * 加载3:2比例的图片，省流量模式下不加载
     */
    private void loadImage3_2(ImageView imageView, String imageUrl) {
        // Sets the 3:2 placeholder first. In save-flow mode the image is then cleared to null, so
        // the row ends empty rather than showing the placeholder.
        imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.general_default_imagebg3_2));
        if (!issaveflowopen) {
            XImageUtils.loadNetImage(imageUrl, imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }


    /**
     * 加载2:1比例的图片，省流量模式下不加载
     */
    private void loadImage2_1(ImageView imageView, String imageUrl) {
        // Puts the placeholder in the background instead, so it stays behind the loaded image. In
        // save-flow mode only the foreground image is cleared.
        imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        if (!issaveflowopen) {
            XImageUtils.loadNetImage(imageUrl, imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * 设置不同类型的列表小角标
     */
    private void setInfotypePic(String infotype, String poitype, String time, TextView timeTxt) {
        // poitype matters only when infotype is "7". For example, "7" with "3" gives the street
        // icon, and "7" with anything else gives the map icon, both with empty text. The default
        // branch also removes any icon, which a recycled label may still carry.
        if ("5".equals(infotype)) {
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_link_icon, 0, 0, 0);
            timeTxt.setText("");
        } else if ("6".equals(infotype)) {
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_video_icon, 0, 0, 0);
            timeTxt.setText("");
        } else if ("7".equals(infotype)) {
            if ("3".equals(poitype)) {
                timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsstreet_icon, 0, 0, 0);
                timeTxt.setText("");
            } else {
                timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsmap_icon, 0, 0, 0);
                timeTxt.setText("");
            }
        } else if ("8".equals(infotype) || "9".equals(infotype)) {
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_topic_icon, 0, 0, 0);
            timeTxt.setText("");
        } else {
            timeTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeTxt.setText(time);
        }
    }

    /**
     * One holder per layout branch in getView. Each is stored in the row's tag and read back on
     * reuse.
     */
    private class ViewHolder_mTypeOnlyTitle {
        private TextView onlytitleTxt = null;
    }

    /**
     * Shared by the mTypeTime and mTypehuodong branches.
     */
    private class ViewHolder_mTypeTime {
        private TextView titleTxt = null;
        private TextView timeTxt = null;
        private TextView sourceTxt = null;
        private ImageView typePic = null;
    }

    private class ViewHolder_mTypeSubText {
        private TextView nopictitleTxt = null;
        private TextView nopicSubText = null;
        private TextView nopicTimeTxt = null;
        private ImageView nopictypePic = null;
    }

    private class ViewHolder_mTypeLeftPic {
        private TextView lefttitleTxt = null;
        private TextView lefttimeTxt = null;
        private TextView leftsourceTxt = null;
        private RoundCornerImageView leftImg = null;
        private ImageView lefttypePic = null;
    }

    private class ViewHolder_mTypeRightPic {
        private TextView righttitleTxt = null;
        private TextView righttimeTxt = null;
        private TextView rightsourceTxt = null;
        private ImageView rigthImg = null;
        private ImageView rigthtypePic = null;
    }

    private class ViewHolder_mTypeThreepic {
        private TextView threetitleTxt = null;
        private ImageView imageView1 = null;
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;
        private TextView threetimeTxt = null;
        private TextView threesourceTxt = null;
        private ImageView threetypePic = null;
    }

    private class ViewHolder_mTypeBigpic {
        private TextView bigtitleTxt = null;
        private RoundCornerImageView bigImg = null;
        private TextView tx_time = null;
        private TextView tx_source = null;

    }

    private class ViewHolder_mTypeLeftOneRightTwo {
        private TextView leftonetitleTxt = null;
        private TextView leftonetimeTxt = null;
        private ImageView rightbigImg = null;
        private ImageView leftsmallImg1 = null;
        private ImageView leftsmallImg2 = null;
    }

    private class ViewHolder_mTypeLeftTwoRightOne {
        private TextView rightonetitleTxt = null;
        private TextView rightonetimeTxt = null;
        private ImageView rightsmallImg1 = null;
        private ImageView rightsmallImg2 = null;
        private ImageView leftbigImg = null;
    }

    /**
     * Used for the comment branch, which inflates the left-picture layout.
     */
    private class ViewHolder_mTypeComment {
        private TextView commenttitleTxt = null;
        private TextView commenttimeTxt = null;
        private TextView commentsourceTxt = null;
        private ImageView commentImg = null;
        private ImageView commenttypePic = null;
    }

    private static class ViewHolder_mTypeBigVideo {
        private TextView bigvideotitleTxt = null;
        private TextView source;
    }

    /**
     * Used for both the big-video and left-video codes.
     */
    private static class ViewHolder_mTypeLeftVideo {
        private TextView leftvideotitleTxt = null;
        private TextView leftvideotimeTxt = null;
        private TextView leftvideosourceTxt = null;
        private ImageView leftvideoImg = null;
        private ImageView leftvideotypePic = null;
    }

    private static class ViewHolder_mTypeHuoDong {
        private ImageView img_toupiao = null;
        private RoundCornerImageView img_pic = null;
        private TextView mytitle = null;
    }

    /**
     * Called with the row's resourceId when "more" is tapped in a top-column row.
     */
    public interface onMoreClickListener {
        void onMoreClick(String resourceId);
    }


    /**
     * Three paths. With no player yet, one is created and started once prepared. For a different
     * row, the old player is stopped if it is playing and then released, then a new one is
     * prepared. For the same row, playback toggles between pause and resume using playstate.
     * curPlaypos is updated last in all three.
     */
    private void playAudio(String url, final int position, final ImageView iv_audio, final TextView longtime) {
        // Parsed once and used by whichever path creates the new player.
        Uri uri = Uri.parse(url);
        if (player == null) {
            // The listeners are attached after prepareAsync. MediaPlayer delivers its callbacks
            // through the creating thread's looper, and when this runs on the main thread that
            // looper cannot deliver onPrepared before this method returns.
            player = new MediaPlayer();
            try {
                // If setDataSource fails, the player is reset and nothing is prepared.
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                player.reset();
                // Returning before the final assignment leaves curPlaypos at -1. The player stays
                // non-null after reset, so the next tap on any row takes the replace path.
                curPlaypos = -1;
                ToastUtils.showShort("音频播放失败");
                return;
            }
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // On this first path the timer is started directly on the tapped row's label
                    // and the row is flagged, without a rebind. The bounds check covers the list
                    // shrinking during the async prepare.
                    player.start();
                    time = player.getDuration() / 1000;
                    playstate = 1;
                    num = 0;
                    runTime(longtime);
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    if (position < internetlist.size()) {
                        internetlist.get(position).isVideoShow = true;
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets the player, clears every row's flag and rebinds so all voice rows
                    // show idle. Returning false means MediaPlayer would also call an
                    // OnCompletionListener, but none is set here.
                    player.reset();
                    playstate = 0;
                    for (InfoListEntity.InfoEntity item : internetlist) {
                        item.isVideoShow = false;
                    }
                    num = 0;
                    notifyDataSetChanged();
                    ToastUtils.showShort("音频播放失败");
                    return false;
                }
            });
        } else {
            // Compared against the row started previously. Tapping a new row stops the old player
            // if it is playing, then releases it before replacing the player reference.
            if (position != curPlaypos) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // The old player is released and its timer stopped before the replacement is
                // prepared, so the old row's counter stops ticking.
                player.release();
                stopTimer();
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
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                        time = player.getDuration() / 1000;
                        playstate = 1;
                        // Clears all flags, flags only the new row, then rebinds. When that row
                        // rebinds, getView sees the player playing and starts runTime on the new
                        // label. This is how the timer restarts on this path.
                        for (InfoListEntity.InfoEntity item : internetlist) {
                            item.isVideoShow = false;
                        }
                        if (position < internetlist.size()) {
                            internetlist.get(position).isVideoShow = true;
                        }
                        num = 0;
                        notifyDataSetChanged();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Same cleanup as the first path's error handler, minus the toast.
                        player.reset();
                        playstate = 0;
                        for (InfoListEntity.InfoEntity item : internetlist) {
                            item.isVideoShow = false;
                        }
                        num = 0;
                        notifyDataSetChanged();
                        return false;
                    }
                });
            } else {
                // Same row tapped again: state 1 pauses to 2. State 2 or 0 calls start and returns
                // to 1. Tapping twice goes 1→2→1.
                if (playstate == 1) {
                    player.pause();
                    playstate = 2;
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    stopTimer();
                } else {
                    player.start();
                    playstate = 1;
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    runTime(longtime);
                }
            }

        }
        curPlaypos = position;
    }

    /**
     * 返回音频的播放时间
     *
     * @param time 音频播放时间
     */
    public String getTimeStr(int time) {
        // Formats seconds as mm:ss with zero padding. For example, 125 gives "02:05". Minutes are
        // not capped, so 6000 gives "100:00".
        String m = String.valueOf(time / 60);
        if (m.length() == 1) {
            m = "0" + m;
        }
        String s = String.valueOf(time % 60);
        if (s.length() == 1) {
            s = "0" + s;
        }
        String audioTime = m + ":" + s;
        return audioTime;
    }

    /**
     * 获取语音正在播放的时间
     *
     * @param num 第几秒
     * @param time 总时间
     */
    final String getAudioTime(int num, int time) {
        // Formats elapsed/total in the same mm:ss form. For example, num 65 and time 125 give
        // "01:05/02:05".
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
        String audioTime = mm + ":" + ss + "/" + m + ":" + s;
        return audioTime;
    }


    /**
     * Schedules a tick every 1000 ms starting immediately, but only when no task exists. A second
     * call keeps the first label, which is why getView calls stopTimer before runTime. Each tick
     * is posted to the UI thread because the Timer thread cannot touch views.
     */
    public void runTime(final TextView textView) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null) {
                                // Integer seconds. A position of 64999 ms reads as 64.
                                num = player.getCurrentPosition() / 1000;
                            }
                            String tr = getAudioTime(num, time);
                            // Once the position reaches the total length and playback has ended,
                            // every row flag is cleared and the timer stops. This happens on the
                            // first tick after the end, not at completion.
                            if (num < time || player == null || player.isPlaying()) {
                                textView.setText(tr);
                            } else {
                                for (InfoListEntity.InfoEntity item : internetlist) {
                                    item.isVideoShow = false;
                                }
                                stopTimer();
                                playstate = 0;
                                num = 0;
                                // The rebind makes the former row show its idle icon through the
                                // else branch in getView.
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * 语音停止播放
     */
    public void stopAudio() {
        // Pauses only when playing, and sets playstate to 2 so the next tap on the same row
        // resumes through the toggle. curPlaypos and the row flag stay as they are, so a rebind
        // shows the paused label.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                playstate = 2;
                stopTimer();
            }
        }
    }

    /**
     * 停止定时器
     */
    final void stopTimer() {
        // Calling this with both already null does nothing. A cancelled Timer cannot schedule
        // again, so both fields are nulled to let runTime create fresh ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


}
