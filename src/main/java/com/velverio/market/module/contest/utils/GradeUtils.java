/*
 * Scans chart rows for the largest and smallest pfr and zdf values, which GradeLineView combines
 * into its y range. Each scan starts from 0, so a maximum is never below 0 and a minimum is never
 * above 0. An empty list gives 0.
 */
package com.velverio.market.module.contest.utils;

import com.velverio.market.service.contestService.response.ResponseMatchPerformance;

import java.util.List;

public class GradeUtils {
	/**
	 * The list must not be null, because its size is read before any row.
	 */
	public static double getMaxPfrValue(List<ResponseMatchPerformance.DataBean.ListBean> lineDatas) {
		ResponseMatchPerformance.DataBean.ListBean listBean;
		double max = 0;
		for (int i = 0; i < lineDatas.size(); i++) {
			listBean = lineDatas.get(i);
			if (listBean.getPfr() > max)
				max = listBean.getPfr();
		}

		return max;
	}

	/**
	 * For pfr values 2.5, 1.2 and 3.1 this returns 0, not 1.2, because no value drops below the
	 * starting 0.
	 */
	public static double getMinPfrValue(List<ResponseMatchPerformance.DataBean.ListBean> lineDatas) {
		ResponseMatchPerformance.DataBean.ListBean listBean;
		double min = 0;
		for (int i = 0; i < lineDatas.size(); i++) {
			listBean = lineDatas.get(i);
			if (listBean.getPfr() < min)
				min = listBean.getPfr();
		}

		return min;
	}

	public static double getMinZdfValue(List<ResponseMatchPerformance.DataBean.ListBean> lineDatas) {
		ResponseMatchPerformance.DataBean.ListBean listBean;
		double min = 0;
		for (int i = 0; i < lineDatas.size(); i++) {
			listBean = lineDatas.get(i);
			if (listBean.getZdf() < min)
				min = listBean.getZdf();
		}

		return min;
	}

	public static double getMaxZdfValue(List<ResponseMatchPerformance.DataBean.ListBean> lineDatas) {
		ResponseMatchPerformance.DataBean.ListBean listBean;
		double max = 0;
		for (int i = 0; i < lineDatas.size(); i++) {
			listBean = lineDatas.get(i);
			if (listBean.getZdf() > max)
				max = listBean.getZdf();
		}

		return max;
	}


}
