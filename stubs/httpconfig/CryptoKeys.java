// Stand-in for EasyHttp's request-path interface (IRequestApi) under the renamed name the code uses.
package httpconfig;

import com.hjq.http.config.IRequestApi;

public interface CryptoKeys extends IRequestApi {
}
