package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

/**
 * Reads attributes of the VAST document's nodes.
 */
public class SCSXmlUtils {

    private SCSXmlUtils() {
    }

    /** The attribute's value, or null when the node has no attribute of that name. */
    @Nullable
    public static String getStringAttribute(@NonNull Node node, @NonNull String name) {
        if (node.getAttributes() == null) {
            return null;
        }
        Node attribute = node.getAttributes().getNamedItem(name);
        return attribute != null ? attribute.getNodeValue() : null;
    }
}
