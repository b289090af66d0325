/*
 * Runs SQL as a server-side prepared statement over a connection object, and doubles as its own
 * parameter metadata. The constructor sends the SQL to the connection once and keeps the returned
 * statement id and parameter count. Setter calls fill a single reusable parameter holder, tagging
 * each value with a java.sql.Types code. execute() sends the id plus the current values, while
 * addBatch() queues copies of them for executeBatch() to send together. Results come back into the
 * result list and index inherited from the base statement, so the usual result-navigation calls
 * read them afterwards.
 */
package com.fennolor.jdbc.http;

import com.fennolor.jdbc.util.bean.PreparedParameters;
import com.fennolor.jdbc.util.bean.PreparedRequest;
import com.fennolor.jdbc.util.bean.SqlRequest;
import com.fennolor.jdbc.util.bean.SqlResponse;
import com.fennolor.jdbc.util.sql.SqlTypes;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PreparedStatementImpl extends StatementImpl
        implements PreparedStatement, ParameterMetaData {

    /**
     * Server-assigned handle for the prepared SQL, returned under "stm-id"; execute, executeBatch
     * and close all identify the statement to the connection by it.
     */
    protected String id;
    /**
     * Live holder for the values currently bound, sized to the server's parameter count; it is
     * reused across executions and cleared only by clearParameters.
     */
    protected PreparedParameters parameters;
    /**
     * Snapshots of the parameter holder queued by addBatch, emptied after every executeBatch
     * whether it succeeds or fails.
     */
    protected List<PreparedParameters> batch = new ArrayList<PreparedParameters>();
    protected Object generatedKeys = null;

    /**
     * Prepares the SQL right away, so a bad statement fails here rather than on first execute; the
     * server's reply fills a map with the statement id and the parameter count as a decimal
     * string.
     */
    private PreparedStatementImpl(ConnectionImpl conn, String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability, Object generatedKeys)
            throws SQLException {
        super(conn, resultSetType, resultSetConcurrency, resultSetHoldability);
        this.generatedKeys = generatedKeys;

        SqlRequest request = new SqlRequest();
        request.addStatement(sql);
        Map<String, Object> response = new HashMap<String, Object>();
        conn.executePrepare(request, response, warnings);
        id = (String) response.get("stm-id");
        // The count arrives as text and is parsed here; it fixes the valid index range 1..count
        // checked by checkIndex.
        int parameterCount = Integer.parseInt((String) response.get("param-count"));
        parameters = new PreparedParameters(parameterCount);
        // Starts the statement with no values bound.
        clearParameters();
    }

    PreparedStatementImpl(ConnectionImpl conn, String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        this(conn, sql, resultSetType, resultSetConcurrency, resultSetHoldability, null);
    }

    PreparedStatementImpl(ConnectionImpl conn, String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException {
        // Without an explicit holdability, cursors are held over commit.
        this(conn, sql, resultSetType, resultSetConcurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT);
    }

    PreparedStatementImpl(ConnectionImpl conn, String sql) throws SQLException {
        // The plain form gives a forward-only, read-only statement.
        this(conn, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * Same defaults as the plain form but also records generatedKeys.
     */
    PreparedStatementImpl(ConnectionImpl conn, String sql, Object generatedKeys)
            throws SQLException {
        this(conn, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
            ResultSet.HOLD_CURSORS_OVER_COMMIT, generatedKeys);
    }

    @Override
    public void close() throws SQLException {
        // Releases the server-side statement by its id before the inherited close runs.
        conn.closePrepared(id, warnings);
        super.close();
    }

    /**
     * Parameter indexes are 1-based as in JDBC: with a count of 3, indexes 1, 2 and 3 pass and 0
     * or 4 throw.
     */
    protected void checkIndex(int i) throws SQLException {
        if ((i <= 0) || (i > parameters.getSize())) {
            throw new SQLException("index out of bounds: " + i);
        }
    }

    /**
     * Succeeds only when execute reports that the first result is a result set and the response
     * holds exactly one result; a script returning a result set and then an update count is
     * rejected.
     */
    public ResultSet executeQuery() throws SQLException {
        if (!execute()) {
            throw new SQLException("statement does not return a result set");
        }
        if (results.size() != 1) {
            throw new SQLException("statement does not return a single result set");
        }
        return getResultSet();
    }

    /**
     * Mirror of executeQuery: the first result must be an update count and it must be the only
     * result.
     */
    public int executeUpdate() throws SQLException {
        if (execute()) {
            throw new SQLException("statement returns a result set");
        }
        if (results.size() != 1) {
            throw new SQLException("statement does not return a single result");
        }
        return getUpdateCount();
    }

    /**
     * The null is stored with the caller's type code so the server still knows the column type.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        parameters.setParameter(parameterIndex, null, sqlType);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        parameters.setParameter(parameterIndex, new Boolean(x), Types.BOOLEAN);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        parameters.setParameter(parameterIndex, new Byte(x), Types.TINYINT);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        parameters.setParameter(parameterIndex, new Short(x), Types.SMALLINT);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        parameters.setParameter(parameterIndex, new Integer(x), Types.INTEGER);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        parameters.setParameter(parameterIndex, new Long(x), Types.BIGINT);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        parameters.setParameter(parameterIndex, new Float(x), Types.FLOAT);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        parameters.setParameter(parameterIndex, new Double(x), Types.DOUBLE);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.DECIMAL);
    }

    /**
     * Strings are tagged as CHAR, not VARCHAR.
     */
    public void setString(int parameterIndex, String x) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.CHAR);
    }

    public void setBytes(int parameterIndex, byte x[]) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.VARBINARY);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.DATE);
    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.TIME);
    }

    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        parameters.setParameter(parameterIndex, x, Types.TIMESTAMP);
    }

    /**
     * Unlike the other unsupported setters, no index check runs first, so any index gives the same
     * UnsupportedOperationException.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        throw new UnsupportedOperationException("setAsciiStream");
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("setUnicodeStream");
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("setBinaryStream");
    }

    public void clearParameters() throws SQLException {
        parameters.clear();
    }

    /**
     * The scale argument is accepted but not passed on; only the value and target type reach the
     * holder.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
            throws SQLException {
        parameters.setParameter(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType)
            throws SQLException {
        setObject(parameterIndex, x, targetSqlType, 0);
    }

    /**
     * Without a type, the type code is inferred from the value by SqlTypes.guessType.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        setObject(parameterIndex, x, SqlTypes.guessType(x));
    }

    /**
     * All overloads that take SQL text are rejected, since the SQL is fixed at preparation.
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public boolean execute(String sql, int columnIndexes[]) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public boolean execute(String sql, String columnNames[]) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public boolean execute(String sql) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public int executeUpdate(String sql, int columnIndexes[]) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public int executeUpdate(String sql, String columnNames[]) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    public int executeUpdate(String sql) throws SQLException {
        throw new SQLException("cannot execute SQL in prepared statement");
    }

    /**
     * Shared tail of execute: sends the request, replaces the inherited results with the
     * response's, and positions on the first of them.
     */
    private boolean returnResults(PreparedRequest request) throws SQLException {
        SqlResponse response = new SqlResponse();
        conn.executePrepared(request, response, warnings);
        // Set to -1 so the following getMoreResults advances onto index 0, the first result; its
        // return value then says whether that result is a result set.
        resultIndex = -1;
        results = response.getResults();
        return getMoreResults();
    }

    /**
     * Sends one parameter set, the values currently bound; they stay bound, so calling execute
     * again reruns with the same values.
     */
    public boolean execute() throws SQLException {
        PreparedRequest request = new PreparedRequest(id, parameters.getSize());
        request.addParameters(parameters);
        return returnResults(request);
    }

    public void addBatch() throws SQLException {
        try {
            // A clone is queued because the same holder keeps receiving values for the next row;
            // queuing the live object would make every entry show the last values set.
            batch.add((PreparedParameters) parameters.clone());
        } catch (CloneNotSupportedException e) {
            // Clone failure is wrapped unchecked, since addBatch may only declare SQLException.
            throw new RuntimeException(e);
        }
    }

    public void addBatch(String sql) throws SQLException {
        throw new SQLException("cannot add SQL to batch of prepared statement");
    }

    /**
     * Sends every queued parameter set in one request and returns one update count per result,
     * derived by getUpdateCounts.
     */
    public int[] executeBatch() throws SQLException {
        if (batch.isEmpty()) {
            // An empty batch is an error here rather than a zero-length array.
            throw new SQLException("Empty batch");
        }

        PreparedRequest request = new PreparedRequest(id, parameters.getSize());
        // Results are not permitted in batch mode, so each set should produce only an update
        // count.
        request.setPermitResults(false);
        for (PreparedParameters param : batch) {
            request.addParameters(param);
        }

        SqlResponse response = new SqlResponse();

        try {
            conn.executePrepared(request, response, warnings);

            int[] returns = getUpdateCounts(response);

            results = response.getResults();
            // Positions on the last result, so the batch's results count as already consumed by
            // later navigation.
            resultIndex = results.size() - 1;

            return returns;
        } catch (SQLException ex) {
            // Converts the failure into a BatchUpdateException that keeps message, SQL state and
            // error code and carries whatever update counts the partially filled response holds.
            BatchUpdateException be =
                    new BatchUpdateException(ex.getMessage(), ex.getSQLState(), ex
                        .getErrorCode(), getUpdateCounts(response));
            // The wrapped exception's own cause and chain are carried over, not the exception
            // itself.
            be.initCause(ex.getCause());
            be.setNextException(ex.getNextException());
            throw be;
        } finally {
            // Clears in finally so a failed batch is not resent on the next executeBatch.
            batch.clear();
        }
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("setCharacterStream");
    }

    public void setRef(int i, Ref x) throws SQLException {
        checkIndex(i);
        throw new UnsupportedOperationException("setRef");
    }

    public void setBlob(int i, Blob x) throws SQLException {
        checkIndex(i);
        throw new UnsupportedOperationException("setBlob");
    }

    public void setClob(int i, Clob x) throws SQLException {
        checkIndex(i);
        throw new UnsupportedOperationException("setClob");
    }

    public void setArray(int i, Array x) throws SQLException {
        checkIndex(i);
        throw new UnsupportedOperationException("setArray");
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        throw new UnsupportedOperationException("getMetaData");
    }

    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        // Shifts the instant by the calendar zone's offset at that moment: with a zone at UTC+2,
        // 7,200,000 ms are added before the plain setDate stores it.
        Date d = new Date(x.getTime() + cal.getTimeZone().getOffset(x.getTime()));
        setDate(parameterIndex, d);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        // Same zone-offset shift as the Date form, applied to a Time.
        Time t = new Time(x.getTime() + cal.getTimeZone().getOffset(x.getTime()));
        setTime(parameterIndex, t);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
            throws SQLException {
        Timestamp t =
                new Timestamp(x.getTime() + cal.getTimeZone().getOffset(x.getTime()));
        // Timestamp(long) keeps only millisecond precision, so the original nanoseconds are copied
        // back after the shift.
        t.setNanos(x.getNanos());
        setTimestamp(parameterIndex, t);
    }

    /**
     * Unlike the two-argument setNull, the form taking a type name is unsupported; the index is
     * still validated first, so a bad index gives SQLException.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("setNull");
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("setURL");
    }

    /**
     * The statement itself serves as the metadata, so answers always reflect this statement's
     * parameter count.
     */
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return this;
    }

    // ParameterMetaData Methods


    public String getParameterClassName(int param) throws SQLException {
        // No per-parameter type is known, so every valid index reports java.lang.Object.
        checkIndex(param);
        return Object.class.getName();
    }

    /**
     * Only a count is known from preparation; the type queries below throw after the index check.
     */
    public int getParameterCount() throws SQLException {
        return parameters.getSize();
    }

    /**
     * Input or output direction is not tracked, so every valid index reports the unknown mode.
     */
    public int getParameterMode(int param) throws SQLException {
        checkIndex(param);
        return ParameterMetaData.parameterModeUnknown;
    }

    /**
     * Bad indexes and known ones both end in SQLException, but with different messages.
     */
    public int getParameterType(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("getParameterType: no information about types");
    }

    public String getParameterTypeName(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("getParameterTypeName: no information about types");
    }

    public int getPrecision(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("getPrecision: no information about types");
    }

    public int getScale(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("getScale: no information about types");
    }

    public int isNullable(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("isNullable: no information about types");
    }

    public boolean isSigned(int param) throws SQLException {
        checkIndex(param);
        throw new SQLException("isSigned: no information about types");
    }

    /**
     * The stream, reader, LOB, national-character, RowId and SQLXML setters from here on all
     * validate the index and then throw UnsupportedOperationException.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setClob(int parameterIndex, Reader reader, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNClob(int parameterIndex, Reader reader, long length)
            throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }

    /**
     * The index is validated before the unsupported-operation exception, as in the other setters
     * of this group.
     */
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        checkIndex(parameterIndex);
        throw new UnsupportedOperationException("not yet implemented");
    }
}
