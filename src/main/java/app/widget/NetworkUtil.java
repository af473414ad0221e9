/*
 * Runs one-off HTTP GET requests, each on a new thread, and posts the outcome to the caller's
 * Handler as a Message whose what is the caller's code. HttpFetchThread.run chooses the path by
 * that code: MSG_CODE_5 reads raw bytes through fetchBytes and readStream and posts them under
 * "imgdata", while any other code reads an HTTPS body as text and posts it under "result".
 * Failures are logged and still produce a message with null in the bundle, so the handler hears
 * back on failure too.
 */
package app.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil {
    public static String TAG = "MicroMsg.NetworkUtil";
    public static final int MSG_CODE_1 = 1;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_4 = 4;
    public static final int MSG_CODE_5 = 5;
    
    static public String getTag() {
        return TAG;
    }
    
    /**
     * getImage and sendWxAPI behave the same: the work runs on a new thread. The result, or null
     * when the request fails, goes to the handler.
     */
    public static void getImage(final Handler handler, final String url, final int msgCode) {
        HttpFetchThread fetchThread = new HttpFetchThread(handler, url, msgCode);
        fetchThread.start();

    }
    
    public static void sendWxAPI(final Handler handler, final String url, final int msgCode) {
        HttpFetchThread fetchThread = new HttpFetchThread(handler, url, msgCode);
        fetchThread.start();

    }
    
    public static class HttpFetchThread extends Thread {
        

        public Handler handler;
        public String url;
        /**
         * Message code for this request; run also uses it to select the fetch path.
         */
        public int what;
        public HttpFetchThread(Handler handler, String url, int what) {
            this.handler = handler;
            this.url = url;
            this.what = what;
         }

        /**
         * A status of 300 or above returns null without reading the body; below that, the whole
         * body is read into memory. Exceptions from parsing the URL or from the connection
         * propagate to run.
         */
        public static byte[] fetchBytes(String urls) throws Exception {
            byte[] res = null;
            URL url = new URL(urls);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                getTag();
            }
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                getTag();
                return res;
            }
            InputStream inStream = conn.getInputStream();
            res = readStream(inStream);
            conn.disconnect();
            return res;
        }
        
        /**
         * Copies in 1024-byte chunks until read returns -1, then closes both streams, including
         * the caller's input stream.
         */
        public static byte[] readStream(InputStream inStream) throws IOException {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            return data;
        }
         
        
        @Override
        public void run() {
            HttpsURLConnection conn;
            if(what == MSG_CODE_5) {
                byte[] body = null;
                try {
                    body = fetchBytes(url);
                } catch (Exception e) {
                    Log.e(getTag(), String.valueOf(e.getMessage()), e);
                }
                // A failed fetch is reported like a refused one, with null under "imgdata".
                Message msg = Message.obtain();
                msg.what = this.what;
                Bundle bundle = new Bundle();
                bundle.putByteArray("imgdata", body);
                msg.setData(bundle);
                handler.sendMessage(msg);
                
                
            }else {
                try {
                    URL endPoint = new URL(url);
                    // The URL must use https. For any other scheme the cast throws and the catch
                    // below reports the failure.
                    conn = (HttpsURLConnection) endPoint.openConnection();
                    conn.setAllowUserInteraction(false);
                    // The connection follows redirects itself, so respCode is normally the code of
                    // the final response.
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // Only a 200 is accepted, so other 2xx codes such as 204 also end in the
                    // failure path.
                    int respCode = conn.getResponseCode();
                    String httpResult="";
                    // A 200 response posts the body. Other codes are reported as a failure.
                    if (respCode == HttpsURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();

                        // ISO-8859-1 maps each byte to one char, so bytes are not decoded as
                        // UTF-8. readLine drops the line endings and a "\n" is appended after each
                        // line, including the last: a body of "a\r\nb" becomes "a\nb\n".
                        BufferedReader zReader = new BufferedReader(new InputStreamReader(inputStream,
                                "iso-8859-1"), 8);
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        while ((line = zReader.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                        inputStream.close();
                        httpResult = builder.toString();
                        Message msg = Message.obtain();
                        msg.what = this.what;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", httpResult);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        throw new IOException("HTTP " + respCode);
                    }
    
                } catch (Exception ex) {
                    Log.e(getTag(), String.valueOf(ex.getMessage()), ex);
                    // A failed request is reported like a failed fetch, with null under "result".
                    Message msg = Message.obtain();
                    msg.what = this.what;
                    Bundle bundle = new Bundle();
                    bundle.putString("result", null);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

            }

           
        }
    }
}
