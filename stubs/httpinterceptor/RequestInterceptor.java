// Stand-in for EasyHttp's request interceptor under a second renamed name the code uses.
package httpinterceptor;

import httpconfig.HttpInterceptor;

public interface RequestInterceptor extends HttpInterceptor {
}
