/*
 * Builds the navigation delegate that matches a map's vendor by loading an adapter class by name
 * and calling its public constructor through reflection, so no adapter is referenced at compile
 * time. createNavigation passes both context and map to the constructor and falls back to the
 * empty adapter when reflection throws. createNavigationWithNoMapView picks the constructor by
 * vendor and returns null on any exception. Both return null for vendors outside their switch and
 * when the built object is not a NavigationDelegate.
 */
package com.didi.common.navigation;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.MapVendor;
import com.didi.common.ninetysixgzeaa.MapVendorHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NavigationDelegateFactory {
	       /**
	        * The vendor is read before the try, so a null map throws to the caller; a null vendor
	        * instead makes the switch throw inside the try and lands in the empty fallback.
	        */
	       public static com.didi.common.navigation.sdk.delegate.NavigationDelegate createNavigation(Context context, Map map){
		       MapVendor vendor = map.getVendor();
		       com.didi.common.navigation.sdk.delegate.NavigationDelegate result = null;
		       try{
			       switch(vendor){
				       // These four vendors share the DiDi adapter; any vendor not listed reaches
				       // default and yields null with no fallback.
				       case AMAP: case DMAP_ONLY: case DIDI: case TENCENT:
					          {
						          Log.e ("Map", "passenger_5.2.12_bug_fix_flag");
						          Class<?> pdidi = Class.forName ("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation");
						          Constructor<?> pdidicons = pdidi.getConstructor (Context.class, Map.class);
						          Object instance = pdidicons.newInstance (context, map);
						          // A constructed object of another type leaves result null; this
						          // does not trigger the fallback, which runs only on an
						          // exception.
						          if(instance instanceof com.didi.common.navigation.sdk.delegate.NavigationDelegate){
							          result = (com.didi.common.navigation.sdk.delegate.NavigationDelegate)instance;
						          }
						          break;
					          }
				       case GOOGLE:
					          {
						          // With the Google tile flag on, Google maps also use the DiDi
						          // adapter; otherwise the Google adapter is loaded.
						          Class<?> navigationClass = MapVendorHelper.isHawaiiGoogleTileEnabled (context) ? 
							          Class.forName ("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation") : Class.forName ("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation");
						          Constructor<?> constructor = navigationClass.getConstructor (Context.class, Map.class);
						          Object instance = constructor.newInstance (context, map);
						          if(instance instanceof com.didi.common.navigation.sdk.delegate.NavigationDelegate){
							          result = (com.didi.common.navigation.sdk.delegate.NavigationDelegate)instance;
						          }
						          break;
					          }
				       default:
					          break;
			       }
		       }catch (Exception e){
			       Log.e ("Map", "NavigationDelegateFactory.create() exception", e);
			       // Any failure above (class missing, no (Context, Map) constructor, constructor
			       // throwing) is retried with the empty adapter; if that also fails, null is
			       // returned.
			       try{
				       Log.e ("Map", "init empty navigation - 5.2.12added");
				       Class<?> emptyClass = Class.forName ("com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation");
				       Constructor<?> emptyConstructor = emptyClass.getConstructor (Context.class, Map.class);
				       Object emptyInstance = emptyConstructor.newInstance (context, map);
				       if(emptyInstance instanceof com.didi.common.navigation.sdk.delegate.NavigationDelegate){
					       result = (com.didi.common.navigation.sdk.delegate.NavigationDelegate)emptyInstance;
				       }
			       }catch (Exception e2){
				       Log.e ("Map", "NavigationDelegateFactory.create() exception2" + e);
			       }
		       }
		       return result;
	       }
	
	/**
	 * Shared helper for the (Context, Map) constructor; reflection exceptions go to the caller,
	 * whose catch handles them.
	 */
	private static com.didi.common.navigation.sdk.delegate.NavigationDelegate instantiateNavigation (Context context, Map map, Class<?> navigationClass)
		       throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		       Constructor<?> constructor = navigationClass.getConstructor (Context.class, Map.class);
		       Object instance = constructor.newInstance (context, map);
		       return instance instanceof com.didi.common.navigation.sdk.delegate.NavigationDelegate ? 
			       (com.didi.common.navigation.sdk.delegate.NavigationDelegate)instance : null;
	       }
	
	/**
	 * Variant for adapters built from a context alone, used for the DiDi adapter when no map view
	 * is wanted.
	 */
	private static com.didi.common.navigation.sdk.delegate.NavigationDelegate instantiateNavigation (Context context, Class<?> navigationClass)
		       throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		       Constructor<?> constructor = navigationClass.getConstructor (Context.class);
		       Object instance = constructor.newInstance (context);
		       return instance instanceof com.didi.common.navigation.sdk.delegate.NavigationDelegate ? 
			       (com.didi.common.navigation.sdk.delegate.NavigationDelegate)instance : null;
	       }
	
	/**
	 * Unlike createNavigation, AMAP is not handled here and gets null, and exceptions are only
	 * logged, with no empty fallback.
	 */
	public static com.didi.common.navigation.sdk.delegate.NavigationDelegate createNavigationWithNoMapView(Context context, Map map){
		       MapVendor vendor = map.getVendor();
		       com.didi.common.navigation.sdk.delegate.NavigationDelegate result = null;
		       try{
			       switch(vendor){
				       case DIDI : case TENCENT : case DMAP_ONLY:
					          result = instantiateNavigation (
						          context, Class.forName ("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation"));
					          
					          break;
				       case GOOGLE:
					          Class<?> navigationClass = null;
					          if(MapVendorHelper.isHawaiiGoogleTileEnabled (context)){
						          navigationClass = Class.forName ("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation");
					          }else if(MapUtils.getStatus (context, MapVendor.GOOGLE)!= 0){
						          navigationClass = Class.forName ("com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation");
					          }else{
						          navigationClass = Class.forName ("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation");
					          }
					          result = instantiateNavigation (context, map, navigationClass);
					          break;
				       default:
					          break;
			       }
		       }catch (Exception e){
			       Log.e ("Map", "NavigationDelegateFactory.createWithNoMapView() exception", e);
		       }
		       return result;
	       }
	
}
