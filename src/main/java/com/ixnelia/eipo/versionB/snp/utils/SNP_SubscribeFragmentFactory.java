/*
 * Creates the open-subscription and my-subscription fragments for a broker. Each method looks for
 * a broker-specific class in the broker's ui package and falls back to the default fragment class
 * when that class is missing or fails to load. It then instantiates the class through its public
 * no-argument constructor, and any failure while constructing or casting yields a fresh default
 * fragment, so callers never get null.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SNP_MySubscribeFragment;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SNP_OpenSubscribeFragment;

import java.lang.reflect.Constructor;
import java.util.Locale;

public class SNP_SubscribeFragmentFactory {

	/**
	 * 获取EipoOpenSubscribeFragment
	 * @param broker
	 * @return
	 */
	public static SNP_OpenSubscribeFragment getEipoOpenSubscribeFragment(String broker) {
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_OpenSubscribeFragment" ;
		Class<?> clazz = null ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// clazz is still null both when the class does not exist and when Class.forName threw.
		if (clazz == null) {
			clazz = SNP_OpenSubscribeFragment.class ;
		}

		Constructor<?> constructor = null;
		try {
			// getConstructor finds only a public no-argument constructor; a class without one
			// throws NoSuchMethodException, which is caught below.
			constructor = clazz.getConstructor();
			// A class that is not a SNP_OpenSubscribeFragment fails this cast with a
			// ClassCastException, which the catch also turns into the default.
			return (SNP_OpenSubscribeFragment) constructor.newInstance() ;
		} catch (Exception e) {
			e.printStackTrace();
			return new SNP_OpenSubscribeFragment();
		}
	}

	/**
	 * 获取EipoMySubscribeFragment
	 * @param broker
	 * @return
	 */
	public static SNP_MySubscribeFragment getEipoMySubscribeFragment(String broker) {
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_MySubscribeFragment" ;

		Class<?> clazz = null ;
		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Covers both the missing-class and the failed-load cases, as in the method above.
		if (clazz == null) {
			clazz = SNP_MySubscribeFragment.class ;
		}
		Constructor<?> constructor = null;
		try {
			constructor = clazz.getConstructor();
			// A wrong type or a constructor exception is caught and replaced by a new default
			// fragment.
			return (SNP_MySubscribeFragment) constructor.newInstance() ;
		} catch (Exception e) {
			e.printStackTrace();
			return new SNP_MySubscribeFragment();
		}

	}
}
