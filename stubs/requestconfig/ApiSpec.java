// Stand-in for EasyHttp's request-server interface under the renamed name the code uses.
package requestconfig;

import com.hjq.http.config.IRequestServer;

public interface ApiSpec extends IRequestServer {
}
