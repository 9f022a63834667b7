package com.obdarix.salesapp.databaseaccess;

/**
 * This class contains all Interface actions
 */
public abstract class IDictionaryParserHandler {
//   comment : This is method to implement characters
	public abstract void characters(String key,Object value) throws NullPointerException;
	//   comment : This is method to implement closing tag
	public abstract void endElement();
	//   comment : This is method to implement exception tag
	public abstract void exception(Exception ex);
}
