/*
 * Counts how often each string key is recorded, keeping each count as an Integer value in the
 * table itself.
 */
package com.torvolio.jd;

import com.torvolio.util.Repository;

import java.util.Enumeration;
import java.util.Hashtable;

class Stats extends Hashtable{
static final long serialVersionUID = -2596538984758012695L;
	public Stats(){
		super();
	}
	/**
	 * A missing key starts from 0, so the first call stores 1.
	 */
	public void setStats(String key){
		int i = 0;
		if(containsKey(key)){
			i = ((Integer)get(key)).intValue();
		}
		i+=1;
		put(key,new Integer(i));
	}
	/**
	 * After recording a twice and b once, this gives ":a2-b1" or ":b1-a2", since key order follows
	 * the Hashtable enumeration.
	 */
	public String toString(){
		String s = ":";
		boolean first = true;
		Enumeration e = keys();
		while(e.hasMoreElements()){
			String k = (String) e.nextElement();
			Integer iv = (Integer) get(k);
			if(first == false){
				s+="-";
			}else first = false;
			s+=k+iv.toString();
		}
		return s;
	}
	public String localise(String key){
		return Repository.getLocalBundle().getString(key);
	}
}
