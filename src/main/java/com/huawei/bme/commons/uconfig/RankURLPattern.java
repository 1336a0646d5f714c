/*
 * Serializable pair of an integer rank and a URL pattern string, with bean accessors and a
 * readable toString.
 */
package com.huawei.bme.commons.uconfig;

import java.io.Serializable;

/**
 * 
 * URL pattern and the rank present
 *
 */
public class RankURLPattern implements Serializable {
	private static final long serialVersionUID = -4693127198824860969L;

	/**
	 * After the no-arg constructor, rank stays 0 and urlPattern stays null, so toString gives
	 * rank=0, urlPattern=null.
	 */
	private int rank = 0;
	private String urlPattern = null;

	public RankURLPattern() {
	}

	public RankURLPattern(int rank, String urlPattern) {
		this.rank = rank;
		this.urlPattern = urlPattern;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getURLPattern() {
		return urlPattern;
	}

	public void setURLPattern(String pattern) {
		this.urlPattern = pattern;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("rank=").append(rank);
		sb.append(", urlPattern=").append(urlPattern);
		return sb.toString();
	}

}
