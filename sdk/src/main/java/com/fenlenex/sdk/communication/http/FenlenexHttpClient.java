package com.fenlenex.sdk.communication.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenlenexHttpClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(FenlenexHttpClient.class);

    private static final String DEFAULT_ENCODING = "gb2312";
    private static final String DEFAULT_URL = "http://localhost:8080/Service/ServiceHello?wsdl";
    private static final String CONTENT_TYPE = "application/json";

    //HttpClient调用接口
    public static void httpClentGet() throws Exception {
        // Sends a fixed GET to a local demo address and only prints the body, decoded as UTF-8;
        // nothing is returned.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {// 创建httpClient实例
            HttpGet httpGet = new HttpGet("http://127.0.0.1/http/demo.do?name=admin&age=40");// 创建httpget实例
            HttpResponse response = httpClient.execute(httpGet);// 执行get请求
            HttpEntity httpEntity = response.getEntity();// 获取返回实体
            String result = EntityUtils.toString(httpEntity, "utf-8");// 网页的实体部分
            System.out.println(result);
        }
    }

    /**
     * 以JSON方式发送post请求并返回响应内容
     *
     * @param code 请求参数(JSON)
     * @return: String
     */
    public static String httpClentPost(String code) throws Exception {

        // Builds a new client per call and closes it, with its connections, when the call ends.
        try (CloseableHttpClient httpclient = HttpClientBuilder.create().build()) {
            HttpPost request = new HttpPost(DEFAULT_URL);
            // The body is encoded in gb2312, and the Content-Type names that charset.
            StringEntity entity = new StringEntity(code, DEFAULT_ENCODING);
            entity.setContentType(CONTENT_TYPE + ";charset=" + DEFAULT_ENCODING);
            LOGGER.info("发送post请求：--开始发送 ");
            LOGGER.info("post请求参数：" + code);
            request.setEntity(entity);
            HttpResponse res = httpclient.execute(request);
            int statusCode = res.getStatusLine().getStatusCode();
            LOGGER.info("post请求返回:" + statusCode + ((statusCode==200)?"成功":"失败"));
            // The response body is read and returned whatever the status code.
            String result = EntityUtils.toString(res.getEntity());
            LOGGER.info("post请求返回参数：" + result);
            return result;
        }
    }

}
