package com.fennolor.jdbc.http;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the stand-in back end on a free port of localhost; each test gets a database of its own.
 */
public abstract class BackendTestCase {

    protected static HttpServer server;

    private static int databases = 0;

    /** the in-memory H2 database of this test */
    protected final String database = "db" + (++databases);

    @BeforeClass
    public static void startBackend() throws IOException {
        server = Backend.start(0, "jdbc:h2:mem:default", null);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
    }

    /**
     * @return the driver's URL of an in-memory H2 database behind the back end
     */
    protected static String url(HttpServer backend, String database) {
        return "jdbc:jdbc2http:jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1@http://localhost:"
                + backend.getAddress().getPort() + "/backend";
    }

    /**
     * Opens this test's database through DriverManager, as user sa.
     */
    protected Connection open() throws SQLException {
        return DriverManager.getConnection(url(server, database), "sa", "pw");
    }
}
