/*
 * Splits a URL into a map: text before the first "?" is stored under "URL", and each "&"-separated
 * query piece becomes a key/value entry.
 */
package com.sydevia.utils;

import java.util.HashMap;

/**
 * <p>Title: ParseUrlUtils</p>
 * <p>Description:  解析URL 到参数 </p>
 */
public class ParseUrlUtils {

	/**
	 * <p>Title: parser</p>
	 * <p>Description: 解析URL 到参数 </p>
	 */
	public static HashMap<String, String> parser(String url) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		String responseUrl = url;
		// Without a "?", the whole string is also parsed as parameters, so "a=1" gives URL→"a=1"
		// and a→"1".
		if (responseUrl.contains("?")) {
			String[] keyURL = responseUrl.split("\\?", -1);
			responseUrl = keyURL[0];
			url = keyURL[1];
		}
		urlMap.put("URL", responseUrl);
		String[] params = url.contains("&") ? url.split("&") : new String[] { url };
		for (String p : params) {
			if (p.contains("=")) {
				String[] klist = p.split("=");
				if (klist.length == 1) {
					urlMap.put(klist[0], "");
				} else {
					urlMap.put(klist[0], klist[1]);
				}
			} else {
				urlMap.put("errorParam", p);
			}
		}
		return urlMap;
	}
}
