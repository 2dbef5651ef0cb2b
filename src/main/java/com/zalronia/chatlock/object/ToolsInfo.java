/*
 * Holds one tool entry from ParserManager, fixed at construction. ToolsAdapter shows its name and
 * loads icon as an image URI.
 */
package com.zalronia.chatlock.object;

/**
 * One entry of the tool list: id is the tool's package name.
 */
public class ToolsInfo {
	private final String id;
	private final String name;
	private final String icon;

	public ToolsInfo(String id, String name, String icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
