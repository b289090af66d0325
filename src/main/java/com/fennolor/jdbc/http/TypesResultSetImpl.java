/*
 * Wraps a holder of type-information rows as a forward-only result set that also serves as its own
 * metadata. The NULLABLE and SEARCHABLE columns (7 and 9) hold text in the wrapped results. Both
 * getObject overloads turn that text into the matching JDBC integer constants, and the metadata
 * methods report those two columns as integers.
 */
package com.fennolor.jdbc.http;

import com.fennolor.jdbc.util.bean.ResultHolder;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

/**
 * Implementation of JDBC ResultSet for type information metadata.
 * This translates the NULLABLE and SEARCHABLE columns to their
 * integer constants.
 */
class TypesResultSetImpl extends ResultSetImpl 
    implements ResultSet, ResultSetMetaData {
    
    /** 
     * Create a new resultSet from a list of specific results.
     * 
     * @param results the result set to wrap
     */
    TypesResultSetImpl(ResultHolder results) throws SQLException {
        super(null, ResultSet.TYPE_FORWARD_ONLY, results);
    }

    @Override
    public int getColumnType(int column) throws SQLException {
        // Columns 7 and 9 are the ones getObject converts, so reporting INTEGER here keeps the
        // metadata consistent with the values returned.
        if (column == 7 || column == 9)
            return Types.INTEGER;
        return super.getColumnType(column);
    }

    @Override
    public String getColumnTypeName(int column) throws SQLException {
        // Borrows column 3's type name for the converted columns instead of the text column's own
        // name.
        if (column == 7 || column == 9)
            return super.getColumnTypeName(3);
        return super.getColumnTypeName(column);
    }

    @Override
    public Object getObject(int column, Map<String, Class<?>> mapping) 
            throws SQLException {
        
        Object value = super.getObject(column, mapping);
        
        // Null values are returned unconverted, so a null cell stays null rather than becoming a
        // constant. A non-String value in column 7 or 9 would fail the cast.
        if (value != null) {
            if (column == 7) 
                value = convertNullable((String)value);
            else
                if (column == 9)
                    value = convertSearchable((String)value);
        }
        
        return value;
        
    }

    @Override
    public Object getObject(String columnName, Map<String, Class<?>> mapping) 
            throws SQLException {
        
        Object value = super.getObject(columnName, mapping);
        
        if (value != null) {
            // The names are matched ignoring case, as JDBC column labels are.
            if ("NULLABLE".equalsIgnoreCase(columnName)) 
                value = convertNullable((String)value);
            else
                if ("SEARCHABLE".equalsIgnoreCase(columnName))
                    value = convertSearchable((String)value);
        }
        
        return value;
    }
    
    //
    // conversions
    //
    private Integer convertNullable(String name) {
        // Matching is case-sensitive, and any other text, including "nullable", yields
        // columnNullableUnknown.
        if ("Nullable".equals(name))
            return ResultSetMetaData.columnNullable;
        if ("NoNulls".equals(name))
            return ResultSetMetaData.columnNoNulls;
        return ResultSetMetaData.columnNullableUnknown;
    }

    private Integer convertSearchable(String name) {
        if ("PredChar".equals(name))
            return DatabaseMetaData.typePredChar;
        if ("PredBasic".equals(name))
            return DatabaseMetaData.typePredBasic;
        if ("Searchable".equals(name))
            return DatabaseMetaData.typeSearchable;
        // Any unrecognised text falls back to typePredNone.
        return DatabaseMetaData.typePredNone;
    }
    
}
