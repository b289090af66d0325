/*
 * Presents the rows of a ResultHolder to JDBC callers as a cursor, which is a 0-based row index
 * that starts at -1 and stays between -1 and the holder's row count. next() is the only move that
 * a TYPE_FORWARD_ONLY set allows, because every other positioning call goes through moveTo, and
 * moveTo rejects that type. Each value read uses the current index as it stands, so callers
 * position the cursor first. A read fetches the held object, records in wasNull whether it was
 * NULL, and passes it to one of the static conversion helpers; dates and times are derived from
 * the timestamp conversion. Closing only sets a flag, which next, moveTo and the value reads
 * check, so cursor queries and column descriptions still answer afterwards.
 */
package com.fennolor.jdbc.http;

import com.fennolor.jdbc.util.bean.ResultHolder;
import com.fennolor.jdbc.util.sql.WarningsHolder;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Read-only result set over the rows that a {@link ResultHolder} holds, with their values
 * already converted by SqlTypes. It serves as its own ResultSetMetaData. Every getter reads
 * through {@link #getObject(int, Map)} or {@link #getObject(String, Map)}, so the conversions of
 * a subclass apply to all of them.
 */
class ResultSetImpl implements ResultSet, ResultSetMetaData {

    /**
     * This charset is used in both directions: string() decodes a held byte[] with it, and bytes()
     * encodes any other value's text with it. getString and getBytes therefore agree on the same
     * bytes for the same column.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** the type map that the getters pass: none, the values are read as they are held */
    private static final Map<String, Class<?>> NO_TYPE_MAP = null;

    /**
     * Create a result set over the rows of a holder.
     *
     * @param statement the statement that produced it, null for metadata
     * @param resultSetType one of the ResultSet.TYPE_ constants
     * @param results the rows and their column descriptions
     */
    ResultSetImpl(Statement statement, int resultSetType, ResultHolder results) {
        // Nothing is read or copied from the holder here. Row count, values and column
        // descriptions are asked of it on each call, and the cursor begins at -1 through the field
        // initializer, before the first row.
        this.statement = statement;
        this.resultSetType = resultSetType;
        this.results = results;
    }

    //
    // cursor
    //
    public boolean next() throws SQLException {
        // next() does not go through moveTo, so it works on forward-only sets too. It still
        // refuses to run once the set is closed.
        checkOpen();
        // The index only advances while it is below the row count, so repeated calls past the end
        // leave it at the count instead of growing. With 3 rows the index goes -1, 0, 1, 2, 3, and
        // any further next() keeps it at 3 and returns false.
        if (row < results.getRowCount())
            ++row;
        // The result is true only while the cursor stands on a row. On an empty holder the first
        // call moves the index from -1 to 0, which equals the count, and returns false.
        return row < results.getRowCount();
    }
    public void close() throws SQLException {
        // Only the flag changes, and the holder and cursor are kept. After this, next, every
        // positioning move and every value getter throw, while isClosed, getRow, the isFirst-style
        // queries and the metadata methods still answer.
        closed = true;
    }
    public boolean isClosed() throws SQLException {
        return closed;
    }
    public boolean isBeforeFirst() throws SQLException {
        // An empty set is never before its first row, even though the index starts at -1.
        return row < 0 && results.getRowCount() > 0;
    }
    public boolean isAfterLast() throws SQLException {
        // An empty set is never after its last row, even after next() has moved the index from -1
        // to 0.
        return row >= results.getRowCount() && results.getRowCount() > 0;
    }
    public boolean isFirst() throws SQLException {
        // The row count check keeps isFirst false on an empty set, where no row 0 exists.
        return row == 0 && results.getRowCount() > 0;
    }
    public boolean isLast() throws SQLException {
        // The row >= 0 guard matters for an empty set. There, count - 1 is -1, which would equal
        // the starting index and wrongly report the last row.
        return row >= 0 && row == results.getRowCount() - 1;
    }
    public void beforeFirst() throws SQLException {
        // Like all moves except next(), this throws on a forward-only set.
        moveTo(-1);
    }
    public void afterLast() throws SQLException {
        // The index becomes the row count, the position after the last row. For an empty set that
        // is 0.
        moveTo(results.getRowCount());
    }
    public boolean first() throws SQLException {
        // This becomes moveTo(0), and it returns false when there are no rows, because the clamp
        // leaves the index at the count.
        return absolute(1);
    }
    public boolean last() throws SQLException {
        // absolute(-1) counts from the end: with 3 rows it lands on index 2. With no rows it lands
        // on index -1 and returns false.
        return absolute(-1);
    }
    /**
     * @return the 1-based number of the current row, 0 if there is none
     */
    public int getRow() throws SQLException {
        // An index of -1, or one equal to the row count, gives 0. Index 2 of 3 rows gives 3.
        return row >= 0 && row < results.getRowCount() ? row + 1 : 0;
    }
    /**
     * Moves to a 1-based row, counted from the end when negative, before the first or after
     * the last row when out of range.
     */
    public boolean absolute(int rowNumber) throws SQLException {
        // A positive number is shifted to 0-based. With 3 rows, absolute(5) asks for index 4,
        // which moveTo clamps to 3, so the cursor ends after the last row and the call returns
        // false.
        if (rowNumber > 0)
            return moveTo(rowNumber - 1);
        // A negative number is added to the count: with 3 rows, -1 gives index 2 and -5 gives -2,
        // which is clamped to -1 (before the first). Zero goes to -1, before the first row.
        return moveTo(rowNumber < 0 ? results.getRowCount() + rowNumber : -1);
    }
    public boolean relative(int rows) throws SQLException {
        // The offset applies to the raw index, so from before the first row (-1) relative(1)
        // reaches index 0. From after the last row of 3 (index 3), relative(-1) reaches index 2.
        return moveTo(row + rows);
    }
    public boolean previous() throws SQLException {
        // From the first row (index 0) this moves to -1, before the first, and returns false. From
        // before the first it stays at -1 after clamping.
        return moveTo(row - 1);
    }
    /**
     * Moves to a 0-based row, kept between before the first and after the last row. Only a
     * scrollable result set may move.
     *
     * @return whether the cursor stands on a row
     */
    private boolean moveTo(int index) throws SQLException {
        // The closed check comes before the type check, so a closed forward-only set reports that
        // it is closed.
        checkOpen();
        // Only TYPE_FORWARD_ONLY is refused here; the two scrollable types both pass.
        if (resultSetType == ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("result set is TYPE_FORWARD_ONLY");
        // The index is clamped rather than rejected. With 3 rows, index 7 becomes 3 (after last)
        // and index -4 becomes -1 (before first), so an out-of-range move never throws.
        row = Math.max(-1, Math.min(index, results.getRowCount()));
        // getRow() is reused, so the result is true exactly when the clamped index lies from 0 to
        // count - 1.
        return getRow() > 0;
    }
    private void checkOpen() throws SQLException {
        // Guards next, moveTo and both value lookups. The cursor queries and metadata calls do not
        // call it.
        if (closed)
            throw new SQLException("result set closed");
    }

    //
    // values
    //
    /**
     * The value of a column of the current row, as the holder keeps it.
     *
     * @param columnIndex 1-based column index
     * @param map ignored
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        // The check runs before the holder is asked, so a closed set throws SQLException and does
        // not read a value.
        checkOpen();
        // The caller's 1-based column is shifted to the holder's 0-based index, and the row is the
        // raw cursor index. Column 1 of the third row is therefore getField(2, 0).
        Object value = results.getField(row, columnIndex - 1);
        // Every read overwrites wasNull. wasNull() therefore reports on the last getter called,
        // including the typed getters that turn NULL into 0 or false.
        wasNull = value == null;
        return value;
    }
    /**
     * The value of a column of the current row, read by name from the holder itself.
     *
     * @param columnLabel column name
     * @param map ignored
     */
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        checkOpen();
        // The label goes to the holder as it is; this method does not resolve it through
        // findColumn.
        Object value = results.getField(row, columnLabel);
        wasNull = value == null;
        return value;
    }
    public Object getObject(int columnIndex) throws SQLException {
        // All typed getters pass this same null map, so every read ends in one of the two
        // two-argument getObject methods.
        return getObject(columnIndex, NO_TYPE_MAP);
    }
    public Object getObject(String columnLabel) throws SQLException {
        return getObject(columnLabel, NO_TYPE_MAP);
    }
    public boolean wasNull() throws SQLException {
        // This is meaningful only after a value getter has run. Before any read it reports false
        // from the field initializer.
        return wasNull;
    }
    public int findColumn(String columnLabel) throws SQLException {
        // The holder's 0-based position is shifted to JDBC's 1-based numbering, so the holder's
        // column 0 is reported as 1.
        return results.getColumnIndex(columnLabel) + 1;
    }
    public String getString(int columnIndex) throws SQLException {
        // NULL stays null, and a held byte[] is decoded as UTF-8 instead of being shown as an
        // array reference.
        return string(getObject(columnIndex, NO_TYPE_MAP));
    }
    public String getString(String columnLabel) throws SQLException {
        return string(getObject(columnLabel, NO_TYPE_MAP));
    }
    public boolean getBoolean(int columnIndex) throws SQLException {
        // NULL reads as false; wasNull tells it apart from a stored false.
        return bool(getObject(columnIndex, NO_TYPE_MAP));
    }
    public boolean getBoolean(String columnLabel) throws SQLException {
        return bool(getObject(columnLabel, NO_TYPE_MAP));
    }
    public byte getByte(int columnIndex) throws SQLException {
        // The held Number is narrowed with byteValue. An Integer 300 therefore reads as 44 (300 -
        // 256), and NULL reads as 0.
        return number(getObject(columnIndex, NO_TYPE_MAP)).byteValue();
    }
    public byte getByte(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).byteValue();
    }
    public short getShort(int columnIndex) throws SQLException {
        // It narrows like getByte, so values outside the short range wrap around instead of
        // raising an error.
        return number(getObject(columnIndex, NO_TYPE_MAP)).shortValue();
    }
    public short getShort(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).shortValue();
    }
    public int getInt(int columnIndex) throws SQLException {
        // Text is parsed as a BigDecimal first, so a held "12.7" reads as 12, because intValue
        // drops the fraction.
        return number(getObject(columnIndex, NO_TYPE_MAP)).intValue();
    }
    public int getInt(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).intValue();
    }
    public long getLong(int columnIndex) throws SQLException {
        // A held Double loses its fraction here in the same way, e.g. 3.9 reads as 3.
        return number(getObject(columnIndex, NO_TYPE_MAP)).longValue();
    }
    public long getLong(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).longValue();
    }
    public float getFloat(int columnIndex) throws SQLException {
        // A Double held value is narrowed to float, which may round away digits beyond float
        // precision.
        return number(getObject(columnIndex, NO_TYPE_MAP)).floatValue();
    }
    public float getFloat(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).floatValue();
    }
    public double getDouble(int columnIndex) throws SQLException {
        // Text such as " 1.5 " is trimmed and parsed, giving 1.5, and text that is not a number
        // throws SQLException.
        return number(getObject(columnIndex, NO_TYPE_MAP)).doubleValue();
    }
    public double getDouble(String columnLabel) throws SQLException {
        return number(getObject(columnLabel, NO_TYPE_MAP)).doubleValue();
    }
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        // Unlike the primitive getters, NULL stays null here instead of becoming zero.
        return decimal(getObject(columnIndex, NO_TYPE_MAP));
    }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        return decimal(getObject(columnLabel, NO_TYPE_MAP));
    }
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        // The value is rounded half up to the requested scale: a held 2.345 with scale 2 gives
        // 2.35, and with scale 0 it gives 2.
        return scale(getBigDecimal(columnIndex), scale);
    }
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        return scale(getBigDecimal(columnLabel), scale);
    }
    public byte[] getBytes(int columnIndex) throws SQLException {
        // A held byte[] is returned as the holder gives it. Any other value becomes the UTF-8
        // bytes of its text, so Integer 42 gives the two bytes of "42".
        return bytes(getObject(columnIndex, NO_TYPE_MAP));
    }
    public byte[] getBytes(String columnLabel) throws SQLException {
        return bytes(getObject(columnLabel, NO_TYPE_MAP));
    }
    public Date getDate(int columnIndex) throws SQLException {
        // The column goes through the timestamp conversion first, so the same text, Timestamp or
        // java.util.Date forms are accepted, and only the date part is kept.
        return date(getTimestamp(columnIndex));
    }
    public Date getDate(String columnLabel) throws SQLException {
        return date(getTimestamp(columnLabel));
    }
    public Time getTime(int columnIndex) throws SQLException {
        // Only the time of day of the converted timestamp is kept; Time.valueOf(LocalTime) drops
        // the nanoseconds.
        return time(getTimestamp(columnIndex));
    }
    public Time getTime(String columnLabel) throws SQLException {
        return time(getTimestamp(columnLabel));
    }
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        // NULL stays null, and values that cannot be turned into a timestamp throw SQLException.
        return timestamp(getObject(columnIndex, NO_TYPE_MAP));
    }
    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return timestamp(getObject(columnLabel, NO_TYPE_MAP));
    }

    //
    // conversions of the held Integer, Long, Double, String, Boolean, Timestamp and byte[]
    //
    private static String string(Object value) {
        // Byte arrays need this branch because their toString would give an identity string
        // instead of their contents.
        if (value instanceof byte[])
            return new String((byte[]) value, UTF8);
        return value == null ? null : value.toString();
    }
    /**
     * @return the value as a number, 0 for NULL
     */
    private static Number number(Object value) throws SQLException {
        // NULL maps to Integer 0 so that the primitive getters can return 0; wasNull has already
        // recorded the NULL.
        if (value == null)
            return 0;
        // Numbers pass through unchanged, and the calling getter does any narrowing.
        if (value instanceof Number)
            return (Number) value;
        // true becomes 1 and false becomes 0, so getInt on a boolean column gives 1 or 0.
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1 : 0;
        try {
            // Everything else is read through its text, trimmed, as a BigDecimal. " 42 " becomes
            // 42, and a held byte[] is decoded as UTF-8 before it is parsed.
            return new BigDecimal(string(value).trim());
        }
        catch (NumberFormatException ex) {
            // The message uses the untrimmed text of the value, and the NumberFormatException
            // itself is not attached.
            throw new SQLException("not a number: " + string(value));
        }
    }
    private static boolean bool(Object value) throws SQLException {
        // NULL and Boolean share one branch: Boolean.TRUE.equals is false for null, so NULL reads
        // as false.
        if (value == null || value instanceof Boolean)
            return Boolean.TRUE.equals(value);
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        // Text is trimmed before matching, so " TRUE " is accepted.
        String s = string(value).trim();
        // Only "1" and a case-insensitive "true" give true. Held text "2" therefore throws, even
        // though a held number 2 is true.
        if ("1".equals(s) || "true".equalsIgnoreCase(s))
            return true;
        if ("0".equals(s) || "false".equalsIgnoreCase(s))
            return false;
        // Text such as "yes" or an empty string falls through to here.
        throw new SQLException("not a boolean: " + s);
    }
    private static BigDecimal decimal(Object value) throws SQLException {
        // This check comes before number(), which would otherwise turn NULL into 0.
        if (value == null)
            return null;
        // number() supplies the parsing and the boolean mapping, so text "3.50" arrives here
        // already as a BigDecimal and keeps its scale of 2.
        Number n = number(value);
        if (n instanceof BigDecimal)
            return (BigDecimal) n;
        if (n instanceof Double || n instanceof Float)
            return BigDecimal.valueOf(n.doubleValue());
        // Integer, Long and the 1 or 0 from a Boolean are widened through longValue with no
        // fractional digits.
        return BigDecimal.valueOf(n.longValue());
    }
    private static BigDecimal scale(BigDecimal value, int scale) {
        // NULL is passed through, because setScale cannot be called on a missing value.
        return value == null ? null : value.setScale(scale, RoundingMode.HALF_UP);
    }
    private static byte[] bytes(Object value) {
        // One cast serves both cases, because casting null to byte[] is allowed and gives null.
        if (value == null || value instanceof byte[])
            return (byte[]) value;
        // The value's text is encoded, so a Boolean true gives the four UTF-8 bytes of "true".
        return string(value).getBytes(UTF8);
    }
    private static Date date(Timestamp ts) {
        // toLocalDateTime reads the timestamp's own date-time fields, and Date.valueOf builds a
        // Date for that calendar day.
        return ts == null ? null : Date.valueOf(ts.toLocalDateTime().toLocalDate());
    }
    private static Time time(Timestamp ts) {
        // The hours, minutes and seconds are kept. The fraction of a second is lost, because
        // Time.valueOf(LocalTime) ignores nanoseconds.
        return ts == null ? null : Time.valueOf(ts.toLocalDateTime().toLocalTime());
    }
    private static Timestamp timestamp(Object value) throws SQLException {
        // Timestamp is tested before its superclass java.util.Date, so a held Timestamp keeps its
        // nanoseconds. The millisecond copy below would lose anything finer than a millisecond.
        if (value == null || value instanceof Timestamp)
            return (Timestamp) value;
        if (value instanceof java.util.Date)
            return new Timestamp(((java.util.Date) value).getTime());
        try {
            // Text must be in the full JDBC timestamp escape form with a time part, after
            // trimming. Date-only text makes Timestamp.valueOf throw IllegalArgumentException.
            return Timestamp.valueOf(string(value).trim());
        }
        catch (IllegalArgumentException ex) {
            // The parse failure is reported as SQLException with the value's text, and the cause
            // is not attached.
            throw new SQLException("not a timestamp: " + string(value));
        }
    }

    //
    // properties
    //
    public SQLWarning getWarnings() throws SQLException {
        // Warnings are kept in the holder that this result set creates for itself; they are not
        // shared with the statement.
        return warnings.getWarnings();
    }
    public void clearWarnings() throws SQLException {
        warnings.clearWarnings();
    }
    /**
     * @return this result set, which is its own metadata
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        // Metadata calls therefore read the same column descriptions, and they keep working after
        // close() because they do not check the closed flag.
        return this;
    }
    public int getType() throws SQLException {
        // This is the type given at construction, which decides whether the moves other than
        // next() are allowed.
        return resultSetType;
    }
    public int getConcurrency() throws SQLException {
        // This is fixed: the update methods of this class do not change the holder.
        return ResultSet.CONCUR_READ_ONLY;
    }
    public Statement getStatement() throws SQLException {
        // For result sets built for metadata this is null, as given at construction.
        return statement;
    }
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // The test runs against the runtime class, so a subclass also reports its own type and
        // interfaces. ResultSet, ResultSetMetaData and Object all give true.
        return iface.isAssignableFrom(getClass());
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        try {
            // The cast returns this object itself. A type that this object is not gives
            // ClassCastException, which is rethrown as SQLException with the cast's message and
            // the exception as its cause.
            return iface.cast(this);
        }
        catch (ClassCastException ex) {
            throw new SQLException(ex.getMessage(), ex);
        }
    }

    //
    // ResultSetMetaData, from the column descriptions
    //
    public int getColumnCount() throws SQLException {
        // The count comes from the column descriptions, not from the width of any row.
        return results.getColumnDescriptions().size();
    }
    public String getColumnName(int column) throws SQLException {
        // The 1-based JDBC column number is shifted to the 0-based index of the descriptions, so
        // column 1 reads description 0.
        return results.getColumnDescription(column - 1).getName();
    }
    public String getColumnLabel(int column) throws SQLException {
        // Labels and names are the same here, so a query alias is reported only if the holder's
        // description already carries it as the name.
        return getColumnName(column);
    }
    public int getColumnType(int column) throws SQLException {
        // This returns the type code that the description holds for the column; the getters above
        // do not consult it when they convert values.
        return results.getColumnDescription(column - 1).getType();
    }
    public String getColumnTypeName(int column) throws SQLException {
        // The name is returned exactly as the description holds it, with no mapping from the type
        // code.
        return results.getColumnDescription(column - 1).getTypeName();
    }

    //
    // not yet implemented: updaters, streams, Blob, Clob, Ref, Array, RowId, SQLXML, URL,
    // Calendar variants, the other metadata questions and cursor names
    //
    public void cancelRowUpdates() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void deleteRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Array getArray(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Array getArray(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Blob getBlob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Blob getBlob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getCatalogName(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Reader getCharacterStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Clob getClob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Clob getClob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getColumnClassName(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getColumnDisplaySize(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getCursorName() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getFetchDirection() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getFetchSize() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getHoldability() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public NClob getNClob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public NClob getNClob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getNString(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getNString(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getPrecision(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Ref getRef(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Ref getRef(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public RowId getRowId(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public RowId getRowId(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int getScale(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getSchemaName(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public String getTableName(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public URL getURL(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public URL getURL(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void insertRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isAutoIncrement(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isCaseSensitive(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isCurrency(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isDefinitelyWritable(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public int isNullable(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isReadOnly(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isSearchable(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isSigned(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean isWritable(int column) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void moveToCurrentRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void moveToInsertRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void refreshRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean rowDeleted() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean rowInserted() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public boolean rowUpdated() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void setFetchDirection(int direction) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void setFetchSize(int rows) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateArray(String columnLabel, Array x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateByte(String columnLabel, byte x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(String columnLabel, Clob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateDate(String columnLabel, Date x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateDouble(String columnLabel, double x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateFloat(String columnLabel, float x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateInt(int columnIndex, int x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateInt(String columnLabel, int x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateLong(String columnLabel, long x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateLong(int columnIndex, long x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(String columnLabel, NClob x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNString(String columnLabel, String x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNString(int columnIndex, String x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNull(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateNull(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateObject(String columnLabel, Object x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateRow() throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateShort(int columnIndex, short x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateShort(String columnLabel, short x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateString(String columnLabel, String x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateString(int columnIndex, String x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateTime(String columnLabel, Time x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    /** the statement that produced this result set, null for metadata */
    protected Statement statement;

    /** one of the ResultSet.TYPE_ constants */
    protected int resultSetType;

    /** the rows */
    protected ResultHolder results;

    /** the 0-based index of the current row: -1 before the first, the row count after the last */
    protected int row = -1;

    /** whether the last value read was NULL */
    protected boolean wasNull = false;

    /** closed state */
    protected boolean closed = false;

    /** the warnings holder */
    protected WarningsHolder warnings = new WarningsHolder();
}
