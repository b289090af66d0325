/*
 * Tests the result set the driver builds from the back end's answers: getters that convert held
 * values to other types, errors for bad numbers and unknown labels, column metadata, and moving
 * through scrollable and forward-only results.
 */
package com.fennolor.jdbc.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.Test;

public class ResultSetTest extends BackendTestCase {

    @Test
    public void gettersByLabelConvertTheHeldValues() throws Exception {
        Connection connection = open();
        ResultSet rs = connection.createStatement().executeQuery("SELECT '42' AS TEXT, 7 AS NUM, TRUE AS FLAG,"
                + " TIMESTAMP '2024-02-03 10:11:12' AS STAMP, CAST(NULL AS INT) AS NOTHING, X'6869' AS BIN");
        assertTrue(rs.next());
        // Each getter converts the held value: the text '42' parses to int and to BigDecimal, the
        // number 7 prints as "7", TRUE reads as 1, and the timestamp splits into its date and its
        // time.
        assertEquals(42, rs.getInt("TEXT"));
        assertEquals(new BigDecimal("42"), rs.getBigDecimal("TEXT"));
        assertEquals("7", rs.getString("NUM"));
        assertEquals(7.0, rs.getDouble("NUM"), 0);
        assertTrue(rs.getBoolean("FLAG"));
        assertEquals(1, rs.getInt("FLAG"));
        assertEquals(Date.valueOf("2024-02-03"), rs.getDate("STAMP"));
        assertEquals("10:11:12", rs.getTime("STAMP").toString());
        assertArrayEquals("hi".getBytes("UTF-8"), rs.getBytes("BIN"));
        // wasNull must stay false after a non-null value has been read.
        assertFalse(rs.wasNull());
        // NULL read as an int gives 0, which only wasNull tells apart from a stored zero. Column 5
        // is NOTHING, so getString gives null.
        assertEquals(0, rs.getInt("NOTHING"));
        assertTrue(rs.wasNull());
        assertNull(rs.getString(5));
        // Columns count from 1, so STAMP, the fourth one selected, is 4.
        assertEquals(4, rs.findColumn("STAMP"));
        assertFalse(rs.next());
        connection.close();
    }

    @Test
    public void valueThatIsNoNumberIsAnSqlException() throws SQLException {
        Connection connection = open();
        ResultSet rs = connection.createStatement().executeQuery("SELECT 'abc' AS TEXT");
        assertTrue(rs.next());
        try {
            // The text can't be parsed as an int, and the failure must arrive as an SQLException
            // naming the value.
            rs.getInt(1);
            fail();
        } catch (SQLException ex) {
            assertEquals("not a number: abc", ex.getMessage());
        }
        try {
            rs.getInt("MISSING");
            fail();
        } catch (SQLException ex) {
            assertEquals("Unknown column name: MISSING", ex.getMessage());
        }
        connection.close();
    }

    @Test
    public void metaDataNamesTheColumnsAndTheirTypes() throws SQLException {
        Connection connection = open();
        ResultSetMetaData md = connection.createStatement()
                .executeQuery("SELECT 1 AS ONE, 'x' AS TEXT, CAST(2 AS BIGINT) AS BIG").getMetaData();
        assertEquals(3, md.getColumnCount());
        assertEquals("TEXT", md.getColumnName(2));
        assertEquals(Types.VARCHAR, md.getColumnType(2));
        assertEquals("BIGINT", md.getColumnTypeName(3));
        // The literal 1 is typed INTEGER, 'x' VARCHAR and the cast BIGINT, so both the type codes
        // and the type names come from the column descriptions.
        assertEquals(Types.INTEGER, md.getColumnType(1));
        connection.close();
    }

    private static final String THREE_ROWS = "SELECT X FROM SYSTEM_RANGE(1, 3)";

    @Test
    public void scrollableResultSetMovesOverItsRows() throws SQLException {
        Connection connection = open();
        ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                .executeQuery(THREE_ROWS);
        assertTrue(rs.isBeforeFirst());
        // Trace over rows 1 to 3: last moves to row 3 and previous to row 2. absolute(-3) counts
        // from the end to row 1. relative(5) would reach row 6, past the end, so it returns false
        // and leaves the cursor after the last row. absolute(0) moves before the first row and
        // returns false, and first returns to row 1.
        assertTrue(rs.last());
        assertEquals(3, rs.getInt(1));
        assertTrue(rs.isLast());
        assertTrue(rs.previous());
        assertEquals(2, rs.getRow());
        assertTrue(rs.absolute(-3));
        assertTrue(rs.isFirst());
        assertFalse(rs.relative(5));
        assertTrue(rs.isAfterLast());
        assertFalse(rs.absolute(0));
        assertTrue(rs.isBeforeFirst());
        assertTrue(rs.first());
        assertEquals(1, rs.getInt("X"));
        connection.close();
    }

    @Test
    public void forwardOnlyResultSetRefusesToMoveBack() throws SQLException {
        Connection connection = open();
        ResultSet rs = connection.createStatement().executeQuery(THREE_ROWS);
        assertTrue(rs.next());
        try {
            // previous on a forward-only result must throw and leave the cursor on row 1.
            rs.previous();
            fail();
        } catch (SQLException ex) {
            assertEquals(1, rs.getRow());
        }
        connection.close();
    }
}
