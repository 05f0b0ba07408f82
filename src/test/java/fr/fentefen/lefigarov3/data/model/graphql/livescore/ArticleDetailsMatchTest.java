package fr.fentefen.lefigarov3.data.model.graphql.livescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live match's score banner: the line under the score (extra time, penalties, live minute) and its state for stats. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsMatchTest {

    private static ArticleDetailsTeam team(boolean winner, int penalties) {
        ArticleDetailsTeam team = new ArticleDetailsTeam();
        team.setWinner(winner);
        team.setPenaltyScore(penalties);
        team.setWasPenalties(penalties > 0);
        return team;
    }

    @Test
    public void lineUnderTheScoreFollowsTheMatchState() {
        ArticleDetailsMatch match = new ArticleDetailsMatch("m1", "c1");
        match.setStatus(ArticleDetailsMatch.PLAYING);
        match.setTime("67'");
        assertEquals("67'", match.getBottomInfo());
        assertEquals("inProgress", match.getStatGameStatus());
        assertTrue(match.canShowScore());

        match.getTeams().add(team(false, 4));
        match.getTeams().add(team(true, 5));
        match.setStatus(ArticleDetailsMatch.FINISHED);
        assertEquals("4 tab <b>5</b>", match.getBottomInfo());
        assertTrue(match.arePenalties());
        match.setResultType(ArticleDetailsMatch.RESULT_TYPE_EXTRA_TIME);
        assertEquals("Prol.", match.getBottomInfo());
        assertEquals("over", match.getStatGameStatus());

        ArticleDetailsMatch postponed = new ArticleDetailsMatch("m2", "c1");
        postponed.setStatus(ArticleDetailsMatch.POSTPONED);
        assertNull(postponed.getBottomInfo());
        assertFalse(postponed.isStandardStatus());
        assertFalse(postponed.canShowScore());
        assertEquals("over", postponed.getStatGameStatus());
    }

    @Test
    public void matchStartsSoonWithinTheHourBeforeKickOff() {
        ArticleDetailsMatch match = new ArticleDetailsMatch("m1", "c1");
        match.setStatus(ArticleDetailsMatch.TO_PLAY);
        match.setDate(System.currentTimeMillis() + 30 * 60_000);
        assertTrue(match.isStartingSoon());
        assertEquals("incoming", match.getStatGameStatus());
        match.setDate(System.currentTimeMillis() + 90 * 60_000);
        assertFalse(match.isStartingSoon());
    }
}
