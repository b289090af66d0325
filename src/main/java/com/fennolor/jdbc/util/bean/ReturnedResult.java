package com.fennolor.jdbc.util.bean;

public interface ReturnedResult
{

	/**
	 * Closes this result.
	 */
	void close();

	/**
	 * @return <b>true</b> if this is a {@link ResultHolder},
	 * <b>false</b> otherwise
	 */
	boolean isResultSet();

}
