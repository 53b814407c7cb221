/*
 * Decodes a response body as UTF-8 JSON; malformed text throws JSONException, and a null array
 * fails before any parsing.
 */
package com.ralvatro.offer.sdk.util;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static JSONObject Bytes2Json(byte[] bytes) throws JSONException {
		return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
	}
}
