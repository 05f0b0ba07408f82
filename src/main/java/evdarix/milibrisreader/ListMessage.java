/*
 * Lite protocol-buffer-style message holding a repeated list of ListItem values plus optional
 * label and code strings. A single default instance is registered statically and serves as the
 * prototype for builders; dynamicMethod answers the runtime's requests for builders, new
 * instances, schema info and the default. Presence of the two strings is tracked as bits in
 * bitField0, and the item list is copied to a mutable one before the first change.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

public final class ListMessage extends LiteMessage
{
    private static final ListMessage defaultInstance = new ListMessage();
    private int bitField0;
    private int reserved;
    private ProtoList items;
    private String label;
    private String code;

    static {
        LiteMessage.registerDefaultInstance(ListMessage.class, defaultInstance);
    }
    
    public ListMessage() {
        // Every new message starts sharing the immutable empty list; strings start empty and
        // unset.
        this.items = ProtoArrayList.EMPTY;
        this.label = "";
        this.code = "";
    }
    
    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder)ListMessage.defaultInstance.createBuilder();
    }
    
    /**
     * Builds from the default prototype, then merges the given message into it.
     */
    public static ListMessageBuilder newBuilder(final ListMessage listMessage) {
        final LiteBuilder f = ListMessage.defaultInstance.createBuilder();
        f.mergeFrom(listMessage);
        return (ListMessageBuilder)f;
    }
    
    /**
     * A null label throws through getClass before any state changes; bit 0x1 marks the label as
     * set, even when the new value is empty.
     */
    public final void setLabel(final String label) {
        label.getClass();
        this.bitField0 |= 0x1;
        this.label = label;
    }
    
    /**
     * Same rule as setLabel, using bit 0x2 for the code.
     */
    public final void setCode(final String code) {
        code.getClass();
        this.bitField0 |= 0x2;
        this.code = code;
    }
    
    /**
     * Copies an immutable list into a mutable one with twice its size as capacity, so 3 items give
     * room for 6; an already mutable list is kept as is.
     */
    public final void ensureItemsCapacity() {
        final ProtoList items = this.items;
        if (!((AbstractProtoList)items).isMutable) {
            final int size = items.size();
            this.items = items.mutableCopyWithCapacity(size + size);
        }
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // Cases are offset by one: argument 1 returns the byte 1, 3 the schema info, 4 a fresh
        // message, 5 a builder and 6 the default instance; any other value throws.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 4: {
                return new ListMessageBuilder(ListMessage.defaultInstance);
            }
            case 3: {
                return new ListMessage();
            }
            case 2: {
                return new MessageInfo(ListMessage.defaultInstance, "", new Object[] { "", "", ListItem.class, "", "", "", ItemVerifier.INSTANCE });
            }
            case 5:
                return ListMessage.defaultInstance;
            case 0:
                return (byte) 1;
        }
    }
    
    /**
     * Returns the backing list itself, so later changes through this message show through it.
     */
    public final List getItemsList() {
        return this.items;
    }
    
    public final int getItemsCount() {
        return this.items.size();
    }
    
    public final ListItem getItems(final int n) {
        return (ListItem)this.items.get(n);
    }
    
    public final boolean hasLabel() {
        return (this.bitField0 & 0x1) != 0x0;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final boolean hasCode() {
        return (this.bitField0 & 0x2) != 0x0;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public final void setItems(final int n, final ListItem listItem) {
        this.ensureItemsCapacity();
        this.items.set(n, listItem);
    }
    
    public final void addItems(final ListItem listItem) {
        this.ensureItemsCapacity();
        this.items.add(listItem);
    }
    
    public final void addAllItems(final ArrayList list) {
        this.ensureItemsCapacity();
        LiteBuilder.addAll(list, this.items);
    }
    
    /**
     * Restoring the shared empty list means the next add makes a fresh mutable copy.
     */
    public final void clearItems() {
        this.items = ProtoArrayList.EMPTY;
    }
}
