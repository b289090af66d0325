package com.fennolor.jdbc.http;

import com.fennolor.jdbc.util.bean.ResultHolder;
import com.fennolor.jdbc.util.sql.SqlTypes;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

/**
 * Column listing whose DATA_TYPE and NULLABLE values arrive as names.  This class fixes
 * the data type of those columns in the result set metadata and converts the names into ids.
 */
class ColumnsResultSetImpl extends ResultSetImpl implements ResultSet, ResultSetMetaData {

  ColumnsResultSetImpl(ResultHolder results) throws SQLException {
    // The listing can only be read forward.
    super(null, ResultSet.TYPE_FORWARD_ONLY, results);
  }

  public Object getObject(int columnIndex, Map<String, Class<?>> mapping)
      throws SQLException {
    // Convert the data type name to the data type id.
    Object obj = super.getObject(columnIndex, mapping);
    if(obj != null) {
      // In the standard getColumns layout column 5 is DATA_TYPE and column 11 is NULLABLE, so
      // these indexes must stay in step with getColumnType and getColumnTypeName below. A value
      // that is not a String fails the cast with ClassCastException.
      if(columnIndex == 5) { // = DATA_TYPE
        obj = new Integer(SqlTypes.convertType((String) obj));
      } else if(columnIndex == 11) { // = NULLABLE
        obj = convertNullable((String) obj);
      }
    }
    return obj;
  }

  public Object getObject(String columnName, Map<String, Class<?>> mapping)
      throws SQLException {
    // Convert the data type name to the data type id.
    Object obj = super.getObject(columnName, mapping);
    if(obj != null) {
      // The names are matched ignoring case, as JDBC column labels are.
      if("DATA_TYPE".equalsIgnoreCase(columnName)) { // = DATA_TYPE
        obj = new Integer(SqlTypes.convertType((String) obj));
      } else if("NULLABLE".equalsIgnoreCase(columnName)) { // = NULLABLE
        obj = convertNullable((String) obj);
      }
    }
    return obj;
  }

  /**
   * Maps to the DatabaseMetaData constants: "Nullable" gives 1 (columnNullable), "NoNulls" gives 0
   * (columnNoNulls), and any other name gives 2 (columnNullableUnknown). Null never arrives here
   * because both callers check for it first.
   */
  private Integer convertNullable(String name) {
    if("Nullable".equals(name)) {
      return DatabaseMetaData.columnNullable;
    }
    if("NoNulls".equals(name)) {
      return DatabaseMetaData.columnNoNulls;
    }
    return DatabaseMetaData.columnNullableUnknown;
  }

  /**
   * Report DATA_TYPE and NULLABLE as integer columns.
   */
  public int getColumnType(int column) throws SQLException {
    if(column == 5 || column == 11) { // = DATA_TYPE or NULLABLE
      return Types.INTEGER;
    }
    return super.getColumnType(column);
  }

  /**
   * Report DATA_TYPE and NULLABLE as integer columns.
   */
  public String getColumnTypeName(int column) throws SQLException {
    if(column == 5 || column == 11) { // = DATA_TYPE or NULLABLE
      // Use the type name of column 7 for both
      return super.getColumnTypeName(7);
    }
    return super.getColumnTypeName(column);
  }
}
