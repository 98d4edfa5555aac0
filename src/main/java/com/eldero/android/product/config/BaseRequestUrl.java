/*
 * Builds request URL strings for the app's backend endpoints and for several fixed outside hosts,
 * by appending query parameters to base addresses taken from a BaseConfig instance, BaseConfig
 * constants or literals. Most builders add the same client fields (siteid, clienttype, version and
 * the device UUID) plus a signature pair: uniquecode, a millisecond timestamp, and tokenuuid, the
 * md5 hex of that timestamp, a fixed suffix and the UUID. Callers obtain the one shared object
 * through getInstance and send the returned string with their own HTTP code. Argument values are
 * concatenated as given, except where a method percent-encodes a name or the braces in an item
 * code.
 */
package com.eldero.android.product.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class BaseRequestUrl {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BaseRequestUrl mRequest;
	/**
	 * Supplies the instance-level endpoint bases such as splashapi and colapi; static values such
	 * as UUID and LIST_COUNT are read from BaseConfig directly.
	 */
	private BaseConfig config;

	/**
	 * Private, so the only instance comes from getInstance; the BaseConfig built here provides
	 * every config.* base used below.
	 */
	private BaseRequestUrl() {
		config = new BaseConfig();
	}

	/**
	 * Builds the object when the field is still null and returns that same object on every later
	 * call.
	 */
	public static BaseRequestUrl getInstance() {
		if (mRequest == null) {
			mRequest = new BaseRequestUrl();
		}
		return mRequest;
	}


	// 获取启动页的url
	public String getUrlSplash(String flag) {
		// A single Date is read so uniquecode and the value hashed into tokenuuid carry the same
		// millisecond; reading the clock twice could produce two different numbers.
		Date d = new Date();
		// Example: with d.getTime() = 1000 and UUID "abc", the query ends with
		// uniquecode=1000&tokenuuid=md5("1000318qweabc"); the long becomes text through string
		// concatenation, with no separator between timestamp, suffix and UUID.
		String url = config.splashapi + "?siteid=1"
				+ "&uuid=" + BaseConfig.UUID + "&version=5.3.0"
				+ "&clienttype=3&flag=" + flag + "&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取全部频道的url
	public String getAllcolUrl(String channelId, String flag) {
		// channelid and flag are inserted as given, so callers must pass values that are already
		// valid inside a query string.
		Date d = new Date();
		String url = config.allcolapi + "?siteid=1"
				+ "&clienttype=3&uuid=" + BaseConfig.UUID + "&version=5.3.0" + "&channelid=" + channelId + "&flag=" + flag
				+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取栏目数据
	public String getColUrl(String cateId, String flag) {
		Date d = new Date();
		// Uses the colapi base, which getCardColUrl and getNewColUrl also use; cateId selects the
		// column.
		String url = config.colapi + "?siteid=1"
				+ "&clienttype=3&uuid=" + BaseConfig.UUID + "&version=5.3.0" + "&cateid=" + cateId + "&flag=" + flag
				+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	/**
	 * Same endpoint and signing as getColUrl, with cardtype sent as type and orderid added.
	 */
	public String getCardColUrl(String cateId, String flag, String cardtype, String orderid) {
		Date d = new Date();
		String url = config.colapi + "?siteid=1"
				+ "&clienttype=3&uuid=" + BaseConfig.UUID+ "&version=5.3.0"
				+ "&cateid=" + cateId
				+ "&flag=" + flag
				+ "&type=" + cardtype
				+ "&orderid=" + orderid
				+"&uniquecode=" + d.getTime()
				+"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取栏目数据
	public String getNewColUrl(String channelId, String flag) {
		// Unlike the other colapi builders, this query carries no uuid and no uniquecode/tokenuuid
		// pair; channelId is sent under the cateid key.
		String url = config.colapi + "?cateid=" + channelId
				+ "&siteid=1"
				+ "&clienttype=3&version=5.3.0";
		return url;
	}

	// 获取栏目列表数据
	public String getUrlInfo(String resourceids,
			String topid, String versionid, String uid, String flag,
			int type, int page) {
		Date d = new Date();
		// Argument names differ from the keys on the wire: versionid is sent as orderid and uid as
		// time; type and page are ints written in decimal.
		String url = config.infolistapi + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceids
				+ "&type=" + type + "&page=" + page
				+ "&topid=" + topid + "&orderid=" + versionid + "&time=" + uid + "&flag=" + flag
				+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}
	
	//获取首页时推荐栏目数据
	public String getIndexColumnUrlInfo(String resourceids,
			String topid, String versionid, String uid, String flag, int type, int page) {
		Date d = new Date();
		// Same endpoint and signature as getUrlInfo, but apart from the common fields only
		// resourceid, type and page go into the query.
		String url = config.infolistapi + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceids
				+"&type=" + type + "&page=" + page
				+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取内容接口的url
	public String getUrlContent(String titleid,
			String resourceid) {
		Date d = new Date();
		// getUrlKuContent uses exactly the same query layout against a different base.
		String url = config.article + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceid
				+ "&titleid=" + titleid+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}
	
	// 获取内容接口的url
	public String getUrlKuContent(String titleid,
			String resourceid) {
		Date d = new Date();
		// Only the base address, config.kuarticle, differs from getUrlContent.
		String url = config.kuarticle + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceid
				+ "&titleid=" + titleid+"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取频道列表信息
	public String getChannleUrl() {
		Date d = new Date();
		// Carries only the common fields and the signature pair.
		String url = config.channelsapi + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID +"&uniquecode=" + d.getTime() +"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
		return url;
	}

	// 获取升级版本的url
	public String getUpdateUrl() {
		Date d = new Date();
		// No arguments are needed; the server receives the client version through the literal
		// version field.
		String url = config.update + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID +"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取点赞的url
	public String getPraiseUrl(String titleid,
			String resourceid, int type) {
		Date d = new Date();
		// type is an int sent as is; getNumUrl uses the same layout against the praiseNum base.
		String url = config.praise + "?siteid=1" +"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+ "&titleid=" + titleid + "&resourceid="
				+ resourceid + "&type=" + type+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取点赞数量的url
	public String getNumUrl(String titleid, String resourceid,
			int type) {
		Date d = new Date();
		String url = config.praiseNum + "?siteid=1"+"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+ "&titleid=" + titleid + "&resourceid="
				+ resourceid + "&type=" + type+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取提交评论的url
	public String getCommentUrl() {
		// Returned bare, with no query or signature, so the caller must supply any parameters
		// itself.
		return config.comment;
	}

	// 获取评论列表的url
	public String getCommentListUrl(String titleid,
			String resourceid, String commentid, String ctype, int type) {
		Date d = new Date();
		// The page key is filled from BaseConfig.LIST_COUNT rather than from an argument;
		// commentid and ctype are passed through.
		String url = config.commentList + "?siteid=1"+"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+ "&titleid=" + titleid + "&resourceid="
				+ resourceid + "&commentid=" + commentid + "&page="
				+ BaseConfig.LIST_COUNT + "&ctype=" + ctype + "&type=" + type
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	public String getMessageUrl(String versionid, String uid, int type) {
		Date d = new Date();
		// versionid is sent as sendtime and uid as flag; page again takes BaseConfig.LIST_COUNT.
		String url = config.pushlist + "?siteid=1"+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&sendtime=" + versionid
				+ "&type=" + type + "&flag=" + uid + "&page="+BaseConfig.LIST_COUNT+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取消息详情
	public String getInfoDetailUrl(String titleid,
			String resourceid) {
		Date d = new Date();
		// Same common fields and signature, with titleid and resourceid identifying the item.
		String url = config.infodetail + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&titleid=" + titleid
				+ "&resourceid=" + resourceid+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 全站检索url
	public String getSearchInfoUrl(String key, int page) {
		Date d = new Date();
		// The search key goes out under resourceid as given, so text containing spaces, & or
		// non-ASCII characters must be encoded by the caller; page comes from the argument and num
		// from LIST_COUNT.
		String url = config.searchinfolist + "?siteid=1"+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID
				+ "&type=" + BaseConfig.SEARCH_TYPE 
				+ "&resourceid=" + key
				+ "&page="+ page
				+ "&num=" + BaseConfig.LIST_COUNT
				+ "&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取天气信息的url
	public String getWeatherInfoUrl(String date, String methodName) {
		Date d = new Date();
		String url = config.weatherInfo;
		return url;
	}
	// 获取城市名称信息
	public String getWeatherCityUrl() {
		Date d = new Date();
		// City lookup built only from the common fields and the signature pair.
		String url = config.weatherCity + "?siteid=1"+"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+ "&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	public String getWeatherPhoneCode() {
		// Returns a constant string; nothing from BaseConfig and no signature is added.
		return "http://203.0.113.10:8888/NbApi/out.do?code=A100000&cellphone=13800000000";
	}

	public String getWeatherUUID(String code) {
		// The caller's code is appended as the yzm value at the end of a constant prefix.
		return "http://203.0.113.10:8888/NbApi/outyzm.do?code=A100001&cellphone=13800000000&yzm="+code;
	}

	public String getWeatherwarningInfoUrl(String uuid) {
		// The uuid here is the caller's argument, not BaseConfig.UUID.
		return "http://203.0.113.10:8888/NbApi/outwarningSign.do?code=A100024&uuid="+uuid;
	}

	// 获取新浪微博微热点url
	public String getMicroBlogSinaUrl(String titleid, int ptage) {
		Date d = new Date();
		String url = config.sinablog + "?siteId=1" + "&uuid=" + BaseConfig.UUID 
				+"&clienttype=3&version=5.3.0"
				+ "&resourceid=" + titleid + "&count=" + BaseConfig.LIST_COUNT
				+ "&page=" + ptage+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 头像上传url
	public String uploadHeadpic() {
		// Returns the configured base alone; no query or signature is added.
		String url = config.uploadheadpic;
		return url;
	}

	// 获取用户登陆接口url
	public String getUserLoginUrl() {
		// Base address only; this method places no credentials in the URL.
		String url = config.userlogin;
		return url;
	}

	// 获取用户注册接口url
	public String getUserRegisterUrl() {
		String url = config.userregist;
		return url;
	}

	// 获取重置密码url
	public String getUserUpdateUrl() {
		String url = config.userupdatepass;
		return url;
	}

	// 获取手机验证码url
	public String getPhoneCode(String phone) {
		Date d = new Date();
		// getMailCode uses the same sendcode base but sends loginid in place of phone.
		String url = config.sendcode + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&phone="
				+ phone+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取邮箱验证码url
	public String getMailCode(String word) {
		Date d = new Date();
		String url = config.sendcode + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+"&uuid=" + BaseConfig.UUID + "&loginid="
				+ word+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 阅读分类
	public String getSubClassify(String cid) {
		Date d = new Date();
		// cid is sent under the flag key.
		String url = config.subclassify + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&flag=" + cid+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取阅读首页信息
	public String getBookcates(String cateid) {
		Date d = new Date();
		// cateid is likewise sent under flag, not cateid.
		String url = config.bookcates + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&flag=" + cateid+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取我的分类信息
	public String getMyCateslist(String loginid) {
		Date d = new Date();
		String url = config.mycateslist + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&loginid=" + loginid+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 我的-- 添加或者删除这本书
	public String getMyaddcates(String resourceid, String loginid, int type) {
		Date d = new Date();
		// type is passed through as an int; this method does not interpret it.
		String url = config.myaddcates + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&loginid=" + loginid
				+ "&resourceid=" + resourceid + "&type=" + type+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 获取卡片信息
	public String getCardInfo(String cardid, String cardtype, int page) {
		Date d = new Date();
		// Keys are remapped: cardid goes as resourceid, cardtype as orderid and the page argument
		// as type, while the page key itself is the literal 2.
		String url = config.cardinfo + "?siteid=1"
				+ "&clienttype=3&version=5.3.0"
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + cardid
				+ "&orderid=" + cardtype + "&type=" + page + "&page=2"
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}

	// 上传意见反馈
	public String responseOpinion() {
		// Bare base; any parameters must be added by the caller.
		return config.opinionSubmit;

	}

	// 意见反馈列表
	public String responseOpinionlist(String versionid, int type, String uid) {
		Date d = new Date();
		// No uuid key is sent here, although tokenuuid still hashes BaseConfig.UUID; uid goes out
		// as loginname.
		return config.opinionList + "?siteid=1"
				+"&clienttype=3&version=5.3.0"
				+ "&sendtime="+ versionid + "&type=" + type + "&loginname="
				+ uid + "&page=" + BaseConfig.LIST_COUNT
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);

	}

	// 离线下载
	public String offlinedownload(String resourceid) {
		Date d = new Date();
		// resourceid names the item to download; the common fields and signature are added as
		// elsewhere.
		return config.offlinedownload + "?siteid=1"
				+"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+ "&resourceid="+ resourceid
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);

	}

	// 离线列表
	public String offlinelist() {
		Date d = new Date();
		return config.offlinelist + "?siteid=1"+"&uuid=" + BaseConfig.UUID +"&clienttype=3&version=5.3.0"
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);

	}

	// 离线列表更新
	public String offlinelistupdate(String resid, String ziptime) {
		Date d = new Date();
		// resid and ziptime are passed through as given, next to the usual signature.
		return config.offlineupdate + "?siteid=1"+"&uuid=" + BaseConfig.UUID 
				+"&clienttype=3&version=5.3.0"
				+ "&resid="+ resid+ "&ziptime="+ ziptime
				+"&uniquecode=" + d.getTime()+"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
	}
	//选读---书架
	public String getReaderShelfUrl(String parid){
		Date d = new Date();
		// siteid is the literal 86 here and in getReaderDetailUrl, not the 1 used by the other
		// backend builders.
		String url = config.readershelf + "?siteid=" + "86" 
				+ "&clienttype=3&uuid=" + BaseConfig.UUID +  "&version=5.3.0"
				+ "&parid="+ parid +"&uniquecode=" + d.getTime()+
				"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}
	//选读--详情
	public String getReaderDetailUrl(String resourceid){
		Date d = new Date();
		String url = config.readerdetail + "?siteid=" + "86" 
				+ "&clienttype=3&uuid=" + BaseConfig.UUID +  "&version=5.3.0"
				+ "&resourceid="+ resourceid +"&uniquecode=" + d.getTime()+
				"&tokenuuid=" + md5(d.getTime()+"318qwe"+BaseConfig.UUID);
		return url;
	}
	
	//hotword
	
	public String getHotsearch() {
		// Constant URL with size=10 and no common fields.
		String url = "http://gtoc.portal.example/jrobot/search/plugin/wordranklist.do?size=10";
		return url;
	}
	
	/**
	 * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes of text; a null text throws
	 * NullPointerException from getBytes.
	 */
	public String md5(String text) {
		//加密后的字符串
		String encodeStr="";
		try {
			MessageDigest  md = MessageDigest.getInstance("MD5");
			byte b[]=md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(2*b.length);
			for (byte data : b) {
				// data & 0xff maps the signed byte to 0..255; values below 0x10 get a leading "0"
				// because toHexString drops it, e.g. byte 0x0a would otherwise give "a" and
				// shorten the result.
				if ((data &0xff) < 0x10)
				{
					sb.append("0");
				}
				// Masking avoids sign extension: without it, byte -1 would become "ffffffff"
				// instead of "ff".
				sb.append(Integer.toHexString(0xFF & data));
			}
			encodeStr=sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked because Java platforms are required
			// to provide MD5 and UTF-8.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		return encodeStr;
	}

	//客户端入口
	public String getThreeApp(){
		// Constant address with no query or signature.
		return "http://client.portal.example/jmportalnew/interface/my.jsp";
	}
	
	//设置接口
	public String getHSettingsearch(){
		return "http://client.portal.example/jmportalnew/interface/settingnew.jsp";
	}
	
	//获取热词
	public String getKeyWordUrl(String word){
		// word is appended as q without encoding; pg is sent empty.
		return "http://gtog.portal.example/jrobot/search/plugin/searchsimilarword.do?webid=1&pg=&p=1&tpl=7&q="+word;
	}
	
	//政务服务 常用主题分类下企事业/个人
	public String getFrThems(){
		// webid is fixed at 16 here and in getGrThems.
		return "http://www.govservice.example/zjzw/app/interface/getFrThems.do?webid=16";
	}
	
	public String getGrThems(){
		return "http://www.govservice.example/zjzw/app/interface/getGrThems.do?webid=16";
	}
	
	public String getGrItems(String deptname,String type,String code,int page,String webid){
		// start is page*10 and end stays 10, e.g. page 2 gives start=20&end=10; deptname is sent
		// as userid, type as themid and code as word.
		return "http://www.govservice.example/zjzw/app/interface/getNewGrItems.do?webid="+webid+"&userid="+deptname+"&themid="+type+"&deptid=&word="+code+"&isoline=0&start="+page*10+"&end=10";
	}
	
	public String getFrItems(String deptname,String type,String code,int page,String webid){
		// Same paging and key mapping as getGrItems, against getNewFrItems.
		return "http://www.govservice.example/zjzw/app/interface/getNewFrItems.do?webid="+webid+"&userid="+deptname+"&themid="+type+"&deptid=&word="+code+"&isoline=0&start="+page*10+"&end=10";
	}
	
	public String getBanshiZixiang(String itemId,String code, String leibie, String zhuxiang, String danjiao,String webid){
		// leibie is sent as deptId, zhuxiang as type and danjiao as itemType; isonline is sent
		// empty.
		return "http://www.govservice.example/zjzw/app/interface/getChildrenItems.do?webId="+webid+"&itemId=" + itemId +
				"&mainCode=" + code +
				"&deptId=" + leibie +
				"&isonline=" +
				"&type=" + zhuxiang +
				"&itemType="+danjiao;
		
	}
	
	public String getShowItemDetail1(String itemcode, String webid,String clid,String name){
		// Only the braces are percent-encoded, to %7B and %7D; a null or empty itemcode is left
		// unchanged, and null then appears in the URL as the text "null".
		if (itemcode!=null && "".equals(itemcode)==false) {
			itemcode = itemcode.replace("{", "%7B").replace("}", "%7D");
		}
		return "http://www.govservice.example/zjzw/app/bmfw/getBsznCailiaoDetail.do?itemcode=" + itemcode+
				"&webid=" + webid+
				"&name="+ name+
				"&clid="+clid;
	}
	
	//三级页面  检索具体事项列表
	public String getShowCategory(){
		return "http://www.govservice.example/zjzw/app/interface/showCategory.do";
	}
	public String getShowQlList(String typeid,String depid,int start){
		// webid comes from BaseConfig.webid, not an argument; start is passed raw and size is
		// fixed at 10, unlike getGrItems, which multiplies by 10.
		return "http://www.govservice.example/zjzw/app/interface/showQlList.do?webid="+BaseConfig.webid+"&typeid=" + typeid +
				"&depid=" + depid +
				"&word=&isonline=&start="+ start+"&size=10";
	}
	
	public String getBanShiList(String code, String webid, String name){
		// name is URL-encoded as UTF-8, so spaces become + and non-ASCII characters %XX sequences;
		// if encoding fails, the stack trace is printed and the raw name is used.
		try {
			//编码
			name = URLEncoder.encode(name,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "http://www.govservice.example/zjzw/app/bmfw/getBsznCailiaoList.do?itemcode=" + code +
				"&webid=" + webid +
				"&name=" + name;
	}
	
	
	/**
	 * Same encoding steps as getBanShiList, sent to the showBasicInfo endpoint.
	 */
	public String getShowItemDetail(String code, String webid, String deptId, String name){
		try {
			//编码
			name = URLEncoder.encode(name,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "http://www.govservice.example/zjzw/app/bmfw/showBasicInfo.do?itemcode=" + code +
				"&webid=" + webid +
				"&name=" + name;
	}
	
	/**
	 * Same encoding steps again, sent to the getBsznCondition endpoint.
	 */
	public String getShowItemDetail2(String code, String webid, String deptId, String name){
		try {
			//编码
			name = URLEncoder.encode(name,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "http://www.govservice.example/zjzw/app/bmfw/getBsznCondition.do?itemcode=" + code +
				"&webid=" + webid +
				"&name=" + name;
	}
	
	//三级页面  事项登录
	public String getLoginFRUrl(){
		// Constant address; no parameters are added.
		return "https://uuser.govservice.example/external/appFrLogin.do";
	}
	public String getLoginPersonUrl(String loginname,String password){
		Date d = new Date();
		// The common fields here come from the BaseConfig constants SITEID, CLIENTTYPE and VERSION
		// instead of literals, with the same timestamp and md5 signature as the other builders.
		return "https://www.govservice.example/zjzw/app/interface/new/loginpersonal.do?loginname=" + loginname +
				"&password=" + password +
				"&siteid=" + BaseConfig.SITEID +
				"&uuid=" + BaseConfig.UUID +
				"&clienttype=" + BaseConfig.CLIENTTYPE +
				"&version=" + BaseConfig.VERSION+
				"&uniquecode=" + d.getTime()+
				"&tokenuuid=" + md5(d.getTime()+"318qwe"+ BaseConfig.UUID);
	}
	
	//三级页面  收藏登录
	public String getCollect(String loginname,String itemcode,String id,String name,String classifycode){
		
		// Same brace escaping as getShowItemDetail1.
		if (itemcode!=null && "".equals(itemcode)==false) {
			itemcode = itemcode.replace("{", "%7B").replace("}", "%7D");
		}
		// A classifycode of "0" falls back to BaseConfig.webid, and any other value is used as the
		// webid; a null classifycode throws NullPointerException because equals is called on it.
		if(!classifycode.equals("0")){
			return "http://www.govservice.example/zjzw/app/interface/collectItem.do?userid="+loginname+"&dcode="+itemcode+"&itemid="+id+"&itemname="+name+"&webid="+classifycode;
		}else{
			return "http://www.govservice.example/zjzw/app/interface/collectItem.do?userid="+loginname+"&dcode="+itemcode+"&itemid="+id+"&itemname="+name+"&webid="+BaseConfig.webid;
		}
		
		
	}
	
	//三级页面  取消收藏
	public String getCancleCollect(String userId,String id,String name,String webId, String dcode){
		// All five arguments are inserted as given.
		return "http://www.govservice.example/zjzw/app/interface/cancleCollect.do?userid="+userId+"&itemid="+id+"&itemname="+name+"&webid="+webId+"&dcode="+dcode;
	}
	//政务---查询专票所需信息
	public String getTicketInfo(String longinname, String password){
		// longinname is sent under the loginname key.
		return "https://www.govservice.example/zjzw/app/bmfw/getTicketForAppWebChat.do?loginname=" + longinname + 
				"&password=" + password;
	}
	
	//短信定阅
	public String getDosList(String loginname,String type,int page){
		// count=500 and pageSize=10 are fixed, type is sent as state, and starDate and endDate are
		// empty.
		return "http://www.govservice.example/zjzw/app/interface/getDosList.do?userid="+loginname+"&count=500&starDate=&endDate=&state=" +
				type +"&pageSize=10&page=" + page;
	}
	
	
	
	//查询投诉反馈列表
	public String getLettersList(String userName,String userPass, String month, int page){
		// month is sent as type, progress is fixed at 3, and page becomes pageid with pagenum 10.
		return "https://www.govservice.example/zjzw/app/interface/getLettersList.do?loginuser=" + userName +"&loginpass=" + userPass + 
		"&type=" + month + "&progress=3&begin=&end=&pageid=" + page + "&pagenum=10&searchkey=";
	}
	
	//最近查看
	public String getNearDateLookUrl(String loginName, int pageSize){
		// pageSize acts as a page index: start = pageSize*10, e.g. 3 gives start=30, and size
		// stays 10.
		return "http://www.govservice.example/zjzw/app/interface/getVisits.do?userid=" + loginName +"&start="+pageSize*10+"&size=10";
	}
	
	//最近查看   未登录状态的接口
	public String getNearDateLookUrl(String itemcode, String webid){
		// The (String, String) overload, chosen by argument types, builds the signed-out view
		// query; itemcode goes out as questioncode and webid as searchid.
		return "http://www.govservice.example/zjzw/app/interface/showSearchView.do?questioncode="+itemcode+"&searchid="+webid;
	}
	
	//获取短信预约详细信息
	public String getDoDetail(String doid){
		// doid is appended as given.
		return "http://www.govservice.example/zjzw/app/interface/getDoDetail.do?doid="+doid;
	}
	
	//OpenID
	public String getAliUserMessage(String authCode){
		// Base address from BaseConfig.ALIUSER with only authcode added, with no common fields and
		// no signature.
		String url = BaseConfig.ALIUSER + "?" +"authcode="+authCode;
		return url;
	}
}
