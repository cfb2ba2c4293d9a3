package com.torvolio.beans.editors;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class StringCustomEditor extends CustomEditorBase implements ActionListener, FocusListener{
    
    public StringCustomEditor(){
        text.addActionListener(this);
        text.addFocusListener(this);
        this.add(text);
    }
    
    /**
     * Field initialisers run before the constructor body, so text already exists when the
     * constructor registers listeners.
     */
    protected TextField text = new TextField(30);
    
    public void update(Object value, String valueText){
        text.setText(valueText);
    }
    
    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){
        takeValue();
    }

    public void actionPerformed(ActionEvent e){
        takeValue();
    }

    private String convertUnicodeCharacters(String s){
	StringBuffer buf = new StringBuffer();
	int len = s.length();
	// 0: plain text, 1: after a backslash, 2: after a backslash and 'u'
	int state = 0;
	for(int i = 0; i < len; i++){
	    char c = s.charAt(i);
	    // A pending backslash is written out only when the next character is not 'u'.
	    if(state == 1 && c != 'u')
		buf.append('\\'); // a backslash not followed by u is kept
	    if(c == '\\')
		state = 1;
	    else if(state == 1 && c == 'u')
		state = 2;
	    else{
		if(state == 2 && i + 4 <= len){
		    String hex = s.substring(i, i + 4);
		    try{
			c = (char)Integer.parseInt(hex, 16);
			i += 3;
		    }catch(NumberFormatException nfe){
			state = 0;
			buf.append("\\u").append(hex);
			i += 3;
			continue;
		    }
		}
		else if(state == 2)
		    buf.append("\\u");
		state = 0;
		buf.append(c);
	    }
	}
	if(state != 0)
	    buf.append(state == 1 ? "\\" : "\\u");
	return buf.toString();
    }
    
    public String getValue(){
        return convertUnicodeCharacters(text.getText());
    }
}
