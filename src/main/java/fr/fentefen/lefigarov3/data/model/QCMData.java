package fr.fentefen.lefigarov3.data.model;

import java.util.List;

/** A poll embedded in an article: its question and answers, each with the votes it got. */
public class QCMData {
    private String id;
    private String question;
    private List<Answer> answers;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /** One answer of the poll. */
    public static class Answer {
        private String id;
        private String text;
        private int votes;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }
    }
}
