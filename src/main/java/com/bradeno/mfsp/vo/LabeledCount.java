package com.bradeno.mfsp.vo;

/**标题计数
 */
public class LabeledCount {
	/**标题
	 */
	private String label;
	/**计数
	 */
	private int count;

	/**
	 * Sets count before label, both through the setters. The order only matters if a subclass
	 * overrides them.
	 */
	public LabeledCount(String label, int count) {
		setCount(count);
		setLabel(label);
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

}
