/*
 * Holds poll results as a list of votes, each mapping Gson keys ordre_choix to id and nb_votes to
 * a count.
 */
package fr.fentefen.lefigarov3.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Sondage {
	private List<Vote> votes;

	public List<Vote> getVotes() {
		return votes;
	}

	public class Vote {
		@SerializedName("ordre_choix")
		private String id;
		@SerializedName("nb_votes")
		private int votes;

		public String getId() {
			return id;
		}

		public int getVotes() {
			return votes;
		}
	}
}
