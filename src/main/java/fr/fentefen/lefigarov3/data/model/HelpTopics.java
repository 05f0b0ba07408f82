/*
 * Enumerates ten help entries, each pairing a topic string resource with a subject string resource
 * and two boolean flags that are only stored and returned here. Callers get all entries through
 * getEntries, in declaration order, and read each entry's ids and flags through the getters.
 */
package fr.fentefen.lefigarov3.data.model;

import fr.fentefen.lefigarov3.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HelpTopics {

	/**
	 * Arguments are topic text, subject text, isConnected, isNotConnected;
	 * TOPIC_ISSUES_WITH_ACCESS is the only entry with isConnected false, and TOPIC_1, TOPIC_2 and
	 * TOPIC_5 are the only ones with isNotConnected false.
	 */
	TOPIC_1(R.string.help_topic_1, R.string.help_subject_1, true, false),
	TOPIC_2(R.string.help_topic_2, R.string.help_subject_2, true, false),
	TOPIC_3(R.string.help_topic_3, R.string.help_subject_3, true, true),
	TOPIC_ISSUES_WITH_ACCESS(R.string.help_topic_4, R.string.help_subject_4, false, true),
	TOPIC_5(R.string.help_topic_5, R.string.help_subject_5, true, false),
	TOPIC_6(R.string.help_topic_6, R.string.help_subject_6, true, true),
	TOPIC_7(R.string.help_topic_7, R.string.help_subject_7, true, true),
	TOPIC_8(R.string.help_topic_8, R.string.help_subject_8, true, true),
	TOPIC_9(R.string.help_topic_9, R.string.help_subject_9, true, true),
	TOPIC_10(R.string.help_topic_10, R.string.help_subject_10, true, true);

	/**
	 * Built once, when the class is initialised, from values(), so getEntries returns the same
	 * list instance on every call.
	 */
	private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

	private final int topicId;
	private final int subjectId;
	private final boolean isConnected;
	private final boolean isNotConnected;

	HelpTopics(int topicId, int subjectId, boolean isConnected,
			boolean isNotConnected) {
		this.topicId = topicId;
		this.subjectId = subjectId;
		this.isConnected = isConnected;
		this.isNotConnected = isNotConnected;
	}

	public static EnumEntries getEntries() {
		return ENTRIES;
	}

	public final int getSubjectId() {
		return subjectId;
	}

	public final int getTopicId() {
		return topicId;
	}

	public final boolean isConnected() {
		return isConnected;
	}

	public final boolean isNotConnected() {
		return isNotConnected;
	}
}
