/*
 * Holds the registry and value of a VAST UniversalAdId read from an XML node, where the node's
 * text, if any, replaces the idValue attribute. Equality and hashing use both fields, so two ids
 * that were parsed separately still compare equal and can be deduplicated in hash collections.
 * isValid decides whether the pair is usable.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.w3c.dom.Node;

public class SCSVastUniversalAdId implements SCSVastConstants
{

    private final static String TAG = "SCSVastUniversalAdId";

    @Nullable
    private String idRegistry;
    @Nullable
    private String idValue;

    public SCSVastUniversalAdId(@NonNull final Node unaNode)
    {
        idRegistry = SCSXmlUtils.getStringAttribute(unaNode, "idRegistry");
        idValue = SCSXmlUtils.getStringAttribute(unaNode, "idValue");
        // Node text content takes precedence over the idValue attribute
        String nodeValue = unaNode.getTextContent().trim();
        // For example, idValue="abc" with text " 123 " gives "123", while empty or whitespace-only
        // text keeps "abc".
        if (nodeValue.length() > 0)
        {
            idValue = nodeValue;
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing classes, not instanceof, means an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SCSVastUniversalAdId that = (SCSVastUniversalAdId) o;
        return Objects.equals(idRegistry, that.idRegistry) && Objects.equals(idValue, that.idValue);
    }

    @Nullable
    public String getIdRegistry()
    {
        return idRegistry;
    }

    @Nullable
    public String getIdValue()
    {
        return idValue;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(idRegistry, idValue);
    }

    public boolean isValid()
    {
        // Both fields must be non-empty, and the value must not be "unknown" in any letter case,
        // so "UNKNOWN" also fails.
        return idRegistry != null && idRegistry.length() > 0 && idValue != null && idValue.length() > 0 && !"unknown".equalsIgnoreCase(idValue);
    }
}
