package com.cyvivel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsJUnit4TestCase;
import org.apache.struts2.dispatcher.SessionMap;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import com.cyvivel.db.GetDBConnection;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Runs actions through struts.xml against the database that scripts/setup-db.sh loads, with the
 * session kept as the SessionMap the actions cast it to.
 */
public abstract class ActionTestSupport extends StrutsJUnit4TestCase<Object> {

	/** The servlet context reads the webapp folder, where the PDFs find their fonts and images. */
	@Override
	protected void initServletMockObjects() {
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		response = new MockHttpServletResponse();
		request = new MockHttpServletRequest(servletContext);
		pageContext = new MockPageContext(servletContext, request, response);
	}

	@Override
	protected void initSession(ActionContext actionContext) {
		if (actionContext.getSession() == null) {
			actionContext.setSession(new SessionMap<String, Object>(request));
		}
	}

	/** Builds the proxy of an action with the given name=value parameters. */
	protected ActionProxy proxy(String action, String... params) {
		ServletActionContext.setRequest(request);
		request.removeAllParameters();
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		return getActionProxy("/" + action + ".action");
	}

	/** Logs in as the first user with the captcha answer the image left in the session. */
	protected Map<String, Object> login() throws Exception {
		request.getSession().setAttribute("", "52741");
		ActionProxy proxy = proxy("LoginAction", "username", "admin", "password", "admin123", "captcha", "52741");
		String result = proxy.execute();
		if (!"success".equals(result)) {
			throw new IllegalStateException("login gave " + result);
		}
		return proxy.getInvocation().getInvocationContext().getSession();
	}

	protected static int update(String sql, Object... values) throws Exception {
		Connection connection = GetDBConnection.getDBConnection("shreemldb");
		try {
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				preparedStatement.setObject(i + 1, values[i]);
			}
			return preparedStatement.executeUpdate();
		} finally {
			connection.close();
		}
	}

	/** The first column of the first row, or null. */
	protected static String query(String sql, Object... values) throws Exception {
		Connection connection = GetDBConnection.getDBConnection("shreemldb");
		try {
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				preparedStatement.setObject(i + 1, values[i]);
			}
			ResultSet resultSet = preparedStatement.executeQuery();
			return resultSet.next() ? resultSet.getString(1) : null;
		} finally {
			connection.close();
		}
	}
}
