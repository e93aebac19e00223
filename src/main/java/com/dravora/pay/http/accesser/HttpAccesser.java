package com.dravora.pay.http.accesser;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URIBuilder;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HttpAccesser {

    private final CloseableHttpClient client;

    HttpAccesser(CloseableHttpClient client) {
        this.client = client;
    }

    public Request buildReq(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;
        private HttpMethod method = HttpMethod.GET;
        private final List<NameValuePair> params = new ArrayList<NameValuePair>();

        Request(String url) {
            this.url = url;
        }

        public Request method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Request param(String name, Object value) {
            params.add(new BasicNameValuePair(name, value == null ? null : String.valueOf(value)));
            return this;
        }

        /**
         * 发送请求, 返回响应内容; GET 的参数在 URL 中, POST 的参数以 UTF-8 表单提交
         */
        public String submit() throws HttpException {
            try {
                HttpUriRequestBase req;
                if (method == HttpMethod.POST) {
                    req = new HttpPost(url);
                    req.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
                } else {
                    req = new HttpGet(new URIBuilder(url, StandardCharsets.UTF_8).addParameters(params).build());
                }
                return client.execute(req, response -> {
                    String body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                    if (response.getCode() != 200) {
                        throw new IOException("HTTP " + response.getCode() + ": " + body);
                    }
                    return body;
                });
            } catch (IOException | URISyntaxException e) {
                throw new HttpException(e);
            }
        }
    }

}
