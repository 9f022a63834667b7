package com.obdarix.salesapp.parsers;

/**
 * Holds no state; its only constructor takes a String.
 */
public class BaseParser {

	public BaseParser(String string) {
		super();
	}

}
