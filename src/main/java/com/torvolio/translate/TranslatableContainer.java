package com.torvolio.translate;

import java.util.Enumeration;

/**
 * A component that holds child components, laid out by its children layout.
 */
public interface TranslatableContainer extends TranslatableComponent {

	Enumeration getTRChildren();
	void addTRChild(TranslatableComponent child) throws Exception;

	public final static class Converter extends Translator {
		protected Converter() {
		}

		/**
		 * Gives the target the source's kind of layout, then translates each child through the
		 * factory, keeping its layout constraints and page name, and adds it to the target. A
		 * child the factory cannot translate is left out.
		 */
		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			TranslatableContainer ftc=(TranslatableContainer) fromT;
			TranslatableContainer ttc=(TranslatableContainer) toT;
			convertLayout(ftc.getChildrenLayout(),ttc.getChildrenLayout());
			for (Enumeration e=ftc.getTRChildren();e.hasMoreElements();) {
				Object o=e.nextElement();
				if (!(o instanceof TranslatableComponent)) continue;
				TranslatableComponent fchild=(TranslatableComponent) o;
				TranslatableComponent tchild=cf.translate(fchild);
				if (tchild==null) continue;
				tchild.setTRLayoutConstraints(fchild.getTRLayoutConstraints());
				if (fchild instanceof TranslatableOrComponent && tchild instanceof TranslatableOrComponent)
					((TranslatableOrComponent) tchild).setTRPageName(((TranslatableOrComponent) fchild).getTRPageName());
				try {
					ttc.addTRChild(tchild);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		void convertLayout(TranslatableLayout fl,TranslatableLayout tl) {
			if (fl==null || tl==null) return;
			if (fl.isBorderLayout() && tl instanceof TranslatableBorderLayout) {
				((TranslatableBorderLayout) tl).setTRBorderLayout();
			} else if (fl.isFlowLayout() && tl instanceof TranslatableFlowLayout) {
				TranslatableFlowLayout tfl=(TranslatableFlowLayout) tl;
				tfl.setTRFlowLayout();
				if (fl instanceof TranslatableFlowLayout) {
					TranslatableFlowLayout ffl=(TranslatableFlowLayout) fl;
					tfl.setTRFlowHGap(ffl.getTRFlowHGap());
					tfl.setTRFlowVGap(ffl.getTRFlowVGap());
					tfl.setTRFlowAlignment(ffl.getTRFlowAlignment());
				}
			} else if (fl.isGridBagLayout() && tl instanceof TranslatableGridBagLayout) {
				TranslatableGridBagLayout tgl=(TranslatableGridBagLayout) tl;
				tgl.setTRGridBagLayout();
				if (fl instanceof TranslatableGridBagLayout) {
					TranslatableGridBagLayout fgl=(TranslatableGridBagLayout) fl;
					tgl.setTRGridBagColumnWidths(fgl.getTRGridBagColumnWidths());
					tgl.setTRGridBagRowHeights(fgl.getTRGridBagRowHeights());
					tgl.setTRGridBagColumnWeights(fgl.getTRGridBagColumnWeights());
					tgl.setTRGridBagRowWeights(fgl.getTRGridBagRowWeights());
				}
			}
		}

		/**
		 * Writes t with all its facets, then, for a container with children, its layout and each
		 * child in full followed by the call that adds it. Any Translatable may be passed.
		 */
		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			TranslatableComponent.converter.write(sw,t);
			if (!(t instanceof TranslatableContainer)) return;
			TranslatableContainer tc=(TranslatableContainer) t;
			Enumeration e=tc.getTRChildren();
			if (!e.hasMoreElements()) return;
			if (tc instanceof TranslatableLayout) sw.writeLayout((TranslatableLayout) tc);
			while (e.hasMoreElements()) {
				Translatable child=(Translatable) e.nextElement();
				write(sw,child);
				if (tc instanceof TranslatableOrContainer && child instanceof TranslatableOrComponent)
					sw.writeOrChild((TranslatableOrContainer) tc,(TranslatableOrComponent) child);
				else
					sw.writeChild(tc,child);
			}
		}
	}

	public final static Converter converter=new Converter();
}
