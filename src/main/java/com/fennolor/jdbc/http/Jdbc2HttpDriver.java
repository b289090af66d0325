/*
 * Accepts URLs with the jdbc:jdbc2http: prefix, strips the prefix and hands the rest, with the
 * properties, to ConnectionImpl, both for connecting and for describing properties. Each new
 * instance registers itself with DriverManager.
 */
package com.fennolor.jdbc.http;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Driver for URLs starting with jdbc:jdbc2http:.
 */
public class Jdbc2HttpDriver implements Driver {

  static final String JDBC_VERSION = "4.0";
  static final String VERSION = "1.0.0";

  static final String URL_STARTS_WITH = "jdbc:jdbc2http:";

  public Jdbc2HttpDriver() {
    try {
      DriverManager.registerDriver(this);
    } catch(SQLException e) {
      // A registration failure becomes unchecked, so the constructor never returns an unregistered
      // driver.
      throw new RuntimeException("failed to register " + getClass().getName(), e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if(!acceptsURL(url)) {
      // Returning null rather than throwing lets DriverManager try other drivers for this URL.
      return null;
    }
    // For jdbc:jdbc2http:abc the prefix length is 15, so ConnectionImpl receives abc.
    return new ConnectionImpl(this, url.substring(URL_STARTS_WITH.length()), info);
  }

  public boolean acceptsURL(String url) throws SQLException {
    return url != null && url.startsWith(URL_STARTS_WITH);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
      throws SQLException {
    if(!acceptsURL(url)) {
      return new DriverPropertyInfo[0];
    }
    return ConnectionImpl.getPropertyInfo(url.substring(URL_STARTS_WITH.length()), info);
  }

  static String[] splitVersion(String version) {
    // The dot is escaped because split takes a regex. 1.0.0 gives 1, 0 and 0, so the major version
    // is 1 and the minor version 0.
    return version.split("\\.");
  }

  public int getMajorVersion() {
    return Integer.parseInt(splitVersion(VERSION)[0]);
  }

  public int getMinorVersion() {
    return Integer.parseInt(splitVersion(VERSION)[1]);
  }

  public boolean jdbcCompliant() {
    return true;
  }

  /**
   * JDBC 4.1: the driver logs through commons-logging, not java.util.logging.
   */
  public Logger getParentLogger() {
    throw new UnsupportedOperationException("not yet implemented");
  }
}
