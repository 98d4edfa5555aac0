package com.eldero.android.product.components.servicelife.weather.event;

import android.os.Handler;

/**
 * 城市管理界面与天气页面之间的消息通道：天气页面显示时把自己的 handler 放在这里。
 * 城市管理界面发：1 已保存的城市有变化，需重新列出；0 选中了城市，arg1 为它在已保存城市中的位置。
 */
public class WeatherEvents {

	/**
	 * Null until a weather page sets it; check before sending.
	 */
	public static Handler handler;
}
