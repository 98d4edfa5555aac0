/*
 * Holds one question of a survey result: its title and an ordered list of options with vote
 * counts, which parseResult fills through getOptions.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import java.util.ArrayList;

/**
 * 调查结果中的一道题：题目和各选项的票数
 */
public class SurveyResult {

	private String title;
	private ArrayList<Option> options = new ArrayList<Option>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the live field rather than a copy; parseResult adds options to it directly.
	 */
	public ArrayList<Option> getOptions() {
		return options;
	}

	/**
	 * 全部选项的票数之和
	 */
	public int getTotal() {
		// Summed again on each call, so it reflects options added later; with no options it is 0.
		int total = 0;
		for (Option option : options) {
			total += option.getCount();
		}
		return total;
	}

	/**
	 * 一个选项
	 */
	public static class Option {

		private String name;
		private int count;

		/**
		 * Fixed once built, since name and count have no setters.
		 */
		public Option(String name, int count) {
			this.name = name;
			this.count = count;
		}

		public String getName() {
			return name;
		}

		public int getCount() {
			return count;
		}
	}
}
