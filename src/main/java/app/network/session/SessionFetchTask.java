/*
 * Runnable that waits up to 3000 ms for a session for the origin URL and records the wait and
 * whether a session was found. It then lets NetworkOwner.resolveSession pick the final session
 * using the fallback URL and the needFallback flag, and sends the owner's request with it.
 */
package app.network.session;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.c;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

/**
 * 获取session的任务类
 */
public class SessionFetchTask implements Runnable {
    public final RequestStatistic statistic;
    public final SessionCenter sessionCenter;
    public final HttpUrl url;
    public final HttpUrl fallbackUrl;
    public final boolean needFallback;
    public final NetworkOwner owner;

    public SessionFetchTask(NetworkOwner owner, SessionCenter sessionCenter, HttpUrl originUrl, RequestStatistic statistic, HttpUrl fallbackUrl, boolean needFallback) {
        this.owner = owner;
        this.sessionCenter = sessionCenter;
        this.url = originUrl;
        this.statistic = statistic;
        this.fallbackUrl = fallbackUrl;
        this.needFallback = needFallback;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        Session session = sessionCenter.get(url, c.a, 3000L);
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        // A missing session counts as not sent; resolveSession receives the result either way.
        statistic.spdyRequestSend = session != null;

        Session fallbackSession = NetworkOwner.resolveSession(owner, session, sessionCenter, fallbackUrl, needFallback);
        NetworkOwner.sendRequest(owner, fallbackSession, owner.requestContext.config.a());
    }
}
