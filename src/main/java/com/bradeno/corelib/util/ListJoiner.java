package com.bradeno.corelib.util;

import java.util.List;

/**
 * <p>
 * Joins a list of strings, separated by commas.
 * </p>
 */
public class ListJoiner {

	/**
	 * A null list returns null and an empty list returns "". Null elements appear as "null", and
	 * commas inside values are not escaped.
	 */
	public static String join(List<String> list){
		if(list==null)
			return null;
		
		StringBuilder b = new StringBuilder();
		boolean first = true;
		
		for(String value: list){
			if(first){
				first = false;
			}
			else{
				b.append(",");
			}
			b.append(value);
		}
		
		return b.toString();
	}
	
}
