/*
 * Holds fixed product identification strings behind static getters. The contact getters return a
 * user property when one is set under the UKTEL, USTEL, URL or EMAIL key, and otherwise a built-in
 * default. The use-by date is built on first request and cached. A reference string can be stored
 * and is returned with a label.
 */
package com.torvolio.jd;

import com.torvolio.util.VisajProperties;

import java.util.Date;
import java.util.GregorianCalendar;

public class Setup{
	static final String copyright = "Copyright (c) 1997-2000 Example Corp";
	static final String version = "2.5";
	static final String buildDate = "29 Dec 2000";	
	static final String buildNo = "VJWS18.11";
	static final String name = "Visaj - The Java(TM) Designer";
	static final String istUKTel = "TEL:    +44 20 7946 0000 (UK and Worldwide)";
	static final String istUSTel = "TEL:    (555) 555-0100     (US)";
	static final String istURL = "URL:    http://www.vendor.example";
	static final String istMail = "EMAIL:  support@vendor.example";
	static final String sccsname = "VISAJ";
	static final String sccsname2 = "VISAJLOCKED";
	static final String sccsid = "2.5";
	
	/**
	 * These three getters return the sccs constants, not values their names suggest.
	 */
	public static String getClassHierarchy(){
		return sccsname;
	}
	public static String getBeanInfo(){
		return sccsname2;
	}
	public static String getAWTPaletteConfig(){
		return sccsid;
	}
	
	static Date date = null;
	public final static String UKTEL  = "UKTEL";
	public final static String USTEL  = "USTEL";
	public final static String URL    = "URL";
	public final static String EMAIL  = "EMAIL";	
	/**
	 * Creates the Date on the first call and returns the same object afterwards.
	 */
	public static Date getUseByDate(){
		if(date == null){
			date = new GregorianCalendar(1997,9,31).getTime(); 
		}
		return date;
	}
	
	/**
	 * Formats as year/month/day, adding 1 to the zero-based month.
	 */
	public static String getExpiryString(){
		Date expiry = getUseByDate();
		return
			(new StringBuffer())
				.append(expiry.getYear())
				.append("/")
				.append(expiry.getMonth()+1)
				.append("/")
				.append(expiry.getDate())
				.toString();
	}
	public static String getName(){
		return name;
	}
	public static String getBuildNumber(){
		return buildNo;
	}
	public static String getUKTel(){
		return VisajProperties.getUserProperty(UKTEL,istUKTel);
	}
	public static String getUSTel(){
		return VisajProperties.getUserProperty(USTEL,istUSTel);
	}
	public static String getURL(){
		return VisajProperties.getUserProperty(URL,istURL);
	}
	public static String getEmail(){
		return VisajProperties.getUserProperty(EMAIL,istMail);
	}
	public static String getCopyrightString(){
		return copyright;
	}
	public static String getVersion(){
		return version;
	}
	public static String getBuildDate(){
		return buildDate;
	}
	
	static String reference = null;
	/**
	 * A null argument is ignored, so a set reference can be replaced but not cleared.
	 */
	public static void setReference(String ref){
		if(ref != null)reference = ref;
	}
	/**
	 * For example, after setReference("X") this returns "Reference: X".
	 */
	public static String getReference(){
		if(reference == null)return null;
		else return "Reference: "+reference;
	}
}
