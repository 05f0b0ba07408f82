package tv.melsadex.sdk.core.components.player;

import tv.melsadex.sdk.utils.sumologger.SumoLogger;

/** A player part of an in-read ad, with the reporting (d) its errors go to. */
public class PlayerComponent {
    public final Reporting d;

    public PlayerComponent(Reporting reporting) {
        this.d = reporting;
    }

    /** Where a component's errors are reported: the remote logger (a), null when there is none. */
    public static final class Reporting {
        public final SumoLogger a;

        public Reporting(SumoLogger logger) {
            this.a = logger;
        }
    }
}
