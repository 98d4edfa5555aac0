/*
 * Holds the app's central settings: request-type codes, endpoint addresses, paging and layout
 * limits, theme colours, article sizes, database names and file paths. Static fields are
 * initialised once, in textual order, the first time the class is initialised. That initialisation
 * queries the telephony service through the UtilsInit context and reads path fields of
 * MyApplication, so both must be ready before then. Every static final field here is a
 * compile-time constant copied into the calling code, so reading one does not run those
 * initialisers. The non-final statics can be reassigned at runtime, and every reader then sees the
 * new value. The endpoint strings at the end are instance fields.
 */
package com.eldero.android.product.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.application.MyApplication;

/**
 * Has no constructor logic: creating an instance only fills the endpoint fields, and the static
 * members need no instance at all.
 */
public class BaseConfig {
    // 接口返回类型的参数
    public static final int TYPE_CATEGORY = 0x000e;// 获取所有目录
    public static final int TYPE_QLLIST = 0x000f;
    public static final int TYPE_LOGIN_FR = 0x0003;// 法人登录
    public static final int TYPE_LOGIN_GOV = 0x0002;// 政务外网登录
    public static final int TYPE_LOGIN_PERSON = 0x0001;// 个人登录
    public static final int TYPE_ITEMS = 0x000c;// 获取事项
    public static final int TYPE_ITEMS_CHILD = 0x0034; // 获取二级栏目的事项
    public static final int TYPE_THEMS = 0x000a;// 获取专题

    public static final int TYPE_DOSCOUNT = 0x0004;// 办件统计
    public static final int TYPE_DOSLIST = 0x0005;// 办件列表
    public static final int TYPE_Detail1 = 0x002d;//办件详情
    public static final int TYPE_Detail2 = 0x002e;//办件详情
    public static final int TYPE_LETTERSCOUNT = 0x0018;
    public static final int TYPE_LETTERSLIST = 0x0008;

    public static final int TYPE_SEARCHQUESTION = 0x0009;// 问题搜索

    public static final int TYPE_EVAL = 0x0012;// 评价信息

    public static final int TYPE_COLLECT = 0x0013;

    public static final int TYPE_CONTENT = 0x0014;

    public static final int TYPE_ITEMLIST = 0x0015;

    public static final int TYPE_CANCLECOLLECT = 0x0017;

    public static final int TYPE_NEARDATELOOK = 0x0010;

    public static final int TYPE_DATA = 0x002c;

    public static final int SHENGBAOCAILIAO=0x0021;//申报材料

    public static final String DownloadUrl = "http://203.0.113.10/zgnb/";

    /**
     * Evaluated once during class initialisation, so it keeps the id read at that moment. It is
     * null when getDeviceId returns null or throws SecurityException, and callers must handle
     * that.
     */
    @SuppressLint("MissingPermission")
    public static String UUID = getDeviceId();

    @SuppressLint("MissingPermission")
    private static String getDeviceId() {
        // Only SecurityException is turned into null. Any other exception escapes the static
        // initialiser, and then BaseConfig cannot be initialised.
        try {
            return ((TelephonyManager) UtilsInit.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int REQUEST_FAIL = 500;
      /**
       * Mutable base address. The instance endpoint strings below repeat this prefix literally
       * instead of being built from it, so reassigning HTTP_URL does not change them.
       */
      public static String HTTP_URL = "http://client.portal.example/jmportalnew/";


    public static String SITEID = "1";
    public static String VERSION = "5.3.0";
    public static String CLIENTTYPE = "3";//0,android;1,ios;2,平板；3，改版
    public static int NIGHTVALUE = 80;

    public static int SHOWCOLUMNNUM = 8;//首页展示的栏目数
    public static int CANDELETECOLUMNNUM = 1;//首页栏目最少数

    public static String CITYNAME = "北京";
    public static String CITYCODE = "101010100";

    public static boolean OPEN_LOCATION = true;
    public static String HOME_PACKAGE_URL = "com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity";

    public static int LIST_COUNT = 10;
    public static int BANNER_LIST_COUNT = 6;
    public static int COLUMNWITH_LIST_COUNT = 4;
    public static int BANNER_INTERVAL = 4000;
    public static boolean ISAUTO = true;

    public static boolean OPEN_COMMENT = true; // 是否打开评论功能
    public static boolean OPEN_SHARE = true; // 是否打开分享功能

    public static String COLOR_ONE = "#00B3F8"; // 主题色：碧海蓝
    public static String COLOR_TWO = "#00558E"; // 主题色：海蓝
    /**
     * Five accent colours in the order the comment names them, indexed 0 to 4. The array is public
     * and not final, so both the reference and its entries can be replaced at runtime.
     */
    public static String[] COLOR_THREE = new String[]{"#EB413D","#FF8D31","#379BCD","#E66466","#0AAFAA"};//加色：冷玫瑰,冬桔,天太湖蓝,艳玫瑰,翡翠绿

    /**
     * Each size keeps its px unit inside the string, so it can be placed into style text as it is
     * and must not get a second unit appended.
     */
    public static String GOL_ARTICAL_PADDINGSIZE = "15px";//内容页字体外边距
    public static String GOL_ARTICAL_TITLE_FONTSIZE = "25px";//内容页标题字号
    public static String GOL_ARTICAL_DATE_FONTSIZE = "12px";//内容页日期字号
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "16px";//内容页小字号
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "18px"; //内容页中字号
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";//内容页大字号
    public static String GOL_TEXT_LINEHEIGHT = "30px";//内容页行高
    /**
     * Unlike the neighbouring sizes this one is final, so it cannot be reassigned and its value is
     * inlined wherever it is used.
     */
    public static final String font_size = "18px";//内容页字号
    public static int DB_INFO = 123;

    public static String webid = "16";
    public static int SEARCH_TYPE = 0;//0,文章搜索；1，政务搜索；2，办事搜索

    /**
     * Ends with an empty q= parameter so the search term goes last. Encode the term for a URL
     * before appending it, or characters such as & would start a new parameter.
     */
    public static final String SEARCH_URL="http://search.portal.example/jrobot/search.do?webid=1&pg=&p=1&tpl=7&q=";

    public static final String DB_NAME = "ningbo.db";//数据库名称
    public static final int DB_VERSION = 6;

    /**
     * These copy the references held by MyApplication's static fields when BaseConfig initialises.
     * Later reassignments of those fields are not reflected here.
     */
    public static String SYSTEM_OFFICE_SDCARDPATH = MyApplication.SYSTEM_OFFICE_SDCARDPATH; //sd卡办公文件 路径
    public static String OFFLINE_FILEDOWNLOAD = MyApplication.OFFLINE_FILEDOWNLOAD; //离线包下载路径
    public static String SYSTEM_ZIP = MyApplication.SYSTEM_ZIP;//离线包解压文件夹路径
    /**
     * Built once from the cache root returned for an empty name plus a fixed relative folder. The
     * trailing slash lets file names be appended directly.
     */
    public static String SYSTEM_INFOPICPATH = SDCardUtils.getCachePath("") + "eldero/picture/infopic/";//专题图片文件夹路径

    public static String KEY = "YOUR_KEY_16BYTES";
    public static String FRKEY = "YOUR_FRKEY_16BYT";

    public static final String GWYWebHttp="eldero_Android_product/3.0.8";
    public static final boolean isshowWebMine=false;
    public static String APP_MSG="app_msg";

    /**
     * Uses Token, which is declared further down, through the class name. Both are constant
     * strings, so the concatenation happens at compile time and Zhanghu holds the full address. It
     * ends with an empty ticket= for the caller to complete.
     */
    public static final String Zhanghu=BaseConfig.Token+"?action=user&type=1&ticket=";
    public static final String SHENBAOCAILIAO_POST="http://cms.service.example";

    // 用户中心
    public static final String Token="http://user.service.example/sso/mobile.do";
    public static String ALI_BD="http://user.service.example/sso/usp.do";
    public static String ALIUSER="http://app.service.example/wfjk/interfaces/aliuser/getmessage.do";

    //阿里接口参数
    public static final int ALI_AUTH=0x0025;//阿里授权成功
    public static final int ALI_USER=0x0024;//阿里获取账户消息成功返回的类型
    public static final int ALI_ZJBD=0x0027;//阿里账户绑定成功返回的类型
    public static final int ALI_ZJBDCX=0x0026;//阿里账户绑定查询成功返回的类型

    public static final int DoDetail=0x002f;//已办

    /**
     * Values 0x0030 to 0x0032 and 0x0037 continue the same code space, so new codes must skip them
     * as well.
     */
    public static final int PwdCheck = 0x0030;// 密码认证请求
    public static final int PwdCheck_FAIL = 0x0031;// 密码认证失败
    public static final int LOGIN_FAIL = 0x0032;// 登陆失败
    public static final int TicketInfo = 0x0037; //获取用户信息

    /**
     * From here on the endpoints are instance fields. Each BaseConfig object gets its own
     * modifiable copy, and none can be read without creating an instance.
     */
    public String splashapi = "http://client.portal.example/jmportalnew/interfaces/splash.do";
    public String allcolapi = "http://client.portal.example/jmportalnew/interfaces/chancates.do";
    public String colapi = "http://client.portal.example/jmportalnew/interfaces/cates.do";
    public String infolistapi = "http://client.portal.example/jmportalnew/interfaces/infolist.do";
    public String article = "http://client.portal.example/jmportalnew/interfaces/infocontent.do";
    public String channelsapi = "http://client.portal.example/jmportalnew/interfaces/first.do"; // 第一次获取列表
    public String update = "http://client.portal.example/jmportalnew/interfaces/version.do";// 更新
    public String praise = "http://client.portal.example/jmportalnew/interfaces/goodadd.do"; // 点赞
    public String praiseNum = "http://client.portal.example/jmportalnew/interfaces/infocount.do"; // 数量
    public String comment = "http://client.portal.example/jmportalnew/interfaces/commentadd.do"; // 评论提交
    public String commentList = "http://client.portal.example/jmportalnew/interfaces/commentlist.do"; // 评论列表

    public String kuarticle = "http://client.portal.example/jmportalnew/interfaces/pic.do";
    public String sinablog = "http://client.portal.example/jmportalnew/interfaces/blog_c.do"; // 新浪微博

    public String weatherInfo = "http://client.portal.example/jmportalnew/interfaces/weather_new.do";// 获取天气信息
    public String weatherCity = "http://client.portal.example/jmportalnew/interfaces/area_new.do";// 获取站点信息

    public String pushlist = "http://client.portal.example/jmportalnew/interfaces/pushinfolist.do"; // 推送列表
    public String searchinfolist = "http://client.portal.example/jmportalnew/interfaces/searchinfolist.do"; // 搜索列表

    public String uploadheadpic ="http://client.portal.example/jmportalnew/interfaces/uploadheadpic.do";//头像上传

    /**
     * The login, password-change, registration and verification-code endpoints use https, while
     * the other endpoints of this host use plain http.
     */
    public String userlogin="https://client.portal.example/jmportalnew/interfaces/login.do";//登陆
    public String userupdatepass="https://client.portal.example/jmportalnew/interfaces/updatepass.do";//修改密码
    public String userregist="https://client.portal.example/jmportalnew/interfaces/regist.do";//注册
    public String sendcode="https://client.portal.example/jmportalnew/interfaces/sendcode.do";//发送验证码

    public String subclassify="http://client.portal.example/jmportalnew/interfaces/bookcatesdimension.do";//分类的二级分类接口

    public String bookcates="http://client.portal.example/jmportalnew/interfaces/bookcateslist.do";//电子书分类接口

    public String mycateslist="http://client.portal.example/jmportalnew/interfaces/mybookcateslist.do";//我的书架列表
    public String myaddcates="http://client.portal.example/jmportalnew/interfaces/mybookcates.do";//我的书架 增删书籍

    public String cardinfo="http://client.portal.example/jmportalnew/interfaces/cardinfolist.do";//关系卡片列表

    public String infodetail="http://client.portal.example/jmportalnew/interfaces/infodetail.do";//兴奋点详情

    public String offlinedownload="http://client.portal.example/jmportalnew/interfaces/offlinedownload.do";//离线包下载
    public String offlinelist="http://client.portal.example/jmportalnew/interfaces/offlinelist.do";//离线包列表
    public String offlineupdate="http://client.portal.example/jmportalnew/interfaces/offlineupdate.do";//离线包更新

    /**
     * These two use a different host and path root from the rest, so edits to the client host
     * strings above do not move them.
     */
    public String readershelf="http://ebook.vendor.example/jmp_3.0/interfaces/ebookcates.do";//电子书阅读器书架列表
    public String readerdetail="http://ebook.vendor.example/jmp_3.0/interfaces/ebookdetail.do";//电子书阅读器详情

    public String opinionSubmit="http://client.portal.example/jmportalnew/interfaces/feedback/uploadfeed.do";//信息提交
    public String opinionList="http://client.portal.example/jmportalnew/interfaces/feedback/list.do";//信息列表
}
