package com.torvolio.translate;

/**
 * A layout that can be made a flow layout, with its gaps and alignment (0 left, 1 right,
 * 2 centre, as TranslatableLabel numbers them).
 */
public interface TranslatableFlowLayout extends TranslatableLayout {
	void setTRFlowLayout();

	int getTRFlowHGap();
	void setTRFlowHGap(int gap);
	int getTRFlowVGap();
	void setTRFlowVGap(int gap);
	int getTRFlowAlignment();
	void setTRFlowAlignment(int alignment);
}
