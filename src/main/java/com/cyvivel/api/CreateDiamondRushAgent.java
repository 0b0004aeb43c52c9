package com.cyvivel.api;

import com.cyvivel.DAO.CreateNewDiamondRushAgentDAO;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CreateDiamondRushAgent {
	/**
	 * Opens the agent's account on the Diamond Rush server and returns its id under the key
	 * "diamondrushId". The reply is expected as {"data":{"_id":"..."}}. When the call fails or the
	 * reply has no id, the map is returned without that key.
	 */
	public static HashMap<String, Object> createNewUser(CreateNewDiamondRushAgentDAO agentInfoDAO) {
		HashMap<String, Object> agentDetails = new HashMap<String, Object>();
		Response response = null;
		try {
			String targetURL = System.getProperty("diamondrush.url", "http://203.0.113.5/diamond/public/api") + "/users/create";
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString(agentInfoDAO);
			Request jsonRequest = new Request.Builder()
					.url(targetURL)
					.post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
					.build();
			response = new OkHttpClient().newCall(jsonRequest).execute();
			JsonNode id = mapper.readTree(response.body().string()).path("data").path("_id");
			if (response.isSuccessful() && id.isTextual()) {
				agentDetails.put("diamondrushId", id.asText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return agentDetails;
	}
}
