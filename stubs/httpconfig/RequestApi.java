// Stand-in for EasyHttp's request-server interface under the renamed name the code uses.
package httpconfig;

import com.hjq.http.config.IRequestServer;

public interface RequestApi extends IRequestServer {
}
