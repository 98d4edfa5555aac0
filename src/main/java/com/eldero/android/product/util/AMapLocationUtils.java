/*
 * Wraps an AMap location client that, once started, reports fixes repeatedly and forwards each one
 * to the Handler given at construction. Each callback stores the raw GCJ-02 latitude, longitude,
 * address and city in public fields, then converts the point to WGS-84. It delivers a Message with
 * what 456 and a Bundle of the converted coordinates and address details, or what 123 when the fix
 * is missing or carries an error code. Callers start and stop updates and call destroyLocation
 * last, after which the client is gone. compusedistance does not use the client.
 */
package com.eldero.android.product.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.eldero.android.platform.utils.PositionUtil;

/**
 * 定位工具类
 */
public class AMapLocationUtils {

	public AMapLocationClient mLocationClient = null;
	private Context mcontext;
	private Handler mHandler;
	/**
	 * Default-constructed option object that startLocation applies, replacing the tuned options
	 * set in the constructor; destroyLocation clears it.
	 */
	private  AMapLocationClientOption locationOption = new AMapLocationClientOption();
	public double latitude;
	public double longitude;
	public String locationAddr;
	public String locationCity;

	  public AMapLocationUtils(Context context, Handler handler) {
			mcontext = context;
			mHandler = handler;
			mLocationClient = new AMapLocationClient(mcontext);
			// The listener field is assigned by its initializer before this constructor body runs,
			// so it is non-null here.
			mLocationClient.setLocationOption(getDefaultOption());
	        // 设置定位回调监听
			mLocationClient.setLocationListener(locationListener);
		}
	  
	  
	  private AMapLocationClientOption getDefaultOption(){
		  	AMapLocationClientOption mOption = new AMapLocationClientOption();
		  	mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
		  	mOption.setGpsFirst(false);//设置gps不优先
		  	mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
		  	// With setOnceLocation(false), the client delivers a new fix about every 2000 ms until
		  	// it is stopped.
		  	mOption.setInterval(2000);//设置定位间隔为2秒
		  	mOption.setNeedAddress(true);//设置返回逆地理地址信息
		  	mOption.setOnceLocation(false);//设置为持续定位
		  	mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
		  	AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
		  	mOption.setSensorEnable(false);//设置不使用传感器
		  	mOption.setWifiScan(true); //设置开启wifi扫描
		  	mOption.setLocationCacheEnable(true); //设置使用缓存定位
		  	return mOption;
	  }
	  
	  /**
	   * 监听
	   */
	  AMapLocationListener locationListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				Message message = new Message();
		    	if (null != location) {
					// Error code 0 marks a usable fix. The public fields keep the GCJ-02 values,
					// while the Bundle carries the WGS-84 conversion.
					if(location.getErrorCode() == 0){
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						locationAddr = location.getAddress();
						locationCity = location.getCity();
						//高德GCj02坐标转换成国际标准的84坐标
						PositionUtil.Gps gps98 = PositionUtil.gcj_To_Gps84(latitude, longitude);
						Bundle bundle = new Bundle();
						bundle.putDouble("latitude", gps98.getWgLat());
						bundle.putDouble("longitude", gps98.getWgLon());
						bundle.putString("addrStr", locationAddr);
						bundle.putString("city", locationCity);
						bundle.putString("district", location.getDistrict());//区域
						message.what = 456;
						message.setData(bundle);
					}else{
						message.what = 123;
					}
				}else{
					message.what = 123;
				}
		    	// handleMessage is called directly rather than through sendMessage, so the
		    	// handler's code runs synchronously on whatever thread the client invokes this
		    	// callback on.
		    	mHandler.handleMessage(message);
			}
		};

	  /**
	   * 开始定位
	   */
	public  void startLocation(){
		// Throws NullPointerException if destroyLocation has already run, since mLocationClient is
		// then null; the same holds for stopLocation.
		mLocationClient.setLocationOption(locationOption);
		mLocationClient.startLocation();
	  }

	  /**
	   * 停止定位
	   */
	public  void stopLocation(){
		mLocationClient.stopLocation();
	  }
	  
		/**
		 * 销毁定位
		 */
		public void destroyLocation () {
	        // The null check lets destroyLocation be called more than once without failing.
	        if (null != mLocationClient) {
	            mLocationClient.onDestroy();
	            mLocationClient = null;
		        locationOption = null;
	        }
	    }

	/**
	 * 计算指定两点间的直线距离（公里）
	 * @param lat1 起点纬度
	 * @param lng1 起点经度
	 * @param lat2 终点纬度
	 * @param lng2 终点经度
	 */
	public double compusedistance(double lat1,double lng1,double lat2,double lng2){
		DPoint mStartPoint = new DPoint(lat1, lng1);//起点
		DPoint mEndPoint = new DPoint(lat2, lng2);//终点
		float distance = CoordinateConverter.calculateLineDistance(mStartPoint, mEndPoint);//算距离
		// calculateLineDistance returns metres as a float, so dividing by 1000 gives kilometres;
		// for example, 1500 m becomes 1.5.
		return  distance/1000;
	}
}
