/*
 * Drives the user's "mine" page: it shows the stored user's name, real-name level and avatar, and
 * fills two groups of service tiles from lists that ProductMineBlf delivers to a shared Handler.
 * initView must run before findViewById, because the Handler it builds is handed to both
 * ProductMineBlf and UserBlf, and every server reply comes back through it keyed by msg.what. Taps
 * either open an activity or web view straight away, or start a request whose reply then opens the
 * page. The fields setlist, flag and biaoji carry state from a tap to the matching reply. Picking
 * an avatar stores the image path per user id, so later visits reload it.
 */
package com.eldero.android.product.application.control.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.BitmapLoader;
import com.eldero.android.platform.util.CacheCleaner;
import com.eldero.android.platform.util.ClickUtils2;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.util.NetworkUtils;
import com.eldero.android.platform.util.PrefsUtil;
import com.eldero.android.platform.util.StringUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.application.control.activity.LettersListActivity;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.model.blf.ProductMineBlf;
import com.eldero.android.product.application.model.entity.SettingEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.application.view.MyAlertDialog;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.jssdk.intent.NoTitleWebview;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.base.subscribe.model.SubscribeManager;
import com.eldero.android.product.base.user.activity.UserCommonLogin;
import com.eldero.android.product.base.user.activity.UserGroupLogin;
import com.eldero.android.product.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.base.user.activity.UserSocialLogin;
import com.eldero.android.product.base.user.model.UserBlf;
import com.eldero.android.product.base.user.model.UserInfoEntity;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.util.CipherUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_right_fragment)
public class ProductMineFragment extends BaseFragment implements View.OnClickListener{
	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackRl;
	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageRl;
	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeRl;
	@ViewInject(R.id.home_right_myfavor)
	private LinearLayout myfavorRl;
	@ViewInject(R.id.home_right_offlinedownload)
	private RelativeLayout offlinedownloadR1;
	@ViewInject(R.id.home_right_seeting)
	private RelativeLayout home_right_seeting;
	@ViewInject(R.id.home_right_logout)
	private Button logoutBtn;
	@ViewInject(R.id.home_right_user_avatar)
	private CircleImageView user_avatar;
	@ViewInject(R.id.home_right_user_name)
	private TextView user_name;//用户名
	/**
	 * user_dengji and home_dengji are bound to the same view: one field gets the level text, the
	 * other gets the click listener.
	 */
	@ViewInject(R.id.home_dengji)
	private TextView user_dengji;//用户等级
	@ViewInject(R.id.home_dengji)
	private TextView home_dengji;//点击等级地址
	@ViewInject(R.id.user_avatar_default)
	private ImageView user_avatar_default;
	@ViewInject(R.id.home_right_user_name)
	private TextView home_right_user_name;
	@ViewInject(R.id.user_head_bg)
	private ImageView headImg;
	@ViewInject(R.id.user_avatar_rl)
	private RelativeLayout userRl;
	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout userLinear;
	/**
	 * Created in findViewById with the shared handler, so its login, ticket and password-check
	 * replies arrive there as msg.what 1, 55 and 50.
	 */
	private UserBlf userService;
	private UserEntity userEntity;
	/**
	 * Refreshed on each subscribe tap from whether a stored user exists; logout also sets it to
	 * false.
	 */
	private boolean isLogin;
	private UserInfoEntity userInfoEntity;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell an album pick
	 * (0) from a camera capture (1).
	 */
	public static int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
	public static int CAPTURE_CODE = 1;// 这里的CAPTURE_CODE是自己任意定义的
	private TextView takephotoTxt,albumTxt,cancleTxt;
	private LinearLayout imageLinear;
	private AlertDialog dlg;
	private File file;
	private Bitmap bitmap;
	@ViewInject(R.id.li_tousu)//我的投诉
	private LinearLayout li_tousu;
	@ViewInject(R.id.tv_jiandu)//我的咨询
	private LinearLayout tv_jiandu;
	@ViewInject(R.id.li_progress)
	private LinearLayout li_progress;
	private String productheadurl;
	/**
	 * Holds the "config_info" preferences; initUserInfo reads the login type from them.
	 */
	public static SharedPreferences sharedPreference;
	/**
	 * Chooses which login screen a logged-out subscribe tap opens; it defaults to "4" when nothing
	 * is saved.
	 */
	private String sharepre_logintype;
	private List<SettingEntity> threelist= new ArrayList<>();
	private ProductMineBlf blf;
	/**
	 * Settings entries indexed 0 to 6 in the same order as the seven tiles; codvaweb reads the
	 * entry at the tapped index.
	 */
	private List<SettingEntity> setlist= new ArrayList<>();
	/**
	 * 7 means no tile is waiting; a value from 0 to 6 is a tapped tile index whose page opens once
	 * the settings list reloads.
	 */
	private int flag=7;
	private Handler handler;
	@ViewInject(R.id.img10)
	private ImageView img10;
	@ViewInject(R.id.tv10)
	private TextView tv10;
	@ViewInject(R.id.img11)
	private ImageView img11;
	@ViewInject(R.id.tv11)
	private TextView tv11;
	@ViewInject(R.id.img12)
	private ImageView img12;
	@ViewInject(R.id.tv12)
	private TextView tv12;
	//社会保险
	@ViewInject(R.id.img00)
	private ImageView img00;
	@ViewInject(R.id.tv00)
	private TextView tv00;
	//公积金
	@ViewInject(R.id.img01)
	private ImageView img01;
	@ViewInject(R.id.tv01)
	private TextView tv01;
	//汽车
	@ViewInject(R.id.img02)
	private ImageView img02;
	@ViewInject(R.id.tv02)
	private TextView tv02;
	//驾驶员
	@ViewInject(R.id.img03)
	private ImageView img03;
	@ViewInject(R.id.tv03)
	private TextView tv03;
	//水费
	@ViewInject(R.id.img04)
	private ImageView img04;
	@ViewInject(R.id.tv04)
	private TextView tv04;
	//电费
	@ViewInject(R.id.img05)
	private ImageView img05;
	@ViewInject(R.id.tv05)
	private TextView tv05;
	//煤气费
	@ViewInject(R.id.img06)
	private ImageView img06;
	@ViewInject(R.id.tv06)
	private TextView tv06;
	@ViewInject(R.id.li_shebao)//社保
	private LinearLayout li_shebao;
	@ViewInject(R.id.li_gongjijin)//公积金
	private LinearLayout li_gongjijin;
	@ViewInject(R.id.li_jidongche)//机动车
	private LinearLayout li_jidongche;
	@ViewInject(R.id.li_jiashiyuan)//驾驶员
	private LinearLayout li_jiashiyuan;
	@ViewInject(R.id.rl_shuifei)//水费
	private RelativeLayout rl_shuifei;
	@ViewInject(R.id.rl_dianfei)//电费
	private RelativeLayout rl_dianfei;
	@ViewInject(R.id.rl_meiqi)//煤气费
	private RelativeLayout rl_meiqi;
	/**
	 * Set before each ticket request: 0 makes the msg.what 55 reply open the account settings
	 * page, 1 makes it open the "my cases" page.
	 */
	private int biaoji=0;
	/**
	 * Used once: after loginOut() is called the field is set to null, so a later resume or
	 * password failure does not call it again.
	 */
	private OnLoginOutListener loginOutListener ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Order matters: initView creates the handler that findViewById passes to UserBlf, and
	 * initUserInfo needs that userService.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		findViewById();
		initUserInfo();
	}

	/**
	 * Each resume rebuilds the handler and re-requests both tile lists, then silently logs in
	 * again with the stored credentials.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initView();
		userEntity = userService.getUser();
		String userLoginpass = null;
		try {
			// With no stored user, getLoginPass() throws inside this try; the catch swallows it
			// and the null check below then skips the login request.
			userLoginpass = CipherUtil.encrypt(userEntity.getLoginPass(), AppConstants.CIPHER_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(userService != null && userEntity != null){
			userService.requestLoginPerson(userEntity.getLoginName(),userLoginpass);
		}
		// The static UserBlf.isLogin flag is read once and cleared, so the user header is
		// refreshed only on the first resume after it is set.
		if(UserBlf.isLogin){
			initUserInfo();
			UserBlf.isLogin = false;
		}
		// When no user is stored, the host is told about the logout once, through the one-shot
		// listener.
		if(userService.getUser() == null){
			if(loginOutListener!=null){
				loginOutListener.loginOut();
				loginOutListener = null;
			}
		}
	}

	/**
	 * Builds the handler for every reply code, then binds a fresh ProductMineBlf to it and starts
	 * the three-app and settings requests, whose lists come back as 1120 and 1122.
	 */
	public void initView(){
		handler = new Handler(){
			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only sizes 1 to 3 change views; an empty list or one with more than three
				// entries leaves them as they were. For example, two entries fill tv10 and tv11
				// and show the consult and complaint rows, while the favourites row keeps its
				// current visibility.
				if(msg.what == 1120){
					threelist = (List<SettingEntity>) msg.obj;
					if(threelist!=null&&threelist.size()>0) {
						if(threelist.size()==1){
							tv10.setText(threelist.get(0).getName());
							loadImage(img10,threelist.get(0).getImage(), "", "");
							tv_jiandu.setVisibility(View.VISIBLE);
						}else if(threelist.size()==2){
							tv10.setText(threelist.get(0).getName());
							tv11.setText(threelist.get(1).getName());
							loadImage(img10,threelist.get(0).getImage(), "", "");
							loadImage(img11,threelist.get(1).getImage(), "", "");
							tv_jiandu.setVisibility(View.VISIBLE);
							li_tousu.setVisibility(View.VISIBLE);
						}else if(threelist.size()==3){
							tv10.setText(threelist.get(0).getName());
							tv11.setText(threelist.get(1).getName());
							tv12.setText(threelist.get(2).getName());
							loadImage(img10,threelist.get(0).getImage(), "", "");
							loadImage(img11,threelist.get(1).getImage(), "", "");
							loadImage(img12,threelist.get(2).getImage(), "", "");
							tv_jiandu.setVisibility(View.VISIBLE);
							li_tousu.setVisibility(View.VISIBLE);
							myfavorRl.setVisibility(View.VISIBLE);
						}
					}
				}else if(msg.what==1122){
					setlist = (List<SettingEntity>) msg.obj;
					// A tap made before the list loaded is replayed here. Example: tapping the
					// water tile with no list calls codvaweb(4), which sets flag=4. Here status=4,
					// flag is reset to 7 before codvaweb runs so a short list cannot keep
					// re-requesting, and the page opens only if the list has at least five
					// entries.
					if(flag>=0&&flag<=6){
						int status=flag;
						flag=7;
						if(setlist!=null&&setlist.size()>status){
							codvaweb(status);
						}
					}
					// The tiles are filled only when all seven indexes 0 to 6 exist; a shorter
					// list leaves the old names and icons in place.
					if(setlist!=null&&setlist.size()>6) {
						tv00.setText(setlist.get(0).getName());
						tv01.setText(setlist.get(1).getName());
						tv02.setText(setlist.get(2).getName());
						tv03.setText(setlist.get(3).getName());
						tv04.setText(setlist.get(4).getName());
						tv05.setText(setlist.get(5).getName());
						tv06.setText(setlist.get(6).getName());
						loadImage(img00,setlist.get(0).getImage(), "", "");
						loadImage(img01,setlist.get(1).getImage(), "", "");
						loadImage(img02,setlist.get(2).getImage(), "", "");
						loadImage(img03,setlist.get(3).getImage(), "", "");
						loadImage(img04,setlist.get(4).getImage(), "", "");
						loadImage(img05,setlist.get(5).getImage(), "", "");
						loadImage(img06,setlist.get(6).getImage(), "", "");
					}
				}else if(msg.what==55){
					li_progress.setVisibility(View.GONE);
					if(biaoji==0){
						String url=(String)msg.obj;
						try {
							url="https://puser.zjzwfw.gov.cn/sso/mobile.do?action=user&type=1&ticket="+url;
						} catch (Exception e){
							e.printStackTrace();
						}
						Intent intent=new Intent(getActivity(),NoTitleWebview.class);
						intent.putExtra("webviewurl", url);//加载的url
						intent.putExtra("cordovawebviewtitle", "账户设置");
						intent.putExtra("isgoback", 1);
						startActivity(intent);
					}else{
						String url="https://wssq.ningbo.gov.cn/egov/mobileApplyOnline.action?fn=myWas&ticket="+(String) msg.obj;
						Intent intent=new Intent(getActivity(),TitleWebview.class);
						intent.putExtra("webviewurl", url);//加载的url
						intent.putExtra("cordovawebviewtitle", "我的办件");//标题
						intent.putExtra("isgoback", 1);//是否按返回键关闭当前页面
						startActivity(intent);
					}
				}else if(msg.what==1){
					//登录
					userEntity = userService.getUser();
					String authlevel=userEntity.getAuthlevel();
					if(authlevel!=null){
						if(authlevel.equals("2")){
							user_dengji.setText("初级实名用户");
						}else if(authlevel.equals("3")){
							user_dengji.setText("高级实名用户");
						}else{
							user_dengji.setText("非实名用户");
						}
					}
				}else if(msg.what == 50){
					String result = (String) msg.obj;
					if(!StringUtil.isEmpty(result)){
						// Only this exact server message, meaning the password check failed,
						// counts as a changed password. The stored user and the "userinfo"
						// preference are wiped, the host is told to log out, and a dialog offers
						// to log in again.
						if(result.equals("密码认证失败")){
							userService.deleteUser();
							SharedPreferences sharedata = getActivity().getSharedPreferences("user_info", 0);
							sharedata.edit().putString("userinfo", "").commit();
							loginOutListener.loginOut();
							loginOutListener = null;
							MyAlertDialog.showLoginOutAlertDialogok(getActivity(), "提示", "检测到您的密码已被修改，请重新登录", "稍后登录", "立即登录");
						}
					}
				}
			}
		};
		// Built after the handler exists, so the list replies reach the handler created in this
		// same call.
		blf = new ProductMineBlf(getActivity(), handler);
		blf.reqestThreeApp();
		blf.reqestSettingsearch();
	}
	
	/**
	 * Sets the header height to 9/16 of the screen width using integer division, so a 1080 px wide
	 * screen gives 9720/16 = 607 px. It then registers the click rows and creates UserBlf with the
	 * handler from initView.
	 */
	private void findViewById(){
		int height = DensityUtil.getScreenWidth(getActivity())*9/16;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		userRl.setLayoutParams(params);
		
		subscribeRl.setOnClickListener(this);
		home_right_user_name.setOnClickListener(this);
		home_dengji.setOnClickListener(this);
		messageRl.setOnClickListener(this);
		myfavorRl.setOnClickListener(this);
		tv_jiandu.setOnClickListener(this);//我的咨询
		li_tousu.setOnClickListener(this);//我的投诉
		offlinedownloadR1.setOnClickListener(this);
		home_right_seeting.setOnClickListener(this);
		feedbackRl.setOnClickListener(this);
		user_avatar.setOnClickListener(this);
		li_shebao.setOnClickListener(this);
		li_gongjijin.setOnClickListener(this);
		li_jidongche.setOnClickListener(this);
		li_jiashiyuan.setOnClickListener(this);
		rl_shuifei.setOnClickListener(this);
		rl_dianfei.setOnClickListener(this);
		rl_meiqi.setOnClickListener(this);
		userService = new UserBlf(getActivity(), handler);
		initMineWebView();
	}

	public void initMineWebView(){
	}

	/**
	 * Returns early when no user is stored, leaving the header views untouched. The saved avatar
	 * path is read under "productheadurl" plus the user id, the same key that onActivityResult
	 * writes.
	 */
	public void initUserInfo(){
		sharedPreference = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
		sharepre_logintype = sharedPreference.getString("login_type", "4");
		userEntity = userService.getUser();
		if(userEntity == null){
			return;
		}
		//取出头像路径
		productheadurl=(String) PrefsUtil.get(getActivity(), "productheadurl"+userEntity.getUserId() ,"");
        // The display name prefers the user name, falls back to the login name, and stays
        // unchanged if both are empty.
        if(!StringUtil.isEmpty(userEntity.getUserName())){
        	user_name.setText(userEntity.getUserName());//设置名称
        }else if(!StringUtil.isEmpty(userEntity.getLoginName())){
        	user_name.setText(userEntity.getLoginName());//登录名
	    }
        String authlevel=userEntity.getAuthlevel();
        if(authlevel!=null){
        	if(authlevel.equals("2")){
        		user_dengji.setText("初级实名用户");
        	}else if(authlevel.equals("3")){
        		user_dengji.setText("高级实名用户");
        	}else{
        		user_dengji.setText("非实名用户");
        	}
        }
		// A saved path is tried first; if it is missing or its bitmap fails to load, the same
		// default drawable is shown for every sex value.
		if(!StringUtil.isEmpty(productheadurl)){
			bitmap =BitmapLoader.load(productheadurl);
			if(bitmap !=null){
				user_avatar.setImageBitmap(bitmap);
			}else{
				if(userEntity.getSex().equals("1")){
					user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				}else if(userEntity.getSex().equals("2")){
					user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				}else{
					user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
				}
			}
		}else{
			if(userEntity.getSex().equals("1")){
				user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			}else if(userEntity.getSex().equals("2")){
				user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			}else{
				user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
			}
		}
	}
	
	/**
	 * Taps that ClickUtils2 flags as a fast double click are dropped; otherwise one Intent is
	 * shared by the cases that only need a target class.
	 */
	@Override
	public void onClick(View view) {
		if (ClickUtils2.isFastDoubleClick()) {
			return;
		} else {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.home_right_logout:
				new MaterialDialog.Builder(getActivity())
						.theme(Theme.LIGHT)
						.title("退出登录")
						.content("是否退出登录？")
						.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
						.positiveText(R.string.sure)
						.negativeText(R.string.cancle)
						.positiveColor(Color.parseColor("#444344"))
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								// On confirm, subscriptions are cleared, the service logs out, the
								// header is reset to the logged-out look, and this user's saved
								// avatar path is blanked.
								dialog.dismiss();
								new SubscribeManager(getActivity(),null).clear();//清除订阅
								userService.loginout(userInfoEntity.getType());
								user_avatar.setImageResource(R.drawable.product_right_user_avatar);
								user_name.setText("立即登录");
								logoutBtn.setVisibility(View.GONE);
								isLogin = false;
								PrefsUtil.put(getActivity(), "productheadurl"+userEntity.getUserId(), "");
							}
							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.dismiss();
							}
						})
						.show();
				break;
				case R.id.home_right_user_avatar://选择图片
					showDialog();
					break;
				// Only user type "g" may continue: biaoji=0 routes the ticket reply to the account
				// settings page, and the progress row stays visible until msg.what 55 hides it.
				case R.id.home_dengji://实名认证地址
					userEntity = userService.getUser();
					if(userEntity != null && userEntity.getUserType().equals("g")){
						biaoji=0;
						li_progress.setVisibility(View.VISIBLE);
						String userLoginpass = null;
						try {
							userLoginpass = CipherUtil.encrypt(userEntity.getLoginPass(), AppConstants.CIPHER_KEY);
						} catch (Exception e) {
							e.printStackTrace();
						}
						userService.getTicketInfo(userEntity.getLoginName(), userLoginpass);
					}else{
						ToastUtils.getInstance().show("请登录个人账号", getActivity());
					}
					break;
			// Same flow as the level tap: a ticket request whose reply opens the account settings
			// page.
			case R.id.home_right_user_name://地址
				userEntity = userService.getUser();
				if(userEntity != null && userEntity.getUserType().equals("g")){
					li_progress.setVisibility(View.VISIBLE);
					biaoji=0;
					String userLoginpass = null;
					try {
						userLoginpass = CipherUtil.encrypt(userEntity.getLoginPass(), AppConstants.CIPHER_KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
					userService.getTicketInfo(userEntity.getLoginName(), userLoginpass);
				}else{
					ToastUtils.getInstance().show("请登录个人账号", getActivity());
				}
				break;
			// Consultations and complaints open the same list activity, with type "0" for
			// consultations and "1" for complaints.
			case R.id.tv_jiandu://我的咨询
				Intent lettersIntent =new Intent();
				lettersIntent.putExtra("title","我的咨询");//标题
				lettersIntent.putExtra("user", userEntity);
				lettersIntent.putExtra("type", "0");
				lettersIntent.setClass(getActivity(), LettersListActivity.class);
				startActivity(lettersIntent);
				break;
			case R.id.li_tousu://我的投诉
				intent.putExtra("title","我的投诉");//标题
				intent.putExtra("user", userEntity);
				intent.putExtra("type", "1");
				intent.setClass(getActivity(), LettersListActivity.class);
				startActivity(intent);
				break;
				// Same ticket flow as the name tap, but biaoji=1 routes the reply to the "my
				// cases" page.
				case R.id.home_right_myfavor://地址
					userEntity = userService.getUser();
					if(userEntity.getUserType().equals("g")){
						li_progress.setVisibility(View.VISIBLE);
						biaoji=1;
						String userLoginpass = null;
						try {
							userLoginpass = CipherUtil.encrypt(userEntity.getLoginPass(), AppConstants.CIPHER_KEY);
						} catch (Exception e) {
							e.printStackTrace();
						}
						userService.getTicketInfo(userEntity.getLoginName(), userLoginpass);
					}else{
						ToastUtils.getInstance().show("请登录个人账号", getActivity());
					}
					break;
				// Tile indexes 0 to 6 follow the order in which the 1122 reply fills the tiles, so
				// each tap opens the matching setlist entry.
				case R.id.li_shebao://社保
					codvaweb(0);
					break;
				case R.id.li_gongjijin://公积金
					codvaweb(1);
					break;
				case R.id.li_jidongche://机动车
					codvaweb(2);
					break;
				case R.id.li_jiashiyuan://驾驶员
					codvaweb(3);
					break;
				case R.id.rl_shuifei://水费
					codvaweb(4);
					break;
				case R.id.rl_dianfei://电费
					codvaweb(5);
					break;
				case R.id.rl_meiqi://煤气费
					codvaweb(6);
					break;
				// A logged-out tap opens the login screen chosen by the saved login type and
				// passes the subscribe list's class name as the "tragetName" extra.
				case R.id.home_right_subscribe:
					isLogin = userService.getUser() != null;
					if(isLogin){
						intent.setClass(getActivity(),SubscribeMyListActivity.class);
						startActivity(intent);
					}else{
						if("2".equals(sharepre_logintype)){
							intent.setClass(getActivity(),UserCommonLogin.class);
						}else if("1".equals(sharepre_logintype)){
							intent.setClass(getActivity(),UserPhoneLogin.class);
						}else if("3".equals(sharepre_logintype)){
							intent.setClass(getActivity(),UserSocialLogin.class);
						}else if("4".equals(sharepre_logintype)){
							intent.setClass(getActivity(),UserGroupLogin.class);
						}
						intent.putExtra("tragetName", "com.eldero.android.product.base.subscribe.activity.SubscribeMyListActivity");
						startActivity(intent);
					}
					break;
				// Messages open inside WrapFragmentActivity with type 7 and a bundle holding
				// backType 2.
				case R.id.home_right_message:
					intent.setClass(getActivity(), WrapFragmentActivity.class);
					Bundle bundle = new Bundle();
	       			bundle.putInt("backType",2);
	       			intent.putExtra("bundle", bundle);
	       			intent.putExtra("type", 7);
					startActivity(intent);
					break;
				case R.id.home_right_offlinedownload:
					intent.setClass(getActivity(), OfflineMyList.class);
					startActivity(intent);
					break;
			case R.id.home_right_feedback:
				intent.setClass(getActivity(), Opinion.class);
				startActivity(intent);
				break;
			case R.id.home_right_seeting:
				if (ClickUtils2.isFastDoubleClick()) {
					return;
				} else {
					intent.setClass(getActivity(), SettingActivity.class);
					getActivity().startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only RESULT_OK results are handled; any exception while loading is printed and the avatar
	 * stays as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == getActivity().RESULT_OK){
			try {
				// For an album pick, the content URI is resolved to a file, shown, and its path
				// saved under the per-user key so initUserInfo restores it later.
				if (requestCode == IMAGE_CODE) {
					Uri uri = null;
					uri = data.getData();
					if (uri != null) {
						file = FileUtils.getFileFromUri(getActivity(), uri);
						bitmap = BitmapLoader.load(file.getPath());
						PrefsUtil.put(getActivity(), "productheadurl"+userEntity.getUserId(), file.getPath());
						user_avatar.setImageBitmap(bitmap);
					}
				} else if (requestCode == CAPTURE_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						// This path must match the EXTRA_OUTPUT path built in showDialog, because
						// the camera writes the photo there and returns no data.
						String picPathString = Environment.getExternalStorageDirectory()+ "/"+userEntity.getUserId()+"pic.jpg";
						file = new File(picPathString);
						Log.i("ProductMine", "file==="+file);
						if(file.exists()){
							bitmap = BitmapLoader.load(file.getPath());
							PrefsUtil.put(getActivity(), "productheadurl"+userEntity.getUserId(), file.getPath());
							user_avatar.setImageBitmap(bitmap);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shows a full-width dialog at the bottom of the screen; setContentView is called after
	 * show(). Choosing camera or album closes the dialog and starts the request that
	 * onActivityResult handles.
	 */
	public void showDialog(){
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		dlg.show();
		window.setContentView(R.layout.submit_choose_bottom_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getActivity().getWindowManager();
		WindowManager.LayoutParams p = window.getAttributes(); 
		p.width = m.getDefaultDisplay().getWidth(); 
		p.gravity = Gravity.BOTTOM;
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setAttributes(p);
		imageLinear = (LinearLayout) window.findViewById(R.id.image_linear);
		takephotoTxt = (TextView) window.findViewById(R.id.takephoto);
		albumTxt = (TextView) window.findViewById(R.id.album);
		cancleTxt = (TextView) window.findViewById(R.id.cancle);
		imageLinear.setVisibility(View.VISIBLE);
		takephotoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动一个照相行为
				 // The camera writes to userId + "pic.jpg" in external storage; onActivityResult
				 // reads that same file back.
				 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),userEntity.getUserId()+"pic.jpg")));
				 startActivityForResult(intent, CAPTURE_CODE);
			}
		});
		albumTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				 Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				 startActivityForResult(intent, IMAGE_CODE);
			}
		});
		cancleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * The listener is cleared after its first loginOut() call, so the host must set it again to be
	 * notified of a later logout.
	 */
	public void setLoginOutListener(OnLoginOutListener loginOutListener) {
		this.loginOutListener = loginOutListener;
	}

	public interface OnLoginOutListener{
		public void loginOut();
	}
	/**
	 * With a network and a loaded entry at status, opens its URL in TitleWebview and clears any
	 * pending tap. Otherwise it reloads the settings and stores status in flag, so the 1122 reply
	 * opens it. Example: codvaweb(5) with only three entries requests the list and sets flag=5.
	 * Without a network only a toast is shown and nothing is remembered.
	 */
	public void codvaweb(int status){
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			if(setlist!=null&&setlist.size()>status){
				flag=7;
				Intent intent=new Intent(getActivity(),TitleWebview.class);
				intent.putExtra("webviewurl", setlist.get(status).getUrl());//加载的url
				intent.putExtra("cordovawebviewtitle", setlist.get(status).getName());//标题
				intent.putExtra("isgoback", 1);//是否按返回键关闭当前页面
				startActivity(intent);
			}else{
				blf.reqestSettingsearch();
				flag=status;
			}
		}else{
			Toast.makeText(getActivity(), "请检查你的网络设置", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The placeholder stays visible until the loader delivers a non-null bitmap, so a failed load
	 * leaves it in place.
	 */
	private void loadImage(final ImageView view, final String imgurl, final String mId, final String mModelName) {
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.general_default_img);
		view.setImageDrawable(drawable);
		CacheCleaner.displayImage(imgurl, view, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View nowView, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, nowView, loadedImage);
				if (loadedImage != null) {
					((ImageView) nowView).setImageBitmap(loadedImage);
				}
			}
		});
	}
}
