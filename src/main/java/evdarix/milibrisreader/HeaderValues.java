package evdarix.milibrisreader;

import java.util.ArrayList;

/** The values of one header, with the spelling of its name first used; guarded by itself. */
public final class HeaderValues extends ArrayList<String> {
    public String name;
}
