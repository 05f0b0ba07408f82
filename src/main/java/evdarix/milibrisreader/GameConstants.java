package evdarix.milibrisreader;

import com.google.gson.Gson;

import fr.fenbelix.crosswords.NewGamesCommons;

/** Shared helpers of the games: the JSON serializer their saved games are written with. */
public final class GameConstants {
    public static final Gson jsonSerializer = NewGamesCommons.INSTANCE.getSGson();

    private GameConstants() {
    }
}
