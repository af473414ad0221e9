/*
 * Receives the outcome of an asynchronous session lookup for one request, carrying the request
 * data captured when the lookup began. Both outcomes record the connection wait since startTime
 * and pass a session to NetworkOwner.sendRequest. On failure that session comes from
 * NetworkOwner.resolveSession, called with no session and the spdyEnabled flag.
 */
package app.network.session;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.SessionGetCallback;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

/**
 * 获取Session的回调。
 */
public class NetworkTaskCallback implements SessionGetCallback {
    public final NetworkOwner owner;
    public final RequestStatistic statistic;
    public final long startTime;
    public final Request request;
    public final SessionCenter sessionCenter;
    public final HttpUrl url;
    public final boolean spdyEnabled;

    public NetworkTaskCallback(NetworkOwner owner, RequestStatistic statistic, long startTime, Request request, SessionCenter sessionCenter, HttpUrl url, boolean spdyEnabled) {
        this.owner = owner;
        this.statistic = statistic;
        this.startTime = startTime;
        this.request = request;
        this.sessionCenter = sessionCenter;
        this.url = url;
        this.spdyEnabled = spdyEnabled;
    }

    @Override
    public void onSessionGetFail() {
        ALog.e("anet.NetworkTask", "onSessionGetFail", owner.requestContext.seqNum, "url", statistic.url);
        // Wait time is measured up to the failure, before resolveSession runs.
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        NetworkOwner.sendRequest(owner, NetworkOwner.resolveSession(owner, null, sessionCenter, url, spdyEnabled), request);
    }

    @Override
    public void onSessionGetSuccess(Session session) {
        ALog.i("anet.NetworkTask", "onSessionGetSuccess", owner.requestContext.seqNum, "Session", session);
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        // Marks the statistic as sent over the obtained session; the failure path leaves this flag
        // unchanged.
        statistic.spdyRequestSend = true;
        NetworkOwner.sendRequest(owner, session, request);
    }
}
