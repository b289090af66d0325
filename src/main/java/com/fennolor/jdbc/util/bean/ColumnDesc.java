package com.fennolor.jdbc.util.bean;

/**
 * Describes one column of a result as the back end sends it: its name and its type.
 */
public class ColumnDesc
{

	private final String name;

	/**
	 * Name of a {@link java.sql.Types} constant, e.g. <code>VARCHAR</code>.
	 */
	private final String typeName;

	/**
	 * The {@link java.sql.Types} constant of the type name.
	 */
	private final int type;

	public ColumnDesc(String name, String typeName, int type)
	{
		this.name = name;
		this.typeName = typeName;
		this.type = type;
	}

	/**
	 * @return the column name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the type name, e.g. <code>VARCHAR</code>
	 */
	public String getTypeName()
	{
		return typeName;
	}

	/**
	 * @return the {@link java.sql.Types} constant of the type
	 */
	public int getType()
	{
		return type;
	}
}
