/*
 * Collects a metadata call's mode and named text parameters, turning booleans, ints and string
 * arrays into strings that NetworkClient posts as form fields.
 */
package com.fennolor.jdbc.util.bean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DatabaseMetaRequest 
{

	private final Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * Executed meta function
	 */
	private final String mode;
	
	public DatabaseMetaRequest(String mode)
	{
		this.mode = mode;
	}

	/**
	 * @return the mode
	 */
	public String getMode() 
	{
		return mode;
	}

	/**
	 * @return the parameters
	 */
	public Collection<Map.Entry<String, String>> getParameters() 
	{
		return parameters.entrySet();
	}

	public void addParameter(String name, String value)
	{
		parameters.put(name, value);
	}

	/**
	 * Arrays become a count entry plus one indexed entry each: "types" with {"A","B"} gives
	 * types:count=2, types.0=A, types.1=B; a null array stores one null entry, which NetworkClient
	 * leaves out.
	 */
	public void addParameter(String name, String[] value)
	{
		if (value == null)
		{
			parameters.put(name, null);
			return;
		}
		
		parameters.put(name + ":count", String.valueOf(value.length));
		for (int i = 0; i < value.length; ++i)
			parameters.put(name + "." + i, value[i]);
	}
	
	public void addParameter(String name, boolean value)
	{
		parameters.put(name, value ? "1" : "0");
	}

	public void addParameter(String name, int value)
	{
		parameters.put(name, String.valueOf(value));
	}
}
