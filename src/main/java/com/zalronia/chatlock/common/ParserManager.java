/*
 * Turns the tool-list JSON text from ApiManager into ToolsInfo objects.
 */
package com.zalronia.chatlock.common;

import com.zalronia.chatlock.object.ToolsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ParserManager {
	/**
	 * Parses the tool list, a JSON array of objects with "id", "name" and "icon". Returns null when
	 * the text is not such an array.
	 */
	public static ArrayList<ToolsInfo> parseListTools(String response) {
		try {
			JSONArray array = new JSONArray(response);
			ArrayList<ToolsInfo> tools = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				// An entry that is not an object, or lacks any of the three keys, throws, and the
				// whole result is then null rather than a partial list.
				JSONObject tool = array.getJSONObject(i);
				tools.add(new ToolsInfo(tool.getString("id"), tool.getString("name"),
						tool.getString("icon")));
			}
			return tools;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
