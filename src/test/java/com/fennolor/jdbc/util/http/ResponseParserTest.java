/*
 * Checks how the driver parses back end answers, using a local HttpServer that sends whatever the
 * static answer field holds, with status 200, to every request on any path. A test sets answer
 * before each driver call that reaches the server. connect sets the login answer and opens a
 * connection through DriverManager. ResponseParser is also called directly on an in-memory stream.
 * All tests share the one server and the one answer field, so each call gets the answer most
 * recently set.
 */
package com.fennolor.jdbc.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennolor.jdbc.util.sql.WarningsHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Answers that the stand-in back end does not give, from a server that sends the answer in hand.
 */
public class ResponseParserTest {

    /**
     * The shortest login answer that works: a session id and nothing else.
     */
    private static final String LOGIN = "<response><sessionid>s1</sessionid></response>";

    private static HttpServer server;

    /**
     * It is volatile because the test thread writes it and the server's handler thread reads it.
     */
    private static volatile String answer;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 takes a free port, and connect reads it back through getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // answer must be set before any request arrives, or getBytes fails on null.
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Connection connect(String loginAnswer) throws SQLException {
        answer = loginAnswer;
        // The path after the port does not matter, because the handler answers every path alike.
        return DriverManager.getConnection(
                "jdbc:jdbc2http:db@http://localhost:" + server.getAddress().getPort() + "/x", "u", "p");
    }

    @Test
    public void warningsReachTheConnectionAndTheStatement() throws SQLException {
        // A warning in the login answer, with state and code attributes, is expected on the
        // Connection.
        Connection connection = connect(
                "<response><warning state=\"01000\" code=\"7\">careful</warning><sessionid>s1</sessionid></response>");
        SQLWarning warning = connection.getWarnings();
        assertEquals("careful", warning.getMessage());
        assertEquals("01000", warning.getSQLState());
        assertEquals(7, warning.getErrorCode());
        // A warning in a statement's answer goes to the Statement. Without attributes only its
        // message is checked, and the update count 3 is taken from the count attribute.
        answer = "<response><warning>truncated</warning><update count=\"3\"/></response>";
        Statement statement = connection.createStatement();
        assertEquals(3, statement.executeUpdate("UPDATE T SET A = 1"));
        assertEquals("truncated", statement.getWarnings().getMessage());
    }

    @Test
    public void errorIsThrownAfterTheWarningsAreTaken() throws Exception {
        WarningsHolder warnings = new WarningsHolder();
        try {
            // The parser is called directly with its own WarningsHolder, so the test can check
            // what was gathered before the error was thrown.
            ResponseParser.getInstance().parse(new ByteArrayInputStream(("<response><warning>first</warning>"
                    + "<error state=\"42S02\" code=\"42102\">missing</error></response>").getBytes("UTF-8")), warnings);
            fail();
        } catch (SQLException ex) {
            assertEquals("missing", ex.getMessage());
            assertEquals("42S02", ex.getSQLState());
            assertEquals(42102, ex.getErrorCode());
        }
        // The warning that comes before the error is kept even though parse ends with an
        // exception.
        assertEquals("first", warnings.getWarnings().getMessage());
    }

    @Test
    public void answersThatCanNotBeReadAreSqlExceptions() throws SQLException {
        // Each case pairs a login answer with the expected start of the message. The first two
        // fail while connecting: the first is unreadable markup, the second has no session id. The
        // third logs in and then fails on the text "x" in an INTEGER column.
        String[][] cases = {
            { "<html>oops", "invalid answer" },
            { "<response/>", "empty session id" },
            { LOGIN, "invalid result" },
        };
        for (String[] c : cases) {
            try {
                Connection connection = connect(c[0]);
                // This answer is reached only in the third case, because the first two throw in
                // connect.
                answer = "<response><resultset><column name=\"A\" type=\"INTEGER\"/><row><v>x</v></row></resultset></response>";
                connection.createStatement().executeQuery("SELECT A FROM T");
                fail(c[1]);
            } catch (SQLException ex) {
                // Only the start of the message is compared, so detail that follows it does not
                // matter.
                assertTrue(ex.getMessage(), ex.getMessage().startsWith(c[1]));
            }
        }
    }
}
