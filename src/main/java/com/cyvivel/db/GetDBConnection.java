package com.cyvivel.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDBConnection
{
  public static Connection getDBConnection(String schema)
    throws SQLException, IOException

  {

    Connection connection = null;



    try
    {
      Class.forName("com.mysql.jdbc.Driver");
     
      if(schema.equals("shreemldb")) {
    	  connection = DriverManager.getConnection(
                  "jdbc:mysql://localhost:3306/shreemladmin_originalnew?useSSL=false&noAccessToProcedureBodies=true&useUnicode=true&characterEncoding=UTF-8", "shreemladmin_adminnew", "DB_PASSWORD_PLACEHOLDER");
      }else if(schema.equals("dummy")) {
    	  // No connection is opened for this schema
      }
       

    } catch (ClassNotFoundException e) {
      throw new SQLException(e);
    }



    return connection;
  }

  /**
   * Holds the next-id lookup of a table to one request at a time, so saves made at the same time
   * take different ids. The database lock is freed when the connection closes.
   */
  public static void lockNextId(Connection connection, String table)
    throws SQLException
  {
    PreparedStatement preparedStatement = connection.prepareStatement("DO GET_LOCK(?, 10)");
    preparedStatement.setString(1, table);
    preparedStatement.execute();
    preparedStatement.close();
  }
}
