/*
 * Edits a java.awt.Font property and lets each of family, style and size be set to a wildcard "*"
 * for use as a search pattern. The first getCustomEditor call builds the editor panel; until then
 * setValue and changeFont only store the font. Choosing an item in any of the three lists rebuilds
 * the criteria in itemStateChanged, which goes through changeFont to update the sample and notify
 * listeners. getValue returns the Font when no wildcard is set, and otherwise the comma-separated
 * text from getAsText.
 */
package com.torvolio.beans.editors;

import com.torvolio.ewt.FontSample;
import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

/**
 * Font editor extended to allow search criteria.
 *
 */
public class SearchFontEditor implements PropertyEditor, ActionListener, ItemListener{
    private Font font;
    /**
     * Text that paintValue draws in the current font.
     */
    private String sampleText = localise("fontSampleText");
    private Panel customEditor;
    private FontSample sample;
    private Choice familyChoser;
    private Choice styleChoser;
    private Choice sizeChoser;
    /**
     * Family names from the toolkit; item i of familyChoser is fonts[i], followed by a final "*"
     * item.
     */
    private String[] fonts;
    /**
     * styleNames, styles and styleConstants are parallel, so index i names, holds and writes as
     * source the same style. The style values run from 0 to 3, so a style value also works as an
     * index into these arrays.
     */
    private String[] styleNames = {localise("stylePlain"), localise("styleBold"), localise("styleItalic"), localise("styleBoldItalic")};
    private int[] styles = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC};
    private String[] styleConstants = {"Font.PLAIN", "Font.BOLD", "Font.ITALIC", "Font.BOLD | Font.ITALIC"};
    /**
     * Ascending order matters, because setChoices picks the first size at least as large as the
     * font's.
     */
    private int[] pointSizes = {3, 5, 8, 10, 12, 14, 18, 24, 36, 48};

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private GridBagLayout gbl = new GridBagLayout();
    private GridBagConstraints grid = new GridBagConstraints();

    /**
     * Each flag is set while its list has "*" selected, and all three are recomputed on every item
     * event.
     */
    boolean familywild = false;
    boolean stylewild = false;
    boolean sizewild = false;
    /**
     * The current criteria. family stays null until the first item event seeds all three from the
     * sample's font. A wildcard dimension keeps its last concrete value, so a real Font can still
     * be built.
     */
    String family;
    int style;
    int size;



    private void createCustomEditor(){
	customEditor = new Panel();
	customEditor.setLayout(gbl);
	grid.gridx = 0;
	grid.gridy = 0;
	grid.gridwidth = 1;
	// The sample fills column 0 across five rows; the three lists sit in column 1 at rows 0, 2 and
	// 3.
	grid.gridheight = 5;
	grid.fill = GridBagConstraints.BOTH;
	// find out what fonts are available
	fonts = Toolkit.getDefaultToolkit().getFontList();
	sample = new FontSample();
	customEditor.add(sample, grid, -1);
	sample.setSize(125, 150);
	sample.addActionListener(this);

	familyChoser = new Choice();
	for(int i = 0; i < fonts.length; i++){
	    familyChoser.addItem(fonts[i]);
	}
	// The wildcard item comes after all real entries, so each real entry's index matches the array
	// it came from.
	familyChoser.addItem("*");
	familyChoser.addItemListener(this);
	grid.gridheight = 1;
	grid.gridx = 1;
	customEditor.add(familyChoser, grid, -1);
	// list available styles
	styleChoser = new Choice();
	for(int i = 0; i < styleNames.length; i++){
	    styleChoser.addItem(styleNames[i]);
	}
        styleChoser.addItem("*");
	styleChoser.addItemListener(this);
	grid.gridy = 2;
	customEditor.add(styleChoser, grid, -1);
	// list size options
	sizeChoser = new Choice();
	for(int i = 0; i < pointSizes.length; i++){
	    sizeChoser.addItem(String.valueOf(pointSizes[i]));
	}
	sizeChoser.addItem("*");
	sizeChoser.addItemListener(this);
	grid.gridy = 3;
	customEditor.add(sizeChoser, grid, -1);

	// If a font was set before the panel existed, the lists and sample are synced to it now.
	if(font != null){
	    setChoices();
	    sample.setFont(font);
	    sample.repaint();
	}
    }


    public void setValue(Object v){
	changeFont((Font)v);
	// Without the panel there are no lists to sync; createCustomEditor syncs them later.
	if(customEditor != null)
	    setChoices();  // make the family, size, and style 
	// correspond to the new font
    }


    private void setChoices(){
	// Family names match ignoring case; a family or style with no match leaves that list's
	// selection unchanged.
	for(int i = 0; i < fonts.length; i++){
	    if(fonts[i].equalsIgnoreCase(font.getName())){
		familyChoser.select(i);
		break;
	    }
	}
	for(int i = 0; i < styleNames.length; i++){
	    if(font.getStyle() == styles[i]){
		styleChoser.select(i);
		break;
	    }
	}
	// Selects the first listed size at least as large as the font's, so 11 selects 12, while
	// anything above 48 leaves the selection unchanged.
	for(int i = 0; i < pointSizes.length; i++){
	    if(font.getSize() <= pointSizes[i]){
		sizeChoser.select(i);
		break;
	    }
	}
    }


    private void changeFont(Font newFont){
	font = newFont;
	if(customEditor != null){
	    sample.setFont(font);
	    sample.repaint();
	}
	// With null old and new values PropertyChangeSupport does not compare them, so listeners are
	// notified on every call, even when the font is unchanged.
	support.firePropertyChange("", null, null);
    }

    public Object getValue(){
	if(familywild || stylewild || sizewild)
	    return getAsText();  // getAsText knows about the *'s
	else
	    return font;  // return the actual font
    }


    public String getJavaInitializationString(){
	String styleName = null;
	for(int i = 0; i < styleConstants.length; i++){
	    if(font.getStyle() == styles[i]){
		styleName = styleConstants[i];
		break;
	    }
	}
	// A style outside the four known values is written as its number.
	if(styleName == null)
	    styleName = String.valueOf(font.getStyle());
	return new StringBuffer("new java.awt.Font(\"")
               .append(font.getName()).append("\", ").append(styleName).append(", ").append(font.getSize())
               .append(")").toString();
    }

    public void actionPerformed(ActionEvent e){
	// An action from the sample makes its current font the value, which also resyncs the lists.
	if(e.getSource() == sample)
	    setValue(sample.getFont());
    }


    public void itemStateChanged(ItemEvent e){
	familywild = false;
	stylewild = false;
	sizewild = false;
	if(family == null){
	    // no criteria chosen yet: start from the sample's font
	    Font f = sample.getFont();
	    family = f.getName();
	    style = f.getStyle();
	    size = f.getSize();
	}
	if(familyChoser.getSelectedItem() == "*")
	    familywild = true;
	if(styleChoser.getSelectedItem() == "*")
	    stylewild = true;
	if(sizeChoser.getSelectedItem() == "*")
	    sizewild = true;
	if(!familywild)
	    family = familyChoser.getSelectedItem();
	if(!stylewild)
	    style = styles[styleChoser.getSelectedIndex()];
	// The selected index maps straight into styles and pointSizes because the lists were filled
	// from them in order; the "*" index is never looked up, because the flag skips it.
	if(!sizewild)
	    size = pointSizes[sizeChoser.getSelectedIndex()];
	try{
	    changeFont(new Font(family, style, size));
	}catch(Exception ex){
	    // styleNames is indexed directly by the style value, which lines up for the four styles 0
	    // to 3.
	    System.err.println(new StringBuffer(localise("noFontException")).append(family).append("-")
		.append(styleNames[style]).append("-").append(size).toString());
	}
    }






    /**
     * We can paint value in this limited version.
     */
    public boolean isPaintable(){
	return true;
    }



    /**
     * Display a string on the display in the specified font.
     */
    public void paintValue(Graphics g, Rectangle r){
	Font saveFont = g.getFont();
	g.setFont(font);
	FontMetrics fm = g.getFontMetrics();
	// l is half the height left over above the ascent; for a 20-pixel box and ascent 12, l is 4
	// and the baseline sits 16 pixels below r.y, centring the ascent.
	int l = (r.height - fm.getAscent()) / 2;
	g.drawString(sampleText, r.x, r.y + r.height - l); // ignore stretching
	// Restores the caller's font so that later drawing with g is unaffected.
	g.setFont(saveFont);
    }



    public String getAsText(){
	String fname = font.getName();
	String fsize = String.valueOf(font.getSize());
	String fstyle = String.valueOf(font.getStyle());
	if(familywild)
	    fname = "*";
	if(stylewild)
	    fstyle = "*";
	if(sizewild)
	    fsize = "*";
	// Writes family,style,size with the style as its integer, for example "Serif,1,12", and "*" in
	// place of any wildcard part.
	return new StringBuffer(fname).append(",").append(fstyle).append(",")
	    .append(fsize).toString();
    }

    // a string indicating the family name, the style (in integer form), 
    // and the point size is expected.
    public void setAsText(String s) throws IllegalArgumentException{
	// Expects three comma-separated tokens: family, integer style and integer size. A missing
	// token, or a "*" in style or size, ends as an IllegalArgumentException carrying the original
	// text.
	StringTokenizer st = new StringTokenizer(s, ",");
	try{
	    setValue(new Font(st.nextToken(), (Integer.parseInt(st.nextToken())),
				(Integer.parseInt(st.nextToken()))));
	}catch(Exception e){
	    throw new IllegalArgumentException(s);
	}
    }





    public String[] getTags(){
	return null;
    }


    /**
     * Returns a large version of the crucial portion of this object as the
     * <tt>Custom</tt> component.
     */
    public Component getCustomEditor(){
	// Creates the panel once and returns the same instance afterwards.
	if(customEditor == null)
	    createCustomEditor();
	return customEditor;
    }


    /**
     * Indicates that this editor does in fact provide a custom editor
     * (from <tt>getCustomEditor()</tt>).
     */
    public boolean supportsCustomEditor(){
	return true;
    }


    /**
     * Attach the property change support object to us so we don't have
     * to do it ourselves.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl){
	support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl){
	support.removePropertyChangeListener(pcl);
    }



    /**
     * @param propertyName The message key to be localised
     * @return The localised string.
     */
    public String localise(String propertyName)
    {
	return Repository.getLocalBundle().getString(propertyName);
    }
}
