/*
 * Receives the results of JPush alias operations, keeps the base class's handling through super,
 * and logs the returned message without acting on it.
 */
package com.hi.pejvv.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.hi.pejvv.debug.LogManager.Logger2;

/**
 * 这里需要集成JPushMessageReceiver
 * 这个官方抽象类（这个里面有很多类似的回调，请选择自己需要的回调进行实现）
 */
public class JPushAliasReceiver extends JPushMessageReceiver {
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage){
		super.onAliasOperatorResult(context,jPushMessage);
		Logger2.debug("jpush", "自定义alias返回"+jPushMessage.toString());
	}
}
