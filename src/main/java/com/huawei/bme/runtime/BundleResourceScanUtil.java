/*
 * Decides whether a bundle should be scanned by matching its symbolic name, ignoring case, against
 * a comma-separated list of prefixes held in a static field.
 */
package com.huawei.bme.runtime;

import java.util.Locale;
import java.util.StringTokenizer;

import org.osgi.framework.Bundle;

public class BundleResourceScanUtil {

	private static String matche = null;
	private static boolean flag = true;

	/**
	 * 是否需要处理指定的BUNDLE,通过模板匹配.省去BUNDLE的List集合资源开销
	 * 
	 * @param b
	 *            包
	 * @return 结果
	 */
	public static boolean isNeedDealBundle(Bundle b) {

		if (null == matche) {
			// Filled lazily from a system property with a default of one prefix; this does not
			// clear flag, so a later setMatche call still takes effect.
			matche = System.getProperty("bundle.resource.scan.basepackage", "COM.HUAWEI").toUpperCase(Locale.US);
		}
		StringTokenizer st = new StringTokenizer(matche, ",");
		String[] strs = new String[st.countTokens()];
		int n = 0;
		while (st.hasMoreElements()) {
			strs[n++] = st.nextToken();
		}
		boolean result = false;
		for (int i = 0; i < strs.length; i++) {
			result = b.getSymbolicName().toUpperCase(Locale.US).startsWith(strs[i].toUpperCase(Locale.US));
			if (result) {
				return true;
			}
		}

		return result;
	}

	public static String getMatche() {
		return matche;
	}

	public static void setMatche(String matche) {
		// Only the first call stores a value; later calls are ignored.
		if (true == flag) {
			BundleResourceScanUtil.matche = matche;
			flag = false;
		}
	}
}
