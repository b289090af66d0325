/*
 * Tests the connection level of the driver against the HTTP back end started by the base class:
 * which URLs the driver accepts, closing, database and HTTP authentication, transaction isolation
 * and the csv data format. Each test opens its own in-memory database through the URL built by
 * url(), so tables made in one test never meet another.
 */
package com.fennolor.jdbc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ConnectionTest extends BackendTestCase {

    /**
     * Returns new properties on each call because tests add http or data-format keys to their
     * copy; the user and password match those open() uses.
     */
    private static Properties login() {
        Properties info = new Properties();
        info.setProperty("user", "sa");
        info.setProperty("password", "pw");
        return info;
    }

    @Test
    public void driverManagerPicksTheDriverForItsUrlsOnly() throws SQLException {
        Driver driver = DriverManager.getDriver(url(server, database));
        assertTrue(driver instanceof Jdbc2HttpDriver);
        // A plain H2 URL without the jdbc:jdbc2http prefix must get null from connect, which is
        // how JDBC lets DriverManager go on to another driver.
        assertNull(driver.connect("jdbc:h2:mem:" + database, login()));
    }

    @Test
    public void closeLogsOutAndClosesTheStatements() throws SQLException {
        Connection connection = open();
        Statement statement = connection.createStatement();
        assertFalse(connection.isClosed());
        connection.close();
        assertTrue(connection.isClosed());
        // Closing the connection also reports its statements closed, and a statement created
        // afterwards fails when it executes.
        assertTrue(statement.isClosed());
        try {
            connection.createStatement().executeQuery("SELECT 1");
            fail();
        } catch (SQLException ex) {
            assertEquals("Connection not open", ex.getMessage());
        }
    }

    @Test
    public void wrongPasswordIsRefusedByTheDatabase() throws SQLException {
        // The first connection creates the in-memory database with user sa and password pw, and
        // DB_CLOSE_DELAY=-1 keeps it after close. The next attempt therefore meets an existing
        // account, and H2 refuses the wrong password with state 28000.
        open().close();
        try {
            DriverManager.getConnection(url(server, database), "sa", "wrong");
            fail();
        } catch (SQLException ex) {
            assertEquals("28000", ex.getSQLState());
        }
    }

    @Test
    public void transactionIsolationIsSetOnTheDatabase() throws SQLException {
        Connection connection = open();
        assertEquals(Connection.TRANSACTION_READ_COMMITTED, connection.getTransactionIsolation());
        connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
        assertEquals(Connection.TRANSACTION_SERIALIZABLE, connection.getTransactionIsolation());
        try {
            // TRANSACTION_NONE is refused, and the SQL state 90008 must reach the client in the
            // SQLException.
            connection.setTransactionIsolation(Connection.TRANSACTION_NONE);
            fail();
        } catch (SQLException ex) {
            assertEquals("90008", ex.getSQLState());
        }
        connection.close();
    }

    private static List<List<Object>> rows(Connection connection) throws SQLException {
        // Reads every column of each row in ID order, so the lists from two connections compare
        // equal only when both the values and their Java types match.
        ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM T ORDER BY ID");
        List<List<Object>> rows = new ArrayList<List<Object>>();
        while (rs.next()) {
            List<Object> row = new ArrayList<Object>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); ++i)
                row.add(rs.getObject(i));
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void csvFormatGivesTheRowsOfXml() throws SQLException {
        Connection xml = open();
        xml.createStatement().executeUpdate("CREATE TABLE T (ID INT, NAME VARCHAR(20), AMOUNT DOUBLE)");
        // Row 1 holds the csv delimiter, a semicolon and quotes, which the csv reader must
        // unquote. Row 2's NULLs arrive as empty csv fields, which the response parser turns back
        // into null.
        xml.createStatement().executeUpdate("INSERT INTO T VALUES (1, 'a,b;\"c\"', 1.5), (2, NULL, NULL)");
        Properties info = login();
        info.setProperty("data-format", "csv");
        info.setProperty("csv.delimiter", ",");
        // Uses the same URL and so the same database as xml, so this connection sees table T; only
        // the data format of the answers differs.
        Connection csv = DriverManager.getConnection(url(server, database), info);
        assertEquals(2, rows(xml).size());
        assertEquals(rows(xml), rows(csv));
        csv.close();
        xml.close();
    }

    @Test
    public void httpCredentialsGetThroughTheBackEndsAuthentication() throws Exception {
        // Starts a second back end whose third argument demands the HTTP credentials web and
        // secret. It is stopped in finally so its port is freed even when an assertion fails.
        HttpServer guarded = Backend.start(0, "jdbc:h2:mem:default", "web:secret");
        try {
            Properties info = login();
            info.setProperty("http.user", "web");
            info.setProperty("http.password", "secret");
            DriverManager.getConnection(url(guarded, database), info).close();
            try {
                DriverManager.getConnection(url(guarded, database), login());
                fail();
            } catch (SQLException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().endsWith("failed with code 401"));
            }
            info.remove("http.password");
            try {
                DriverManager.getConnection(url(guarded, database), info);
                fail();
            } catch (SQLException ex) {
                assertEquals("missing info http.password", ex.getMessage());
            }
        } finally {
            guarded.stop(0);
        }
    }

    @Test
    public void serviceOnAnotherHostThanLocalhostNeedsALicence() {
        try {
            // Reaches the same server and port by address instead of the name localhost, and the
            // connection must be refused with the message below.
            DriverManager.getConnection(url(server, database).replace("localhost", "127.0.0.1"), login());
            fail();
        } catch (SQLException ex) {
            assertEquals("License not found: http error code 404", ex.getMessage());
        }
    }
}
