package com.fennolor.jdbc.util.sql;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An interface for conversion of values of a given sql-type between Java and string
 * representation in sql statements.
 */
public interface SqlTypeConverter {
    
    String SQL_NULL = "NULL";
    /**
     * Shared UTF-8 charset that BINARY reads values with. Fields of an interface are
     * implicitly public static final, so all converters share it.
     */
    Charset charset = Charset.forName("UTF-8");
    Format timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Converts an sql string into a Java value.
     * 
     * @param value sql value
     * @return java value
     */
    Object sql2java(String value);
    
    /**
     * Converts a Java Object of the right type into a string which can be inserted 
     * into an SQL query, that is a numeric value will be formated without any
     * thousands-separators and in quoted strings any quote must be escaped. 
     * 
     * @param obj Java value to be formatted 
     * @return converted value
     */
    String java2sql(Object obj);

    /**
     * Checks if the given Java object matches to this SQL-Type-Converter. Primary this is
     * used to find the SQL-Type-Converter for a given Java Object. Thus this operation 
     * should not be too costly. If a static value is needed, this should be cached with
     * <code>static final</code>.
     * 
     * @param obj Java value to be checked 
     * @return <code>true</code> if the Java object matches to this converter
     */
    boolean match(Object obj);
  
    /** Converter for the sql <code>NULL</code> type. */
    SqlTypeConverter NULL = new SqlTypeConverter() {
        // Every input, including non-null text, maps to null. Only a null Java value matches this
        // converter.
        @Override
        public Object sql2java(String value) {
            return null;
        }
        @Override
        public String java2sql(Object obj) {
            return SQL_NULL;
        }
        @Override
        public boolean match(Object obj) {
            return obj == null;
        }
    };

    /** Throws an {@link UnsupportedOperationException} for missing type conversion */
    SqlTypeConverter FAIL = new SqlTypeConverter() {
        // This converter never matches, so guessType never picks it. Both conversions always
        // throw.
        @Override
        public Object sql2java(String value) {
            throw new UnsupportedOperationException("missing type conversion");
        }
        @Override
        public String java2sql(Object obj) {
            throw new UnsupportedOperationException("missing type conversion");
        }
        @Override
        public boolean match(Object obj) {
            return false;
        }
    };
    
    /**
     * Converter implementation for the sql numeric <code>integer</code> type. 
     * The sql value is converted to an {@link Integer}.
     */
    SqlTypeConverter INTEGER = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            // Text that is not a decimal int throws NumberFormatException, e.g. "1.5" or
            // "3000000000".
            return new Integer(value);
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return SQL_NULL;
            }
            // Any Number is accepted and narrowed to int. A Double 3.7 gives "3", and a Long above
            // Integer.MAX_VALUE wraps around.
            return String.valueOf(((Number) obj).intValue());
        }
        @Override
        public boolean match(Object obj) {
            // Only the exact class matches, so other Number types such as Short are not claimed.
            return obj != null && obj.getClass().equals(Integer.class);
        }
    };
    
    /**
     * Converter implementation for the sql numeric <code>big integer</code> type. 
     * The sql value is converted to a {@link Long}.
     */
    SqlTypeConverter LONG = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            return new Long(value);
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return SQL_NULL;
            }
            // Any Number is narrowed to long, so fractions are dropped: 3.7 gives "3".
            return String.valueOf(((Number) obj).longValue());
        }
        @Override
        public boolean match(Object obj) {
            return obj != null && obj.getClass().equals(Long.class);
        }
    };

    /**
     * Converter implementation for the sql numeric <code>decimal</code> types. 
     * (<em>float</em>, <em>real</em> and <em>double</em>). The sql value is 
     * converted to a {@link Double}.
     */
    SqlTypeConverter DOUBLE = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            return new Double(value);
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return SQL_NULL;
            }
            // Uses Double.toString form. Whole numbers keep ".0", and large or small magnitudes
            // use exponent form, e.g. 1e10 gives "1.0E10".
            return String.valueOf(((Number) obj).doubleValue());
        }
        @Override
        public boolean match(Object obj) {
            return obj != null && obj.getClass().equals(Double.class);
        }
    };

    /**
     * Converter implementation for the sql char types. 
     * (<code>char</code>, <code>varchar</code> and <code>text</code>). 
     * The sql value is kept as {@link String} while the conversion from Java
     * to sql should pay attention to escape quotes. 
     */
    SqlTypeConverter CHAR = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            return value;
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return SQL_NULL;
            }
            // Backslashes and single quotes are doubled inside the literal, e.g. it's becomes
            // 'it''s', so a server that reads a backslash as an escape does not end the literal
            // early. A non-String argument throws ClassCastException.
            return "'" + ((String) obj).replace("\\", "\\\\").replace("'", "''") + "'";
        }
        @Override
        public boolean match(Object obj) {
            return obj != null && obj.getClass().equals(String.class);
        }
    };

    /**
     * Converter implementation for the sql <code>tinyint(1)</code> type as 
     * boolean representation. The sql-values <em>0</em> and <em>1</em> are converted
     * to a {@link Boolean}.
     */
    SqlTypeConverter BOOLEAN = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            // The tinyint(1) forms "0" and "1" are checked first. Any other text goes to Boolean
            // parsing, where only "true" in any case gives TRUE, and everything else, such as "2",
            // gives FALSE.
            if ("0".equals(value)) {
                return Boolean.FALSE;
            }
            if ("1".equals(value)) {
                return Boolean.TRUE;
            }
            return new Boolean(value);
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return null;
            }
            return ((Boolean)obj).booleanValue() ? "1" : "0";
        }
        @Override
        public boolean match(Object obj) {
            return obj != null && obj.getClass().equals(Boolean.class);
        }
    };
    
    /**
     * Converter implementation for the sql time types (<em>timestamp</em>,
     * <em>date</em> and <em>time</em>). The sql-values are written in the
     * JDBC timestamp escape format and converted into a 
     * {@link Timestamp}.
     */
    SqlTypeConverter TIMESTAMP = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            // Text must be in JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...]. A date-only or
            // time-only value throws IllegalArgumentException.
            return Timestamp.valueOf(value);
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return null;
            }
            Timestamp ts;
            if (obj instanceof Timestamp) {
                ts = (Timestamp) obj;
            }
            else {
                // Any other java.util.Date, including java.sql.Date and Time, is rebuilt from its
                // epoch milliseconds, so it is written with a full date and time part.
                ts = new Timestamp(((Date) obj).getTime());
            }
            // Timestamp.toString renders in the default time zone and always includes a fraction,
            // at least ".0".
            return "'" + ts.toString() + "'";
        }
        @Override
        public boolean match(Object obj) {
            // Only Timestamp itself matches, so a plain Date is not guessed as TIMESTAMP even
            // though java2sql accepts one.
            return obj != null && obj.getClass().equals(Timestamp.class);
        }
    };

    /**
     * Converter implementation for the sql binary types (<em>blob</em>
     * and <em>binary</em>). The sql values are read in the UTF-8 
     * format and converted into a <code>byte[]</code>; a <code>byte[]</code>
     * is written as a hexadecimal literal.
     */
    SqlTypeConverter BINARY = new SqlTypeConverter() {
        @Override
        public Object sql2java(String value) {
            if (value == null) {
                return null;
            }
            // The encoder's buffer may be larger than its content, so only the remaining bytes are
            // copied.
            ByteBuffer bb = charset.encode(value);
            byte[] result = new byte[bb.remaining()];
            bb.get(result);
            return result;
        }
        @Override
        public String java2sql(Object obj) {
            if (obj == null) {
                return null;
            }
            // Bytes are written as a hexadecimal literal, X'00FF', so every byte value is kept.
            StringBuilder sb = new StringBuilder("X'");
            for (byte b : (byte[]) obj) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.append("'").toString();
        }
        @Override
        public boolean match(Object obj) {
            return obj != null && obj.getClass().equals(byte[].class);
        }
    };
    
}
