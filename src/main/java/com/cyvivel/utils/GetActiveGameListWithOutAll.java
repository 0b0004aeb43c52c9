package com.cyvivel.utils;

import java.util.LinkedHashMap;

import org.apache.struts2.dispatcher.SessionMap;

public class GetActiveGameListWithOutAll {

	/**
	 * Result type choices for the collection and result entry forms: the empty prompt, then
	 * game_name -> game_name of each ACTIVE game in game sequence. There is no "ALL" entry; the
	 * result type of an entry is always a single game name.
	 */
	public static LinkedHashMap<String, String> getList(SessionMap<String, Object> sessionMap) {
		return GetListResources.GetGameNameMapList(sessionMap);
	}
}
