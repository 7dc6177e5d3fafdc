/*
 * A lazily created, process-wide LogCollector that forwards to a ReportService built by
 * ReportServiceFactory. ReportConverter turns RequestParams into a DataReportRequest and the
 * service's reply back into a ReportResult.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

/**
 * 数据行为上报
 *
 */
public class DataReporter implements LogCollector {

    public static LogCollector instance = null;
    public static ReportService reporter = null;

    /**
     * A null context returns null every time; after the first non-null call, later context and key
     * arguments are ignored.
     */
    public static LogCollector getInstance(Context context, String key) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            reporter = ReportServiceFactory.create(context, key);
            instance = new DataReporter();
        }
        return instance;
    }

    /**
     * Both overrides use the static reporter, so getInstance must have succeeded first.
     */
    @Override
    public boolean logCollect(String bytes) throws JSONException {
        return reporter.logCollect(bytes);
    }

    @Override
    public ReportResult execute(RequestParams requestParams) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(requestParams);
        return ReportConverter.toResult(reporter.reportData(request));

    }


}
