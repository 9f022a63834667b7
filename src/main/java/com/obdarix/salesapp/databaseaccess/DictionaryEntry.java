package com.obdarix.salesapp.databaseaccess;

/**
 * One column of one row from DatabaseHelper.get. value ends up a String, a byte[] or null.
 */
public class DictionaryEntry {
//key contains name of xml tag i.e field name
	public String key;
	//value contains actual value for tag
	public Object value="";
	}
