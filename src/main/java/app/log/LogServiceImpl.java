/*
 * Provides a lazily created singleton that forwards log calls to a service obtained once from
 * ExportProgressDialog. Report requests are converted by ListUtil into the RPC request model, and
 * the RPC response is converted back.
 */
package app.log;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import app.rpc.ExportProgressDialog;
import app.rpc.AesCipher;

import app.report.ListUtil;
import app.report.ReportRequest;
import app.report.TaskQueue;

import org.json.JSONException;

/** 获取日志服务并转发。 */
public class LogServiceImpl implements LogService {
   public static LogService sInstance;
   public static AesCipher sService;

   public static LogService getInstance(Context context, String key) {
      // A null context yields null and creates nothing, so callers must check the result.
      if (context == null) {
         return null;
      }
      // The key is used only on the first call with a context; later calls return the existing
      // instance whatever key they pass.
      if (sInstance == null) {
         sService = ExportProgressDialog.getService(context, key);
         sInstance = new LogServiceImpl();
      }
      return sInstance;
   }

   @Override
   public boolean logCollect(String log) throws JSONException {
      return sService.logCollect(log);
   }

   @Override
   public TaskQueue sendRequest(ReportRequest request) throws InterruptedException {
      DataReportRequest reportRequest = ListUtil.toDataReportRequest(request);
      return ListUtil.fromDataReportResponse(sService.report(reportRequest));
   }
}
