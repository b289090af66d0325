/*
 * Talks to a remote SQL web service over HTTP, turning each JDBC-level call into a form POST to a
 * server script and handing the reply to a ResponseParser. The constructor builds the host, proxy
 * and credential setup, checks a license for non-local hosts, then logs in and keeps the returned
 * session id and connection parameters. Every later request goes through execute, which adds that
 * session id, rejects non-2xx status codes and parses the body. The client field doubles as the
 * open flag: close logs out and clears it, after which calls that send a request fail in
 * assertOpen.
 */
package com.fennolor.jdbc.util.http;

import com.fennolor.jdbc.util.bean.DatabaseMetaRequest;
import com.fennolor.jdbc.util.bean.PreparedParameters;
import com.fennolor.jdbc.util.bean.PreparedRequest;
import com.fennolor.jdbc.util.bean.SqlRequest;
import com.fennolor.jdbc.util.bean.SqlResponse;
import com.fennolor.jdbc.util.sql.WarningsHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import local.tomas.license.License;
import local.tomas.license.LicenseValidator;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NetworkClient 
{
    /**
     * Commons logging logger
     */
	private static final Log log = LogFactory.getLog(NetworkClient.class);

	/**
	 * Prefix of connection properties forwarded to the login request with the prefix removed, e.g.
	 * database.schema becomes schema; database.driver is never forwarded.
	 */
	private static final String DATABASE_INFO = "database.";
	
	/**
	 * The string identifier of the session Id which holds
	 * the server side identification.
	 */
	public static final String PHP_SESSION_ID = "PHPSESSID";
	
	/**
	 * Default URL encoding
	 */
	public static final String URL_ENCODING = "UTF-8";
    
	/**
	 * HTTP client used for the data exchange.  If <code>null</code>
	 * the client is considered closed.
	 */
	protected HttpClient client;

    /**
     * URL to the web service.
     */
	protected URL url;

    /**
     * Immediate host configuration.  This includes data filled from the URL
     * and possible proxy specification.  The configuration is supplied to each
     * HTTP request as a separate argument rather than putting it into the
     * HTTP client tah way allowing multiple web service communication.  
     */
	protected HostConfiguration hostConfig;
    
	/**
	 * The string identifier of the session ID which holds the server side identification.
	 */
	protected String sessionId = null;
	
	protected ResponseParser responseParser;
	
	/**
	 * Cache of connection parameters filled from the login reply and refreshed by
	 * setConnectionParameters; getConnectionParameter reads it without a request.
	 */
	protected Map<String, Object> connectionParameters;

	/**
	 * Creates a new network session over the web service.
	 * @param urlString URL to the web service.
	 * @param info username and password
	 * @throws SQLException
	 */
	public NetworkClient(String urlString, Properties info, WarningsHolder warnings) throws SQLException 
	{
		try 
		{
			connectionParameters = new HashMap<String, Object>();
			
			String[] urlSplit = urlString.split("@", 2);
			if (urlSplit.length >= 2)
			{
				urlString = urlSplit[1];
			}
				
			try
			{
				url = new URL(urlString);
			} 
			catch (MalformedURLException e) 
			{
				throw new SQLException(e.getMessage());
			}
	
			// Credentials come from the http.* and proxy.* properties; either may be null when its
			// .user property is absent.
			Credentials httpCredentials = getCredentials(info, "http");
			Credentials proxyCredentials = getCredentials(info, "proxy");
			
			hostConfig = new HostConfiguration();
			hostConfig.setHost(url.getHost(), url.getPort(), url.getProtocol());
	
			String proxyHost = info.getProperty("proxy.host");
			int proxyPort = 0;
			if (proxyHost != null)
			{
	            proxyPort = Integer.parseInt(info.getProperty("proxy.port", "3128"));
	            hostConfig.setProxy(proxyHost, proxyPort);
			}
	
			// The client must exist before checkLicense and execute, since both send requests
			// through it and execute fails in assertOpen while it is null.
			client = new HttpClient();
			
	        if (httpCredentials != null)
	        	client.getState().setCredentials(
	        			new AuthScope(url.getHost(), url.getPort()), httpCredentials);
	        if (proxyCredentials != null)
	        	client.getState().setProxyCredentials(
	        			new AuthScope(proxyHost, proxyPort), proxyCredentials);
	
			checkLicense();
			
			responseParser = ResponseParser.getInstance();
			
			// At login sessionId is still null, so execute adds no session parameter to this
			// request.
			PostMethod method = new PostMethod(createURI("dologin.php"));
			if (urlSplit.length >= 2)
				method.addParameter("url", urlSplit[0]);
			method.addParameter("user", info.getProperty("user", ""));
			method.addParameter("password", info.getProperty("password", ""));
			for (Map.Entry<Object, Object> e : info.entrySet())
			{				
				String key = (String) e.getKey();
				if (key.startsWith(DATABASE_INFO))
				{
					String subkey = key.substring(DATABASE_INFO.length());
					if (subkey.equals("driver"))
						continue;
					method.addParameter(subkey, (String) e.getValue());
				}
			}
			method.addParameter("format", info.getProperty("data-format", "xml"));
			method.addParameter("delimiter", info.getProperty("csv.delimiter", ";"));
			method.addParameter("quote", info.getProperty("csv.quote", "\""));
			method.addParameter("log-level", info.getProperty("log.level", "0"));
	
			Element result = execute(method, warnings);
			// An empty session id text counts as missing, and a missing id ends the constructor
			// with SQLException.
			sessionId = responseParser.evaluate(result, "sessionid/text()");
			if ("".equals(sessionId)) 
				sessionId = null;
			if (log.isDebugEnabled())
				log.debug("session id = " + sessionId);
			if (sessionId == null)
			{
				String msg = "empty session id";
                log.error(msg);
				throw new SQLException(msg);
			}
			
			// Server-side connection parameters from the login reply are stored only after a
			// session id was obtained.
			responseParser.evaluateParameters(result, connectionParameters);
			
		}
		finally
		{
			// Without a session id the client is dropped, so a failed login leaves the object
			// reporting closed while any exception from the steps above still propagates.
			if (sessionId == null) 
				client = null;
		}
	}

	
	private void checkLicense()
		throws SQLException
	{
		if ("localhost".equals(url.getHost())) 
             return;
		
		ObjectInputStream in = null;
		
		try
		{
			LicenseValidator validator = 
					new LicenseValidator("res:///com/fennolor/jdbc/util/http/tt.cer");
			
			// The license is fetched with a GET to jdbc2http.lic next to the service scripts and
			// must answer 2xx; e.g. 200 or 204 pass, since 204/100 is 2, while 404 fails.
			GetMethod method = new GetMethod(createURI("jdbc2http.lic"));
			int result = client.executeMethod(hostConfig, method);
			if (result / 100 != 2)
				throw new SQLException("License not found: http error code " + result);
			
			in = new ObjectInputStream(method.getResponseBodyAsStream());
			// The body is read as a serialized License object, validated, and its host attribute
			// must equal the URL host exactly.
			License lic = (License) in.readObject();
			validator.validate(lic);
					
			if (!url.getHost().equals(lic.getAttribute("host")))
				throw new SQLException("Not licensed for host " + url.getHost());
		}
		catch (SQLException ex)
		{
			// SQLExceptions raised above pass through unchanged so the general handler below does
			// not rewrap them.
			throw ex;
		}
		catch (Exception ex)
		{
			String msg = ex.getMessage();
			log.debug(msg, ex);
			if (msg == null || msg.length() == 0)
				msg = ex.toString();
			throw new SQLException(msg);
		}
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { /* ignored */ }
			}
		}
	}


	/**
	 * @return the url
	 */
	public URL getUrl() 
	{
		return url;
	}
		
	/**
	 * Finalize checks that the connection is closed and closes it otherwise.
	 * @see Object#finalize()
	 */
	protected void finalize() throws Throwable
	{
		// An instance that is still open when collected sends a logout through close, with
		// warnings collected into a throwaway holder.
		if (!isClosed())
			close(new WarningsHolder());

		super.finalize();
	}

	private Element execute(PostMethod method, WarningsHolder warnings) 
		throws SQLException
	{
        assertOpen();

        InputStream response = null;

        try 
		{
			if (sessionId != null)
				method.addParameter(PHP_SESSION_ID, sessionId);

            method.addRequestHeader("Accept-charset", URL_ENCODING);
            
            if (log.isDebugEnabled())
            {
                log.debug("execute path "+method.getPath());
                for (NameValuePair p : method.getParameters())
                {
                	if ("password".equals(p.getName()))
                		log.debug("  " + p.getName() + "=***");
                	else
                		log.debug("  " + p.toString());
                }
            }
            
			int result = client.executeMethod(hostConfig, method);
			// Any status outside 200 to 299 raises SQLException naming the method, path and code,
			// e.g. POST /svc/dosql.php failed with code 500.
			if (result / 100 != 2)
			{
				String msg = method.getName() + " " + method.getPath() + " failed with code " + result;
                log.error(msg);
				throw new SQLException(msg);
			}
            
            response = method.getResponseBodyAsStream();

            // The parsed reply element is returned; the warnings holder is handed to the parser
            // along with the body stream.
            return responseParser.parse(response, warnings);
		} 
		catch (HttpException ex) 
		{
            log.error(ex.getMessage(), ex);
			throwSqlException(ex);
			// The return is unreachable, because throwSqlException always throws, but Java
			// requires every path of a value-returning method to end in return or throw.
			return null;
		} 
		catch (IOException ex) 
		{
            log.error(ex.getMessage(), ex);
			throwSqlException(ex);
			return null;
		} 
        finally
        {
            // The stream is closed and the connection released in every case, so the client's
            // connection is handed back even when the status check or parsing throws.
            if (response != null)
				try {
					response.close();
				} catch (IOException ex) {
					// ignore
				}
			method.releaseConnection();
		}
	}

	private String createURI(String script)
	{
		return new StringBuffer(url.toString()).append("/").append(script).toString();
	}

	
	/**
	 * Builds credentials from category.user and category.password, or NT credentials when
	 * category.realm is set, which then also needs category.auth-host; returns null with no user
	 * and throws SQLException when a required companion property is absent.
	 */
	private Credentials getCredentials(Properties info, String category)
		throws SQLException
	{
		Credentials o = null;
		String user = info.getProperty(category + ".user");
		if (user != null)
		{
			String password = info.getProperty(category + ".password");
			if (password == null)
				throw new SQLException("missing info " + category + ".password");
			String realm = info.getProperty(category + ".realm");
			if (realm == null)
				o = new UsernamePasswordCredentials(user, password);
			else
			{
				String authHost = info.getProperty(category + ".auth-host");
				if (authHost == null)
					throw new SQLException("missing info " + category + ".auth-host");
				o = new NTCredentials(user, password, authHost, realm);
			}
		}
		return o;
	}

	protected void assertOpen()
		throws SQLException
	{
		if (client == null)
			throw new SQLException("Connection not open");
	}

	/**
	 * Closes this connection.  If already closed has no effect.
	 * @throws SQLException
	 */
	public void close(WarningsHolder warnings) 
		throws SQLException
	{
		if (client != null) 
		{
			log.debug("closing");
			
			if (sessionId != null) 
			{
				log.debug("logging out");
				PostMethod method = new PostMethod(createURI("dologout.php"));
				method.addParameter(PHP_SESSION_ID, sessionId);
				// If the logout request throws, the exception propagates before the fields are
				// cleared, leaving the session and client in place.
				execute(method, warnings);
				sessionId = null;
			}
			client = null;
			
			log.debug("closed");
		}
	}

	/**
	 * Check if the connection is closed.
	 * 
	 * @return <b>true</b> if the connection is closed, <b>false</b>
	 * otherwise
	 */
	public boolean isClosed() 
	{
		return client == null;
	}

	/**
	 * Executes a SQL statement or a sequence of SQL statements and
	 * stores the results into the response.
	 *  
	 * @param request a batch of SQL statements and related data
	 * @param response result of the statement executions
	 * @throws SQLException
	 */
	public void executeSql(SqlRequest request, SqlResponse response, WarningsHolder warnings) 
		throws SQLException 
	{
		log.debug("executeSql");
        assertOpen();
		
        try {
			PostMethod method = new PostMethod(createURI("dosql.php"));
			// return-keys is sent only when set and permit-results only when turned off, so a
			// default request carries neither flag.
			if (request.isReturnKeys())
                method.addParameter("return-keys", "true");
			if (!request.isPermitResults())
				method.addParameter("permit-results", "false");
			            
            int i = 0;
			for (String sql : request.getStatements())
			{
                if (log.isDebugEnabled())
    			    log.debug("sql: " + sql);
                // Each statement is UTF-8 URL-encoded and numbered from zero, and batch-size is
                // the number sent; e.g. two statements give sql:0, sql:1 and batch-size=2.
                method.addParameter("sql:" + (i++), URLEncoder.encode(sql, URL_ENCODING));
			}
	
            // all parameters passed: get batch size
            method.addParameter("batch-size", String.valueOf(i));
			Node result = execute(method, warnings);

			responseParser.evaluateSqlResult(result, response);

        } catch (UnsupportedEncodingException ex) {
            log.error(ex.getMessage(), ex);
			throwSqlException(ex);
        }
    }
    
	/**
	 * Creates prepared SQL statement.  Returns JDBC connection parameters.
	 *  
	 * @param request a SQL statement with parameters
	 * @param parameters updated JDBC connection parameters
	 * @throws SQLException
	 */
	public void executePrepare(SqlRequest request, Map<String, Object> parameters, WarningsHolder warnings) 
		throws SQLException 
	{
		log.debug("executePrepare");
        assertOpen();

		PostMethod method = new PostMethod(createURI("doprepare.php"));
		// Only the first statement of the request is sent, so the list must not be empty; get(0)
		// throws IndexOutOfBoundsException otherwise.
		method.addParameter("sql", request.getStatements().get(0));

		Node result = execute(method, warnings);

        // Parameters from the reply go into the caller's map, not into the cached
        // connectionParameters.
        responseParser.evaluateParameters(result, parameters);
	}

    
	/**
	 * Executes a previously prepared SQL statement.
	 *  
	 * @param request a prepared SQL statement and parameter values
	 * @param response result of the statement execution
	 * @throws SQLException
	 */
	public void executePrepared(PreparedRequest request, SqlResponse response, WarningsHolder warnings) 
		throws SQLException 
	{
		log.debug("executePrepared");
		assertOpen();

		try {
			PostMethod method = new PostMethod(createURI("dorunprep.php"));
			method.addParameter("stm-id", request.getStatementId());
			if (!request.isPermitResults())
				method.addParameter("permit-results", "false");
			
            int bi = 0;
			// The request's parameter count, not each set's size, decides how many values are
			// sent, so each set needs at least that many slots.
			int count = request.getParameterCount();

            // batch of statements
			for (PreparedParameters parameters : request.getBatch())
			{
				for (int i = 0; i < count; ++i)
				{
	                // PreparedParameters is indexed from 1 while the form names count from 0, e.g.
	                // the second value of the first set is posted as param:0:1 and type:0:1.
	                int type = parameters.getType(i + 1);
	                Object value = parameters.getValue(i + 1);
					// A null value is sent with type Null whatever type was set, so paramType
					// accepts it and paramValue sends an empty string.
					if (value == null) 
                        type = Types.NULL;
					method.addParameter("param:" + bi + ":" + i, paramValue(value, type));
					method.addParameter("type:" + bi + ":" + i, paramType(type));
                }
                ++bi;
            }
            // all parameters passed: get batch size
            method.addParameter("batch-size", String.valueOf(bi));

			Node result = execute(method, warnings);
			responseParser.evaluateSqlResult(result, response);
		} catch (UnsupportedEncodingException ex) {
            log.error(ex.getMessage(), ex);	
			throwSqlException(ex);
        }
    }
    
    /**
     * Maps java.sql.Types codes to the server's type names: integer kinds to Int, decimal and
     * floating kinds to Double, character kinds to String; any other code throws SQLException
     * before the request is sent.
     */
    private String paramType(int type) throws SQLException
    {
        switch (type)
        {
            case Types.TINYINT:
            case Types.BIT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.BIGINT:
                return "Int";
            case Types.DECIMAL:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.NUMERIC:
            case Types.REAL:
                return "Double";
            case Types.LONGVARCHAR:
            case Types.VARCHAR:
            case Types.CHAR:
                return "String";
            case Types.DATE:
                return "Date";
            case Types.TIMESTAMP:
                return "Timestamp";
            case Types.TIME:
                return "Time";
            case Types.BOOLEAN:
                return "Boolean";
            case Types.NULL:
                return "Null";
            default:
                throw new SQLException("Unsupported type " + type);
        }
    }

    private String paramValue(Object value, int type) throws SQLException, UnsupportedEncodingException
    {
        if (value == null) 
        	value = "";
        // The value is sent as its toString text, URL-encoded in UTF-8, e.g. "a b" becomes a+b and
        // Integer 42 becomes 42.
        return URLEncoder.encode(value.toString(), URL_ENCODING);
    }


	/**
	 * Close the prepared statement specified by the identifier withn the remote
	 * database server.
	 * 
	 * @param statementId the statement id within the database server
	 * @throws SQLException
	 */
	public void closePrepared(String statementId, WarningsHolder warnings) 
		throws SQLException 
    {
        log.debug("closePrepared");
		PostMethod method = new PostMethod(createURI("docloseprep.php"));
		method.addParameter("stm-id", statementId);
		
		execute(method, warnings);
	}

	public Object getConnectionParameter(String name, WarningsHolder warnings)
		throws SQLException
	{
		return connectionParameters.get(name);
	}

	public void setConnectionParameter(String name, Object value, WarningsHolder warnings)
		throws SQLException
	{
		Map<String, Object> parameters = new HashMap<String, Object>(1);
		parameters.put(name, value);
		setConnectionParameters(parameters, warnings);
	}

	public void setConnectionParameters(Map<String, Object> parameters, WarningsHolder warnings)
		throws SQLException
	{
		log.debug("setParameters");
		assertOpen();
		PostMethod method = new PostMethod(createURI("doparam.php"));
		Object val;

		for (Map.Entry<String, Object> e : parameters.entrySet())
		{
			val = e.getValue();
			if (val == null) 
				val = "";
			method.addParameter(e.getKey(), val.toString());
		}

		Element result = execute(method, warnings);
		// The reply is evaluated into the cached map, not into the map passed in, so later reads
		// come from the server's answer.
		responseParser.evaluateParameters(result, connectionParameters);
	}


    private void throwSqlException(Throwable ex) throws SQLException
    {
		// Keeps the original message and attaches the original exception as cause; it always
		// throws.
		SQLException s = new SQLException(ex.getMessage());
		s.initCause(ex);
        throw s;
    }


	public void executeDatabaseMeta(DatabaseMetaRequest request, 
			SqlResponse response, WarningsHolder warnings) throws SQLException 
	{
		log.debug("executeDatabaseMeta " + request.getMode());
        assertOpen();

        PostMethod method = new PostMethod(createURI("dodbmeta.php"));
		// The mode is posted as meta; parameters with null values are left out, so a null array
		// added to the request sends nothing for that name.
		method.addParameter("meta", request.getMode());
		String val;
		for (Map.Entry<String, String> e : request.getParameters())
		{
			val = e.getValue();
			if (val != null)
				method.addParameter(e.getKey(), val);
		}
		
		Node result = execute(method, warnings);

		responseParser.evaluateSqlResult(result, response);
	}
}
