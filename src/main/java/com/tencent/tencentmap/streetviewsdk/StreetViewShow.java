/*
 * A single shared entry point that opens a street view either from a point and range or directly
 * from a view id, and relays results to one StreetViewListener. Each showStreetView call stores
 * the context and collects the app name, device id and manifest key. It then checks the key
 * asynchronously, and only an arg1 of 0 in the reply goes on to show the view. The class also
 * receives the result and load callbacks it implements and forwards them to the current listener
 * under the instance lock. destory shares that lock when it clears the listener, context and
 * instance.
 */
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.tencentmap.streetviewsdk.data.StreetInfo;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

import java.io.InputStream;

public class StreetViewShow implements ad, as.a_2 {
	/**
	 * VER and SDK_NAME are sent as the ver and pf parameters by packageUrl.
	 */
	private static final String VER = "1.0.5";
	private static final String SDK_NAME = "ASvSdk";

	/**
	 * These are the result codes understood by onStreetViewSearchResult; any other code is
	 * ignored.
	 */
	private static final int DATA_OK = 0;
	private static final int DATA_NET_ERROR = 1;
	private static final int DATA_PARSE_ERROR = 2;

	private static StreetViewShow mSelf = null;
	private StreetViewListener mListener = null;

	private Context mContext;
	private String mAppName;
	private String mDeviceId;
	private String mKey;

	/**
	 * Lazily creates the instance; after destory the next call builds a new one.
	 */
	public static StreetViewShow getInstance() {
		if (mSelf == null) {
			mSelf = new StreetViewShow();
		}
		return mSelf;
	}

	/**
	 * Each parameter is appended after an "&", so url must already hold a query part. mContext
	 * must be set, which happens only in showStreetView.
	 */
	public String packageUrl(String url) {
		// 拼append通用参数
		String fromKey = "from=" + mAppName;
		String keyKey = "key=" + mKey;
		String suidKey = "suid=" + mDeviceId;
		String netKey = "nt=" + bb.a(mContext);
		String osKey = "os=" + Build.VERSION.RELEASE;
		String pidKey = "pid=" + mContext.getPackageName();
		String hmKey = "hm=" + bd.b(Build.MODEL);

		StringBuilder urlBuf = new StringBuilder(url);
		urlBuf.append("&").append("pf=" + SDK_NAME);
		urlBuf.append("&").append(fromKey);
		urlBuf.append("&").append(keyKey);
		urlBuf.append("&").append(suidKey);
		urlBuf.append("&").append("ver=" + VER);
		urlBuf.append("&").append(netKey);
		urlBuf.append("&").append(osKey);
		urlBuf.append("&").append(pidKey);
		urlBuf.append("&").append(hmKey);

		return urlBuf.toString();
	}

	@Override
	public synchronized void onStreetViewSearchResult(int resultCode,
			aq result) {
		if (mListener == null) {
			return;
		}

		switch (resultCode) {
		case DATA_OK:
			// On success the result's a field is wrapped in an af with the context and this
			// instance, then passed to onViewReturn.
			mListener.onViewReturn(new af(mContext, result.a, this));
			break;
		case DATA_NET_ERROR:
			mListener.onNetError();
			break;
		case DATA_PARSE_ERROR:
			mListener.onDataError();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示街景
	 * <p>
	 * 
	 * @param context
	 *            Context 上下文
	 * @param point
	 *            GeoPoint 经纬度
	 * @param range
	 *            int 搜索范围
	 * @param listener
	 *            StreetViewListener 回调接口
	 * @param yawAngle
	 *            float 视角方向
	 * @param pitchAngle
	 *            float 俯仰角度
	 * <p>
	 */
	public synchronized void showStreetView(final Context context,
			GeoPoint point, int range, StreetViewListener listener,
			float yawAngle, float pitchAngle) {
		// The context is stored before getStatInfo, which reads it.
		this.mContext = context;
		getStatInfo();

		// Replaces any earlier listener, so late callbacks from a previous request reach this one.
		mListener = listener;
		final ao params = new ao();
		params.h = point;
		params.n.e = range;

		// 验证KEY
		a_2 auth = new a_2();
		auth.a(context, mKey, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// An arg1 of 0 hands params and this instance to as.b().a and applies the yaw and
				// pitch; 1 reports onAuthFail; other values do nothing.
				switch (msg.arg1) {
				case 0:
					as.b().a(context, params, StreetViewShow.this);

					g.a().b(yawAngle);
					g.a().c(pitchAngle);
					break;
				case 1:
					// The reply runs outside this method's lock, so it takes the lock again and
					// rechecks the listener, which destory may have cleared.
					synchronized (StreetViewShow.this) {
						if (mListener != null) {
							mListener.onAuthFail();
						}
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run too.
				return false;
			}
		});
	}

	/**
	 * 显示街景
	 * <p>
	 * 
	 * @param context
	 *            Context 上下文
	 * @param svid
	 *            String 街景ID
	 * @param listener
	 *            StreetViewListener 回调接口
	 * @param yawAngle
	 *            float 视角方向
	 * @param pitchAngle
	 *            float 俯仰角度
	 * <p>
	 */
	public synchronized void showStreetView(final Context context,
			final String svid, StreetViewListener listener, float yawAngle,
			float pitchAngle) {
		this.mContext = context;
		getStatInfo();
		mListener = listener;

		// 验证KEY
		a_2 auth = new a_2();
		auth.a(context, mKey, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.arg1) {
				// With an id, the view is built from svid right after the angles are applied, with
				// no params step.
				case 0:
					g.a().b(yawAngle);
					g.a().c(pitchAngle);
					synchronized (StreetViewShow.this) {
						if (mListener != null) {
							mListener.onViewReturn(new af(mContext,
									svid, StreetViewShow.this));
						}
					}
					break;
				case 1:
					synchronized (StreetViewShow.this) {
						if (mListener != null) {
							mListener.onAuthFail();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	// 获取统计信息
	private void getStatInfo() {
		mAppName = getApplicationName();
		mDeviceId = getDeviceId(mContext);
		getSdkKey();
	}

	// 得到设备号
	private String getDeviceId(Context context) {
		// Stays an empty string when the telephony lookup throws.
		String id = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
		}
		return id;
	}

	// 得到应用名
	private String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = mContext.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	// 获取KEY
	private void getSdkKey() {
		// When the context or meta-data is missing, mKey keeps its previous value, which is null
		// on first use.
		if (mContext == null) {
			return;
		}
		ApplicationInfo info = null;
		try {
			info = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info == null || info.metaData == null) {
			return;
		}
		mKey = info.metaData.getString("TencentMapSDK");
	}

	/**
	 * 请求街景缩略图
	 * <p>
	 * 
	 * @param svid
	 *            String 实景ID
	 * @param listener
	 *            StreetThumbListener 返回Bitmap,在后台线程中回调
	 */
	public void requestStreetThumb(final String svid,
			final StreetThumbListener listener) {
		// Each request runs on its own new thread, so both listener methods are called off the UI
		// thread.
		new Thread() {
			@Override
			public void run() {
				u.a().c(svid,
						new t() {
							@Override
							public boolean a(InputStream stream) {
								return false;
							}

							@Override
							public void a(Exception e) {
								listener.onGetThumbFail();
							}

							@Override
							public boolean a(byte[] data) {
								// Bytes that do not decode to a bitmap count as a failure.
								Bitmap bmp = r.a(data);
								if (bmp == null) {
									listener.onGetThumbFail();
								} else {
									listener.onGetThumb(bmp);
								}
								return true;
							}
						});
			}
		}.start();
	}

	/**
	 * 获取展示界面状态
	 * <p>
	 * 
	 * @return StreetViewStatus 返回展示界面状态
	 */
	public StreetViewStatus getStreetStatus() {
		StreetViewStatus status = new StreetViewStatus();
		status.yawAngle = g.a().e();
		status.pitchAngle = g.a().f();

		// Latitude and longitude are filled only when ac.a().f() returns a StreetInfo; its orix
		// and oriy are truncated to int before conversion.
		StreetInfo info = ac.a().f();
		if (info != null) {
			GeoPoint gp = av.a((int) info.orix,
					(int) info.oriy);
			status.latitudeE6 = gp.getLatitudeE6();
			status.longitudeE6 = gp.getLongitudeE6();
		}
		status.svid = af.e();
		return status;
	}

	@Override
	public synchronized boolean onNetException() {
		if (mListener != null) {
			mListener.onNetError();
		}
		return false;
	}

	@Override
	public synchronized boolean onParserException() {
		if (mListener != null) {
			mListener.onDataError();
		}
		return false;
	}

	/**
	 * Adds the listener's overlay to the container only when both the listener and the overlay are
	 * non-null.
	 */
	@Override
	public synchronized void onLoadOverlay(com.tencent.tencentmap.streetviewsdk.overlay.f container) {
		if (mListener == null) {
			return;
		}

		ItemizedOverlay overlay = mListener.getOverlay();
		if (overlay != null) {
			container.a(overlay);
		}
	}

	@Override
	public synchronized void onStreetLoaded() {
		if (mListener != null) {
			mListener.onLoaded();
		}
	}

	public synchronized void destory() {
		// Callbacks after this find a null listener and are dropped; references obtained earlier
		// still point to this old instance.
		mListener = null;
		mContext = null;
		mSelf = null;
	}

}
