package com.torvolio.translate;

/**
 * A layout that can be made a grid bag layout, with its column and row sizes and weights (null
 * when not set).
 */
public interface TranslatableGridBagLayout extends TranslatableLayout {
	void setTRGridBagLayout();

	int[] getTRGridBagColumnWidths();
	void setTRGridBagColumnWidths(int[] widths);
	int[] getTRGridBagRowHeights();
	void setTRGridBagRowHeights(int[] heights);
	double[] getTRGridBagColumnWeights();
	void setTRGridBagColumnWeights(double[] weights);
	double[] getTRGridBagRowWeights();
	void setTRGridBagRowWeights(double[] weights);
}
