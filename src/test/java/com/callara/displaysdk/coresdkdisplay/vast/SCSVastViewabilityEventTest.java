package com.callara.displaysdk.coresdkdisplay.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A VAST ad's viewability pixels: known viewability tags and Smart viewability metrics, each fired once. */
@RunWith(RobolectricTestRunner.class)
public class SCSVastViewabilityEventTest {

    @Test
    public void viewabilityTagsAndMetricsBecomeOneShotPixels() throws Exception {
        String xml = "<ViewableImpression><viewable><![CDATA[ https://p.test/v?id=1 ]]></viewable>"
                + "<viewUndetermined>https://p.test/u</viewUndetermined><Viewable>https://p.test/upper</Viewable>"
                + "<impression>https://p.test/i</impression></ViewableImpression>";
        NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getChildNodes();

        SCSVastViewabilityEvent viewable = SCSVastViewabilityEvent.parseViewabilityEventFromNode((Element) tags.item(0));
        assertEquals("viewable", viewable.getEventName());
        assertEquals("https://p.test/v?id=1", viewable.getEventUrl());
        assertTrue(viewable.isEventConsumable());
        assertEquals("viewUndetermined", SCSVastViewabilityEvent.parseViewabilityEventFromNode(tags.item(1)).getEventName());
        assertNull("names are matched as written", SCSVastViewabilityEvent.parseViewabilityEventFromNode(tags.item(2)));
        assertNull(SCSVastViewabilityEvent.parseViewabilityEventFromNode(tags.item(3)));

        SCSVastViewabilityEvent metric = SCSVastViewabilityEvent.parseViewabilityEventFromVastTrackingEvent(
                new SCSVastTrackingEvent("mrcViewability", null, "https://p.test/mrc"));
        assertEquals("viewable", metric.getEventName());
        assertEquals("https://p.test/mrc", metric.getEventUrl());
        assertNull(SCSVastViewabilityEvent.parseViewabilityEventFromVastTrackingEvent(
                new SCSVastTrackingEvent("start", null, "https://p.test/s")));
    }
}
