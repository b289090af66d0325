/*
 * Stand-in for the driver's web back end (dologin.php, dosql.php, doprepare.php, dorunprep.php,
 * docloseprep.php, doparam.php, dodbmeta.php, dologout.php), which is not part of this project and
 * can't be had. It answers every call by handing it to a real database through JDBC. It serves no
 * licence (jdbc2http.lic).
 *
 * Start: java backend.Backend PORT DEFAULT_DATABASE_URL [USER:PASSWORD]
 * With USER:PASSWORD every request must carry those HTTP Basic credentials.
 */
package backend;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Answers the back end's scripts on one HTTP server. Requests are handled one at a time, on the
 * server's dispatcher thread.
 */
public class Backend implements HttpHandler {

	private static final List<String> SCRIPTS = Arrays.asList("dologin.php", "dologout.php", "dosql.php",
			"doprepare.php", "dorunprep.php", "docloseprep.php", "doparam.php", "dodbmeta.php");

	/** login parameters that are not connection properties of the database */
	private static final Set<String> LOGIN_KEYS = new HashSet<String>(
			Arrays.asList("url", "format", "delimiter", "quote", "log-level"));

	/** the types whose values the driver converts; any other is sent as VARCHAR text */
	private static final Set<Integer> SENT_TYPES = new HashSet<Integer>(Arrays.asList(Types.BINARY,
			Types.BOOLEAN, Types.VARCHAR, Types.TIMESTAMP, Types.DOUBLE, Types.INTEGER, Types.BIGINT,
			Types.NULL, Types.BIT, Types.BLOB, Types.CHAR, Types.CLOB, Types.DATE, Types.DECIMAL,
			Types.FLOAT, Types.LONGVARBINARY, Types.LONGVARCHAR, Types.NUMERIC, Types.REAL,
			Types.SMALLINT, Types.TIME, Types.TINYINT, Types.VARBINARY));

	private static final String[] NULLABLE = { "NoNulls", "Nullable", "NullableUnknown" };

	private static final String[] SEARCHABLE = { "None", "PredChar", "PredBasic", "Searchable" };

	private static final Map<String, Integer> ISOLATIONS = new LinkedHashMap<String, Integer>();

	/** the names of the java.sql.Types constants */
	private static final Map<Integer, String> TYPE_NAMES = new HashMap<Integer, String>();

	static {
		ISOLATIONS.put("none", Connection.TRANSACTION_NONE);
		ISOLATIONS.put("read_uncommitted", Connection.TRANSACTION_READ_UNCOMMITTED);
		ISOLATIONS.put("read_committed", Connection.TRANSACTION_READ_COMMITTED);
		ISOLATIONS.put("repeatable_read", Connection.TRANSACTION_REPEATABLE_READ);
		ISOLATIONS.put("serializable", Connection.TRANSACTION_SERIALIZABLE);
		try {
			for (Field field : Types.class.getFields())
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == Integer.TYPE)
					TYPE_NAMES.put(field.getInt(null), field.getName());
		} catch (IllegalAccessException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	/** One login: its database connection, data format and prepared statements. */
	private static class Session {
		Connection connection;
		boolean csv;
		char delimiter;
		char quote;
		Map<String, PreparedStatement> prepared = new HashMap<String, PreparedStatement>();
		int lastId = 0;
	}

	private final String defaultUrl;

	private final Map<String, Session> sessions = new HashMap<String, Session>();

	private final SecureRandom random = new SecureRandom();

	/** the warnings of the answer in hand */
	private final StringBuilder warnings = new StringBuilder();

	/**
	 * @param defaultUrl the database of a login that names none
	 */
	public Backend(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	/**
	 * Starts a back end on localhost.
	 *
	 * @param port the port, 0 for a free one
	 * @param defaultUrl the database of a login that names none
	 * @param credentials <code>user:password</code> that every request must carry, or null
	 * @return the running server
	 */
	public static HttpServer start(int port, String defaultUrl, String credentials) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		HttpContext context = server.createContext("/", new Backend(defaultUrl));
		if (credentials != null) {
			final String[] userPassword = credentials.split(":", 2);
			context.setAuthenticator(new BasicAuthenticator("backend") {
				@Override
				public boolean checkCredentials(String user, String password) {
					return userPassword[0].equals(user) && userPassword[1].equals(password);
				}
			});
		}
		server.start();
		return server;
	}

	/**
	 * @param args PORT DEFAULT_DATABASE_URL [USER:PASSWORD]
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : null);
		System.out.println("back end listening on http://localhost:" + server.getAddress().getPort() + "/backend");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String script = path.substring(path.lastIndexOf('/') + 1);
		if (!SCRIPTS.contains(script)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		warnings.setLength(0);
		StringBuilder body = new StringBuilder();
		try {
			Map<String, String> params = form(exchange);
			if ("dologin.php".equals(script))
				login(params, body);
			else
				call(script, params, body);
		} catch (SQLException ex) {
			body.setLength(0);
			body.append("<error").append(attributes(ex)).append('>').append(escape(ex.getMessage())).append("</error>");
		} catch (RuntimeException ex) {
			body.setLength(0);
			body.append("<error>").append(escape(ex.toString())).append("</error>");
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + warnings + body + "</response>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/**
	 * Reads the form of a POST, in the charset that its Content-Type names, ISO-8859-1 by default.
	 * Of a name given twice, the first value counts.
	 */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String charset = "ISO-8859-1";
		if (type != null && type.contains("charset="))
			charset = type.substring(type.indexOf("charset=") + 8).trim();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : bytes.toString("ISO-8859-1").split("&")) {
			if (pair.length() == 0)
				continue;
			String[] nameValue = pair.split("=", 2);
			String name = URLDecoder.decode(nameValue[0], charset);
			if (!params.containsKey(name))
				params.put(name, nameValue.length > 1 ? URLDecoder.decode(nameValue[1], charset) : "");
		}
		return params;
	}

	private void login(Map<String, String> params, StringBuilder body) throws SQLException {
		Properties info = new Properties();
		for (Map.Entry<String, String> e : params.entrySet())
			if (!LOGIN_KEYS.contains(e.getKey()))
				info.setProperty(e.getKey(), e.getValue());
		String url = params.containsKey("url") ? params.get("url") : defaultUrl;
		Session session = new Session();
		session.connection = DriverManager.getConnection(url, info);
		session.csv = "csv".equals(params.get("format"));
		session.delimiter = params.containsKey("delimiter") ? params.get("delimiter").charAt(0) : ';';
		session.quote = params.containsKey("quote") ? params.get("quote").charAt(0) : '"';
		String id = new BigInteger(128, random).toString(16);
		sessions.put(id, session);
		body.append("<sessionid>").append(id).append("</sessionid>");
		parameters(session, body);
	}

	private void call(String script, Map<String, String> params, StringBuilder body)
			throws SQLException, IOException {
		Session session = sessions.get(params.get("PHPSESSID"));
		if (session == null)
			throw new SQLException("no such session", "08003");
		if ("dologout.php".equals(script)) {
			sessions.remove(params.get("PHPSESSID"));
			session.connection.close();
			return;
		}
		try {
			boolean permit = !"false".equals(params.get("permit-results"));
			if ("dosql.php".equals(script))
				sql(session, params, permit, body);
			else if ("doprepare.php".equals(script))
				prepare(session, params.get("sql"), body);
			else if ("dorunprep.php".equals(script))
				runPrepared(session, params, permit, body);
			else if ("docloseprep.php".equals(script)) {
				PreparedStatement statement = session.prepared.remove(params.get("stm-id"));
				if (statement != null)
					statement.close();
			} else if ("doparam.php".equals(script)) {
				for (Map.Entry<String, String> e : params.entrySet())
					if ("transaction-isolation".equals(e.getKey()))
						session.connection.setTransactionIsolation(isolation(e.getValue()));
				parameters(session, body);
			} else
				meta(session, params, body);
		} finally {
			addWarnings(session.connection.getWarnings());
			session.connection.clearWarnings();
		}
	}

	private static int isolation(String name) throws SQLException {
		Integer level = ISOLATIONS.get(name);
		if (level == null)
			throw new SQLException("unknown transaction isolation " + name);
		return level;
	}

	/** the connection's parameters: transaction-isolation, schema-term and catalog-term */
	private void parameters(Session session, StringBuilder body) throws SQLException {
		int level = session.connection.getTransactionIsolation();
		for (Map.Entry<String, Integer> e : ISOLATIONS.entrySet())
			if (e.getValue() == level)
				parameter(body, "transaction-isolation", e.getKey());
		parameter(body, "schema-term", session.connection.getMetaData().getSchemaTerm());
		parameter(body, "catalog-term", session.connection.getMetaData().getCatalogTerm());
	}

	private static void parameter(StringBuilder body, String name, String value) {
		body.append("<parameter name=\"").append(escape(name)).append("\">").append(escape(value))
				.append("</parameter>");
	}

	private void sql(Session session, Map<String, String> params, boolean permit, StringBuilder body)
			throws SQLException, IOException {
		boolean keys = "true".equals(params.get("return-keys"));
		int size = Integer.parseInt(params.get("batch-size"));
		Statement statement = session.connection.createStatement();
		try {
			for (int i = 0; i < size; ++i) {
				String sql = URLDecoder.decode(params.get("sql:" + i), "UTF-8");
				boolean isResultSet = keys ? statement.execute(sql, Statement.RETURN_GENERATED_KEYS)
						: statement.execute(sql);
				results(session, statement, isResultSet, keys, permit, body);
			}
		} finally {
			addWarnings(statement.getWarnings());
			statement.close();
		}
	}

	private void prepare(Session session, String sql, StringBuilder body) throws SQLException {
		PreparedStatement statement = session.connection.prepareStatement(sql);
		String id = String.valueOf(++session.lastId);
		session.prepared.put(id, statement);
		parameter(body, "stm-id", id);
		parameter(body, "param-count", String.valueOf(statement.getParameterMetaData().getParameterCount()));
	}

	private void runPrepared(Session session, Map<String, String> params, boolean permit, StringBuilder body)
			throws SQLException, IOException {
		PreparedStatement statement = session.prepared.get(params.get("stm-id"));
		if (statement == null)
			throw new SQLException("no such prepared statement " + params.get("stm-id"));
		int count = statement.getParameterMetaData().getParameterCount();
		int size = Integer.parseInt(params.get("batch-size"));
		try {
			for (int b = 0; b < size; ++b) {
				for (int i = 0; i < count; ++i)
					bind(statement, i + 1, params.get("type:" + b + ":" + i),
							URLDecoder.decode(params.get("param:" + b + ":" + i), "UTF-8"));
				results(session, statement, statement.execute(), false, permit, body);
			}
		} finally {
			addWarnings(statement.getWarnings());
			statement.clearWarnings();
		}
	}

	private static void bind(PreparedStatement statement, int index, String type, String value) throws SQLException {
		if ("Int".equals(type))
			statement.setLong(index, Long.parseLong(value));
		else if ("Double".equals(type))
			statement.setBigDecimal(index, new BigDecimal(value));
		else if ("String".equals(type))
			statement.setString(index, value);
		else if ("Date".equals(type))
			statement.setDate(index, Date.valueOf(value));
		else if ("Time".equals(type))
			statement.setTime(index, Time.valueOf(value));
		else if ("Timestamp".equals(type))
			statement.setTimestamp(index, Timestamp.valueOf(value));
		else if ("Boolean".equals(type))
			statement.setBoolean(index, Boolean.parseBoolean(value));
		else if ("Null".equals(type))
			statement.setNull(index, Types.NULL);
		else
			throw new SQLException("unknown parameter type " + type);
	}

	/**
	 * Answers every result set and update count of an executed statement, in order.
	 */
	private void results(Session session, Statement statement, boolean isResultSet, boolean keys, boolean permit,
			StringBuilder body) throws SQLException {
		while (true) {
			if (isResultSet) {
				if (!permit)
					throw new SQLException("statement gives a result set where none is permitted");
				ResultSet rs = statement.getResultSet();
				resultSet(session, rs, null, body);
				rs.close();
			} else {
				int count = statement.getUpdateCount();
				if (count == -1)
					return;
				body.append("<update count=\"").append(count).append("\">");
				if (keys) {
					ResultSet rs = statement.getGeneratedKeys();
					resultSet(session, rs, null, body);
					rs.close();
				}
				body.append("</update>");
			}
			isResultSet = statement.getMoreResults();
		}
	}

	private void meta(Session session, Map<String, String> params, StringBuilder body) throws SQLException {
		DatabaseMetaData md = session.connection.getMetaData();
		String mode = params.get("meta");
		ResultSet rs;
		if ("tables".equals(mode))
			rs = md.getTables(params.get("catalog"), params.get("schema-pattern"), params.get("name-pattern"),
					array(params, "types"));
		else if ("schemas".equals(mode))
			rs = md.getSchemas();
		else if ("catalogs".equals(mode))
			rs = md.getCatalogs();
		else if ("tbltypes".equals(mode))
			rs = md.getTableTypes();
		else if ("columns".equals(mode))
			rs = md.getColumns(params.get("catalog"), params.get("schema-pattern"), params.get("name-pattern"),
					params.get("column-name-pattern"));
		else if ("typeinfo".equals(mode))
			rs = md.getTypeInfo();
		else if ("indexes".equals(mode))
			rs = md.getIndexInfo(params.get("catalog"), params.get("schema"), params.get("table"),
					"1".equals(params.get("unique")), "1".equals(params.get("approximate")));
		else
			throw new SQLException("unknown meta " + mode);
		resultSet(session, rs, mode, body);
		rs.close();
	}

	/** a String[] parameter, sent as NAME:count and NAME.0 ... */
	private static String[] array(Map<String, String> params, String name) {
		if (!params.containsKey(name + ":count"))
			return null;
		String[] array = new String[Integer.parseInt(params.get(name + ":count"))];
		for (int i = 0; i < array.length; ++i)
			array[i] = params.get(name + "." + i);
		return array;
	}

	/** whether a metadata column is sent as a name: see named */
	private static boolean isNamed(String meta, int column) {
		return ("columns".equals(meta) && (column == 5 || column == 11))
				|| ("typeinfo".equals(meta) && (column == 7 || column == 9));
	}

	/** the name of a metadata value: DATA_TYPE and NULLABLE of columns, NULLABLE and SEARCHABLE of typeinfo */
	private static String named(int column, int value) {
		if (column == 5)
			return TYPE_NAMES.containsKey(value) ? TYPE_NAMES.get(value) : "OTHER";
		return column == 9 ? SEARCHABLE[value] : NULLABLE[value];
	}

	/**
	 * Answers a result set with its columns and rows, in the session's format.
	 *
	 * @param meta the metadata mode that gave it, or null
	 */
	private void resultSet(Session session, ResultSet rs, String meta, StringBuilder body) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int[] types = new int[md.getColumnCount()];
		body.append("<resultset>");
		for (int i = 1; i <= types.length; ++i) {
			types[i - 1] = isNamed(meta, i) || !SENT_TYPES.contains(md.getColumnType(i)) ? Types.VARCHAR
					: md.getColumnType(i);
			body.append("<column name=\"").append(escape(md.getColumnLabel(i))).append("\" type=\"")
					.append(TYPE_NAMES.get(types[i - 1])).append("\"/>");
		}
		String quote = String.valueOf(session.quote);
		String delimiter = escape(String.valueOf(session.delimiter));
		if (session.csv)
			body.append("<csv delimiter=\"").append(delimiter)
					.append("\" quote=\"").append(escape(quote)).append("\">");
		while (rs.next()) {
			if (!session.csv)
				body.append("<row>");
			for (int i = 1; i <= types.length; ++i) {
				String value = rs.getObject(i) == null ? null
						: isNamed(meta, i) ? named(i, rs.getInt(i)) : value(rs, i, types[i - 1]);
				if (session.csv) {
					if (i > 1)
						body.append(delimiter);
					if (value != null)
						body.append(escape(quote + value.replace(quote, quote + quote) + quote));
				} else
					body.append(value == null ? "<null/>" : "<v>" + escape(value) + "</v>");
			}
			body.append(session.csv ? "\n" : "</row>");
		}
		if (session.csv)
			body.append("</csv>");
		body.append("</resultset>");
	}

	/** a non-null value as the driver reads it for its type */
	private static String value(ResultSet rs, int column, int type) throws SQLException {
		switch (type) {
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.TINYINT:
		case Types.BIGINT:
			return String.valueOf(rs.getLong(column));
		case Types.BOOLEAN:
		case Types.BIT:
			return rs.getBoolean(column) ? "1" : "0";
		case Types.TIMESTAMP:
			return rs.getTimestamp(column).toString();
		case Types.DATE:
			return rs.getDate(column) + " 00:00:00";
		case Types.TIME:
			return "1970-01-01 " + rs.getTime(column);
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			return new String(rs.getBytes(column), StandardCharsets.UTF_8);
		default:
			return rs.getString(column);
		}
	}

	private void addWarnings(SQLWarning warning) {
		for (; warning != null; warning = warning.getNextWarning())
			warnings.append("<warning").append(attributes(warning)).append('>').append(escape(warning.getMessage()))
					.append("</warning>");
	}

	private static String attributes(SQLException ex) {
		return (ex.getSQLState() == null ? "" : " state=\"" + escape(ex.getSQLState()) + "\"") + " code=\""
				+ ex.getErrorCode() + "\"";
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
				.replace("\r", "&#13;");
	}
}
