/*
 * Tests that database metadata read through the driver puts JDBC's standard columns in their
 * standard positions and returns numeric values as Integer objects. Tables, indexes, schemas,
 * catalogs and terms must come from this test's own database.
 */
package com.fennolor.jdbc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MetaDataTest extends BackendTestCase {

    /**
     * Drains the result set and collects the named column as strings, leaving the result set past
     * its last row.
     */
    private static List<String> column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<String>();
        while (rs.next())
            values.add(rs.getString(label));
        return values;
    }

    @Test
    public void columnsGiveTheirTypeAndNullabilityAsNumbers() throws SQLException {
        Connection connection = open();
        connection.createStatement().executeUpdate("CREATE TABLE T (ID INT NOT NULL, NOTE VARCHAR(20))");
        ResultSet rs = connection.getMetaData().getColumns(null, null, "T", null);
        // Position 5 of getColumns is DATA_TYPE and 11 is NULLABLE. assertEquals boxes an int to
        // Integer, so getObject passes only if it returns an Integer and not the text of the
        // number.
        assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(5));
        assertTrue(rs.next());
        assertEquals("ID", rs.getString("COLUMN_NAME"));
        assertEquals(Types.INTEGER, rs.getInt(5));
        assertEquals(DatabaseMetaData.columnNoNulls, rs.getObject("NULLABLE"));
        assertTrue(rs.next());
        assertEquals(Types.VARCHAR, rs.getObject("DATA_TYPE"));
        assertEquals(DatabaseMetaData.columnNullable, rs.getInt(11));
        connection.close();
    }

    @Test
    public void typeInfoGivesNullabilityAndSearchabilityAsNumbers() throws SQLException {
        Connection connection = open();
        ResultSet rs = connection.getMetaData().getTypeInfo();
        // Skips rows until the one named INTEGER. If no row matched, the result set would be left
        // past its last row.
        while (rs.next() && !"INTEGER".equals(rs.getString(1)))
            ;
        assertEquals(DatabaseMetaData.typeNullable, rs.getInt(7));
        assertEquals(DatabaseMetaData.typeSearchable, rs.getObject("SEARCHABLE"));
        connection.close();
    }

    @Test
    public void tablesIndexesSchemasCatalogsAndTerms() throws SQLException {
        Connection connection = open();
        connection.createStatement().executeUpdate("CREATE TABLE T (ID INT PRIMARY KEY)");
        DatabaseMetaData md = connection.getMetaData();
        assertEquals("[T]", column(md.getTables(null, "PUBLIC", "%", new String[] { "BASE TABLE" }), "TABLE_NAME").toString());
        assertEquals("[ID]", column(md.getIndexInfo(null, "PUBLIC", "T", true, false), "COLUMN_NAME").toString());
        assertTrue(column(md.getSchemas(), "TABLE_SCHEM").contains("PUBLIC"));
        // H2 names the catalog after the database in upper case, so db3 gives [DB3]. The base
        // class numbers the databases per test instance.
        assertEquals("[" + database.toUpperCase() + "]", column(md.getCatalogs(), "TABLE_CAT").toString());
        assertTrue(column(md.getTableTypes(), "TABLE_TYPE").contains("VIEW"));
        assertEquals("schema", md.getSchemaTerm());
        assertEquals("catalog", md.getCatalogTerm());
        assertTrue(md.supportsResultSetType(ResultSet.TYPE_FORWARD_ONLY));
        connection.close();
    }
}
