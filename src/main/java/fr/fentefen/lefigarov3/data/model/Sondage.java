package fr.fentefen.lefigarov3.data.model;

import java.util.List;

import evdarix.milibrisreader.ku6;

public class Sondage {
	/**
	 * Null when no votes were set.
	 */
	private List<Vote> votes;

	public List<Vote> getVotes() {
		return votes;
	}

	public class Vote {
		@ku6("ordre_choix")
		private String id;
		@ku6("nb_votes")
		private int votes;

		public String getId() {
			return id;
		}

		public int getVotes() {
			return votes;
		}
	}
}
