package com.cyvivel.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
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
}
