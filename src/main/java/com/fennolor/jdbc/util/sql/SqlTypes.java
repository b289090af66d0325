package com.fennolor.jdbc.util.sql;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A helper class for the conversion of SQL types, constants and values.
 */
abstract public class SqlTypes {

    private static Map<String, Integer> typeMap;
    
    /**
     * Insertion order matters. guessType returns the key of the first converter that matches, so
     * the first put of each converter decides its guessed type.
     */
    private static Map<Integer, SqlTypeConverter> converterMap;
    
    static {
        try {
            // init type map with constants from java.sql.Types
            typeMap = new HashMap<>();
            // Collects every static int constant of java.sql.Types under its upper-case name, e.g.
            // "VARCHAR" maps to Types.VARCHAR.
            for (Field field : Types.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && 
                        field.getType() == Integer.TYPE) {
                    typeMap.put(field.getName().toUpperCase(), 
                                field.getInt(null));
                }
            }

            // init converter map
            converterMap = new LinkedHashMap<>();
            // Listed first so that byte[] is guessed as BINARY rather than BLOB, LONGVARBINARY or
            // VARBINARY. In the same way Boolean gives BOOLEAN rather than BIT, and String gives
            // VARCHAR rather than CHAR.
            converterMap.put(Types.BINARY, SqlTypeConverter.BINARY);
            converterMap.put(Types.BOOLEAN, SqlTypeConverter.BOOLEAN);
            converterMap.put(Types.VARCHAR, SqlTypeConverter.CHAR);
            converterMap.put(Types.TIMESTAMP, SqlTypeConverter.TIMESTAMP);
            converterMap.put(Types.DOUBLE, SqlTypeConverter.DOUBLE);
            converterMap.put(Types.INTEGER, SqlTypeConverter.INTEGER);
            converterMap.put(Types.BIGINT, SqlTypeConverter.LONG);
            converterMap.put(Types.NULL, SqlTypeConverter.NULL);
            converterMap.put(Types.BIT, SqlTypeConverter.BOOLEAN);
            converterMap.put(Types.BLOB, SqlTypeConverter.BINARY);
            converterMap.put(Types.CHAR, SqlTypeConverter.CHAR);
            converterMap.put(Types.CLOB, SqlTypeConverter.CHAR);
            converterMap.put(Types.DATE, SqlTypeConverter.TIMESTAMP);
            converterMap.put(Types.DECIMAL, SqlTypeConverter.DOUBLE);
            converterMap.put(Types.FLOAT, SqlTypeConverter.DOUBLE);
            converterMap.put(Types.LONGVARBINARY, SqlTypeConverter.BINARY);
            converterMap.put(Types.LONGVARCHAR, SqlTypeConverter.CHAR);
            converterMap.put(Types.NUMERIC, SqlTypeConverter.DOUBLE);
            converterMap.put(Types.REAL, SqlTypeConverter.DOUBLE);
            converterMap.put(Types.SMALLINT, SqlTypeConverter.INTEGER);
            converterMap.put(Types.TIME, SqlTypeConverter.TIMESTAMP);
            converterMap.put(Types.TINYINT, SqlTypeConverter.INTEGER);
            converterMap.put(Types.VARBINARY, SqlTypeConverter.BINARY);
        }
        catch (IllegalAccessException ex) {
            // The checked exception from getInt is rethrown as an initializer error, so loading
            // this class fails rather than leaving the maps half built.
            throw new ExceptionInInitializerError(ex);
        }
    }
        
    /**
     * Returns the sql type constant of the {@link java.sql.Types Types} for 
     * a given sql type name.
     * 
     * @param name sql type name
     * @return java.sql.Types constant for the given sql type
     */
    public static int convertType(String name) {
        // The lookup ignores case. A name that is not a Types constant yields null, and unboxing
        // it throws NullPointerException.
        return typeMap.get(name.toUpperCase());
    }
    
    /**
     * A type without a registered converter, such as ARRAY, throws here instead of returning null.
     */
    private static SqlTypeConverter getConverter(int type) {
        SqlTypeConverter converter = converterMap.get(type);
        if (converter == null) {
            throw new UnsupportedOperationException(
                    "conversion failed for type " + type);
        }
        return converter;
    }
    
    /**
     * Converts an sql value into a Java Object of the proper type. The sql type is
     * given to determine the right conversion. For illegal sql type conversions an
     * {@link UnsupportedOperationException} is thrown. 
     * 
     * @param value sql value
     * @param type sql type
     * @return java value
     */
    public static Object sql2java(String value, int type) {
        // A null value short-circuits before the lookup, so it returns null even for an
        // unregistered type.
        if (value == null) {
            return null;
        }
        return getConverter(type).sql2java(value);
    }

    /**
     * Converts a Java Object of the right type into a string which can be inserted
     * into an SQL query. The sql type is given to determine the right conversion. 
     * For illegal sql type conversions an {@link UnsupportedOperationException} 
     * is thrown. 
     * 
     * @param value java value 
     * @param type sql type
     * @return sql value
     */
    public static String java2sql(Object value, int type) {
        // There is no null check here. A null value still needs a registered type, and the
        // converter decides what null becomes.
        return getConverter(type).java2sql(value);
        
    }
    
    /**
     * Guesses the sql type constant of the {@link java.sql.Types Types} for a
     * given Java value.
     * 
     * @param x Java value
     * @return guessed sql type, {@link Types#NULL} if no converter matches
     */
    public static int guessType(Object x) {
        for (Map.Entry<Integer, SqlTypeConverter> e : converterMap.entrySet()) {
            if (e.getValue().match(x)) {
                return e.getKey();
            }
        }
        // Reached only for non-null values whose exact class no registered converter matches, e.g.
        // Short or java.util.Date.
        return Types.NULL;
    }
    
    private SqlTypes() { }
    
}
