/*
 * Remote client for log collection and data reporting. The constructor builds an RPC client and
 * gets a bug-track service proxy and a data-report service proxy from it. logCollect calls the
 * bug-track service on the caller's thread and reads the "success" flag from its JSON reply.
 * report starts a ReportRunnable thread and polls the shared static lastResult until it becomes
 * non-null or the wait runs out. getInstance keeps one instance per process.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>数据上报rpc，logCollect/report</p>
 */

public class DataReportClient implements DataReporter {
    public w rpcClient = null;
    // 日志收集服务
    public BugTrackMessageService bugTrackService = null;
    // 数据上报服务
    public DataReportService dataReportService = null;
    // 存放最后上报结果
    public static volatile DataReportResult lastResult;

    /**
     * Serializes report calls, because each call clears the shared lastResult and then waits on
     * it.
     */
    private static final Object REPORT_LOCK = new Object();

    public static DataReportClient instance;

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult lastResult) {
        DataReportClient.lastResult = lastResult;
        return lastResult;
    }

    /**
     * 构造函数
     */
    public DataReportClient(Context context, String appId) {
        // 初始化配置
        aa config = new aa();
        config.a(appId);

        // 初始化客户端
        this.rpcClient = new h(context);

        // 生成服务代理
        this.bugTrackService = this.rpcClient.a(BugTrackMessageService.class, config);
        this.dataReportService = this.rpcClient.a(DataReportService.class, config);
    }

    /**
     * Synchronized lazy singleton: only the first call's context and appId are used, and later
     * calls get that same instance back.
     */
    public static synchronized DataReportClient getInstance(Context cxt, String appId){
        if(instance == null) {
            instance = new DataReportClient(cxt, appId);
        }
        return instance;
    }

    public static DataReportService getDataReportService(DataReportClient client) {
        return client.dataReportService;
    }


    // 收集日志
    @Override
    public boolean logCollect(String traceId) throws JSONException {
        // No remote call is made when StringUtils.isEmpty rejects the trace id; the method returns
        // false.
        if (StringUtils.isEmpty(traceId)) {
            return false;
        }

        if (null != bugTrackService) {
            boolean result = false;
            String json = null;
            try {
                json = bugTrackService.logCollect(StringUtils.wrapLog(traceId));
            } catch (Throwable ignored) {

            }
            if (!StringUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "success" key makes get throw a JSONException, which reaches the
                // caller; a non-boolean value makes the cast throw.
                result = (boolean) jsonObject.get("success");
            }
            return result;
        }
        return false;
    }

    @Override
    public DataReportResult report(DataReportRequest request) throws InterruptedException {
        // A null request returns null at once, without taking the lock.
        if (null==request){
            return null;
        }
        synchronized (REPORT_LOCK) {
            if (null != dataReportService) {
                // Cleared before the worker starts, so the loop below waits for a new value and
                // does not return an old one.
                lastResult = null;
                Thread reportThread = new Thread(new ReportRunnable(this, request));
                reportThread.start();

                // Wait budget in milliseconds: 300000 ms checked every 50 ms is about 6000 polls,
                // or five minutes. When the budget goes below zero the loop stops, and lastResult
                // may still be null. An interrupt during sleep propagates as InterruptedException.
                int coutTime = 300000;
                while (null == lastResult) {
                    if (coutTime < 0) {
                        break;
                    }
                    Thread.sleep(50);
                    coutTime -= 50;
                }
            }
            // Null if the service proxy is absent or the wait timed out; otherwise the value found
            // in lastResult.
            return lastResult;
        }
    }
}
