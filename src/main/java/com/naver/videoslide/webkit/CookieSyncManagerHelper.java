/*
 * Forwards calls such as sync to the cookie sync manager class of the selected web engine, looking
 * up and invoking each method by reflection on a stored instance; every call does nothing and
 * returns null while instance is null.
 */
package com.naver.videoslide.webkit;

import java.lang.reflect.Method;

/**
 * Calls the cookie sync manager of the selected web engine by reflection.
 */
public class CookieSyncManagerHelper {
    static String[] classNames = {"android.webkit.CookieSyncManager", "labs.naver.higgs.CookieSyncManager"};
    /**
     * Indexed by the engine's type code (0 or 1) once, at class initialization, so a later change
     * to WebEngine.webViewType is not picked up.
     */
    static String className = classNames[WebEngine.webViewType.getTypeCode()];
    static Object instance = null;
    
    static CookieSyncManagerHelper sharedInstance = null;
    
    public synchronized static CookieSyncManagerHelper getInstance() {
        return sharedInstance;
    }

    public void sync() {
        invokeMethod("sync");
    }
    
    /**
     * Parameter types are taken from the arguments' runtime classes, so a method declared with a
     * primitive or supertype parameter is not found; any reflection failure is printed and gives
     * null.
     */
    static Object invokeMethod(String methodName, Object... args) {
    	Object result = null;

    	if (instance != null) {
    		try {
    			Class<?> cl = null;
    			Class<?>[] paramTypes = null;

    			if (args != null) {
    				paramTypes = new Class[args.length];
    				for (int i = 0; i < args.length; i++) {
    					paramTypes[i] = Class.forName(args[i].getClass()
    							.getName());
    				}
    			}

    			cl = Class.forName(className);

    			Method m = null;
    			m = cl.getDeclaredMethod(methodName, paramTypes);
    			result = m.invoke(instance, args);

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return result;
    }
}
