package com.fennolor.jdbc.util.http;

import com.fennolor.jdbc.util.bean.ColumnDesc;
import com.fennolor.jdbc.util.bean.ResultHolder;
import com.fennolor.jdbc.util.bean.SqlResponse;
import com.fennolor.jdbc.util.bean.UpdateResult;
import com.fennolor.jdbc.util.sql.SqlTypes;
import com.fennolor.jdbc.util.sql.WarningsHolder;
import com.fennolor.util.dom.INodeList;
import com.fennolor.util.text.CsvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the XML answers of the back end: warnings, errors, parameters and results.
 * It keeps no state of a connection, so one instance serves them all.
 */
public class ResponseParser
{
    /**
     * Commons logging logger
     */
	private static final Log log = LogFactory.getLog(ResponseParser.class);

	private static final ResponseParser instance = new ResponseParser();

	private ResponseParser()
	{
	}

	/**
	 * @return the shared instance
	 */
	public static ResponseParser getInstance()
	{
		return instance;
	}

	/**
	 * Parses an answer.  Each <code>warning</code> is added to the holder; an
	 * <code>error</code> is thrown after the warnings are taken.
	 *
	 * @param in the answer body
	 * @param warnings receives the warnings of the answer
	 * @return the document element of the answer
	 * @throws SQLException for an error answer or a body that is not XML
	 */
	public Element parse(InputStream in, WarningsHolder warnings)
		throws SQLException
	{
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (Exception ex)
		{
			log.error(ex.getMessage(), ex);
			SQLException s = new SQLException("invalid answer: " + ex.getMessage());
			s.initCause(ex);
			throw s;
		}

		SQLException error = null;
		for (Node node : INodeList.getChildren(root))
		{
			if ("warning".equals(node.getNodeName()))
				warnings.addWarning(new SQLWarning(node.getTextContent(), state(node), code(node)));
			else if ("error".equals(node.getNodeName()))
				error = new SQLException(node.getTextContent(), state(node), code(node));
		}
		if (error != null)
			throw error;
		return root;
	}

	private String state(Node node)
	{
		String state = ((Element) node).getAttribute("state");
		return state.length() == 0 ? null : state;
	}

	private int code(Node node)
	{
		String code = ((Element) node).getAttribute("code");
		return code.length() == 0 ? 0 : Integer.parseInt(code);
	}

	/**
	 * @param element the node the path starts from
	 * @param xpath an XPath expression
	 * @return the string value of the expression, "" if it selects nothing
	 * @throws SQLException for an invalid expression
	 */
	public String evaluate(Element element, String xpath)
		throws SQLException
	{
		try
		{
			return XPathFactory.newInstance().newXPath().evaluate(xpath, element);
		}
		catch (XPathExpressionException ex)
		{
			throw new SQLException(ex.getMessage(), ex);
		}
	}

	/**
	 * Puts each <code>parameter</code> child of the node into the map, as a String.
	 *
	 * @param node the answer
	 * @param parameters receives the parameters by name
	 */
	public void evaluateParameters(Node node, Map<String, Object> parameters)
	{
		for (Node child : INodeList.getChildren(node))
		{
			if ("parameter".equals(child.getNodeName()))
				parameters.put(((Element) child).getAttribute("name"), child.getTextContent());
		}
	}

	/**
	 * Adds each <code>resultset</code> and <code>update</code> child of the node
	 * to the response, in order.
	 *
	 * @param node the answer
	 * @param response receives the results
	 * @throws SQLException if a result can't be read
	 */
	public void evaluateSqlResult(Node node, SqlResponse response)
		throws SQLException
	{
		try
		{
			for (Node child : INodeList.getChildren(node))
			{
				if ("resultset".equals(child.getNodeName()))
					response.addResult(readResultSet(child));
				else if ("update".equals(child.getNodeName()))
				{
					UpdateResult update = new UpdateResult();
					update.setUpdateCount(Integer.parseInt(((Element) child).getAttribute("count")));
					for (Node keys : INodeList.getChildren(child))
					{
						if ("resultset".equals(keys.getNodeName()))
							update.setKeys(readResultSet(keys));
					}
					response.addResult(update);
				}
			}
		}
		catch (IOException ex)
		{
			throw new SQLException("invalid result: " + ex.getMessage(), ex);
		}
		catch (RuntimeException ex)
		{
			log.error(ex.getMessage(), ex);
			throw new SQLException("invalid result: " + ex, ex);
		}
	}

	/**
	 * Reads the columns and the rows, in the xml or the csv format, of a <code>resultset</code>.
	 */
	private ResultHolder readResultSet(Node node)
		throws IOException
	{
		ResultHolder holder = new ResultHolder();
		for (Node child : INodeList.getChildren(node))
		{
			String name = child.getNodeName();
			if ("column".equals(name))
			{
				String type = ((Element) child).getAttribute("type");
				holder.addColumnDescription(new ColumnDesc(
						((Element) child).getAttribute("name"), type, SqlTypes.convertType(type)));
			}
			else if ("row".equals(name))
			{
				List<String> values = new ArrayList<String>();
				for (Node value : INodeList.getChildren(child))
				{
					if ("v".equals(value.getNodeName()))
						values.add(value.getTextContent());
					else if ("null".equals(value.getNodeName()))
						values.add(null);
				}
				addRow(holder, values.toArray(new String[values.size()]));
			}
			else if ("csv".equals(name))
			{
				CsvReader reader = new CsvReader();
				reader.setDelimiter(((Element) child).getAttribute("delimiter").charAt(0));
				reader.setQuote(((Element) child).getAttribute("quote").charAt(0));
				reader.setSource(new StringReader(child.getTextContent()));
				String[] record;
				while ((record = reader.getRecord()) != null)
				{
					// an empty field is NULL
					for (int i = 0; i < record.length; ++i)
						if (record[i].length() == 0)
							record[i] = null;
					addRow(holder, record);
				}
			}
		}
		return holder;
	}

	private void addRow(ResultHolder holder, String[] values)
	{
		Object[] row = holder.createRow();
		for (int i = 0; i < row.length; ++i)
			row[i] = SqlTypes.sql2java(values[i], holder.getColumnDescriptions().get(i).getType());
		holder.addRow(row);
	}
}
