/*
 * Implements a JDBC Connection that sends all of its work over one NetworkClient and also serves
 * as its own DatabaseMetaData. The constructor builds the client from the URL, the connect
 * properties and a connection-wide warnings holder, then copies the same properties into client
 * info. Statements are created with a reference to this connection and may be registered so that
 * close shuts them before it closes the client; package-level methods pass their SQL, prepare,
 * prepared-execution and release calls to that same client. Transaction isolation and the schema
 * and catalog terms are read and written as named client parameters, while read-only, catalog and
 * the type map stay in local fields. Auto-commit is fixed on. Metadata queries build a named
 * request, let the client fill a response and wrap its first result as a ResultSet.
 */
package com.fennolor.jdbc.http;

import com.fennolor.jdbc.util.bean.DatabaseMetaRequest;
import com.fennolor.jdbc.util.bean.PreparedRequest;
import com.fennolor.jdbc.util.bean.ResultHolder;
import com.fennolor.jdbc.util.bean.SqlRequest;
import com.fennolor.jdbc.util.bean.SqlResponse;
import com.fennolor.jdbc.util.http.NetworkClient;
import com.fennolor.jdbc.util.sql.WarningsHolder;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverPropertyInfo;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

 /**
  * Serves both as the Connection and, through getMetaData and getConnection, as its own
  * DatabaseMetaData. The metadata answers therefore share the client, the warnings holder and the
  * client info with the connection methods, and closing the connection affects both roles at once.
  */
 class ConnectionImpl implements Connection, DatabaseMetaData
{


	/**
	 * Shared by all instances. In this class only the constructor writes to it, once per
	 * connection created, at debug level.
	 */
	private static final Log log = LogFactory.getLog(ConnectionImpl.class);

	/**
	 * The driver that opened this connection. It is read only to report the major and minor driver
	 * versions.
	 */
	private final Jdbc2HttpDriver driver;

	/**
	 * The single channel for every remote call this connection makes: ad hoc SQL, prepare,
	 * prepared execution, release of prepared requests, metadata queries, connection parameters
	 * and close. It is final, so a connection never switches endpoints, and isClosed asks it
	 * rather than keeping a local flag.
	 */
	private final NetworkClient client;

	/**
	 * Statements passed in through registerStatement and not yet removed through
	 * unregisterStatement. Because it is a HashSet, registering an equal statement a second time
	 * has no effect. close walks a snapshot of it to close each entry before the client is closed.
	 */
	private final Set<Statement> statements = new HashSet<Statement>();

	/**
	 * Held only in this object. Nothing in this class sends it to the client, so isReadOnly
	 * reports back the last value set, starting from false.
	 */
	private boolean readOnly = false;

	/**
	 * Starts null, so getCatalog returns null until setCatalog is called. Like readOnly it stays
	 * local: the metadata methods take their own catalog argument and do not read this field.
	 */
	private String catalog = null;

	/**
	 * Starts empty and is handed out as the same live map, so a caller that edits it changes this
	 * connection's map. setTypeMap swaps the reference without copying it.
	 */
	private Map<String,Class<?>> typeMap = new HashMap<String,Class<?>>();

	/**
	 * The holder passed to the client at construction and on every connection-level call.
	 * getWarnings and clearWarnings read and reset this same object. The package-level execute
	 * methods use the holder their caller passes instead.
	 */
	private final WarningsHolder warnings = new WarningsHolder();

	/**
	 * Null only until the constructor's setClientInfo call runs. From then on it holds a
	 * Properties object created by this connection with no defaults. setClientInfo(Properties)
	 * replaces it as a whole, and setClientInfo(String, String) edits it in place.
	 */
	private Properties clientInfo;
	
	
	
	/**
	 * The client is built first because every later call goes through it. Any exception from
	 * building it propagates, and no connection is returned. The same properties then become
	 * client info, which is why getUserName can report a user entry given at connect time.
	 */
	ConnectionImpl( Jdbc2HttpDriver driver, String urlString, Properties info ) throws SQLException
	{
		this.driver = driver;
		this.client = new NetworkClient( urlString, info, warnings );
		// This must run after the field initialisers and before any client-info read. The per-key
		// setter writes into clientInfo, and this bulk call first replaces that field with a new
		// Properties object.
		setClientInfo( info );
		log.debug( "created connection" );
		
	}

	
	/**
	 * Closes the connection when the object is collected, which also closes any statements still
	 * registered. If the caller already closed it, closeStatements and client.close run a second
	 * time. An exception from close skips super.finalize.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		close();
		super.finalize();
	}


	/**
	 * Gives code in this package the connection's own client instance, the same one used for every
	 * call here.
	 */
	NetworkClient getClient()
	{
		return this.client;
	}


	/**
	 * Iterates over a snapshot of the set, so a statement that calls unregisterStatement while
	 * closing does not disturb the loop. A SQLException from one statement is swallowed so that
	 * the remaining statements still get closed. Other exceptions are not caught and end the loop.
	 */
	private void closeStatements()
	{
		for( Statement stm : new HashSet<Statement>( this.statements ) )
		{
			try
			{
				stm.close();
			}
			catch( SQLException e )
			{ 
			}
		}
	}


	/**
	 * Adds a statement to the set that close will shut down. Nothing else in this class calls it,
	 * so only statements that register themselves are closed by the connection.
	 */
	void registerStatement( Statement stm )
	{
		this.statements.add( stm );
	}


	/**
	 * Stops close from touching this statement. Removing one that was never registered changes
	 * nothing.
	 */
	void unregisterStatement( Statement stm )
	{
		this.statements.remove( stm );
	}


	/**
	 * Each call returns a new statement that holds a reference to this connection. This method
	 * makes no client call and does not register the statement itself.
	 */
	@Override
	public Statement createStatement() throws SQLException
	{
		return new StatementImpl( this );
	}


	/**
	 * The SQL text goes to the prepared statement unchanged. This method itself makes no client
	 * call.
	 */
	@Override
	public PreparedStatement prepareStatement( String sql ) throws SQLException
	{
		return new PreparedStatementImpl( this, sql );
	}


	@Override
	public CallableStatement prepareCall( String sql ) throws SQLException
	{
		return new CallableStatementImpl( this, sql );
	}


	/**
	 * No escape-syntax translation is done. The text comes back exactly as given, so a null
	 * argument returns null.
	 */
	@Override
	public String nativeSQL( String sql ) throws SQLException
	{
		return sql;
	}


	/**
	 * Auto-commit is fixed on. Passing true is accepted and changes nothing. Passing false throws,
	 * so a caller cannot switch this connection into manual transaction mode.
	 */
	@Override
	public void setAutoCommit( boolean autoCommit ) throws SQLException
	{
		if( !autoCommit )
		{
			throw new SQLException( "autoCommit must be true" );
		}
	}


	/**
	 * Fixed at true to match setAutoCommit, which refuses false.
	 */
	@Override
	public boolean getAutoCommit() throws SQLException
	{
		return true;
	}


	/**
	 * With auto-commit always on there is nothing held back to commit, so this returns at once
	 * without contacting the client.
	 */
	@Override
	public void commit() throws SQLException
	{
	}


	/**
	 * Returns without contacting the client. With auto-commit fixed on, this connection holds no
	 * pending work to undo.
	 */
	@Override
	public void rollback() throws SQLException
	{
	}


	/**
	 * Statements are closed before the client, so any statement that still needs the client while
	 * closing finds it open. The connection's own warnings holder goes to the client's close.
	 */
	@Override
	public void close() throws SQLException
	{
		closeStatements();
		this.client.close( this.warnings );
	}


	/**
	 * The client's state is the only source, so the connection counts as closed exactly when the
	 * client reports it is.
	 */
	@Override
	public boolean isClosed() throws SQLException
	{
		return this.client.isClosed();
	}


	/**
	 * The connection object is its own metadata. No request is made, and a later getConnection on
	 * the result returns this same object.
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException
	{
		return this;
	}


	@Override
	public void setReadOnly( boolean readOnly ) throws SQLException
	{
		this.readOnly = readOnly;
	}


	@Override
	public boolean isReadOnly() throws SQLException
	{
		return this.readOnly;
	}


	/**
	 * Stored locally only. getTables, getColumns and getIndexInfo send the catalog passed to them,
	 * not this value.
	 */
	@Override
	public void setCatalog( String catalog ) throws SQLException
	{
		this.catalog = catalog;
	}


	@Override
	public String getCatalog() throws SQLException
	{
		return this.catalog;
	}


	/**
	 * Maps each standard level to the name the client uses and stores it as the
	 * transaction-isolation parameter. For example, Connection.TRANSACTION_SERIALIZABLE, value 8,
	 * becomes serializable. Any other int throws before the client is contacted, so a bad level
	 * leaves the parameter unchanged.
	 */
	@Override
	public void setTransactionIsolation( int level ) throws SQLException
	{
		String str;
		switch( level )
		{
		case Connection.TRANSACTION_NONE:
			str = "none";
			break;
		case Connection.TRANSACTION_READ_UNCOMMITTED:
			str = "read_uncommitted";
			break;
		case Connection.TRANSACTION_READ_COMMITTED:
			str = "read_committed";
			break;
		case Connection.TRANSACTION_REPEATABLE_READ:
			str = "repeatable_read";
			break;
		case Connection.TRANSACTION_SERIALIZABLE:
			str = "serializable";
			break;
		default:
			throw new SQLException( "invalid transaction isolation value" );
		}
		this.client.setConnectionParameter( "transaction-isolation", str, this.warnings );
	}


	/**
	 * Reads the parameter back and reverses the mapping of setTransactionIsolation. For example,
	 * read_committed gives TRANSACTION_READ_COMMITTED, value 2. The string none, and any string
	 * not listed, leaves iso at TRANSACTION_NONE. The cast requires the client to return a String
	 * here, or ClassCastException is thrown.
	 */
	@Override
	public int getTransactionIsolation() throws SQLException
	{
		int iso = Connection.TRANSACTION_NONE;
		String str = (String)this.client.getConnectionParameter( "transaction-isolation", this.warnings );
		if( str.equals( "read_committed" ) )
		{
			iso = Connection.TRANSACTION_READ_COMMITTED;
		}
		else if( str.equals( "read_uncommitted" ) )
		{
			iso = Connection.TRANSACTION_READ_UNCOMMITTED;
		}
		else if( str.equals( "repeatable_read" ) )
		{
			iso = Connection.TRANSACTION_REPEATABLE_READ;
		}
		else if( str.equals( "serializable" ) )
		{
			iso = Connection.TRANSACTION_SERIALIZABLE;
		}
		return iso;
	}


	/**
	 * Returns whatever chain the connection-level holder has. Warnings that go to a holder passed
	 * into executeSql or the other forwarders are not seen here unless the caller passed this same
	 * holder.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException
	{
		return this.warnings.getWarnings();
	}


	/**
	 * Resets only the connection-level holder. Holders that statements pass to the forwarding
	 * methods are left as they are.
	 */
	@Override
	public void clearWarnings() throws SQLException
	{
		this.warnings.clearWarnings();
	}


	/**
	 * The result set type and concurrency go to the statement as given. They are not checked here
	 * against supportsResultSetType, which reports only forward-only as supported.
	 */
	@Override
	public Statement createStatement( int resultSetType, int resultSetConcurrency ) throws SQLException
	{
		return new StatementImpl( this, resultSetType, resultSetConcurrency );
	}


	/**
	 * The SQL and both settings are handed to the prepared statement unchanged, with no client
	 * call in this method.
	 */
	@Override
	public PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
	{
		return new PreparedStatementImpl( this, sql, resultSetType, resultSetConcurrency );
	}


	@Override
	public CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
	{
		return new CallableStatementImpl( this, sql, resultSetType, resultSetConcurrency );
	}


	/**
	 * Returns the live map, not a copy, so a caller's changes are seen by later getTypeMap calls.
	 */
	@Override
	public Map<String,Class<?>> getTypeMap() throws SQLException
	{
		return this.typeMap;
	}


	/**
	 * Replaces the reference without copying or checking it. A null map is stored and later
	 * returned as null.
	 */
	@Override
	public void setTypeMap( Map<String,Class<?>> map ) throws SQLException
	{
		this.typeMap = map;
	}


	@Override
	public void setHoldability( int holdability ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getHoldability() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Savepoint setSavepoint() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Savepoint setSavepoint( String name ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public void rollback( Savepoint savepoint ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public void releaseSavepoint( Savepoint savepoint ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * All three settings, including holdability, go to the statement as given, without any check
	 * in this method.
	 */
	@Override
	public Statement createStatement( int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
	{
		return new StatementImpl( this, resultSetType, resultSetConcurrency, resultSetHoldability );
	}


	@Override
	public PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
	{
		return new PreparedStatementImpl( this, sql, resultSetType, resultSetConcurrency, resultSetHoldability );
	}


	@Override
	public CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
	{
		return new CallableStatementImpl( this, sql, resultSetType, resultSetConcurrency, resultSetHoldability );
	}


	/**
	 * Only Statement.NO_GENERATED_KEYS, value 2, takes the plain path. Any other value, whether
	 * RETURN_GENERATED_KEYS (1) or an arbitrary int, builds a statement with Boolean.TRUE as its
	 * generated-keys argument, so an unknown value is treated as a request for keys.
	 */
	@Override
	public PreparedStatement prepareStatement( String sql, int autoGeneratedKeys ) throws SQLException
	{
		if( autoGeneratedKeys == Statement.NO_GENERATED_KEYS )
		{
			return prepareStatement( sql );
		}
		else
		{
			return new PreparedStatementImpl( this, sql, Boolean.TRUE );
		}
	}


	/**
	 * The index array is passed on as the same reference. This method checks neither its contents
	 * nor whether it is null.
	 */
	@Override
	public PreparedStatement prepareStatement( String sql, int[] columnIndexes ) throws SQLException
	{
		return new PreparedStatementImpl( this, sql, columnIndexes );
	}


	/**
	 * The names array is handed over as the same reference, unchecked, just as the index variant
	 * does.
	 */
	@Override
	public PreparedStatement prepareStatement( String sql, String[] columnNames ) throws SQLException
	{
		return new PreparedStatementImpl( this, sql, columnNames );
	}


	@Override
	public boolean allProceduresAreCallable() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean allTablesAreSelectable() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Puts the prefix jdbc:jdbc2http: in front of the text of the client's getUrl. The result
	 * therefore follows the client's URL object rather than the raw string given to the
	 * constructor.
	 */
	@Override
	public String getURL() throws SQLException
	{
		return "jdbc:jdbc2http:" + this.client.getUrl().toString();
	}


	/**
	 * Reads the user key from client info. It is the value given at connect time unless
	 * setClientInfo has replaced it since, and it is null when no such key exists.
	 */
	@Override
	public String getUserName() throws SQLException
	{
		return getClientInfo( "user" );
	}


	@Override
	public boolean nullsAreSortedHigh() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean nullsAreSortedLow() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean nullsAreSortedAtStart() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getDatabaseProductName() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getDatabaseProductVersion() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getDriverName() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getDriverVersion() throws SQLException
	{
		// The same version string that getDriverMajorVersion and getDriverMinorVersion split.
		return Jdbc2HttpDriver.VERSION;
	}


	/**
	 * Asks the driver that created this connection, so the answer matches that driver's own
	 * getMajorVersion.
	 */
	@Override
	public int getDriverMajorVersion()
	{
		return this.driver.getMajorVersion();
	}


	/**
	 * Also delegated to the creating driver, paired with getDriverMajorVersion.
	 */
	@Override
	public int getDriverMinorVersion()
	{
		return this.driver.getMinorVersion();
	}


	/**
	 * A fixed answer: in this class every data call goes through the network client, and none
	 * touches local files.
	 */
	@Override
	public boolean usesLocalFiles() throws SQLException
	{
		return false;
	}


	@Override
	public boolean usesLocalFilePerTable() throws SQLException
	{
		return false;
	}


	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getIdentifierQuoteString() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getSQLKeywords() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getNumericFunctions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getStringFunctions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getSystemFunctions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getTimeDateFunctions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getSearchStringEscape() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getExtraNameCharacters() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsColumnAliasing() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsConvert() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsConvert( int fromType, int toType ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsTableCorrelationNames() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsGroupBy() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsMultipleResultSets() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsMultipleTransactions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsNonNullableColumns() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOuterJoins() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsFullOuterJoins() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Requested from the client as the schema-term parameter on each call. This class keeps no
	 * copy, and the value must be a String or the cast fails.
	 */
	@Override
	public String getSchemaTerm() throws SQLException
	{
		return (String)this.client.getConnectionParameter( "schema-term", this.warnings );
	}


	@Override
	public String getProcedureTerm() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getCatalogTerm() throws SQLException
	{
		// Fetched the same way as getSchemaTerm, under the catalog-term parameter name.
		return (String)this.client.getConnectionParameter( "catalog-term", this.warnings );
	}


	@Override
	public boolean isCatalogAtStart() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public String getCatalogSeparator() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsPositionedDelete() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsPositionedUpdate() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSelectForUpdate() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsStoredProcedures() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSubqueriesInExists() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSubqueriesInIns() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsUnion() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsUnionAll() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxBinaryLiteralLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxCharLiteralLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnsInGroupBy() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnsInIndex() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnsInOrderBy() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnsInSelect() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxColumnsInTable() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxConnections() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxCursorNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxIndexLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxSchemaNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxProcedureNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxCatalogNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxRowSize() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxStatementLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxStatements() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxTableNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxTablesInSelect() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getMaxUserNameLength() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getDefaultTransactionIsolation() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsTransactions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsTransactionIsolationLevel( int level ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getProcedures( String catalog, String schemaPattern, String procedureNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getProcedureColumns( String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Packs the four arguments under fixed parameter names into a tables request, then lets
	 * metaResults fetch and wrap the reply. Null arguments are passed on as they are; this method
	 * substitutes no defaults.
	 */
	@Override
	public ResultSet getTables( String catalog, String schemaPattern, String tableNamePattern, String types[] ) throws SQLException
	{
		DatabaseMetaRequest request = new DatabaseMetaRequest( "tables" );
		request.addParameter( "catalog", catalog );
		request.addParameter( "schema-pattern", schemaPattern );
		request.addParameter( "name-pattern", tableNamePattern );
		// The whole types array is sent as a single parameter value, not one parameter per type.
		request.addParameter( "types", types );
		return metaResults( request );
	}


	@Override
	public ResultSet getSchemas() throws SQLException
	{
		// A schemas request carries no parameters, so the no-argument form lists every schema the
		// reply contains.
		DatabaseMetaRequest request = new DatabaseMetaRequest( "schemas" );
		return metaResults( request );
	}


	@Override
	public ResultSet getCatalogs() throws SQLException
	{
		DatabaseMetaRequest request = new DatabaseMetaRequest( "catalogs" );
		return metaResults( request );
	}


	@Override
	public ResultSet getTableTypes() throws SQLException
	{
		// The request name here is tbltypes. It carries no parameters and is answered through
		// metaResults like the other list requests.
		DatabaseMetaRequest request = new DatabaseMetaRequest( "tbltypes" );
		return metaResults( request );
	}


	/**
	 * The shared tail of the plain metadata calls. The client fills an empty response, and the
	 * first result is wrapped as a forward-only ResultSetImpl with null as its first constructor
	 * argument. Only that first result is used; any further results in the response are dropped.
	 */
	private ResultSet metaResults( DatabaseMetaRequest request ) throws SQLException
	{
		SqlResponse response = new SqlResponse();
		this.client.executeDatabaseMeta( request, response, this.warnings );
		return new ResultSetImpl( null, ResultSet.TYPE_FORWARD_ONLY, (ResultHolder)response.getResults().get( 0 ) );
	}


	/**
	 * Follows the same request pattern as metaResults but adds a column-name-pattern parameter.
	 * The first result is wrapped in ColumnsResultSetImpl instead of the plain forward-only
	 * ResultSetImpl.
	 */
	@Override
	public ResultSet getColumns( String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern ) throws SQLException
	{
		DatabaseMetaRequest request = new DatabaseMetaRequest( "columns" );
		request.addParameter( "catalog", catalog );
		request.addParameter( "schema-pattern", schemaPattern );
		request.addParameter( "name-pattern", tableNamePattern );
		request.addParameter( "column-name-pattern", columnNamePattern );
		SqlResponse response = new SqlResponse();
		this.client.executeDatabaseMeta( request, response, this.warnings );
		return new ColumnsResultSetImpl( (ResultHolder)response.getResults().get( 0 ) );
	}


	@Override
	public ResultSet getColumnPrivileges( String catalog, String schema, String table, String columnNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getTablePrivileges( String catalog, String schemaPattern, String tableNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getBestRowIdentifier( String catalog, String schema, String table, int scope, boolean nullable ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getVersionColumns( String catalog, String schema, String table ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getPrimaryKeys( String catalog, String schema, String table ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getImportedKeys( String catalog, String schema, String table ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getExportedKeys( String catalog, String schema, String table ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getCrossReference( String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Sends typeinfo with no parameters. The first result is wrapped in TypesResultSetImpl instead
	 * of going through metaResults.
	 */
	@Override
	public ResultSet getTypeInfo() throws SQLException
	{
		DatabaseMetaRequest request = new DatabaseMetaRequest( "typeinfo" );
		SqlResponse response = new SqlResponse();
		this.client.executeDatabaseMeta( request, response, this.warnings );
		return new TypesResultSetImpl( (ResultHolder)response.getResults().get( 0 ) );
	}


	/**
	 * Unlike getTables, the schema and table go under the exact-name keys schema and table rather
	 * than pattern keys. Both booleans are sent as they are, and the reply comes back through
	 * metaResults.
	 */
	@Override
	public ResultSet getIndexInfo( String catalog, String schema, String table, boolean unique, boolean approximate ) throws SQLException
	{
		DatabaseMetaRequest request = new DatabaseMetaRequest( "indexes" );
		request.addParameter( "catalog", catalog );
		request.addParameter( "schema", schema );
		request.addParameter( "table", table );
		request.addParameter( "unique", unique );
		request.addParameter( "approximate", approximate );
		return metaResults( request );
	}


	@Override
	public boolean supportsResultSetType( int type ) throws SQLException
	{
		// Only ResultSet.TYPE_FORWARD_ONLY is reported as supported. Any other value gives false.
		return type == ResultSet.TYPE_FORWARD_ONLY;
	}


	@Override
	public boolean supportsResultSetConcurrency( int type, int concurrency ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Answers true for every result set type, with no client call. The next five visibility checks
	 * return the same fixed true.
	 */
	@Override
	public boolean ownUpdatesAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean ownDeletesAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean ownInsertsAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean othersUpdatesAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean othersDeletesAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean othersInsertsAreVisible( int type ) throws SQLException
	{
		return true;
	}


	@Override
	public boolean updatesAreDetected( int type ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean deletesAreDetected( int type ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean insertsAreDetected( int type ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * A fixed true, given without asking the client.
	 */
	@Override
	public boolean supportsBatchUpdates() throws SQLException
	{
		return true;
	}


	@Override
	public ResultSet getUDTs( String catalog, String schemaPattern, String typeNamePattern, int[] types ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Returns this object, since the metadata and the connection are the same instance.
	 */
	@Override
	public Connection getConnection() throws SQLException
	{
		return this;
	}


	@Override
	public boolean supportsSavepoints() throws SQLException
	{
		return false;
	}


	@Override
	public boolean supportsNamedParameters() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Fixed true, like supportsGetGeneratedKeys below; neither consults the client.
	 */
	@Override
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		return true;
	}


	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		return true;
	}


	@Override
	public ResultSet getSuperTypes( String catalog, String schemaPattern, String typeNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getSuperTables( String catalog, String schemaPattern, String tableNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getAttributes( String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Returns false for every holdability value, including the standard ones.
	 */
	@Override
	public boolean supportsResultSetHoldability( int holdability ) throws SQLException
	{
		return false;
	}


	@Override
	public int getResultSetHoldability() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getDatabaseMajorVersion() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getDatabaseMinorVersion() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public int getJDBCMajorVersion() throws SQLException
	{
		// Element 0 of the split JDBC version is taken as the major part. It must parse as an
		// int, or NumberFormatException escapes.
		return Integer.parseInt( Jdbc2HttpDriver.splitVersion( Jdbc2HttpDriver.JDBC_VERSION )[ 0 ] );
	}


	@Override
	public int getJDBCMinorVersion() throws SQLException
	{
		// Element 1 of the same split gives the minor part. The split must yield at least two
		// elements, or ArrayIndexOutOfBoundsException escapes before parsing.
		return Integer.parseInt( Jdbc2HttpDriver.splitVersion( Jdbc2HttpDriver.JDBC_VERSION )[ 1 ] );
	}


	@Override
	public int getSQLStateType() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean locatorsUpdateCopy() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsStatementPooling() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	static DriverPropertyInfo[] getPropertyInfo( String url, Properties info )
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Passes ad hoc SQL to the client. It is the caller's holder, not the connection's own, that
	 * the client receives, so getWarnings on the connection does not read it unless the caller
	 * passed that same holder.
	 */
	void executeSql( SqlRequest sqlRequest, SqlResponse response, WarningsHolder warnings ) throws SQLException
	{
		this.client.executeSql( sqlRequest, response, warnings );
	}


	/**
	 * Asks the client to prepare the request and fill the given map with its reply. The map is
	 * supplied and owned by the caller, and this method returns nothing itself.
	 */
	void executePrepare( SqlRequest request, Map<String,Object> response, WarningsHolder warnings ) throws SQLException
	{
		this.client.executePrepare( request, response, warnings );
	}


	/**
	 * Runs a request that was already prepared and fills the caller's SqlResponse, using the
	 * caller's warnings holder.
	 */
	void executePrepared( PreparedRequest request, SqlResponse response, WarningsHolder warnings ) throws SQLException
	{
		this.client.executePrepared( request, response, warnings );
	}


	/**
	 * Asks the client to release the prepared request it knows by this id. The warnings go to the
	 * holder the caller gives.
	 */
	void closePrepared( String id, WarningsHolder warnings ) throws SQLException
	{
		this.client.closePrepared( id, warnings );
	}


	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException
	{
		return false;
	}


	@Override
	public ResultSet getClientInfoProperties() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getFunctionColumns( String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getFunctions( String catalog, String schemaPattern, String functionNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public ResultSet getSchemas( String catalog, String schemaPattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Array createArrayOf( String typeName, Object[] elements ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Blob createBlob() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Clob createClob() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public NClob createNClob() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	@Override
	public Struct createStruct( String typeName, Object[] attributes ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * Returns the live Properties object, not a copy. A caller that edits it changes what
	 * getUserName and getClientInfo(String) report.
	 */
	@Override
	public Properties getClientInfo() throws SQLException
	{
		return this.clientInfo;
	}


	@Override
	public String getClientInfo( String name ) throws SQLException
	{
		// A plain lookup. clientInfo is always built without defaults, so a missing name gives
		// null.
		return this.clientInfo.getProperty( name );
	}


	/**
	 * Replaces all client info instead of merging: a new object is created first, so names missing
	 * from the argument are lost. Null is treated as empty. Only the argument's own keys are
	 * walked, so entries reachable only through its defaults are not copied. A non-String key
	 * fails the cast with ClassCastException. Example: an argument holding user and password
	 * leaves exactly those two entries.
	 */
	@Override
	public void setClientInfo( Properties properties ) throws SQLClientInfoException
	{
		if( properties == null )
		{
			properties = new Properties();
		}
		this.clientInfo = new Properties();
		for( Object key : properties.keySet() )
		{
			setClientInfo( (String)key, properties.getProperty( (String)key ) );
		}
	}


	/**
	 * Writes one entry into the current client info. Properties rejects a null name or value with
	 * NullPointerException, which is not wrapped in SQLClientInfoException.
	 */
	@Override
	public void setClientInfo( String name, String value ) throws SQLClientInfoException
	{
		this.clientInfo.setProperty( name, value );
	}


	@Override
	public boolean isValid( int timeout ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * True for any class or interface that this object's runtime class can be assigned to, such as
	 * Connection, DatabaseMetaData or Object. The client is never checked for a wrapped object.
	 */
	@Override
	public boolean isWrapperFor( Class<?> iface ) throws SQLException
	{
		return iface.isAssignableFrom( getClass() );
	}


	/**
	 * Returns this object cast to the requested type. A failed cast is rethrown as SQLException
	 * with the original as its cause, and no inner object is ever returned.
	 */
	@Override
	public <T> T unwrap( Class<T> iface ) throws SQLException
	{
		try
		{
			return iface.cast( this );
		}
		catch( ClassCastException ex )
		{
			throw new SQLException( ex.getMessage(), ex );
		}
	}


	/**
	 * JDBC 4.1: the schema of this connection.
	 */
	@Override
	public void setSchema( String schema ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: the schema of this connection.
	 */
	@Override
	public String getSchema() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: aborts this connection.
	 */
	@Override
	public void abort( Executor executor ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: the time a call may wait for the back end.
	 */
	@Override
	public void setNetworkTimeout( Executor executor, int milliseconds ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: the time a call may wait for the back end.
	 */
	@Override
	public int getNetworkTimeout() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: the hidden columns of a table.
	 */
	@Override
	public ResultSet getPseudoColumns( String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern ) throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


	/**
	 * JDBC 4.1: whether all generated key columns are always returned.
	 */
	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		throw new UnsupportedOperationException( "not yet implemented" );
	}


}
