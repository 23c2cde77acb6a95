package com.gardaro.lottery.server;

/**
 * Stand-in lottery server: one site message (站内信) in a user's inbox. Read and changed under the
 * {@link ServerState} lock.
 */
public final class Message {

	public final String id;
	public final String title;
	public final String content;
	/** Sender, shown as messageFrom. */
	public final String from;
	/** The type shown in the inbox row. */
	public final String type;
	public final String createdDate;
	public boolean read;

	Message(String id, String title, String content, String from, String type, String createdDate) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.from = from;
		this.type = type;
		this.createdDate = createdDate;
	}
}
