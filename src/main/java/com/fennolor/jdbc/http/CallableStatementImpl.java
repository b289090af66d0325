/*
 * Gives the driver a CallableStatement type by extending PreparedStatementImpl. The three
 * constructors pass their arguments straight to the matching superclass constructors, so parsing,
 * execution and the positional setters all come from that class. Every method declared here, apart
 * from the constructors, throws at once. None of them reads its index or name, touches the
 * connection or changes statement state, so a call to one leaves the statement as it was. The
 * exception they throw is unchecked, so it passes through catch blocks written for SQLException
 * and reaches the caller's more general handlers.
 */
package com.fennolor.jdbc.http;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

// Callable-specific operations are not supported yet and throw UnsupportedOperationException.
class CallableStatementImpl extends PreparedStatementImpl implements CallableStatement {

  /**
   * The SQL goes to PreparedStatementImpl unchanged, and any SQLException raised while the
   * superclass sets up the statement reaches the caller, so no half-built callable statement is
   * returned.
   */
  CallableStatementImpl(ConnectionImpl conn, String sql) throws SQLException {
    super(conn, sql);
  }

  /**
   * The result-set type and concurrency are not checked here, so the accepted values and any
   * defaults are those of the matching PreparedStatementImpl constructor.
   */
  CallableStatementImpl(ConnectionImpl conn, String sql, int resultSetType,
      int resultSetConcurrency) throws SQLException {
    super(conn, sql, resultSetType, resultSetConcurrency);
  }

  /**
   * Adds holdability; like the other two constructors it does nothing beyond the super call, so
   * any state a statement of this class holds is set up by PreparedStatementImpl.
   */
  CallableStatementImpl(ConnectionImpl conn, String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    super(conn, sql, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  /**
   * JDBC requires an OUT parameter to be registered before execution for its value to be read back
   * through the getters below; this overload and every other registerOutParameter overload throw,
   * so code that relies on OUT values fails here, before execute is reached.
   */
  public void registerOutParameter(int parameterIndex, int sqlType)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The scale is ignored along with the index and type, so no bound is checked, not even a
   * negative scale.
   */
  public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * wasNull reports on the value last fetched by a getter; no getter here ever returns, so there
   * is never such a value, and this call throws too.
   */
  public boolean wasNull() throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The index-based getters from here through getTimestamp(int, Calendar) read OUT values by their
   * one-based position. None of them checks the index, so zero, a negative index or one past the
   * last marker gives the same UnsupportedOperationException as a valid index, not an
   * SQLException.
   */
  public String getString(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public boolean getBoolean(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public byte getByte(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public short getShort(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public int getInt(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public long getLong(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public float getFloat(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public double getDouble(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The scale argument is never read, so no rounding takes place.
   */
  public BigDecimal getBigDecimal(int parameterIndex, int scale)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public byte[] getBytes(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Date getDate(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Time getTime(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Timestamp getTimestamp(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Object getObject(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The mapping may be null, empty or filled; it is not read, so it cannot change the outcome.
   */
  public Object getObject(int parameterIndex, Map<String, Class<?>> mapping)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Ref getRef(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Blob getBlob(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Clob getClob(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Array getArray(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The Calendar variants take cal to build the value for another time zone; cal is not read, so a
   * null Calendar gives the same result as a real one.
   */
  public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Timestamp getTimestamp(int parameterIndex, Calendar cal)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The typeName overload throws like the others, and a null or empty typeName does not change
   * that.
   */
  public void registerOutParameter(int paramIndex, int sqlType, String typeName)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * There is no lookup from parameter names to positions in this class, so each overload that
   * takes a String name throws before the name is examined, whatever its case or spelling.
   */
  public void registerOutParameter(String parameterName, int sqlType)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void registerOutParameter(String parameterName, int sqlType, int scale)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void registerOutParameter(String parameterName, int sqlType,
      String typeName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public URL getURL(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The setters from here to setSQLXML bind IN values by parameter name. Only these String-name
   * overloads are declared in this class, so the int-index setters with the same method names are
   * inherited unchanged from PreparedStatementImpl. Binding by position goes through those
   * inherited methods.
   */
  public void setURL(String parameterName, URL val) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * Both setNull overloads ignore sqlType and typeName, so no type code is checked or stored.
   */
  public void setNull(String parameterName, int sqlType) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBoolean(String parameterName, boolean x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setByte(String parameterName, byte x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setShort(String parameterName, short x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setInt(String parameterName, int x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setLong(String parameterName, long x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setFloat(String parameterName, float x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setDouble(String parameterName, double x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBigDecimal(String parameterName, BigDecimal x)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setString(String parameterName, String x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBytes(String parameterName, byte[] x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setDate(String parameterName, Date x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setTime(String parameterName, Time x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setTimestamp(String parameterName, Timestamp x)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The stream setters never read from the stream or reader and never close it, so nothing is
   * consumed and the caller still owns it. The length is not compared with the data.
   */
  public void setAsciiStream(String parameterName, InputStream x, int length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBinaryStream(String parameterName, InputStream x, int length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The target type and scale are ignored, so x is never converted.
   */
  public void setObject(String parameterName, Object x, int targetSqlType,
      int scale) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setObject(String parameterName, Object x, int targetSqlType)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setObject(String parameterName, Object x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setCharacterStream(String parameterName, Reader reader, int length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * cal is not read, so no time-zone shift is applied to x.
   */
  public void setDate(String parameterName, Date x, Calendar cal)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setTime(String parameterName, Time x, Calendar cal)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNull(String parameterName, int sqlType, String typeName)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The name-based getters from here to getURL(String) mirror the index-based ones. They fail for
   * any name, including null, because the body throws before the argument is used.
   */
  public String getString(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public boolean getBoolean(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public byte getByte(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public short getShort(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public int getInt(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public long getLong(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public float getFloat(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public double getDouble(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public byte[] getBytes(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Date getDate(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Time getTime(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Timestamp getTimestamp(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Object getObject(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public BigDecimal getBigDecimal(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Object getObject(String parameterName, Map<String, Class<?>> mapping)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Ref getRef(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Blob getBlob(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Clob getClob(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Array getArray(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Date getDate(String parameterName, Calendar cal) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Time getTime(String parameterName, Calendar cal) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Timestamp getTimestamp(String parameterName, Calendar cal)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public URL getURL(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The character-stream, national-character, NClob, NString, RowId and SQLXML getters come in
   * index and name pairs. Both forms of each throw, so switching from one form to the other does
   * not change the outcome.
   */
  public Reader getCharacterStream(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Reader getCharacterStream(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Reader getNCharacterStream(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public Reader getNCharacterStream(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public NClob getNClob(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public NClob getNClob(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public String getNString(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public String getNString(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public RowId getRowId(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public RowId getRowId(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public SQLXML getSQLXML(int parameterIndex) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public SQLXML getSQLXML(String parameterName) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The long-length and no-length stream setters follow the same rule as the int-length ones: the
   * stream is neither read nor closed, and a length of zero or below is not checked.
   */
  public void setAsciiStream(String parameterName, InputStream x, long length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setAsciiStream(String parameterName, InputStream x)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBinaryStream(String parameterName, InputStream x, long length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBinaryStream(String parameterName, InputStream x)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * The setBlob, setClob and setNClob overloads that take a Blob, Clob or NClob object neither
   * copy nor free it; the object stays with the caller.
   */
  public void setBlob(String parameterName, Blob x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBlob(String parameterName, InputStream inputStream, long length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setBlob(String parameterName, InputStream inputStream)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setCharacterStream(String parameterName, Reader reader,
      long length) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setCharacterStream(String parameterName, Reader reader)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setClob(String parameterName, Clob x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setClob(String parameterName, Reader reader, long length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setClob(String parameterName, Reader reader) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNCharacterStream(String parameterName, Reader value,
      long length) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNCharacterStream(String parameterName, Reader value)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNClob(String parameterName, NClob value) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNClob(String parameterName, Reader reader, long length)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setNClob(String parameterName, Reader reader)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * setNString, setRowId and setSQLXML complete the name-based setters and throw like the rest,
   * whatever value is passed.
   */
  public void setNString(String parameterName, String value)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setRowId(String parameterName, RowId x) throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  public void setSQLXML(String parameterName, SQLXML xmlObject)
      throws SQLException {
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * JDBC 4.1: an OUT parameter converted to the given class.
   */
  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
    // The type argument is not read, so no conversion to T is attempted.
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * JDBC 4.1: an OUT parameter converted to the given class.
   */
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
    // The name-based counterpart throws even when the name or the type is null.
    throw new UnsupportedOperationException("not yet implemented");
  }
}
