/*
 * Fetches government-service data and reports back through the caller's Handler. Each public
 * request method builds a URL with BaseRequestUrl and passes it to requestInfoList with a numeric
 * request code. That method runs an asynchronous xUtils GET, turns the body into JSON text and
 * picks a ParserBanshi routine by that code. For codes 44, 45 and 46 it posts a Message whose what
 * is the code itself. Responses that are empty, not JSON or contain "errorCode", and network
 * errors, post BaseConfig.REQUEST_FAIL. The database handle from the constructor goes to every
 * parser, and the static entity keeps the last parsed detail.
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.util.BanshiContentMake;
import com.eldero.android.product.util.Base64Code;
import com.eldero.android.product.util.FileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 权力列表业务处理和根据ListItem的请求
 */

public class QuanliListBlf {
	
	private Context mContext;
	
	private DbManager.DaoConfig dbconfig;  //数据库配置

	private DbManager db;  //数据库管理句柄

	private Handler mHandler;  //消息传递句柄
	
	private FileUtil fileUtils = new FileUtil();
	
	/**
	 * Static, so one value is shared by every instance; each code 45 or 46 response replaces it
	 * with the newly parsed detail.
	 */
	public static ThemsEntity entity;  //单个办事主题服务items的实体类

	/**
	 * Set by requestShowItemDetail and read only when a code 45 response is turned into HTML, so
	 * the value in effect when the response arrives is the one used; empty until first set.
	 */
	private String banshi_type = "";  //办事类型
	
	/**
	 * Opens the xUtils database "ningbo.db" at version 6 with transactions allowed and no upgrade
	 * callback; the resulting handle is passed to each ParserBanshi created in the callback.
	 */
	public QuanliListBlf(Context mContext,Handler mHandler) {
		super();
		this.mContext = mContext;
		this.mHandler = mHandler;	
		dbconfig = new DbManager.DaoConfig()
				.setDbName("ningbo.db") //创建数据库的名称
				.setDbVersion(6) //数据库版本号
				.setAllowTransaction(true)
				.setDbUpgradeListener(null);
		
		db = x.getDb(dbconfig);	
		
	}
	
	/*
	 * 索要材料清单的方法
	 * (itemcode,webid,clid)
	 */
	public void requestCailiao(String itemcode, String webid, String clid, String list_item_name) {
		try {
			// Encodes the name before it goes into the URL, e.g. a space becomes "+"; if encoding
			// throws, the raw name is used.
			list_item_name = URLEncoder.encode(list_item_name,"utf-8");   //对列表名称进行utf-8编码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String reString = BaseRequestUrl.getInstance().getShowItemDetail1(itemcode, webid, clid, list_item_name);
		// Code 33 makes the callback hand the JSON to parserCaiLiao together with the same code.
		requestInfoList(reString,33);
	}

	/*
	 * 主题分类接口
	 */
	public void requestShowCategory() {
		String requestUrl = BaseRequestUrl.getInstance().getShowCategory();
		// Code 14 routes the response to parserThems.
		requestInfoList(requestUrl,14);
	}
	
	/*
	 * 单个主题下级主题以及权力事项
	 * 
	 * typeid-主题类型、depid-部门id、start-起始位置
	 */
	public void requestShowQlList(String typeid, String depid, int start) {
		String requestUrl = BaseRequestUrl.getInstance().getShowQlList(typeid, depid, start);
		// Code 15 routes the response to parserItems; start is only forwarded to the URL builder.
		requestInfoList(requestUrl,15);
	}
	
	/*
	 * 办事材料的请求
	 */
	public void requestBanshiCailiao(String id, String webid, String list_item_name) {
		String requestUrl = BaseRequestUrl.getInstance().getBanShiList(id, webid, list_item_name);
		// Code 44 responses are parsed by parsercailiao and the result object is posted directly
		// as msg.obj.
		requestInfoList(requestUrl,44);
	}
	
	/*
	 * 详情内容的接口请求
	 */
	public void requestShowItemDetail(String id, String webid, int viewpager_pos, String list_item_name, String banshi_type, String userid) {
		// Stored before the request is sent because the code 45 branch of the callback needs it to
		// format the content.
		this.banshi_type = banshi_type;
		
		String requestUrl;
		// Only positions 0 and 2 issue a request; any other position does nothing and no message
		// is ever sent.
		if (viewpager_pos == 0) {
			requestUrl = BaseRequestUrl.getInstance().getShowItemDetail(id, webid, userid, list_item_name);
			requestInfoList(requestUrl,45);
		} else if (viewpager_pos == 2) {
			requestUrl = BaseRequestUrl.getInstance().getShowItemDetail2(id, webid, userid, list_item_name);
			requestInfoList(requestUrl,46);
		}
	}

	/*
     * 最终请求方法
     * @requestUrl 请求地址
     * @requestCode: 对请求内容的标识
     */
	public void requestInfoList(String requestUrl, final int requestCode) {
		// Returns at once; all results arrive later through the callback below, so callers must
		// wait for a Handler message.
		final RequestParams params = new RequestParams(requestUrl);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Stays empty when the body parses to something other than an object or array
				// (e.g. a bare string or number) or fails to parse, which sends the REQUEST_FAIL
				// branch.
				String jsonDate = "";
				try {
					// The themes (14) and powers lists (15) come as JSON arrays, the rest as objects.
					Object json = new JSONTokener(result).nextValue();
					if (json instanceof JSONObject || json instanceof JSONArray) {
						jsonDate = json.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The "errorCode" test searches the whole text, so the word appearing anywhere,
				// even inside a value, counts as a failure.
				if (jsonDate != null && !"".equals(jsonDate) && (!jsonDate.contains("errorCode"))) {
					ParserBanshi parserBanshi = new ParserBanshi(mHandler,db);
					
					if (requestCode == 14) { //解析主题列表
						parserBanshi.parserThems(jsonDate,requestCode,"");
					} else if (requestCode == 15){  //解析权里列表Items
						parserBanshi.parserItems(jsonDate,1,requestCode,"","","","");
					} else if (requestCode == 20){
						// Code 20 is handled like 15, but none of the request methods here use it;
						// it is reached only when a caller passes 20 to requestInfoList itself.
						parserBanshi.parserItems(jsonDate,1,requestCode,"","","","");
					} else if (requestCode == 33) {
						parserBanshi.parserCaiLiao(jsonDate,requestCode);
					} else if (requestCode == 44) {
						Object ob = parserBanshi.parsercailiao(jsonDate);
						
						Message msg = new Message();
						msg.what = requestCode;
						msg.obj = ob;
						mHandler.sendMessage(msg);
					} else if (requestCode == 45) {
						// Replaces the shared static entity before it is formatted, so later
						// readers of entity see this detail.
						entity = parserBanshi.parserthems(jsonDate);
						//将这里的html协议转化为已排好版的html源码
						String content = BanshiContentMake.makeBanshiContent(entity,banshi_type);
						Message msg = new Message();
						msg.what = requestCode;
						msg.obj = content;
						mHandler.sendMessage(msg);
					}  else if (requestCode == 46) {
						// Spconditions is Base64-decoded and wrapped in a fixed HTML page with
						// inline styles; the result string is what the handler receives.
						entity = parserBanshi.parserthems(jsonDate);
						//将解码后的spconditions前面加一个html头
						String content = "<html><meta name='viewport' content='width=device-width; " +
								"initial-scale=1.0; maximum-scale=1.0;'><head><style type='text/css'>body" +
								"{background-color:translation;font-family:'LTHYSZK';margin-top: 15px;margin-left: " +
								"20px;margin-right: 20px;line-height:25px;color:#888888;font-size:medium;word-wrap:break-word;" +
								"overflow:hidden;}a{color:#888888;text-decoration: none;font-size:16;}" +
								".hr1{ height:1px;border:none;border-top:1px solid #dcdcdc;}" +
								"</style></head><body>"+Base64Code.decryptBASE64(entity.getSpconditions())+"</body></html>";
						
						Message msg = new Message();
						msg.what = requestCode;
						msg.obj = content;
						mHandler.sendMessage(msg);
					} 
				} else {
					Message msg = new Message();
					msg.what = BaseConfig.REQUEST_FAIL;
					mHandler.sendMessage(msg);
				}			
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Both branches send the same REQUEST_FAIL message, so the connectivity check does
				// not change what the handler receives.
				if(!NetworkUtils.isConnected()){
					Message msg = new Message();
					msg.what = BaseConfig.REQUEST_FAIL;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = BaseConfig.REQUEST_FAIL;
					mHandler.sendMessage(msg);
				}	
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			
			}
			
			@Override
			public void onFinished() {
			
			}
			
		});
	}

}
