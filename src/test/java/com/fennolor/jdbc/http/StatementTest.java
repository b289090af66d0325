/*
 * Checks the driver's Statement against a live back end: each test gets a connection from open(),
 * which BackendTestCase supplies, and closes it at the end. The tests cover plain and
 * generated-key updates, queries and execute(), batches, errors passed through from the database,
 * and fetch-direction checks. Several tests build table T with createTable and then reuse the
 * returned statement, so each step sees the rows the earlier steps left.
 */
package com.fennolor.jdbc.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

public class StatementTest extends BackendTestCase {

    /**
     * The AUTO_INCREMENT ID numbers the rows 1, 2, 3 in insert order, and later asserts on keys
     * and on ORDER BY ID depend on that; the returned statement is reused by the caller.
     */
    private Statement createTable(Connection connection) throws SQLException {
        Statement statement = connection.createStatement();
        statement.executeUpdate("CREATE TABLE T (ID BIGINT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(20))");
        return statement;
    }

    @Test
    public void statementRunsUpdatesAndQueriesAndGivesKeys() throws SQLException {
        Connection connection = open();
        Statement statement = createTable(connection);
        // The first row of a new table gets ID 1, and the test expects getObject on the BIGINT key
        // to give a Long.
        assertEquals(1, statement.executeUpdate("INSERT INTO T (NAME) VALUES ('a')", Statement.RETURN_GENERATED_KEYS));
        ResultSet keys = statement.getGeneratedKeys();
        assertTrue(keys.next());
        assertEquals(1L, keys.getObject(1));
        // A multi-row insert counts every row it adds, so the count is two.
        assertEquals(2, statement.executeUpdate("INSERT INTO T (NAME) VALUES ('b'), ('c')"));

        ResultSet rs = statement.executeQuery("SELECT NAME FROM T ORDER BY ID");
        StringBuilder names = new StringBuilder();
        while (rs.next())
            names.append(rs.getString(1));
        assertEquals("abc", names.toString());

        // When execute() returns true the result is a result set, so getUpdateCount must give -1.
        assertTrue(statement.execute("SELECT COUNT(*) FROM T"));
        assertEquals(-1, statement.getUpdateCount());
        rs = statement.getResultSet();
        assertTrue(rs.next());
        assertEquals(3L, rs.getObject(1));
        // With the one result read, getMoreResults gives false; the UPDATE then matches IDs 2 and
        // 3, so the count is 2.
        assertFalse(statement.getMoreResults());
        assertFalse(statement.execute("UPDATE T SET NAME = 'x' WHERE ID > 1"));
        assertEquals(2, statement.getUpdateCount());
        connection.close();
    }

    @Test
    public void badSqlGivesTheDatabasesError() throws SQLException {
        Connection connection = open();
        try {
            connection.createStatement().executeQuery("SELECT * FROM MISSING");
            fail();
        } catch (SQLException ex) {
            // The message, SQLState and vendor code must come through from the database unchanged;
            // the message also serves as the assert text on failure.
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("Table \"MISSING\" not found"));
            assertEquals("42S04", ex.getSQLState());
            assertEquals(42104, ex.getErrorCode());
        }
        connection.close();
    }

    @Test
    public void batchGivesOneCountAStatement() throws SQLException {
        Connection connection = open();
        Statement statement = createTable(connection);
        statement.addBatch("INSERT INTO T (NAME) VALUES ('a'), ('b')");
        statement.addBatch("UPDATE T SET NAME = 'c'");
        // The insert adds 2 rows and the update then changes both, so the batch answers {2, 2}.
        assertArrayEquals(new int[] { 2, 2 }, statement.executeBatch());

        statement.addBatch("INSERT INTO T (NAME) VALUES ('d')");
        statement.addBatch("INSERT INTO MISSING VALUES (1)");
        try {
            statement.executeBatch();
            fail();
        } catch (BatchUpdateException ex) {
            assertEquals("42S02", ex.getSQLState());
        }
        // A failed batch leaves nothing queued, so this call is refused as empty instead of
        // running the insert of 'd' again.
        try {
            statement.executeBatch();
            fail();
        } catch (SQLException ex) {
            assertEquals("Emtpy batch", ex.getMessage());
        }
        connection.close();
    }

    @Test
    public void unknownFetchDirectionIsRefused() throws SQLException {
        Connection connection = open();
        Statement statement = connection.createStatement();
        statement.setFetchDirection(ResultSet.FETCH_REVERSE);
        try {
            statement.setFetchDirection(12345);
            fail();
        } catch (SQLException ex) {
            // A refused value leaves the direction that was set before it.
            assertEquals(ResultSet.FETCH_REVERSE, statement.getFetchDirection());
        }
        connection.close();
    }
}
