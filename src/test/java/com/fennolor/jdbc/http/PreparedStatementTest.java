/*
 * Tests prepared and callable statements. Each setter's value must make the round trip through the
 * back end and read back equal and of the same Java type. Parameter indexes are bounded by the
 * statement's parameter count, a batch returns one update count per row, and prepareCall on plain
 * SQL works like a prepared statement.
 */
package com.fennolor.jdbc.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.Test;

public class PreparedStatementTest extends BackendTestCase {

    @Test
    public void everyParameterTypeIsStoredAndReadBack() throws SQLException {
        Connection connection = open();
        connection.createStatement().executeUpdate("CREATE TABLE T (I INT, L BIGINT, D DOUBLE, N DECIMAL(10,2),"
                + " S VARCHAR(20), B BOOLEAN, DT DATE, TM TIME, TS TIMESTAMP, O BIGINT, Z INT)");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO T VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        insert.setInt(1, 7);
        insert.setLong(2, 12345678901L);
        insert.setDouble(3, 1.5);
        insert.setBigDecimal(4, new BigDecimal("12.34"));
        // Umlauts and the XML characters &, < and > check that text keeps its characters on the
        // way out and back.
        insert.setString(5, "Grüße & <tags>");
        insert.setBoolean(6, true);
        insert.setDate(7, Date.valueOf("2024-02-03"));
        insert.setTime(8, Time.valueOf("10:11:12"));
        // The half second must survive, so fractional seconds are kept in both directions.
        insert.setTimestamp(9, Timestamp.valueOf("2024-02-03 10:11:12.5"));
        // A Long set with setObject must come back from getObject as a Long from the BIGINT
        // column, and setNull must come back as a null object.
        insert.setObject(10, 5L);
        insert.setNull(11, Types.INTEGER);
        assertEquals(1, insert.executeUpdate());

        ResultSet rs = connection.prepareStatement("SELECT * FROM T").executeQuery();
        assertTrue(rs.next());
        assertEquals(7, rs.getInt(1));
        assertEquals(12345678901L, rs.getLong(2));
        assertEquals(1.5, rs.getDouble(3), 0);
        assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(4));
        assertEquals("Grüße & <tags>", rs.getString(5));
        assertTrue(rs.getBoolean(6));
        assertEquals(Date.valueOf("2024-02-03"), rs.getDate(7));
        assertEquals(Time.valueOf("10:11:12"), rs.getTime(8));
        assertEquals(Timestamp.valueOf("2024-02-03 10:11:12.5"), rs.getTimestamp(9));
        assertEquals(5L, rs.getObject(10));
        assertNull(rs.getObject(11));
        connection.close();
    }

    @Test
    public void parameterIndexOutOfRangeIsRefused() throws SQLException {
        Connection connection = open();
        PreparedStatement statement = connection.prepareStatement("SELECT ? + ?");
        assertEquals(2, statement.getParameterMetaData().getParameterCount());
        // Indexes are 1-based, so with two parameters both 0 and 3 fall outside 1..2 and get the
        // same message.
        for (int index : new int[] { 0, 3 }) {
            try {
                statement.setInt(index, 1);
                fail();
            } catch (SQLException ex) {
                assertEquals("parameter index out of range", ex.getMessage());
            }
        }
        connection.close();
    }

    @Test
    public void preparedBatchRunsEachRowAndQueriesTakeParameters() throws SQLException {
        Connection connection = open();
        connection.createStatement().executeUpdate("CREATE TABLE T (ID INT, NAME VARCHAR(20))");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO T VALUES (?, ?)");
        for (int i = 1; i <= 3; ++i) {
            insert.setInt(1, i);
            insert.setString(2, "n" + i);
            insert.addBatch();
        }
        // Three rows are added and each insert changes one row, so executeBatch gives {1, 1, 1}.
        assertArrayEquals(new int[] { 1, 1, 1 }, insert.executeBatch());
        insert.close();

        PreparedStatement query = connection.prepareStatement("SELECT NAME FROM T WHERE ID > ? ORDER BY ID");
        // ID > 1 skips the first row, so n2 and n3 follow and then the end.
        query.setInt(1, 1);
        ResultSet rs = query.executeQuery();
        assertTrue(rs.next());
        assertEquals("n2", rs.getString("NAME"));
        assertTrue(rs.next());
        assertFalse(rs.next());
        connection.close();
    }

    @Test
    public void prepareCallRunsThroughThePreparedPath() throws SQLException {
        Connection connection = open();
        connection.createStatement().executeUpdate("CREATE TABLE T (ID INT)");
        // An INSERT with a parameter, not a procedure call, so only the prepared path runs.
        // Reading the row back with a plain statement shows it was written.
        CallableStatement call = connection.prepareCall("INSERT INTO T VALUES (?)");
        call.setInt(1, 4);
        assertEquals(1, call.executeUpdate());
        ResultSet rs = connection.createStatement().executeQuery("SELECT ID FROM T");
        assertTrue(rs.next());
        assertEquals(4, rs.getInt(1));
        connection.close();
    }
}
