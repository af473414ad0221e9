/*
 * Binds annotated handler methods to view listeners through dynamic proxies. addEventMethod finds
 * the target view, builds or reuses a proxy for the listener interface named by the annotation,
 * and installs it by calling the view's setter reflectively. Proxies are cached per view-id pair
 * and listener type, so several handler methods for one interface share a single proxy and
 * invocation handler. When the view calls the proxy, ListenerInvocationHandler maps the callback
 * name to the stored handler method, dropping click callbacks that come too soon after the last
 * accepted one.
 */
package app.event.inject;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.xutils.common.util.DoubleKeyValueMap;
import app.common.LogUtil;

import org.xutils.view.annotation.Event;

public final class EventBinder
{
  public static final long CLICK_DEBOUNCE_MS = 300L;
  public static final HashSet<String> DEBOUNCED_METHODS = new HashSet(2);
  
  /**
   * Keyed by the view's id pair and the listener interface, holding the proxy last installed for
   * that combination.
   */
  public static final DoubleKeyValueMap<ViewInfo, Class<?>, Object> proxyCache = new DoubleKeyValueMap();
  
  static
  {
    DEBOUNCED_METHODS.add("onClick");
    DEBOUNCED_METHODS.add("onItemClick");
  }
  
  public static HashSet getDebouncedMethods()
  {
    return DEBOUNCED_METHODS;
  }
  
  @SuppressWarnings("rawtypes")
public static void addEventMethod( ViewFinder finder, ViewInfo info,
		  Event event, Object handler, Method method)
  {
    try
    {
      // A view that cannot be found is skipped silently; reflection errors from the rest are
      // logged rather than thrown.
      View view = finder.findViewByInfo(info);
      if (view != null)
      {
        Class type = event.type();
        String setter = event.setter();
        if (TextUtils.isEmpty(setter)) {
          // For example, a type of OnClickListener gives the setter name "setOnClickListener".
          setter = "set" + type.getSimpleName();
        }
        Object proxy = null;
        boolean added = false;
        String method2 = event.method();
        proxy = proxyCache.get(info, type);
        if (proxy != null)
        {
          ListenerInvocationHandler h = (ListenerInvocationHandler)Proxy.getInvocationHandler(proxy);
          
          // The cached proxy is reused only for the same handler object; a collected handler
          // yields null here, so a fresh proxy replaces it.
          added = handler.equals(h.getHandler());
          if (added) {
            h.addMethod(method2, method);
          }
        }
        if (!added)
        {
          ListenerInvocationHandler h = new ListenerInvocationHandler(handler);
          
          h.addMethod(method2, method);
          proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, h);
          
          proxyCache.put(info, type, proxy);
        }
        Method setEventListenerMethod = view.getClass().getMethod(setter, new Class[] { type });
        
        setEventListenerMethod.invoke(view, new Object[] { proxy });
      }
    }
    catch( Throwable e) {
    	LogUtil.e(e.getMessage(), e);
    }
  }
  
  
  
  /**
   * Holds the handler weakly, so it does not keep the handler alive; once it is collected, every
   * callback returns null.
   */
  public static class ListenerInvocationHandler
    implements InvocationHandler
  {
    public final HashMap<String, Method> methods = new HashMap(1);
    public WeakReference<Object> handlerRef;
    
    public ListenerInvocationHandler(Object handler)
    {
      this.handlerRef = new WeakReference(handler);
    }
    
    public void addMethod(String name, Method method)
    {
      this.methods.put(name, method);
    }
    
    public Object getHandler()
    {
      return this.handlerRef.get();
    }
    
    /**
     * Static, so one debounce window is shared by every handler and view.
     */
    public static long lastClickTime;
    
    public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable
    {
      Object handler = this.handlerRef.get();
      if (handler != null)
      {
        String md = method.getName();
        if ("toString".equals(md)) {
          return ListenerInvocationHandler.class.getSimpleName();
        }
        Method realMethod = (Method)this.methods.get(md);
        // A single method registered under an empty name handles every callback.
        if ((realMethod == null) && (this.methods.size() == 1)) {
          for (Map.Entry<String, Method> entry : this.methods.entrySet()) {
            if (TextUtils.isEmpty((CharSequence)entry.getKey())) {
              realMethod = (Method)entry.getValue();
            }
          }
        }
        if (realMethod != null)
        {
          if (EventBinder.getDebouncedMethods().contains(md))
          {
            long curTime = System.currentTimeMillis();
            // With the last accepted click at 1000 ms, a call at 1250 is dropped (250 < 300) and
            // one at 1300 runs. Dropped calls do not move the window.
            if (curTime - lastClickTime < CLICK_DEBOUNCE_MS)
            {
              LogUtil.d("onClick cancelled: " + (curTime - lastClickTime));
              return null;
            }
            lastClickTime = System.currentTimeMillis();
          }
          try
          {
            return realMethod.invoke(handler, args);
          }
          catch (Throwable ex)
          {
            // Any failure inside the handler method is rethrown unchecked, naming the handler
            // class and method.
            throw new RuntimeException("invoke method error:" + handler.getClass().getName() + "#" + realMethod.getName(), ex);
          }
        }
        LogUtil.w("method not impl: " + md + "(" + handler.getClass().getSimpleName() + ")");
      }
      return null;
    }
  }
}
