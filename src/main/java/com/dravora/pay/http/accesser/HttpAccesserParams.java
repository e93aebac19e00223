package com.dravora.pay.http.accesser;

import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.core5.util.Timeout;

public class HttpAccesserParams {

    private int maxTotalConnections;
    private int connectionsPerRoute;
    private int connectionTimeout;
    private int soTimeout;

    public HttpAccesser createHttpAccesser() {
        ConnectionConfig config = ConnectionConfig.custom()
                .setConnectTimeout(Timeout.ofMilliseconds(connectionTimeout))
                .setSocketTimeout(Timeout.ofMilliseconds(soTimeout)).build();
        return new HttpAccesser(HttpClients.custom()
                .setConnectionManager(PoolingHttpClientConnectionManagerBuilder.create()
                        .setMaxConnTotal(maxTotalConnections)
                        .setMaxConnPerRoute(connectionsPerRoute)
                        .setDefaultConnectionConfig(config).build())
                .useSystemProperties() // 代理等 JVM 设置
                .build());
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setConnectionsPerRoute(int connectionsPerRoute) {
        this.connectionsPerRoute = connectionsPerRoute;
    }

    public void setMaxTotalConnections(int maxTotalConnections) {
        this.maxTotalConnections = maxTotalConnections;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

}
