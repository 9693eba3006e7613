/*
 * Sends a JSON body by HTTP POST with a new Apache HttpClient for each call and returns the
 * response body as UTF-8 text. I/O failures become a FenlenexException that names the URL.
 */
package com.fenlenex.sdk.utils;

import com.fenlenex.framework.exception.FenlenexException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 平台接口 HTTP 请求
 */
public class HttpUtils {

	/**
	 * Posts json to url and gives back the response body as text.
	 */
	public static String postJson(String url, String json) throws FenlenexException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		// The client is closed after each call, so nothing is kept between requests.
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			// The handler reads the entity inside execute, so the body is read before the client
			// closes.
			return client.execute(post, response -> EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new FenlenexException(e, "服务器通讯异常 " + url);
		}
	}
}
