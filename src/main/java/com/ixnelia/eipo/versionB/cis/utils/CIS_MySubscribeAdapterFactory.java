/*
 * Builds the "my subscription" list adapter for a broker brand. The static method turns the brand
 * into a per-brand factory class name, creates that factory by reflection and calls its
 * creatMySubscribeAdapter. If the brand is null, the class is absent or reflection fails, it
 * returns the base IASIA adapter. This subclass is the factory for the CIS brand.
 */
package com.ixnelia.eipo.versionB.cis.utils;

import android.content.Context;
import android.view.LayoutInflater;

import java.lang.reflect.Method;
import java.util.Locale;

import com.ixnelia.eipo.versionB.cis.adapter.CIS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;

/**
 * 创建 CIS_MySubscribeViewAdapter 的工厂类
 * 
 */
public class CIS_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {
	/**
	 * 
	 * @param brand
	 *            券商品牌
	 * @return 对应品牌的我的认购列表适配器，找不到品牌工厂时返回默认适配器
	 */
	public static IASIA_MySubscribeViewAdapter getMySubscribeAdapter(String brand, Context context,
			LayoutInflater mInflater) {

		// The default is built first so that every fallback path returns it.
		IASIA_MySubscribeViewAdapter adapter = new IASIA_MySubscribeViewAdapter(context, mInflater);

		if (brand == null) {
			return adapter;
		}

		boolean isClassExist = false;

		// The brand forms both the package segment (lower case) and the class prefix (upper case).
		// For example, "cis" gives
		// com.ixnelia.eipo.versionB.cis.utils.CIS_MySubscribeAdapterFactory.
		String classname = "com.ixnelia.eipo.versionB." + brand.toLowerCase(Locale.ROOT) + //
				".utils." + brand.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";

		isClassExist = ClassHelper.isClassExist(classname);

		if (isClassExist) {
			try {

				Class objclass = Class.forName(classname);
				Object obj = objclass.newInstance();
				// getDeclaredMethod sees only methods the brand factory declares itself, so an
				// inherited creatMySubscribeAdapter is not found and the default is used.
				Method mothed = objclass.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
				IASIA_MySubscribeViewAdapter object = (IASIA_MySubscribeViewAdapter) mothed.invoke(obj, context, mInflater);
				adapter = object;
				return adapter;
			} catch (Exception e) {
				// Any reflection or cast failure is logged and falls through to the default
				// adapter.
				e.printStackTrace();
			}
		}
		return adapter;

	}

	@Override
	public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater mInflater) {
		// Reached by reflection when the brand is "cis", in any letter case.
		return new CIS_MySubscribeViewAdapter(context, mInflater);
	}
}
