/*
 * An empty class with no fields or methods, so it does nothing.
 */
package com.cyvivel.db;

public class OjdbcDriverRegistrationListener {
	
}
