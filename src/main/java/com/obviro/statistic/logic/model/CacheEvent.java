/*
 * ORMLite row in table "event" holding a cached statistics event: a generated id, a type code, the
 * JSON payload as a string and the creation time in epoch milliseconds. getContents parses a list
 * of rows back into a JSONArray.
 */
package com.obviro.statistic.logic.model;

import com.j256.ormlite.table.DatabaseTable;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@DatabaseTable(tableName = "event")
public class CacheEvent {
	/**
	 * Filled in by the database when the row is created, and 0 before that.
	 */
	@DatabaseField(generatedId = true)
	private long eventId; // 主键
	@DatabaseField
	private int eventType; // 事件类型见EVENT_TYPE_开头的常量
	@DatabaseField
	private String content; // 数据内容，json格式字符串
	@DatabaseField
	private long createTime;

	public static final int EVENT_TYPE_UNKNOWN = -1; // 未知
	public static final int EVENT_TYPE_COMMON = 1; // 普通事件
	public static final int EVENT_TYPE_TRAFFIC = 2; // 流量
	public static final int EVENT_TYPE_AD = 3; // 广告

	/**
	 * ORMLite needs a no-argument constructor to rebuild rows.
	 */
	public CacheEvent() {
		this(EVENT_TYPE_UNKNOWN, null);
	}

	public CacheEvent(int eventType, JSONObject eventInfo) {
		this.eventType = eventType;
		this.createTime = System.currentTimeMillis();
		if (null != eventInfo) {
			this.content = eventInfo.toString();
		}
		// A null payload is stored as an empty string.
		if (null == this.content) {
			this.content = "";
		}
	}

	public static JSONArray getContents(List<CacheEvent> events) {
		// A null or empty list gives null, not an empty array.
		if (null == events || events.isEmpty()) {
			return null;
		}

		JSONArray contents = new JSONArray();
		for (CacheEvent event : events) {
			// Content that is not valid JSON, such as the empty string from a null payload, is
			// logged and skipped, so the array can be shorter than the list.
			try {
				contents.put(new JSONObject(event.getContent()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return contents;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getEventId() {
		return eventId;
	}

	public int getEventType() {
		return eventType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

}
