package com.fennolor.jdbc.util.bean;

import java.sql.SQLException;

public class PreparedParameters implements Cloneable {

	private Object[] parameters;
	private int[] types;
	
	public PreparedParameters(int count)
	{
		parameters = new Object[count];
		types = new int[count];
	}
	
	public int getSize()
	{
		return parameters.length;
	}
	
	/**
	 * Clears all parameters.
	 */
	public void clear()
	{
		for (int i = 0; i < parameters.length; ++i)
		{
			parameters[i] = null;
			types[i] = 0;
		}
	}

	/**
	 * Sets parameter on index with the coresspondent type.
	 * @param parameterIndex index, starting with 1
	 * @param value parameter value. maybe not null
	 * @param valueType SQL type, see {@link java.sql.Types}
	 */
	public void setParameter(int parameterIndex, Object value, int valueType) 
		throws SQLException
	{
		if (parameterIndex <= 0 || parameterIndex > parameters.length)
			throw new SQLException("parameter index out of range");
		parameters[parameterIndex - 1] = value;
		types[parameterIndex - 1] = valueType;
	}

	/**
	 * Get value of the parameter.
	 * @param parameterIndex index starting with 1
	 * @return value parameter value, may not be null
	 */
	public Object getValue(int parameterIndex) 
	{
		return parameters[parameterIndex - 1];
	}

	/**
	 * Get value type of the parameter.
	 * @param parameterIndex index starting with 1
	 * @return value type cooresponding to the java.sql.Types value
	 */
	public int getType(int parameterIndex) 
	{
		return types[parameterIndex - 1];
	}	
	
	public Object clone() throws CloneNotSupportedException 
	{
		PreparedParameters p = new PreparedParameters(parameters.length);

		System.arraycopy(parameters, 0, p.parameters, 0, parameters.length);
		System.arraycopy(types, 0, p.types, 0, types.length);
		
		return p;
	} 
	
}
