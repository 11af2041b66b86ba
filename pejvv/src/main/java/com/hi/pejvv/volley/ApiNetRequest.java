/*
 * Volley request that sends a JSON string as a form field together with a sign computed from it,
 * and turns the reply bytes into a JSONObject for the listener. parseNetworkResponse runs on
 * Volley's worker thread. It logs and parses the body, then copies any Set-Cookie value into the
 * result under "Cookie" and into stored preferences. deliverResponse then hands that object to the
 * listener. Headers live in one map per request, which setCookie and addDeviceHeaders fill and
 * getHeaders returns, so those calls must come before Volley sends the request.
 */
package com.hi.pejvv.volley;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ApiNetRequest extends Request {

	private Response.Listener<JSONObject> listener;

	/**
	 * 发送参数(json字符串)
	 */
	private String jsonBody;

	/**
	 * 请求头信息
	 */
	private Map<String, String> headers = null;

	private Context context;
	private String requestTag;
	public String cookie;

	@Override
	protected void deliverResponse(Object arg0) {
		// Volley calls this on the main thread with the object built in parseNetworkResponse, so
		// the cast matches what a successful parse returns.
		notifyResponse((JSONObject) arg0);
	}

	public ApiNetRequest(Context context, int method, String url,
			String requestBody, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.context = context;
		this.listener = listener;
		this.jsonBody = requestBody;

		if (this.headers != null){
			this.headers.clear();
			this.headers = null;
		}

		// One map per request; getHeaders hands this same map to Volley, so any later put changes
		// what is sent.
		headers = new HashMap<String, String>(1);

	}

	/**
	 * Returns the form parameters: the json body and its sign.
	 * 
	 * @throws AuthFailureError
	 *             in the event of failure
	 */
	@Override
	protected Map<String, String> getParams()
			throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// An empty or null body leaves out the json field, but the sign is still computed and
		// sent.
		if (!TextUtils.isEmpty(jsonBody)) {
			params.put("json", jsonBody);
		}
		Map<String, String> signParam = FaseJsonUtils.toJSONMap(jsonBody);
		String sign = SignUtils.sign(signParam);
		params.put("sign", sign);
		String jsonString = "";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			jsonString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		Response result = null;
		try {
			// Uses the charset from the response headers, falling back to Volley's default when
			// none is given.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			Map<String, String> headersParams = response.headers;

			if (context instanceof Activity) {
				LogManager.Logger2.log(
						"WAZWW_URL",
						"请求的类："
								+ context.getClass().getName());

			}
			LogManager.Logger2.log("WAZWW_URL", "请求url:" + getUrl() + "\n"
					+ "请求参数:" + jsonBody + "\n"
					+ "返回所有参数：" + jsonString + "\n   ");
			JSONObject jsonObject = new JSONObject(jsonString);
			// Searches the text form of the headers map, whose entries read key=value, for the
			// first Set-Cookie entry up to its first semicolon.
			Matcher m = Pattern.compile("Set-Cookie.*?;").matcher(
					headersParams.toString());
			if (m.find()) {
				cookie = m.group();
				// Drops the 11-character "Set-Cookie=" prefix and the trailing semicolon, so
				// "Set-Cookie=SID=abc;" becomes "SID=abc".
				String cookieValue = cookie.substring(11, cookie.length() - 1);
				jsonObject.put("Cookie", cookieValue);

				if (!TextUtils.isEmpty(cookieValue)) {
					PreTemp.putString(context, "Set-Cookie", cookieValue);
				}

			}

			result = Response.success(jsonObject,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception je) {
			// Any exception, such as invalid JSON or an unreadable header map, becomes a
			// ParseError that goes to the error listener.
			result = Response
					.error(new ParseError(je));
		}
		return result;
	}

	protected void notifyResponse(JSONObject jsonObject) {
		listener.onResponse(jsonObject);
	}

	@Override
	public Map<String, String> getHeaders()
			throws AuthFailureError {
		// Returns the live map rather than a copy.
		return headers;
	}

	public void setCookie(String cookie) {
		headers.put("Cookie", cookie);
	}
	/**
	 * Adds device and build fields from DeviceConfig and SystemUtils, plus a fixed versionCode.
	 * Calling it twice only overwrites the same keys.
	 */
	public void addDeviceHeaders(){
		headers.put("osType",  DeviceConfig.getInstance(context).getOsType());
		headers.put("appVersionType",   DeviceConfig.getInstance(context).getAppVersionType());
		headers.put("channelId",    DeviceConfig.getInstance(context).getChannelName());
		headers.put("versionCode",  "80078");
		headers.put("phoneModel",  SystemUtils.getSystemModel());
		headers.put("phoneSystem", SystemUtils.getSystemVersion());

	}

}
