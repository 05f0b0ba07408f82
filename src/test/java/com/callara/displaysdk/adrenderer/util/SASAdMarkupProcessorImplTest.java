package com.callara.displaysdk.adrenderer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad's HTML gets the MRAID bridge and measurement scripts, wrapped in a page unless it is one. */
@RunWith(RobolectricTestRunner.class)
public class SASAdMarkupProcessorImplTest {

    private static final String BRIDGE = "http://localhost/mraid-bridge.js";
    private static final String OM = "http://localhost/om.js";

    @Test
    public void fragmentIsWrappedAndGetsBothScripts() {
        String processed = new SASAdMarkupProcessorImpl("<img src=\"ad.png\">", "<script>track()</script>", BRIDGE, OM)
                .getProcessedAdMarkup();
        assertEquals("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, "
                + "maximum-scale=1.0, user-scalable=no\"/>\n<script src=\"" + BRIDGE + "\"></script><script src=\"" + OM
                + "\"></script>\n</head><body style=\"text-align:center;margin:0\">\n<img src=\"ad.png\">\n"
                + "<script>track()</script>\n</body></html>", processed);
    }

    @Test
    public void fullPageKeepsItsOwnMraidTagPointedAtTheBridge() {
        String page = "<!doctype html><html><head><script src='mraid.js'></script><script src=\"" + OM
                + "\"></script></head><body>ad</body></html>";
        assertEquals(page.replace("'mraid.js'", "'" + BRIDGE + "'"),
                new SASAdMarkupProcessorImpl(page, null, BRIDGE, OM).getProcessedAdMarkup());

        String noScripts = "  <!DOCTYPE html>\n<html><body>ad</body></html>";
        assertEquals("<script src=\"" + BRIDGE + "\"></script><script src=\"" + OM + "\"></script>\n" + noScripts + "\n<p>t</p>",
                new SASAdMarkupProcessorImpl(noScripts, "<p>t</p>", BRIDGE, OM).getProcessedAdMarkup());
    }
}
