import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A JDBC caller of the driver: against the back end on localhost:8080 (see README.md), it creates
 * a table in an in-memory H2 database, inserts rows with a prepared statement, queries them and
 * prints them.
 */
public class Example {

	public static void main(String[] args) throws SQLException {
		Connection connection = DriverManager.getConnection(
				"jdbc:jdbc2http:jdbc:h2:mem:demo@http://localhost:8080/backend", "sa", "");
		try {
			Statement statement = connection.createStatement();
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS PERSON (ID INT PRIMARY KEY, NAME VARCHAR(40))");
			statement.executeUpdate("DELETE FROM PERSON");
			PreparedStatement insert = connection.prepareStatement("INSERT INTO PERSON VALUES (?, ?)");
			String[] names = { "Anna", "Bert", "Carla" };
			for (int i = 0; i < names.length; ++i) {
				insert.setInt(1, i + 1);
				insert.setString(2, names[i]);
				insert.executeUpdate();
			}
			insert.close();
			ResultSet rs = statement.executeQuery("SELECT ID, NAME FROM PERSON ORDER BY ID");
			while (rs.next())
				System.out.println(rs.getInt("ID") + " " + rs.getString("NAME"));
			statement.close();
		} finally {
			connection.close();
		}
	}
}
