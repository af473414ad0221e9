/*
 * Defines a log backend that either sends a report request and returns a task queue, or collects
 * one log string.
 */
package app.log;

import app.report.ReportRequest;
import app.report.TaskQueue;

import org.json.JSONException;

/** 日志上报/发送接口。 */
public interface LogService {
   TaskQueue sendRequest(ReportRequest request) throws InterruptedException;

   boolean logCollect(String log) throws JSONException;
}
