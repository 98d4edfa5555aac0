/*
 * Holds process-wide static settings: the app Context, the package name, message keys and a set of
 * cache directory paths. initBasePlatform must run once at startup before any path field is read,
 * because those fields stay null until initCachePath fills them. It records the package and
 * context, builds and creates the directories, then initializes ShareSDK with the same context.
 */
package com.eldero.android.product.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;

@SuppressLint("SdCardPath")
public class Constant {

	/**
	 * Set by initBasePlatform and read by initCachePath, so it is null until that call has run.
	 */
	public static Context context; // 全局上下文
	public static String JSON_BACK = "jsonBack";
	public static String BAD_NetWork = "badNetWork";
	public static String SERVER_ERROR = "serverError";
	public static String PACKAGENAME;
	
	public static String SYSTEM_SDCARDPATH;//缓存地址
	public static String SYSTEM_SPLASHPATH;//闪屏广告地址
	public static String SYSTEM_INFOPICPATH;//资讯图片地址
	public static String SYSTEM_SHAREPATH;//分享图片地址
	public static String SYSTEM_DOWNLOADPATH;//文件下载地址
	
	public static String SYSTEM_ARTICLEPATH;//正文加载文字存储地址
	public static String APP_UPDATEPATH;//应用升级地址
	
	public static String LOG_PATH;//日志存放地址
	//JSSDK框架名称
	public static String JSSDKNAME ="jssdk";
	/**
	 * Unlike the cache paths, these two are computed when the class loads, so they do not depend
	 * on initBasePlatform having run.
	 */
	public static String JSSDK_UPLOADFOLDER_VOICE = Environment.getExternalStorageDirectory()+File.separator;
	public static String JSSDK_UPLOADFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+File.separator+"Pictures"+File.separator+JSSDKNAME+"/";

	public static void initBasePlatform(String packageName,Context con){
		PACKAGENAME = packageName;
		context = con;
		initCachePath();
		ShareSDK.initSDK(context);
	}

	/**
	 * 初始化系统常用的缓存路径
	 */
	public static void initCachePath(){
		// getExternalCacheDir exists from API level 8. If it returns null, for example when
		// external storage is unavailable, getAbsolutePath throws and the catch falls back to a
		// fixed path built from PACKAGENAME.
		if(Build.VERSION.SDK_INT>7){
			try {
				// 该方式为标准的安卓存储根目录
				File f = context.getExternalCacheDir();
				SYSTEM_SDCARDPATH  = f.getAbsolutePath()+"/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/"+PACKAGENAME+"/cache/";
			}
		}else{
			try {
				SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory()+"/Android/data/"+PACKAGENAME+"/cache/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/"+PACKAGENAME+"/cache/";
			}
		}
		
		// Every sub-path is appended to SYSTEM_SDCARDPATH, which always ends in "/". With package
		// "com.a" and the fallback root, the splash path becomes
		// "/mnt/sdcard/Android/data/com.a/cache/eldero/picture/splash/".
		SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH+"eldero/picture/splash/";
		SYSTEM_INFOPICPATH = SYSTEM_SDCARDPATH+"eldero/picture/infopic/";
		SYSTEM_SHAREPATH = SYSTEM_SDCARDPATH+"files/Pictures/share/";
		SYSTEM_DOWNLOADPATH = SYSTEM_SDCARDPATH+"eldero/download/";
		SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH+"eldero/article/";
		APP_UPDATEPATH = SYSTEM_SDCARDPATH+"eldero/downloadupdate/";
		LOG_PATH = SYSTEM_SDCARDPATH+"log/";
		
		// mkdirs also creates any missing parent folders, so the later calls do not depend on this
		// root being created first.
		File sfPath =new File(SYSTEM_SDCARDPATH);
		if (!sfPath.exists()) {
			sfPath.mkdirs();
		} 
		
		File ssPath =new File(SYSTEM_SPLASHPATH);
		if (!ssPath.exists()) {
			ssPath.mkdirs();
		} 
		
		File siPath =new File(SYSTEM_INFOPICPATH);
		if (!siPath.exists()) {
			siPath.mkdirs();
		} 
		
		File spPath =new File(SYSTEM_SHAREPATH);
		if (!spPath.exists()) {
			spPath.mkdirs();
		} 
		
		File sdPath =new File(SYSTEM_DOWNLOADPATH);
		if (!sdPath.exists()) {
			sdPath.mkdirs();
		} 
		
		File saPath =new File(SYSTEM_ARTICLEPATH);
		if (!saPath.exists()) {
			saPath.mkdirs();
		} 
		
		File auPath =new File(APP_UPDATEPATH);
		if (!auPath.exists()) {
			auPath.mkdirs();
		} 
		
		File saPath1 =new File(LOG_PATH);
		if (!saPath1.exists()) {
			saPath1.mkdirs();
		}
	}
	
	public static String[] DIFFERENTVERSION  = {"OPPO N5207","MI 3","MI 4LTE","MI 4C","Mi-4c"};
}
